/*
 * Wizard page with two side-by-side job lists for choosing the first and last job of a path. The
 * left list is a DefaultSelectionUI that can preselect a job stored in the wizard, and it records
 * its selection under selectedPropName. The right list records its selection under the lastJob in
 * path analysis key. Both lists are filled from the same available jobs, and each change refreshes
 * the wizard buttons so completeness is checked again.
 */
package com.ez.graphs.ca7.wizard.pages;

import com.ez.common.ui.listselection.ListChangeEvent;
import com.ez.common.ui.listselection.ListChangeListener;
import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.SingleSelectionUI;
import com.ez.graphs.internal.Messages;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class TwoJobsSelectionPage<T extends Listable> extends SelectAbstractProgramsPage<Listable> {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Fabrikam Systems\n5737-B16\n\u00a9 Copyright Fabrikam Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Fabrikam Systems.\n\n"; //$NON-NLS-1$
	
	public TwoJobsSelectionPage(String pageName, boolean useFilters) {
		super(pageName, useFilters);
	}

	private SingleSelectionUI<T> secondJobList = null;
	
	@Override
	protected void createContent(Composite composite) {
		composite.setLayout(new GridLayout(2, true));
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		
		// Using DefaultSelectionUI for the left list is what lets a job already stored in the
		// wizard be preselected.
		propertiesGroup = new DefaultSelectionUI<>(composite, useFilters, wizard);
		propertiesGroup.addChangeListener(new ListChangeListener() {
			
			@Override
			public void listChangeEventHappend(ListChangeEvent listChangeEv) {
				List selected = propertiesGroup.getSelObjectList();
				wizard.set(selectedPropName, selected);
				// Refreshing the buttons makes the container re-evaluate the page, so navigation
				// tracks both selections.
				getWizard().getContainer().updateButtons();
			}
		});
		propertiesGroup.setLeftGroupLabel(Messages.getString(TwoJobsSelectionPage.class, "av.ca7.path.job.wizard.page.object.type")); //$NON-NLS-1$
		
		this.secondJobList = new SingleSelectionUI<T>(composite, useFilters);
		secondJobList.addChangeListener(new ListChangeListener() {
			
			@Override
			public void listChangeEventHappend(ListChangeEvent listChangeEv) {
				List selected = secondJobList.getSelObjectList();
				wizard.set("lastJob in path analysis", selected); //$NON-NLS-1$
				getWizard().getContainer().updateButtons();
			}
		});
		secondJobList.setLeftGroupLabel(Messages.getString(TwoJobsSelectionPage.class, "available.job.last.lbl")); //$NON-NLS-1$
	}
	
	/** {@inheritDoc} */
	@Override
	public void fillUIWithProgress() {
		// The second list is cleared first, then filled from the wizard's availablePropName list
		// after the inherited fill runs, so both sides offer the same jobs.
		secondJobList.clearUILists();
		
		super.fillUIWithProgress();
		secondJobList.setAvailable(wizard.getList(availablePropName));
		
		
		// Type images go to the second list only when filters are on and at least one image
		// exists.
		if(useFilters && availableImages != null && !availableImages.isEmpty()) {
			secondJobList.setAvailableImages(availableImages);
		}
	}
	
	@Override
	public boolean isPageComplete() {
		List sel = wizard.getList(selectedPropName);
		List secondSel = wizard.getList("lastJob in path analysis"); //$NON-NLS-1$
		
		boolean ret = false;
		
		// Complete only when both sides hold exactly MINIM_SIZE_OF_SELECTED items; a missing list
		// on either side fails the check.
		if(sel != null && sel.size() == MINIM_SIZE_OF_SELECTED.intValue()
				&& secondSel != null && secondSel.size() == MINIM_SIZE_OF_SELECTED.intValue()) {
			ret = true;
		} else ret = false;
		return ret;
	}
	
	/** {@inheritDoc} */
	@Override
	public void dispose() {
		// The second panel is reset and dropped before the inherited dispose. The null check makes
		// a repeated dispose do nothing here.
		if(secondJobList != null) {
			secondJobList.resetPanel();
			secondJobList = null;
		}
		super.dispose();
	}
}
