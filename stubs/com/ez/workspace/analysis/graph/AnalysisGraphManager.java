// Stand-in for the host platform (mainframe-analysis workbench): the graph manager of an analysis tab, with the layout input data.
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.service.TSServiceInputData;

public class AnalysisGraphManager extends TSEGraphManager {

    public TSServiceInputData inputData = new TSServiceInputData();
}
