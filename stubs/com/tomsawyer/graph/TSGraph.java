// Stand-in for the Tom Sawyer graph library (not served by any registry): a graph keeping its nodes and edges in creation order.
package com.tomsawyer.graph;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

public class TSGraph {

    final List<TSNode> nodes = new ArrayList<>();
    final List<TSEdge> edges = new ArrayList<>();

    // A fresh mutable list of the nodes (all TSENode), in creation order.
    @SuppressWarnings("rawtypes")
    public List nodes() {
        return new ArrayList<>(nodes);
    }

    // A fresh list of the edges, in creation order.
    @SuppressWarnings("rawtypes")
    public List buildEdges() {
        return new ArrayList<>(edges);
    }

    // Creates a TSENode in this graph and returns it.
    public TSNode addNode() {
        TSNode node = new TSENode();
        node.owner = this;
        nodes.add(node);
        return node;
    }
}
