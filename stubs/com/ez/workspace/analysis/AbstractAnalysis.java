// Stand-in for the host platform (mainframe-analysis workbench): base of the analyses; keeps the context and is started by the host.
package com.ez.workspace.analysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAnalysis implements EZAnalysis {

    private final Map<String, Object> context = new HashMap<>();

    @Override
    public Object getContextValue(String key) {
        return context.get(key);
    }

    @Override
    public void addContextValue(String key, Object value) {
        context.put(key, value);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List getContextListValue(String key) {
        Object value = context.get(key);
        return value instanceof List ? (List) value : new ArrayList<>();
    }

    /** Called by the host to start the analysis. */
    public abstract void start();
}
