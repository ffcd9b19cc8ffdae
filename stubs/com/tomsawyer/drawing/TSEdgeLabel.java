// Stand-in for the Tom Sawyer graph library (not served by any registry): a label of an edge; its text is its name.
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSGraphMember;

public class TSEdgeLabel extends TSGraphMember {
}
