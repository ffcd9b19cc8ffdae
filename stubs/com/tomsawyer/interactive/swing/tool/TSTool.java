// Stand-in for the Tom Sawyer graph library (not served by any registry): plain base class of canvas tools.
package com.tomsawyer.interactive.swing.tool;

public class TSTool {
}
