package com.ez.graphs.ca7.utils;

/**
 * CA7 Analysis constants
 *
 */
public class Constants {

   /**
    * Every key below is matched by its exact text, spaces and case included. CA7Utils reads the
    * option keys as Boolean context values. It enables export only while the ca7Location system
    * property exists and uses that value as a file path prefix. It compares the export option with
    * "export all graphs" or "export current graph"; any other value disables export.
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										+ "5737-B16\n" //$NON-NLS-1$
										+ "© Copyright Example Vendor 2003, 2018.\n" //$NON-NLS-1$
										+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; //$NON-NLS-1$
   /**
    * key used to identify "include external job dependencies" option
    */
   public static final String INCLUDE_JOB_DEP_OPTION = "include external job dependencies";

   /**
    * key used to identify "Include datasets" option
    */
   public static final String INCLUDE_DS_OPTION = "include datasets";

   /**
    * key used to identify "Show job's system names" option
    */
   public static final String SHOW_SYS_NAME_OPTION = "Show job's system names";

   /**
    * key used to identify "show job information" option
    */
   public static final String SHOW_JOB_INFO_OPTION = "show job information";

   /**
    * key used to identify the selected job from an available jobs list
    */
   public static final String SELECTED_JOB = "selectedJob";

   /**
    * key used to identify available jobs list
    */
   public static final String AVAILABLE_JOBS = "availableJobs";

   /**
    * key used to identify available schids list
    */
   public static final String AVAILABLE_SCHIDS = "availableSchIDs";

   /**
    * key used to identify the selected schid from an available schid list
    */
   public static final String SELECTED_SCHID = "selectedSchID";

   /**
    * key used to identify backward processed jobs list
    */
   public static final String BACKWARD_KEY_PROCESSED = "BACKWARD PROCESSED JOBS";

   /**
    * key used to identify backward processed schids list
    */
   public static final String BACKWARD_SCHIDS_KEY = "BACKWARD_SCHIDS";

   /**
    * key used to identify the collection of jobs values from Job Dependencies
    * report
    */
   public static final String JOB_DEPENDENCIES_JOBS_KEY = "JOB_DEPENDENCIES_JOBS";

   /**
    * key used to identify the job information(name, job number, etc...)
    */
   public static final String JOB_INFORMATION_KEY = "JOB_INFORMATION";

   /**
    * key used to identify the collection of dataset values from Job Dependencies
    * report
    */
   public static final String JOB_DEPENDENCIES_DATASETS_KEY = "JOB_DEPENDENCIES_DATASETS";

   /**
    * key used to identify the collection of job triggered datasets from Job
    * Dependencies report
    */
   public static final String JOB_TRIGGERED_DATASETS_KEY = "JOB_TRIGGERED_DATASETS";

   /**
    * key used to identify forward
    */
   public static final String FORWARD_KEY = "FORWARD";

   /**
    * key used to identify the processed jobs for paths analysis
    */
   public static final String PATHS_KEY_PROCESSED = "PATHS ANALYSIS PROCESSED JOBS";

   /**
    * key used to identify the schid selected in dialog when user want to add a
    * new analysis page
    */
   public static final String INPUT_SCHID = "INPUT_SCHID";

   /**
    * key used to identify first job's name pathfinder analysis
    */
   public static final String INPUT_JOB_NAME = "INPUT_JOB_NAME";

   /**
    * key used to identify the second job's name selected by user in dialog
    * when user want to add a new analysis page
    */
   public static final String INPUT_SECOND_JOB_NAME = "SECOND_INPUT_JOB_NAME";

   public static final String AVAILABLE_SCHIDS_PER_JOB = "available schids per job";

   public static final String INPUT_JOB_ID = "INPUT_JOB_ID";

   /**
    * key used to identify EZSource Project segment in ez segments used as
    * context for current analysis
    */
   public static final String EZSOURCE_PROJECT_SG = "ezsource prj sg";

   /**
    * java system property used when this means that user wants to export into
    * csv files some info about jcl jobs and datasets
    */
   public static final String CA7_GRAPHS_SYSTEM_PROPERTY = "ca7Location";

   /**
    * internal key used for EXPORT CSV option
    */
   public static final String EXPORT_CSV_OPTION_KEY = "InternalEXportCSVOption";

   /**
    * key used to store info for job ui element in flow/path graph analyses
    */
   public static final String JOB_ELEMENTS_FOR_CA7_GRAPH_ANALYSIS_PAGE = "jobs elements for ca7 flow/path graph analysis page";

   /**
    * key used to identify the info about SKID info especially for paths graph
    * analysis
    */
   public static final String SKID_ELEMENTS_FOR_CA7_GRAPH_ANALYSIS_PAGE = "skid elements for ca7 flow/path graph analysis page";

   /**
    * key used to identify last job name selected by user when is executing
    * Paths Analysis
    */
   public static final String SELECTED_LAST_JOB_PATH_ANALYSIS = "lastJob in path analysis";

   /**
    * key used to identify that tests page is opened in ui
    */
   public static final String TESTS_PAGE_NAME = "tests page";

   /**
    * ca7 jobs info stored procedure name
    */
   public static final String CA7_JOBS_INFO_SELECTIVE_SP_NAME = "EZViewer_CA7_JobsInfo_Selective";

   /**
    * available schids per job stored procedure name
    */
   public static final String AVAILABLE_SCHID_PER_JOB_SP_NAME = "EZViewer_CA7_Get_Available_SCHID";

   /**
    * available schids per job stored procedure name for paths
    */
   public static final String PATHS_AVAILABLE_SCHID_PER_JOB_SP_NAME = "EZViewer_CA7_Path_Available_SCHID";

}
