// Stand-in for the host platform's project lock kinds.
package com.ez.ezsource.connection;

public enum LockType {
    Shared, Exclusive
}
