// Stand-in for the host platform (mainframe-analysis workbench): a mainframe resource wrapped for a selection list.
package com.ez.report.application.model;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.BaseResourceInput4GUI;

public class BaseMainframeResource4GUI extends BaseResourceInput4GUI {

    public BaseMainframeResource4GUI(BaseResourceInput object) {
        super(object);
    }
}
