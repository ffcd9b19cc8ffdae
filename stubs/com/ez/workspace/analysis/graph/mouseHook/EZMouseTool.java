// Stand-in for the host platform (mainframe-analysis workbench): the canvas tool that passes mouse events to the mouse actions hook.
package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.tomsawyer.interactive.swing.tool.TSTool;

public class EZMouseTool extends TSTool {

    private final MainframeMouseActionsHook hook;

    public EZMouseTool(MainframeMouseActionsHook hook) {
        this.hook = hook;
    }
}
