// Stand-in for the host platform (mainframe-analysis workbench): the description of a project.
package com.ez.mainframe.model;

public class ProjectInfo {

    private final String name;

    public ProjectInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
