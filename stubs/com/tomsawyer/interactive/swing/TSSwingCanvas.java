// Stand-in for the Tom Sawyer graph library (not served by any registry): the canvas, reduced to its preferences and tool manager; no Swing.
package com.tomsawyer.interactive.swing;

import com.tomsawyer.interactive.swing.tool.TSToolManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class TSSwingCanvas {

    private final Map<String, Object> preferenceData = new LinkedHashMap<>();
    private final TSToolManager toolManager = new TSToolManager();

    public TSSwingCanvas() {
    }

    // The live preference map (a java.util.Map<String, Object>).
    public Object getPreferenceData() {
        return preferenceData;
    }

    public TSToolManager getToolManager() {
        return toolManager;
    }
}
