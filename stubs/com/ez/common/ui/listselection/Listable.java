// Stand-in for the host platform (mainframe-analysis workbench): an element that a selection list can show.
package com.ez.common.ui.listselection;

import org.eclipse.jface.resource.ImageDescriptor;

@SuppressWarnings("rawtypes")
public interface Listable extends Comparable {

    String getListableName();

    ImageDescriptor getTypeImageDescriptor();

    String getTypeText();
}
