// Stand-in for the host platform (mainframe-analysis workbench): the input type of a CA7 job without a JCL job.
package com.ez.internal.analysis.config.inputs;

public class EZJobCA7InputType extends EZObjectType {

    /** The host's type code of a CA7 job input. */
    public static final int CA7_JOB_TYPE = 23;

    public EZJobCA7InputType() {
        super(CA7_JOB_TYPE);
    }
}
