/*
 * Builds a CA7 job-flow graph for one selected job: computeResults hands all progress to
 * processInputs, which opens the job's project under a shared lock and runs stored procedures for
 * backward and forward flow, optional job and dataset dependencies, and job details. Results are
 * not returned to the model directly; they are written to the shared analysis context under keys
 * such as FORWARD plus a scheduler id, BACKWARD PROCESSED JOBS and JOB_INFORMATION, optionally
 * qualified by a suffix through CA7Utils. When export-all is on or a selected path is set, the
 * same computation repeats for every available job and scheduler id under a per-job suffix. The
 * rest wires a mouse hook into the canvas, picks a custom layout, initialises filters after
 * layout, and supplies tab text and a legend.
 */
package com.ez.graphs.ca7.flow;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.ParameterDirection;
import com.ez.ezdao.api.ParameterInfo;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.ca7.model.CA7Job;
import com.ez.graphs.ca7.model.CA7JobSchidSg;
import com.ez.graphs.ca7.model.TriggerJobRelation;
import com.ez.graphs.ca7.utils.CA7Utils;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.GraphsErrorLog;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CA7GraphAnalysisJob extends GraphAnalysisJob
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final Logger L = LoggerFactory.getLogger(CA7GraphAnalysisJob.class);
  /**
   * Created in the constructor but given the analysis, select job, graph info and model only in
   * buildComponents, so it is incomplete until that method runs.
   */
  private MainframeMouseActionsHook mouseActionsHook = null;
  private static final String CA7_GET_GRAPH_FORWARD_SP_NAME = "EZViewer_CA7_Get_Graph_Forward";
  private static final String CA7_GET_JOBS_DEPENDENT_ON_DATASETS_SELECTIVE_SP_NAME = "EZViewer_CA7_Get_JobsDependentOnDatasets_Selective";
  private static final String CA7_GET_JOBS_DEPENDENT_ON_JOBS_SELECTIVE_SP_NAME = "EZViewer_CA7_Get_JobsDependentOnJobs_Selective";
  private static final String CA7_GET_GRAPH_BACKWARD_SP_NAME = "EZViewer_CA7_Get_Graph_Backward";

  public CA7GraphAnalysisJob(EZEntityID id)
  {
    super(id);

    // Must exist before initGraphDetails runs, because that method hands it to a new
    // ContentProvider.
    mouseActionsHook = new MainframeMouseActionsHook(id);
    initGraphDetails();
  }

  @Override
  protected void initGraphDetails()
  {
    graphInfo = new CA7GraphInfo(id);
    graphInfo.setCloseHook(this);
    graphModel = new CA7GraphModel(new AnalysisGraphManager(), analysis);
    // A content provider is installed only when the graph info has none yet, and export is enabled
    // on it.
    if (graphInfo.getContentProviders() == null)
    {
      ContentProvider icp = new ContentProvider(mouseActionsHook);
      icp.setHasExport(true); //activate export mechanism
      graphInfo.setContentProvider(icp);
    }
    // Runs after graphInfo and graphModel are assigned, so the base initialisation sees the
    // CA7-specific info and model.
    super.initGraphDetails();
  }

  @Override
  public void buildComponents(Composite composite)
  {
    super.buildComponents(composite);

    //we add an custom action to handle the way we use the graph
    canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
    // The tool registered under "mouse" becomes the default, so canvas mouse events go through
    // EZMouseTool to mouseActionsHook.
    canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
    mouseActionsHook.setAnalysis(analysis);
    mouseActionsHook.setSelectJob(selectJob);
    mouseActionsHook.setGraphInfo(graphInfo);
    mouseActionsHook.setGraphModel(graphModel);
  }

  /**
   * The graphModel argument is not used here; all results reach the graph through the analysis
   * context filled by processInputs.
   */
  protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor)
  {
    L.debug("ca7 graph - computeResults");
    SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
    pmonitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "collectingData.taskName"));
    processInputs(pmonitor.newChild(100));
    pmonitor.setWorkRemaining(0);
  }

  /**
   * computes the CA7 graph data for the first entity of the input list
   */
  private void processInputs(final IProgressMonitor monitor)
  {
    // Of the 300 ticks only 30 go to the locked run; setWorkRemaining(0) at the end consumes the
    // rest.
    SubMonitor pmonitor = SubMonitor.convert(monitor, 300);
    pmonitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.taskName"));

    @SuppressWarnings("unchecked")
    List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
    final EZEntityID entity = inputs.get(0);
    final CA7JobSchidSg ca7Sg = (CA7JobSchidSg) entity.getSegment(CA7JobSchidSg.class);
    final Integer jobId = ca7Sg.getJobId();
    final String schedulerId = ca7Sg.getSchedulerId();
    // The segment holds the scheduler id as text; non-numeric text throws NumberFormatException
    // here, before the try block.
    final Integer schedulerIdInt = Integer.valueOf(schedulerId);
    // INPUT_SCHID and INPUT_JOB_NAME are read back by CA7GraphInfo.getText to build the tab label.
    analysis.addContextValue("INPUT_SCHID", schedulerId);
    analysis.addContextValue("INPUT_JOB_NAME", ca7Sg.getJobName());
    EZSourceProjectIDSg prjSg = (EZSourceProjectIDSg) entity.getSegment(EZSourceProjectIDSg.class);
    analysis.addContextValue("ezsource prj sg", prjSg);
    final String prjName = prjSg.getProjectName();
    // Any exception from the project lookup or the locked run is logged and sent to GraphsErrorLog
    // rather than rethrown, so context values written before the failure remain.
    try
    {
      L.debug("will open project {}", prjName);
      IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
      IMFProjectHandler ph = service.getProjectHandler(prjName, null);
      
      if(!pmonitor.isCanceled())
      {
	      // The runnable gets the project's connection and runs while the project is held with a
	      // shared lock.
	      ph.executeWithLock(ph, new IMFRunnable()
	      {
	        @Override
	        public void run(EZSourceConnection conn, IProgressMonitor pmonitor)
	        {
	          SubMonitor sm = SubMonitor.convert(pmonitor, 200);
	          if(!sm.isCanceled())
	          {
		          // initial query, get directly processed backward
		          Set<Integer> jobIds = computeDBResults(conn, jobId, schedulerIdInt, null, sm.newChild(100));
		          sm.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.job.details.taskName"));
		          computeJobsDetails(conn, jobIds, sm.newChild(100));
		
		          Object path = analysis.getContextValue("selected path");
		          if(!sm.isCanceled())
		          {
				      // The export branch needs availableJobs to be set in the context; a path of
				      // only whitespace does not trigger it.
				      if(CA7Utils.isExportAllGraphs(analysis)
				        || (path != null && (!path.toString().trim().equals("")) ))
				      {
				        sm.setTaskName("computing information for export in csv");
				        @SuppressWarnings("unchecked")
				        List<CA7Job> alljobs = (List<CA7Job>) analysis.getContextListValue("availableJobs");
				        Set<Integer> allJobSet = new HashSet<Integer>();
				        for (CA7Job job : alljobs )
				        {
				          // This jobId is the loop job's id and hides the input job's id captured
				          // from processInputs.
				          Integer jobId = job.getJobId();
				          ParameterInfo[] pInfo = { ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER),
				            ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER) };
				          Object[] param = new Object[] { jobId, null };
				          String[][] schids = Utils.runStoredProcedure(conn, "EZViewer_CA7_Get_Available_SCHID", param, pInfo, null, null, sm);
				          Set<String> schidPerJob = new HashSet<String>();
				          if(schids != null && schids.length > 0)
				          {
					          for (String[] res : schids)
					          {
					            String sch = res[0];
					            // For job PAYROLL and scheduler id 5 the suffix is "PAYROLL_5", so
					            // each job and scheduler pair writes its own keys and leaves the
					            // displayed graph's plain keys untouched.
					            String suffix = job.getJobName().concat("_").concat(sch);
					            allJobSet.addAll(computeDBResults(conn, jobId, Integer.valueOf(sch), suffix, sm));
					            schidPerJob.add(sch);
					          }
				          }
				          // A job whose procedure returned no rows is recorded with an empty set.
				          CA7Utils.addContextValue(analysis, "available schids per job", job.getJobName(), schidPerJob);
				          // The job's own id joins the details set even when it has no scheduler
				          // ids.
				          allJobSet.add(jobId);
				        }
				        // Details are fetched for the available jobs and the related jobs found for
				        // them. They are written under the same JOB_INFORMATION key as the first call.
				        computeJobsDetails(conn, allJobSet, sm);
				      }
		          }
	          }
	        }
	      }, LockType.Shared, pmonitor.newChild(30));
      }
    }
    catch (Exception e)
    {
      L.error("while computing results", e);
      GraphsErrorLog.err(e.getMessage(), e);
    }

    pmonitor.setWorkRemaining(0);
  }

  /**
   * Runs the backward procedure, turns its rows into TriggerJobRelation entries, runs forward
   * queries for the scheduler ids under which the input job appears, then optionally adds job and
   * dataset dependencies; every result is stored under its key plus suffix and the collected job
   * ids are returned.
   */
  private Set<Integer> computeDBResults(EZSourceConnection conn, Integer jobId, Integer schedulerId, String suffix, SubMonitor monitor)
  {
    SubMonitor pmonitor = SubMonitor.convert(monitor, IProgressMonitor.UNKNOWN);
    // The same three-value array, with the last value null, is reused for the fallback forward
    // query when no backward row starts one.
    Object[] params = new Object[] { jobId, schedulerId, null };
    ParameterInfo[] paramInfo = { ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER),
      ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER),
      ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER) };

    pmonitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.backward.taskName"));
    String[][] backwardResults = Utils.runStoredProcedure(conn, CA7_GET_GRAPH_BACKWARD_SP_NAME, params, paramInfo, null, null, pmonitor.newChild(100));
    pmonitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.forward.taskName"));
    Set<Integer> jobIds = new HashSet<Integer>();
    // The input job is always part of the returned set, even with no backward rows.
    jobIds.add(jobId);

    List<TriggerJobRelation> backTriggered = new ArrayList<TriggerJobRelation>();
    // Holds every scheduler id already given a forward query, so each id is queried at most once
    // per call, and is later used to read the forward rows back.
    final Set<String> schids = new HashSet<String>();
    String[][] forward;

    boolean wasComputeForward = false;

    if (backwardResults != null)
    {
      // Columns used: 1 source id, 2 target id, 3 level, 4 source scheduler id, 5 target scheduler
      // id, 6 dataset, 7 scheduler id of the dataset trigger, 8 scheduler id the job runs under.
      boolean skip = true;
      // skip starts true: until a dataset row or a matching row is seen, job rows are kept only
      // when the absolute source scheduler id equals the requested one. With requested id 3 and
      // rows whose source ids are -7 then -3, the first is dropped and the second kept, after
      // which later rows are kept until a null target sets skip again.
      for (String[] result : backwardResults)
      {
        // store the part for dataset backward
        final String dsn = result[6];
        final String sourceId = result[1];
        final Integer sourceIdInt = Integer.valueOf(sourceId);
        if (Utils.filterNullValue(dsn) != null)
        {
          String triggerSchid = result[7];
          String jobSchid = result[8];
          // Dataset relations take the row level plus one, so level "2" is stored as 3.
          backTriggered.add(new TriggerJobRelation(dsn, sourceId, triggerSchid, jobSchid, Integer.parseInt(result[3]) + 1, true));
          // A dataset row triggers a forward query only when its source is the input job. The job's
          // scheduler id is parsed as a number and used for that query and its context key.
          if (jobId.equals(sourceIdInt) && (Utils.filterNullValue(jobSchid) != null) && (!schids.contains(jobSchid)))
          {
            final Integer[] param = new Integer[]
              {sourceIdInt, Integer.valueOf(jobSchid), null};
            computeForward(conn, jobSchid, param, paramInfo, schids, suffix, pmonitor.newChild(100));
            wasComputeForward = true;
          }
          // A dataset row ends skipping, so following job rows are kept whatever their scheduler
          // id.
          skip = false;
        }

        final String targetId = result[2];
        // A row without a target id is stored as a source-only relation and restarts skipping for
        // the rows after it.
        if (Utils.filterNullValue(targetId) == null)
        {
          skip = true;
          backTriggered.add(new TriggerJobRelation(result[1]));
        }
        else
        {
          final Integer targetIdInt = Integer.valueOf(targetId);
          final String sschid = result[4];
          int sschidIntValue = Integer.parseInt(sschid);
          // Only the comparison uses the magnitude; the relation below keeps the signed text.
          if (sschidIntValue < 0)
            sschidIntValue = -sschidIntValue;

          // while skipping, only rows whose source scheduler id matches the requested one are taken
          if (skip && !schedulerId.equals(sschidIntValue))
            continue;

          skip = false;
          String targetSchId = result[5];
          int tSchidIntValue = Integer.parseInt(targetSchId);
          backTriggered.add(new TriggerJobRelation(sourceId, targetId, sschid, targetSchId, Integer.valueOf(result[3])));

          // For "-4" the text becomes "4", so the dedupe set and the FORWARD key use the unsigned
          // id.
          if (tSchidIntValue < 0)
            targetSchId = String.valueOf(-tSchidIntValue);

          // A forward query is started only for rows whose target is the input job.
          if (jobId.equals(targetIdInt) && (Utils.filterNullValue(targetSchId) != null) && (!schids.contains(targetSchId)))
          {
            Integer[] param = new Integer[] {targetIdInt, Integer.valueOf(tSchidIntValue), null};
            computeForward(conn, targetSchId, param, paramInfo, schids, suffix, pmonitor.newChild(100));
            wasComputeForward = true;
          }
          // Only job rows that pass the skip check add their source id; dataset rows without a
          // target do not.
          jobIds.add(sourceIdInt);
        }
      }
    }

    // no forward query ran for the backward results, so go forward from the requested scheduler id
    if (!wasComputeForward)
      computeForward(conn, schedulerId.toString(), params, paramInfo, schids, suffix, pmonitor.newChild(100));

    // Both values are stored even when empty, so readers find a list and a set for every computed
    // suffix.
    CA7Utils.addContextValue(analysis, "BACKWARD PROCESSED JOBS", suffix, backTriggered);
    CA7Utils.addContextValue(analysis, "BACKWARD_SCHIDS", suffix, schids);

    for (String schId : schids)
    {
      // Each forward row's column 1 is a job id added to the set, so forward neighbours get
      // details and dependencies too.
      forward = (String[][]) analysis.getContextValue(CA7Utils.getKey("FORWARD".concat(schId), suffix));
      if(forward != null)
      {
        for (String[] result : forward)
        {
          jobIds.add(Integer.valueOf(result[1]));
        }
      }
    }

    // The dependency query receives every id gathered so far, and the ids it returns are added
    // before the dataset query runs.
    if (CA7Utils.isIncludeJobDep(analysis))
    {
      // then get the jobs inter-dependencies
      pmonitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.dependencies.taskName"));
      String[][] jobDependenciesOnJobResults = com.ez.cobol.callgraph.utils.Utils.runProc(conn, CA7_GET_JOBS_DEPENDENT_ON_JOBS_SELECTIVE_SP_NAME, jobIds, EZSourceDataType.Integer);
      CA7Utils.addContextValue(analysis, "JOB_DEPENDENCIES_JOBS", suffix, jobDependenciesOnJobResults);
      if (jobDependenciesOnJobResults != null)
      {
        for (String[] result : jobDependenciesOnJobResults)
        {
          jobIds.add(Integer.valueOf(result[1]));
        }
      }
    }
    pmonitor.worked(50);

    // Dataset dependencies cover all accumulated ids, including those found through job
    // dependencies.
    if (CA7Utils.isIncludeDS(analysis))
    {
      // then get the jobs dataset-dependencies for all the involved jobs
      pmonitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.dependencies.taskName"));
      String[][] jobDependenciesOnDatasetResults = com.ez.cobol.callgraph.utils.Utils.runProc(conn, CA7_GET_JOBS_DEPENDENT_ON_DATASETS_SELECTIVE_SP_NAME, jobIds, EZSourceDataType.Integer);
      CA7Utils.addContextValue(analysis, "JOB_DEPENDENCIES_DATASETS", suffix, jobDependenciesOnDatasetResults);
    }
    
    pmonitor.worked(50);
    pmonitor.setWorkRemaining(0);
    
    return jobIds;
  }

  /**
   * detail the jobs in the list
   * 
   * @param conn
   * @param jobIds
   * @param monitor
   */
  private void computeJobsDetails(EZSourceConnection conn, Set<Integer> jobIds, SubMonitor monitor)
  {
    // The result is stored without a suffix, so every call writes the same JOB_INFORMATION key. An
    // empty set makes no procedure call and leaves JOB_INFORMATION as it was.
    if (jobIds.isEmpty())
      return;
    SubMonitor pmonitor = SubMonitor.convert(monitor, 20);
    Integer procParam[] = { Integer.valueOf(1) };
    String[][] jobInfoResults = com.ez.cobol.callgraph.utils.Utils.runStoredProcedure(conn, "EZViewer_CA7_JobsInfo_Selective", procParam, jobIds, EZSourceDataType.Integer, pmonitor.newChild(10));
    // The key has no suffix, so this write replaces any earlier job details.
    analysis.addContextValue("JOB_INFORMATION", jobInfoResults);
    pmonitor.setWorkRemaining(0);
    
  }

  /**
   * Runs the forward procedure with the given parameters, stores its rows under FORWARD plus
   * schedulerId and the suffix, then records the id in schids so callers do not query it again;
   * the id is recorded even when no rows come back.
   */
  private void computeForward(EZSourceConnection conn, final String schedulerId, Object[] params, ParameterInfo[] pInfo, Set<String> schids, String suffix, SubMonitor monitor)
  {
    SubMonitor pmonitor = SubMonitor.convert(monitor, 150);
    String[][] forwardResults = Utils.runStoredProcedure(conn, CA7_GET_GRAPH_FORWARD_SP_NAME, params, pInfo, null, null, pmonitor.newChild(100));
    CA7Utils.addContextValue(analysis, "FORWARD".concat(schedulerId), suffix, forwardResults);
    schids.add(schedulerId);
    pmonitor.worked(50);
  }

  @Override
  protected TSCommand doLayout(int type, TSEGraph graph)
  {
    TSCommand layoutCommand = null;
    switch (type)
    {
      // Layout type 1 uses the CA7 model's custom hierarchical command; every other type goes to
      // the base class.
      case 1:
        L.debug("do specific constraints layout");
        layoutCommand = ((CA7GraphModel) graphModel).createCustomHLayoutCommand(graph);
        break;
      default:
        layoutCommand = super.doLayout(type, graph);
        break;
    }
    return layoutCommand;
  }

 
  @Override
  protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result)
  {
    SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
    monitor.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "dolayout.taskName"));

    IStatus statusResult = super.finalTSGraphOperations(pmonitor.newChild(50), result);
    // Filters are initialised only when filter info exists; nodes from all structure-view sets are
    // merged into a HashSet, so a node in several sets appears once.
    if (gfi != null)
    {
      Collection<TSGraphMember> allNodes = new HashSet<TSGraphMember>();
      Collection<Set<TSENode>> nodesSetsList = graphModel.getOutForStructView().values();
      for (Set<TSENode> nodesSet : nodesSetsList)
      {
        allNodes.addAll(nodesSet);
      }
      gfi.initFilters(graphManager, graphModel.getGraph(), canvas, (TSEOverviewComponent) graphInfo.getOverviewComponent(), allNodes);
    }
    
    pmonitor.setWorkRemaining(0);
    return statusResult;
  }

  // make actions based on available info about the graph itself

  @Override
  public void makeGraphActions()
  {
    super.makeGraphActions();
    createEdgesActions();
    createIconActions();
  }

  @SuppressWarnings("boxing")
  @Override
  public List<Separator> getMenuItems()
  {
    // CA7 edge and icon entries come after the base menu items.
    List<Separator> menus = super.getMenuItems();
    contributeEdgesEntries(menus);
    contributeIconEntries(menus);
    return menus;
  }

  @Override
  public List<Separator> getToolBarItems()
  {
    List<Separator> defaultTools = super.getToolBarItems();
    // On the toolbar the CA7 entries come first, then a separator, then the base tools.
    List<Separator> toolbars = new ArrayList<Separator>();
    contributeEdgesEntries(toolbars);
    contributeIconEntries(toolbars);
    toolbars.add(new Separator());

    toolbars.addAll(defaultTools);
    return toolbars;
  }

  @Override
  public void changeActionsState(boolean state)
  {
    super.changeActionsState(state);
    changeEdgesActionsState();
    changeIconsActionsState(state);
  }

  private void addFilters(GraphFilterInfo gfi)
  {
  }

  /**
   * Supplies tab text, tooltip, icon and legend, reading values that processInputs put in the
   * analysis context.
   */
  class CA7GraphInfo extends GraphInfoAdapter
  {
    /**
     * Handed to the legend builder; assigned only through setGraphFilterInfo.
     */
    GraphFilterInfo gfi = null;
    String tabName;

    public CA7GraphInfo(EZEntityID id)
    {
      super(id);
    }

    @Override
    public Image getImage()
    {
      // The image is created on first request and reused afterwards.
      if (image == null)
      {
        image = Activator.getImageDescriptor("icons/ca7.png").createImage();
      }
      return image;
    }

    @Override
    public String getText()
    {
      final ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
      StringBuilder sb = new StringBuilder();
      String schid4Print = null;
      Object schid = analysis.getContextValue("selectedSchID");
      // When selectedSchID is set it is a list whose first element's listable name is shown;
      // otherwise the INPUT_SCHID stored by processInputs is used.
      if (schid != null)
        schid4Print = (((BaseMainframeResource4GUI) ((List<?>) schid).get(0)).getObject().getListableName());
      else
      {
        schid = analysis.getContextValue("INPUT_SCHID");
        schid4Print = schid.toString();
      }
      String jobName = (String) analysis.getContextValue("INPUT_JOB_NAME");
      // The job and scheduler part is added only when a job name is stored; the project label is
      // always appended.
      if (jobName != null)
      {
        if (schid != null)
          sb.append(Messages.getString(CA7GraphAnalysisJob.class, "job.schid", new String[] {jobName, schid4Print}));
      }
      sb.append(Messages.getString(CA7GraphAnalysisJob.class, "tab.lbl", new String[] {ezsourcePrj.getName()}));
      // Cached so getTooltip can return the same text; getTooltip depends on getText having run
      // first.
      this.tabName = sb.toString();
      return this.tabName;
    }

    @Override
    public String getTooltip()
    {
      StringBuffer buf = new StringBuffer(tabName);
      return buf.toString();
    }

    @Override
    public ISelectionListener getSelectionListener()
    {
      return null;
    }

    // builds the scrollable legend panel
    @Override
    public ComponentBuilderInterface getLegendControl()
    {

      return new ComponentBuilderInterface()
      {
        @Override
        public Composite buildComponent(Composite parent)
        {
          // The legend sits in a scrolled composite whose minimum size is the packed legend size,
          // so scrollbars appear when the area is smaller.
          ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
          // Assigns the inherited legend field, which getPercent reads later.
          legend = new LegendPanel(sc, SWT.NONE);
          legend.setImageDescriptorProvider(new ImageDescriptorProvider()
          {
            @Override
            public ImageDescriptor getImageDescriptor(String image)
            {
              return Activator.getImageDescriptor(image);
            }
          });
          int uiStyle = CA7GraphAnalysisJob.this.graphModel.getUIStyle();

          CA7Utils.addEntriesToLegend(graphModel, legend, uiStyle, gfi);
          sc.setContent(legend);
          sc.setExpandHorizontal(true);
          sc.setExpandVertical(true);
          legend.pack();
          sc.setMinSize(legend.getSize());

          return sc;
        }

        @Override
        public int getPercent()
        {
          int legendW = legend.getSize().x;
          int x = legend.getParent().getParent().getSize().x;
          // Returns the width share left beside the legend: a grandparent width of 800 and legend
          // width of 200 give 100 * 600 / 800 = 75, using integer division.
          return (100 * (x - legendW)) / x;
        }
      };
    }

    @Override
    public boolean hasLegend()
    {
      return true;
    }

    public void setGraphFilterInfo(GraphFilterInfo gfi)
    {
      this.gfi = gfi;
    }

    public GraphFilterInfo getGraphFilterInfo()
    {
      return gfi;
    }

  }
}
