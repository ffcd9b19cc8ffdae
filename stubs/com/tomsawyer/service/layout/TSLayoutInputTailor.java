// Stand-in for the Tom Sawyer graph library (not served by any registry): records layout constraints in the input data; no layout is run.
package com.tomsawyer.service.layout;

import com.tomsawyer.service.TSServiceInputData;

import java.util.ArrayList;
import java.util.List;

public class TSLayoutInputTailor {

    private final TSServiceInputData inputData;

    // The graph or manager is not used: constraints only go to the input data.
    public TSLayoutInputTailor(TSServiceInputData inputData, Object graphOrManager) {
        this.inputData = inputData;
    }

    // Records {"separation", copy of firstNodes, copy of secondNodes, direction, distance, priority}.
    @SuppressWarnings("rawtypes")
    public void addSeparationConstraint(List firstNodes, List secondNodes, int direction, double distance, int priority) {
        inputData.getConstraints().add(new Object[] {"separation", copy(firstNodes), copy(secondNodes), direction, distance, priority});
    }

    // Records {"alignment", copy of nodes, alignment, priority, order}.
    @SuppressWarnings("rawtypes")
    public void addAlignmentConstraint(List nodes, int alignment, int priority, int order) {
        inputData.getConstraints().add(new Object[] {"alignment", copy(nodes), alignment, priority, order});
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<Object> copy(List nodes) {
        return nodes == null ? new ArrayList<>() : new ArrayList<Object>(nodes);
    }
}
