/*
 * Builds the CA7 flow-graph wizard and turns the user's answers into analysis context values. When
 * no job ID came through the constructor, getWizard adds a single-job selection page, preceded by
 * a CSV export page if the export flag is set. The schid page is always added, plus a tests page
 * when the "test" system property is set. CA7Wizard and CA7WizardDialog read the values stored
 * here ("selectedJob", "INPUT_JOB_ID") to tell the schid collector which job to query. After the
 * wizard finishes, processWizardData combines the chosen job and the first selected schid into
 * entity IDs under "input_list", alongside the display settings.
 */
package com.ez.graphs.ca7.wizard;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.graphs.ca7.model.CA7Job;
import com.ez.graphs.ca7.model.CA7JobSchidSg;
import com.ez.graphs.ca7.model.CA7Schid;
import com.ez.graphs.ca7.utils.CA7Utils;
import com.ez.graphs.ca7.wizard.collectors.CA7JobCollector;
import com.ez.graphs.ca7.wizard.collectors.CA7JobSchidCollector;
import com.ez.graphs.ca7.wizard.pages.ExportCSVPage;
import com.ez.graphs.ca7.wizard.pages.SchidWithGraphSettingsPage;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.ui.collectors.InputsCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Handles the wizard part associated with CA7 jobs flow graph.<br>
 * This class handles this part for both cases: with and without an initial CA7
 * job name and ID, passed through constructor.
 */
public class CA7InputsFilter extends AbstractProjectInputsFilter {
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n" + "5737-B16\n" + "\u00a9 Copyright Example Vendor 2003, 2018.\n"
                    + "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * The caller supplies this job; it stays null with the default constructor, so the user must
     * pick a job on the job page.
     */
    private Integer ca7JobId = null;
    private String ca7JobName = null;
    /**
     * This flag decides both which pages getWizard adds and where processWizardData takes the job
     * from, so the two methods must agree on it.
     */
    private boolean withJobPage = true;

    /**
     * default public constructor
     */
    public CA7InputsFilter() {
        // default constructor
    }

    /**
     * Constructor that receives a CA7 job ID and job name.
     * 
     * @param ca7JobId
     *            the id for the selected job.
     * @param ca7JobName
     *            the name for the selected job.
     */
    public CA7InputsFilter(Integer ca7JobId, String ca7JobName) {
        this.ca7JobId = ca7JobId;
        this.ca7JobName = ca7JobName;
        // Only the ID decides this: a non-null ID with a null name still skips the job page, and
        // processWizardData then builds a CA7Job with a null name.
        if (ca7JobId != null) {
            withJobPage = false;
        }
    }

    @Override
    protected PrepareReportWizard getWizard() {
        PrepareReportWizard wizard = new CA7Wizard();
        String wizardName = Messages.getString(CA7InputsFilter.class, "ca7.wizard.title");
        wizard.setWindowTitle(wizardName);

        if (withJobPage) {
        	// The export page is added only together with the job page, so a filter built with a
        	// job ID never shows it, yet processWizardData still copies the export option whenever
        	// the flag is present.
        	if (CA7Utils.hasExportCsvOption()) {// if option -export-csv is present, then show a dialogue with 2 options: export or not csv analysis
	        	ExportCSVPage exportCsvPage = new ExportCSVPage("export ca7 graph in csv");
	        	wizard.addPage(exportCsvPage);
	        	exportCsvPage.setTitle("export ca7 graph in csv");
        	}

        	// add the job page
            String jobWizardPageTitle = Messages.getString(CA7InputsFilter.class, "ca7.job.wizard.page.title");
            String jobWizardPageDescription = Messages.getString(CA7InputsFilter.class, "ca7.job.wizard.page.description");
            SingleSelectionPage<CA7Job> jobSelectionPage =
                new SingleSelectionPage("jobs elements for ca7 flow/path graph analysis page", true);
            jobSelectionPage.setLeftGroupLabel(Messages.getString(CA7InputsFilter.class, "av.ca7.job.wizard.page.object.type"));
            jobSelectionPage.setErrMsgNoResource(Messages.getString(CA7InputsFilter.class, "ca7.job.wizard.page.err.message"));
            jobSelectionPage.setTitle(jobWizardPageTitle);
            jobSelectionPage.setDescription(jobWizardPageDescription);
            // These property names are the keys that processWizardData and CA7Wizard.getNextPage
            // later read through wizard.getList, so renaming one here means renaming it there too.
            jobSelectionPage.setSelectedPropName("selectedJob");
            jobSelectionPage.setAvailablePropName("availableJobs");
            CA7JobCollector jobCollector = new CA7JobCollector();
            jobSelectionPage.setResourcesCollector(jobCollector);
            wizard.addPage(jobSelectionPage);
        } else {// the job was given through the constructor
            // Without a job page the dialog opens straight on the schid page, and no earlier
            // page's Next lets CA7Wizard.getNextPage pass a selected job, so CA7WizardDialog.open
            // reads this value to set the schid collector's job.
            wizard.set("INPUT_JOB_ID", ca7JobId);
        }

        // adauga pagina cu schdid
        String skidWizardPageTitle = Messages.getString(CA7InputsFilter.class, "ca7.skid.wizard.page.title");
        String skidWizardPageDescription = Messages.getString(CA7InputsFilter.class, "ca7.skid.wizard.page.description");
        SchidWithGraphSettingsPage<CA7Schid> schidSelectionPage =
            new SchidWithGraphSettingsPage<CA7Schid>("skid elements for ca7 flow/path graph analysis page", false, true);
        schidSelectionPage.setLeftGroupLabel(Messages.getString(CA7InputsFilter.class, "av.ca7.skid.wizard.page.object.type"));
        schidSelectionPage.setErrMsgNoResource(Messages.getString(CA7InputsFilter.class, "ca7.skid.wizard.page.err.message"));
        schidSelectionPage.setTitle(skidWizardPageTitle);
        schidSelectionPage.setDescription(skidWizardPageDescription);
        schidSelectionPage.setSelectedPropName("selectedSchID");
        schidSelectionPage.setAvailablePropName("availableSchIDs");
        InputsCollector skidCollector = new CA7JobSchidCollector();
		skidCollector.setResourcesQuery("EZViewer_CA7_Get_Available_SCHID");
        schidSelectionPage.setResourcesCollector(skidCollector);
        wizard.addPage(schidSelectionPage);

        // Any value of the "test" system property, even an empty one, adds this page, and
        // CA7Wizard.canFinish then also allows finishing from it.
        if (System.getProperty("test") != null) {
        	SelectPathPage selectPathPage = new SelectPathPage("tests page");
            wizard.addPage(selectPathPage);
        }

        return wizard;
    }

    @Override
    protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
    	Object path = wizard.getSelectedPath();
    	// The CSV option and the full job list are copied when the export option is present or the
    	// wizard holds a non-blank selected path.
    	if (CA7Utils.hasExportCsvOption() || (path != null && !path.toString().trim().equals(""))) {// if export to csv option exist
    		analysis.addContextValue("InternalEXportCSVOption", wizard.getValue("InternalEXportCSVOption"));
    		List<CA7Job> allJobs = wizard.getList("availableJobs");
    		analysis.addContextValue("availableJobs", allJobs);
    	}
        // These four settings are copied whether or not the job page was shown.
        analysis.addContextValue("include external job dependencies", wizard.getValue("include external job dependencies"));
        analysis.addContextValue("include datasets", wizard.getValue("include datasets"));
        analysis.addContextValue("show job information", wizard.getValue("show job information"));
        analysis.addContextValue("Show job's system names", wizard.getValue("Show job's system names"));

        CA7Job ca7Job = null;
        if (withJobPage) {
			List<CA7Job> selectedJobs = wizard.getList("selectedJob");
			// Only the first selected job is used, which assumes the job page leaves at least one
			// entry under "selectedJob".
			ca7Job = selectedJobs.get(0);
		} else {
			ca7Job = new CA7Job(ca7JobId, ca7JobName);
		}
        List<BaseResourceInput4GUI> selectedSchIds = wizard.getList("selectedSchID");

        // If no schid list was stored, neither "input_list" nor "selected path" is added to the
        // context.
        if (ca7Job != null && selectedSchIds != null) {
    		List<EZEntityID> list = new ArrayList<EZEntityID>();
            ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
            // One project segment is shared by every entity ID built below.
            EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(projectInfo);
			Integer jobid = ca7Job.getJobId();
			EZEntityID inp = null;
			for (Iterator iterator = selectedSchIds.iterator(); iterator.hasNext();) {
				BaseResourceInput4GUI inpt = (BaseResourceInput4GUI) iterator.next();
				CA7Schid si = (CA7Schid) inpt.getObject();

				inp = new EZEntityID();
				inp.addSegment(prjIdSg);
				inp.addSegment(new CA7JobSchidSg(jobid, ca7Job.getName(), si.getName()));
				list.add(inp);
				// The loop ends after its first pass. With three selected schids, for example, the
				// list holds one ID: the project segment, then job ID, job name and the first
				// schid's name. An empty schid list yields an empty input list.
				break;// take only the first scheduler
			}

			analysis.addContextValue("input_list", list);
            // The wizard's folder becomes the selected path of the analysis.
            analysis.addContextValue("selected path", wizard.getSelectedPath());
        }
    }

    @Override
    protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz, Shell shell) {
    	// Returning CA7WizardDialog makes the job and schid pages fill themselves when they are
    	// shown, including when the dialog opens on one of them.
    	return new CA7WizardDialog(shell, wiz);
    }

}
