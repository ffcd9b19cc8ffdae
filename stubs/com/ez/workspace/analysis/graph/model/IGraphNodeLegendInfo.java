// Stand-in for the host platform (mainframe-analysis workbench): a node type shown in a graph's legend.
package com.ez.workspace.analysis.graph.model;

public interface IGraphNodeLegendInfo {

    String getLegendLabel();

    /** The picture of the type, shown in view style. */
    String getLegendImagePath();

    /** The colour box of the type, shown in frame style. */
    String getColorboxImagePath();
}
