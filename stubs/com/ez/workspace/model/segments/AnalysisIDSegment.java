// Stand-in for the host platform (mainframe-analysis workbench): the segment naming an analysis.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class AnalysisIDSegment extends EZSegment {

    private final Object analysis;

    public AnalysisIDSegment(Object analysis) {
        this.analysis = analysis;
    }
}
