// Stand-in for the host platform (mainframe-analysis workbench): the segment naming a JCL job (with the CA7 job it belongs to).
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceJobIDSg extends EZSegment {

    private final String jobName;
    private final String jobId;
    private final int type;
    private final String environmentFile;
    private final String ca7JobName;
    private final Integer ca7JobId;
    private boolean deleted;

    public EZSourceJobIDSg(String jobName, String jobId, int type, String environmentFile, String ca7JobName, Integer ca7JobId) {
        this.jobName = jobName;
        this.jobId = jobId;
        this.type = type;
        this.environmentFile = environmentFile;
        this.ca7JobName = ca7JobName;
        this.ca7JobId = ca7JobId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
