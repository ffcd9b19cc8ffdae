// Stand-in for the host platform (mainframe-analysis workbench): the content provider of a graph tab (export of the graph).
package com.ez.mainframe.gui.graphs;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;

public class ContentProvider {

    private final MainframeMouseActionsHook hook;
    private boolean hasExport;

    public ContentProvider(MainframeMouseActionsHook hook) {
        this.hook = hook;
    }

    public void setHasExport(boolean hasExport) {
        this.hasExport = hasExport;
    }
}
