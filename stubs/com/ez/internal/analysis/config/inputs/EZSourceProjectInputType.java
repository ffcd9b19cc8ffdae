// Stand-in for the host platform (mainframe-analysis workbench): the input of an analysis started on a whole project.
package com.ez.internal.analysis.config.inputs;

import com.ez.mainframe.model.ProjectInfo;

public class EZSourceProjectInputType {

    private final ProjectInfo project;

    public EZSourceProjectInputType(ProjectInfo project) {
        this.project = project;
    }

    public ProjectInfo getProject() {
        return project;
    }
}
