// Stand-in for the Tom Sawyer graph library (not served by any registry): adds an edge from tail to head in the graph holding tail.
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

public class TSEdgeBuilder {

    // The new edge is an out-edge of tail and an in-edge of head.
    public TSEEdge addEdge(TSEGraphManager manager, TSENode tail, TSENode head) {
        return new TSEEdge(tail, head);
    }
}
