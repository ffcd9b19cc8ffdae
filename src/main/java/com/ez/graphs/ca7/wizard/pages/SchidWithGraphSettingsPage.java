/*
 * Single-selection wizard page that adds a group of check boxes for graph options beside the
 * inherited selection list. Each check box's data string serves as a wizard key, and its checked
 * state is stored there as a Boolean. That value is written once when the box is built and again
 * on every toggle through one shared listener. The constructor's restrictGraphOptions flag decides
 * whether the job-dependency and dataset boxes appear at all.
 */
package com.ez.graphs.ca7.wizard.pages;

import com.ez.common.ui.listselection.Listable;
import com.ez.graphs.internal.Messages;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchidWithGraphSettingsPage<T extends Listable> extends SingleSelectionPage<Listable> {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Fabrikam Systems\n5737-B16\n\u00a9 Copyright Fabrikam Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Fabrikam Systems.\n\n";  //$NON-NLS-1$
	private Logger L = LoggerFactory.getLogger(SchidWithGraphSettingsPage.class);
	
	private static final String INCLUDE_JOB_DEP_LBL = Messages.getString(SchidWithGraphSettingsPage.class, "include.job.dep"); //$NON-NLS-1$
	private static final String INCLUDE_DS_LBL = Messages.getString(SchidWithGraphSettingsPage.class, "include.ds"); //$NON-NLS-1$
	private static final String SHOW_SYS_NAME_LBL = Messages.getString(SchidWithGraphSettingsPage.class, "show.sys.name"); //$NON-NLS-1$
	private static final String SHOW_JOB_INFO_LBL = Messages.getString(SchidWithGraphSettingsPage.class, "show.job.info"); //$NON-NLS-1$
	
	/**
	 * When true, the page also offers the external job dependency and dataset options. When false,
	 * this page never writes those two wizard keys.
	 */
	private boolean restrictGraphOptions = true;
	
	
	/**
	 * @param pageName page name
	 * @param useFilters use filters
	 * @param restrictGraphOptions restricts graph options
	 */
	public SchidWithGraphSettingsPage(final String pageName, final boolean useFilters, final boolean restrictGraphOptions) {
		super(pageName, useFilters);
		this.restrictGraphOptions = restrictGraphOptions;
	}
	
	/** {@inheritDoc} */
	@Override
	protected void createContent(Composite composite) {
		// Two equal columns: the inherited content fills the first cell and the options panel the
		// second. The order of super.createContent and the options composite therefore decides
		// which side each lands on.
		composite.setLayout(new GridLayout(2, true));
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		
		super.createContent(composite);
		
		Composite parentOptions = new Composite(composite, SWT.NONE);
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		parentOptions.setLayoutData(data);
		parentOptions.setLayout(new GridLayout());
		
		Group options = new Group(parentOptions, SWT.NONE);
		GridLayout gl = new GridLayout();
		// The top margin pushes the check boxes down inside the group.
		gl.marginTop = 50;
		options.setLayout(gl);
		data = new GridData();
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalAlignment = GridData.FILL;
		data.verticalAlignment = GridData.FILL;
		options.setLayoutData(data);
		options.setText(Messages.getString(SchidWithGraphSettingsPage.class, "options.group.lbl")); //$NON-NLS-1$
		
		createGraphOptions(options);
	}
	
	private void createGraphOptions(final Group options) {
		ChoiseSelection selListener = new ChoiseSelection();
		
		// Defaults: dependencies, datasets and system names start checked, and job information
		// starts unchecked. With restriction off, only the last two boxes exist.
		if(restrictGraphOptions) {
			Button includeJobDepButton = new Button(options, SWT.CHECK);
			includeJobDepButton.setText(INCLUDE_JOB_DEP_LBL);
			includeJobDepButton.setData("include external job dependencies"); //$NON-NLS-1$
			includeJobDepButton.addSelectionListener(selListener);
			GridData data = new GridData();
			data.verticalAlignment = SWT.BOTTOM;
			includeJobDepButton.setLayoutData(data);
			includeJobDepButton.setSelection(true);
			// Called right after setSelection, so the wizard holds the default even if the box is
			// never touched.
			setOptionInWizard(includeJobDepButton);
			
			Button includeDS = new Button(options, SWT.CHECK);
			includeDS.setText(INCLUDE_DS_LBL);
			includeDS.setData("include datasets"); //$NON-NLS-1$
			includeDS.addSelectionListener(selListener);
			data = new GridData();
			data.verticalAlignment = SWT.BOTTOM;
			includeDS.setLayoutData(data);
			includeDS.setSelection(true);
			setOptionInWizard(includeDS);
		}
		Button showSystemName = new Button(options, SWT.CHECK);
		showSystemName.setText(SHOW_SYS_NAME_LBL);
		showSystemName.setData("Show job's system names"); //$NON-NLS-1$
		showSystemName.addSelectionListener(selListener);
		GridData data = new GridData();
		data.verticalAlignment = SWT.BOTTOM;
		showSystemName.setLayoutData(data);
		showSystemName.setSelection(true);
		setOptionInWizard(showSystemName);
		
		Button showJobInfo = new Button(options, SWT.CHECK);
		showJobInfo.setText(SHOW_JOB_INFO_LBL);
		showJobInfo.setData("show job information"); //$NON-NLS-1$
		showJobInfo.addSelectionListener(selListener);
		data = new GridData();
		data.verticalAlignment = SWT.BOTTOM;
		showJobInfo.setLayoutData(data);
		showJobInfo.setSelection(false);
		setOptionInWizard(showJobInfo);
	}
	
	private void setOptionInWizard(final Button button) {
		// The data string is the wizard key, so a string such as include datasets is exactly the
		// key written. The checked state is autoboxed to Boolean.
		wizard.set((String)button.getData(), button.getSelection());
	}
	
	class ChoiseSelection extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			// Check boxes fire on both check and uncheck, and both states must be stored, so
			// unlike the radio page there is no selection filter.
			Button b = (Button)e.getSource();
			setOptionInWizard(b);
		}
	}
}
