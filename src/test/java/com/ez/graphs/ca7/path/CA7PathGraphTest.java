/*
 * Tests the CA7 path graph, which runs from a first job to a last job under one SCHID. One test
 * drives the wizard: with a job as input, the first job is preselected and the last job is picked
 * from a second table. The others build the job through WizardData.path, where system names and
 * job information are off, so node texts are bare job names. They check edge kinds and legend
 * kinds, the "No results" graph when no path exists, and path levels with their layout
 * separations.
 */
package com.ez.graphs.ca7.path;

import static com.ez.graphs.ca7.WizardRobot.*;
import static com.ez.graphs.ca7.wizard.WizardData.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ez.graphs.ca7.WizardRobot;
import com.ez.graphs.ca7.utils.CA7EdgeLegendInfo;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.model.segments.EZSourceJobCA7IDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CA7PathGraphTest {

    @AfterEach
    void closeWindows() {
        WizardRobot.closeAll();
    }

    @Test
    void onAJobTheWizardPreselectsItAsTheFirstJobAndListsItsSchids() {
        EZEntityID input = new EZEntityID();
        input.addSegment(new EZSourceProjectIDSg(PROJECT));
        input.addSegment(new EZSourceJobCA7IDSg("PAYSTART", 1, "prod.env"));
        CA7PathGraphAnalysis analysis = new CA7PathGraphAnalysis();
        analysis.addContextValue("PROJECT_INFO", PROJECT);
        analysis.addContextValue("input_list", new ArrayList<>(List.of(input)));
        start(analysis, shell -> {
            // Table 0 holds the first-job choice, already set to the input job. Table 1 lists all
            // 15 jobs for the last job.
            Table first = find(shell, Table.class).get(0);
            assertEquals("PAYSTART  (Scheduled job)", first.getSelection()[0].getText());
            assertEquals(15, items(shell, 1).size());
            pick(shell, 1, "BANKCONF");
            press(shell, "Next");
            assertEquals(List.of("001", "002"), items(shell, 0));
            // The path wizard's SCHID page shows two check boxes, where the flow wizard's shows
            // four.
            assertEquals(2, checkBoxes(shell));
            pick(shell, 0, "001");
            press(shell, "Finish");
        });
        CA7PathGraphAnalysisJob job = shown(CA7PathGraphAnalysisJob.class);
        Map<String, Object> edges = edges(job.getGraphModel());
        // Only the six edges on paths from PAYSTART to BANKCONF under SCHID 001 are drawn.
        // PAYPRINT to BANKCONF is a dependency (blue) and PAYBANK to BANKCONF a trigger (red).
        assertEquals(Set.of("PAYSTART[PAYROLL]->PAYEXTR[PAYROLL]", "PAYEXTR[PAYROLL]->PAYCALC[PAYROLL]", "PAYCALC[PAYROLL]->PAYPRINT[PAYROLL]",
                "PAYCALC[PAYROLL]->PAYBANK[BANKING]", "PAYPRINT[PAYROLL]->BANKCONF[BANKING]", "PAYBANK[BANKING]->BANKCONF[BANKING]"), edges.keySet());
        assertEquals(TSEColor.blue, edges.get("PAYPRINT[PAYROLL]->BANKCONF[BANKING]"));
        assertEquals(TSEColor.red, edges.get("PAYBANK[BANKING]->BANKCONF[BANKING]"));
        assertEquals("PAYSTART to BANKCONF (SCHID 1) - CA7 Path Graph [SAMPLE]", job.getShell().getText());
    }

    @Test
    void theDependencyTypeGivesTheEdgeKind() throws Exception {
        CA7PathGraphAnalysisJob monthEnd = path("PAYSTART", "2", "GLREPORT", null);
        Map<String, Object> edges = edges(monthEnd.getGraphModel());
        assertEquals(TSEColor.green, edges.get("PAYCALC->GLREPORT"));
        assertEquals(TSEColor.red, edges.get("GLPOST->GLREPORT"));
        // The legend set holds only the edge kinds that occur in the graph. This graph has a
        // trigger and a conditional dependency, so there is no plain Dependency entry.
        assertEquals(Set.of(CA7EdgeLegendInfo.TRIGGER, CA7EdgeLegendInfo.CONDITIONAL_DEPENDENCY), monthEnd.getGraphModel().getEdgeTypesForLegend());
        // a negative dependency is drawn as a dependency
        CA7PathGraphAnalysisJob purge = path("PAYPURGE", "1", "BANKCONF", null);
        // PAYPURGE's negative dependency on PAYEXTR is drawn blue and listed as a plain
        // Dependency.
        assertEquals(TSEColor.blue, edges(purge.getGraphModel()).get("PAYPURGE->PAYEXTR"));
        assertEquals(Set.of(CA7EdgeLegendInfo.TRIGGER, CA7EdgeLegendInfo.DEPENDENCY), purge.getGraphModel().getEdgeTypesForLegend());
    }

    @Test
    void withoutAPathTheGraphHoldsTheNoResultsNode() throws Exception {
        // No path joins PAYSTART to GLREPORT under SCHID 1, so the graph holds one placeholder
        // node and no edges.
        CA7PathGraphAnalysisJob job = path("PAYSTART", "1", "GLREPORT", null);
        assertEquals(Set.of("No results"), nodes(job.getGraphModel()).keySet());
        assertTrue(job.getGraphModel().getGraph().buildEdges().isEmpty());
    }

    @Test
    void levelsFollowThePathAndLayoutTypeOneSeparatesThem() throws Exception {
        CA7PathGraphAnalysisJob job = path("PAYSTART", "1", "BANKCONF", null);
        Map<String, TSENode> nodes = nodes(job.getGraphModel());
        String[] order = { "PAYSTART", "PAYEXTR", "PAYCALC", "PAYBANK", "BANKCONF" };
        // Levels count along the path from 1, so PAYSTART is 1 and BANKCONF is 5.
        for (int i = 0; i < order.length; i++) {
            assertEquals(i + 1, nodes.get(order[i]).getAttributeValue("LEVEL"), order[i]);
        }
        // PAYPRINT, on a branch beside PAYBANK, shares PAYBANK's level 4.
        assertEquals(4, nodes.get("PAYPRINT").getAttributeValue("LEVEL"));
        job.doLayout(1, job.getGraphModel().getGraph()).execute();
        List<Object[]> separations = ((AnalysisGraphManager) job.getGraphModel().getGraphManager()).inputData.getConstraints().stream()
                .filter(c -> c[0].equals("separation")).toList();
        // Five levels give four separations between neighbours. The last one has BANKCONF alone as
        // its lower side, at index 2.
        assertEquals(4, separations.size());
        assertEquals(List.of(nodes.get("BANKCONF")), separations.get(3)[2]);
    }
}
