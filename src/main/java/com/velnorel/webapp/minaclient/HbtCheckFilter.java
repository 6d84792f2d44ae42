/*
 * Watches a MINA connection for heartbeats. startHbtCheck hands execHbtCheck to
 * MsgCenterManager.threadFunction; that loop counts ticks only while initialize has enabled
 * checking, and every received message resets the count. Three missed ticks call the keep-alive
 * timeout handler. disConnect disables checking, and stopHbtCheck ends the outer loop once the
 * current sleep is over.
 */
package com.velnorel.webapp.minaclient;

import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HbtCheckFilter extends IoFilterAdapter  
{
    private static Logger log = LoggerFactory.getLogger(HbtCheckFilter.class);
    private final KeepAliveRequestTimeoutHandler timeoutHandler;
    private IOServer server;
    private Thread thread;
    /**
     * Counts checker ticks since the last received message; it is changed only under lock.
     */
    private volatile int missCnt = 0;
    private volatile boolean isStop = false;
    private Object lock = new Object();
    private volatile boolean isCannHbtCheck = false;

    public HbtCheckFilter(IOServer server,KeepAliveRequestTimeoutHandler timeoutHandler) 
    {
    	this.server = server;
        this.timeoutHandler = timeoutHandler;
    }
    
    public void startHbtCheck()
    {
    	log.info(server.getIp() + "开始心跳检测线程");
    	isStop = false;
    	MsgCenterManager.getInstance();
		MsgCenterManager.threadFunction(this, "execHbtCheck", null);
    }
    
    /**
     * 停止心跳检测线程
     */
    public void stopHbtCheck()
    {		
		log.info(server.getIp() + "停止心跳检测线程");
    	isStop = true;
    	isCannHbtCheck = false;
    } 
    
    public void initialize()
    {
    	synchronized(lock)
    	{
			missCnt = 0;
			isCannHbtCheck = true;
    	}
    }
    
    public void disConnect()
    {
    	synchronized(lock)
    	{
    		isCannHbtCheck = false;
            missCnt = 0;
    	}
    }
    
    public boolean isRequest(IoSession session, Object message) 
    {
    	if(message instanceof struct_client_cmd_header)
    	{
    		struct_client_cmd_header header = (struct_client_cmd_header)message;
    		// Command 0x4003 is the heartbeat, the same command sessionIdle sends.
    		if(header.clientCmd == 0x4003)
    		{
    			log.info(server.getHostName() + "|" + server.getIp() +  "|是收到服务心跳");
        		return true;
    		}
    	}
        
        return false;
    }
    
    @Override
    public void messageReceived(IoFilter.NextFilter nextFilter, IoSession session, Object message) throws Exception
    {
    	synchronized(lock)
    	{
    		missCnt = 0;
    	}
    	// Any message resets the count, but heartbeats stop here and never reach the next filter.
    	if (!isRequest(session, message)) 
    	{
            nextFilter.messageReceived(session, message);
    	}
    }
    
    @Override
    public void sessionIdle(IoFilter.NextFilter nextFilter, IoSession session, IdleStatus status) throws Exception 
    {
    	// Only writer idle sends a heartbeat; idle events are never forwarded to nextFilter.
    	if(status == IdleStatus.WRITER_IDLE)
    	{
    		log.info(server.getHostName() + "|" + server.getIp() +  "|回复服务来心跳包");
	    	struct_client_cmd_header cc = new struct_client_cmd_header((short)0x4003, 0);
	        session.write(cc);
    	}
    }
    
    public void execHbtCheck()
    {
    	int timeout = 2;
    	while(!isStop)
    	{
    		try 
    		{
				Thread.sleep(1000);
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
	    	synchronized(lock)
	    	{
	    		missCnt = 0;
	    	}
	        
	    	// Trace: the count goes to 1, 2, then 3, each step followed by a 2 s sleep, so about 6
	    	// s with no received message reaches 3 and fires the timeout.
	    	while(isCannHbtCheck)
	    	{
	    		synchronized(lock)
	    		{
	    			log.info(server.getHostName() + "丢失次数 " + missCnt);
	    			missCnt++;
	    		}
	    		
	    		try 
	    		{
					Thread.sleep(timeout * 1000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
	    		finally
	    		{
	    			boolean isHbtTimeout = false;
	    			synchronized(lock)
	    			{
	    				isHbtTimeout = (missCnt == 3);  // 丢失3次心跳后触发超时处理
		    		}
	    			if(isHbtTimeout)
	    			{
	    				try 
	    				{
							// The handler gets a null session and null filter, so it must not rely
							// on them; after the break, the outer loop resets the count and starts
							// counting again if checking is still enabled.
							timeoutHandler.keepAliveRequestTimedOut(null, null);
							break;
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
	    			}
	    		}
	    	}
    	}
    }

}
