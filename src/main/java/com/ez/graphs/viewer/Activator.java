package com.ez.graphs.viewer;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Gives access to the images of the graphs plug-in's resources.
 */
public class Activator {

   private Activator() {
   }

   /**
    * @param path the image path inside the plug-in, e.g. "icons/ca7.png"
    * @return the image descriptor; the missing image descriptor when there is no such image
    */
   public static ImageDescriptor getImageDescriptor(String path) {
	return ImageDescriptor.createFromURL(Activator.class.getClassLoader().getResource(path));
   }
}
