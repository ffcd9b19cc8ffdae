// Stand-in for the host platform (mainframe-analysis workbench): builds a part of a graph tab, such as its legend.
package com.ez.workspace.analysis.graph.gui;

import org.eclipse.swt.widgets.Composite;

public interface ComponentBuilderInterface {

    Composite buildComponent(Composite parent);

    /** The share of the tab's width left to the graph. */
    int getPercent();
}
