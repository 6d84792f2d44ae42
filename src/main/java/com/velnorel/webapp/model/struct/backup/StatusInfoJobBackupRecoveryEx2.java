package com.velnorel.webapp.model.struct.backup;

/**
 * Holds constants only, and the private constructor blocks instances. Job status codes run 0 to 3.
 */
public class StatusInfoJobBackupRecoveryEx2 {
	/*
	 * JobBackupRecoveryEx2 STATUS_INFO message status flag.
	 */
	public final static int STATUS_INFO_JOB_BACKUP_RECOVERY_EX2_NONE = 0; /* the m_status of job is none 作业的m_status为无 */
	public final static int STATUS_INFO_JOB_BACKUP_RECOVERY_EX2_DOING = 1; /* the m_status of job is doing */
	public final static int STATUS_INFO_JOB_BACKUP_RECOVERY_EX2_ERR = 2; /* the m_status of job is err */
	public final static int STATUS_INFO_JOB_BACKUP_RECOVERY_EX2_OK = 3; /* the m_status of job is done */

	private StatusInfoJobBackupRecoveryEx2() {

	}

}
