/*
 * A schedule id that keeps its raw name string and also a parsed integer, so that listing shows a
 * zero-padded label and sorting is numeric. It reports no type image or type text.
 */
package com.ez.graphs.ca7.model;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Represents a CA7 schedule id (schid).
 *
 */
public class CA7Schid extends BaseResourceInput implements Listable {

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
     * Integer form of the name, set once in the constructor and used for both the padded label and
     * ordering.
     */
    private Integer schidId;

    /**
     * Constructor.
     * @param name schid name (as string).
     */
    public CA7Schid(String name) {
        super(name);
        // The name must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException and no schid is created.
        schidId = Integer.parseInt(name);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public ImageDescriptor getTypeImageDescriptor() {
        return null;
    }


    /**
     *
     * {@inheritDoc}
     */
    @Override
    public String getTypeText() {
        return null;
    }


    /**
     *
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CA7Schid [name="); //$NON-NLS-1$
        builder.append(name);
        builder.append("]"); //$NON-NLS-1$
        return builder.toString();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public String getListableName() {
        // Pads to at least three digits, so a schid of 7 is listed as 007, while 1234 keeps all
        // four digits.
        return String.format("%03d", schidId); //$NON-NLS-1$
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Object o) {

        // Any object that is not a CA7Schid compares as equal (0).
        int res = 0;
        if (o instanceof CA7Schid) {
            CA7Schid otherSchid = (CA7Schid)o;
            // Numeric comparison, so name 10 sorts after 9, unlike a string comparison of the
            // names.
            res = schidId.compareTo(otherSchid.schidId);
        }

        return res;
    }

}
