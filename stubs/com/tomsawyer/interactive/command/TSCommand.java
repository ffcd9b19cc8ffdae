// Stand-in for the Tom Sawyer graph library (not served by any registry): plain base class of commands.
package com.tomsawyer.interactive.command;

public class TSCommand {

    // Does nothing here; subclasses do their work.
    public void execute() {
    }
}
