// Stand-in for the host platform's stored-procedure parameter direction.
package com.ez.ezdao.api;

public enum ParameterDirection {
    Input, Output
}
