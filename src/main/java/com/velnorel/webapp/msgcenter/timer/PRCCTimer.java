/*
 * Periodic timer that either delegates to a PRCCTiming or calls a public no-argument method by
 * reflection. start, pause and stop register or unregister it with TimerManager. The manager
 * checks the delay on each scan and runs the timer on a TaskCoolie through task_performed. The
 * overlap flag tells the manager whether a new run may begin while one is still going.
 */
package com.velnorel.webapp.msgcenter.timer;

import com.velnorel.webapp.msgcenter.task.TaskListener;
import com.velnorel.webapp.msgcenter.task.TaskParam;

import java.lang.reflect.Method;

public class PRCCTimer implements PRCCTiming, TaskListener
{
	public final static long MIN_TIMER_SLICE = 20;
	private long milliseconds = MIN_TIMER_SLICE; // default 20 ml
	private Method function = null;
	private Object func_owner = null;
	
	private PRCCTiming _timing = null;

	private boolean overlap = false;
	private String name = null;
	
	public PRCCTimer(PRCCTiming t, long milliseconds)
	{
		//l 定时器
		_timing = t;
		set_delay(milliseconds);
	}

	/**
	 * If the owner is null or has no public no-argument method of that name, neither the method
	 * nor the delay is stored. The delay stays at 20 ms, and timer_action's invoke throws, which
	 * its catch prints.
	 */
	public PRCCTimer(String func, Object func_owner, long milliseconds)
	{
	//call_back 定时器
		Class<?>[] _class = new Class[0];
		
		Method	_mh = null;
		do{
			if(func_owner == null)
			{
				break;
			}
			
			try
			{
				_mh = func_owner.getClass().getMethod(func, _class);
			}
			catch(Exception E)
			{
				_mh = null;
			}
			
			if(_mh == null)
			{
				break;
			}
			
			set_delay(milliseconds);
			
			function = _mh;
			this.func_owner = func_owner;
		}while(false);
	}
	
	public void set_overlapped(boolean ol)
	{
		overlap = ol;
	}
	
	public boolean can_overlap()
	{
		return overlap;
	}
	
	public long get_delay()
	{
		return milliseconds;
	}


	public void set_delay(long milliseconds)
	{
		// Delays below 20 ms, the manager's scan period, are raised to it; set_delay(5) stores 20.
		if(milliseconds < MIN_TIMER_SLICE)
		{
			this.milliseconds = MIN_TIMER_SLICE;
		}
		else
		{
			this.milliseconds = milliseconds;
		}
	}

	
	public boolean start()
	{
		TimerManager.add_timer(this);
		return true;
	}
	
	public boolean start_immediately()
	{
		TimerManager.add_timer_ex(this);
		return true;
	}
		
	public boolean execute_immediately()
	{
		return TimerManager.execute_immediately(this);
	}
	
	/**
	 * Pausing drops the tracker, so a later start measures the delay afresh.
	 */
	public boolean pause()
	{
		TimerManager.remove_timer(this);
		return true;
	}
	
	public boolean stop()
	{
		TimerManager.remove_timer(this);
		return true;
	}

	public boolean destory()
	{
		TimerManager.remove_timer(this);
		return true;
	}

	
	public void timer_action()
	{
		try
		{
			if(_timing != null)
			{
				/* l 定时器 */
				_timing.timer_action();
			}
			else
			{
				/* call_back 定时器 */
				function.invoke(func_owner);
			}
		}
		catch(Exception E)
		{
			E.printStackTrace();
		}
	}
	
	public int task_performed(TaskParam param)
	{
		timer_action();
		
		return 0;
	}

	public PRCCTiming get_timing()
	{
		return _timing;
	}
	
	public void set_name(String _n)
	{
		name = _n;
	}
	
	public String get_name()
	{
		return name;
	}
}
