// Stand-in for the host platform's repository connection error: wraps the JDBC error of the H2 stand-in.
package com.ez.ezsource.connection;

public class EZSourceConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    public EZSourceConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
