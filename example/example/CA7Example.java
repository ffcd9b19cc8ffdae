// Example: does the host's part of starting a CA7 graph analysis on the sample project.
//   flow | path              start on the project
//   flow | path ID NAME      start on one CA7 job (e.g. 4 PAYCALC)
package example;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.ca7.flow.CA7GraphAnalysis;
import com.ez.graphs.ca7.path.CA7PathGraphAnalysis;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceJobCA7IDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public class CA7Example {

    public static void main(String[] args) {
        Display display = new Display();
        ProjectInfo project = new ProjectInfo("SAMPLE");
        MainframeGraphAnalysis analysis = args.length > 0 && "path".equals(args[0]) ? new CA7PathGraphAnalysis() : new CA7GraphAnalysis();
        analysis.addContextValue("PROJECT_INFO", project);
        List<Object> inputs = new ArrayList<>();
        if (args.length >= 3) {
            EZEntityID job = new EZEntityID();
            job.addSegment(new EZSourceProjectIDSg(project));
            job.addSegment(new EZSourceJobCA7IDSg(args[2], Integer.valueOf(args[1]), null));
            inputs.add(job);
        } else {
            inputs.add(new EZSourceProjectInputType(project));
        }
        analysis.addContextValue("input_list", inputs);
        analysis.start();
        while (display.getShells().length > 0) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
    }
}
