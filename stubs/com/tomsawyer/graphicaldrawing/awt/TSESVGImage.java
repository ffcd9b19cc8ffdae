// Stand-in for the Tom Sawyer graph library (not served by any registry): the URL of an SVG picture; nothing is rendered.
package com.tomsawyer.graphicaldrawing.awt;

import java.net.URL;

public class TSESVGImage {

    private static boolean batikInitialized;

    private final URL url;

    public TSESVGImage(URL url) {
        this.url = url;
    }

    public static boolean isBatikInitialized() {
        return batikInitialized;
    }

    // Only sets the flag; there is no Batik in the stand-in.
    public static void initBatik() {
        batikInitialized = true;
    }

    // The file name of the URL, or "" when there is no URL.
    @Override
    public String toString() {
        if (url == null) {
            return "";
        }
        String path = url.getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
