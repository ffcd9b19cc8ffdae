// Stand-in for the host platform (mainframe-analysis workbench): a wizard page listing the resources its collector finds in the project, of which the user
// picks MINIM_SIZE_OF_SELECTED.
package com.ez.report.application.ui.wizard;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.common.ui.listselection.Listable;
import com.ez.common.ui.listselection.SingleSelectionUI;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.report.application.ui.collectors.BridgeResourcesCollectorAdapter;
import com.ez.report.application.ui.collectors.InputsCollector;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SelectAbstractProgramsPage<T extends Listable> extends WizardPage {

    private static final Logger L = LoggerFactory.getLogger(SelectAbstractProgramsPage.class);

    protected static final Integer MINIM_SIZE_OF_SELECTED = Integer.valueOf(1);

    protected SingleSelectionUI<T> propertiesGroup;
    protected boolean useFilters;
    protected PrepareReportWizard wizard;
    protected String selectedPropName;
    protected String availablePropName;
    protected List<ImageObj4Wizard> availableImages;
    @SuppressWarnings("rawtypes")
    private InputsCollector collector;
    private String errMsgNoResource;
    private boolean runSearch = true;

    protected SelectAbstractProgramsPage(String pageName, boolean useFilters) {
        super(pageName);
        this.useFilters = useFilters;
    }

    @Override
    public void createControl(Composite parent) {
        wizard = (PrepareReportWizard) getWizard();
        Composite composite = new Composite(parent, SWT.NONE);
        createContent(composite);
        setControl(composite);
    }

    protected abstract void createContent(Composite composite);

    public void setErrMsgNoResource(String errMsgNoResource) {
        this.errMsgNoResource = errMsgNoResource;
    }

    public void setSelectedPropName(String selectedPropName) {
        this.selectedPropName = selectedPropName;
    }

    public void setAvailablePropName(String availablePropName) {
        this.availablePropName = availablePropName;
    }

    @SuppressWarnings("rawtypes")
    public void setResourcesCollector(InputsCollector collector) {
        this.collector = collector;
    }

    @SuppressWarnings("rawtypes")
    public InputsCollector getResourcesCollector() {
        return collector;
    }

    public void setRunSearch(boolean runSearch) {
        this.runSearch = runSearch;
    }

    /** Runs the collector on the project's repository and lists what it found; nothing is picked. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void fillUIWithProgress() {
        runSearch = false;
        propertiesGroup.clearUILists();
        wizard.set(selectedPropName, new ArrayList<>());
        List[] found = { new ArrayList<>() };
        try {
            IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
            IMFProjectHandler handler = service.getProjectHandler(wizard.getProject().getName(), null);
            handler.executeWithLock(handler, (conn, monitor) -> found[0] = collector.collect(useFilters, null, conn), LockType.Shared,
                    new NullProgressMonitor());
        } catch (Exception e) {
            L.error("could not collect the resources", e);
        }
        wizard.set(availablePropName, found[0]);
        propertiesGroup.setAvailable(found[0]);
        availableImages = collector instanceof BridgeResourcesCollectorAdapter ? ((BridgeResourcesCollectorAdapter) collector).getAvailableImages() : null;
        if (useFilters && availableImages != null) {
            propertiesGroup.setAvailableImages(availableImages);
        }
        setErrorMessage(found[0].isEmpty() ? errMsgNoResource : null);
        propertiesGroup.makeSelectionIfSingle();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public boolean isPageComplete() {
        List selected = wizard == null ? null : wizard.getList(selectedPropName);
        return selected != null && selected.size() == MINIM_SIZE_OF_SELECTED.intValue();
    }
}
