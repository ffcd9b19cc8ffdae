// Stand-in for the host platform (mainframe-analysis workbench): an analysis with its context of named values.
package com.ez.workspace.analysis;

import java.util.List;

public interface EZAnalysis {

    Object getContextValue(String key);

    void addContextValue(String key, Object value);

    /** The list under the key, an empty list when there is none. */
    @SuppressWarnings("rawtypes")
    List getContextListValue(String key);
}
