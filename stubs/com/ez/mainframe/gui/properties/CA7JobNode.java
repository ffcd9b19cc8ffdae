// Stand-in for the host platform (mainframe-analysis workbench): the properties of a CA7 job node.
package com.ez.mainframe.gui.properties;

public class CA7JobNode {

    private final String name;
    private final String nodeTypeName;
    private final String jobInfo;

    public CA7JobNode(String name, String nodeTypeName, String jobInfo) {
        this.name = name;
        this.nodeTypeName = nodeTypeName;
        this.jobInfo = jobInfo;
    }
}
