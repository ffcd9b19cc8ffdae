// Stand-in for the host platform (mainframe-analysis workbench): a wizard that keeps the values its pages set, by name.
package com.ez.report.application.ui.wizard;

import com.ez.mainframe.model.ProjectInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrepareReportWizard extends Wizard {

    private final Map<String, Object> values = new HashMap<>();
    private ProjectInfo project;
    private static final Logger L = LoggerFactory.getLogger(PrepareReportWizard.class);

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    /** The list under the key, or null. */
    @SuppressWarnings("rawtypes")
    public List getList(String key) {
        Object value = values.get(key);
        return value instanceof List ? (List) value : null;
    }

    public void setProject(ProjectInfo project) {
        this.project = project;
    }

    public ProjectInfo getProject() {
        return project;
    }

    /** The folder chosen on the folder page, or null when there is none. */
    public String getSelectedPath() {
        for (IWizardPage page : getPages()) {
            if (page instanceof SelectPathPage) {
                return ((SelectPathPage) page).getPath();
            }
        }
        return null;
    }

    public void setChangeDirection(IWizardPage current, IWizardPage target) {
        List<IWizardPage> pages = Arrays.asList(getPages());
        L.debug("{} from {} to {}", pages.indexOf(target) > pages.indexOf(current) ? "forward" : "back", current.getName(), target.getName());
    }

    @Override
    public boolean performFinish() {
        return true;
    }
}
