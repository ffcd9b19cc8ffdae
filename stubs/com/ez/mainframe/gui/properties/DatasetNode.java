// Stand-in for the host platform (mainframe-analysis workbench): the properties of a dataset node.
package com.ez.mainframe.gui.properties;

public class DatasetNode {

    private final String name;
    private final String id;
    private final String location;
    private final String typeName;

    public DatasetNode(String name, String id, String location, String typeName) {
        this.name = name;
        this.id = id;
        this.location = location;
        this.typeName = typeName;
    }
}
