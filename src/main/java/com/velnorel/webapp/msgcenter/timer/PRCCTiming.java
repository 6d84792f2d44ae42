package com.velnorel.webapp.msgcenter.timer;

/**
 * PRCC定时器的 监听器
 *  每片一段时间 ，调用定时器到时接口
 * @see com.velnorel.webapp.msgcenter.timer.PRCCTimer
 */
public interface PRCCTiming
{
	/**
	 * Called on a pool worker thread, not on the TimerManager thread.
	 */
	void timer_action();
}
