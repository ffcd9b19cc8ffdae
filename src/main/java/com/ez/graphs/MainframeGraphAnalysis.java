package com.ez.graphs;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

/**
 * Base of the mainframe graph analyses: joins an analysis to the host. When the host starts it,
 * the inputs filter (the wizard) runs first; unless it is cancelled, the analysis job runs and
 * its graph is shown.
 */
public abstract class MainframeGraphAnalysis extends AbstractSharedAnalysis {

   protected abstract AbstractAnalysisJob getJob(EZEntityID id);

   protected abstract EZEntityID makeID();

   protected abstract AnalysisType getAnalysisType();

   protected abstract InputsFilter getInputsFilter();

   public abstract String getLabelType();

   @Override
   public void start() {
	InputsFilter filter = getInputsFilter();
	if (filter != null && !filter.filter(this)) {
	   return;
	}
	getJob(makeID()).schedule();
   }
}
