/*
 * Tests the CA7 flow graph on the SAMPLE project. Some tests drive the real wizard through
 * WizardRobot, checking what each page lists and which graph window opens on Finish. Others build
 * the job directly with WizardData.flow and check the graph it produces: edge colours, which nodes
 * exist, LEVEL attributes, layout constraints, toolbar and legend, and the input a node hands to a
 * next analysis. The legend test gives the colours: red for a trigger, dark magenta for a trigger
 * by dataset, blue for a dependency, green for a conditional dependency. Shells are disposed after
 * each test, so shown and shell counts only see the current test's windows.
 */
package com.ez.graphs.ca7.flow;

import static com.ez.graphs.ca7.WizardRobot.*;
import static com.ez.graphs.ca7.wizard.WizardData.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ez.graphs.ca7.WizardRobot;
import com.ez.internal.analysis.config.inputs.EZJobCA7InputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.model.segments.EZSourceJobCA7IDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CA7FlowGraphTest {

    @AfterEach
    void closeWindows() {
        WizardRobot.closeAll();
    }

    private static CA7GraphAnalysis analysis(Object input) {
        CA7GraphAnalysis analysis = new CA7GraphAnalysis();
        // Builds an analysis as the host would, with the project info and an input list holding
        // the one given input.
        analysis.addContextValue("PROJECT_INFO", PROJECT);
        analysis.addContextValue("input_list", new ArrayList<>(List.of(input)));
        return analysis;
    }

    @Test
    void onTheProjectTheWizardListsTheJobsThenTheChosenJobsSchids() {
        CA7GraphAnalysis analysis = analysis(new EZSourceProjectInputType(PROJECT));
        start(analysis, shell -> {
            List<String> jobs = items(shell, 0);
            // With a project input the first page lists all 15 jobs, each followed by its kind.
            // Finish stays disabled after a job is picked, because a SCHID still has to be chosen
            // on the next page.
            assertEquals(15, jobs.size());
            assertTrue(jobs.containsAll(List.of("PAYSTART  (Scheduled job)", "TIMELOAD  (Start job)", "PAYCALC  (Middle job)", "PAYPRINT  (End job)")));
            assertFalse(button(shell, "Finish").isEnabled());
            pick(shell, 0, "GLPOST");
            assertFalse(button(shell, "Finish").isEnabled());
            press(shell, "Next");
            // GLPOST has only SCHID 002, while PAYCALC has 001 and 002. The list is rebuilt each
            // time the job changes and Next is pressed.
            assertEquals(List.of("002"), items(shell, 0));
            assertEquals(4, checkBoxes(shell));
            press(shell, "Back");
            pick(shell, 0, "PAYCALC");
            press(shell, "Next");
            assertEquals(List.of("001", "002"), items(shell, 0));
            pick(shell, 0, "001");
            press(shell, "Finish");
        });
        CA7GraphAnalysisJob job = shown(CA7GraphAnalysisJob.class);
        Map<String, Object> edges = edges(job.getGraphModel());
        // With the default options (job dependencies, datasets and system names), the graph for
        // PAYCALC under SCHID 001 has 16 edges. The shell title shows the SCHID as a plain number:
        // "001" becomes "SCHID 1".
        assertEquals(16, edges.size());
        assertEquals(TSEColor.red, edges.get("PAYSTART[PAYROLL]->PAYEXTR[PAYROLL]"));
        assertEquals(TSEColor.red, edges.get("PAYCALC[PAYROLL]->PAYBANK[BANKING]"));
        assertEquals(TSEColor.darkMagenta, edges.get("PAY.RATES.FILE->PAYCALC[PAYROLL]"));
        assertEquals(TSEColor.blue, edges.get("PAY.TIMECARDS->PAYCALC[PAYROLL]"));
        assertEquals(TSEColor.green, edges.get("BANKOPEN[BANKING]->PAYBANK[BANKING]"));
        assertEquals("PAYCALC (SCHID 1) - CA7 Graph [SAMPLE]", job.getShell().getText());
    }

    @Test
    void onOneJobTheWizardOpensOnItsSchids() {
        EZEntityID input = new EZEntityID();
        input.addSegment(new EZSourceProjectIDSg(PROJECT));
        // A single CA7 job as input skips the job page. The wizard opens on the SCHID page, and
        // with GLPOST's one SCHID listed, Finish is enabled at once.
        input.addSegment(new EZSourceJobCA7IDSg("GLPOST", 13, "gl.env"));
        CA7GraphAnalysis analysis = analysis(input);
        start(analysis, shell -> {
            assertEquals("skid elements for ca7 flow/path graph analysis page", dialog(shell).getCurrentPage().getName());
            assertEquals(List.of("002"), items(shell, 0));
            press(shell, "Finish");
        });
        Map<String, Object> edges = edges((shown(CA7GraphAnalysisJob.class)).getGraphModel());
        assertEquals(TSEColor.red, edges.get("PAYCALC[PAYROLL]->GLPOST[GENLEDGR]"));
        assertEquals(TSEColor.darkMagenta, edges.get("GL.FEED.READY->GLFEED[GENLEDGR]"));
        assertEquals(TSEColor.green, edges.get("PAYCALC[PAYROLL]->GLREPORT[GENLEDGR]"));
    }

    @Test
    void cancelRunsNothing() {
        CA7GraphAnalysis analysis = analysis(new EZSourceProjectInputType(PROJECT));
        start(analysis, shell -> {
            pick(shell, 0, "PAYCALC");
            press(shell, "Next");
            press(shell, "Cancel");
        });
        // On Cancel, processWizardData never runs: no option value reaches the analysis and no
        // graph window stays open.
        assertNull(analysis.getContextValue("include datasets"));
        assertNull(analysis.getContextValue("JOB_INFORMATION"));
        assertEquals(0, org.eclipse.swt.widgets.Display.getDefault().getShells().length);
    }

    @Test
    void theToolBarsIconEntriesSwitchTheNodesAndTheLegend() throws Exception {
        CA7GraphAnalysisJob job = flow("PAYCALC", "1");
        job.show();
        List<String> tools = new ArrayList<>();
        for (ToolItem item : find(job.getShell(), ToolBar.class).get(0).getItems()) {
            tools.add(item.getText());
        }
        // The empty text at index 4 sits between the edge and node-style entries and the layout
        // entries. It shifts the indexes that click uses: 2 is "Colour boxes" and 3 is "Pictures".
        assertEquals(List.of("Straight edges", "Orthogonal edges", "Colour boxes", "Pictures", "", "Hierarchical layout", "Level layout"), tools);
        // Node kinds come first, then edge kinds, each group in alphabetical order, as
        // label=image.
        assertEquals(List.of("Dataset=icons/legend/ColorBrick_PaleGray.gif", "End job=icons/legend/ColorBrick_Orange.gif",
                "Middle job=icons/legend/ColorBrick_Blue.gif", "Scheduled job=icons/legend/ColorBrick_Green.gif",
                "Start job=icons/legend/ColorBrick_GreenYellow.gif", "Conditional dependency=icons/legend/rightContinousArrow_Green.gif",
                "Dependency=icons/legend/rightContinousArrow_Blue.gif", "Trigger=icons/legend/rightContinousArrow_Red.gif",
                "Trigger by dataset=icons/legend/rightContinousArrow_DarkMagenta1.gif"), legend(job));
        TSENode node = nodes(job.getGraphModel()).get("PAYCALC[PAYROLL]");

        // Pictures switches the node style to svg and swaps the job legend images for pictures;
        // edge entries such as Trigger keep their images.
        click(job, 3);
        assertEquals("svg", node.getAttributeValue("uiStyle"));
        assertEquals("Scheduled job=icons/legend/JCLJob_Scheduled.png", legend(job).get(3));
        assertEquals("Trigger=icons/legend/rightContinousArrow_Red.gif", legend(job).get(7));

        // Colour boxes switches the style back to "!svg" and brings back the coloured bricks.
        click(job, 2);
        assertEquals("!svg", node.getAttributeValue("uiStyle"));
        assertEquals("Scheduled job=icons/legend/ColorBrick_Green.gif", legend(job).get(3));
    }

    private static void click(CA7GraphAnalysisJob job, int tool) {
        ToolItem item = find(job.getShell(), ToolBar.class).get(0).getItem(tool);
        // The tool item is selected before its listeners are notified, as a click would leave it.
        item.setSelection(true);
        item.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
    }

    private static List<String> legend(CA7GraphAnalysisJob job) {
        List<String> entries = new ArrayList<>();
        for (String[] entry : find(job.getShell(), LegendPanel.class).get(0).getEntries()) {
            // Each legend entry holds the image path at index 0 and the label at index 1.
            entries.add(entry[1] + "=" + entry[0]);
        }
        return entries;
    }

    @Test
    void aDependencyNeedsTheSchidOfAnEdgeIntoItsJobOrOfTheInputOrSchidZero() throws Exception {
        // The same job is built under SCHID 1 and SCHID 2, so each edge's presence shows how the
        // SCHID filters dependencies.
        Map<String, Object> underOne = edges(flow("PAYCALC", "1").getGraphModel());
        Map<String, Object> underTwo = edges(flow("PAYCALC", "2").getGraphModel());
        // PAYEXTR is triggered under 1 only: its negative dependency under 1 is drawn under 1 alone
        assertEquals(TSEColor.blue, underOne.get("PAYPURGE[PAYROLL]->PAYEXTR[PAYROLL]"));
        assertFalse(underTwo.containsKey("PAYPURGE[PAYROLL]->PAYEXTR[PAYROLL]"));
        // the input job's own dataset dependency under 1
        assertTrue(underOne.containsKey("PAY.TIMECARDS->PAYCALC[PAYROLL]"));
        assertFalse(underTwo.containsKey("PAY.TIMECARDS->PAYCALC[PAYROLL]"));
        // SCHID 0: any
        assertTrue(underOne.containsKey("PRTSETUP[PAYROLL]->PAYPRINT[PAYROLL]"));
        // A dependency recorded under SCHID 0 appears whatever SCHID is requested.
        assertTrue(underTwo.containsKey("GL.ACCOUNTS->GLPOST[GENLEDGR]"));
    }

    @Test
    void aBackwardChainIsSkippedUntilARowLeavesTheRequestedSchid() throws Exception {
        // BANKOPEN, ending under 2, triggers PAYPRINT under 1
        assertEquals(TSEColor.red, edges(flow("BANKOPEN", "2").getGraphModel()).get("BANKOPEN[BANKING]->PAYPRINT[PAYROLL]"));
        Map<String, TSENode> nodes = nodes(flow("PAYPRINT", "1").getGraphModel());
        assertFalse(nodes.containsKey("BANKOPEN[BANKING]"));
        assertTrue(nodes.containsKey("PAYCALC[PAYROLL]"));
    }

    @Test
    void eachOptionAddsItsPartOfTheGraph() throws Exception {
        // With all four options off, 9 edges remain and none is blue or green, so only trigger
        // kinds are drawn; node texts are bare job names.
        CA7GraphAnalysisJob off = flow("PAYBANK", "1", false, false, false, false);
        Map<String, Object> edges = edges(off.getGraphModel());
        assertEquals(9, edges.size());
        assertFalse(edges.values().contains(TSEColor.blue) || edges.values().contains(TSEColor.green));
        assertTrue(nodes(off.getGraphModel()).containsKey("PAYBANK"));

        CA7GraphAnalysisJob jobDeps = flow("PAYBANK", "1", true, false, false, false);
        // Job dependencies on their own add the green edge from BANKOPEN but no dataset node.
        assertEquals(TSEColor.green, edges(jobDeps.getGraphModel()).get("BANKOPEN->PAYBANK"));
        assertFalse(nodes(jobDeps.getGraphModel()).containsKey("BANK.ACCOUNTS"));

        CA7GraphAnalysisJob datasets = flow("PAYBANK", "1", false, true, false, false);
        // Datasets on their own add the blue dataset dependency but not the other job's
        // dependency.
        assertEquals(TSEColor.blue, edges(datasets.getGraphModel()).get("BANK.ACCOUNTS->PAYBANK"));
        assertFalse(nodes(datasets.getGraphModel()).containsKey("BANKOPEN"));

        // System names append "[SYSTEM]" to the node text. Job information puts the job's
        // description on a second line of the text.
        assertTrue(nodes(flow("PAYBANK", "1", false, false, true, false).getGraphModel()).containsKey("PAYBANK[BANKING]"));
        assertTrue(nodes(flow("PAYBANK", "1", false, false, false, true).getGraphModel()).containsKey("PAYBANK\nSends the transfers to the bank"));
    }

    @Test
    void levelsGrowAwayFromTheJobAndLayoutTypeOneSeparatesNeighbouringLevels() throws Exception {
        CA7GraphAnalysisJob job = flow("PAYCALC", "1");
        Map<String, TSENode> nodes = nodes(job.getGraphModel());
        // Levels go up in steps of two away from the input job at 0: negative upstream, positive
        // downstream. From PAY.TIME.CARDS.IN at -6 to BANKCONF at +4 there are six levels.
        String[][] levels = { { "PAY.TIME.CARDS.IN", "-6" }, { "TIMELOAD[PAYROLL]", "-4" }, { "PAYSTART[PAYROLL]", "-4" }, { "PAY.RATES.FILE", "-2" },
                { "PAYEXTR[PAYROLL]", "-2" }, { "PAYCALC[PAYROLL]", "0" }, { "PAYBANK[BANKING]", "2" }, { "BANKCONF[BANKING]", "4" } };
        for (String[] level : levels) {
            assertEquals(Integer.valueOf(level[1]), nodes.get(level[0]).getAttributeValue("LEVEL"), level[0]);
        }
        // PAY.TIMECARDS, a dataset the input job depends on, carries no LEVEL attribute.
        assertFalse(nodes.get("PAY.TIMECARDS").hasAttribute("LEVEL"));

        // Layout type 1 adds a "separation" constraint between each pair of neighbouring levels.
        // Six levels therefore give five constraints. The first constraint holds the top level
        // alone at index 1; the last holds the bottom level's jobs, BANKRTRY and BANKCONF, at
        // index 2.
        TSCommand layout = job.doLayout(1, job.getGraphModel().getGraph());
        layout.execute();
        List<Object[]> constraints = ((com.ez.workspace.analysis.graph.AnalysisGraphManager) job.getGraphModel().getGraphManager()).inputData.getConstraints();
        List<Object[]> separations = constraints.stream().filter(c -> c[0].equals("separation")).toList();
        assertEquals(5, separations.size());
        assertEquals(List.of(nodes.get("PAY.TIME.CARDS.IN")), separations.get(0)[1]);
        assertEquals(java.util.Set.of(nodes.get("BANKRTRY[BANKING]"), nodes.get("BANKCONF[BANKING]")), new java.util.HashSet<>((List<?>) separations.get(4)[2]));
    }

    @Test
    void aNodeIsTheInputOfANextAnalysis() throws Exception {
        CA7GraphModel model = (CA7GraphModel) flow("PAYCALC", "1").getGraphModel();
        Map<String, TSENode> nodes = nodes(model);
        // A job that has JCL becomes a type 22 input named after the job, with both a source-job
        // and a project segment in its id.
        EZObjectType withJcl = model.getApplicableInputType(nodes.get("PAYCALC[PAYROLL]"));
        assertEquals(22, withJcl.getType());
        assertEquals("PAYCALC", withJcl.getName());
        assertTrue(withJcl.getEntID().getSegment(EZSourceJobIDSg.class) != null);
        assertTrue(withJcl.getEntID().getSegment(EZSourceProjectIDSg.class) != null);
        // A job without JCL becomes a CA7 job input carrying its CA7 job id, 2 for TIMELOAD. A
        // dataset node gives no input.
        EZObjectType withoutJcl = model.getApplicableInputType(nodes.get("TIMELOAD[PAYROLL]"));
        assertTrue(withoutJcl instanceof EZJobCA7InputType);
        assertEquals(2, ((EZSourceJobCA7IDSg) withoutJcl.getEntID().getSegment(EZSourceJobCA7IDSg.class)).getCa7JobId());
        assertNull(model.getApplicableInputType(nodes.get("PAY.TIMECARDS")));
    }
}
