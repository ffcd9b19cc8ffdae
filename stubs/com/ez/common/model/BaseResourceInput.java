// Stand-in for the host platform (mainframe-analysis workbench): a resource of a project (name, type code, id) that a wizard lists.
package com.ez.common.model;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class BaseResourceInput {

    protected String name;
    protected Integer type;
    protected Integer id;

    public BaseResourceInput(String name, Integer type, Integer id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public BaseResourceInput(String name) {
        this(name, null, null);
    }

    public String getName() {
        return name;
    }

    public Integer getResourceID() {
        return id;
    }

    public String getListableName() {
        return name;
    }

    /** Orders by listable name. */
    public int compareTo(Object o) {
        return o instanceof BaseResourceInput ? getListableName().compareTo(((BaseResourceInput) o).getListableName()) : 0;
    }

    public abstract ImageDescriptor getTypeImageDescriptor();

    public abstract String getTypeText();
}
