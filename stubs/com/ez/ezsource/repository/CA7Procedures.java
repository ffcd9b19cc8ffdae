// Stand-in for the repository's EZViewer_CA7_* stored procedures: Java functions that H2 runs (CREATE ALIAS in repository/ca7-sample.sql), computed from the CA7 tables.
package com.ez.ezsource.repository;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.h2.tools.SimpleResultSet;

/**
 * Every column is returned as text. A job "runs under" a SCHID: a job trigger (TriggeredBy_JobID
 * -&gt; JobID) leaves its source when |Source_SCHID| is the SCHID the source runs under, and the
 * target then runs under |Target_SCHID|. A job dependency (JobID depends on DependsOn_JobID) is
 * the relation DependsOn_JobID -&gt; JobID; its SCHID 0 means any SCHID.
 */
public class CA7Procedures {

    /** H2 asks a function for its column list with a connection of this URL. */
    private static final String COLUMN_LIST_URL = "jdbc:columnlist:connection";

    /** The rule of the job query of the wizard: 0 scheduled, 1 start, 3 end, 2 otherwise. */
    private static final String JOB_TYPE_SQL = "CASE WHEN EXISTS (SELECT 1 FROM CA7_SchedulesPerJob s WHERE s.JobID = j.JobID) THEN 0"
            + " WHEN EXISTS (SELECT 1 FROM CA7_JobsTriggeredByJobs t WHERE t.TriggeredBy_JobID = j.JobID)"
            + " AND NOT EXISTS (SELECT 1 FROM CA7_JobsTriggeredByJobs t WHERE t.JobID = j.JobID) THEN 1"
            + " WHEN NOT EXISTS (SELECT 1 FROM CA7_JobsTriggeredByJobs t WHERE t.TriggeredBy_JobID = j.JobID)"
            + " AND EXISTS (SELECT 1 FROM CA7_JobsTriggeredByJobs t WHERE t.JobID = j.JobID) THEN 3"
            + " ELSE 2 END";

    /**
     * Trigger SCHIDs count by their absolute value, the final filter drops any negative value left
     * from CA7_SchedulesPerJob, and all three placeholders take the job id.
     */
    private static final String AVAILABLE_SCHID_SQL = "SELECT DISTINCT a.SCHID FROM ("
            + " SELECT SCHID FROM CA7_SchedulesPerJob WHERE JobID = ?"
            + " UNION SELECT ABS(Target_SCHID) FROM CA7_JobsTriggeredByJobs WHERE JobID = ?"
            + " UNION SELECT ABS(Job_SCHID) FROM CA7_JobsTriggeredByDatasets WHERE JobID = ?"
            + ") a (SCHID) WHERE a.SCHID >= 0 ORDER BY a.SCHID";

    private static final String TRIGGERS_INTO_SQL = "SELECT TriggeredBy_JobID, Source_SCHID, Target_SCHID"
            + " FROM CA7_JobsTriggeredByJobs WHERE JobID = ? AND ABS(Target_SCHID) = ?"
            + " ORDER BY TriggeredBy_JobID, Source_SCHID, Target_SCHID";

    private static final String TRIGGERS_FROM_SQL = "SELECT JobID, Source_SCHID, Target_SCHID"
            + " FROM CA7_JobsTriggeredByJobs WHERE TriggeredBy_JobID = ? AND ABS(Source_SCHID) = ?"
            + " ORDER BY JobID, Source_SCHID, Target_SCHID";

    private static final String DEPENDENTS_SQL = "SELECT JobID, SCHID, Dep_Type FROM CA7_JobsDependentOnJobs"
            + " WHERE DependsOn_JobID = ? AND (SCHID = 0 OR ABS(SCHID) = ?) ORDER BY JobID, SCHID, Dep_Type";

    private static final String DATASET_TRIGGERS_SQL = "SELECT d.Dataset_Name, t.Trigger_SCHID, t.Job_SCHID"
            + " FROM CA7_JobsTriggeredByDatasets t JOIN CA7_Datasets d ON d.DatasetID = t.DatasetID"
            + " WHERE t.JobID = ? AND ABS(t.Job_SCHID) = ? ORDER BY d.Dataset_Name, t.Trigger_SCHID";

    private static final String JOB_DEPENDENCIES_SQL = "SELECT JobID, DependsOn_JobID, SCHID, Dep_Type"
            + " FROM CA7_JobsDependentOnJobs WHERE JobID = ANY(?) ORDER BY JobID, DependsOn_JobID, SCHID, Dep_Type";

    private static final String DATASET_DEPENDENCIES_SQL = "SELECT t.JobID, d.Dataset_Name, t.DatasetID, t.SCHID"
            + " FROM CA7_JobsDependentOnDatasets t JOIN CA7_Datasets d ON d.DatasetID = t.DatasetID"
            + " WHERE t.JobID = ANY(?) ORDER BY t.JobID, d.Dataset_Name, t.SCHID";

    private static final String JOBS_INFO_SQL = "SELECT j.JobID, j.Job_Name, j.JCL_JobID, j.Env_File, j.System_Name,"
            + " j.Job_Info, " + JOB_TYPE_SQL + ", j.JCL_Job_Exists FROM CA7_Jobs j WHERE j.JobID = ANY(?) ORDER BY j.JobID";

    private CA7Procedures() {
    }

    /** EZViewer_CA7_Get_Available_SCHID(jobId, unused): col 0 each SCHID the job runs under, ascending. */
    public static ResultSet getAvailableSchid(Connection conn, Integer jobId, Integer unused) throws SQLException {
        return availableSchids(conn, jobId);
    }

    /** EZViewer_CA7_Path_Available_SCHID(jobId): as getAvailableSchid. */
    public static ResultSet pathAvailableSchid(Connection conn, Integer jobId) throws SQLException {
        return availableSchids(conn, jobId);
    }

    /**
     * EZViewer_CA7_Get_Graph_Backward(jobId, schid, unused). Per direct trigger into jobId under
     * schid: a head row (1 jobId, 2 null), then the trigger rows of that chain going upward (1
     * source, 2 target, 3 level of the source, 4 source SCHID, 5 target SCHID). Then the dataset
     * trigger rows of jobId and of the jobs of the walk (6 dataset, 1 job, 3 its level, 7 trigger
     * SCHID, 8 SCHID the job runs under). Column 0 is the row number.
     */
    public static ResultSet getGraphBackward(Connection conn, Integer jobId, Integer schid, Integer unused)
            throws SQLException {
        SimpleResultSet rs = newResult("ROW_NO", "SOURCE_JOB", "TARGET_JOB", "LVL", "SOURCE_SCHID", "TARGET_SCHID",
                "DATASET", "TRIGGER_SCHID", "JOB_SCHID");
        // The column-list connection gets only the empty result with its columns, so H2 learns the
        // shape without a query being run.
        if (isColumnList(conn) || jobId == null || schid == null) {
            return rs;
        }
        int run = Math.abs(schid);
        State start = new State(jobId, run);
        // jobs of the walk (jobId excluded) with their smallest level, in the order found
        Map<State, Integer> walked = new LinkedHashMap<>();
        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement into = conn.prepareStatement(TRIGGERS_INTO_SQL)) {
            for (Trigger direct : triggersInto(into, jobId, run)) {
                rows.add(new Object[] { null, jobId, null, null, null, null, null, null, null });
                // visited starts fresh for each direct trigger, so a job reached through two
                // direct triggers is walked, and its rows listed, under each; walked keeps the
                // smallest level across all of them.
                Set<State> visited = new HashSet<>();
                visited.add(start);
                rows.add(triggerRow(direct, 1));
                walkBackward(into, new State(direct.source, Math.abs(direct.sourceSchid)), 1, visited, walked, rows);
            }
        }
        try (PreparedStatement ds = conn.prepareStatement(DATASET_TRIGGERS_SQL)) {
            addDatasetTriggerRows(ds, start, 0, rows);
            for (Map.Entry<State, Integer> e : walked.entrySet()) {
                // The start job's dataset rows were already added at level 0, so its entries in
                // walked are skipped, even under another SCHID.
                if (!e.getKey().job.equals(jobId)) {
                    addDatasetTriggerRows(ds, e.getKey(), e.getValue(), rows);
                }
            }
        }
        addNumberedRows(rs, rows);
        return rs;
    }

    /**
     * EZViewer_CA7_Get_Graph_Forward(jobId, schid, unused). A start row (0 null, 1 jobId, 2 "0", 3
     * null, 4 schid), then breadth first the triggers leaving the jobs reached: 0 source, 1 target,
     * 2 level of the target, 3 source SCHID, 4 target SCHID. Each trigger once.
     */
    public static ResultSet getGraphForward(Connection conn, Integer jobId, Integer schid, Integer unused)
            throws SQLException {
        SimpleResultSet rs = newResult("SOURCE_JOB", "TARGET_JOB", "LVL", "SOURCE_SCHID", "TARGET_SCHID");
        if (isColumnList(conn) || jobId == null || schid == null) {
            return rs;
        }
        rs.addRow(null, text(jobId), "0", null, text(schid));
        State start = new State(jobId, Math.abs(schid));
        Set<State> visited = new HashSet<>();
        visited.add(start);
        Set<Trigger> emitted = new HashSet<>();
        Deque<State> queue = new ArrayDeque<>();
        Map<State, Integer> levels = new HashMap<>();
        queue.add(start);
        levels.put(start, 0);
        try (PreparedStatement from = conn.prepareStatement(TRIGGERS_FROM_SQL)) {
            while (!queue.isEmpty()) {
                State state = queue.poll();
                // Levels follow the queue order: the start has 0, so triggers leaving it get level
                // 1 and those leaving their targets get level 2.
                int level = levels.get(state) + 1;
                for (Trigger t : triggersFrom(from, state.job, state.schid)) {
                    // A trigger already listed is skipped, yet a new trigger into a state already
                    // visited is still listed as a row, just not queued again.
                    if (!emitted.add(t)) {
                        continue;
                    }
                    rs.addRow(text(t.source), text(t.target), text(level), text(t.sourceSchid), text(t.targetSchid));
                    State next = new State(t.target, Math.abs(t.targetSchid));
                    if (visited.add(next)) {
                        levels.put(next, level);
                        queue.add(next);
                    }
                }
            }
        }
        return rs;
    }

    /** EZViewer_CA7_Get_JobsDependentOnJobs_Selective(ids): 0 job, 1 job it depends on, 2 SCHID, 3 type. */
    public static ResultSet getJobsDependentOnJobs(Connection conn, String ids) throws SQLException {
        SimpleResultSet rs = newResult("JOB", "DEPENDS_ON_JOB", "SCHID", "DEP_TYPE");
        if (isColumnList(conn)) {
            return rs;
        }
        copyRows(conn, JOB_DEPENDENCIES_SQL, ids, rs);
        return rs;
    }

    /** EZViewer_CA7_Get_JobsDependentOnDatasets_Selective(ids): 0 job, 1 dataset, 2 dataset id, 3 SCHID. */
    public static ResultSet getJobsDependentOnDatasets(Connection conn, String ids) throws SQLException {
        SimpleResultSet rs = newResult("JOB", "DATASET", "DATASET_ID", "SCHID");
        if (isColumnList(conn)) {
            return rs;
        }
        copyRows(conn, DATASET_DEPENDENCIES_SQL, ids, rs);
        return rs;
    }

    /**
     * EZViewer_CA7_JobsInfo_Selective(mode, ids); the project uses mode 1 only. 0 job id, 1 job
     * name, 2 job name, 3 JCL job id or null, 4 environment file, 5 system name, 6 job
     * information, 7 job type, 8 "1" while the JCL job exists, else "0".
     */
    public static ResultSet getJobsInfo(Connection conn, Integer mode, String ids) throws SQLException {
        SimpleResultSet rs = newResult("JOB", "JOB_NAME_AGAIN", "JOB_NAME", "JCL_JOB_ID", "ENV_FILE", "SYSTEM_NAME",
                "JOB_INFO", "JOB_TYPE", "JCL_JOB_EXISTS");
        if (isColumnList(conn)) {
            return rs;
        }
        try (PreparedStatement ps = conn.prepareStatement(JOBS_INFO_SQL)) {
            ps.setArray(1, idArray(conn, ids));
            try (ResultSet r = ps.executeQuery()) {
                while (r.next()) {
                    String name = r.getString(2);
                    rs.addRow(r.getString(1), name, name, r.getString(3), r.getString(4), r.getString(5),
                            r.getString(6), r.getString(7), r.getBoolean(8) ? "1" : "0");
                }
            }
        }
        return rs;
    }

    /**
     * EZViewer_CA7_AllPathsBetween(first, last, schid, maxDepth): each relation lying on a simple
     * path from first (running under schid) to last: 1 source, 2 target, 3 smallest distance of
     * the source from first, 4 source SCHID, 5 target SCHID, 6 type (0/1/2 dependency, 3
     * trigger). maxDepth limits the intermediary jobs of a path; null means no limit. Column 0 is
     * the row number.
     */
    public static ResultSet getAllPathsBetween(Connection conn, Integer first, Integer last, Integer schid,
            Integer maxDepth) throws SQLException {
        SimpleResultSet rs = newResult("ROW_NO", "SOURCE_JOB", "TARGET_JOB", "LVL", "SOURCE_SCHID", "TARGET_SCHID",
                "REL_TYPE");
        if (isColumnList(conn) || first == null || last == null || schid == null || first.equals(last)) {
            return rs;
        }
        // maxDepth counts intermediary jobs, so a path may have one relation more: maxDepth 2
        // allows at most 3 relations, as in first, A, B, last.
        int maxRelations = maxDepth == null ? Integer.MAX_VALUE : maxDepth + 1;
        Map<Relation, Integer> onPath = new LinkedHashMap<>();
        try (PreparedStatement triggers = conn.prepareStatement(TRIGGERS_FROM_SQL);
                PreparedStatement dependents = conn.prepareStatement(DEPENDENTS_SQL)) {
            PathSearch search = new PathSearch(triggers, dependents, last, maxRelations, onPath);
            Set<Integer> jobsOnPath = new HashSet<>();
            jobsOnPath.add(first);
            search.walk(new State(first, Math.abs(schid)), jobsOnPath, new ArrayList<>());
        }
        List<Map.Entry<Relation, Integer>> found = new ArrayList<>(onPath.entrySet());
        // Rows are ordered by the relation's smallest position on any found path, then by source,
        // target, type and the SCHIDs.
        found.sort((a, b) -> {
            int c = Integer.compare(a.getValue(), b.getValue());
            return c != 0 ? c : a.getKey().compareTo(b.getKey());
        });
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<Relation, Integer> e : found) {
            Relation r = e.getKey();
            rows.add(new Object[] { null, r.source, r.target, e.getValue(), r.sourceSchid, r.targetSchid, r.type });
        }
        addNumberedRows(rs, rows);
        return rs;
    }

    // ---------------------------------------------------------------- helpers

    private static ResultSet availableSchids(Connection conn, Integer jobId) throws SQLException {
        SimpleResultSet rs = newResult("SCHID");
        if (isColumnList(conn) || jobId == null) {
            return rs;
        }
        try (PreparedStatement ps = conn.prepareStatement(AVAILABLE_SCHID_SQL)) {
            ps.setInt(1, jobId);
            ps.setInt(2, jobId);
            ps.setInt(3, jobId);
            try (ResultSet r = ps.executeQuery()) {
                while (r.next()) {
                    rs.addRow(r.getString(1));
                }
            }
        }
        return rs;
    }

    private static void walkBackward(PreparedStatement into, State state, int level, Set<State> visited,
            Map<State, Integer> walked, List<Object[]> rows) throws SQLException {
        Integer known = walked.get(state);
        // A state reached again at a smaller level gets that level recorded before the visited
        // check returns.
        if (known == null || level < known) {
            walked.put(state, level);
        }
        if (!visited.add(state)) {
            return;
        }
        for (Trigger t : triggersInto(into, state.job, state.schid)) {
            rows.add(triggerRow(t, level + 1));
            walkBackward(into, new State(t.source, Math.abs(t.sourceSchid)), level + 1, visited, walked, rows);
        }
    }

    private static Object[] triggerRow(Trigger t, int level) {
        return new Object[] { null, t.source, t.target, level, t.sourceSchid, t.targetSchid, null, null, null };
    }

    private static void addDatasetTriggerRows(PreparedStatement ds, State state, int level, List<Object[]> rows)
            throws SQLException {
        ds.setInt(1, state.job);
        ds.setInt(2, state.schid);
        try (ResultSet r = ds.executeQuery()) {
            while (r.next()) {
                rows.add(new Object[] { null, state.job, null, level, null, null, r.getString(1), r.getInt(2),
                        Math.abs(r.getInt(3)) });
            }
        }
    }

    private static List<Trigger> triggersInto(PreparedStatement ps, int job, int schid) throws SQLException {
        ps.setInt(1, job);
        ps.setInt(2, schid);
        List<Trigger> list = new ArrayList<>();
        try (ResultSet r = ps.executeQuery()) {
            while (r.next()) {
                list.add(new Trigger(r.getInt(1), job, r.getInt(2), r.getInt(3)));
            }
        }
        return list;
    }

    private static List<Trigger> triggersFrom(PreparedStatement ps, int job, int schid) throws SQLException {
        ps.setInt(1, job);
        ps.setInt(2, schid);
        List<Trigger> list = new ArrayList<>();
        try (ResultSet r = ps.executeQuery()) {
            while (r.next()) {
                list.add(new Trigger(job, r.getInt(1), r.getInt(2), r.getInt(3)));
            }
        }
        return list;
    }

    private static void copyRows(Connection conn, String sql, String ids, SimpleResultSet rs) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setArray(1, idArray(conn, ids));
            try (ResultSet r = ps.executeQuery()) {
                int columns = r.getMetaData().getColumnCount();
                while (r.next()) {
                    Object[] row = new Object[columns];
                    for (int c = 0; c < columns; c++) {
                        row[c] = r.getString(c + 1);
                    }
                    rs.addRow(row);
                }
            }
        }
    }

    /** "3,1,2" gives the array [1, 2, 3]; blanks are ignored. */
    private static Array idArray(Connection conn, String ids) throws SQLException {
        Set<Integer> set = new TreeSet<>();
        if (ids != null) {
            for (String part : ids.split(",")) {
                String p = part.trim();
                if (!p.isEmpty()) {
                    try {
                        set.add(Integer.valueOf(p));
                    } catch (NumberFormatException e) {
                        throw new SQLException("not a job id: " + p, e);
                    }
                }
            }
        }
        // The TreeSet sorts and drops duplicates, so "3, 1,3" gives [1, 3]; null or blank ids give
        // an empty array, which matches no job in the ANY(?) queries.
        return conn.createArrayOf("INTEGER", set.toArray());
    }

    private static boolean isColumnList(Connection conn) throws SQLException {
        return COLUMN_LIST_URL.equals(conn.getMetaData().getURL());
    }

    private static SimpleResultSet newResult(String... columns) {
        SimpleResultSet rs = new SimpleResultSet();
        for (String column : columns) {
            rs.addColumn(column, Types.VARCHAR, 255, 0);
        }
        return rs;
    }

    /** Adds the rows as text, with the row number (from 1) in column 0. */
    private static void addNumberedRows(SimpleResultSet rs, List<Object[]> rows) {
        int number = 1;
        for (Object[] row : rows) {
            Object[] out = new Object[row.length];
            out[0] = text(number++);
            for (int c = 1; c < row.length; c++) {
                out[c] = row[c] == null ? null : row[c].toString();
            }
            rs.addRow(out);
        }
    }

    private static String text(Integer value) {
        return value == null ? null : value.toString();
    }

    /** A job running under a (non-negative) SCHID. */
    private static final class State {
        final Integer job;
        final int schid;

        State(Integer job, int schid) {
            this.job = job;
            this.schid = schid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof State && ((State) o).job.equals(job) && ((State) o).schid == schid;
        }

        @Override
        public int hashCode() {
            return job.hashCode() * 31 + schid;
        }
    }

    /** A row of CA7_JobsTriggeredByJobs: source (TriggeredBy_JobID) triggers target (JobID). */
    private static final class Trigger {
        final Integer source;
        final Integer target;
        final Integer sourceSchid;
        final Integer targetSchid;

        Trigger(Integer source, Integer target, Integer sourceSchid, Integer targetSchid) {
            this.source = source;
            this.target = target;
            this.sourceSchid = sourceSchid;
            this.targetSchid = targetSchid;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Trigger)) {
                return false;
            }
            Trigger t = (Trigger) o;
            return source.equals(t.source) && target.equals(t.target) && sourceSchid.equals(t.sourceSchid)
                    && targetSchid.equals(t.targetSchid);
        }

        @Override
        public int hashCode() {
            return ((source * 31 + target) * 31 + sourceSchid) * 31 + targetSchid;
        }
    }

    /** A relation of the path graph: a trigger (type 3) or a job dependency (type 0, 1 or 2). */
    private static final class Relation implements Comparable<Relation> {
        final int source;
        final int target;
        final int sourceSchid;
        final int targetSchid;
        final int type;

        Relation(int source, int target, int sourceSchid, int targetSchid, int type) {
            this.source = source;
            this.target = target;
            this.sourceSchid = sourceSchid;
            this.targetSchid = targetSchid;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Relation && compareTo((Relation) o) == 0;
        }

        @Override
        public int hashCode() {
            return (((source * 31 + target) * 31 + sourceSchid) * 31 + targetSchid) * 31 + type;
        }

        @Override
        public int compareTo(Relation o) {
            int c = Integer.compare(source, o.source);
            if (c == 0) {
                c = Integer.compare(target, o.target);
            }
            if (c == 0) {
                c = Integer.compare(type, o.type);
            }
            if (c == 0) {
                c = Integer.compare(sourceSchid, o.sourceSchid);
            }
            if (c == 0) {
                c = Integer.compare(targetSchid, o.targetSchid);
            }
            return c;
        }
    }

    /** Depth-first search of the simple paths (no job twice) that end at the last job. */
    private static final class PathSearch {
        private final PreparedStatement triggers;
        private final PreparedStatement dependents;
        private final Integer last;
        private final int maxRelations;
        private final Map<Relation, Integer> onPath;
        private final Map<State, List<Object[]>> steps = new HashMap<>();

        PathSearch(PreparedStatement triggers, PreparedStatement dependents, Integer last, int maxRelations,
                Map<Relation, Integer> onPath) {
            this.triggers = triggers;
            this.dependents = dependents;
            this.last = last;
            this.maxRelations = maxRelations;
            this.onPath = onPath;
        }

        void walk(State state, Set<Integer> jobsOnPath, List<Relation> path) throws SQLException {
            if (path.size() >= maxRelations) {
                return;
            }
            for (Object[] step : stepsFrom(state)) {
                Relation relation = (Relation) step[0];
                State next = (State) step[1];
                // jobsOnPath holds jobs, not states, so a job cannot recur on a path even under
                // another SCHID.
                if (jobsOnPath.contains(next.job)) {
                    continue;
                }
                path.add(relation);
                if (next.job.equals(last)) {
                    for (int i = 0; i < path.size(); i++) {
                        Integer known = onPath.get(path.get(i));
                        // Each relation keeps its smallest index over all paths ending at last,
                        // that is, the smallest position of its source along such a path.
                        if (known == null || i < known) {
                            onPath.put(path.get(i), i);
                        }
                    }
                } else {
                    // Reaching last ends the path there; other jobs are added before the recursion
                    // and removed after it, so the set holds just the current path.
                    jobsOnPath.add(next.job);
                    walk(next, jobsOnPath, path);
                    jobsOnPath.remove(next.job);
                }
                path.remove(path.size() - 1);
            }
        }

        /** The relations leaving a job under a SCHID, each with the state it leads to. */
        private List<Object[]> stepsFrom(State state) throws SQLException {
            List<Object[]> list = steps.get(state);
            if (list != null) {
                return list;
            }
            list = new ArrayList<>();
            for (Trigger t : triggersFrom(triggers, state.job, state.schid)) {
                Relation r = new Relation(t.source, t.target, t.sourceSchid, t.targetSchid, 3);
                list.add(new Object[] { r, new State(t.target, Math.abs(t.targetSchid)) });
            }
            dependents.setInt(1, state.job);
            dependents.setInt(2, state.schid);
            try (ResultSet r = dependents.executeQuery()) {
                while (r.next()) {
                    int job = r.getInt(1);
                    int depSchid = r.getInt(2);
                    // A dependency keeps the walker's SCHID: the target stays under state.schid,
                    // while the relation records the dependency row's own SCHID (0 for any) on
                    // both ends.
                    Relation rel = new Relation(state.job, job, depSchid, depSchid, r.getInt(3));
                    list.add(new Object[] { rel, new State(job, state.schid) });
                }
            }
            // Steps are cached per state, so each state's queries run once per search however many
            // paths pass through it.
            steps.put(state, list);
            return list;
        }
    }
}
