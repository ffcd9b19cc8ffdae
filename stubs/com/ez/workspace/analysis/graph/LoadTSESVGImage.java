// Stand-in for the host platform (mainframe-analysis workbench): loads an SVG picture lying beside a class.
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;

import java.net.URL;

public class LoadTSESVGImage {

    /** The picture, or null when there is no such resource. */
    public static TSESVGImage loadImage(Class<?> cls, String name) {
        URL url = cls.getResource(name);
        return url == null ? null : new TSESVGImage(url);
    }
}
