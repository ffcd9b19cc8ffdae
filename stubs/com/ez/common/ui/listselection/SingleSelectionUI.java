// Stand-in for the host platform (mainframe-analysis workbench): a list of available elements of which one is picked.
package com.ez.common.ui.listselection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * A bordered group holds a wrapping type label above a single-selection table. Selecting a row
 * replaces selListElements with that one element, then notifies a copy of the listeners, so a
 * listener may add or remove listeners meanwhile. Images are created once per descriptor and
 * disposed with the group.
 */
public class SingleSelectionUI<T extends Listable> {

    protected TableViewer avTableViewer;
    protected List<T> selListElements = new ArrayList<>();
    private final List<ListChangeListener> listeners = new ArrayList<>();
    private final Map<ImageDescriptor, Image> images = new HashMap<>();
    private final Group group;
    private final Label types;

    public SingleSelectionUI(Composite parent, boolean useFilters) {
        group = new Group(parent, SWT.NONE);
        group.setLayout(new GridLayout());
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        types = new Label(group, SWT.WRAP);
        types.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        avTableViewer = new TableViewer(group, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
        GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
        tableData.heightHint = 220;
        avTableViewer.getTable().setLayoutData(tableData);
        avTableViewer.setContentProvider(ArrayContentProvider.getInstance());
        avTableViewer.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                Listable l = (Listable) element;
                return l.getTypeText() == null ? l.getListableName() : l.getListableName() + "  (" + l.getTypeText() + ")";
            }

            @Override
            public Image getImage(Object element) {
                return image(((Listable) element).getTypeImageDescriptor());
            }
        });
        avTableViewer.addSelectionChangedListener(e -> {
            Object first = ((IStructuredSelection) e.getSelection()).getFirstElement();
            selListElements.clear();
            if (first != null) {
                selListElements.add(cast(first));
            }
            listChange();
        });
        group.addDisposeListener(e -> images.values().forEach(Image::dispose));
    }

    @SuppressWarnings("unchecked")
    private T cast(Object o) {
        return (T) o;
    }

    private Image image(ImageDescriptor descriptor) {
        return descriptor == null ? null : images.computeIfAbsent(descriptor, d -> d.createImage(false));
    }

    public void setLeftGroupLabel(String label) {
        group.setText(label == null ? "" : label);
    }

    public void addChangeListener(ListChangeListener listener) {
        listeners.add(listener);
    }

    protected void listChange() {
        ListChangeEvent event = new ListChangeEvent(this);
        for (ListChangeListener listener : new ArrayList<>(listeners)) {
            listener.listChangeEventHappend(event);
        }
    }

    public List<T> getSelObjectList() {
        return new ArrayList<>(selListElements);
    }

    /** Lists the elements, sorted. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setAvailable(List available) {
        // Sorting uses each element's compareTo, so BaseResourceInput4GUI elements end up ordered
        // by listable name.
        ArrayList sorted = new ArrayList(available == null ? Collections.emptyList() : available);
        Collections.sort(sorted);
        avTableViewer.setInput(sorted);
    }

    /** Shows the types of the listed elements. */
    public void setAvailableImages(List<ImageObj4Wizard> available) {
        StringBuilder text = new StringBuilder();
        for (ImageObj4Wizard type : available) {
            text.append(text.length() == 0 ? "Types: " : ", ").append(type.getText());
        }
        types.setText(text.toString());
        group.layout(true);
    }

    /** Picks the only element when just one is listed. */
    public void makeSelectionIfSingle() {
        List<?> input = (List<?>) avTableViewer.getInput();
        if (input != null && input.size() == 1) {
            avTableViewer.setSelection(new StructuredSelection(input.get(0)));
        }
    }

    public void clearUILists() {
        selListElements.clear();
        avTableViewer.setInput(new ArrayList<T>());
    }

    /** Empties the lists without telling the listeners. */
    public void resetPanel() {
        listeners.clear();
        clearUILists();
    }
}
