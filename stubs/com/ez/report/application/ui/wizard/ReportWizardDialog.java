// Stand-in for the host platform (mainframe-analysis workbench): the dialog of a report wizard; tells every page change to handlePageChanging.
package com.ez.report.application.ui.wizard;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ReportWizardDialog extends WizardDialog {

    public ReportWizardDialog(Shell parentShell, IWizard newWizard) {
        super(parentShell, newWizard);
        addPageChangingListener(this::handlePageChanging);
    }

    public void handlePageChanging(PageChangingEvent event) {
        ((PrepareReportWizard) getWizard()).setChangeDirection((IWizardPage) event.getCurrentPage(), (IWizardPage) event.getTargetPage());
    }

    /** Dispatches the events until the shell is closed. */
    protected void runEventLoop(Shell shell) {
        Display display = shell.getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
    }
}
