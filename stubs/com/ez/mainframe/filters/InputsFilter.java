// Stand-in for the host platform (mainframe-analysis workbench): asks the user for an analysis' inputs before the analysis runs.
package com.ez.mainframe.filters;

import com.ez.workspace.analysis.AbstractAnalysis;

public abstract class InputsFilter {

    /** @return false when the user cancelled: the analysis does not run */
    public abstract boolean filter(AbstractAnalysis analysis);
}
