// Stand-in for the Tom Sawyer graph library (not served by any registry): adds nodes to a graph; resizability is only recorded.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

public class TSNodeBuilder {

    private int resizability;

    public void setResizability(int resizability) {
        this.resizability = resizability;
    }

    // Adds a new node to the given graph and returns it.
    public TSENode addNode(TSEGraph graph) {
        return (TSENode) graph.addNode();
    }
}
