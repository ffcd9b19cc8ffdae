package com.ez.graphs.ca7.path;

import com.ez.graphs.ca7.model.CA7Job;
import com.ez.graphs.ca7.model.TriggerJobRelation;
import com.ez.graphs.ca7.utils.CA7EdgeLegendInfo;
import com.ez.graphs.ca7.utils.CA7NodeLegendInfo;
import com.ez.graphs.ca7.utils.CA7Utils;
import com.ez.graphs.ca7.utils.CA7Utils.Type;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.Quartet;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.properties.CA7JobNode;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;
import com.tomsawyer.interactive.TSInteractivePreferenceTailor;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.editing.TSBaseLayoutWorker;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.interactive.command.editing.TSSwingLayoutWorker;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

import images.LoadSVGImage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CA7 path graph building data.
 *
 */
public class CA7PathGraphModel extends AbstractAnalysisGraphModel {

	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2016.\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
					+ "restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

	/** the logger instance */
	private static final Logger L = LoggerFactory.getLogger(CA7PathGraphModel.class);

	/** separator used when building the export file suffix */
	private static final String SEPARATOR = "_"; //$NON-NLS-1$

	/** the Tom Sawyer "level" to indicate by "order" of the source node */
	private static final String LAYOUT_LEVEL = "LEVEL"; //$NON-NLS-1$

	/** nodes grouped according to their TS "level" */
	private Map<Integer, List<TSENode>> tsNodeLevels = new HashMap<>();

	private CA7PathGraphAnalysis analysis;

	/** job details keyed by job id */
	private Map<String, String[]> jobDetails = new HashMap<>();

	/**
	 * Constructor.
	 *
	 * @param graphManager - One graph manager per Tab.. shared by all the graphs.
	 * @param analysis
	 */
	public CA7PathGraphModel(AnalysisGraphManager graphManager, AbstractSharedAnalysis analysis) {
		this.graphManager = graphManager;
		// The analysis must be a CA7PathGraphAnalysis or the cast throws; every context lookup
		// below goes through this typed field.
		this.analysis = (CA7PathGraphAnalysis) analysis;
		initialize();
	}

	private void initialize() {
		// Batik must be initialized before setUIAttributes loads the SVG node images, and this is
		// done only once per process.
		if (TSESVGImage.isBatikInitialized() == false) {
			TSESVGImage.initBatik();
		}
		this.graph = (TSEGraph) ((AnalysisGraphManager) this.graphManager).addGraph();
	}

	private void initGraph() {
		this.graph = (TSEGraph) ((AnalysisGraphManager) this.graphManager).addGraph();
		this.outForGISV.clear();
		this.tsNodeLevels.clear();
		this.nodeTypesSetForLegend.clear();
		// The cleared set is published under the legend key, and the nodes and edges created later
		// add their legend entries to this same set.
		this.graphManager.setAttribute("node types set for legend", this.nodeTypesSetForLegend);
		this.edgeTypesSetForLegend.clear();
		this.graphManager.setAttribute("edge types set for legend", this.edgeTypesSetForLegend);
	}

	public void clear() {
		this.graph = (TSEGraph) ((AnalysisGraphManager) this.graphManager).addGraph();
		this.outForGISV.clear();
		this.tsNodeLevels.clear();
		this.nodeTypesSetForLegend.clear();
		this.graphManager.setAttribute("node types set for legend", this.nodeTypesSetForLegend);
		this.edgeTypesSetForLegend.clear();
		this.graphManager.setAttribute("edge types set for legend", this.edgeTypesSetForLegend);
	}

	/**
	 * Main method that loads the graph.
	 *
	 * @param monitor - the progress monitor
	 */
	public void loadGraph(IProgressMonitor monitor) {
		SubMonitor pmonitor = SubMonitor.convert(monitor, 200);
		pmonitor.setTaskName(Messages.getString(CA7PathGraphModel.class, "loading.graph")); //$NON-NLS-1$
		TSNodeBuilder nodeBuilder = this.graphManager.getNodeBuilder();
		nodeBuilder.setResizability(2 | 1);
		TSEdgeBuilder edgeBuilder = this.graphManager.getEdgeBuilder();

		// we load all the inventory at once in batch mode
		this.graphManager.startBatchProcessing(true);
		// Rows are cleared first so job details from an earlier load never mix with the current
		// context.
		jobDetails.clear();
		processJobDetails();
		pmonitor.worked(50);

		Object path = this.analysis.getContextValue("selected path");
		// This builds one graph for every job, schedule id and last job combination. For example,
		// 3 jobs with 2 schids each give 3 × 2 × 3 = 18 builds, each exported by buildGraph under
		// its own suffix.
		if (CA7Utils.isExportAllGraphs(analysis) || (path != null && !path.toString().trim().equals(""))) {
			List<CA7Job> alljobs = this.analysis.getContextListValue("availableJobs");
			for (CA7Job job : alljobs) {
				String jobName = job.getJobName();
				@SuppressWarnings("unchecked")
				Set<String> schids = (Set<String>) analysis.getContextValue(
						new StringBuilder("available schids per job").append(jobName).toString());
				for (String schid : schids) {
					for (CA7Job lastjob : alljobs) {
						// The suffix has the form job_schid_lastjob, for example "JOBA_001_JOBZ".
						// It is both the context key suffix and the export file name.
						String suffix = jobName.concat(SEPARATOR).concat(schid).concat(SEPARATOR)
								.concat(lastjob.getName());
						buildGraph(suffix, nodeBuilder, edgeBuilder, pmonitor);
					}
				}
			}
		}

		// This default build runs after the export builds so it is the last to replace this.graph,
		// leaving the current selection as the displayed graph. The current-graph export below
		// writes that same graph.
		buildGraph(null, nodeBuilder, edgeBuilder, pmonitor.newChild(140));
		if (CA7Utils.isExportCurrentGraph(analysis)) {
			String schid = (String) this.analysis.getContextValue("INPUT_SCHID");
			String jobName = (String) this.analysis.getContextValue("INPUT_JOB_NAME");
			String lastJobName = (String) this.analysis
					.getContextValue("SECOND_INPUT_JOB_NAME");

			String suffix = jobName.concat(SEPARATOR).concat(schid).concat(SEPARATOR).concat(lastJobName);
			CA7Utils.writeInFile(suffix, this.graph);
		}
		this.graphManager.endBatchProcessing();
		pmonitor.setWorkRemaining(0);
	}

	private void buildGraph(String suffix, TSNodeBuilder nodeBuilder, TSEdgeBuilder edgeBuilder,
			IProgressMonitor monitor) {
		SubMonitor pmonitor = SubMonitor.convert(monitor, 300);
		pmonitor.setTaskName(Messages.getString(CA7PathGraphModel.class, "initializing")); //$NON-NLS-1$
		// Each build starts from a fresh graph and empty levels and legends, so the export builds
		// don't leak nodes into each other or into the final graph.
		initGraph();
		Map<String, TSENode> nodes = new HashMap<>();

		pmonitor.setTaskName(Messages.getString(CA7PathGraphModel.class, "loading.path.graph")); //$NON-NLS-1$
		@SuppressWarnings("unchecked")
		List<TriggerJobRelation> pathResults = (ArrayList<TriggerJobRelation>) this.analysis
				.getContextValue(CA7Utils.getKey("PATHS ANALYSIS PROCESSED JOBS", suffix));
		// Export is set only when at least one relation has a target, so a list of source-only
		// relations is never written out.
		boolean export = false;
		if (pathResults != null) {
			for (TriggerJobRelation relation : pathResults) {
				String sourceId = relation.getSourceJobId();
				TSENode sNode = getOrCreateJobTSNode(nodeBuilder, sourceId, nodes);

				String targetId = relation.getTargetJobId();
				// A relation without a target still adds its source node, but gives it no edge and
				// no level, so that node gets no layout constraint.
				if (targetId != null) {
					TSENode tNode = getOrCreateJobTSNode(nodeBuilder, targetId, nodes);

					String tschid = relation.getTschid();
					String sschid = relation.getSschid();
					Integer dependencyType = relation.getDependencyType();
					getOrCreateEdge(edgeBuilder, sNode, tNode, sschid, tschid, dependencyType);

					// The level must be non-null because ord + 1 unboxes it. A target sits one
					// level below its source, for example source 2 → target 3.
					Integer ord = relation.getTsSourceLevel();
					addLevel(sNode, ord);
					addLevel(tNode, ord + 1);
					export = true;
				}
			}
		} else {
			// The placeholder appears only when the context has no value at all. An empty list
			// leaves an empty graph.
			TSENode node = (TSENode) this.graph.addNode();
			node.setName(NO_RESULTS_NODE_LABEL);
		}
		pmonitor.worked(100);

		// Only suffixed builds are exported here; the null-suffix default build never writes in
		// this method.
		if (export && suffix != null) {
			Object path = this.analysis.getContextValue("selected path");
			if (path == null || path.toString().trim().equals("")) {
				CA7Utils.writeInFile(suffix, this.graph);
			} else {
				writeGraphToFile(this.graph, suffix, path.toString());
			}
		}
		pmonitor.setWorkRemaining(0);
	}

	private void processJobDetails() {
		String[][] jobsInfo = (String[][]) analysis.getContextValue("JOB_INFORMATION");
		// With no job information the map stays empty, and getCA7JobInformation then has no row
		// for any job id.
		if (jobsInfo == null) {
			return;
		}
		for (String[] info : jobsInfo) {
			// The first column is the job id key. A later row with the same id replaces the
			// earlier one.
			jobDetails.put(info[0], info);
		}
	}

	/**
	 * Creates the layout command for the graph model. We create our own vertical levels.
	 *
	 * @param graph - the graph
	 * @return the layout command
	 */
	public TSCommand createCustomHLayoutCommand(TSDGraph graph) {
		TSELayoutCommand layoutCommand = null;
		TSServiceInputData inputData = ((AnalysisGraphManager) graphManager).inputData;

		// create the layout input tailor
		TSLayoutInputTailor inputTaylor = new TSLayoutInputTailor(inputData, this.graphManager);

		// constraints for node order per LEVEL
		Set<Integer> keys = tsNodeLevels.keySet();
		List<Integer> keysList = new ArrayList<>(keys);
		// Keys come from a HashMap, so they are sorted to pair adjacent levels in order. Gaps are
		// allowed: [0, 1, 3] gives the pairs (0,1) and (1,3).
		Collections.sort(keysList);

		L.debug("levels: {}", keysList);
		// With zero or one level the bound is at most 0, so no constraints are added.
		for (int i = 0; i < (keysList.size() - 1); i++) {
			Integer pos1 = keysList.get(i);
			List<TSENode> list1 = tsNodeLevels.get(pos1);
			Integer pos2 = keysList.get(i + 1);
			List<TSENode> list2 = tsNodeLevels.get(pos2);
			double distance = 100D;
			// vertical layout here
			inputTaylor.addSeparationConstraint(list1, list2, 3, distance, 0);
			inputTaylor.addAlignmentConstraint(list1, 1, 0, 0);
		}

		// create the layout preference tailor
		TSSwingCanvas canvas = (TSSwingCanvas) this.graphManager.getCurrentCanvas();
		TSInteractivePreferenceTailor layoutPreferenceTailor = new TSInteractivePreferenceTailor(
				canvas.getPreferenceData());
		layoutPreferenceTailor.setThreadedLayout(true);
		layoutPreferenceTailor.setShowLayoutProgress(false);

		// create layout command
		layoutCommand = new TSELayoutCommand(canvas, inputData, 1) {

			@Override
			protected TSBaseLayoutWorker createLayoutWorker() {
				return new TSSwingLayoutWorker(this) {

					// This replaces the worker's post-layout event processing with a debug log
					// only.
					@Override
					public void processEventsAfterLayout() {
						L.debug("nothing to process after layout"); //$NON-NLS-1$
					}
				};
			}
		};
		layoutCommand.setCoalesced(true);
		return layoutCommand;
	}

	private void addLevel(TSENode tNode, Integer ord) {
		// The first level given to a node wins. A node reached again through a later relation
		// keeps its level and is not listed twice.
		if (tNode.hasAttribute(LAYOUT_LEVEL)) {
			return;
		}
		List<TSENode> nodes = tsNodeLevels.get(ord);
		if (nodes == null) {
			nodes = new ArrayList<>();
			tsNodeLevels.put(ord, nodes);
		}
		nodes.add(tNode);
		tNode.setAttribute(LAYOUT_LEVEL, ord);
	}

	private final TSENode getOrCreateJobTSNode(TSNodeBuilder nodeBuilder, String jobId, Map<String, TSENode> nodes) {
		TSENode tsNode = nodes.get(jobId);
		// Job_ID and Node_Mainframe are set only when the node is first created.
		if (tsNode == null) {
			Quartet<String, Type, String, String> ca7JobInformation = getCA7JobInformation(jobId);
			String name = ca7JobInformation.getFirst();
			Type type = ca7JobInformation.getSecond();
			String nodeTypeName = ca7JobInformation.getThird();
			String jobInfo = ca7JobInformation.getFourth();

			tsNode = getOrCreateTSNode(nodeBuilder, jobId, nodes, type);
			tsNode.setAttribute("Job_ID", jobId);
			tsNode.setAttribute("Node_Mainframe", new CA7JobNode(name, nodeTypeName, jobInfo));
		}
		return tsNode;
	}

	private Quartet<String, Type, String, String> getCA7JobInformation(String jobId) {

		// Every job id in the path results needs a row here with at least 8 columns, and column 7
		// must parse as an integer. Otherwise this throws.
		String[] det = jobDetails.get(jobId);
		Quartet<String, Type, String, String> ca7JobPropertiesInfo = new Quartet<>();
		// Missing name or info columns become "", so CA7JobNode always receives non-null strings.
		ca7JobPropertiesInfo.setFirst(det[2] == null ? "" : det[2]);
		ca7JobPropertiesInfo.setSecond(Type.JCL_Middle);
		ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());
		ca7JobPropertiesInfo.setFourth(det[6] == null ? "" : det[6]);

		// job type code decides the node type; any other code stays a middle job
		Integer jobType = Integer.valueOf(det[7]);

		if (jobType == CA7Job.SCHEDULE_JOB_TYPE) {
			ca7JobPropertiesInfo.setSecond(Type.JCL_Scheduled);
			ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());
		} else if (CA7Job.START_JOB_TYPE == jobType) {
			ca7JobPropertiesInfo.setSecond(Type.JCL_Start);
			ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());
		} else if (CA7Job.END_JOB_TYPE == jobType) {
			ca7JobPropertiesInfo.setSecond(Type.JCL_End);
			ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());
		}
		return ca7JobPropertiesInfo;
	}

	/**
	 * Gets or creates a node for a job.
	 *
	 *
	 * @param nodeBuilder
	 * @param nameOrId - job id
	 * @param nodes HashMap<String jobId, TSENode >
	 * @param type - node type
	 * @return the found or created Tom Sawyer node
	 */
	private final TSENode getOrCreateTSNode(TSNodeBuilder nodeBuilder, String nameOrId, Map<String, TSENode> nodes,
			Type type) {
		TSENode tsNode = nodes.get(nameOrId);
		if (tsNode == null) {
			tsNode = nodeBuilder.addNode(graph);
			String[] det = jobDetails.get(nameOrId);
			CA7Utils.setTSJobAttributes(this.analysis, tsNode, det);
			nodes.put(nameOrId, tsNode);
			setUIAttributes(tsNode, type);
		}
		return tsNode;
	}

	/**
	 * Sets node user interface attributes based on type.
	 *
	 * @param tsNode - the node whose attributes to set
	 * @param type - the node type
	 */
	private void setUIAttributes(TSENode tsNode, Type type) {
		TSESVGImage image = null;
		String graphInventoryLbl = null;
		TSEColor fillColor = null;
		TSEColor txtColor = null;
		// depending upon the node type, associate a graph image to be shown on node, node fill color & text color,
		// legend's label & the type of node for showing legends
		switch (type) {
		case JCL_Scheduled:
			// retrieve the image path from the graph image path location & load the image
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class,
					CA7NodeLegendInfo.SCHEDULED_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.SCHEDULED_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.SCHEDULED_JOB.getLegendLabel();
			this.nodeTypesSetForLegend.add(CA7NodeLegendInfo.SCHEDULED_JOB);

			break;
		case JCL_Start:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.START_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.START_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.START_JOB.getLegendLabel();
			this.nodeTypesSetForLegend.add(CA7NodeLegendInfo.START_JOB);

			break;
		case JCL_End:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.END_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.END_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.END_JOB.getLegendLabel();
			this.nodeTypesSetForLegend.add(CA7NodeLegendInfo.END_JOB);

			break;

		case JCL_Middle:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.MIDDLE_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.MIDDLE_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.MIDDLE_JOB.getLegendLabel();
			this.nodeTypesSetForLegend.add(CA7NodeLegendInfo.MIDDLE_JOB);

			break;

		case DS:// Dataset
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.DATASET.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.DATASET.getTSEColor();
			txtColor = null;
			graphInventoryLbl = CA7NodeLegendInfo.DATASET.getLegendLabel();
			this.nodeTypesSetForLegend.add(CA7NodeLegendInfo.DATASET);
			break;

		default:
			break;
		}

		// set the image, if any, in a key tsNode attribute named "uiImage"
		tsNode.setAttribute("uiImage", image);
		// set the node fill color, text color in different attributes & set the node user interface
		setNodeUI(tsNode, fillColor, txtColor);
		// put the entry in the Map<String, Set<TSENode>> : key is node type legend label,
		// value is the set of nodes of that type.
		putEntryInGraphInventory(graphInventoryLbl, tsNode);
	}

	/**
	 * @param from - source node
	 * @param to - target node
	 * @param fromSchid - the from schedule id
	 * @param toSchid - to schedule id
	 * @param dependencyType - Dependency type can be a conditional dependent type or regular dependency or Negative
	 *        jump dependent type
	 * @return the found or created edge
	 */
	private TSEEdge getOrCreateEdge(TSEdgeBuilder edgeBuilder, TSENode from, TSENode to, String fromSchid,
			String toSchid, Integer dependencyType) {
		TSEEdge edge = null;
		// Any existing edge between the same two nodes is reused, so the first relation decides
		// the edge's color, schids and kind. Later relations for that pair are ignored.
		List<TSEEdge> outs = from.outEdges();
		for (TSEEdge ed : outs) {
			if (ed.getTargetNode().equals(to)) {
				edge = ed;
				break;
			}
		}
		if (edge == null) {
			// Red is used only by the trigger branch; the dependency branches always override it.
			TSEColor edgeColor = TSEColor.red;
			// Conditional dependencies are green, regular and negative ones are blue, and
			// everything else is a red trigger edge. Each branch also registers its legend entry.
			if (CA7Utils.DEPENDENCY_TYPE_CONDITIONAL == dependencyType) {
				edgeColor = TSEColor.green;
				edge = CA7Utils.createDependencyEdge(this.analysis, this.graphManager, from, to, fromSchid, edgeColor);
				edgeTypesSetForLegend.add(CA7EdgeLegendInfo.CONDITIONAL_DEPENDENCY);
			} else if (CA7Utils.DEPENDENCY_TYPE_REGULAR == dependencyType
					|| CA7Utils.DEPENDENCY_TYPE_NEGATIVE == dependencyType) {
				edgeColor = TSEColor.blue;
				edge = CA7Utils.createDependencyEdge(this.analysis, this.graphManager, from, to, fromSchid, edgeColor);
				edgeTypesSetForLegend.add(CA7EdgeLegendInfo.DEPENDENCY);
			} else {
				edge = CA7Utils.createTriggerEdge(this.analysis, this.graphManager, from, to, fromSchid, toSchid,
						edgeColor);
				edgeTypesSetForLegend.add(CA7EdgeLegendInfo.TRIGGER);
			}

		}
		return edge;
	}

	/**
	 * Sets the UI style attribute for a node. If there is a call graph related attribute on the node it sets the
	 * attribute that says that the Text_Color of the node should be Blue.
	 *
	 * @param node the node for which to set the UI style attribute.
	 */
	public void setNodeUI(TSENode node) {
		TSESVGImage img = (TSESVGImage) node.getAttributeValue("uiImage");
		// The SVG style needs both the display style 2 and a loaded image. Otherwise the node
		// falls back to the non-SVG style.
		if (this.uiStyle == 2 && img != null) {
			node.setAttribute("uiStyle", "svg"); //$NON-NLS-1$
			node.setAttribute("Text_Color", TSEColor.black);
		} else {
			node.setAttribute("uiStyle", "!svg"); //$NON-NLS-1$
		}

		// if there is an attribute on the node that the node is an input for a call graph..
		if (node.hasAttribute("node is input for callgraph")) {//$NON-NLS-1$
			// set a specific attribute on the node that say that the text color should be blue.
			node.setAttribute("Text_Color", TSEColor.blue);
		}
	}

	/**
	 * Sets node UI attributes based upon a Tom Sawyer style.
	 *
	 * @param node - the node whose attributes to set
	 * @param fillColor - a TSEColor fill color
	 * @param textColor - a TSEColor text color
	 */
	public void setNodeUI(TSENode node, TSEColor fillColor, TSEColor textColor) {
		node.setAttribute("Fill_Color", fillColor);
		if (textColor != null) {
			node.setAttribute("Color", textColor);
			// The style read here is the one left by an earlier call, because setNodeUI(node)
			// recomputes it only afterwards.
			if ("!svg".equals(node.getAttributeValue("uiStyle"))) //$NON-NLS-1$
				node.setAttribute("Text_Color", textColor);
		}
		setNodeUI(node);
	}

	@Override
	public void updateDrawing() {
		// The styles are reapplied after the superclass redraw, including on hidden or collapsed
		// nodes, so those nodes look right when shown again.
		super.updateDrawing();
		// set the node style and text color for each node in the graph
		List<TSENode> nodes = graph.nodes();
		if (nodes != null) {
			for (TSENode node : nodes) {
				setNodeUI(node);
			}
		}

		// set the node style and text color for each node in the graph hidden/collapsed with some other node
		TSDGraph hide = graph.hideOrHideFromGraph;
		if (hide != null) {
			nodes = hide.nodes();
			if (nodes != null) {
				for (TSENode node : nodes) {
					setNodeUI(node);
				}
			}
		}
	}

	/**
	 * Maintains that list of node of a given type.
	 *
	 * @param lbl - the legend node type (label used)
	 * @param node - the node being processed
	 */
	@SuppressWarnings("unchecked")
	private void putEntryInGraphInventory(String lbl, TSENode node) {
		Set<TSENode> nodes = (Set<TSENode>) this.outForGISV.get(lbl);
		if (nodes == null) {
			nodes = new HashSet<>();
			this.outForGISV.put(lbl, nodes);
		}
		// The set holds each node at most once per legend label, however often the node is
		// processed.
		nodes.add(node);
	}

	/**
	 * Returns the input type stored on the node that a source code analysis can be triggered with.
	 *
	 * @param gNode the node in the graph for which to return the applicable input.
	 * @return the applicable input type, or null if the node has none
	 */
	public EZObjectType getApplicableInputType(TSNode gNode) {
		EZObjectType objType = null;
		// Returns null both for a null node and for a node without the attribute.
		if (gNode != null && gNode.hasAttribute("APPLICABLE_INPUT")) {
			objType = (EZObjectType) gNode.getAttributeValue("APPLICABLE_INPUT");
		}
		return objType;
	}

	public void writeGraphToFile(TSEGraph graph, String fileName, String pathSelected) {

		String pathToWrite = pathSelected + "/" + fileName + ".txt";
		String newLine = System.getProperty("line.separator");
		FileWriter fw = null;

		try {
			String test = System.getProperty("test");
			// The file is written only when the system property "test" is non-blank. Otherwise the
			// method does nothing.
			if (test != null && !test.trim().equals("")) {
				boolean found = false;

				File existingFile = new File(pathToWrite);
				if (existingFile.exists() && !existingFile.isDirectory()) {
					while (!found) {
						// Each pass inserts "_x" before the first ".txt" until the name is free,
						// for example g.txt → g_x.txt → g_x_x.txt.
						pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt")) + "_x.txt";
						File f = new File(pathToWrite);
						if (!f.exists() || f.isDirectory()) {
							found = true;
						}
					}
				}

				File file = new File(pathToWrite);

				if (file.delete()) {
					L.info("File was refreshed.");
				}

				fw = new FileWriter(file, true);
				fw.write("Program name : " + fileName);
				fw.write(newLine);
				fw.write(newLine);
				fw.write(
						"*************************************************** GRAPH DESCRIPTION *************************************************");
				fw.write(newLine);

				@SuppressWarnings("unchecked")
				List<TSENode> graphNodes = graph.nodes();
				TSENodeComparator comparator = new TSENodeComparator();
				// Nodes are sorted so the file lists them in comparator order rather than graph
				// insertion order.
				Collections.sort(graphNodes, comparator);
				for (TSENode node : graphNodes) {
					String name = node.getText();
					fw.write(newLine);
					fw.write(name);
					for (Object allAttrNames : node.getAttributeNames()) {
						if (allAttrNames.toString().equals("FILE")) {

							// Programs attribute
							@SuppressWarnings("unchecked")
							Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node
									.getAttributeValue("FILE");
							if (locations != null) {
								for (TextSelectionInFile tsf : locations) {
									fw.write(newLine);
									// Only the part after the last backslash is kept, for example
									// "C:\src\PGM1.cbl" becomes "PGM1.cbl".
									fw.write("File name :" + tsf.getFileName()
											.substring(tsf.getFileName().lastIndexOf("\\") + 1));
									fw.write(newLine);
									fw.write("Program type :" + tsf.getPrgType());
									fw.write(newLine);
								}
							}
						} else if (!allAttrNames.toString().trim().equals("ScreenOccurId Attribute")
								&& !allAttrNames.toString().trim().equals("ScreenID attribute")
								&& !allAttrNames.toString().trim().equals("Node_Mainframe")
								&& !allAttrNames.toString().trim().equals("Bounds")
								&& !allAttrNames.toString().trim().equals("JCL to programs")
								&& !allAttrNames.toString().trim().equals("Sources")
								&& !allAttrNames.toString().trim().equals("APPLICABLE_INPUT")) {
							fw.write(newLine);
							fw.write(allAttrNames + ":" + node.getAttributeValue(allAttrNames.toString()).toString());
						}
					}

					List<TSEEdge> inEdges = node.inEdges();
					fw.write(newLine);
					fw.write(newLine);
					fw.write("The in edges :");
					writeEdge(inEdges, node, fw);

					List<TSEEdge> outEdges = node.outEdges();
					fw.write(newLine);
					fw.write("The out edges :");
					writeEdge(outEdges, node, fw);
					fw.write(newLine);
				}

				fw.close();
			}
		} catch (IOException e) {
			L.error("Couldn't write to file");
		} finally {
			try {
				if (fw != null)
					fw.close();
			} catch (IOException e) {
				L.error("Couldn't write to file");
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void writeEdge(List<TSEEdge> edges, TSENode node, FileWriter fw) throws IOException {
		// The TreeSet writes the edge lines in sorted order, and identical lines from different
		// edges appear only once.
		TreeSet<String> listToWrite = new TreeSet<>();
		String newLine = System.getProperty("line.separator");
		if (edges.size() > 0) {
			fw.write(newLine);
			for (TSEEdge edge : edges) {
				String stmtType = "";
				TSEColor color = null;
				if (edge.hasAttribute("STMT_TYPE")) {
					stmtType = (String) edge.getAttributeValue("STMT_TYPE");
				}
				if (edge.hasAttribute("Color")) {
					color = (TSEColor) edge.getAttributeValue("Color");
				}

				String theOtherNode = "";
				// When there is no other node, the edge line shows an empty name.
				if (edge.getOtherNode(node) != null) {
					theOtherNode = edge.getOtherNode(node).getText();
				}
				StringBuilder edgeAttr = new StringBuilder();
				if (edge.hasAttribute("FILE")) {

					HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge
							.getAttributeValue("FILE");
					List<String> fileAttrToWrite = new ArrayList<>();
					for (TextSelectionInFile textLine : textAttr) {
						fileAttrToWrite.add("\t\tProgram " + textLine.getFileName()
								.substring(textLine.getFileName().lastIndexOf("\\") + 1)
								+ " of type " + textLine.getPrgType());
					}
					Collections.sort(fileAttrToWrite);
					for ( String val : fileAttrToWrite) {
						edgeAttr.append(val);
						edgeAttr.append(newLine);
					}
				}

				StringBuilder value = new StringBuilder();
				// The cast can yield null, so both null and empty skip the statement type prefix.
				if (stmtType != null && !stmtType.isEmpty()) {
				value.append("Statement Type: ");
				value.append(stmtType);
				}
				value.append(" to ");
				value.append(theOtherNode);
				value.append(" with color ");
				value.append(color);
				value.append(newLine);
				value.append(edgeAttr);
				listToWrite.add(value.toString());
			}
		} else {
			// A node with no edges in this direction gets " none" on the heading line.
			fw.write(" none");
			fw.write(newLine);
		}
		if (!listToWrite.isEmpty()) {
			for (String edge : listToWrite) {
				fw.write(edge);
				fw.write(newLine);

			}
		}
	}
}
