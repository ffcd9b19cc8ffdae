package com.ez.graphs.ca7.model;

/**
 * Represents a relation between 2 jobs.
 *
 */
public class TriggerJobRelation {

    public static final String COPYRIGHT = "\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
            "5737-B16\n" + //$NON-NLS-1$
            "\u00a9 Copyright Sample Vendor 2003, 2016.\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
            "restricted by GSA ADP Schedule Contract with Sample Vendor.\n" + //$NON-NLS-1$
            "\n" + //$NON-NLS-1$
            ""; //$NON-NLS-1$

    /**
     * This holds either a job id or a DS name. isDSTrigger decides which getter returns it.
     */
    private String sourceJobIdOrDS;
    private boolean isDSTrigger = false;

    private String targetJobId;

    private String sschid;

    private String tschid;

    private Integer tsSourceLevel;

    private Integer dependencyType;

    /**
     * The relation starts as a job trigger, with the target, schids, level and dependency type all
     * null.
     */
    public TriggerJobRelation(String sourceJobId) {
        this.sourceJobIdOrDS = sourceJobId;
    }

    /**
     *
     * Constructor.
     * @param sjobid source job id
     * @param tjobid target job id
     * @param schid source schid
     * @param tschid target schid
     * @param tsSourceLevel level of the source in the layout
     */
    public TriggerJobRelation(String sjobid, String tjobid, String schid, String tschid, Integer tsSourceLevel) {
        this(sjobid);
        this.targetJobId = tjobid;
        this.sschid = schid;
        this.tschid = tschid;
        this.tsSourceLevel = tsSourceLevel;
    }

    /**
     *
     * Constructor.
     * @param sjobid source job id
     * @param tjobid target job id
     * @param schid source schid
     * @param targetSchid target schid
     * @param tsSourceLevel level of the source in the layout
     * @param dependencyType dependency type of the relation, or null
     */
    public TriggerJobRelation(String sjobid, String tjobid, String schid, String targetSchid, Integer tsSourceLevel,
            Integer dependencyType) {
        this(sjobid, tjobid, schid, targetSchid, tsSourceLevel);
        // Only this constructor sets dependencyType. It is null on relations built any other way.
        this.dependencyType = dependencyType;
    }

    /**
     *
     * Constructor.
     * @param triggerName the source job id or the DS name
     * @param tjobid target job id
     * @param schid source schid
     * @param tschid target schid
     * @param tsSourceLevel level of the source in the layout
     * @param isDsTrigger true if we have DS trigger, false otherwise
     */
    public TriggerJobRelation(String triggerName, String tjobid, String schid, String tschid, Integer tsSourceLevel,
            boolean isDsTrigger) {
        this(triggerName, tjobid, schid, tschid, tsSourceLevel);
        // The flag is set after delegating because the delegated constructors leave it false.
        this.isDSTrigger = isDsTrigger;
    }

    /***
     * Retrieve the source job id.
     * @return job id if it is a job trigger, null otherwise.
     */
    public String getSourceJobId() {
        // Exactly one of getSourceJobId and getDS returns the stored value; the other returns
        // null.
        return isDSTrigger ? null : sourceJobIdOrDS;
    }

    /**
     * Retrieve the DS name.
     * @return DS name if we are in case of a DS trigger, null otherwise.
     */
    public String getDS() {
        return isDSTrigger ? sourceJobIdOrDS : null;
    }


    public String getTargetJobId() {
        return targetJobId;
    }

    public String getSschid() {
        return sschid;
    }

    public String getTschid() {
        return tschid;
    }

    public Integer getTsSourceLevel() {
        return tsSourceLevel;
    }

    public boolean isDSTrigger() {
        return isDSTrigger;
    }

    public Integer getDependencyType() {
        return dependencyType;
    }

    /**
     * Only source, sschid, target and tschid take part in hashing and equality. A job trigger and
     * a DS trigger with the same source string and schids are therefore equal, and relations
     * differing only in level or dependency type collapse into one in a set.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((sourceJobIdOrDS == null) ? 0 : sourceJobIdOrDS.hashCode());
        result = prime * result + ((sschid == null) ? 0 : sschid.hashCode());
        result = prime * result + ((targetJobId == null) ? 0 : targetJobId.hashCode());
        result = prime * result + ((tschid == null) ? 0 : tschid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Because the classes are compared exactly, a subclass instance never equals a
        // TriggerJobRelation.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TriggerJobRelation other = (TriggerJobRelation) obj;
        if (sourceJobIdOrDS == null) {
            if (other.sourceJobIdOrDS != null) {
                return false;
            }
        } else if (!sourceJobIdOrDS.equals(other.sourceJobIdOrDS)) {
            return false;
        }
        if (sschid == null) {
            if (other.sschid != null) {
                return false;
            }
        } else if (!sschid.equals(other.sschid)) {
            return false;
        }
        if (targetJobId == null) {
            if (other.targetJobId != null) {
                return false;
            }
        } else if (!targetJobId.equals(other.targetJobId)) {
            return false;
        }
        if (tschid == null) {
            if (other.tschid != null) {
                return false;
            }
        } else if (!tschid.equals(other.tschid)) {
            return false;
        }
        return true;
    }

}
