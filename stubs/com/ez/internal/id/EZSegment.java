// Stand-in for the host platform (mainframe-analysis workbench): one segment of an entity id.
package com.ez.internal.id;

public abstract class EZSegment {

    public boolean isOfType(Class<?> type) {
        return type.isInstance(this);
    }
}
