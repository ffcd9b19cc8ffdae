// Stand-in for the host platform (mainframe-analysis workbench): a type of the listed elements, with its text and image.
package com.ez.common.ui.listselection;

import org.eclipse.jface.resource.ImageDescriptor;

public class ImageObj4Wizard {

    private final Integer type;
    private final String text;
    private final ImageDescriptor image;

    public ImageObj4Wizard(Integer type, String text, ImageDescriptor image) {
        this.type = type;
        this.text = text;
        this.image = image;
    }

    public Integer getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public ImageDescriptor getImage() {
        return image;
    }
}
