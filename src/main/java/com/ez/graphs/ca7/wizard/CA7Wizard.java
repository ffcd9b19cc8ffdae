package com.ez.graphs.ca7.wizard;

import com.ez.common.model.BaseResourceInput;
import com.ez.graphs.ca7.wizard.collectors.CA7JobSchidCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * Wizard that passes the selected job to the schid collector when the schid
 * page is shown.
 */
public class CA7Wizard extends PrepareReportWizard {
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n" + "5737-B16\n" + "\u00a9 Copyright Example Vendor 2003, 2018.\n"
                    + "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        IWizardPage next = super.getNextPage(page);
        // On entering the schid page, the collector is seeded with the selected job so that only
        // that job's schids are listed. The name must match the page name used by the filters.
        if (next != null && next.getName().equals("skid elements for ca7 flow/path graph analysis page")) {// cand se deschide panel-ul schid
            // Assumes the schid page is a SelectAbstractProgramsPage whose collector is a
            // CA7JobSchidCollector.
            CA7JobSchidCollector collector = (CA7JobSchidCollector) ((SelectAbstractProgramsPage) next).getResourcesCollector();
            // A null list throws here. An empty one leaves id null, and null is passed to the
            // collector.
            Collection<BaseResourceInput> selectedJobs = this.getList("selectedJob");
            Integer id = null;
            for (Iterator iterator = selectedJobs.iterator(); iterator.hasNext();) {
            	BaseResourceInput ri = (BaseResourceInput) iterator.next();
            	id = ri.getResourceID();
            	break;// only the first selected job
			}
            collector.setParameter(id);
        }
        return next;
    }

	public boolean canFinish() {// enabled only on the schid page, or on the tests page in test mode
		boolean ret = false;
		// Finish stays false on every other page, so the export and job pages can never finish the
		// wizard.
		if ("skid elements for ca7 flow/path graph analysis page".equals(getContainer().getCurrentPage().getName())) {
            ret = getContainer().getCurrentPage().isPageComplete();
		}
		if (System.getProperty("test") != null) {
			if (getContainer().getCurrentPage().getName().equalsIgnoreCase("tests page")) {
				ret = true;
			}
		}
		return ret;
	}
}
