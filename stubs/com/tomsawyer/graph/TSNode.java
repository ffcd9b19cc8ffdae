// Stand-in for the Tom Sawyer graph library (not served by any registry): a graph node that knows its graph and its in and out edges.
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

public class TSNode extends TSGraphMember {

    // Bookkeeping filled in by TSGraph.addNode and the TSEdge constructor.
    TSGraph owner;
    final List<TSEdge> inEdges = new ArrayList<>();
    final List<TSEdge> outEdges = new ArrayList<>();

    protected TSNode() {
    }

    // A fresh list of the edges ending at this node, in creation order.
    @SuppressWarnings("rawtypes")
    public List inEdges() {
        return new ArrayList<>(inEdges);
    }

    // A fresh list of the edges starting at this node, in creation order.
    @SuppressWarnings("rawtypes")
    public List outEdges() {
        return new ArrayList<>(outEdges);
    }
}
