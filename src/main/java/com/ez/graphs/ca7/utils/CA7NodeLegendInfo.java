package com.ez.graphs.ca7.utils;

import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The legend model used to display some extra info regarding the nodes used in
 * CA7 graphs.
 *
 * @see IGraphNodeLegendInfo
 */
public enum CA7NodeLegendInfo implements IGraphNodeLegendInfo {
   /**
    * Arguments in order: label, graph image (SVG file name), legend icon, color-box image, and
    * node color given as red, green and blue components. Labels are resolved once, at enum class
    * initialization.
    */
   SCHEDULED_JOB(Messages.getString(CA7NodeLegendInfo.class, "legend.label.ScheduledJob"), // $NON-NLS-1$
	   "JCLJob_Scheduled.svg", // $NON-NLS-1$
	   "icons/legend/JCLJob_Scheduled.png", // $NON-NLS-1$
	   "icons/legend/ColorBrick_Green.gif", // $NON-NLS-1$
	   new TSEColor(0, 128, 0) //
   ),
   START_JOB(Messages.getString(CA7NodeLegendInfo.class, "legend.label.StartJob"), // $NON-NLS-1$
	   "JCLJob_Start.svg", // $NON-NLS-1$
	   "icons/legend/JCLJob_Start.png", // $NON-NLS-1$
	   "icons/legend/ColorBrick_GreenYellow.gif", // $NON-NLS-1$
	   new TSEColor(173, 255, 47) //
   ),
   END_JOB(Messages.getString(CA7NodeLegendInfo.class, "legend.label.EndJob"), // $NON-NLS-1$
	   "JCLJob_End.svg", // $NON-NLS-1$
	   "icons/legend/JCLJob_End.png", // $NON-NLS-1$
	   "icons/legend/ColorBrick_Orange.gif", // $NON-NLS-1$
	   new TSEColor(255, 165, 0) //
   ),
   MIDDLE_JOB(Messages.getString(CA7NodeLegendInfo.class, "legend.label.MiddleJob"), // $NON-NLS-1$
	   "JCLJob.svg", // $NON-NLS-1$
	   "icons/legend/JCLJob.png", // $NON-NLS-1$
	   "icons/legend/ColorBrick_Blue.gif", // $NON-NLS-1$
	   new TSEColor(0, 0, 255) //
   ),
   DATASET(Messages.getString(CA7NodeLegendInfo.class, "legend.label.Dataset"), // $NON-NLS-1$
	   "Physicaldataset.svg", // $NON-NLS-1$
	   "icons/legend/Physicaldataset.png", // $NON-NLS-1$
	   "icons/legend/ColorBrick_PaleGray.gif", // $NON-NLS-1$
	   new TSEColor(180, 180, 180) //
   );

   // these objects are created once only and cached for easy access
   // of the required information
   private String legendLabel, graphImagePath, legendImagePath, colorboxImagePath;
   private TSEColor tseColor;

   private CA7NodeLegendInfo(String legendLabel, String graphImagePath, String legendImagePath,
	   String colorboxImagePath, TSEColor tseColor) {
	this.legendLabel = legendLabel;
	this.graphImagePath = graphImagePath;
	this.legendImagePath = legendImagePath;
	this.colorboxImagePath = colorboxImagePath;

	this.tseColor = tseColor;
   }

   /**
    * Every constant answers null here; no node class is tied to these legend entries.
    */
   public Class getNodeTypeClass() {
	return null;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo#getLegendLabel()
    */
   @Override
   public String getLegendLabel() {
	return legendLabel;
   }

   /**
    * Returns the path to an image used in graphs to denote the current
    * type.
    *
    * @return a path that contains the graph representation for this type
    */
   public String getGraphImagePath() {
	return graphImagePath;
   }

   /**
    * CA7Utils uses this icon for node entries when the legend is shown in view style (2).
    */
   @Override
   public String getLegendImagePath() {
	return legendImagePath;
   }

   /**
    * Used instead of the legend icon when the legend is shown in frame style (0); other styles
    * give node entries no image.
    */
   @Override
   public String getColorboxImagePath() {
	return colorboxImagePath;
   }

   /**
    * @return the tseColor which is used to colorize this node
    */
   public TSEColor getTSEColor() {
	return this.tseColor;
   }
}
