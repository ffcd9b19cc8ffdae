// Stand-in for the host platform (mainframe-analysis workbench): an inputs filter that asks through a wizard on the analysis' project.
package com.ez.mainframe.gui.filters;

import com.ez.mainframe.filters.InputsFilter;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.workspace.analysis.AbstractAnalysis;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractProjectInputsFilter extends InputsFilter {

    protected abstract PrepareReportWizard getWizard();

    protected abstract ReportWizardDialog getWizardDialog(PrepareReportWizard wizard, Shell shell);

    protected abstract void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis);

    /** Opens the wizard; its data goes to the analysis only when it is finished. */
    @Override
    public boolean filter(AbstractAnalysis analysis) {
        PrepareReportWizard wizard = getWizard();
        wizard.setProject((ProjectInfo) analysis.getContextValue("PROJECT_INFO"));
        ReportWizardDialog dialog = getWizardDialog(wizard, null);
        dialog.create();
        if (dialog.open() != Window.OK) {
            return false;
        }
        processWizardData(wizard, analysis);
        return true;
    }
}
