// Stand-in for the host platform (mainframe-analysis workbench): the kinds of result elements, with their display names.
package com.ez.mainframe.data.results;

public enum ResultElementType {
    JCL_JOB("JCL Job"), DATASET("Dataset");

    private final String displayName;

    ResultElementType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
