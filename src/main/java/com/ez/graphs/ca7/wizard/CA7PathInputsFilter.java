/*
 * Builds the CA7 path-graph wizard, where the user picks a first job, a last job and a schid, and
 * turns the answers into analysis context values. getWizard always adds the two-job page and the
 * schid page. The CSV export page comes before them when the export flag is set, and a tests page
 * follows when the "test" system property is set. A job ID and name passed to the constructor are
 * only stored as wizard values; the job page is still shown. processWizardData then packs the
 * first job, its schid and the last job into a single entity ID under "input_list".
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
import com.ez.graphs.ca7.wizard.pages.TwoJobsSelectionPage;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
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
 * Handles the wizard part associated with CA7 jobs path graph.<br>
 * This class handles this part for both cases: with and without an initial CA7
 * job name and ID, passed through constructor.
 */
public class CA7PathInputsFilter extends AbstractProjectInputsFilter {
    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Vendor\n" + "5737-B16\n" + "\u00a9 Copyright Example Vendor 2003, 2018.\n"
                    + "US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Both fields stay null with the default constructor, and getWizard passes them to the wizard
     * only when both are non-null.
     */
    private Integer ca7JobId = null;
    private String ca7JobName;

    /**
     * default public constructor
     */
    public CA7PathInputsFilter() {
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
    public CA7PathInputsFilter(Integer ca7JobId, String ca7JobName) {
        this.ca7JobId = ca7JobId;
        this.ca7JobName = ca7JobName;
    }

    @Override
    protected PrepareReportWizard getWizard() {
        PrepareReportWizard wizard = new CA7Wizard();
        String wizardName = Messages.getString(CA7PathInputsFilter.class, "ca7.path.wizard.title");
        wizard.setWindowTitle(wizardName);

    	// Here the export page does not depend on a job having been given, so it becomes the first
    	// page whenever the flag is set.
    	if (CA7Utils.hasExportCsvOption()) {// if option -export-csv is present, then show a dialogue with 2 options: export or not csv analysis
    		ExportCSVPage exportCsvPage = new ExportCSVPage("export ca7 graph in csv");
    		wizard.addPage(exportCsvPage);
    		exportCsvPage.setTitle("export ca7 graph in csv");
    	}
        // adauga pagina cu jobs
        String jobWizardPageTitle = Messages.getString(CA7PathInputsFilter.class, "ca7.path.job.wizard.page.title");
        String jobWizardPageDescription = Messages.getString(CA7PathInputsFilter.class, "ca7.path.job.wizard.page.description");
        TwoJobsSelectionPage<CA7Job> firstAndLastJobsPage =
            new TwoJobsSelectionPage<CA7Job>("jobs elements for ca7 flow/path graph analysis page", true);
        firstAndLastJobsPage.setErrMsgNoResource(Messages.getString(CA7PathInputsFilter.class, "ca7.path.job.wizard.page.err.message"));
        firstAndLastJobsPage.setTitle(jobWizardPageTitle);
        firstAndLastJobsPage.setDescription(jobWizardPageDescription);
        // "selectedJob" holds the first job; CA7Wizard.getNextPage reads its first entry to set
        // the schid collector's job, so the schid list depends on the first job only.
        firstAndLastJobsPage.setSelectedPropName("selectedJob");
        firstAndLastJobsPage.setAvailablePropName("availableJobs");
        CA7JobCollector jobCollector = new CA7JobCollector();
        firstAndLastJobsPage.setResourcesCollector(jobCollector);
        wizard.addPage(firstAndLastJobsPage);
        // If only one of the two values is non-null, nothing is stored, and the user picks both
        // jobs just as with the default constructor.
        if (ca7JobId != null && ca7JobName != null) {// ca7JobId and ca7JobName can be null; then the user chooses the first and last job
        	// to put in wizard first job selected
        	wizard.set("INPUT_JOB_ID", ca7JobId);
        	wizard.set("INPUT_JOB_NAME", ca7JobName);
        }

        // adauga pagina cu schdid
        String skidWizardPageTitle = Messages.getString(CA7PathInputsFilter.class, "ca7.path.skid.wizard.page.title");
        String skidWizardPageDescription = Messages.getString(CA7PathInputsFilter.class, "ca7.path.skid.wizard.page.description");
        SchidWithGraphSettingsPage<CA7Schid> schidSelectionPage =
            new SchidWithGraphSettingsPage<CA7Schid>("skid elements for ca7 flow/path graph analysis page", false, false);
        schidSelectionPage.setLeftGroupLabel(Messages.getString(CA7PathInputsFilter.class, "ca7.path.skid.wizard.page.object.type"));
        schidSelectionPage.setErrMsgNoResource(Messages.getString(CA7PathInputsFilter.class, "ca7.path.skid.wizard.page.err.message"));
        schidSelectionPage.setTitle(skidWizardPageTitle);
        schidSelectionPage.setDescription(skidWizardPageDescription);
        schidSelectionPage.setSelectedPropName("selectedSchID");
        schidSelectionPage.setAvailablePropName("availableSchIDs");
        InputsCollector skidCollector = new CA7JobSchidCollector();
		skidCollector.setResourcesQuery("EZViewer_CA7_Path_Available_SCHID");
        schidSelectionPage.setResourcesCollector(skidCollector);
        wizard.addPage(schidSelectionPage);
        // Any value of the "test" property adds this page, on which CA7Wizard.canFinish also
        // allows finishing.
        if (System.getProperty("test") != null) {
        	SelectPathPage selectPathPage = new SelectPathPage("tests page");
            wizard.addPage(selectPathPage);
        }
        return wizard;
    }

    @Override
    protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
    	Object path = wizard.getSelectedPath();
    	// The export option and the full job list are copied when the export flag is present or
    	// the selected path is non-blank.
    	if (CA7Utils.hasExportCsvOption() || (path != null && !path.toString().trim().equals(""))) {// if export to csv option exist
    		analysis.addContextValue("InternalEXportCSVOption", wizard.getValue("InternalEXportCSVOption"));
    		List<CA7Job> allJobs = wizard.getList("availableJobs");
    		analysis.addContextValue("availableJobs", allJobs);
    	}
        // Only the two job display settings are copied; no external-dependency or dataset setting
        // is passed to the path analysis.
        analysis.addContextValue("show job information", wizard.getValue("show job information"));
        analysis.addContextValue("Show job's system names", wizard.getValue("Show job's system names"));

        List<CA7Job> selectedJobs = wizard.getList("selectedJob");
        List<BaseResourceInput4GUI> selectedSchIds = wizard.getList("selectedSchID");
        // Only the first entry of this list is used, as the end of the path.
        List<CA7Job> lastJobList = wizard.getList("lastJob in path analysis");
        // All three lists must exist; otherwise neither an input list nor a selected path reaches
        // the analysis.
        if (selectedJobs != null && selectedSchIds != null && lastJobList != null) {
    		List<EZEntityID> list = new ArrayList<EZEntityID>();
            ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
            EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(projectInfo);
            // first job
            CA7Job ca7firstJob = selectedJobs.get(0);
            Integer jobid = ca7firstJob.getJobId();
			// A single ID collects every segment, so the order of segments carries the meaning:
			// project, then first job with its schid, then last job.
			EZEntityID inp = new EZEntityID();// first job in path
			for (Iterator iterator = selectedSchIds.iterator(); iterator.hasNext();) {
				BaseResourceInput4GUI inpt = (BaseResourceInput4GUI) iterator.next();
				CA7Schid si = (CA7Schid) inpt.getObject();

				inp.addSegment(prjIdSg);
				inp.addSegment(new CA7JobSchidSg(jobid, ca7firstJob.getName(), si.getName()));
				// Only the first pass runs. With an empty schid list, neither the project segment
				// nor the first-job segment is added, and the ID holds just the last job.
				break;// take only the first scheduler
			}
			// last job
			CA7Job lastJob = lastJobList.get(0);
			// The last job's segment carries a null schid name. For example, first job 12 with
			// schid X and last job 40 give the segments project, (12, name, X), (40, name, null).
			inp.addSegment(new CA7JobSchidSg(lastJob.getJobId(), lastJob.getName(), null));
			
            // The input list always holds exactly one ID in this branch, whereas the flow filter
            // can produce an empty list.
            list.add(inp);

            analysis.addContextValue("input_list", list);
            analysis.addContextValue("selected path", wizard.getSelectedPath());
        }
    }

    @Override
    protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz, Shell shell) {
    	// CA7WizardDialog reads INPUT_JOB_ID only when it opens on the schid page, which never
    	// happens here because the job page always precedes it, so the dialog's role here is to
    	// fill the job and schid pages as they are shown.
    	return new CA7WizardDialog(shell, wiz);
    }

}
