/*
 * Builds CA7 wizard data without opening a dialog and runs the resulting graph job directly. jobs
 * reads the sample's jobs through the job collector under a shared lock on the project. wizard
 * fills a PrepareReportWizard with the chosen job, SCHID, all jobs and the export mode. flow and
 * path add their option keys and let the matching inputs filter's processWizardData copy the data
 * into a new analysis. run attaches that analysis to a workspace job and runs it on the calling
 * thread. nodes and edges index the finished graph by text, so tests can look entries up by name.
 */
package com.ez.graphs.ca7.wizard;

import com.ez.ezsource.connection.LockType;
import com.ez.graphs.ca7.flow.CA7GraphAnalysis;
import com.ez.graphs.ca7.flow.CA7GraphAnalysisJob;
import com.ez.graphs.ca7.model.CA7Job;
import com.ez.graphs.ca7.model.CA7Schid;
import com.ez.graphs.ca7.path.CA7PathGraphAnalysis;
import com.ez.graphs.ca7.path.CA7PathGraphAnalysisJob;
import com.ez.graphs.ca7.wizard.collectors.CA7JobCollector;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.model.EZWorkspace;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;

/**
 * Wizard data as the CA7 wizards' pages leave it, handed on by the filters' processWizardData to
 * an analysis whose job then runs, as the analysis' getJob joins them.
 */
public final class WizardData {

    public static final ProjectInfo PROJECT = new ProjectInfo("SAMPLE");

    private WizardData() {
    }

    /** The sample's jobs, as the job page's collector finds them. */
    public static List<CA7Job> jobs() throws Exception {
        // The result leaves the lock callback through a list, because a lambda cannot assign a
        // local. get(0) expects the callback to have run before executeWithLock returns.
        List<List<CA7Job>> found = new ArrayList<>();
        IMFProjectHandler handler = ((IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class)).getProjectHandler(PROJECT.getName(), null);
        handler.executeWithLock(handler, (conn, m) -> found.add(new CA7JobCollector().collect(true, null, conn)), LockType.Shared, null);
        return found.get(0);
    }

    public static CA7Job job(String name) throws Exception {
        // Names must match exactly; an unknown name ends in NoSuchElementException.
        return jobs().stream().filter(j -> j.getJobName().equals(name)).findFirst().orElseThrow();
    }

    private static PrepareReportWizard wizard(String job, String schid, String export) throws Exception {
        Display.getDefault(); // a wizard needs the display
        PrepareReportWizard wizard = new PrepareReportWizard();
        wizard.set("selectedJob", List.of(job(job)));
        // The SCHID goes in as its text, such as "1" or "001", wrapped as a GUI resource, the form
        // the wizard's SCHID page would leave.
        wizard.set("selectedSchID", List.of(new BaseMainframeResource4GUI(new CA7Schid(schid))));
        wizard.set("availableJobs", jobs());
        // A null export mode, used when no mode is given, is passed through unchanged.
        wizard.set("InternalEXportCSVOption", export);
        return wizard;
    }

    /** Runs the flow graph of the job under the SCHID; options: job dependencies, datasets, system names, job information. */
    public static CA7GraphAnalysisJob flow(String job, String schid, boolean... options) throws Exception {
        return flow(job, schid, null, options);
    }

    public static CA7GraphAnalysisJob flow(String job, String schid, String export, boolean... options) throws Exception {
        PrepareReportWizard wizard = wizard(job, schid, export);
        String[] keys = { "include external job dependencies", "include datasets", "Show job's system names", "show job information" };
        for (int i = 0; i < keys.length; i++) {
            // With no options, the first three keys are true and job information is false, so
            // flow("PAYCALC", "1") gives true, true, true, false. When options are given, all four
            // must be present, or options[i] throws ArrayIndexOutOfBoundsException.
            wizard.set(keys[i], options.length == 0 ? i < 3 : options[i]);
        }
        CA7GraphAnalysis analysis = new CA7GraphAnalysis();
        analysis.addContextValue("PROJECT_INFO", PROJECT);
        analysis.addContextValue("input_list", List.of(new EZSourceProjectInputType(PROJECT)));
        // processWizardData moves the wizard data into the analysis, as it would after Finish, but
        // without the dialog.
        new CA7InputsFilter().processWizardData(wizard, analysis);
        return run(analysis, CA7GraphAnalysisJob.class);
    }

    /** Runs the path graph from the first job under the SCHID to the last job, with plain job names. */
    public static CA7PathGraphAnalysisJob path(String first, String schid, String last, String export) throws Exception {
        PrepareReportWizard wizard = wizard(first, schid, export);
        wizard.set("lastJob in path analysis", List.of(job(last)));
        // Both name options are off, so the path graph's node texts are bare job names such as
        // "PAYCALC".
        wizard.set("Show job's system names", false);
        wizard.set("show job information", false);
        CA7PathGraphAnalysis analysis = new CA7PathGraphAnalysis();
        analysis.addContextValue("PROJECT_INFO", PROJECT);
        new CA7PathInputsFilter().processWizardData(wizard, analysis);
        return run(analysis, CA7PathGraphAnalysisJob.class);
    }

    private static <T extends GraphAnalysisJob> T run(com.ez.workspace.analysis.AbstractSharedAnalysis analysis, Class<T> cls) {
        // The job comes from the workspace under a new, empty entity id and then gets the analysis
        // the filter filled.
        T job = EZWorkspace.getInstance().getJob(new EZEntityID(), cls);
        job.setAnalysis(analysis);
        // The job runs synchronously, so the graph model is complete when this returns.
        job.run(new NullProgressMonitor());
        return job;
    }

    /** The nodes by their text. */
    @SuppressWarnings("unchecked")
    public static Map<String, TSENode> nodes(AbstractAnalysisGraphModel model) {
        // Nodes are sorted by text. Two nodes with the same text keep only the one visited last.
        Map<String, TSENode> nodes = new TreeMap<>();
        for (TSENode node : (List<TSENode>) model.getGraph().nodes()) {
            nodes.put(node.getText(), node);
        }
        return nodes;
    }

    /** The edges as "SOURCE->TARGET" with their colour. */
    public static Map<String, Object> edges(AbstractAnalysisGraphModel model) {
        Map<String, Object> edges = new TreeMap<>();
        for (Object o : model.getGraph().buildEdges()) {
            TSEEdge edge = (TSEEdge) o;
            // Keys read "SOURCE->TARGET", e.g. "PAYCALC[PAYROLL]->PAYBANK[BANKING]", and each
            // value is the edge's Color attribute. A repeated pair keeps the colour of the last
            // edge visited.
            edges.put(edge.getSourceNode().getText() + "->" + edge.getTargetNode().getText(), edge.getAttributeValue("Color"));
        }
        return edges;
    }
}
