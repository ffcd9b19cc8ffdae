// Stand-in for the Tom Sawyer graph library (not served by any registry): the displayed graph; the stand-in has no hidden nodes.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDGraph;

public class TSEGraph extends TSDGraph {

    // Graph of the hidden nodes; always null in the stand-in.
    public TSDGraph hideOrHideFromGraph;
}
