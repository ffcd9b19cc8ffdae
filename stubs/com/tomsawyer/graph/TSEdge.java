// Stand-in for the Tom Sawyer graph library (not served by any registry): a directed edge that registers itself with its ends and with the graph of its source.
package com.tomsawyer.graph;

public class TSEdge extends TSGraphMember {

    private final TSNode sourceNode;
    private final TSNode targetNode;

    // Adds the edge to the graph holding the source node, as out-edge of source and in-edge of target.
    protected TSEdge(TSNode sourceNode, TSNode targetNode) {
        this.sourceNode = sourceNode;
        this.targetNode = targetNode;
        sourceNode.owner.edges.add(this);
        sourceNode.outEdges.add(this);
        targetNode.inEdges.add(this);
    }

    public TSNode getSourceNode() {
        return sourceNode;
    }

    public TSNode getTargetNode() {
        return targetNode;
    }

    // The other end of the edge, or null when the given node is not an end.
    public TSNode getOtherNode(TSNode node) {
        if (node == sourceNode) {
            return targetNode;
        }
        if (node == targetNode) {
            return sourceNode;
        }
        return null;
    }
}
