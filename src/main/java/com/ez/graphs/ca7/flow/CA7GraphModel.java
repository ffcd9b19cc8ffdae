/*
 * Builds an interactive graph of CA7 job and dataset relations from result tables stored in the
 * analysis context, and can dump each graph as a text description. loadGraph indexes the job
 * information rows first, because every job node looks up its row in that index. When exporting,
 * it then calls buildGraph once per job and schedule id, and always calls it once with a null
 * suffix; the graph built last is the one left in the graph field. buildGraph adds trigger edges
 * from the backward and forward results, then dependency edges to jobs and datasets, recording a
 * layout level per node that createCustomHLayoutCommand turns into ordered layout constraints. The
 * level map, legend sets and inventory map are shared fields that initGraph resets before each
 * build.
 */
package com.ez.graphs.ca7.flow;

import com.ez.graphs.ca7.model.CA7Job;
import com.ez.graphs.ca7.model.TriggerJobRelation;
import com.ez.graphs.ca7.utils.CA7EdgeLegendInfo;
import com.ez.graphs.ca7.utils.CA7NodeLegendInfo;
import com.ez.graphs.ca7.utils.CA7Utils;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.Quartet;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.properties.CA7JobNode;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.LoadTSESVGImage;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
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
 * Graph Model for CA7 - deals with TSE Graph
 */
public class CA7GraphModel extends AbstractAnalysisGraphModel {

	private static final Logger L = LoggerFactory.getLogger(CA7GraphModel.class);
	
	/**
	 * Joins a job name and a schid into the suffix used both as a context key suffix and as an
	 * export file name, e.g. "JOBA" and "12" give "JOBA_12".
	 */
	private static final String	SEPARATOR = "_";
	/**
	 * A schid equal to this value makes isValidDependency accept a dependency without inspecting
	 * any edges.
	 */
	private static final String	ZERO_SCHID_VALUE	= "0";
	/**
	 * Node attribute whose presence tells addLevel that the node already has a level, so the first
	 * level assigned to a node is kept.
	 */
	private static final String LAYOUT_LEVEL = "LEVEL";
	/**
	 * Layout level to the nodes on it; backward sources get zero or negative even levels and
	 * forward targets zero or positive even levels, and the keys are sorted when the layout
	 * command is built.
	 */
	private Map<Integer, List<TSENode>> tsNodeLevels = new HashMap<Integer, List<TSENode>>();
	/**
	 * Source of every result table read here; the constructor casts to this type, so passing any
	 * other analysis throws ClassCastException.
	 */
	private CA7GraphAnalysis analysis;
	// Job id as key and the job information row as value
	private Map<String, String[]> jobDetails = new HashMap<String, String[]>();

	/**
	 * graphManager must be stored before initialize, which asks it for the first graph.
	 */
	public CA7GraphModel(final AnalysisGraphManager graphManager, final AbstractSharedAnalysis analysis) {
		super();
		this.graphManager = graphManager;
		this.analysis = (CA7GraphAnalysis) analysis;
		initialize();
	}
	
	/**
	 * Batik is started once before setUIAttributes loads SVG node images; the empty graph created
	 * here is replaced by initGraph at the start of each build.
	 */
	private void initialize() {
		if (!TSESVGImage.isBatikInitialized())
			TSESVGImage.initBatik();
		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();
	}
	
	/**
	 * A fresh graph per build keeps the graphs of successive buildGraph calls apart; the cleared
	 * legend sets are published again so the manager's attributes point at the same, now empty,
	 * sets that later steps fill.
	 */
	private void initGraph() {
		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();
		outForGISV.clear();
		tsNodeLevels.clear();
		nodeTypesSetForLegend.clear();
		graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);
		edgeTypesSetForLegend.clear();
		graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);
	}

	/**
	 * Same reset as initGraph, exposed to callers outside the build.
	 */
	@Override
	public void clear() {
		graph = (TSEGraph) ((AnalysisGraphManager) graphManager).addGraph();
		outForGISV.clear();
		tsNodeLevels.clear();
		nodeTypesSetForLegend.clear();
		graphManager.setAttribute("node types set for legend", nodeTypesSetForLegend);
		edgeTypesSetForLegend.clear();
		graphManager.setAttribute("edge types set for legend", edgeTypesSetForLegend);
	}

	/**
	 * Compute the graph associated to the selected job
	 * 
	 * @param monitor
	 * 
	 */
	@Override
	public void loadGraph(final IProgressMonitor monitor) {
		// 200 ticks: 50 for indexing job details and 140 for the final build; the rest is released
		// by setWorkRemaining at the end.
		SubMonitor pmonitor = SubMonitor.convert(monitor, 200);
		final String taskName = Messages.getString(CA7GraphModel.class, "loading.graph");
		pmonitor.setTaskName(taskName);

		TSNodeBuilder nodeBuilder = graphManager.getNodeBuilder();
		nodeBuilder.setResizability(3);

		TSEdgeBuilder edgeBuilder = graphManager.getEdgeBuilder();

		// Everything until endBatchProcessing below is added as one batch, including every
		// per-schid export build.
		graphManager.startBatchProcessing(true);
		// process job information in one iteration
		jobDetails.clear();
		// Must run before any build, since getOrCreateJobTSNode and getOrCreateTSNode read job
		// rows from jobDetails.
		processJobDetails();
		
		pmonitor.worked(50);

		// A non-blank selected path both forces the export of all graphs and sends every written
		// graph to that folder instead of CA7Utils.writeInFile.
		Object path = analysis.getContextValue("selected path");

		if (CA7Utils.isExportAllGraphs(analysis) || (path != null && !path.toString().trim().equals(""))) {
			List<CA7Job> alljobs = analysis.getContextListValue("availableJobs");
			// Each available job must have its schid set in the context under the job-name key; a
			// missing set would throw in the inner loop.
			for (CA7Job job: alljobs) {
				String jobName = job.getJobName();
				Set<String> schids = (Set<String>) analysis.getContextValue("available schids per job".concat(jobName));
				for (String schid: schids) {
					String suffix = jobName.concat(SEPARATOR).concat(schid);
					// Stores the schid under the suffixed INPUT_SCHID key before the build,
					// because isValidDependency reads that key as its fallback match for this
					// suffix.
					analysis.addContextValue(CA7Utils.getKey("INPUT_SCHID", suffix), schid);
					// A non-null suffix makes buildGraph read the suffixed result tables and write
					// its graph out at the end; each call replaces the graph field.
					buildGraph(suffix, nodeBuilder, edgeBuilder, pmonitor);
				}
			}
		}

		// The default build with a null suffix, run whether or not the export loop ran, so its
		// graph is the one left in the graph field.
		buildGraph(null, nodeBuilder, edgeBuilder, pmonitor.newChild(140));

		// Exports the default graph under the name jobName_schid taken from the unsuffixed context
		// inputs; with a selected path set, both export branches run.
		if (CA7Utils.isExportCurrentGraph(analysis) || (path != null && !path.toString().trim().equals(""))) {
			String schid = (String) analysis.getContextValue("INPUT_SCHID");
			String jobName = (String) analysis.getContextValue("INPUT_JOB_NAME");
			String suffix = jobName.concat(SEPARATOR).concat(schid);

			if (path != null && !path.toString().trim().equals("")) {
				writeGraphToFile(graph, suffix, path.toString());
			} else {
				CA7Utils.writeInFile(suffix, graph);
			}
		}

		
		graphManager.endBatchProcessing();

		pmonitor.setWorkRemaining(0);
	}

	private void buildGraph(final String suffix, final TSNodeBuilder nodeBuilder, final TSEdgeBuilder edgeBuilder,
			final IProgressMonitor monitor) {
		// 300 ticks: 100 for backward relations, 100 for forward results and 50 for each
		// dependency pass.
		SubMonitor pmonitor = SubMonitor.convert(monitor, 300);
		pmonitor.setTaskName(Messages.getString(CA7GraphModel.class, "initializing"));

		// Resetting first means the local node maps below match the new, empty graph.
		initGraph();

		// Job nodes are keyed by job id and dataset nodes by dataset name in separate maps, so a
		// dataset whose name equals a job id still gets its own node.
		Map<String, TSENode> nodes = new HashMap<String, TSENode>();
		Map<String, TSENode> dsNodes = new HashMap<String, TSENode>();

		pmonitor.setTaskName(Messages.getString(CA7GraphModel.class, "loading.backward.graph"));
		// The backward list for this suffix must be present; the loop does not guard against a
		// missing list.
		List<TriggerJobRelation> backwardResults = (ArrayList<TriggerJobRelation>) analysis.getContextValue(CA7Utils.getKey("BACKWARD PROCESSED JOBS", suffix));
		// Create Trigger Edges for identified jobs in backward analysis
		for (TriggerJobRelation relation : backwardResults) {
			TSENode sNode = null;
			TSEColor color = null;
			IGraphEdgeLegendInfo edgeType = null;
			// A dataset trigger starts at a dataset node with a dark magenta edge; otherwise the
			// source is a job node with a red edge.
			if (relation.isDSTrigger()) {
				String dsName = relation.getDS();
				sNode = getOrCreateTSNode(nodeBuilder, dsName, dsNodes, CA7Utils.Type.DS);
				color = TSEColor.darkMagenta;
				edgeType = CA7EdgeLegendInfo.TRIGGER_BY_DATASET;
			} else {
				String sourceId = relation.getSourceJobId();
				sNode = getOrCreateJobTSNode(nodeBuilder, sourceId, nodes);
				color = TSEColor.red;
				edgeType = CA7EdgeLegendInfo.TRIGGER;
			}
			String targetId = relation.getTargetJobId();
			// The source node is created before this check, so a relation without a target can
			// leave a source node with no edge and no level.
			if (targetId != null) {
				TSENode tNode = getOrCreateJobTSNode(nodeBuilder, targetId, nodes);
				String tschid = relation.getTschid();
				String sschid = relation.getSschid();
				getOrCreateEdge(edgeBuilder, sNode, tNode, sschid, tschid, color);
				edgeTypesSetForLegend.add(edgeType);
				// The source level is mirrored and doubled, e.g. source level 1 gives -2 and level
				// 3 gives -6; a node already placed keeps its earlier level.
				Integer ord = relation.getTsSourceLevel();
				// backward levels are placed on the negative side of the layout
				addLevel(sNode, -2 * ord);
			}

		}

		pmonitor.worked(100);
		pmonitor.setTaskName(Messages.getString(CA7GraphModel.class, "loading.forward.graph"));
		// Forward results are looked up once per schid found in the backward pass, under the key
		// "FORWARD" followed by that schid.
		Set<String> schids = (Set<String>) analysis.getContextValue(CA7Utils.getKey("BACKWARD_SCHIDS", suffix));
		if (schids != null) {
			for (String schId : schids) {
				String[][] forwardResults = (String[][]) analysis.getContextValue(CA7Utils.getKey("FORWARD".concat(schId), suffix));
				if (forwardResults != null) {
					for (int i = 0; i < forwardResults.length; i++) {
						// Get the information of the Trigger relations
						String[] result = forwardResults[i];
						// Row layout: [0] source job id, [1] target job id, [2] level, [3] source
						// schid, [4] target schid.
						String source = result[0];
						String target = result[1];

						String tschid = result[4];
						String sschid = result[3];
						TSENode tNode = getOrCreateJobTSNode(nodeBuilder, target, nodes);
						// The level column must be numeric or Integer.valueOf throws; it is
						// doubled on the positive side, e.g. 2 gives 4.
						Integer ord = Integer.valueOf(result[2]);
						addLevel(tNode, 2 * ord);
						// Rows whose source Utils.filterNullValue maps to null only place the
						// target node; rows with a source also get a red trigger edge.
						if (Utils.filterNullValue(source) != null) {
							TSENode sNode = getOrCreateJobTSNode(nodeBuilder, source, nodes);
							getOrCreateEdge(edgeBuilder, sNode, tNode, sschid, tschid, TSEColor.red);
							edgeTypesSetForLegend.add(CA7EdgeLegendInfo.TRIGGER);
						}
					}
				}
			}
		}
		pmonitor.worked(100);

		// Dependencies run after the trigger passes because they attach only to job nodes already
		// in the map and isValidDependency inspects the in-edges created above.
		makeDependentOnJobRelations(suffix, nodeBuilder, nodes, pmonitor.newChild(50));		// Pass along jobs that are created using trigger relations
		makeDependentOnDatasetRelations(suffix, nodeBuilder, nodes, dsNodes, pmonitor.newChild(50));
				
		// Only per-schid export builds write here; the default build is written by loadGraph.
		if (suffix != null) {
			Object path = analysis.getContextValue("selected path");

			// Write all graphs to file
			if (path != null && !path.toString().trim().equals("")) {
				writeGraphToFile(graph, suffix, path.toString());
			} else {
				CA7Utils.writeInFile(suffix, graph);
			}
		}
		pmonitor.setWorkRemaining(0);
	}

	@SuppressWarnings("boxing")
	private void processJobDetails() {
		// Each row is keyed by its column 0 job id, so a duplicate id keeps the last row; the
		// table must be present or the loop throws.
		String[][] jobsInfo = (String[][]) analysis.getContextValue("JOB_INFORMATION");
		for (String[] info : jobsInfo) {
			String jobId = info[0];
			jobDetails.put(jobId, info);
		}
	}

	/**
	 * This method creates the edges between the job and <u>jobs</u> for dependency relation
	 * @param monitor
	 */
	private void makeDependentOnJobRelations(final String suffix, final TSNodeBuilder nodeBuilder, final Map<String, TSENode> nodes, IProgressMonitor monitor) {
		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);

		// Make dependent on relations- Add dependency edge for jobs
		// find jobs which are dependent upon another job
		String[][] jobDependenciesOnJobResults = (String[][]) analysis.getContextValue(CA7Utils.getKey("JOB_DEPENDENCIES_JOBS", suffix));
		// No table for this suffix means no job dependency edges.
		if (jobDependenciesOnJobResults != null) {
			pmonitor.setTaskName(Messages.getString(CA7GraphModel.class, "loading.job.dependency"));
			for (String[] result : jobDependenciesOnJobResults) {
				// result of the form (DepJob,Job,SchID,Type)
				String jobId = result[0];
				
				// A dependency is drawn only for a dependent job already in the graph; the job it
				// depends on may be created new by createJobDependencyEdge.
				TSENode jobTSNode = nodes.get(jobId);
				
				if (jobTSNode != null) {		// create dependency only if job exists inside the map
					// Column 2 is the schid the dependency is checked against.
					String jobSchid = result[2];
					boolean createDependecy = isValidDependency(suffix, jobTSNode, jobSchid);
					if (createDependecy) {
						createJobDependencyEdge(jobTSNode, nodeBuilder, nodes, result);
					}
				}

			}
		}
		pmonitor.setWorkRemaining(0);
	}

	/**
	 * This method creates the edges between the job and datasets for dependency relation
	 * @param monitor
	 */
	private void makeDependentOnDatasetRelations(final String suffix, final TSNodeBuilder nodeBuilder, final Map<String, TSENode> nodes, final Map<String, TSENode> dsNodes,
			IProgressMonitor monitor) {
		// Consumes 100 ticks of the progress monitor
		SubMonitor pmonitor = SubMonitor.convert(monitor, 100);

		// find jobs which are dependent upon a dataset
		String[][] jobDependenciesOnDatasetResults = (String[][]) analysis.getContextValue(CA7Utils.getKey("JOB_DEPENDENCIES_DATASETS", suffix));
		// No table for this suffix means no dataset dependency edges.
		if (jobDependenciesOnDatasetResults != null) {
			pmonitor.setTaskName(Messages.getString(CA7GraphModel.class, "loading.job.dependency.ds"));
			for (String[] result : jobDependenciesOnDatasetResults) {
				String jobId = result[0];
				
				TSENode jobTSNode = nodes.get(jobId);	// perform operation only if job exists inside the map
				
				if (jobTSNode != null) {
					// Row layout: [0] job id, [1] dataset name, [2] second DatasetNode value, [3]
					// schid.
					String dsSchid = result[3];
					boolean createDependecy = isValidDependency(suffix, jobTSNode, dsSchid);
					if (createDependecy) {
						TSENode dsTSNode = getOrCreateTSNode(nodeBuilder, result[1], dsNodes, CA7Utils.Type.DS);
						// Replaces the default DatasetNode set at creation with one that carries
						// column 2, also for a dataset node that already existed.
						dsTSNode.setAttribute("Node_Mainframe", new DatasetNode(result[1], result[2], "", ResultElementType.DATASET.getDisplayName()));
						// The edge runs from the dataset to the job that depends on it.
						CA7Utils.createDependencyEdge(analysis, graphManager, dsTSNode, jobTSNode, dsSchid, TSEColor.blue);
						edgeTypesSetForLegend.add(CA7EdgeLegendInfo.DEPENDENCY);					
					}
				}

			}
		}
		pmonitor.setWorkRemaining(0);
	}
	
	private TSEEdge createJobDependencyEdge(final TSENode jobTSNode, final TSNodeBuilder nodeBuilder, final Map<String, TSENode> nodes, final String[] result) {
		// Get information about upstream job
		String jobDependentOnJobId = result[1];
		// Column 1 is the upstream job; it is created if no trigger relation produced it, and the
		// edge runs from it to the dependent job.
		TSENode jobDependentOnJobTSNode = getOrCreateJobTSNode(nodeBuilder, jobDependentOnJobId, nodes);
		
		// the edge is a 'dependency' by default and a 'conditional dependency'
		// when the dependency type in the result is the conditional one
		TSEColor color = null;
		CA7EdgeLegendInfo edgeType = null;
		// The constant is compared as a string with column 3, so only an exact textual match makes
		// the edge conditional.
		if(String.valueOf(CA7Utils.DEPENDENCY_TYPE_CONDITIONAL).equals(result[3])) {
			color = TSEColor.green;		//For CONDITIONAL DEPENDENCY - color is GREEN
			edgeType = CA7EdgeLegendInfo.CONDITIONAL_DEPENDENCY;
		} else {
			color = TSEColor.blue;		//For DEPENDENCY - color is BLUE
			edgeType = CA7EdgeLegendInfo.DEPENDENCY;
		}

		String jobSchid = result[2];

		TSEEdge edge = CA7Utils.createDependencyEdge(analysis, graphManager, jobDependentOnJobTSNode, jobTSNode, jobSchid, color);
		edgeTypesSetForLegend.add(edgeType);
		return edge;
	}

	/**
	 * This method compares the schedule Ids of the jobs whose edges are to be made and 
	 * returns true if they have same schedule Ids.
	 * The SchID of the dependent job and source job should match to make sure that both 
	 * the nodes belong to the same graph.
	 * 
	 * A schid value of 0 matches any schid value from the other job.
	 * @param suffix
	 * @param tsNode
	 * @param schid
	 */
	private boolean isValidDependency(final String suffix, final TSENode tsNode, final String schid) {
		// Accepts when the schid matches an in-edge of the node: a trigger edge matches if its
		// from_SCHID equals the schid or its negation, e.g. schid "5" matches from_SCHID "-5"; an
		// edge without from_SCHID matches on dependency_SCHID against
		// CA7Utils.replaceNegativeSchidValue(schid). Otherwise it falls back to the input schid of
		// this suffix. Dependency edges added earlier in the same pass are in-edges too, so row
		// order can change the outcome.
		boolean createDependecy = false;
		if (ZERO_SCHID_VALUE.equals(schid)) {
			createDependecy = true;
		} else {
			List<TSEEdge> edges = tsNode.inEdges();
			if (edges.size() != 0) {
				for (TSEEdge edge : edges) {
					String edgeSchid = (String) edge.getAttributeValue("from_SCHID");
					String edgeDepSchid = (String) edge.getAttributeValue("dependency_SCHID");
					if (edgeSchid != null) {
						// The from_SCHID attribute must hold an integer string or parseInt throws.
						Integer fromSchid = Integer.parseInt(edgeSchid);
						if (schid.equalsIgnoreCase(String.valueOf(fromSchid)) || schid.equalsIgnoreCase(String.valueOf(-(fromSchid.intValue())))) {
							createDependecy = true;
							break;
						}
					} else {
						if (CA7Utils.replaceNegativeSchidValue(schid).equalsIgnoreCase(edgeDepSchid)) {
							createDependecy = true;
							break;
						}
					}
				}
				// Reached only when no in-edge matched.
				if (!createDependecy) {		//not created yet
					if (schid.equals(analysis.getContextValue(CA7Utils.getKey("INPUT_SCHID", suffix)))) {
						createDependecy = true;
					}
				} 
			} else {
				// Main input job does not have any other edges
				if (schid.equals(analysis.getContextValue(CA7Utils.getKey("INPUT_SCHID", suffix)))) {
					createDependecy = true;
				}
			}
		}
		return createDependecy;
	}

	@Override
	public TSCommand createCustomHLayoutCommand(final TSDGraph graph) {
		TSELayoutCommand layoutCommand = null;

		// Constraints are registered on the manager's shared input data, which the returned
		// command then lays out.
		TSServiceInputData inputData = ((AnalysisGraphManager) graphManager).inputData;
		TSLayoutInputTailor inputTaylor = new TSLayoutInputTailor(inputData, graphManager);

		Set<Integer> keys = tsNodeLevels.keySet();
		List<Integer> keysList = new ArrayList<Integer>(keys);
		// Sorting makes neighbouring list entries adjacent levels, e.g. levels [-4, -2, 2] give
		// the pairs (-4, -2) and (-2, 2).
		Collections.sort(keysList);
		L.debug("levels: ".concat(String.valueOf(keysList)));
		for (int i = 0; i < keysList.size() - 1; i++) {
			Integer pos1 = keysList.get(i);
			List<TSENode> list1 = tsNodeLevels.get(pos1);
			Integer pos2 = keysList.get(i + 1);
			List<TSENode> list2 = tsNodeLevels.get(pos2);
			double distance = 100;
			// Keeps each pair of adjacent levels at least 100 apart.
			inputTaylor.addSeparationConstraint(list1, list2, 3, distance, 0);
			inputTaylor.addAlignmentConstraint(list1, 1, 0, 0);
		}

		final TSSwingCanvas canvas = (TSSwingCanvas) graphManager.getCurrentCanvas();
		TSInteractivePreferenceTailor layoutPreferenceTailor = new TSInteractivePreferenceTailor(canvas.getPreferenceData());
		// Layout runs on its own thread without a progress display.
		layoutPreferenceTailor.setThreadedLayout(true);
		layoutPreferenceTailor.setShowLayoutProgress(false);
		layoutCommand = new TSELayoutCommand(canvas, inputData, 1) {
			@Override
			protected TSBaseLayoutWorker createLayoutWorker() {
				// The worker's post-layout event step is replaced by a debug log.
				return new TSSwingLayoutWorker(this) {
					@Override
					public void processEventsAfterLayout() {
						L.debug("nothing to process after layout");
					}
				};
			}
		};
		layoutCommand.setCoalesced(true);
		return layoutCommand;
	}

	@SuppressWarnings("null")
	private void addLevel(final TSENode tNode, final Integer ord) {
		// Keeps the first level only, so a node reached by both passes stays where it was first
		// placed.
		if (tNode.hasAttribute(LAYOUT_LEVEL)) {
			return;
		}
		List<TSENode> nodes = tsNodeLevels.get(ord);
		if (nodes == null) {
			nodes = new ArrayList<TSENode>();
			tsNodeLevels.put(ord, nodes);
		}
		nodes.add(tNode);
		tNode.setAttribute(LAYOUT_LEVEL, ord);
	}

	/**
	 * This method checks whether the TSNode corresponding to a particular job
	 * already exists or not.
	 * 
	 * @param nodeBuilder
	 * @param jobId
	 * @param nodes
	 */
	private final TSENode getOrCreateJobTSNode(final TSNodeBuilder nodeBuilder, final String jobId, final Map<String, TSENode> nodes) {
		// Every job id reaching here must have a row in jobDetails, since getCA7JobInformation
		// reads it without a null check.
		TSENode tsNode = nodes.get(jobId);
		if (tsNode == null) {
			Quartet<String, CA7Utils.Type, String, String> ca7JobInformation = getCA7JobInformation(jobId);
			String name = ca7JobInformation.getFirst();
			CA7Utils.Type type = ca7JobInformation.getSecond();
			String nodeTypeName = ca7JobInformation.getThird();
			String jobInfo = ca7JobInformation.getFourth();

			// Job nodes share the generic creation path and then get the job id and a CA7JobNode
			// for the properties view.
			tsNode = getOrCreateTSNode(nodeBuilder, jobId, nodes, type);
			tsNode.setAttribute("Job_ID", jobId);
			tsNode.setAttribute("Node_Mainframe", new CA7JobNode(name,  nodeTypeName, jobInfo));
		}
		return tsNode;
	}

	/**
	 * Method to get information for internal purposes
	 * 
	 * @param jobId
	 * @return information about job
	 */
	private Quartet<String, CA7Utils.Type, String, String> getCA7JobInformation(String jobId) {
		// Row columns used: [2] job name, [6] job information, [7] job type as an integer string.
		String[] det = jobDetails.get(jobId);
		Quartet<String, CA7Utils.Type, String, String> ca7JobPropertiesInfo = new Quartet<String, CA7Utils.Type, String, String>();

		ca7JobPropertiesInfo.setFirst(det[2] == null ? "" : det[2]);  		// jobName,
		// Defaults to a middle job; the checks below switch only the type, since every branch sets
		// the same job display name.
		ca7JobPropertiesInfo.setSecond(CA7Utils.Type.JCL_Middle); 					// type
		ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName()); 						// nodeTypeName
		ca7JobPropertiesInfo.setFourth(det[6] == null ? "" : det[6]);  						// jobInfo
		// determine nodeType
		Integer jobType = Integer.valueOf(det[7]);
		// E.g. a column 7 value equal to CA7Job.START_JOB_TYPE selects JCL_Start and the start-job
		// image.
		if (jobType == CA7Job.SCHEDULE_JOB_TYPE) {				// scheduled JCL
			ca7JobPropertiesInfo.setSecond(CA7Utils.Type.JCL_Scheduled);
			ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());
		} else if (CA7Job.START_JOB_TYPE == jobType) {		// start proc
			ca7JobPropertiesInfo.setSecond(CA7Utils.Type.JCL_Start);
			ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());
		} else if (CA7Job.END_JOB_TYPE == jobType) {		// end proc
			ca7JobPropertiesInfo.setSecond(CA7Utils.Type.JCL_End);
			ca7JobPropertiesInfo.setThird(ResultElementType.JCL_JOB.getDisplayName());		// proc node same as job node
		}
		return ca7JobPropertiesInfo;
	}
	
	private final TSENode getOrCreateTSNode(final TSNodeBuilder nodeBuilder, final String nameOrId, final Map<String, TSENode> nodes, final CA7Utils.Type type) {
		// A node is added to the current graph and stored in the map only on first request; later
		// calls return it unchanged.
		TSENode tsNode = nodes.get(nameOrId);
		String tooltip = null;
		if (tsNode == null) {
			tsNode = nodeBuilder.addNode(graph);
			// Dataset nodes take the dataset name as their label plus a default DatasetNode and a
			// tooltip; job nodes take their attributes from the job details row.
			if (type.equals(CA7Utils.Type.DS)) {
				tsNode.setName(nameOrId);
				if (tsNode.getAttributeValue("Node_Mainframe") == null) {
					tsNode.setAttribute("Node_Mainframe", new DatasetNode(nameOrId, "", "", ResultElementType.DATASET.getDisplayName()));					
				}
				tooltip = Messages.getString(CA7GraphModel.class, "dataset.lbl", new String[] { nameOrId });
				tsNode.setTooltipText(tooltip);
			} else {
				String[] det = jobDetails.get(nameOrId);
				CA7Utils.setTSJobAttributes(analysis, tsNode, det);
			}
			// Registered before styling so that a later lookup with the same key returns this
			// node.
			nodes.put(nameOrId, tsNode);
			setUIAttributes(tsNode, type);
		}
		return tsNode;
	}

	private void setUIAttributes(final TSENode tsNode, final CA7Utils.Type type) {
		TSESVGImage image = null;
		String graphInventoryLbl = null;
		TSEColor fillColor = null;
		TSEColor txtColor = null;
		// Each type sets the node's image, fill colour and legend label and adds its legend entry,
		// so the legend lists only types present in the graph; the default case leaves all values
		// null.
		switch (type) {
		case JCL_Scheduled:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.SCHEDULED_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.SCHEDULED_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.SCHEDULED_JOB.getLegendLabel();
			nodeTypesSetForLegend.add(CA7NodeLegendInfo.SCHEDULED_JOB);
			break;
		case JCL_Start:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.START_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.START_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.START_JOB.getLegendLabel();
			nodeTypesSetForLegend.add(CA7NodeLegendInfo.START_JOB);
			break;
		case JCL_End:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.END_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.END_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.END_JOB.getLegendLabel();
			nodeTypesSetForLegend.add(CA7NodeLegendInfo.END_JOB);
			break;
		case JCL_Middle:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.MIDDLE_JOB.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.MIDDLE_JOB.getTSEColor();
			graphInventoryLbl = CA7NodeLegendInfo.MIDDLE_JOB.getLegendLabel();
			nodeTypesSetForLegend.add(CA7NodeLegendInfo.MIDDLE_JOB);
			break;
		case DS:
			image = LoadTSESVGImage.loadImage(LoadSVGImage.class, CA7NodeLegendInfo.DATASET.getGraphImagePath());
			fillColor = CA7NodeLegendInfo.DATASET.getTSEColor();
			// Text colour stays null for every type, so setNodeUI never sets a text colour for
			// these nodes.
			txtColor = null;
			graphInventoryLbl = CA7NodeLegendInfo.DATASET.getLegendLabel();
			nodeTypesSetForLegend.add(CA7NodeLegendInfo.DATASET);
			break;
		default:
			break;
		}

		// The image is read back by the one-argument setNodeUI to choose between SVG and plain
		// drawing.
		tsNode.setAttribute("uiImage", image);
		setNodeUI(tsNode, fillColor, txtColor);
		// Groups nodes in the inventory by legend label.
		putEntryInGraphInventory(graphInventoryLbl, tsNode);
		
	}

	private TSEEdge getOrCreateEdge(final TSEdgeBuilder edgeBuilder, final TSENode from, final TSENode to, final String fromSchid, final String toSchid, final TSEColor edgeColor) {
		TSEEdge edge = null;
		// Reuses any existing edge from the source to the target, whatever its schids or colour,
		// so the first relation's schids stay on it.
		List<TSEEdge> outs = from.outEdges();
		for (TSEEdge ed : outs) {
			if (ed.getTargetNode().equals(to)) {
				edge = ed;
				break;
			}
		}
		if (edge == null) {
			edge = CA7Utils.createTriggerEdge(analysis, graphManager, from, to, fromSchid, toSchid, edgeColor);
		}
		return edge;
	}

	@Override
	public void setNodeUI(final TSENode node) {
		TSESVGImage img = (TSESVGImage) node.getAttributeValue("uiImage");
		// Draws the SVG image only when uiStyle is 2 and the node has an image; otherwise it falls
		// back to the plain style.
		if (uiStyle == 2 && img != null) {
			node.setAttribute("uiStyle", "svg");
			node.setAttribute("Text_Color", TSEColor.black);
		} else {
			node.setAttribute("uiStyle", "!svg");
		}
		// An input node always gets blue text, overriding the black set above.
		if (node.hasAttribute("node is input for callgraph")) {
			node.setAttribute("Text_Color", TSEColor.blue);
		}
	}

	public void setNodeUI(final TSENode node, final TSEColor fillColor, final TSEColor textColor) {
		node.setAttribute("Fill_Color", fillColor);
		// Text colour applies to the label only when the node already has the plain style; for a
		// newly created node uiStyle is set afterwards by the call below.
		if (textColor != null) {
			node.setAttribute("Color", textColor);
			if ("!svg".equals(node.getAttributeValue("uiStyle"))) {
				node.setAttribute("Text_Color", textColor);
			}
		}
		setNodeUI(node);
	}

	@Override
	@SuppressWarnings("null")
	public void updateDrawing() {
		// The drawing style is reapplied to every node after the base update, including the nodes
		// of the hidden graph below.
		super.updateDrawing();
		List<TSENode> nodes = graph.nodes();
		if (nodes != null) {
			for (TSENode node : nodes) {
				setNodeUI(node);
			}
		}

		TSDGraph hide = graph.hideOrHideFromGraph;
		if (hide != null) {
			nodes = hide.nodes();
			if (nodes != null) {
				for (TSENode node : nodes) {
					setNodeUI(node);
				}
				return;
			}
		}
	}

	private void putEntryInGraphInventory(final String lbl, final TSENode node) {
		// Label to set of nodes, created on the first node with that label.
		Set<TSENode> nodes = (Set<TSENode>) outForGISV.get(lbl);
		if (nodes == null) {
			nodes = new HashSet<TSENode>();
			outForGISV.put(lbl, nodes);
		}
		nodes.add(node);
	}

	@Override
	public EZObjectType getApplicableInputType(final TSNode gNode) {
		EZObjectType objType = null;

		// Nodes without the APPLICABLE_INPUT attribute yield null.
		if ((gNode != null) && gNode.hasAttribute("APPLICABLE_INPUT")) {
			objType = (EZObjectType) gNode.getAttributeValue("APPLICABLE_INPUT");
		}

		return objType;
	}
	
	/**
	 * @param graph, fileName
	 *            Writes graph contents into a local folder
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public void writeGraphToFile(final TSEGraph graph, final String fileName, final String pathSelected) {
		FileWriter fw = null;
		// The file is named after the suffix inside the chosen folder, e.g. JOBA_12 gives
		// <folder>/JOBA_12.txt.
		String pathToWrite = pathSelected + "/" + fileName + ".txt";
		String newLine = System.getProperty("line.separator");// to make sure of new line in files for any platform

		try {

			String testProperty = System.getProperty("test");
			// Nothing is written unless the system property "test" is set to a non-blank value.
			if (testProperty != null && !testProperty.trim().equals("")) {
				boolean found = false;
				File existingFile = new File(pathToWrite);
				// An existing file is kept and a free name is found by appending "_x" repeatedly,
				// e.g. a.txt, then a_x.txt, then a_x_x.txt.
				if (existingFile.exists() && !existingFile.isDirectory()) {
					while (!found) {
						pathToWrite = pathToWrite.substring(0, pathToWrite.indexOf(".txt")) + "_x.txt";
						File f = new File(pathToWrite);
						if (!(f.exists() && !f.isDirectory())) {
							found = true;

						}
					}

				}

				// create file in write mode
				File file = new File(pathToWrite);

				// Deleting first means the append-mode writer below starts an empty file.
				if (file.delete()) {
					L.info("File was refreshed.");
				}

				fw = new FileWriter(file, true); // true to append
				fw.write("Program name : " + fileName);
				fw.write(newLine);
				fw.write(newLine);
				fw.write("*************************************************** GRAPH DESCRIPTION *************************************************");
				fw.write(newLine);

				List<TSENode> graphNodes = graph.nodes();
				// Added to display nodes in graph in sorted manner
				TSENodeComparator comparator = new TSENodeComparator();
				// Nodes are written in the order TSENodeComparator gives, which keeps repeated
				// dumps comparable.
				Collections.sort(graphNodes, comparator); // sorted list of nodes

				for (TSENode node : graphNodes) {

					String name = node.getText();
					Set<Object> allAttr = (Set<Object>) node.getAttributeNames();

					// Start writing node content from here
					fw.write(newLine);
					fw.write(name);

					// write Node attributes
					for (Object allAttrNames : allAttr) {

						// The FILE attribute is written as each location's file name after its
						// last backslash and its program type.
						if (allAttrNames.toString().equals("FILE")) {
							Set<TextSelectionInFile> locations = (Set<TextSelectionInFile>) node.getAttributeValue("FILE");
							if (locations != null) {
								for (TextSelectionInFile tsf : locations) {
									fw.write(newLine);
									fw.write("File name :" + tsf.getFileName().substring(tsf.getFileName().lastIndexOf("\\") + 1));
									fw.write(newLine);
									fw.write("Program type :" + tsf.getPrgType());
									fw.write(newLine);
								}
							}

						} // end if node attribute is File

						else if (!(allAttrNames.toString().trim().equals("ScreenOccurId Attribute") || allAttrNames.toString().trim().equals("ScreenID attribute")
								|| allAttrNames.toString().trim().equals("Node_Mainframe") || allAttrNames.toString().trim().equals("Bounds")
								|| allAttrNames.toString().trim().equals("JCL to programs") || allAttrNames.toString().trim().equals("Sources")
								|| allAttrNames.toString().trim().equals("APPLICABLE_INPUT"))) {

							fw.write(newLine);
							fw.write(allAttrNames + ":" + node.getAttributeValue(allAttrNames.toString()).toString());
						}
					} // end of for loop that writes attributes of node

					// start writing inedges
					List<TSEEdge> inEdges = node.inEdges();

					fw.write(newLine);
					fw.write(newLine);
					fw.write("The in edges :");

					// In-edges and out-edges are written by writeEdge under their own headings.
					writeEdge(inEdges, node, fw);

					List<TSEEdge> outEdges = node.outEdges();

					fw.write(newLine);
					fw.write("The out edges :");

					writeEdge(outEdges, node, fw);

					fw.write(newLine);

				} // end of for loop for graphNodes

				fw.close();
			} // end of if statement for testing

		} // end of try statement
		catch (IOException e) {
			L.error("Couldn't write to file");
		}
		finally {
			try {
				if (fw != null)
					fw.close();
			} catch (IOException e) {
				L.error("Couldn't write to file");
			}
		}
	}

	/**
	 * @param edges
	 *            , node, fw: Writes the String representation of all edges coming out or into a node
	 * 
	 */
	private void writeEdge(final List<TSEEdge> edges, final TSENode node, final FileWriter fw) throws IOException {
		TreeSet<String> listToWrite = new TreeSet<String>();
		String newLine = System.getProperty("line.separator");

		// Each edge becomes one text block; collecting them in a TreeSet writes them sorted and
		// drops identical blocks. An empty list writes " none".
		if (edges.size() > 0) {

			fw.write(newLine);

			for (TSEEdge edge : edges) {

				String stmtType = "";
				TSEColor color = null;

				// ---Retrieval of edge attributes, if exists
				if (edge.hasAttribute("STMT_TYPE")) {
					stmtType = (String) edge.getAttributeValue("STMT_TYPE");
				}

				if (edge.hasAttribute("Color")) {
					color = (TSEColor) edge.getAttributeValue("Color");
				}

				String theOtherNode = "";
				// ---Retrieval of other node, if exists
				if (edge.getOtherNode(node) != null) {
					theOtherNode = edge.getOtherNode(node).getText();
				}

				StringBuilder edgeAttr = new StringBuilder();
				if (edge.hasAttribute("FILE")) {
					// Source locations of the edge are sorted so they print in a stable order.
					HashSet<TextSelectionInFile> textAttr = (HashSet<TextSelectionInFile>) edge.getAttributeValue("FILE");
					List<String> fileAttrToWrite = new ArrayList<String>();

					for (TextSelectionInFile textLine : textAttr) {
						fileAttrToWrite.add("\t\tProgram " + textLine.getFileName().substring(textLine.getFileName().lastIndexOf("\\") + 1) + " of type "
								+ textLine.getPrgType());
					}
					Collections.sort(fileAttrToWrite); // to write in given order

					for (String val : fileAttrToWrite) {
						edgeAttr.append(val);
						edgeAttr.append(newLine);
					}

				}

				StringBuilder value = new StringBuilder();

				if (stmtType != null && !stmtType.isEmpty()) {
					value.append("Statement Type: ");
					value.append(stmtType);
				}

				// E.g. an edge with no statement type to node JOBB gives " to JOBB with color "
				// followed by the colour, or "null" when the edge has no Color attribute.
				value.append(" to ");
				value.append(theOtherNode);
				value.append(" with color ");
				value.append(color);
				value.append(newLine);
				value.append(edgeAttr);

				listToWrite.add(value.toString());// to be written in order;
			}

		} else {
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
