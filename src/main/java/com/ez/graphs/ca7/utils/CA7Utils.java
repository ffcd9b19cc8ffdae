package com.ez.graphs.ca7.utils;

import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZJobCA7InputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.model.segments.EZSourceJobCA7IDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.tomsawyer.drawing.TSEdgeLabel;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for the CA7 graphs: option lookup, node and edge creation, per-edge export lines
 * and legend filling.
 */
public class CA7Utils {

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										+ "5737-B16\n" //$NON-NLS-1$
										+ "© Copyright Example Vendor 2003, 2021.\n" //$NON-NLS-1$
										+"US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										+"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; //$NON-NLS-1$

   public enum Type {
		JCL_Scheduled,JCL_Start,JCL_End,JCL_Middle,DS;
	}
   /**
    * logger used in this class
    */
   private static final Logger L = LoggerFactory.getLogger(CA7Utils.class);
   /**
    * job idKey
    */
   public static final String JOB_ID_KEY = "Job_ID"; //$NON-NLS-1$

   /**
    * This key is used to remember to_SCHID of the edge
    */
   public static final String TO_SCHID = "to_SCHID";

   /**
    * This key is used to get schid for "depend job on job" and
    * "dependent job on ds" edges
    */
   public static final String DEP_SCHID = "dependency_SCHID";

   /**
    * This key is used to remember from_SCHID of the edge
    */
   public static final String FROM_SCHID = "from_SCHID";

   /**
    * schid 0 written in three digit format
    */
   private static final String ZERO_SCHID_VALUE_3FORMAT = "000";

   /**
    * Pads to at least three digits without truncating: 7 becomes "007", 1234 stays "1234".
    */
   private static final String STRING_FORMAT_03D = "%03d";
   /**
    * key used to distinguish information that will be written in a file for a
    * graph when user want to export CA7 information in files
    */
   private static final String INFO_FOR_CSV_KEY = "info for csv";

   private static final String NEW_LINE = "\n";
   /**
    * extension for text files
    */
   private static final String TXT_FILE_EXTENSION = ".txt";
   /**
    * dependency edges between job-job have two kinds of dependencies:
    * "Regular or Negative." and "Condition code." ("Condition code." is
    * represented by 2)
    */
   public static final Integer DEPENDENCY_TYPE_REGULAR = 0;

   public static final Integer DEPENDENCY_TYPE_NEGATIVE = 1;

   public static final Integer DEPENDENCY_TYPE_CONDITIONAL = 2;

   /**
    * The option must already be in the analysis context as a Boolean; a missing value fails on
    * unboxing with a NullPointerException. The same holds for the other Boolean option getters.
    */
   public static boolean isIncludeDS(EZAnalysis analysis) {
	return (Boolean) analysis.getContextValue(Constants.INCLUDE_DS_OPTION);
   }

   public static boolean isIncludeJobDep(EZAnalysis analysis) {
	return (Boolean) analysis.getContextValue(Constants.INCLUDE_JOB_DEP_OPTION);
   }

   public static boolean hasExportCsvOption() {
	// The mere presence of this property enables export; writeInFile uses its value as the output
	// path prefix.
	if (System.getProperty(Constants.CA7_GRAPHS_SYSTEM_PROPERTY) != null) {
	   return true;
	}
	return false;
   }

   public static boolean isExportAllGraphs(EZAnalysis analysis) {
	if (hasExportCsvOption()) {
	   Object exportCsvOption = analysis.getContextValue(Constants.EXPORT_CSV_OPTION_KEY);
	   // Exact, case-sensitive match; a missing option gives false.
	   if ("export all graphs".equals(exportCsvOption)) {
		return true;
	   }
	}
	return false;
   }

   public static boolean isExportCurrentGraph(EZAnalysis analysis) {
	if (hasExportCsvOption()) {
	   Object exportCsvOption = analysis.getContextValue(Constants.EXPORT_CSV_OPTION_KEY);
	   if ("export current graph".equals(exportCsvOption)) {
		return true;
	   }
	}
	return false;
   }

   public static boolean isShowSystemName(EZAnalysis analysis) {
	return (Boolean) analysis.getContextValue(Constants.SHOW_SYS_NAME_OPTION);
   }

   public static boolean isShowJobInfo(EZAnalysis analysis) {
	return (Boolean) analysis.getContextValue(Constants.SHOW_JOB_INFO_OPTION);
   }

   public static void addContextValue(EZAnalysis analysis, String key, String type, Object results) {
	analysis.addContextValue(getKey(key, type), results);
   }

   public static String getKey(String key, String type) {
	// No separator is inserted: key "FORWARD" with type "X" gives "FORWARDX". A null type leaves
	// the key unchanged, so readers must build the key the same way.
	return type == null ? key : key.concat(type);
   }

   public static String replaceNegativeSchidValue(String schid) {
	// A null or non-numeric value, surrounding spaces included, throws NumberFormatException.
	int schidInt = Integer.parseInt(schid);
	// "-1" gives "000", "5" gives "005".
	return schidInt < 0 ? ZERO_SCHID_VALUE_3FORMAT : String.format(STRING_FORMAT_03D, schidInt);
   }

   public static TSEEdge createTriggerEdge(EZAnalysis analysis, TSEGraphManager manager, TSENode tail, TSENode head,
	   String fromSchid, String toSchid, TSEColor edgeColor) {
	TSEdgeBuilder edgeBuilder = manager.getEdgeBuilder();
	TSEEdge edge = edgeBuilder.addEdge(manager, tail, head);
	String fromName = tail.getText();
	String toName = head.getText();
	String tooltip = Messages.getString(CA7Utils.class, "tooltip.from.to.schid",//$NON-NLS-1$
		new String[] {fromName, replaceNegativeSchidValue(fromSchid),
			toName, replaceNegativeSchidValue(toSchid)});
	edge.setTooltipText(tooltip);
	edge.setAttribute(FROM_SCHID, fromSchid);
	edge.setAttribute(TO_SCHID, toSchid);
	edge.setAttribute("Color", edgeColor); //$NON-NLS-1$

	// Must follow the attribute calls: the export line reads FROM_SCHID and TO_SCHID, and the
	// absence of DEP_SCHID marks this as a trigger edge.
	computeEdgeInformation(analysis, edge);
	return edge;
   }

   public static TSEEdge createDependencyEdge(EZAnalysis analysis, TSEGraphManager manager, TSENode tail, TSENode head,
	   String schid, TSEColor color) {
	TSEEdge edge = manager.getEdgeBuilder().addEdge(manager, tail, head);
	edge.setAttribute("Color", color); //$NON-NLS-1$

	// Normalized before storing, so the DEP_SCHID set here has at least three digits and is never
	// negative.
	schid = replaceNegativeSchidValue(schid);
	edge.setAttribute(DEP_SCHID, schid);

	String tooltip = Messages.getString(CA7Utils.class, "tooltip.from.to", new Object[] {tail.getName(), //$NON-NLS-1$
		head.getName(), schid });
	edge.setTooltipText(tooltip);

	computeEdgeInformation(analysis, edge);
	return edge;
   }

   /**
    * Stores on the edge the line that is exported for it, when export is
    * enabled, and adds it as the edge label.
    *
    * @param edge
    */
   public static void computeEdgeInformation(EZAnalysis analysis, TSEEdge inEdge) {
	// No label or export attribute is added unless the system property is set and an export option
	// is chosen.
	if (!isExportCurrentGraph(analysis) && !isExportAllGraphs(analysis)) {
	   return;
	}

	StringBuilder name = new StringBuilder();
	// Any edge without DEP_SCHID is treated as a trigger edge and must carry FROM_SCHID and
	// TO_SCHID, or parsing fails.
	if (inEdge.hasAttribute(DEP_SCHID)) {
	   // A,B,002,,depend job on job
	   TSNode tail = inEdge.getSourceNode();
	   String fromName = tail.getText();
	   String fromJobId = (String) tail.getAttributeValue(JOB_ID_KEY);
	   String fromSchid = (String) inEdge.getAttributeValue(DEP_SCHID);

	   TSNode head = inEdge.getTargetNode();
	   String toName = head.getText();

	   name.append(fromName);
	   name.append(",");
	   name.append(toName);
	   name.append(",");
	   name.append(String.format(STRING_FORMAT_03D, Integer.parseInt(fromSchid)));
	   // This comma and the one opening the suffix leave an empty fourth column, so the line has
	   // five columns like a trigger line.
	   name.append(",");
	   // A tail node without a JOB_ID_KEY attribute counts as a dataset.
	   if (fromJobId != null) {
		name.append(",depend job on job");
	   } else {
		name.append(",dependent job on ds");
	   }
	} else {
	   // A,B,001,003,trig job by job
	   // JA,JOB,033,033,trig job by ds
	   TSNode tail = inEdge.getSourceNode();
	   String fromName = tail.getText();
	   String fromJobId = (String) tail.getAttributeValue(JOB_ID_KEY);
	   String fromSchid = replaceNegativeSchidValue((String) inEdge.getAttributeValue(FROM_SCHID));

	   TSNode head = inEdge.getTargetNode();
	   String toName = head.getText();
	   String toSchid = replaceNegativeSchidValue((String) inEdge.getAttributeValue(TO_SCHID));

	   name.append(fromName);
	   name.append(",");
	   name.append(toName);
	   name.append(",");
	   name.append(fromSchid);
	   name.append(",");
	   name.append(toSchid);
	   if (fromJobId != null) {
		name.append(",trig job by job");
	   } else {
		name.append(",trig job by ds");
	   }
	}
	// The StringBuilder itself is stored, not a String; writeInFile casts it back, so both sides
	// must change together.
	inEdge.setAttribute(INFO_FOR_CSV_KEY, name);

	// Each call adds a new label, so computing the same edge twice gives it two labels.
	TSEdgeLabel label = inEdge.addLabel();
	label.setName(name);
   }

   /**
    * @param jobAndSchid
    * @param tsgraph
    */
   public static void writeInFile(String jobAndSchid, TSEGraph tsgraph) {
	String loc = System.getProperty(Constants.CA7_GRAPHS_SYSTEM_PROPERTY);
	if (loc == null) {
	   return;
	}

	// The prefix is joined without a separator: location "out/" and "JOBA_001" give
	// "out/JOBA_001.txt"; without a trailing separator the location becomes part of the file name.
	String filePath = loc.concat(jobAndSchid).concat(TXT_FILE_EXTENSION);
	File file = new File(filePath);

	BufferedWriter bw = null;
	try {
	   // if file doesn't exists, then create it
	   if (!file.exists()) {
		file.createNewFile();
	   }

	   // Opened without append, so an existing file is overwritten; the text uses the platform
	   // default charset.
	   FileWriter fw = new FileWriter(file.getAbsoluteFile());
	   bw = new BufferedWriter(fw);
	   List<TSEEdge> edges = tsgraph.buildEdges();
	   for (TSEEdge edge : edges) {
		// Only edges prepared by computeEdgeInformation are written, one line each, in buildEdges
		// order.
		if (edge.hasAttribute(INFO_FOR_CSV_KEY)) {
		   String value = ((StringBuilder) edge.getAttributeValue(INFO_FOR_CSV_KEY)).toString();
		   bw.write(value);
		   bw.write(NEW_LINE);
		}
	   }
	} catch (Exception ex) {
	   // Any failure, including a wrong attribute type, is only logged; the caller gets no signal
	   // and a partial file may remain.
	   L.error("could not write in file " + file, ex);
	} finally {
	   try {
		if (bw != null) {
		   // Closing flushes the buffered lines; without it the file could stay empty.
		   bw.close();
		}
	   } catch (IOException ex) {
		L.error("can't close " + file, ex);
	   }
	}
   }

   /**
    * result columns: 0 job number, 2 job name, 3 job id, 4 project environment
    * file name, 5 system name, 6 job information, 8 deleted flag
    *
    * @param analysis
    * @param tsNode
    * @param result
    */
   public static void setTSJobAttributes(EZAnalysis analysis, TSENode tsNode, String[] result) {
	// The array needs at least 7 entries, and 9 when column 3 is set, since column 8 is then read;
	// column 0 must parse as an integer.
	StringBuilder name = new StringBuilder(result[2]);
	// "JOBA" with system "SYS1" and job info "x" is shown as "JOBA[SYS1]" with "x" on a new line.
	if (CA7Utils.isShowSystemName(analysis) && Utils.filterNullValue(result[5]) != null) {
	   name.append("[");
	   name.append(result[5]);
	   name.append("]");
	}
	if (CA7Utils.isShowJobInfo(analysis) && Utils.filterNullValue(result[6]) != null) {
	   name.append(NEW_LINE);
	   name.append(result[6]);
	}
	String jobName = result[2];
	tsNode.setName(name.toString());
	EZObjectType inputType;
	EZSegment jobSg = null;
	// The job id column decides segment and input type; a value that filterNullValue maps to null
	// takes the CA7-only branch.
	if (Utils.filterNullValue(result[3]) != null) {
	   // we have jobid; create a job2jobid entity id ref
	   jobSg = new EZSourceJobIDSg(jobName, result[3], 22,
		   result[4], result[2],
		   Integer.valueOf(result[0]));
	   // now create an impact for job2jobid
	   inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
		   .createInstance(22);
	   ((EZSourceJobIDSg) jobSg).setDeleted(!"1".equals(result[8]));
	} else {
	   // we don't have jobid; create a no job2jobid entity id ref
	   jobSg = new EZSourceJobCA7IDSg(result[2],
		   Integer.valueOf(result[0]), result[4]);
	   // now create an impact for no job2jobid
	   inputType = new EZJobCA7InputType();
	}
	EZEntityID entID = new EZEntityID();
	entID.addSegment((EZSegment) analysis.getContextValue(Constants.EZSOURCE_PROJECT_SG));
	entID.addSegment(jobSg);

	inputType.setEntID(entID);
	inputType.setName(jobName);
	tsNode.setAttribute("APPLICABLE_INPUT", inputType); //$NON-NLS-1$
	String tooltip = Messages.getString(CA7Utils.class, "job.lbl", new String[] {result[2], //$NON-NLS-1$
		result[5] });
	tsNode.setTooltipText(tooltip);
   }

   /**
    * Add graph-specific legend entries. Node legend entries are added first and
    * then edge legend entries are added.
    *
    * @param legend
    * LegendPanel
    * @param gfi
    * GraphFilterInfo
    */
   public static void addEntriesToLegend(AbstractAnalysisGraphModel al, LegendPanel legend, int uiStyle,
	   GraphFilterInfo gfi) {
	if (legend != null) {
	   legend.setFilters(gfi);
	}
	// ui style 0: frame
	if (uiStyle == 0) {
	   com.ez.cobol.callgraph.utils.Utils.setImageProvider(legend);
	}
	// Style 0 is the frame and 2 the view; any other value gives node entries no image.
	addNodesToLegend(al, legend, uiStyle);
	// Set here for every style, so edge entries always have a provider; in frame style it was
	// already set before the node entries.
	com.ez.cobol.callgraph.utils.Utils.setImageProvider(legend);
	addEdgesToLegend(al, legend);
   }

   /**
    * Add the legend entries for all node types of the graph model, based on
    * {@link IGraphNodeLegendInfo } information.
    *
    * @param legend
    * LegendPanel
    */
   private static void addNodesToLegend(AbstractAnalysisGraphModel al, LegendPanel legend, final int uiStyle) {
	Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = al.getNodeTypesForLegend();
	List<IGraphNodeLegendInfo> nodeTypesList = new ArrayList<IGraphNodeLegendInfo>(nodeTypesSetForLegend);
	Collections.sort(nodeTypesList, new Comparator<IGraphNodeLegendInfo>() {
	   @Override
	   public int compare(IGraphNodeLegendInfo nodeType1, IGraphNodeLegendInfo nodeType2) {
		// Case-sensitive ordering by label, with upper case before lower case; this fixes the
		// order the set leaves unspecified.
		return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel()); // sort
		// them
		// alphabetically
	   }
	});

	// add the found nodes to legend
	for (IGraphNodeLegendInfo nodeLegendInfo : nodeTypesList) {
	   String imagePath = null;
	   // ui style 2: view, ui style 0: frame
	   if (uiStyle == 2) {
		imagePath = nodeLegendInfo.getLegendImagePath();
	   } else if (uiStyle == 0) {
		imagePath = nodeLegendInfo.getColorboxImagePath();
	   }
	   legend.placeLegendEntry(imagePath, nodeLegendInfo.getLegendLabel());
	}
   }

   /**
    * Add the legend entries for all edge types of the graph model, based on
    * {@link IGraphEdgeLegendInfo } information.
    *
    * @param legend
    * LegendPanel
    */
   private static void addEdgesToLegend(AbstractAnalysisGraphModel al, final LegendPanel legend) {
	Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = al.getEdgeTypesForLegend();
	List<IGraphEdgeLegendInfo> edgeTypesList = new ArrayList<IGraphEdgeLegendInfo>(edgeTypesSetForLegend);
	Collections.sort(edgeTypesList, new Comparator<IGraphEdgeLegendInfo>() {
	   @Override
	   public int compare(IGraphEdgeLegendInfo edgeType1, IGraphEdgeLegendInfo edgeType2) {
		return edgeType1.getLegendLabel().compareTo(edgeType2.getLegendLabel()); // sort
		// them
		// alphabetically
	   }
	});

	// add the found edges to legend
	for (IGraphEdgeLegendInfo edgeLegendInfo : edgeTypesList) {
	   legend.placeLegendEntry(edgeLegendInfo.getLegendImagePath(), edgeLegendInfo.getLegendLabel());
	}
   }

}
