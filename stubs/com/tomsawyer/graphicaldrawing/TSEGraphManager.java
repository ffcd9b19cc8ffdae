// Stand-in for the Tom Sawyer graph library (not served by any registry): makes the graphs, holds the builders, the current canvas and attributes.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class TSEGraphManager {

    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final TSNodeBuilder nodeBuilder = new TSNodeBuilder();
    private final TSEdgeBuilder edgeBuilder = new TSEdgeBuilder();
    private boolean batchProcessing;
    private Object currentCanvas;

    public TSNodeBuilder getNodeBuilder() {
        return nodeBuilder;
    }

    public TSEdgeBuilder getEdgeBuilder() {
        return edgeBuilder;
    }

    // Only recorded; the stand-in has nothing to batch.
    public void startBatchProcessing(boolean batch) {
        batchProcessing = true;
    }

    public void endBatchProcessing() {
        batchProcessing = false;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getCurrentCanvas() {
        return currentCanvas;
    }

    public void setCurrentCanvas(Object canvas) {
        this.currentCanvas = canvas;
    }

    // Creates a new graph.
    public TSEGraph addGraph() {
        return new TSEGraph();
    }
}
