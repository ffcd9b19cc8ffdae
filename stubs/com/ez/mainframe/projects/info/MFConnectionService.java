// Stand-in for the host platform's connection service: each project is an in-memory H2 repository built from an SQL script.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.h2.tools.RunScript;

/**
 * A project's repository is jdbc:h2:mem:&lt;projectName&gt;;DB_CLOSE_DELAY=-1. It is filled once,
 * on first use, from the script named by the system property ca7.repository (a file path), or by
 * default from the class path resource repository/ca7-sample.sql.
 */
public class MFConnectionService implements IMFConnectionService {

    /**
     * Each locked run opens a new H2 connection to the project's in-memory database, filled from
     * the script on first open only; lockType and handler are ignored.
     */
    public static final String SCRIPT_PROPERTY = "ca7.repository";
    public static final String DEFAULT_SCRIPT = "repository/ca7-sample.sql";

    private static final Set<String> INITIALISED = new HashSet<>();

    @Override
    public IMFProjectHandler getProjectHandler(String projectName, IProgressMonitor monitor) {
        return new ProjectHandler(projectName);
    }

    private static Connection open(String dbName) throws SQLException, IOException {
        String url = "jdbc:h2:mem:" + dbName + ";DB_CLOSE_DELAY=-1";
        // Synchronising keeps concurrent first opens from running the script twice; after a
        // failure the name stays unmarked, so the next open retries.
        synchronized (INITIALISED) {
            Connection conn = DriverManager.getConnection(url, "sa", "");
            if (!INITIALISED.contains(dbName)) {
                try (Reader script = openScript()) {
                    RunScript.execute(conn, script);
                } catch (SQLException | IOException e) {
                    conn.close();
                    throw e;
                }
                INITIALISED.add(dbName);
            }
            return conn;
        }
    }

    private static Reader openScript() throws IOException {
        String path = System.getProperty(SCRIPT_PROPERTY);
        if (path != null && !path.trim().isEmpty()) {
            return Files.newBufferedReader(Paths.get(path.trim()), StandardCharsets.UTF_8);
        }
        InputStream in = MFConnectionService.class.getClassLoader().getResourceAsStream(DEFAULT_SCRIPT);
        if (in == null) {
            throw new IOException("repository script not found on the class path: " + DEFAULT_SCRIPT);
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static final class ProjectHandler implements IMFProjectHandler {

        private final String projectName;

        ProjectHandler(String projectName) {
            this.projectName = projectName;
        }

        @Override
        public void executeWithLock(IMFProjectHandler handler, IMFRunnable runnable, LockType lockType,
                IProgressMonitor monitor) throws Exception {
            try (Connection conn = open(projectName)) {
                runnable.run(new EZSourceConnection(conn), monitor);
            }
        }

        @Override
        public String getProjectName() {
            return projectName;
        }
    }
}
