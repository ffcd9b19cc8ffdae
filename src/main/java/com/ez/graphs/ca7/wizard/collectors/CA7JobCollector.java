/*
 * Loads every CA7 job row with a computed type code, turns each row into a CA7Job, and records one
 * image entry per distinct type for the wizard's filter images. collect must run before
 * getAvailableImages returns anything. The two methods share the jobTypes map, which collect
 * rebuilds only when the query returns rows.
 */
package com.ez.graphs.ca7.wizard.collectors;

import com.ez.common.ui.listselection.ImageObj4Wizard;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.EZSourceConnectionException;
import com.ez.graphs.ca7.model.CA7Job;
import com.ez.report.application.ui.collectors.BridgeResourcesCollectorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * collector for CA7_jobs
 */
public class CA7JobCollector extends BridgeResourcesCollectorAdapter<CA7Job> {
	
	private static final Logger L = LoggerFactory.getLogger(CA7JobCollector.class);

	/**
	 * The SQL assigns jobtype per row. It is 0 when the job has any schedule. Otherwise it is 1
	 * when the job triggers other jobs but nothing triggers it, and 3 when it is triggered but
	 * triggers nothing. All other jobs get 2, that is jobs that both trigger and are triggered, or
	 * do neither.
	 */
	private static final String ALL_CA7_JOBS_QUERY = "select JobId, Job_Name, "
			+ "case when " 
			+ " EXISTS (select CA7_SchedulesPerJob.JobID FROM CA7_SchedulesPerJob where CA7_SchedulesPerJob.JobID = CA7_Jobs.jobID ) "
			+ "then 0 \r\n"
			+ "\t\telse (case when (EXISTS (SELECT TriggeredBy_JobID FROM CA7_JobsTriggeredByJobs where CA7_JobsTriggeredByJobs.TriggeredBy_JobID = CA7_Jobs.jobID)\r\n"
			+ "\t\t       AND NOT EXISTS (SELECT   JobID FROM CA7_JobsTriggeredByJobs where CA7_JobsTriggeredByJobs.JobID = CA7_Jobs.jobID)) "
			+ "then 1 \r\n"
			+ "\t\telse (case when ( NOT EXISTS (SELECT  TriggeredBy_JobID FROM CA7_JobsTriggeredByJobs where CA7_JobsTriggeredByJobs.TriggeredBy_JobID = CA7_Jobs.jobID)\r\n"
			+ "       \t\tAND EXISTS (SELECT JobID FROM CA7_JobsTriggeredByJobs where CA7_JobsTriggeredByJobs.JobID = CA7_Jobs.jobID)) then 3 \r\n"
			+ "\t\telse 2\r\n" 
			+ "\t\tend) \r\n" 
			+ "\t\tend) \r\n" 
			+ "\t\tend as jobtype\r\n"
			+ "from CA7_Jobs ";

	/**
	 * Keyed by type code; the TreeMap keeps entries in ascending code order, so the returned
	 * images go 0, 1, 2, 3 whatever order the rows arrive in.
	 */
	Map<Integer, ImageObj4Wizard> jobTypes;
	
	private String resourcesQuery;
	
	/** {@inheritDoc} */
	@Override
	public List<CA7Job> collect(boolean useFilters, Set<String> apps, EZSourceConnection conn) {
		resourcesQuery = ALL_CA7_JOBS_QUERY; 
		
		List<CA7Job> jobList = new ArrayList<CA7Job>();
		try {
			String[][] results = conn.executeSQL(resourcesQuery);

			if (results != null && results.length > 0) {
				jobTypes = new TreeMap<Integer, ImageObj4Wizard>();
				
				for (String[] result : results) {
					Integer jobID = Integer.valueOf(result[0]);
					String jobName = result[1];
					Integer jobType = Integer.valueOf(result[2]);
					CA7Job job = new CA7Job(jobID, jobName, jobType);
					
					jobList.add(job);
					
					// Only the first job of each type supplies the text and image, so rows of
					// types 1, 0, 1 yield two entries.
					if(!jobTypes.containsKey(jobType)) {
						String textType = job.getTypeText();
						ImageDescriptor image_desc = job.getTypeImageDescriptor();
						ImageObj4Wizard imageObj = new ImageObj4Wizard(jobType, textType, image_desc);
						jobTypes.put(jobType, imageObj);
					}
				}
			}
		} catch (EZSourceConnectionException e) {
			// On a connection failure the error is only logged, and the jobs gathered so far are
			// returned, possibly none.
			L.error("connection error", e);
		}
		return jobList;
	}

	@Override
	public List<ImageObj4Wizard> getAvailableImages() {
		if(jobTypes != null) {
			return new ArrayList<ImageObj4Wizard>(jobTypes.values());
		}
		// Returns null rather than an empty list until a collect call has returned rows.
		return null;
	}
}
