/*
 * Parameter object passed to TaskListener.task_performed; both constructors just forward to
 * RoseObject.
 */
package com.velnorel.webapp.msgcenter.task;

import com.velnorel.webapp.util.RoseObject;

public class TaskParam extends RoseObject
{
	public TaskParam()
	{
		super();
	}
	
	public TaskParam(int _i, Object _o)
	{
		super(_i,_o);
	}
}
