// Stand-in for the host platform (mainframe-analysis workbench): a collector that also gives the types (with images) of what it found.
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;

import java.util.List;

public abstract class BridgeResourcesCollectorAdapter<T> extends InputsCollector {

    /** The types of the collected resources, or null. */
    public List<ImageObj4Wizard> getAvailableImages() {
        return null;
    }
}
