// Stand-in for the host platform (mainframe-analysis workbench): an entity id made of segments.
package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

public class EZEntityID {

    private final List<EZSegment> segments = new ArrayList<>();

    public void addSegment(EZSegment segment) {
        segments.add(segment);
    }

    public List<EZSegment> getSegments() {
        return new ArrayList<>(segments);
    }

    /** The first segment of the type, or null. */
    public EZSegment getSegment(Class<?> type) {
        for (EZSegment segment : segments) {
            if (segment.isOfType(type)) {
                return segment;
            }
        }
        return null;
    }
}
