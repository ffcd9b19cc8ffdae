// Stand-in for the host platform's call-graph helpers: stored-procedure calls that take a list of ids,
// and the image provider of a graph legend (host art: blank placeholders).
package com.ez.cobol.callgraph.utils;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.workspace.analysis.graph.gui.LegendPanel;

import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;

public class Utils {

    private Utils() {
    }

    /**
     * Calls a procedure whose only parameter is the id list (comma-separated, ascending).
     *
     * @return the rows, or null when no row comes back
     */
    public static String[][] runProc(EZSourceConnection conn, String name, Set<Integer> ids, EZSourceDataType type) {
        return com.ez.mainframe.data.utils.Utils.runStoredProcedure(conn, name, null, null, ids, type, null);
    }

    /**
     * Calls a procedure with params followed, when ids is not null, by the id list.
     *
     * @return the rows, or null when no row comes back
     */
    public static String[][] runStoredProcedure(EZSourceConnection conn, String name, Object[] params,
            Set<Integer> ids, EZSourceDataType type, IProgressMonitor monitor) {
        return com.ez.mainframe.data.utils.Utils.runStoredProcedure(conn, name, params, null, ids, type, monitor);
    }

    /** Gives the legend the host's images (colour boxes, edge arrows). */
    public static void setImageProvider(LegendPanel legend) {
        legend.setImageDescriptorProvider(path -> ImageDescriptor.createFromURL(Utils.class.getClassLoader().getResource(path)));
    }
}
