// Stand-in for the Tom Sawyer graph library (not served by any registry): the displayed node; its in and out edges are TSEEdge.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSNode;

public class TSENode extends TSNode {

    // Used by TSGraph.addNode; a node made otherwise belongs to no graph.
    public TSENode() {
    }
}
