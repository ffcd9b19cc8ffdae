/*
 * Builds the CA7 path graph between two scheduled jobs and records the data it needs as analysis
 * context values that the graph model and tab label read later. The constructor wires the graph
 * info, the model and a mouse hook. computeResults reads a start job, its scheduler and an end job
 * from the first input entity, then under a shared project lock runs stored procedures for path
 * edges and job details. When all graphs are exported or a path is selected, it also collects each
 * job's SCHIDs and the paths from that job to every available job. Layout type 1 uses the model's
 * custom layout, filters are initialised after layout, and menus and toolbars add edge and icon
 * actions.
 */
package com.ez.graphs.ca7.path;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.ParameterDirection;
import com.ez.ezdao.api.ParameterInfo;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.ca7.flow.CA7GraphAnalysisJob;
import com.ez.graphs.ca7.model.CA7Job;
import com.ez.graphs.ca7.model.CA7JobSchidSg;
import com.ez.graphs.ca7.model.TriggerJobRelation;
import com.ez.graphs.ca7.utils.CA7Utils;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.GraphsErrorLog;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.internal.utils.ServiceUtils;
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

/**
 * Job to process the CA7 path analysis
 * 
 *
 */
@SuppressWarnings({"unchecked","rawtypes", "restriction"})
public class CA7PathGraphAnalysisJob extends GraphAnalysisJob {

	private static final Logger L = LoggerFactory.getLogger(CA7PathGraphAnalysisJob.class);

	// mouse data processing support
	private MainframeMouseActionsHook mouseActionsHook = null;

	//SP names
	private static final String CA7_GET_ALL_PATHS_SP_NAME = "EZViewer_CA7_AllPathsBetween";

	//separator between different values that will form a string
	private static final String SEPARATOR = "_";

	/**
	 * public constructor
	 * 
	 * @param id
	 */
	public CA7PathGraphAnalysisJob(EZEntityID id) {
		super(id);
		// The hook must exist before initGraphDetails runs, because the content provider created
		// there is built around it.
		mouseActionsHook = new MainframeMouseActionsHook(id);
		initGraphDetails();
	}

	/**
	 * Initialize the graph details
	 */
	@Override
	protected void initGraphDetails() {
		// Runs from the constructor, so graphInfo and graphModel are replaced before the
		// superclass step; a content provider is only installed when the graph info has none yet.
		graphInfo = new CA7GraphInfo(id);
		graphInfo.setCloseHook(this);
		graphModel = new CA7PathGraphModel(new AnalysisGraphManager(), analysis);
		if (graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
		}

		super.initGraphDetails();
	}
	
	@Override
	public void buildComponents(Composite composite) {
		super.buildComponents(composite);
		// The custom mouse tool becomes the default, so canvas clicks go through the hook; the
		// hook only receives the analysis, select job, info and model here, after the components
		// exist.
		canvas.getToolManager().register("mouse", new EZMouseTool( mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
		mouseActionsHook.setAnalysis(analysis);
		mouseActionsHook.setSelectJob(selectJob);  
		mouseActionsHook.setGraphInfo(graphInfo);
		mouseActionsHook.setGraphModel(graphModel);
	}

	/**
	 * Override the computeResults to process the inputs and compute the data from the DB.
	 * 
	 */
	@Override
	protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor) {
		L.debug("ca7 graph - computeResults");
		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		pmonitor.setTaskName(Messages.getString(CA7PathGraphAnalysisJob.class, "collectingData.taskName"));
		processInputs(pmonitor.newChild(100));
		pmonitor.setWorkRemaining(0);
	}


	/**
	 * Process the inputs 
	 */
	private void processInputs(final IProgressMonitor monitor) {
		final SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		pmonitor.setTaskName(Messages.getString(CA7PathGraphAnalysisJob.class, "process.input.taskName"));
		// Only the first input entity is read, so the list must hold at least one entry.
		List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
		EZEntityID entity = inputs.get(0);

		//get view input parameters ( first and last job ID)
		List<EZSegment> segments = entity.getSegments();
		CA7JobSchidSg firstCA7Sg = null;
		CA7JobSchidSg lastCA7Sg = null;
		// Takes the first CA7JobSchidSg segment as the path start and the second as the path end,
		// ignoring any later ones; the entity must carry at least two such segments for the reads
		// below.
		for(EZSegment seg:segments){
			if(!seg.isOfType(CA7JobSchidSg.class)){
				continue;
			}
			if(firstCA7Sg!=null){
				lastCA7Sg = (CA7JobSchidSg)seg;
				break;
			}
			firstCA7Sg = (CA7JobSchidSg)seg;
		}
		final Integer firstJobId = firstCA7Sg.getJobId();
		final String firstScheduler = firstCA7Sg.getSchedulerId();
		// The segment keeps the scheduler as a string, but the path procedure takes an integer, so
		// it must be numeric.
		final Integer firstSchedulerId = Integer.valueOf(firstScheduler);
		final Integer lastJobId = lastCA7Sg.getJobId();
		// These values feed CA7GraphInfo.getText, which builds the tab label from them.
		analysis.addContextValue("INPUT_SCHID", firstScheduler);
		analysis.addContextValue("INPUT_JOB_NAME", firstCA7Sg.getJobName());
		analysis.addContextValue("SECOND_INPUT_JOB_NAME", lastCA7Sg.getJobName());
		
		//get project info
		EZSourceProjectIDSg prjSg = (EZSourceProjectIDSg)entity.getSegment(EZSourceProjectIDSg.class);
		analysis.addContextValue("ezsource prj sg", prjSg);
		// 30 of the 100 units cover reading inputs; the locked database work gets the remaining
		// 70.
		pmonitor.worked(30);
		String prjName = prjSg.getProjectName();

		//compute data
		try {
			L.debug("will open project {}", prjName);
			IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
			IMFProjectHandler ph = service.getProjectHandler(prjName, null);
			if(!pmonitor.isCanceled()){
				// The runnable splits its 200 units evenly between path computation and job
				// details; the export branch reuses the same monitor without new children.
				ph.executeWithLock(ph, new IMFRunnable() {
					public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
						SubMonitor sm = SubMonitor.convert(pmonitor, 200);
						if(sm.isCanceled()) {
							return;
						}
						//compute DB results
						Set<Integer> jobIds = computeDBResults(conn, firstJobId, firstSchedulerId, lastJobId, null, sm.newChild(100));

						// The main path's details are stored under JOB_INFORMATION before any
						// export work, so they are already set when the method returns early
						// below.
						sm.setTaskName(Messages.getString(CA7GraphAnalysisJob.class, "compute.job.details.taskName"));
						//compute jobs details
						computeJobsDetails(conn, jobIds, sm.newChild(100));
						Object path = analysis.getContextValue("selected path");
						// Stops here unless every graph is exported or a non-blank path is
						// selected, so the main graph needs only the first two procedure calls.
						if(sm.isCanceled() || (!CA7Utils.isExportAllGraphs(analysis) && (path==null || path.toString().trim().equals("")))){
							//continue only when exporting all graphs or when a path is selected, to retrieve all available SCHID
							return;
						}
						sm.setTaskName("computing information for export in csv");
						// The list of available jobs is read from the analysis context and must be
						// present to reach this loop.
						List<CA7Job> alljobs = (List<CA7Job>)analysis.getContextListValue("availableJobs");

						//used when getting job information
						Set<Integer> allJobSet = new HashSet<>();

						for(CA7Job job:alljobs){
							Integer jobId = job.getJobId();
							Object[] param = new Object[] { jobId };
							// Each returned row holds a SCHID for this job in its first column.
							String[][] schids = Utils.runStoredProcedure(conn, "EZViewer_CA7_Path_Available_SCHID", param, null, null, sm);
							Set<String> schidPerJob = new HashSet<>();
							if(schids!=null && schids.length > 0){
								for(String[] res:schids){
									String sch = res[0];
									for(CA7Job lastJob:alljobs){
										// For job A, SCHID 5 and end job B the suffix is "A_5_B",
										// keeping each path result apart under the shared context
										// key.
										String suffix = job.getJobName().concat(SEPARATOR).concat(sch).concat(SEPARATOR).concat(lastJob.getJobName());
										allJobSet.addAll(computeDBResults(conn, jobId, Integer.valueOf(sch), lastJob.getJobId(), suffix, sm));
									}
									schidPerJob.add(sch);
								}
							}
							// Jobs without SCHIDs still get an entry, holding an empty set.
							CA7Utils.addContextValue(analysis, "available schids per job", job.getJobName(), schidPerJob);
							// The job itself is added even when it has no paths, so its details
							// are still fetched.
							allJobSet.add(jobId);
						}
						// Details are fetched for the available jobs and the jobs on their paths,
						// and stored under the same JOB_INFORMATION key as the first call.
						computeJobsDetails(conn, allJobSet, sm); 
					}
				}, LockType.Shared, pmonitor.newChild(70));
			}
		}
		catch (Exception e) {
			// Failures are logged and reported but not rethrown, so the job goes on with whatever
			// context values were already stored.
			L.error("while computing results", e);
			GraphsErrorLog.err(e.getMessage(), e);
		}

		pmonitor.setWorkRemaining(0);
	}


	/**
	 * compute results from the DB
	 * 
	 * @param conn
	 * @param firstJobId
	 * @param firstSchedulerId
	 * @param lastJobId
	 * @param suffix - if the case - multiple information per job are needed, each for a different SCHID, add the SCHID after this parameter to make it unique
	 * @param monitor
	 */
	private Set<Integer> computeDBResults(EZSourceConnection conn, final Integer firstJobId, final Integer firstSchedulerId,
			final Integer lastJobId, final String suffix, final SubMonitor monitor) {

		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		pmonitor.setTaskName(Messages.getString(CA7PathGraphAnalysisJob.class, "compute.paths.taskName"));

		//IN fisrtJobId Integer, @variableName  - job first param
		//IN lastJobId Integer,  @variableName2 - job last param 
		//IN firstSchedulerId Integer, @variableName3 - first job scheid
		//IN maxDepth Integer,   @variableName4 - no of intermediary jobs
		Set<Integer> jobIds = new HashSet<>();

		// Four integer inputs in the order start job, end job, scheduler, depth; the depth is
		// passed as null.
		ParameterInfo pInfo[] = new ParameterInfo[] { ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER), ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER),
				ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER), ParameterInfo.newParam(ParameterDirection.Input, Types.INTEGER) };
		Object[] params = new Object[] { firstJobId, lastJobId, firstSchedulerId, null };

		// Columns used per row: 1 source id, 2 target id, 3 level, 4 and 5 passed through to the
		// relation, 6 dependency type.
		String[][] pathResults = com.ez.mainframe.data.utils.Utils.runStoredProcedure(conn, CA7_GET_ALL_PATHS_SP_NAME, params, pInfo, null, null, pmonitor.newChild(100));
		pmonitor.worked(70);
		if(pathResults != null){
			List<TriggerJobRelation> pathTriggers= new ArrayList<>();
			for(String[] result:pathResults){
				String sourceId = result[1];
				String targetId = result[2];
				Integer targetIdInt = Integer.valueOf(targetId);
				
				// A row without a source yields a relation holding only the target, so that job
				// still enters the set.
				if(com.ez.mainframe.data.utils.Utils.filterNullValue(sourceId) != null){
					Integer sourceIdInt = Integer.valueOf(sourceId);
					Integer dependencyType = com.ez.mainframe.data.utils.Utils.filterNullValue(result[6]) != null ? Integer.valueOf(result[6]) : null;
					// The level is shifted by one, so a column value of "0" becomes 1; a null
					// dependency column gives a null type.
					pathTriggers.add(new TriggerJobRelation(sourceId, targetId, result[4], result[5], Integer.parseInt(result[3]) + 1,dependencyType));
					jobIds.add(sourceIdInt);
					jobIds.add(targetIdInt);
				}
				else{
					pathTriggers.add(new TriggerJobRelation(targetId));
					jobIds.add(targetIdInt);
				}
			}
			
			// The suffix is null for the main path, so the export results sit beside it under
			// distinct suffixes; when the procedure returns nothing, no value is stored and an
			// empty set is returned.
			CA7Utils.addContextValue(analysis, "PATHS ANALYSIS PROCESSED JOBS", suffix, pathTriggers);
		}
		else{
			L.debug("no results for all path analysis");
		}
		pmonitor.setWorkRemaining(0);
		return jobIds;
	}

	/**
	 * Retrieve the details of the given jobs
	 * 
	 * @param conn
	 * @param jobIds
	 * @param monitor
	 */
	private void computeJobsDetails (EZSourceConnection conn, Set<Integer> jobIds, final SubMonitor monitor) {
		// With no ids the procedure is skipped and JOB_INFORMATION keeps the value from any
		// earlier call.
		if(jobIds.isEmpty()){
			return;
		}
		SubMonitor pmonitor = SubMonitor.convert(monitor, 20);
	
		Integer[] procParam = {Integer.valueOf(1)};
		// The procedure gets the constant parameter 1 plus the job ids passed as an integer list.
		String[][] jobInfoResults = Utils.runStoredProcedure(conn, "EZViewer_CA7_JobsInfo_Selective", procParam , jobIds, EZSourceDataType.Integer, pmonitor.newChild(10));
		// Each call overwrites the previous value, so the stored details are from the last call
		// with ids.
		analysis.addContextValue("JOB_INFORMATION", jobInfoResults);
		pmonitor.setWorkRemaining(0);
	}

	@Override
	protected TSCommand doLayout(int type, TSEGraph graph) {
		TSCommand layoutCommand = null;
		// Type 1 asks the model for its custom layout command; every other type uses the inherited
		// layout.
		switch (type) {
		// specific constraints layout
		case 1:
			L.debug("do specific constraints layout");
			layoutCommand = ((CA7PathGraphModel) graphModel).createCustomHLayoutCommand(graph);
			break;
		default:
			layoutCommand = super.doLayout(type,graph);
			break;
		}
		return layoutCommand;
	}

	/**
	 * Filters and filters menu are computed here
	 */
	@Override
	protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);
		monitor.setTaskName(Messages.getString(CA7PathGraphAnalysisJob.class, "dolayout.taskName"));

		// Half the work goes to the inherited layout steps; the filters are built afterwards from
		// the nodes placed there.
		IStatus statusResult = super.finalTSGraphOperations(pmonitor.newChild(50), result);

		if (gfi != null) {
			// A set merges nodes that occur in several structure-view groups, so each node is
			// passed to the filters once.
			Collection<TSGraphMember> allNodes = new HashSet<TSGraphMember>();
			Collection<Set<TSENode>> nodesSetsList = graphModel.getOutForStructView().values();
			for (Set<TSENode> nodesSet : nodesSetsList) {
				allNodes.addAll(nodesSet);
			}
			gfi.initFilters(graphManager, graphModel.getGraph(), canvas, (TSEOverviewComponent) graphInfo.getOverviewComponent(), allNodes);
		}
		pmonitor.setWorkRemaining(0);
		return statusResult;
	}

	@Override
	public void makeGraphActions() {
		super.makeGraphActions();
		createEdgesActions();
		createIconActions();
	}

	@Override
	public List getMenuItems() {
		List menus = super.getMenuItems();
		contributeEdgesEntries(menus);
		contributeIconEntries(menus);
		return menus;
	}

	@Override
	public List getToolBarItems() {
		List defaultTools = super.getToolBarItems();

		// Unlike the menus, the toolbar puts the edge and icon entries first, then a separator,
		// then the default tools.
		List toolbars = new ArrayList();
		contributeEdgesEntries(toolbars);
		contributeIconEntries(toolbars);
		toolbars.add(new Separator());
		toolbars.addAll(defaultTools);
		return toolbars;
	}

	@Override
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		changeEdgesActionsState();
		changeIconsActionsState(state);
	}

	// Supplies the tab's icon, label, tooltip, legend and filter info for this graph.
	class CA7GraphInfo extends GraphInfoAdapter {

		//the filter info
		GraphFilterInfo gfi = null;

		//the tab name
		String tabName;

		public CA7GraphInfo(EZEntityID id) {
			super(id);
		}

		public Image getImage() {
			// The image is created once and cached in the inherited field.
			if (image == null) {
				image = Activator.getImageDescriptor("icons/ca7.png").createImage();
			}
			return image;
		}

		public String getText() {
			ProjectInfo ezsourcePrj = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");

			StringBuilder sb = new StringBuilder();
			String schid4Print = null;
			// A SCHID chosen in the path action takes priority and is shown by the listable name
			// of the list's first element; otherwise the scheduler stored by processInputs is
			// used.
			Object schid = analysis.getContextValue("selectedSchID");//coming from path analysis action
			if(schid!=null){
				schid4Print = ((BaseMainframeResource4GUI)((List)schid).get(0)).getObject().getListableName();
			}
			else{
				schid = analysis.getContextValue("INPUT_SCHID"); //get the value from when the tab is created
				schid4Print = schid.toString();
			}
			String jobName = (String)analysis.getContextValue("INPUT_JOB_NAME");
			String lastjobName = (String)analysis.getContextValue("SECOND_INPUT_JOB_NAME");
			if(jobName!=null && schid != null ){
				// The job, end job and SCHID prefix is added only when a start job name was
				// stored; the project name is always appended.
				sb.append(Messages.getString(CA7PathGraphAnalysisJob.class, "path.job.schid", new Object[]{jobName,lastjobName,schid4Print} ));
			}
			sb.append(Messages.getString(CA7PathGraphAnalysisJob.class, "tab.lbl", new String[]{ezsourcePrj.getName()}));
			// getTooltip returns the label built by the most recent call here.
			tabName = sb.toString();
			return tabName;
		}

		public String getTooltip() {
			StringBuffer buf = new StringBuffer(tabName);
			return buf.toString();
		}

		public ISelectionListener getSelectionListener() {
			return null;
		}

		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {
				public Composite buildComponent(Composite parent) {
					ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
					// The legend is kept in an inherited field, which getPercent reads later for
					// sizing.
					legend = new LegendPanel(sc, SWT.NONE);
					legend.setImageDescriptorProvider(new ImageDescriptorProvider() {
						public ImageDescriptor getImageDescriptor(String image) {
							return Activator.getImageDescriptor(image);
						}
					});
					int uiStyle = graphModel.getUIStyle();

					CA7Utils.addEntriesToLegend(graphModel, legend, uiStyle, gfi);

					sc.setContent(legend);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					legend.pack();
					sc.setMinSize(legend.getSize());
					return sc;
				}

				public int getPercent() {
					int legendW = legend.getSize().x;
					int x = legend.getParent().getParent().getSize().x;
					// Returns the share of the container width left beside the legend, e.g. a
					// width of 800 with a legend of 200 gives 100 * 600 / 800 = 75.
					return 100 * (x - legendW) / x;
				}
			};
		}

		public boolean hasLegend() {
			return true;
		}

		public void setGraphFilterInfo(GraphFilterInfo gfi) {
			this.gfi = gfi;
		}

		public GraphFilterInfo getGraphFilterInfo() {
			return gfi;
		}
	}
	
	private void addFilters(GraphFilterInfo gfi){
	}
}
