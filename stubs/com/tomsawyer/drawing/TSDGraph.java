// Stand-in for the Tom Sawyer graph library (not served by any registry): the drawing graph, nothing beyond TSGraph here.
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSGraph;

public class TSDGraph extends TSGraph {
}
