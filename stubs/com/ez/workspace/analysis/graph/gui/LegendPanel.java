// Stand-in for the host platform (mainframe-analysis workbench): a graph's legend: one row per entry, an image and a label.
package com.ez.workspace.analysis.graph.gui;

import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LegendPanel extends Composite {

    private ImageDescriptorProvider provider;
    private GraphFilterInfo filters;
    /** Each entry: the image path (null without image) and the label. */
    private final List<String[]> entries = new ArrayList<>();

    public LegendPanel(Composite parent, int style) {
        super(parent, style);
        setLayout(new GridLayout(2, false));
    }

    public void setImageDescriptorProvider(ImageDescriptorProvider provider) {
        this.provider = provider;
    }

    public void setFilters(GraphFilterInfo filters) {
        this.filters = filters;
    }

    public void placeLegendEntry(String imagePath, String label) {
        entries.add(new String[] { imagePath, label });
        Label imageLabel = new Label(this, SWT.NONE);
        if (imagePath != null && provider != null) {
            ImageDescriptor descriptor = provider.getImageDescriptor(imagePath);
            Image image = descriptor == null ? null : descriptor.createImage(false);
            if (image != null) {
                imageLabel.setImage(image);
                imageLabel.addDisposeListener(e -> image.dispose());
            }
            imageLabel.setToolTipText(imagePath);
        }
        Label text = new Label(this, SWT.NONE);
        text.setText(imagePath == null ? label : label + "   [" + imagePath + "]");
    }

    public List<String[]> getEntries() {
        return entries;
    }

    @Override
    protected void checkSubclass() {
    }
}
