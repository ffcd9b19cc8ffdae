// Stand-in for the Tom Sawyer graph library (not served by any registry): keeps the canvas tools by name and the default tool.
package com.tomsawyer.interactive.swing.tool;

import java.util.LinkedHashMap;
import java.util.Map;

public class TSToolManager {

    private final Map<String, TSTool> tools = new LinkedHashMap<>();
    private TSTool defaultTool;

    public void register(String name, TSTool tool) {
        tools.put(name, tool);
    }

    // The tool registered under the name, or null.
    public TSTool getTool(String name) {
        return tools.get(name);
    }

    public void setDefaultTool(TSTool tool) {
        this.defaultTool = tool;
    }
}
