// Stand-in for the Tom Sawyer graph library (not served by any registry): the overview component; nothing is shown.
package com.tomsawyer.interactive.swing.overview;

public class TSEOverviewComponent {
}
