// Stand-in for the host platform's repository helpers: null filtering and stored-procedure calls on the H2 stand-in.
package com.ez.mainframe.data.utils;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.ParameterDirection;
import com.ez.ezdao.api.ParameterInfo;
import com.ez.ezsource.connection.EZSourceConnection;

import java.sql.Types;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {

    private static final Logger L = LoggerFactory.getLogger(Utils.class);

    private Utils() {
    }

    /**
     * @return null for null, "" and "null" (any case, surrounding blanks ignored), else value
     */
    public static String filterNullValue(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed)) {
            return null;
        }
        return value;
    }

    /**
     * Calls the procedure with params and, when ids is not null, one more parameter: the ids as
     * one comma-separated string in ascending order. pInfo may be null.
     *
     * @return the rows, or null when no row comes back or the call fails
     */
    public static String[][] runStoredProcedure(EZSourceConnection conn, String name, Object[] params,
            ParameterInfo[] pInfo, Set<Integer> ids, EZSourceDataType idsType, IProgressMonitor monitor) {
        Object[] allParams = params == null ? new Object[0] : params;
        ParameterInfo[] allInfo = pInfo;
        if (ids != null) {
            int n = allParams.length;
            Object[] withIds = new Object[n + 1];
            System.arraycopy(allParams, 0, withIds, 0, n);
            withIds[n] = joinIds(ids);
            allParams = withIds;
            if (pInfo != null) {
                allInfo = new ParameterInfo[n + 1];
                System.arraycopy(pInfo, 0, allInfo, 0, Math.min(pInfo.length, n));
                allInfo[n] = ParameterInfo.newParam(ParameterDirection.Input, Types.VARCHAR);
            }
        }
        try {
            String[][] rows = conn.execNonTransactionalStoredProc(name, allParams, allInfo);
            if (rows == null || rows.length == 0) {
                return null;
            }
            return rows;
        } catch (Exception e) {
            L.error("stored procedure " + name + " failed", e);
            return null;
        }
    }

    private static String joinIds(Set<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : new TreeSet<>(ids)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
