// Stand-in for the host platform (mainframe-analysis workbench): collects the resources a wizard page lists, from the project's repository.
package com.ez.report.application.ui.collectors;

import com.ez.ezsource.connection.EZSourceConnection;

import java.util.List;
import java.util.Set;

public abstract class InputsCollector {

    protected String resourcesQuery;

    public void setResourcesQuery(String resourcesQuery) {
        this.resourcesQuery = resourcesQuery;
    }

    public abstract List<?> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn);
}
