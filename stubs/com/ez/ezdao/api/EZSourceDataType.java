// Stand-in for the host platform's type of an id list passed to a stored procedure.
package com.ez.ezdao.api;

public enum EZSourceDataType {
    Integer, String
}
