// Stand-in for the host platform (mainframe-analysis workbench): a wizard page where one of the listed resources is picked.
package com.ez.mainframe.gui.wizard;

import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.SingleSelectionUI;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Builds a single-selection group on the page and copies its selected objects into the wizard
 * whenever the selection changes.
 */
public class SingleSelectionPage<T extends Listable> extends SelectAbstractProgramsPage<T> {

    private String leftGroupLabel;

    public SingleSelectionPage(String pageName, boolean useFilters) {
        super(pageName, useFilters);
    }

    public void setLeftGroupLabel(String leftGroupLabel) {
        this.leftGroupLabel = leftGroupLabel;
        if (propertiesGroup != null) {
            propertiesGroup.setLeftGroupLabel(leftGroupLabel);
        }
    }

    @Override
    protected void createContent(Composite composite) {
        if (composite.getLayout() == null) {
            composite.setLayout(new GridLayout());
        }
        propertiesGroup = new SingleSelectionUI<>(composite, useFilters);
        propertiesGroup.setLeftGroupLabel(leftGroupLabel);
        propertiesGroup.addChangeListener(e -> {
            wizard.set(selectedPropName, propertiesGroup.getSelObjectList());
            getContainer().updateButtons();
        });
    }
}
