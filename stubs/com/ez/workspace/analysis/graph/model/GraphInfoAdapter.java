// Stand-in for the host platform (mainframe-analysis workbench): what a graph tab shows besides the graph: text, image, tooltip and legend.
package com.ez.workspace.analysis.graph.model;

import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISelectionListener;

public abstract class GraphInfoAdapter {

    protected EZEntityID id;
    protected Image image;
    protected LegendPanel legend;
    private Object closeHook;
    private List<ContentProvider> contentProviders;
    private final TSEOverviewComponent overview = new TSEOverviewComponent();

    protected GraphInfoAdapter(EZEntityID id) {
        this.id = id;
    }

    public abstract Image getImage();

    public abstract String getText();

    public abstract String getTooltip();

    public abstract ISelectionListener getSelectionListener();

    public abstract ComponentBuilderInterface getLegendControl();

    public abstract boolean hasLegend();

    public void setCloseHook(Object closeHook) {
        this.closeHook = closeHook;
    }

    /** The content providers, null when none was set. */
    public List<ContentProvider> getContentProviders() {
        return contentProviders;
    }

    public void setContentProvider(ContentProvider provider) {
        contentProviders = new ArrayList<>();
        contentProviders.add(provider);
    }

    public Object getOverviewComponent() {
        return overview;
    }
}
