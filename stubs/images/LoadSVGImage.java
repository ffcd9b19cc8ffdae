// Stand-in for the host platform (mainframe-analysis workbench): the class beside which the host's SVG node pictures lie.
package images;

public class LoadSVGImage {
}
