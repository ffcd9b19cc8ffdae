// Stand-in for the host platform (mainframe-analysis workbench): the host's images by key (blank placeholders here).
package com.ez.report.application.ui;

import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

public class PluginImages {

    private static final Map<String, String> PATHS = Map.of("ca7 scheduled", "icons/legend/JCLJob_Scheduled.png", "ca7 start",
            "icons/legend/JCLJob_Start.png", "ca7 end", "icons/legend/JCLJob_End.png", "ca7 middle", "icons/legend/JCLJob.png");

    public static ImageDescriptor getDescriptor(String key) {
        String path = PATHS.get(key);
        return path == null ? null : ImageDescriptor.createFromURL(PluginImages.class.getClassLoader().getResource(path));
    }
}
