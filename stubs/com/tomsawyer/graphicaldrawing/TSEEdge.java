// Stand-in for the Tom Sawyer graph library (not served by any registry): the displayed edge between two TSENode, with its labels.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSEdgeLabel;
import com.tomsawyer.graph.TSEdge;

import java.util.ArrayList;
import java.util.List;

public class TSEEdge extends TSEdge {

    private final List<TSEdgeLabel> labels = new ArrayList<>();

    // Used by TSEdgeBuilder: adds the edge to the graph holding the source node.
    public TSEEdge(TSENode sourceNode, TSENode targetNode) {
        super(sourceNode, targetNode);
    }

    @Override
    public TSENode getSourceNode() {
        return (TSENode) super.getSourceNode();
    }

    @Override
    public TSENode getTargetNode() {
        return (TSENode) super.getTargetNode();
    }

    // Adds a new label to this edge and returns it.
    public TSEdgeLabel addLabel() {
        TSEdgeLabel label = new TSEdgeLabel();
        labels.add(label);
        return label;
    }

    // A fresh list of the labels, in creation order.
    @SuppressWarnings("rawtypes")
    public List getLabels() {
        return new ArrayList<>(labels);
    }
}
