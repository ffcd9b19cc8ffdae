// Stand-in for the host platform (mainframe-analysis workbench): an input for a next analysis: an object type with its entity id.
package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

public class EZObjectType {

    private final int type;
    private EZEntityID entID;
    private String name;

    public EZObjectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public EZEntityID getEntID() {
        return entID;
    }

    public void setEntID(EZEntityID entID) {
        this.entID = entID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
