// Stand-in for the host platform's handle on one project: runs work on its repository under a lock.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.LockType;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFProjectHandler {

    void executeWithLock(IMFProjectHandler handler, IMFRunnable runnable, LockType lockType, IProgressMonitor monitor)
            throws Exception;

    String getProjectName();
}
