// Stand-in for the host platform (mainframe-analysis workbench): the job of a graph analysis. It
// computes the results, loads the graph and shows it in a window: the graph as text (in place of
// the graph canvas), the tool bar and the legend.
package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractSharedAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public abstract class GraphAnalysisJob extends AbstractAnalysisJob {

    /** A tool bar or menu entry that runs an action. */
    public static class ActionEntry extends Separator {

        private final IAction action;

        public ActionEntry(IAction action) {
            super(action.getText());
            this.action = action;
        }

        public IAction getAction() {
            return action;
        }
    }

    protected GraphInfoAdapter graphInfo;
    protected AbstractAnalysisGraphModel graphModel;
    protected TSEGraphManager graphManager;
    protected TSSwingCanvas canvas;
    protected GraphFilterInfo gfi;
    protected Object selectJob;

    private final List<IAction> layoutActions = new ArrayList<>();
    private final List<IAction> edgeActions = new ArrayList<>();
    private final List<IAction> iconActions = new ArrayList<>();
    private int layoutType = 0;
    private Text graphText;
    private Composite legendArea;
    private Shell shell;

    /** Does not run initGraphDetails(): the subclasses do, once their own parts exist. */
    protected GraphAnalysisJob(EZEntityID id) {
        super(id);
    }

    /** Keeps the analysis and initialises the graph details again, so the model gets it. */
    @Override
    public void setAnalysis(AbstractSharedAnalysis analysis) {
        super.setAnalysis(analysis);
        initGraphDetails();
    }

    protected void initGraphDetails() {
        graphManager = graphModel.getGraphManager();
        if (canvas == null) {
            canvas = new TSSwingCanvas();
        }
        graphManager.setCurrentCanvas(canvas);
        selectJob = this;
    }

    protected abstract void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor);

    @Override
    public IStatus run(IProgressMonitor monitor) {
        computeResults(graphModel, monitor);
        graphModel.loadGraph(monitor);
        return finalTSGraphOperations(monitor, Status.OK_STATUS);
    }

    /** Lays the loaded graph out. */
    protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
        applyLayout(layoutType);
        return result;
    }

    /** The layout command of the type: 0 hierarchical (the library's own). */
    protected TSCommand doLayout(int type, TSEGraph graph) {
        return new TSELayoutCommand(canvas, ((AnalysisGraphManager) graphManager).inputData, type);
    }

    private void applyLayout(int type) {
        layoutType = type;
        ((AnalysisGraphManager) graphManager).inputData.getConstraints().clear();
        TSCommand command = doLayout(type, graphModel.getGraph());
        if (command != null) {
            command.execute();
        }
        refresh();
    }

    public AbstractAnalysisGraphModel getGraphModel() {
        return graphModel;
    }

    // ---- actions

    public void makeGraphActions() {
        layoutActions.clear();
        layoutActions.add(action("Hierarchical layout", IAction.AS_PUSH_BUTTON, () -> applyLayout(0)));
        layoutActions.add(action("Level layout", IAction.AS_PUSH_BUTTON, () -> applyLayout(1)));
    }

    public List<Separator> getMenuItems() {
        return entries(layoutActions);
    }

    public List<Separator> getToolBarItems() {
        return entries(layoutActions);
    }

    public void changeActionsState(boolean state) {
        layoutActions.forEach(a -> a.setEnabled(state));
    }

    /** The edge entries: how edges are drawn (the stand-in draws none). */
    protected void createEdgesActions() {
        edgeActions.clear();
        edgeActions.add(action("Straight edges", IAction.AS_RADIO_BUTTON, () -> { }));
        edgeActions.add(action("Orthogonal edges", IAction.AS_RADIO_BUTTON, () -> { }));
        edgeActions.get(0).setChecked(true);
    }

    /** The icon entries: nodes as colour boxes (style 0, frame) or pictures (style 2, view). */
    protected void createIconActions() {
        iconActions.clear();
        iconActions.add(action("Colour boxes", IAction.AS_RADIO_BUTTON, () -> switchUIStyle(0)));
        iconActions.add(action("Pictures", IAction.AS_RADIO_BUTTON, () -> switchUIStyle(2)));
    }

    protected void contributeEdgesEntries(List<Separator> items) {
        items.addAll(entries(edgeActions));
    }

    protected void contributeIconEntries(List<Separator> items) {
        items.addAll(entries(iconActions));
    }

    protected void changeEdgesActionsState() {
        boolean hasEdges = graphModel.getGraph() != null && !graphModel.getGraph().buildEdges().isEmpty();
        edgeActions.forEach(a -> a.setEnabled(hasEdges));
    }

    protected void changeIconsActionsState(boolean state) {
        iconActions.forEach(a -> a.setEnabled(state));
        iconActions.get(0).setChecked(graphModel.getUIStyle() != 2);
        iconActions.get(1).setChecked(graphModel.getUIStyle() == 2);
    }

    private void switchUIStyle(int style) {
        graphModel.setUIStyle(style);
        graphModel.updateDrawing();
        if (legendArea != null && !legendArea.isDisposed()) {
            for (Control child : legendArea.getChildren()) {
                child.dispose();
            }
            graphInfo.getLegendControl().buildComponent(legendArea);
            legendArea.layout(true, true);
        }
        refresh();
    }

    private static IAction action(String text, int style, Runnable run) {
        Action action = new Action(text, style) {
            @Override
            public void run() {
                run.run();
            }
        };
        return action;
    }

    private static List<Separator> entries(List<IAction> actions) {
        List<Separator> entries = new ArrayList<>();
        actions.forEach(a -> entries.add(new ActionEntry(a)));
        return entries;
    }

    // ---- the view

    /** Builds the graph's area (the graph as text in place of the canvas). */
    public void buildComponents(Composite composite) {
        composite.setLayout(new FillLayout());
        graphText = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        refresh();
    }

    /** Opens the window of the graph; the caller's event loop keeps it. */
    @Override
    public void show() {
        makeGraphActions();
        shell = new Shell(Display.getCurrent());
        shell.setData(this);
        shell.setText(graphInfo.getText());
        shell.setToolTipText(graphInfo.getTooltip());
        shell.setImage(graphInfo.getImage());
        shell.setLayout(new GridLayout());
        ToolBar toolBar = new ToolBar(shell, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
        List<Separator> items = getToolBarItems();
        changeActionsState(true);
        for (Separator item : items) {
            if (item instanceof ActionEntry) {
                IAction a = ((ActionEntry) item).getAction();
                ToolItem tool = new ToolItem(toolBar, a.getStyle() == IAction.AS_RADIO_BUTTON ? SWT.RADIO : SWT.PUSH);
                tool.setText(a.getText());
                tool.setSelection(a.isChecked());
                tool.setEnabled(a.isEnabled());
                tool.addListener(SWT.Selection, e -> {
                    if ((tool.getStyle() & SWT.RADIO) == 0 || tool.getSelection()) {
                        a.run();
                    }
                });
            } else {
                new ToolItem(toolBar, SWT.SEPARATOR);
            }
        }
        SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
        sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Composite graphArea = new Composite(sash, SWT.NONE);
        buildComponents(graphArea);
        legendArea = new Composite(sash, SWT.NONE);
        legendArea.setLayout(new FillLayout());
        if (graphInfo.hasLegend()) {
            graphInfo.getLegendControl().buildComponent(legendArea);
        }
        sash.setWeights(new int[] { 70, 30 });
        shell.setSize(1200, 700);
        shell.open();
    }

    public Shell getShell() {
        return shell;
    }

    private void refresh() {
        if (graphText != null && !graphText.isDisposed()) {
            graphText.setText(describeGraph());
        }
    }

    /** The graph as text: the nodes by group with their style, the edges, the layout. */
    public String describeGraph() {
        StringBuilder sb = new StringBuilder();
        TSEGraph graph = graphModel.getGraph();
        Set<TSENode> listed = new HashSet<>();
        Comparator<TSENode> byText = Comparator.comparing(n -> String.valueOf(n.getText()));
        for (Map.Entry<String, Set<TSENode>> group : graphModel.getOutForStructView().entrySet()) {
            sb.append("== ").append(group.getKey()).append('\n');
            group.getValue().stream().sorted(byText).forEach(n -> describeNode(sb, n));
            listed.addAll(group.getValue());
        }
        @SuppressWarnings("unchecked")
        List<TSENode> others = graph.nodes();
        others.removeAll(listed);
        if (!others.isEmpty()) {
            sb.append("== Other nodes\n");
            others.stream().sorted(byText).forEach(n -> describeNode(sb, n));
        }
        sb.append("== Edges\n");
        for (Object o : graph.buildEdges()) {
            TSEEdge edge = (TSEEdge) o;
            sb.append("  ").append(oneLine(edge.getSourceNode().getText())).append(" -> ").append(oneLine(edge.getTargetNode().getText()))
                    .append("  color ").append(edge.getAttributeValue("Color")).append("  | ").append(oneLine(edge.getTooltipText()));
            for (Object label : edge.getLabels()) {
                sb.append("  | label ").append(((com.tomsawyer.drawing.TSEdgeLabel) label).getText());
            }
            sb.append('\n');
        }
        sb.append("== Layout type ").append(layoutType).append('\n');
        for (Object[] constraint : ((AnalysisGraphManager) graphManager).inputData.getConstraints()) {
            sb.append("  ").append(constraint[0]);
            for (int i = 1; i < constraint.length; i++) {
                sb.append(' ').append(constraint[i] instanceof List ? names((List<?>) constraint[i]) : constraint[i]);
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void describeNode(StringBuilder sb, TSENode node) {
        sb.append("  ").append(oneLine(node.getText())).append("  | ").append(oneLine(node.getTooltipText()));
        for (String attribute : new String[] { "uiStyle", "Fill_Color", "Text_Color", "uiImage", "LEVEL" }) {
            if (node.hasAttribute(attribute)) {
                sb.append("  | ").append(attribute).append('=').append(node.getAttributeValue(attribute));
            }
        }
        sb.append('\n');
    }

    private static String names(List<?> nodes) {
        List<String> names = new ArrayList<>();
        nodes.forEach(n -> names.add(oneLine(((TSENode) n).getText())));
        return names.toString();
    }

    private static String oneLine(String text) {
        return text == null ? "" : text.replace("\n", " / ");
    }
}
