/*
 * Singleton dispatcher that keeps a pool of TaskCoolie threads and hands each submitted TaskInfo
 * to an idle one. coolies_list holds only idle workers and is guarded by lock_coolies.
 * get_a_free_coolie removes a worker, and the worker puts itself back through coolie_recycle after
 * its task. The static working_start overloads build a TaskInfo, dispatch it and return it so
 * callers can poll its state.
 */
package com.velnorel.webapp.msgcenter.task;

import java.lang.reflect.Method;
import java.util.Vector;

final public class TaskTaker
{
	/**
	 * Counts every live worker, idle or busy; coolies_list.size() counts only the idle ones.
	 */
	private int coolies_count = 0;
	private Vector<TaskCoolie> coolies_list = new Vector<TaskCoolie>(3);
	/**
	 * Consecutive dispatches that found at least 10 workers and more than 3 idle; this count
	 * drives pool shrinking.
	 */
	private int coolies_manager = 0;
	/*
	 * coolies 工人
	 */
	private static final int DEFAULT_COOLIES_COUNT = 7;
	
	/*
	 * 任务分发器是单件
	 */
	private static TaskTaker instance;
	private static Object lock_coolies = new Object(); //coolies队列的互斥锁
	
	static 
	{
		//创建工人
		instance = new TaskTaker();
		
		for(int i=0; i<DEFAULT_COOLIES_COUNT; i++)
		{
			TaskCoolie coolie = new TaskCoolie(instance);
			
			instance.coolies_list.add(coolie);
			instance.coolies_count ++;
			
			coolie.start();
		}
	}
	
	//工作
	private TaskCoolie get_a_free_coolie() 
	{
		TaskCoolie coolie;
		
		synchronized(lock_coolies)
		{
			//1. 判断工厂中工人是否已经为0
			if(coolies_list.isEmpty())
			{
				//找到一个空闲工人 
				try
				{
					// wait releases the lock, so a finishing worker can call coolie_recycle and
					// wake this thread; after 20 ms it continues regardless.
					lock_coolies.wait(20);
				}
				catch(Exception E)
				{	
				}
			}

			if(coolies_count < 10 ||
					coolies_list.size() <=3 )
			{
				coolies_manager = 0;
			}
			else
			{
				coolies_manager ++;
			}

			// After 270 such dispatches in a row, three idle workers are retired from the front.
			// The counter only grew while more than 3 were idle, so at least one remains for the
			// removal below.
			if(coolies_manager >= 270)
			{
				//3. 移除3个coolie		
				for (int i = 0; i<3; i++)
				{
					coolie = coolies_list.remove(0);
					coolie.exit();
					coolies_count--;
				}

				coolies_manager = 0;
			}
			
			// With all 7 initial workers busy and none returned within 20 ms, three are started,
			// the pool grows to 10, and this call takes one, leaving 2 idle.
			if(coolies_list.isEmpty())
			{
				//2. 如果为0 则额外生产3个coolie
				for (int i = 0; i<3; i++)
				{
					coolie = new TaskCoolie(this);
					
					coolies_list.add(coolie);
					coolies_count ++;
					
					coolie.start();
				}
			}

			coolie = coolies_list.remove(0);
		}
		
		//从工厂中拿出一个工人
		return coolie;
	}
	
	
	
	public void coolie_recycle(TaskCoolie coolie)
	{
		synchronized(lock_coolies)
		{
			coolies_list.add(coolie);	//回收工人
		
		 	try
		 	{
		 		lock_coolies.notify();
		 	}
		 	catch(Exception E)
		 	{
		 		
		 	}
		}
	}
	

	public static int working_start(TaskInfo new_task)
	{
		TaskCoolie coolie = instance.get_a_free_coolie();
		
		//获得任务
		coolie.working_start(new_task);
		
		return 0;
	}
	
	/*
	 * 给定一个函数、参数 以及 函数所在的对象
	 * 执行该函数
	 */
	public static TaskInfo working_start(Method func, Object func_owner, Object[] param)
	{
		TaskInfo	new_task = new TaskInfo(func, func_owner, param);
		
		working_start(new_task);
		
		return new_task;
	}
	
	/*
	 * 给定一个函数名、参数 以及 函数所在的对象
	 * 执行该函数
	 */
	public static TaskInfo working_start(String func_name, Object func_owner, Object[] param)
	{
		TaskInfo	new_task = null;
		Method	 _mh = null;
		Object[]	_match = param;

		do{
			if(func_name == null || func_name.equals("") || func_owner == null)
			{
				break;
			}
			
			
			if( param != null)
			{
				Class<?>[]		_class = new Class[param.length];
				// The clone keeps the Class elements for get_method's exact-type matching, while
				// the caller's array, with nulls in those slots, becomes the invoked arguments. So
				// {String.class, 5} matches (String, Integer) and is invoked with (null, 5).
				_match = param.clone();
				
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
				Class<?>[]		_class = new Class[0];
			}
	
			
			try
			{
				_mh = get_method(func_owner, func_name, _match);
				
				if(_mh != null)
				{
					new_task = TaskTaker.working_start(_mh, func_owner, param);
				}
			}
			catch(Exception E)
			{
				E.printStackTrace();
			}
			
		}while(false);
		
		// Null when the name is empty, the owner is null or no method matches; nothing is
		// dispatched then.
		return new_task;
	}
	
	/*
	 * 给定任务目标
	 */
	public static TaskInfo working_start(TaskListener _listener, int _i, Object _o)
	{
		TaskInfo task = new TaskInfo(_listener,_i, _o);
		
		working_start(task);
		
		return task;
	}
	
	public static TaskInfo working_start(TaskListener _listener)
	{
		return working_start(_listener, 0, null);
	}
	
	/*
	 * 按函数名和参数查找对象的公共方法
	 */
	
	public static Method get_method(Object obj, String func_name, Object[] param)
	{
		if( obj == null)
			return null;
		
		if( func_name == null || func_name.equals(""))
			return null;
		
		Method	_func_list[];
		
		try
		{
			_func_list = obj.getClass().getMethods();
		}
		catch(Exception E)
		{
			return null;
		}
		
		// Returns the first public method, inherited ones included, whose name and arity match. A
		// Class argument must equal the parameter type, and any other argument must be an instance
		// of it. Because isInstance is false for null and for primitive types, a null never
		// matches, and an int parameter matches only int.class.
		for(int i=0; i< _func_list.length; i++)
		{
			if(func_name.equals(_func_list[i].getName()))
			{
				Class<?> p[] = _func_list[i].getParameterTypes();
				if((p == null || p.length == 0) && (param == null || param.length == 0))
				{
					//参数表也相同
					return _func_list[i];
				}
				else if(param != null && p.length == param.length)
				{
					int j;
					
					for( j=0; j<p.length; j++)
					{
						if( param[j] instanceof Class)
						{
							if( param[j].equals(p[j]) == false)
								break;
						}
						else
						{
							if( p[j].isInstance(param[j]) == false)
								break;
						}
					}
					
					if( j>= p.length)
					{
						//找到方法
						return _func_list[i];
					}
				}
			}
		}

		return null;
	}
	
}
