/*
 * Defines a mainframe graph analysis over CA7 jobs, with its analysis type and an ID made of one
 * analysis segment. The job is fetched from the workspace once, cached, and rebound to this
 * analysis on every request. The inputs filter depends on the "input_list" context value: a lone
 * project input covers all CA7 jobs, and otherwise one job comes from the first input.
 */
package com.ez.graphs.ca7.flow;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.ca7.wizard.CA7InputsFilter;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceJobCA7IDSg;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CA7GraphAnalysis extends MainframeGraphAnalysis
{
  private static final Logger LOGGER = LoggerFactory.getLogger(CA7GraphAnalysis.class);

  /**
   * Filled on the first getJob call; later calls reuse it and ignore their id argument.
   */
  private CA7GraphAnalysisJob job;

  /**
   * get the job ca7 graph 
   */
  @Override
  protected AbstractAnalysisJob getJob(final EZEntityID id)
  {
    if (job == null) {
      EZWorkspace wk = EZWorkspace.getInstance();
      job = wk.getJob(id, CA7GraphAnalysisJob.class);
    }

    // Runs on every call, cached or not, so the job always refers to this analysis instance.
    job.setAnalysis(this);

    return job;
  }

  public String getLabelType()
  {
    return Messages.getString(CA7GraphAnalysis.class, "analysis.type.name"); //$NON-NLS-1$
  }

  @Override
  protected EZEntityID makeID()
  {
    EZEntityID id = new EZEntityID();
    AnalysisIDSegment sg = new AnalysisIDSegment(this);
    id.addSegment(sg);
    return id;
  }

  @Override
  protected AnalysisType getAnalysisType()
  {
    return AnalysisType.EZSOURCE_CA7_GRAPH_ANALYSIS;
  }

  @Override
  protected InputsFilter getInputsFilter()
  {
    InputsFilter iFilter = null;
    List inputs = getContextListValue("input_list"); //$NON-NLS-1$

    // in case we start for a project, we will filter all ca7 jobs in that project
    if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
      LOGGER.debug("start for ca7 graph on a project.");
      iFilter = new CA7InputsFilter();
    } else // if inputs not contain a project, we have to filter just in one job.
    {
      // Only the first input is read, which must be an EZEntityID with a CA7 job segment; with two
      // job IDs, only the first job is filtered.
      EZEntityID entityid = (EZEntityID) inputs.get(0);
      EZSourceJobCA7IDSg ca7jobSg = (EZSourceJobCA7IDSg) entityid.getSegment(EZSourceJobCA7IDSg.class);
      Integer ca7JobId = ca7jobSg.getCa7JobId();
      String ca7JobName = ca7jobSg.getCa7JobName();
      iFilter = new CA7InputsFilter(ca7JobId, ca7JobName);
    }
    return iFilter;
  }

}
