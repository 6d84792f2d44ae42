/*
 * Describes one unit of work and its outcome in one of two forms: a reflective call (method,
 * target, arguments) or a TaskListener with a TaskParam. Constructors set TASK_READY only when the
 * form is usable, and workers check is_task_ready before calling task_exec. task_exec moves the
 * state through executing to successful or failed, then calls the optional TaskNotification.
 */
package com.velnorel.webapp.msgcenter.task;

import java.lang.reflect.Method;

public class TaskInfo
{
	private Object		from = null;			/* 消息源的地址*/
	private Method	function = null;	/* 客户要保护的函数地址 */
	private Object	param_a[] = null;		/* 责任分发器提供的参数地址 */
	
	private TaskListener listener = null;
	private TaskParam param_b = null;
	
	private int task_state = 0;
	private TaskNotification notification = null;	/* Task完成了通知机制 */
	
	
	public static final int TASK_INVALID = 0;					/* 无效的任务 */
	public static final int TASK_READY = 1;						/* 任务准备好, 等待执行 */
	public static final int TASK_EXECUTING = 2;				/* 任务执行中 */
	public static final int TASK_SUCCESSFUL = 3;				/* 成功执行任务 */
	public static final int TASK_FAILED = 4;					/* 执行失败 */
	
	
	public TaskInfo(Method func, Object func_owner, Object[] param)
	{
		setup(func, func_owner, param);
	}
	
	public TaskInfo(Method func, Object func_owner)
	{
		this(func, func_owner, null);
	}
	
	/**
	 * Parameter types are built from the arguments: a Class element gives its own type and its
	 * slot in the caller's array becomes null, null gives Object, and anything else gives its
	 * runtime class. So {"a", 5} looks for (String, Integer), not (String, int). An empty name, a
	 * null owner or a failed lookup leaves the task TASK_INVALID.
	 */
	public TaskInfo(String func, Object func_owner, Object[] param)
	{
		Method	_mh = null;
		do{
			if(func == null || func.equals("") || func_owner == null)
			{
				break;
			}
			
			Class<?>[]	_class;
			if( param != null)
			{
				_class = new Class[param.length];
				for(int i=0; i<param.length; i++)
				{
					if( param[i] instanceof Class)
					{
						_class[i] = (Class<?>)param[i];
						param[i] = null;
					}
					else if( param[i] != null )
					{
						_class[i] = param[i].getClass();
					}
					else
					{
						_class[i] = Object.class;
					}
				}
			}
			else
			{
				_class = new Class[0];
			}
			
			try
			{
				_mh = func_owner.getClass().getMethod(func, _class);
			}
			catch(Exception E)
			{
				_mh = null;
			}
			
			setup(_mh, func_owner, param);
		}while(false);
	}
	
	/**
	 * The listener form is always TASK_READY, even for a null listener.
	 */
	public TaskInfo(TaskListener _listener, TaskParam _param)
	{
		listener = _listener;
		param_b = _param;
		task_state = TASK_READY;
	}
	
	public TaskInfo(TaskListener _listener, int _i, Object _o)
	{
		this(_listener, new TaskParam(_i, _o));
	}
	
	private boolean setup(Method func, Object func_owner, Object[] param)
	{
		function = func;
		from = func_owner;
		param_a = param;
		
		if(function != null && from != null)
		{
			this.task_state  = TASK_READY;
		}
		else
		{	
			this.task_state = TASK_INVALID;
		}
		
		return true;
	}
	
	
	/*
	 * 设置 任务完成通知接口
	 */
	
	public void set_task_notification(TaskNotification notification)
	{
		this.notification = notification;
	}
	
	/*
	 * 注意，本函数只是在Coolie对象中执行
	 * 本函数的同步和互斥操作，必须要保证 以下几个要素的同步
	 * 1. task done flag
	 * 2. API users' unique object
	 */
	public int task_exec()
	{
		int error = -1;
		
		// With neither a method nor a listener the state is left unchanged, but the notification
		// still fires.
		if (null == function && null == listener)
		{
			if (notification != null)
			{
				notification.task_finished_notification(this);
			}
			return error;
		}
		
		try
		{
			task_state = TASK_EXECUTING;
			
			// Only the reflective path sets the result to 0; the listener path returns -1 even on
			// success and ignores task_performed's return value, so callers should read
			// task_state.
			if (null == listener)
			{
				function.invoke(from, param_a);
				error = 0;
			}
			else
			{
				listener.task_performed(param_b);
			}
			
			task_state = TASK_SUCCESSFUL;
		}
		catch(Exception E)
		{
			// Exceptions thrown by the invoked method arrive wrapped in InvocationTargetException
			// and end up here as TASK_FAILED.
			task_state = TASK_FAILED;
			E.printStackTrace();
		}
		
		// The notification runs on the executing worker thread once the state is final, on success
		// and failure alike.
		if (notification != null)
		{
			notification.task_finished_notification(this);
		}
		
		return error;
	}
	
	public int get_task_state()
	{
		return task_state;
	}
	
	public boolean is_task_ready()
	{
		return task_state == TASK_READY;
	}
	
	public boolean is_task_accomplished()
	{
		return task_state == TASK_SUCCESSFUL;
	}
	
	public boolean is_task_failed()
	{
		return task_state == TASK_FAILED;
	}
}
