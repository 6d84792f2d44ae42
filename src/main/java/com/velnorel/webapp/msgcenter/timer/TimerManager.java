/*
 * Daemon thread that wakes about every 20 ms and scans the registered timers, each wrapped in a
 * TimerTracker. A due timer becomes a listener-form TaskInfo whose notification is its own
 * tracker, and that task is handed to TaskTaker. Timer code therefore runs on worker threads, not
 * on this one. timer_list is read and changed only under lock_timer.
 */
package com.velnorel.webapp.msgcenter.timer;

import com.velnorel.webapp.msgcenter.task.TaskInfo;
import com.velnorel.webapp.msgcenter.task.TaskTaker;

import java.util.Vector;

/**
 * 定时管理器 静态类
 * 用于因为时间因素触发动作的实践
 */
public class TimerManager extends Thread
{
	// 专门给定时器使用
	// 定时器列表
	private static Vector<TimerTracker> timer_list = new Vector<TimerTracker>();


	private static TimerManager instnace = null;;
	
	// 专门给定时器使用
	private static Object lock_timer = null;;

	/**
	 * 定时器管理器 静态构造方法
	 */
	static
	{
		// The lock exists before the thread starts, so the first scan never synchronizes on null.
		lock_timer = new Object();
		instnace = new TimerManager();

		TimerManager.instnace.setDaemon(true);
		TimerManager.instnace.start(); // 启动定时器管理器
	}

	private static TimerTracker find_timer(PRCCTimer _t)
	{
		for(int i=0; i<timer_list.size(); i++)
		{
			TimerTracker tracker = timer_list.elementAt(i);
			if(_t == tracker.get_timer())
			{
				return tracker;
			}
		}
		
		return null;
	}

	/**
	 * Keeps at most one tracker per timer, compared by identity. Adding a registered timer again
	 * keeps its current delay unless it is to run now, which makes it due at the next scan.
	 */
	private static PRCCTimer _add_timer(PRCCTimer t, boolean exec_immediately_after_add)
	{
		synchronized(lock_timer)
		{
			TimerTracker tracker = find_timer(t); //找到定时器
			if(tracker != null)
			{
				if(exec_immediately_after_add)
				{
					tracker.startNow();
				}
			}
			else
			{
				tracker = new TimerTracker(t, exec_immediately_after_add);
				timer_list.add(tracker);//如果没有找到 新建
			}
		}
		
		return t;
	}
	/*
	 * 将定时器加入定时器链表
	 */
	public static PRCCTimer add_timer(PRCCTimer t)
	{
		return _add_timer(t, false);
	}
	
	public static PRCCTimer add_timer_ex(PRCCTimer t)
	{
		return _add_timer(t, true);
	}
	
	/*
	 * 立刻执行定时器
	 */
	public static boolean execute_immediately(PRCCTimer t)
	{
		synchronized(lock_timer)
		{
			for(int i=0; i<timer_list.size(); i++)
			{
				TimerTracker tracker = timer_list.elementAt(i);
				if(t == tracker.get_timer())
				{
					tracker.startNow();
					return true;
				}
			}
		}
		
		return false;
	}
	
	/*
	 * 将定时器从定时器链表中踢出
	 */
	public static boolean remove_timer(PRCCTimer t)
	{
		// Removing the tracker does not cancel a run already handed to a worker; that run finishes
		// and notifies the removed tracker.
		synchronized(lock_timer)
		{
			for(int i=0; i<timer_list.size(); i++)
			{
				TimerTracker tracker = timer_list.elementAt(i);
				if(t == tracker.get_timer())
				{	
					timer_list.remove(i);
					return true;
				}
			}
		}
		
		return false;
	}
	
	/*
	 * call_back 定时器
	 */
	
	public static PRCCTimer add_timer(String func, Object func_owner, int milliseconds)
	{
		PRCCTimer t = new PRCCTimer(func, func_owner, milliseconds);
		
		return add_timer(t);
	}
	
	/*
	 * 定时器的实际执行点
	 * 1. 检查定时器链表
	 * 2. 执行到时间的定时器
	 */
	private void timer_checking()
	{
		// The lock is held through dispatch, and TaskTaker may wait up to 20 ms for a free worker,
		// so add and remove calls can block that long.
		synchronized(lock_timer)
		{
			//1. 扫描定时器链表
			for(int i=0; i<timer_list.size(); i++)
			{
				TimerTracker tracker = timer_list.elementAt(i);
					
				//判断定时器 是否正在执行
				if(tracker.is_running() && !tracker.get_timer().can_overlap())
				{
					// timer running now;
					continue;
				}
				
				if(tracker.isScheculdTaskFired())
				{
					//2. 找到到时间的定时器, 继续进行处理
					TaskInfo task = new TaskInfo(tracker.get_timer(), null);
				
					task.set_task_notification(tracker);
					// The timer is marked running and its delay restarted before dispatch so the
					// next scan does not fire it again. The tracker's notification clears the mark
					// and restarts the delay.
					tracker.set_timer_executer(task);
					
					//3. 移交任务分发器
					TaskTaker.working_start(task);
				}
			}
		}
	}
	
	public void run()
	{
		while(true)
		{
			//定时器的task_check
			try
			{
				//1. 定时器 task_check
				timer_checking();
			}
			catch(Exception E)
			{
			}

			//2. sleep
			try
			{
				// The scan period is 20 ms plus scan time, so delays are met only to within about
				// one scan.
				TimerManager.sleep(PRCCTimer.MIN_TIMER_SLICE);
			}
			catch(Exception E)
			{

			}
		}
	}
	
}
