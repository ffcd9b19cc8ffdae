// Stand-in for the host platform (mainframe-analysis workbench): the kinds of analyses.
package com.ez.internal.analysis;

public enum AnalysisType {
    EZSOURCE_CA7_GRAPH_ANALYSIS, EZSOURCE_CA7_PATH_GRAPH_ANALYSIS
}
