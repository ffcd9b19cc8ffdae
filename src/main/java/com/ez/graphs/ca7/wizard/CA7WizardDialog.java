package com.ez.graphs.ca7.wizard;

import com.ez.graphs.ca7.wizard.collectors.CA7JobSchidCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard dialog that fills the CA7 job and schid pages when they are shown.
 */
public class CA7WizardDialog extends ReportWizardDialog {
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n" + "5737-B16\n" + "\u00a9 Copyright Example Vendor 2003, 2018.\n"
                    + "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /** logger */
    private static final Logger L = LoggerFactory.getLogger(CA7WizardDialog.class);

	public CA7WizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	@Override
	public int open() {
		IWizardPage page = getCurrentPage();
		int ret;
		if ("jobs elements for ca7 flow/path graph analysis page".equals(page.getName()) ||
			"skid elements for ca7 flow/path graph analysis page".equals(page.getName())) {
			// A non-blocking open returns at once, so the page can be filled while the shell is
			// visible. runEventLoop below then blocks as a normal open would, and ret is the
			// return code the dialog ends with.
			setBlockOnOpen(false);// daca sunt in acest caz, este apelat super.open()
			ret = super.open();

			if (page instanceof SelectAbstractProgramsPage) {
				SelectAbstractProgramsPage pageSel = (SelectAbstractProgramsPage)page;
				if (page.getName().equals("skid elements for ca7 flow/path graph analysis page")) {
					CA7JobSchidCollector collector = (CA7JobSchidCollector) pageSel.getResourcesCollector();
					PrepareReportWizard wizard =  (PrepareReportWizard) this.getWizard();
					// Set only by CA7InputsFilter when a job was given, otherwise null. The schid
					// page is first when that job page was skipped.
					Integer jobId = (Integer) wizard.getValue("INPUT_JOB_ID");
					collector.setParameter(jobId);
				}
				pageSel.fillUIWithProgress();
				// Refreshes Next and Finish, since page completeness changes once the page is
				// filled.
				this.getWizard().getContainer().updateButtons();
			}
			 
			runEventLoop(getShell());
			ret = getReturnCode();
		} else {
			ret = super.open();
		}
		return ret;
	}

    /**
     * Runs on every page change, in either direction. The change direction is recorded before the
     * job and schid pages are flagged to search again and refilled. Other pages are only logged.
     */
    public void handlePageChanging(PageChangingEvent event) {
        L.debug("handlePageChanging()::{}", event);
        IWizardPage currentPage = (IWizardPage) event.getCurrentPage();
        IWizardPage nextPage = (IWizardPage) event.getTargetPage();
        ((PrepareReportWizard) getWizard()).setChangeDirection(currentPage, nextPage);
        if ("jobs elements for ca7 flow/path graph analysis page".equals(nextPage.getName()) ||
            "skid elements for ca7 flow/path graph analysis page".equals(nextPage.getName())) {
        	SelectAbstractProgramsPage page = (SelectAbstractProgramsPage) nextPage;
        	page.setRunSearch(true);
        	page.fillUIWithProgress();
        } else {
            L.debug("nextPage: {}", nextPage);
        }
    }
}
