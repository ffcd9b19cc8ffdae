// Stand-in for the host platform's stored-procedure parameter description: its java.sql.Types code.
package com.ez.ezdao.api;

public class ParameterInfo {

    private final int sqlType;

    private ParameterInfo(ParameterDirection direction, int sqlType) {
        this.sqlType = sqlType;
    }

    /**
     * @param sqlType a java.sql.Types code, e.g. 4 (INTEGER)
     */
    public static ParameterInfo newParam(ParameterDirection direction, int sqlType) {
        return new ParameterInfo(direction, sqlType);
    }

    public int getSqlType() {
        return sqlType;
    }
}
