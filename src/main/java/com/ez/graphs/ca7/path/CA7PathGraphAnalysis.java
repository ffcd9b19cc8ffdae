/*
 * Sets up the CA7 path graph analysis: it builds an id from the analysis itself, reuses one
 * workspace job bound back to this analysis, and derives the input filter from the wizard's input
 * list. A single project input produces an unfiltered CA7PathInputsFilter, while a node input
 * supplies the CA7 job id and name taken from its entity id segment.
 */
package com.ez.graphs.ca7.path;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.ca7.wizard.CA7PathInputsFilter;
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

/**
 * CA7 Path graph analysis object.
 *
 */
public class CA7PathGraphAnalysis extends MainframeGraphAnalysis {

    private final static Logger L = LoggerFactory.getLogger(CA7PathGraphAnalysis.class);

    /**
     * Cached job, looked up from the workspace on the first getJob call and reused afterwards.
     */
    private CA7PathGraphAnalysisJob job;

    @Override
    protected AbstractAnalysisJob getJob(EZEntityID id) {
        // The lookup id is used only on the first call; later calls return the cached job even if
        // a different id is passed.
        if (job == null) {
            EZWorkspace wk = EZWorkspace.getInstance();
            job = wk.getJob(id, CA7PathGraphAnalysisJob.class);
        }
        // Runs on every call, not just the first, so the cached job is always linked to this
        // analysis instance.
        job.setAnalysis(this);
        return job;
    }


    @Override
    public String getLabelType() {
        return Messages.getString(CA7PathGraphAnalysis.class, "analysis.type.name"); //$NON-NLS-1$
    }

    @Override
    protected EZEntityID makeID() {
        // prepare the id
        EZEntityID id = new EZEntityID();
        // add segments: analysisID
        AnalysisIDSegment sg = new AnalysisIDSegment(this);
        // The id holds only the analysis segment, with no input-specific segments.
        id.addSegment(sg);

        return id;
    }


    @Override
    protected AnalysisType getAnalysisType() {
        return AnalysisType.EZSOURCE_CA7_PATH_GRAPH_ANALYSIS;
    }


    @Override
    protected InputsFilter getInputsFilter() {
        InputsFilter iFilter = null;
        // get input list from wizard
        List inputs = getContextListValue("input_list"); //$NON-NLS-1$
        // Project mode needs exactly one input, and that input must be a project; otherwise the
        // first input is treated as a job node.
        if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType) {
            // start for a project
            L.debug("start for ca7 path graph on a project."); //$NON-NLS-1$
            iFilter = new CA7PathInputsFilter();
        } else {
            // start for a node

            EZEntityID entityid = (EZEntityID) inputs.get(0);
            // Only the first input is read, and it must be an EZEntityID carrying an
            // EZSourceJobCA7IDSg segment, from which the CA7 job id and name for the filter are
            // taken.
            EZSourceJobCA7IDSg jobSg = (EZSourceJobCA7IDSg) entityid.getSegment(EZSourceJobCA7IDSg.class);
            Integer ca7JobId = jobSg.getCa7JobId();
            String ca7JobName = jobSg.getCa7JobName();
            iFilter = new CA7PathInputsFilter(ca7JobId, ca7JobName);
        }
        return iFilter;
    }

}
