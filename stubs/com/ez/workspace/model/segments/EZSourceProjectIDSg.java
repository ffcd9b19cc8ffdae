// Stand-in for the host platform (mainframe-analysis workbench): the segment naming a project.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;
import com.ez.mainframe.model.ProjectInfo;

public class EZSourceProjectIDSg extends EZSegment {

    private final ProjectInfo project;

    public EZSourceProjectIDSg(ProjectInfo project) {
        this.project = project;
    }

    public String getProjectName() {
        return project.getName();
    }
}
