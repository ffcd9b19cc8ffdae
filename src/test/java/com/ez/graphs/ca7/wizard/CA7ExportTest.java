/*
 * Checks what the CA7 graphs write to disk. The export mode is passed to WizardData as the
 * wizard's export option, and the folder comes from the ca7Location system property. A flow graph
 * is written to JOB_SCHID.txt and a path graph to FIRST_SCHID_LAST.txt, one line per edge: source,
 * target, source SCHID, target SCHID, kind. With the "test" property set, the wizard gains a last
 * page whose text field names the folder for the graph descriptions.
 */
package com.ez.graphs.ca7.wizard;

import static com.ez.graphs.ca7.WizardRobot.*;
import static com.ez.graphs.ca7.wizard.WizardData.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ez.graphs.ca7.WizardRobot;
import com.ez.graphs.ca7.flow.CA7GraphAnalysis;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceJobCA7IDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CA7ExportTest {

    @TempDir
    Path dir;

    @AfterEach
    void clear() {
        // System properties are JVM-wide, so both are cleared; otherwise they would change the
        // next test's wizard and export folder.
        System.clearProperty("ca7Location");
        System.clearProperty("test");
        WizardRobot.closeAll();
    }

    private Set<String> files() {
        return new TreeSet<>(List.of(dir.toFile().list()));
    }

    private List<String> lines(String file) throws Exception {
        return Files.readAllLines(dir.resolve(file));
    }

    @Test
    void theCurrentGraphIsWrittenOneLinePerEdge() throws Exception {
        // The location ends in a separator, because the file names are expected to land directly
        // in dir.
        System.setProperty("ca7Location", dir + File.separator);
        flow("PAYCALC", "1", "export current graph");
        assertEquals(Set.of("PAYCALC_1.txt"), files());
        List<String> lines = lines("PAYCALC_1.txt");
        // One line per edge: PAYCALC under SCHID 1 has 16 edges in the flow test as well.
        // Dependencies leave the target SCHID empty, and a SCHID 0 dependency is written as 000.
        assertEquals(16, lines.size());
        assertTrue(lines.containsAll(List.of("PAYEXTR[PAYROLL],PAYCALC[PAYROLL],001,001,trig job by job",
                "PAY.RATES.FILE,PAYCALC[PAYROLL],001,001,trig job by ds", "PAYPURGE[PAYROLL],PAYEXTR[PAYROLL],001,,depend job on job",
                "PRTSETUP[PAYROLL],PAYPRINT[PAYROLL],000,,depend job on job", "PAY.TIMECARDS,PAYCALC[PAYROLL],001,,dependent job on ds")));

        flow("GLPOST", "2", "export current graph");
        // the negative target SCHID -2 is written as 000
        assertTrue(lines("GLPOST_2.txt").contains("PAYCALC[PAYROLL],GLPOST[GENLEDGR],002,000,trig job by job"));

        path("PAYSTART", "2", "GLREPORT", "export current graph");
        // The path export names its file after first job, SCHID and last job. Its node names have
        // no system part, since path turns system names off.
        assertTrue(lines("PAYSTART_2_GLREPORT.txt").containsAll(List.of("PAYCALC,GLREPORT,002,,depend job on job", "GLPOST,GLREPORT,002,002,trig job by job")));
    }

    @Test
    void allGraphsAreWrittenOneFilePerJobAndSchid() throws Exception {
        System.setProperty("ca7Location", dir + File.separator);
        flow("PAYCALC", "1", "export all graphs");
        Set<String> files = files();
        // Exporting all graphs writes one file per job and SCHID, 19 files for the sample,
        // whichever job was chosen.
        assertEquals(19, files.size());
        assertTrue(files.containsAll(List.of("PAYSTART_1.txt", "PAYSTART_2.txt", "PAYCALC_2.txt", "GLPOST_2.txt", "ACCTLOAD_2.txt")));
        assertTrue(lines("PAYCALC_2.txt").contains("PAYCALC[PAYROLL],GLPOST[GENLEDGR],002,000,trig job by job"));

        // The files are deleted so that files() then sees only what the path export writes.
        Files.walk(dir).filter(Files::isRegularFile).forEach(f -> f.toFile().delete());
        path("PAYSTART", "1", "BANKCONF", "export all graphs");
        files = files();
        // a file for every first job, SCHID and last job that a path joins
        assertTrue(files.containsAll(List.of("PAYSTART_1_BANKCONF.txt", "PAYSTART_2_GLREPORT.txt", "PAYPURGE_1_BANKCONF.txt")));
        assertFalse(files.contains("PAYSTART_1_GLREPORT.txt"));
        // The file for PAYSTART to BANKCONF under 1 has six lines, matching the six edges of the
        // path test.
        assertEquals(6, lines("PAYSTART_1_BANKCONF.txt").size());
    }

    @Test
    void noExportWritesNothing() throws Exception {
        System.setProperty("ca7Location", dir + File.separator);
        flow("PAYCALC", "1", "no export");
        path("PAYSTART", "1", "BANKCONF", "no export");
        assertEquals(Set.of(), files());
    }

    @Test
    void inTestModeTheWizardEndsWithTheFolderThatReceivesTheGraphDescriptions() throws Exception {
        System.setProperty("test", "yes");
        CA7GraphAnalysis analysis = new CA7GraphAnalysis();
        analysis.addContextValue("PROJECT_INFO", PROJECT);
        analysis.addContextValue("input_list", new ArrayList<>(List.of(new EZSourceProjectInputType(PROJECT))));
        start(analysis, shell -> {
            pick(shell, 0, "PAYCALC");
            press(shell, "Next");
            pick(shell, 0, "001");
            // In test mode, Next after the SCHID page leads to the tests page, where the folder is
            // typed in.
            press(shell, "Next");
            assertEquals("tests page", dialog(shell).getCurrentPage().getName());
            find(shell, Text.class).get(0).setText(dir.toString());
            press(shell, "Finish");
        });
        Set<String> files = files();
        // every job under each of its SCHIDs, then the current graph again under a name taken
        assertEquals(20, files.size());
        // The "_x" file is the description of the current graph. It starts with "Program name :
        // JOB_SCHID", followed by each node's text, its in edges with their colours, and its
        // LEVEL.
        assertTrue(files.containsAll(List.of("PAYCALC_1.txt", "PAYCALC_1_x.txt", "GLPOST_2.txt")));
        List<String> description = lines("PAYCALC_1_x.txt");
        assertEquals("Program name : PAYCALC_1", description.get(0));
        int node = description.indexOf("PAYCALC[PAYROLL]");
        assertTrue(node > 0);
        List<String> rest = description.subList(node, description.size());
        assertTrue(rest.contains("The in edges :"));
        assertTrue(rest.contains(" to PAYEXTR[PAYROLL] with color TSEColor[r=255,g=0,b=0]"));
        assertTrue(rest.contains("LEVEL:0"));
    }

    @Test
    void inTestModeOnOneJobOnlyItsGraphIsDescribed() throws Exception {
        System.setProperty("test", "yes");
        EZEntityID input = new EZEntityID();
        input.addSegment(new EZSourceProjectIDSg(PROJECT));
        input.addSegment(new EZSourceJobCA7IDSg("PAYBANK", 6, "bank.env"));
        CA7GraphAnalysis analysis = new CA7GraphAnalysis();
        analysis.addContextValue("PROJECT_INFO", PROJECT);
        analysis.addContextValue("input_list", new ArrayList<>(List.of(input)));
        start(analysis, shell -> {
            // PAYBANK as the only input opens on its SCHID page, and Next goes straight on to the
            // tests page.
            press(shell, "Next");
            find(shell, Text.class).get(0).setText(dir.toString());
            press(shell, "Finish");
        });
        // With one job as input, only that job's graph is written: no other job's file and no "_x"
        // description.
        assertEquals(Set.of("PAYBANK_1.txt"), files());
        assertTrue(lines("PAYBANK_1.txt").contains("PAYBANK[BANKING]"));
    }
}
