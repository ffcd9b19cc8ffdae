// Stand-in for the host platform (mainframe-analysis workbench): the segment naming a CA7 job that has no JCL job.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceJobCA7IDSg extends EZSegment {

    private final String ca7JobName;
    private final Integer ca7JobId;
    private final String environmentFile;

    public EZSourceJobCA7IDSg(String ca7JobName, Integer ca7JobId, String environmentFile) {
        this.ca7JobName = ca7JobName;
        this.ca7JobId = ca7JobId;
        this.environmentFile = environmentFile;
    }

    public Integer getCa7JobId() {
        return ca7JobId;
    }

    public String getCa7JobName() {
        return ca7JobName;
    }
}
