/*
 * A mainframe scheduler job used as a selectable, listable resource: the constructors hand name,
 * type and id to BaseResourceInput, the getters read them back, and the numeric type chooses both
 * the icon and the localized type label shown in lists.
 */
package com.ez.graphs.ca7.model;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;
import com.ez.graphs.internal.Messages;
import com.ez.report.application.ui.PluginImages;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Represents a CA7 job.
 *
 */
public class CA7Job extends BaseResourceInput implements Listable {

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
     * Job type codes compared against the inherited type field by getTypeImageDescriptor and
     * getTypeText; MIDDLE_JOB_TYPE is never matched explicitly because it is the default case in
     * both.
     */
    public static final int SCHEDULE_JOB_TYPE = 0;

    public static final int START_JOB_TYPE = 1;

    public static final int MIDDLE_JOB_TYPE = 2;

    public static final int END_JOB_TYPE = 3;

    /**
     * Constructor.
     * @param id of the CA7 job.
     * @param name ca7Job's name.
     * @param type type of the ca7 job.
     */
    public CA7Job(Integer id, String name, Integer type) {
        // The base constructor takes name first and id last, the reverse of this constructor's
        // parameter order, so the arguments are reordered here.
        super(name, type, id);

    }

    /**
     * Constructor.
     * @param name job's name.
     * @param jobId id of the CA7 job.
     */
    public CA7Job(Integer jobId, String name) {
        // No type is given, so the inherited type stays null for jobs built this way.
        super(name, null, jobId);
    }

    /**
     * @return jobId
     */
    public Integer getJobId() {
        return getResourceID();
    }

    /**
     * @return jobName
     */
    public String getJobName() {
        return getName();
    }

    @Override
    public ImageDescriptor getTypeImageDescriptor() {
        // Starts from the middle-job image so that MIDDLE_JOB_TYPE and any code outside 0–3 both
        // fall through to it; for example, type 3 replaces the key with the end-job image and type
        // 7 keeps the middle one.
        String key = "ca7 middle"; //$NON-NLS-1$
        switch (type) {
        case CA7Job.SCHEDULE_JOB_TYPE:
            key = "ca7 scheduled"; //$NON-NLS-1$
            break;
        case CA7Job.START_JOB_TYPE:
            key = "ca7 start"; //$NON-NLS-1$
            break;
        case CA7Job.END_JOB_TYPE:
            key = "ca7 end"; //$NON-NLS-1$
            break;
        }
        return PluginImages.getDescriptor(key);
    }

    @Override
    public String getTypeText() {
        // Same fallback as the image lookup: the middle label is the default, and only codes 0, 1
        // and 3 replace it with their own message key.
        String typeString = Messages.getString(CA7Job.class, "job.type.middle"); //$NON-NLS-1$
        switch (type) {
        case CA7Job.SCHEDULE_JOB_TYPE:
            typeString = Messages.getString(CA7Job.class, "job.type.scheduled"); //$NON-NLS-1$
            break;
        case CA7Job.START_JOB_TYPE:
            typeString = Messages.getString(CA7Job.class, "job.type.start"); //$NON-NLS-1$
            break;
        case CA7Job.END_JOB_TYPE:
            typeString = Messages.getString(CA7Job.class, "job.type.end"); //$NON-NLS-1$
            break;
        }
        return typeString;
    }

    @Override
    public String toString() {
        // Only id and name are printed, so two jobs that differ just in type render the same
        // string.
        StringBuilder builder = new StringBuilder();
        builder.append("CA7Job [jobId="); //$NON-NLS-1$
        builder.append(getJobId());
        builder.append(", jobName="); //$NON-NLS-1$
        builder.append(getJobName());
        builder.append("]"); //$NON-NLS-1$
        return builder.toString();
    }

}
