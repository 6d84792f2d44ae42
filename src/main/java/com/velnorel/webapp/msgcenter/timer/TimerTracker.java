/*
 * Holds one timer's schedule: start is when its delay began, with 0 meaning due at once, and
 * timer_executer is the task currently running it. TimerManager asks it whether the timer is due
 * or running. As a TaskNotification it clears the running mark when the task ends.
 */
package com.velnorel.webapp.msgcenter.timer;

import com.velnorel.webapp.msgcenter.task.TaskInfo;
import com.velnorel.webapp.msgcenter.task.TaskNotification;
import com.velnorel.webapp.util.RoseTools;

import java.util.concurrent.TimeUnit;

public class TimerTracker implements TaskNotification
{
	private PRCCTimer _timer;
	private long start;
	
	private TaskInfo	timer_executer = null;
	
	
	public TimerTracker(PRCCTimer _t, boolean startNow)
	{
		_timer = _t;
		start = startNow ? 0 : RoseTools.getNanoTime();
	}
	
	public void startNow()
	{
		start = 0;
	}
	
	public boolean isScheculdTaskFired()
	{
		if(0 == start)
			return true;
			
		// A 50 ms delay becomes 50,000,000 ns, and the timer is due once that much has passed
		// since start.
		long internal = RoseTools.getNanoTime() - start;
		long delay = TimeUnit.MILLISECONDS.toNanos(_timer.get_delay());
		boolean fired = (internal >= delay);
		
		return fired;
	}	
	
	public PRCCTimer get_timer()
	{
		return _timer;
	}
	
	public void set_timer_executer(TaskInfo task)
	{
		//互斥锁
		synchronized(this)
		{
			timer_executer = task;
			// The delay restarts at dispatch, so a timer that may overlap waits it out again.
			start = RoseTools.getNanoTime();
		}
	}
	
	public boolean is_running()
	{
		//互斥锁
		synchronized(this)
		{
			return timer_executer != null;
		}
	}
	
	public void task_finished_notification(TaskInfo task)
	{
		//互斥锁
		synchronized(this)
		{
			timer_executer = null;
			// Restarting the delay at completion makes a non-overlapping timer's period the delay
			// plus the run time: a 100 ms delay and a 30 ms run give about 130 ms between starts.
			start = RoseTools.getNanoTime();	
		}
	}
}
