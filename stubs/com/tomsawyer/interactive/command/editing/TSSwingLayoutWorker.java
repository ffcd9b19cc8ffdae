// Stand-in for the Tom Sawyer graph library (not served by any registry): the layout worker of a layout command; no Swing, no thread.
package com.tomsawyer.interactive.command.editing;

public class TSSwingLayoutWorker extends TSBaseLayoutWorker {

    private final TSELayoutCommand command;

    public TSSwingLayoutWorker(TSELayoutCommand command) {
        this.command = command;
    }
}
