// Stand-in for the host platform (mainframe-analysis workbench): a resource wrapped for a selection list.
package com.ez.common.ui;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Forwards name, type text and image to the wrapped resource; other classes compare as 0.
 */
public class BaseResourceInput4GUI implements Listable {

    private final BaseResourceInput object;

    public BaseResourceInput4GUI(BaseResourceInput object) {
        this.object = object;
    }

    public BaseResourceInput getObject() {
        return object;
    }

    @Override
    public String getListableName() {
        return object.getListableName();
    }

    @Override
    public ImageDescriptor getTypeImageDescriptor() {
        return object.getTypeImageDescriptor();
    }

    @Override
    public String getTypeText() {
        return object.getTypeText();
    }

    @Override
    public int compareTo(Object o) {
        return o instanceof BaseResourceInput4GUI ? object.compareTo(((BaseResourceInput4GUI) o).object) : 0;
    }
}
