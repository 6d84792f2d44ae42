package com.velnorel.webapp.msgcenter.task;

/**
 * Task仲裁联系人, 
 * 可以用来替换传统需要{@link java.lang.reflect.Method}参数的任务。使用方法{@link TaskTaker#working_start(TaskListener)}
 * @see com.velnorel.webapp.msgcenter.task.TaskParam
 */
public interface TaskListener
{
	/**
	 * TaskInfo.task_exec ignores the return value.
	 */
	public int task_performed(TaskParam param);
}
