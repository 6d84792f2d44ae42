/*
 * Callback that TaskInfo.task_exec invokes after a task finishes or fails.
 */
package com.velnorel.webapp.msgcenter.task;

public interface TaskNotification
{
	void task_finished_notification(TaskInfo task);
}
