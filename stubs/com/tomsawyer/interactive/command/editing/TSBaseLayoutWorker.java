// Stand-in for the Tom Sawyer graph library (not served by any registry): plain base class of layout workers.
package com.tomsawyer.interactive.command.editing;

public class TSBaseLayoutWorker {

    // Called once the (absent) layout is done; empty here.
    public void processEventsAfterLayout() {
    }
}
