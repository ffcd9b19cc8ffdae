// Stand-in for the host platform (mainframe-analysis workbench): an edge type shown in a graph's legend.
package com.ez.workspace.analysis.graph.model;

public interface IGraphEdgeLegendInfo {

    String getLegendLabel();

    String getLegendImagePath();
}
