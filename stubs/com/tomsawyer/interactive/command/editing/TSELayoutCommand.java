// Stand-in for the Tom Sawyer graph library (not served by any registry): a layout command; executing it runs no layout, only the worker's after-layout step.
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.service.TSServiceInputData;

public class TSELayoutCommand extends TSCommand {

    private final TSServiceInputData inputData;
    private final int layoutStyle;
    private boolean coalesced;

    // The canvas is not used: nothing is drawn.
    public TSELayoutCommand(TSSwingCanvas canvas, TSServiceInputData inputData, int layoutStyle) {
        this.inputData = inputData;
        this.layoutStyle = layoutStyle;
    }

    protected TSBaseLayoutWorker createLayoutWorker() {
        return new TSSwingLayoutWorker(this);
    }

    public void setCoalesced(boolean coalesced) {
        this.coalesced = coalesced;
    }

    // No real layout: creates the worker and runs its after-layout step.
    @Override
    public void execute() {
        createLayoutWorker().processEventsAfterLayout();
    }
}
