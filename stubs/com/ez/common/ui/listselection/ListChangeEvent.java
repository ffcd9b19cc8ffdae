// Stand-in for the host platform (mainframe-analysis workbench): the event of a change of a selection list.
package com.ez.common.ui.listselection;

import java.util.EventObject;

public class ListChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ListChangeEvent(Object source) {
        super(source);
    }
}
