// Stand-in for the host platform's service lookup: knows only the repository connection service.
package com.ez.internal.utils;

import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.MFConnectionService;

public class ServiceUtils {

    private static final MFConnectionService CONNECTION_SERVICE = new MFConnectionService();

    private ServiceUtils() {
    }

    /**
     * @return the connection service for IMFConnectionService.class, null for any other type
     */
    public static Object getService(Class<?> type) {
        if (IMFConnectionService.class.equals(type)) {
            return CONNECTION_SERVICE;
        }
        return null;
    }
}
