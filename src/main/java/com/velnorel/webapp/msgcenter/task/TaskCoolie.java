/*
 * Worker thread that runs one TaskInfo at a time. TaskTaker hands it a task through working_start,
 * and run wakes and executes the task. It then clears the ready flag and puts itself back in the
 * taker's free list through coolie_recycle. The handoff, the exit request and the ready flag all
 * go through the private lock object.
 */
package com.velnorel.webapp.msgcenter.task;

public class TaskCoolie extends Thread
{
	private static int coolie_id = 0;
	private int task_id;  
	private TaskTaker task_manager;
	private Object lock = new Object();
	private boolean task_ready = false;
	private TaskInfo	task_object;
	long	time = 0;
	private boolean exit = false;
	
	public TaskCoolie(TaskTaker taker)
	{
		task_manager = taker;
		
		synchronized(taker)
		{
			// Ids are assigned under the taker's monitor, so concurrent constructions get distinct
			// values; after id 10000 is handed out the counter passes 10000 and restarts at 0, so
			// ids run from 0 to 10000.
			task_id = coolie_id ++;
	
			if(coolie_id > 10000) //防止id过大
			{
				coolie_id = 0;
			}
		}
		
		this.setDaemon(true); //声明为守护线程
	}

	public int working_start(TaskInfo new_task)
	{
		// 设置任务
		synchronized(lock)
		{	
			task_object = new_task; 
			task_ready = true;
			
			try
			{
				lock.notify();
			}
			catch(Exception E)
			{
			}
		}
		
		return 0;
	}
	
	public void run()
	{
		while(true)
		{
			//coolie 主循环
			
			time = 0;
			
			// 等待任务, if needed, 防止 notify信号丢失
			synchronized(lock)
			{
				if(false == task_ready)
				{
					try
					{
						lock.wait();
					}
					catch(Exception E)
					{
					}
				}
			}
			
			if(exit)
			{
				break;
			}
			
			if( task_ready && task_object != null && task_object.is_task_ready())
			{
				//获得任务
				//运行任务 
				task_object.task_exec();
				// The flag is cleared before recycle, so a task handed over as soon as this coolie
				// is back in the free list is not wiped out by this reset.
				synchronized(lock)
				{
					task_ready = false;
				}
				
				// 任务完成 - 回收
				recycle();
			}
			else
			{
				task_ready = false;
			}
		}
	}
	
	private void recycle()
	{
		if(task_manager != null)
		{
			task_manager.coolie_recycle(this);
		}
	}

	public boolean is_timeout()
	{
		// A time of 0 means nothing is being timed; the integer division truncates, so 30.9 s
		// counts as 30 and only 31 or more whole seconds report a timeout.
		if(time == 0)
		{
			return false;
		}
		
		// compare time
		if( (System.currentTimeMillis() - time) / 1000 > 30)
		{
			return true;
		}
		
		return false;
	}
	
	public String toString()
	{
		return "Coolie: #" + task_id;
	}
	
	public void exit()
	{
		// Setting the flag and notifying under the lock wakes a coolie that is waiting for work,
		// which then leaves run.
		synchronized(lock)
		{
			exit = true;
			try
			{
				lock.notify();
			}
			catch(Exception E)
			{
			}
		}
	}
}
