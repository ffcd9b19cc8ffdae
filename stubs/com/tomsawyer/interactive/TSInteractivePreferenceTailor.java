// Stand-in for the Tom Sawyer graph library (not served by any registry): writes layout preferences into a canvas preference map.
package com.tomsawyer.interactive;

import java.util.Map;

public class TSInteractivePreferenceTailor {

    private final Object preferenceData;

    public TSInteractivePreferenceTailor(Object preferenceData) {
        this.preferenceData = preferenceData;
    }

    public void setThreadedLayout(boolean threadedLayout) {
        put("threadedLayout", threadedLayout);
    }

    public void setShowLayoutProgress(boolean showLayoutProgress) {
        put("showLayoutProgress", showLayoutProgress);
    }

    // Writes only when the preference data is a map.
    @SuppressWarnings("unchecked")
    private void put(String name, Object value) {
        if (preferenceData instanceof Map) {
            ((Map<String, Object>) preferenceData).put(name, value);
        }
    }
}
