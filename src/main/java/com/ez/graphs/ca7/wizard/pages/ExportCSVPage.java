/*
 * Wizard page with three radio buttons choosing whether to export no graphs, the current graph or
 * all graphs to CSV. Each button carries its label string as data. One shared listener copies the
 * chosen button's string into the wizard under the InternalEXportCSVOption key.
 */
package com.ez.graphs.ca7.wizard.pages;

import com.ez.report.application.ui.wizard.PrepareReportWizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ExportCSVPage extends WizardPage {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Fabrikam Systems\n5737-B16\n\u00a9 Copyright Fabrikam Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Fabrikam Systems.\n\n"; //$NON-NLS-1$
	
	/**
	 * These strings are both the button labels and the values stored in the wizard, so changing
	 * one changes the value the option holds.
	 */
	public static final String NO_EXPORT = "no export";
	public static final String EXPORT_CURRENT_GRAPH = "export current graph";
	public static final String EXPORT_ALL_GRAPHS = "export all graphs";
	
	private Button exportAllButton;
	private Button exportCurrentButton;
	private Button noExportButton;

	private PrepareReportWizard wizard = null;

	
	public ExportCSVPage(String pageName) {
		super(pageName);
	}

	@Override
	public void createControl(Composite parent) {
		wizard = (PrepareReportWizard)getWizard();

		Composite page = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, true);
		
		ChoiseSelection selListener = new ChoiseSelection();
		
		gl.marginTop = 70;
		gl.marginLeft = 35;
		page.setLayout(gl);

		exportAllButton = new Button(page, SWT.RADIO);
		exportAllButton.setText(EXPORT_ALL_GRAPHS);
		exportAllButton.setData(EXPORT_ALL_GRAPHS);
		exportAllButton.addSelectionListener(selListener);
		GridData data = new GridData();
		data.verticalAlignment = SWT.BOTTOM;
		data.horizontalSpan = 2;
		exportAllButton.setLayoutData(data);
		exportAllButton.setSelection(false);
		
		exportCurrentButton = new Button(page, SWT.RADIO);
		exportCurrentButton.addSelectionListener(selListener);
		exportCurrentButton.setText(EXPORT_CURRENT_GRAPH);
		exportCurrentButton.setData(EXPORT_CURRENT_GRAPH);
		data = new GridData();
		data.verticalAlignment = SWT.BOTTOM;
		data.horizontalSpan = 2;
		exportCurrentButton.setLayoutData(data);
		exportCurrentButton.setSelection(false);
		
		noExportButton = new Button(page, SWT.RADIO);
		noExportButton.setText(NO_EXPORT);
		noExportButton.setData(NO_EXPORT);
		noExportButton.addSelectionListener(selListener);
		data = new GridData();
		data.verticalAlignment = SWT.BOTTOM;
		data.horizontalSpan = 2;
		noExportButton.setLayoutData(data);
		noExportButton.setSelection(true);
		
		// Writes the default into the wizard up front, so the key holds a value even if the user
		// never clicks. This value must match the button preselected just above.
		wizard.set("InternalEXportCSVOption", NO_EXPORT); //$NON-NLS-1$
		
		// Every choice is valid, so the page is complete from the start.
		setPageComplete(true);
		
		setControl(page);
	}
	
	class ChoiseSelection extends SelectionAdapter{
		@Override
		public void widgetSelected(SelectionEvent e) {
			Button b = (Button)e.getSource();
			// Switching radios also fires an event for the button being cleared. Checking
			// getSelection keeps that button from overwriting the new choice.
			if(b.getSelection()) {
				wizard.set("InternalEXportCSVOption", b.getData()); //$NON-NLS-1$
			}
		}
	}
}
