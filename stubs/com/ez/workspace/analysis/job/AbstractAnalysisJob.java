// Stand-in for the host platform (mainframe-analysis workbench): the job that computes an analysis; schedule() runs it, then shows its results.
package com.ez.workspace.analysis.job;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractSharedAnalysis;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

public abstract class AbstractAnalysisJob {

    protected EZEntityID id;

    protected AbstractSharedAnalysis analysis;

    protected AbstractAnalysisJob(EZEntityID id) {
        this.id = id;
    }

    public void setAnalysis(AbstractSharedAnalysis analysis) {
        this.analysis = analysis;
    }

    public abstract IStatus run(IProgressMonitor monitor);

    /** Shows the results; needs the SWT display of the calling thread. */
    public abstract void show();

    /** Runs the job in the calling thread, then shows its results. */
    public void schedule() {
        IStatus status = run(new NullProgressMonitor());
        if (status.isOK()) {
            show();
        }
    }
}
