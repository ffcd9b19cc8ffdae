package com.ez.graphs.ca7.utils;

import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The legend model used to display some extra info regarding the edges used in
 * CA7 graphs.
 *
 */
public enum CA7EdgeLegendInfo implements IGraphEdgeLegendInfo {
   /**
    * Labels are looked up once, when the enum class is initialized, and then serve every graph.
    * Each constant pairs its label with a legend icon and the edge color returned by getTSEColor.
    */
   DEPENDENCY(Messages.getString(CA7EdgeLegendInfo.class, "legend.label.Dependency"), // $NON-NLS-1$
	   "icons/legend/rightContinousArrow_Blue.gif", // $NON-NLS-1$
	   TSEColor.blue //
   ),
   CONDITIONAL_DEPENDENCY(Messages.getString(CA7EdgeLegendInfo.class, "legend.label.ConditionalDependency"), // $NON-NLS-1$
	   "icons/legend/rightContinousArrow_Green.gif", // $NON-NLS-1$
	   TSEColor.green //
   ),
   TRIGGER(Messages.getString(CA7EdgeLegendInfo.class, "legend.label.Trigger"), // $NON-NLS-1$
	   "icons/legend/rightContinousArrow_Red.gif", // $NON-NLS-1$
	   TSEColor.red //
   ),
   TRIGGER_BY_DATASET(Messages.getString(CA7EdgeLegendInfo.class, "legend.label.TriggerByDataset"), // $NON-NLS-1$
	   "icons/legend/rightContinousArrow_DarkMagenta1.gif", // $NON-NLS-1$
	   TSEColor.darkMagenta //
   );

   // these objects are created once only and cached for easy access
   // of the required information
   private String legendLabel, legendImagePath;
   private TSEColor tseColor;

   private CA7EdgeLegendInfo(String legendLabel, String imagePath, TSEColor tseColor) {
	this.legendLabel = legendLabel;
	this.legendImagePath = imagePath;
	this.tseColor = tseColor;
   }

   /*
    * (non-Javadoc)
    *
    * @see com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo#getLegendLabel()
    */
   @Override
   public String getLegendLabel() {
	return this.legendLabel;
   }

   /**
    * The path to an icon image that will be visible in legend next to the
    * {@link #getLegendLabel() label} describing the edge category
    */
   @Override
   public String getLegendImagePath() {
	// CA7Utils places this icon for edge entries in every UI style, unlike node entries, whose
	// image depends on the style.
	return this.legendImagePath;
   }

   /**
    * @return the tseColor which is used to colorize this edge
    */
   public TSEColor getTSEColor() {
	return this.tseColor;
   }
}
