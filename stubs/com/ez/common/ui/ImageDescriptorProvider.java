// Stand-in for the host platform (mainframe-analysis workbench): gives the image descriptor of an image path.
package com.ez.common.ui;

import org.eclipse.jface.resource.ImageDescriptor;

public interface ImageDescriptorProvider {

    ImageDescriptor getImageDescriptor(String image);
}
