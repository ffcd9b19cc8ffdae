// Stand-in for the Tom Sawyer graph library (not served by any registry): the layout input, reduced to a list of recorded constraints.
package com.tomsawyer.service;

import java.util.ArrayList;
import java.util.List;

public class TSServiceInputData {

    // Each entry starts with its kind; see TSLayoutInputTailor for the layout of each kind.
    private final List<Object[]> constraints = new ArrayList<>();

    // The live list; TSLayoutInputTailor appends to it.
    public List<Object[]> getConstraints() {
        return constraints;
    }
}
