-- Stand-in for a project's CA7 repository: schema, a small sample workload and the EZViewer_CA7_*
-- procedures (Java functions in com.ez.ezsource.repository.CA7Procedures), run once per project
-- on an in-memory H2 database by MFConnectionService.
--
-- Sample workload. SCHID 1 is the nightly payroll, SCHID 2 the month end. Type as the wizard's
-- job query computes it: 0 scheduled, 1 start (only triggers), 3 end (only triggered), 2 middle.
--
--   id name      type  SCHIDs  system    JCL job
--    1 PAYSTART   0    1, 2    PAYROLL   yes   scheduled; triggers PAYEXTR under 1 and under 2
--    2 TIMELOAD   1    1       PAYROLL   no    start; triggered by dataset PAY.TIME.CARDS.IN; triggers PAYEXTR
--    3 PAYEXTR    2    1, 2    PAYROLL   yes   triggers PAYCALC (1 and 2); negative dependency on PAYPURGE (1)
--    4 PAYCALC    2    1, 2    PAYROLL   yes   triggered also by dataset PAY.RATES.FILE (1); triggers PAYPRINT,
--                                              PAYBANK (1) and GLPOST (2 -> -2); needs dataset PAY.TIMECARDS (1)
--    5 PAYPRINT   3    1       PAYROLL   yes   end; depends on PRTSETUP (regular, any SCHID)
--    6 PAYBANK    2    1       BANKING   yes   triggers BANKRTRY and BANKCONF; conditional dependency on
--                                              BANKOPEN (1); needs dataset BANK.ACCOUNTS (1)
--    7 BANKRTRY   2    1       BANKING   no    triggers PAYBANK again (a cycle PAYBANK -> BANKRTRY -> PAYBANK)
--    8 BANKCONF   3    1       BANKING   yes   end; depends on PAYPRINT (regular, any SCHID)
--    9 PRTSETUP   0    1       PAYROLL   yes   scheduled, no triggers
--   10 BANKOPEN   0    1, 2    BANKING   yes   scheduled; ending under 2 it triggers PAYPRINT under 1, a chain
--                                              that the flow graph of PAYPRINT under 1 skips
--   11 PAYPURGE   0    1       PAYROLL   yes   scheduled; its JCL job is deleted (exists flag 0)
--   12 GLFEED     1    2       GENLEDGR  no    start; triggered by dataset GL.FEED.READY; triggers GLPOST (2)
--   13 GLPOST     2    2       GENLEDGR  yes   triggered with target SCHID -2; triggers GLREPORT; depends on
--                                              ACCTLOAD (regular, 2); needs dataset GL.ACCOUNTS (any SCHID)
--   14 GLREPORT   3    2       GENLEDGR  yes   end; conditional dependency on PAYCALC (2); needs GL.CALENDAR (2)
--   15 ACCTLOAD   2    2       GENLEDGR  yes   in no job trigger; triggered by dataset ACCT.MASTER.IN (2)
--
-- Good flow graphs: PAYCALC under 1, GLPOST under 2 (also PAYCALC under 2, PAYBANK under 1).
-- Paths: PAYSTART (1) -> BANKCONF, PAYSTART (2) -> GLREPORT, PAYPURGE (1) -> BANKCONF.
-- No path: PAYSTART (1) -> GLREPORT, PAYPRINT (1) -> PAYSTART.

CREATE TABLE CA7_Jobs (
    JobID INT PRIMARY KEY,
    Job_Name VARCHAR(8) NOT NULL,
    System_Name VARCHAR(8),
    Job_Info VARCHAR(200),
    JCL_JobID INT,
    Env_File VARCHAR(100),
    JCL_Job_Exists BOOLEAN NOT NULL
);

CREATE TABLE CA7_SchedulesPerJob (
    JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    SCHID INT NOT NULL
);

-- TriggeredBy_JobID, ending under Source_SCHID, triggers JobID, which then runs under Target_SCHID
CREATE TABLE CA7_JobsTriggeredByJobs (
    JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    TriggeredBy_JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    Source_SCHID INT NOT NULL,
    Target_SCHID INT NOT NULL
);

CREATE TABLE CA7_Datasets (
    DatasetID INT PRIMARY KEY,
    Dataset_Name VARCHAR(44) NOT NULL
);

-- the dataset, created under Trigger_SCHID, triggers JobID, which then runs under Job_SCHID
CREATE TABLE CA7_JobsTriggeredByDatasets (
    JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    DatasetID INT NOT NULL REFERENCES CA7_Datasets (DatasetID),
    Trigger_SCHID INT NOT NULL,
    Job_SCHID INT NOT NULL
);

-- JobID waits for DependsOn_JobID under SCHID (0: any); Dep_Type 0 regular, 1 negative, 2 conditional
CREATE TABLE CA7_JobsDependentOnJobs (
    JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    DependsOn_JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    SCHID INT NOT NULL,
    Dep_Type INT NOT NULL
);

-- JobID waits for the dataset under SCHID (0: any)
CREATE TABLE CA7_JobsDependentOnDatasets (
    JobID INT NOT NULL REFERENCES CA7_Jobs (JobID),
    DatasetID INT NOT NULL REFERENCES CA7_Datasets (DatasetID),
    SCHID INT NOT NULL
);

INSERT INTO CA7_Jobs VALUES
    (1, 'PAYSTART', 'PAYROLL', 'Opens the payroll run', 501, 'prod.env', TRUE),
    (2, 'TIMELOAD', 'PAYROLL', 'Loads the time cards', NULL, 'prod.env', FALSE),
    (3, 'PAYEXTR', 'PAYROLL', 'Extracts employees and hours', 503, 'prod.env', TRUE),
    (4, 'PAYCALC', 'PAYROLL', 'Computes gross and net pay', 504, 'prod.env', TRUE),
    (5, 'PAYPRINT', 'PAYROLL', 'Prints the pay slips', 505, 'prod.env', TRUE),
    (6, 'PAYBANK', 'BANKING', 'Sends the transfers to the bank', 506, 'bank.env', TRUE),
    (7, 'BANKRTRY', 'BANKING', 'Resubmits refused transfers', NULL, 'bank.env', FALSE),
    (8, 'BANKCONF', 'BANKING', 'Records the bank confirmation', 508, 'bank.env', TRUE),
    (9, 'PRTSETUP', 'PAYROLL', 'Mounts the pay slip forms', 509, 'prod.env', TRUE),
    (10, 'BANKOPEN', 'BANKING', 'Opens the bank session', 510, 'bank.env', TRUE),
    (11, 'PAYPURGE', 'PAYROLL', 'Purges old payroll files', 511, 'prod.env', FALSE),
    (12, 'GLFEED', 'GENLEDGR', 'Receives the ledger feed', NULL, 'gl.env', FALSE),
    (13, 'GLPOST', 'GENLEDGR', 'Posts the month to the ledger', 513, 'gl.env', TRUE),
    (14, 'GLREPORT', 'GENLEDGR', 'Prints the month-end report', 514, 'gl.env', TRUE),
    (15, 'ACCTLOAD', 'GENLEDGR', 'Loads the chart of accounts', 515, 'gl.env', TRUE);

INSERT INTO CA7_SchedulesPerJob VALUES
    (1, 1), (1, 2), (9, 1), (10, 1), (10, 2), (11, 1);

-- (JobID = triggered job, TriggeredBy_JobID, Source_SCHID, Target_SCHID)
INSERT INTO CA7_JobsTriggeredByJobs VALUES
    (3, 1, 1, 1),
    (3, 1, 2, 2),
    (3, 2, 1, 1),
    (4, 3, 1, 1),
    (4, 3, 2, 2),
    (5, 4, 1, 1),
    (6, 4, 1, 1),
    (7, 6, 1, 1),
    (6, 7, 1, 1),
    (8, 6, 1, 1),
    (5, 10, 2, 1),
    (13, 4, 2, -2),
    (13, 12, 2, 2),
    (14, 13, 2, 2);

INSERT INTO CA7_Datasets VALUES
    (101, 'PAY.TIME.CARDS.IN'),
    (102, 'PAY.RATES.FILE'),
    (103, 'GL.FEED.READY'),
    (104, 'ACCT.MASTER.IN'),
    (105, 'PAY.TIMECARDS'),
    (106, 'BANK.ACCOUNTS'),
    (107, 'GL.ACCOUNTS'),
    (108, 'GL.CALENDAR');

-- (JobID, DatasetID, Trigger_SCHID, Job_SCHID)
INSERT INTO CA7_JobsTriggeredByDatasets VALUES
    (2, 101, 1, 1),
    (4, 102, 1, 1),
    (12, 103, 2, 2),
    (15, 104, 2, 2);

-- (JobID, DependsOn_JobID, SCHID, Dep_Type)
INSERT INTO CA7_JobsDependentOnJobs VALUES
    (5, 9, 0, 0),
    (6, 10, 1, 2),
    (3, 11, 1, 1),
    (8, 5, 0, 0),
    (14, 4, 2, 2),
    (13, 15, 2, 0);

-- (JobID, DatasetID, SCHID)
INSERT INTO CA7_JobsDependentOnDatasets VALUES
    (4, 105, 1),
    (6, 106, 1),
    (13, 107, 0),
    (14, 108, 2);

CREATE ALIAS EZViewer_CA7_Get_Available_SCHID FOR "com.ez.ezsource.repository.CA7Procedures.getAvailableSchid";
CREATE ALIAS EZViewer_CA7_Path_Available_SCHID FOR "com.ez.ezsource.repository.CA7Procedures.pathAvailableSchid";
CREATE ALIAS EZViewer_CA7_Get_Graph_Backward FOR "com.ez.ezsource.repository.CA7Procedures.getGraphBackward";
CREATE ALIAS EZViewer_CA7_Get_Graph_Forward FOR "com.ez.ezsource.repository.CA7Procedures.getGraphForward";
CREATE ALIAS EZViewer_CA7_Get_JobsDependentOnJobs_Selective FOR "com.ez.ezsource.repository.CA7Procedures.getJobsDependentOnJobs";
CREATE ALIAS EZViewer_CA7_Get_JobsDependentOnDatasets_Selective FOR "com.ez.ezsource.repository.CA7Procedures.getJobsDependentOnDatasets";
CREATE ALIAS EZViewer_CA7_JobsInfo_Selective FOR "com.ez.ezsource.repository.CA7Procedures.getJobsInfo";
CREATE ALIAS EZViewer_CA7_AllPathsBetween FOR "com.ez.ezsource.repository.CA7Procedures.getAllPathsBetween";
