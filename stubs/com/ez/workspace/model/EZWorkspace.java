// Stand-in for the host platform (mainframe-analysis workbench): the workspace, which creates the analysis jobs.
package com.ez.workspace.model;

import com.ez.internal.id.EZEntityID;

public class EZWorkspace {

    private static final EZWorkspace INSTANCE = new EZWorkspace();

    public static EZWorkspace getInstance() {
        return INSTANCE;
    }

    /** Creates a job of the class through its (EZEntityID) constructor. */
    public <T> T getJob(EZEntityID id, Class<T> cls) {
        try {
            return cls.getConstructor(EZEntityID.class).newInstance(id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls, e);
        }
    }
}
