// Stand-in for the host platform (mainframe-analysis workbench): the model of an analysis graph: the graph, its node groups, its legend sets and node style.
package com.ez.workspace.analysis.graph.model;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractAnalysisGraphModel {

    /** Name of the single node of a graph without results. */
    public static final String NO_RESULTS_NODE_LABEL = "No results";

    /** Node style: 0 frame (colour boxes), 2 view (pictures). */
    protected int uiStyle = 0;

    protected TSEGraphManager graphManager;

    protected TSEGraph graph;

    /** The nodes grouped by their type label, as the structure view lists them. */
    protected Map<String, Set<TSENode>> outForGISV = new LinkedHashMap<>();

    protected Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = new LinkedHashSet<>();

    protected Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = new LinkedHashSet<>();

    public abstract void loadGraph(IProgressMonitor monitor);

    public abstract void clear();

    public abstract void setNodeUI(TSENode node);

    public abstract EZObjectType getApplicableInputType(TSNode node);

    /** Layout type 1: the model's own constraints; none by default. */
    public TSCommand createCustomHLayoutCommand(TSDGraph graph) {
        return null;
    }

    /** Redraws the graph after a change of style. */
    public void updateDrawing() {
    }

    public TSEGraph getGraph() {
        return graph;
    }

    public TSEGraphManager getGraphManager() {
        return graphManager;
    }

    public Map<String, Set<TSENode>> getOutForStructView() {
        return outForGISV;
    }

    public Set<IGraphNodeLegendInfo> getNodeTypesForLegend() {
        return nodeTypesSetForLegend;
    }

    public Set<IGraphEdgeLegendInfo> getEdgeTypesForLegend() {
        return edgeTypesSetForLegend;
    }

    public int getUIStyle() {
        return uiStyle;
    }

    public void setUIStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }
}
