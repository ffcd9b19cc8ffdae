// Stand-in for the host platform's service that hands out project handlers.
package com.ez.mainframe.projects.info;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFConnectionService {

    IMFProjectHandler getProjectHandler(String projectName, IProgressMonitor monitor);
}
