// Stand-in for the host platform's repository connection: runs SQL and the EZViewer_CA7_* procedures on an in-memory H2 database.
package com.ez.ezsource.connection;

import com.ez.ezdao.api.ParameterInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class EZSourceConnection {

    private final Connection connection;

    public EZSourceConnection(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Runs a query. Each row is one String[] (column 1 of the result at index 0); SQL NULL stays
     * null.
     */
    public String[][] executeSQL(String sql) throws EZSourceConnectionException {
        try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return toRows(rs);
        } catch (SQLException e) {
            throw new EZSourceConnectionException("query failed: " + sql, e);
        }
    }

    /**
     * Runs CALL name(?, ...) with one placeholder per entry of params (none when params is null).
     * A null value is set with setNull of the paramInfo's SQL type when there is one. Returns the
     * rows, an empty array when there are none.
     */
    public String[][] execNonTransactionalStoredProc(String name, Object[] params, ParameterInfo[] paramInfo)
            throws EZSourceConnectionException {
        int count = params == null ? 0 : params.length;
        StringBuilder sql = new StringBuilder("CALL ").append(name).append('(');
        for (int i = 0; i < count; i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        sql.append(')');
        try (PreparedStatement ps = connection.prepareStatement(sql.toString())) {
            for (int i = 0; i < count; i++) {
                Object value = params[i];
                if (value == null) {
                    ps.setNull(i + 1, nullType(params, paramInfo, i));
                } else {
                    ps.setObject(i + 1, value);
                }
            }
            try (ResultSet rs = ps.executeQuery()) {
                return toRows(rs);
            }
        } catch (SQLException e) {
            throw new EZSourceConnectionException("procedure failed: " + name, e);
        }
    }

    private static int nullType(Object[] params, ParameterInfo[] paramInfo, int index) {
        if (paramInfo != null && index < paramInfo.length && paramInfo[index] != null) {
            return paramInfo[index].getSqlType();
        }
        if (params.getClass().getComponentType() == Integer.class) {
            return Types.INTEGER;
        }
        return Types.OTHER;
    }

    private static String[][] toRows(ResultSet rs) throws SQLException {
        int columns = rs.getMetaData().getColumnCount();
        List<String[]> rows = new ArrayList<>();
        while (rs.next()) {
            String[] row = new String[columns];
            for (int c = 0; c < columns; c++) {
                row[c] = rs.getString(c + 1);
            }
            rows.add(row);
        }
        return rows.toArray(new String[0][]);
    }
}
