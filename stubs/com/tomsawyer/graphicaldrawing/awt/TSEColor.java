// Stand-in for the Tom Sawyer graph library (not served by any registry): an RGB colour with a few named constants.
package com.tomsawyer.graphicaldrawing.awt;

public class TSEColor {

    public static final TSEColor red = new TSEColor(255, 0, 0);
    public static final TSEColor blue = new TSEColor(0, 0, 255);
    public static final TSEColor green = new TSEColor(0, 255, 0);
    public static final TSEColor darkMagenta = new TSEColor(139, 0, 139);
    public static final TSEColor black = new TSEColor(0, 0, 0);

    private final int r;
    private final int g;
    private final int b;

    public TSEColor(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TSEColor)) {
            return false;
        }
        TSEColor color = (TSEColor) other;
        return r == color.r && g == color.g && b == color.b;
    }

    @Override
    public int hashCode() {
        return (r << 16) | (g << 8) | b;
    }

    // Ends up in exported files.
    @Override
    public String toString() {
        return "TSEColor[r=" + r + ",g=" + g + ",b=" + b + "]";
    }
}
