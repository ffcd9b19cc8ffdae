// Stand-in for the host platform (mainframe-analysis workbench): the graph's mouse actions (menus on nodes); keeps what the job hands it.
package com.ez.cobol.callgraph;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;

/**
 * Only keeps the id and whatever the setters hand it; none of the stored values is read here.
 */
public class MainframeMouseActionsHook {

    private final EZEntityID id;
    private AbstractSharedAnalysis analysis;
    private Object selectJob;
    private GraphInfoAdapter graphInfo;
    private AbstractAnalysisGraphModel graphModel;

    public MainframeMouseActionsHook(EZEntityID id) {
        this.id = id;
    }

    public void setAnalysis(AbstractSharedAnalysis analysis) {
        this.analysis = analysis;
    }

    public void setSelectJob(Object selectJob) {
        this.selectJob = selectJob;
    }

    public void setGraphInfo(GraphInfoAdapter graphInfo) {
        this.graphInfo = graphInfo;
    }

    public void setGraphModel(AbstractAnalysisGraphModel graphModel) {
        this.graphModel = graphModel;
    }
}
