// Stand-in for the host platform (mainframe-analysis workbench): listens to the changes of a selection list.
package com.ez.common.ui.listselection;

public interface ListChangeListener {

    void listChangeEventHappend(ListChangeEvent listChangeEv);
}
