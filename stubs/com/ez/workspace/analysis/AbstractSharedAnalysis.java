// Stand-in for the host platform (mainframe-analysis workbench): an analysis whose results are shown in a shared tab.
package com.ez.workspace.analysis;

public abstract class AbstractSharedAnalysis extends AbstractAnalysis {
}
