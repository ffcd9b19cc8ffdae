package com.ez.graphs.ca7.model;

import com.ez.internal.id.EZSegment;

/**
 * Segment of an entity id naming a CA7 job and the schedule id (schid) it is analysed under.
 */
public class CA7JobSchidSg extends EZSegment {

    private Integer jobId;

    private String jobName;

    private String schedulerId;

    public CA7JobSchidSg(Integer jobId, String jobName, String schedulerId) {
        this.jobId = jobId;
        this.jobName = jobName;
        this.schedulerId = schedulerId;
    }

    public Integer getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSchedulerId() {
        return schedulerId;
    }
}
