/*
 * A single-selection panel that preselects the matching job when the wizard already holds a job ID
 * and name, instead of using the inherited single-item behaviour.
 */
package com.ez.graphs.ca7.wizard.pages;

import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.SingleSelectionUI;
import com.ez.graphs.ca7.model.CA7Job;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

import java.util.ArrayList;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * Helper UI, extends {@link SingleSelectionUI}. When a job id and job name are stored in the wizard,
 * use them for fast selection in left panel (available elements).
 */
public class DefaultSelectionUI<T extends Listable> extends SingleSelectionUI<T> {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Fabrikam Systems\n5737-B16\n\u00a9 Copyright Fabrikam Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Fabrikam Systems.\n\n"; //$NON-NLS-1$
	private PrepareReportWizard wizard = null;
	
	public DefaultSelectionUI(Composite parent, boolean useFilters, PrepareReportWizard wizard) {
		super(parent, useFilters);
		this.wizard = wizard;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void makeSelectionIfSingle() {
		// Treats the table input as a list of CA7Job. A job matches only if its ID is equal and
		// its name is equal ignoring case, so ID 42 with name payroll picks job 42 PAYROLL.
		ArrayList<CA7Job> inputJobs = (ArrayList<CA7Job>)avTableViewer.getInput();
		String ca7JobName = (String)wizard.getValue("INPUT_JOB_NAME"); //$NON-NLS-1$
		Integer ca7JobId = (Integer)wizard.getValue("INPUT_JOB_ID"); //$NON-NLS-1$
		if(ca7JobId != null && ca7JobName != null) {
			CA7Job inp = null;
			for (CA7Job job : inputJobs) {
				if(ca7JobId.equals(job.getJobId()) && ca7JobName.equalsIgnoreCase(job.getJobName())) {
					inp = job;
					break;
				}
			}
			// If no job matches, nothing is selected and the inherited selection is not tried
			// either. A found job is added to the selected list only once, even if this runs
			// again.
			if(inp != null) {
				if(!selListElements.contains(inp))
					selListElements.add((T)inp);
				avTableViewer.setSelection(new StructuredSelection(inp));
				listChange();
			}
		} else
			super.makeSelectionIfSingle();
	}
}
