// Stand-in for the host platform (mainframe-analysis workbench): the graph's node filters (not offered by the stand-in).
package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.Collection;

public class GraphFilterInfo {

    public void initFilters(TSEGraphManager manager, TSEGraph graph, TSSwingCanvas canvas, TSEOverviewComponent overview,
            Collection<TSGraphMember> nodes) {
    }
}
