/*
 * Acts as the MINA client handler for one server connection. connect builds a one-thread NIO
 * connector with the codec and heartbeat filters and blocks until the socket opens. exec_cmd and
 * authenticate queue a command header in await_queue and write to the session, and the caller then
 * polls that header until messageReceived, through cmd_rsp, fills it with the matching reply.
 * Replies tagged 0xffff skip the queues and go to the server's dealMsg, and a reply flagged
 * asynchronous moves its header to async_await_queue until the final result arrives. Both queues
 * are guarded by wait_lock, sends are serialized on the adapter itself, and fail_all_queue ends
 * every wait with an error code when the link fails.
 */
package com.velnorel.webapp.minaclient;

import com.velnorel.webapp.util.RoseString;
import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.cmdrecev.InterfaceRecevDataStruct;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.struct_client_cmd_header;
import com.velnorel.webapp.model.struct.struct_client_login;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Vector;
import java.util.zip.DataFormatException;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection point a new instance, so every connection owns its own
 * session, queues and heartbeat filter.
 */
@Scope("prototype")
@Component
public class ServerAdapter extends IoHandlerAdapter implements KeepAliveRequestTimeoutHandler {
    private static Logger log = LoggerFactory.getLogger(ServerAdapter.class);
    /**
     * Number of wait rounds dosome makes before giving up with 573; each round calls
     * header.call(6000).
     */
    private int HBmaxmissed = 30;
    private IoConnector connector;
    public String ip = null;
    public int port = 7320;
    public int timeout = 5; // 秒
    /**
     * Null until connect succeeds and again after disConnect; isCanWrite relies on this.
     */
    IoSession session = null;
    /**
     * Guards both queues; it is separate from the adapter's own monitor so the receive thread can
     * match replies while a sender holds that monitor.
     */
    private Object wait_lock = new Object();
    /**
     * Headers sent and not yet answered, in send order; cmd_rsp only looks at the first entry, so
     * replies must come back in the same order.
     */
    Vector<InterfaceDataStruct> await_queue = new Vector<InterfaceDataStruct>();
    /**
     * Headers whose reply was an asynchronous acknowledgement; matched by cmdTag, again only at
     * the head.
     */
    Vector<InterfaceDataStruct> async_await_queue = new Vector<InterfaceDataStruct>();
    private String mUserName;
    private String mPassword;
    private byte mLogonType;

    IOServer server;
    @Autowired
    private InterfaceCmdRecev cmdRecv;

    private HbtCheckFilter hbtCheckFilter = null;

    /**
     * Must run before connect, runup, authSuccessful or destroy, since they all use the heartbeat
     * filter built here and that filter needs the server.
     */
    public void setServer(IOServer server) {
        this.server = server;
        hbtCheckFilter = new HbtCheckFilter(this.server, this);
    }

    /**
     * timeout is in seconds; connect multiplies it by 1000 for the connect timeout.
     */
    public void setInfo(String ip, int port, int timeout) {
        this.ip = ip;
        this.port = port;
        this.timeout = timeout;
    }

    // 建立到服务器的连接并返回错误码
    public int connect(InterfaceServer server, InterfaceCmdRecev cmdRecev) {
        // Returns 0 on success, 32767 when the future reports a connection without a live session,
        // and 573 when the connect fails, in which case the connector is also disposed.
        int ret = 0;
        InetSocketAddress addr = new InetSocketAddress(ip, port);
        // An active connector is reused; otherwise a new one is built with codec added before
        // heart, so incoming data is decoded before the heartbeat filter sees it.
        if (null == connector || !connector.isActive()) {
            if (null != connector) {
                connector.dispose(false);
            }
            connector = new NioSocketConnector(1);
            connector.setConnectTimeoutMillis(timeout * 1000);
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new DataCodeFactory(server, cmdRecv)));
            addHbtCheckFilter();
            connector.setHandler(this);
        }
        ConnectFuture future = connector.connect(addr);
        // Blocks the calling thread until the connect completes or the connect timeout passes.
        future.awaitUninterruptibly();
        if (future.isConnected()) {
            session = future.getSession();
            if (null == session || !session.isConnected()) {
                log.error("connect failed: " + ip + ":" + port);
                ret = 32767;
            }
        } else {
            log.error("connect failed: " + ip + ":" + port);
            if (null != connector) {
                connector.dispose(false);
            }
            ret = 573;
        }
        return ret;
    }

    private void addHbtCheckFilter() {
        connector.getFilterChain().addLast("heart", hbtCheckFilter);
    }

    public int authenticate(InterfaceDataStruct data, InterfaceRecevDataStruct retData) {
        synchronized (this) {
            // Holding the adapter lock keeps other sends out, and earlier waiters are ended with
            // 16385 rather than being handed the login reply.
            fail_all_queue(16385);
            try {
                struct_client_cmd_header header = (struct_client_cmd_header) cmdRecv.getHeader();
                header.setNeedRsp(true);
                // Code 4111 lets cmd_rsp match the login reply by command code instead of by tag.
                header.clientCmd = 4111;
                synchronized (wait_lock) {
                    await_queue.add(header);
                }
                // Only data is written; the header is queued just for matching, and with no
                // session the loop below simply runs out.
                if (null != session) session.write(data);
                // At most 500 calls of call(10), stopping as soon as one returns true.
                for (int i = 0; i < 500; ++i) {
                    if (header.call(10)) break;
                }
                // An unanswered login leaves no entry ahead of the next command's reply.
                synchronized (wait_lock) {
                    await_queue.remove(header);
                }
                // cmd_rsp stores the reply struct in the header; if none arrived the result is
                // 573.
                retData.setData(header.getStruct());
                return null == retData.getData() ? 573 : 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 16385;
            }
        }
    }

    private int i = 0;

    // 发送命令
    public StructMessage exec_cmd(int cmd, InterfaceDataStruct struct) {
        return exec_cmd(cmd, struct, true);
    }

    /**
     * Sends under the adapter lock, then waits for the reply in dosome outside it, so other
     * threads can send while this one waits.
     */
    public StructMessage exec_cmd(int cmd, InterfaceDataStruct struct, boolean isWaitRsp) {
        StructMessage mobj = new StructMessage();
        boolean isNoNeedRsp = (cmd & 0x10000000) > 0;
        boolean isNoStruct = (struct == null);
        // Clears bit 28 only: cmd 0x10000005 gives client_cmd 5, which the header keeps as a short
        // together with the struct size, or 0 when there is no struct.
        int client_cmd = cmd & 0xEFFFFFFF; // 去掉不需应答的标记
        struct_client_cmd_header header = new struct_client_cmd_header((short) client_cmd, isNoStruct ? 0 : struct.sizeOf(server));
        header.setNeedRsp(isWaitRsp);
        mobj.setMsgHeader(header);
        synchronized (this) {
            // Checked inside the lock so disConnect, which takes the same lock, cannot clear the
            // session between this check and the write.
            if (!isCanWrite()) { // 发送的连接不可用
                mobj.setErrorCode(16387);
                return mobj;
            }
            try {
                // An already logged-on link answers a login locally: nothing is sent, and the
                // result depends only on the stored credentials.
                if (cmd == 1 && server.isLogon()) {
                    struct_client_login structLogin;
                    if (struct == null)
                        structLogin = new struct_client_login();
                    else
                        structLogin = (struct_client_login) struct;
                    // A match gives 0 with license state and logon type filled in, and result 2
                    // when the type is 0; a mismatch gives 32767.
                    if (RoseString.isEqual(mUserName, structLogin.getUserName()) && mPassword.equals(structLogin.getPassword())) {
                        mobj.setErrorCode(0);
                        structLogin.setLicenseState(server.isValidLicense());
                        structLogin.setType(mLogonType);
                        if (mLogonType == 0)
                            structLogin.setResult(2);
                    } else {
                        mobj.setErrorCode(32767);
                    }
                    mobj.setMsgStruct(structLogin);
                    mobj.setMsgHeader(header);
                    return mobj;
                }
                log.info(server.getHostName() + "发送数据 clientCmd=" + header.clientCmd + " clientTag " + header.cmdTag + " dataLen=" + header.dataLength);
                // Queued before writing so a fast reply arriving on the I/O thread already finds
                // its header.
                synchronized (wait_lock) {
                    await_queue.add(header);
                }
                // Header and body are written as two separate messages.
                session.write(header);
                if (!isNoStruct) session.write(struct);
            } catch (Exception E) {
                System.out.println("clientCmd:" + header.clientCmd);
                header.call(-1);
                if (E instanceof IOException) {
                    try {
                        disconnectWithError(16385);
                    } catch (Exception e) {
                    }
                    mobj.setErrorCode(16385);
                } else if (E instanceof DataFormatException) {
                    try {
                        disconnectWithError(502);
                    } catch (Exception e) {
                    }
                    mobj.setErrorCode(502);
                } else {
                    try {
                        disconnectWithError(16386);
                    } catch (Exception e) {
                    }
                    mobj.setErrorCode(16386);
                }
                return mobj;
            }
        }
        return dosome(header, mobj);
    }

    private StructMessage dosome(struct_client_cmd_header header, StructMessage mobj) {
        int timeout = 6000;
        log.info(server.getHostName() + "等待命令结果 clientCmd = " + header.clientCmd + " clientTag = " + header.cmdTag);
        // Without a wanted response the call returns 0 at once; the header stays queued, so a
        // later reply still consumes its entry in cmd_rsp.
        if (header.isNeedRsp()) {
            int i = 0;
            boolean finished = false;
            for (; i < HBmaxmissed; ++i) {
                // A dropped connection ends the wait after one call(-1), whose result decides the
                // outcome.
                if (!isCanWrite()) {
                    finished = header.call(-1);
                    break;
                }
                finished = header.call(timeout);
                if (finished) {
                    break;
                }
            }
            // The struct is cleared and the header finished; 573 means all HBmaxmissed rounds ran
            // out, 16387 means the connection was lost first.
            if (!finished) { // 超时或连接断开
                header.setStruct(null);
                header.finished();
                if (i >= HBmaxmissed)
                    mobj.setErrorCode(573);
                else
                    mobj.setErrorCode(16387);
                // Removing the entry, also from the async queue after an acknowledgement, keeps a
                // late reply from being matched to it.
                synchronized (wait_lock) {// 删除等待
                    await_queue.remove(header);
                    async_await_queue.remove(header);
                }
            } else { // 已解析到数据
                // The code comes from the header, set either by cmd_rsp from the reply or by
                // fail_all_queue.
                mobj.setErrorCode(header.error);
            }
            log.info(server.getHostName() + "命令结果 clientCmd = " + header.clientCmd + " clientTag = " + header.cmdTag + " errorCode=" + header.error);
            mobj.setMsgStruct(header.getStruct());
            return mobj;
        } else {
            System.out.println("else  clientCmd:" + header.clientCmd);
            header.call(-1);
        }
        mobj.setErrorCode(0);
        log.info(server.getHostName() + "无需等待 clientCmd = " + header.clientCmd + " clientTag = " + header.cmdTag);
        return mobj;

    }

    /**
     * Drains both queues from the front under wait_lock, setting errNo and finishing each header
     * so every blocked caller returns; with empty queues it does nothing.
     */
    private void fail_all_queue(int errNo) {
        struct_client_cmd_header header = null;
        synchronized (wait_lock) {
            while (!await_queue.isEmpty()) {
                header = (struct_client_cmd_header) await_queue.remove(0);
                header.setErrorNo(errNo);
                header.finished();
            }
            while (!async_await_queue.isEmpty()) {
                header = (struct_client_cmd_header) async_await_queue.remove(0);
                header.setErrorNo(errNo);
                header.finished();
            }
        }
    }

    private void disconnectWithError(int errNo) {
        log.info("disconnectWithError " + server.getHostName() + " " + ip + " errNo:" + errNo);
        fail_all_queue(errNo);
        // Failing the queues comes first, and the server is asked to disconnect only while the
        // session is still connected.
        if (isCanWrite()) server.disConnect();
    }

    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        log.info("exceptionCaught " + server.getHostName() + " " + ip);
        cause.printStackTrace();
        disconnectWithError(16385);
    }

    /**
     * Returns 0 when the reply matched a waiting header and 16389 otherwise; messageReceived then
     * disconnects with that code.
     */
    private int cmd_rsp(struct_client_cmd_header rspHeader) {
        struct_client_cmd_header header = null;
        synchronized (wait_lock) {
            // Example: async head tag 7 and reply tag 7 takes the async entry. Otherwise the head
            // of await_queue is always removed, and it matches if both sides carry 4111 or the
            // tags are equal.
            if (async_await_queue.size() > 0) {
                header = (struct_client_cmd_header) async_await_queue.elementAt(0);
            }
            // 先处理异步命令
            if (header != null && header.cmdTag == rspHeader.cmdTag) {
                async_await_queue.removeElementAt(0);
            } else {
                header = null;
                if (await_queue.size() > 0) {
                    struct_client_cmd_header tmp = (struct_client_cmd_header) await_queue.remove(0);
                    if (tmp.clientCmd == 4111 && tmp.clientCmd == rspHeader.clientCmd || tmp.cmdTag == rspHeader.cmdTag) {
                        header = tmp;
                    } else {
                        log.info(server.getHostName() + "收到的回复与发送的命令不匹配 发送的数据clientCmd = " + tmp.clientCmd + " clientTag = "
                                + tmp.cmdTag + "|收到的数据clientCmd = " + rspHeader.clientCmd + " clientTag = " + rspHeader.cmdTag + " errorCode=" + rspHeader.error);
                        // A mismatched head is finished with 16389, so its caller stops waiting.
                        tmp.setErrorNo(16389);
                        tmp.finished();
                    }
                }
            }

            if (null == header)
                return 16389;
            // An asynchronous acknowledgement puts the header back at the tail of the async queue
            // and leaves its caller waiting; a header that wants no response is dropped without
            // being finished.
            if (rspHeader.isASYC()) { // 回复命令， 等待结果回调
                async_await_queue.add(header);
            } else if (header.isNeedRsp()) {
                header.error = rspHeader.error;
                header.setStruct(rspHeader.getStruct());
                header.dataLength = rspHeader.dataLength;
                header.finished();
            }
        }
        return 0;
    }

    public void messageSent(IoSession session, Object message) throws Exception {
        if (message instanceof struct_client_cmd_header) {
            struct_client_cmd_header header = (struct_client_cmd_header) message;
            log.info(server.getHostName() + "发送数据成功 clientCmd=" + header.clientCmd + " clientTag=" + header.cmdTag);
        }
    }

    /**
     * Null messages and anything other than a header are ignored.
     */
    public void messageReceived(IoSession session, Object message) throws Exception {
        if (null == message)
            return;
        if (message instanceof struct_client_cmd_header) {
            struct_client_cmd_header header = (struct_client_cmd_header) message;
            header.getStruct();
            String info = "";
            // Tag 0xffff marks a notification from the server, which is handed to dealMsg and
            // never touches the queues.
            if (header.cmdTag == 0xffff) {
                info = server.getHostName() + "收到服务主动通知 clientCmd=" + header.clientCmd + " dataLen=" + header.dataLength;
                server.dealMsg(header.clientCmd, header.getStruct());
            } else {
                info = server.getHostName() + "收到数据 clientCmd=" + header.clientCmd + " clientTag=" + header.cmdTag + " errorCode=" + header.getErrorNo() + " dataLen=" + header.dataLength;
                int ret = cmd_rsp(header);
                if (ret != 0)
                    disconnectWithError(ret);
            }
            log.info(info);
        }
    }

    public boolean isCanWrite() {
        return (null != session && session.isConnected());
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    /**
     * Idle times are in seconds: reader idle after 6, writer idle after 30. A linger of 0 makes a
     * close reset the socket instead of waiting for unsent data.
     */
    public void sessionCreated(IoSession session) throws Exception {
        SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
        cfg.setUseReadOperation(false);
        cfg.setReaderIdleTime(6);
        cfg.setWriterIdleTime(30);
        cfg.setSoLinger(0);
    }

    public void sessionClosed(IoSession session) throws Exception {
        log.info("sessionClosed " + server.getHostName() + " " + ip);
    }

    /**
     * When the peer closes its side, the server runs its full disconnect.
     */
    public void inputClosed(IoSession session) throws Exception {
        log.info("inputClosed " + server.getHostName() + " " + ip);
        server.disConnect();
    }

    /**
     * Under the adapter lock, so a send cannot run in the middle; the session is closed at once
     * and the connector disposed and cleared, which makes the next connect build a new one.
     */
    protected void disConnect() {
        log.info(server.getHostName() + "断开session " + (null != session ? session.isClosing() : ""));
        synchronized (this) {
            if (null != session) {
                session.closeNow();
                session = null;
            }
            if (null != connector) {
                connector.dispose(false);
                connector = null;
            }
        }
        if (null != hbtCheckFilter)
            hbtCheckFilter.disConnect();
    }

    /**
     * Same as disConnect, and in addition stops the heartbeat check for good; the return is always
     * true.
     */
    public boolean destroy() {
        disConnect();
        hbtCheckFilter.stopHbtCheck();
        log.info(server.getHostName() + "销毁连接 ");
        return true;
    } // 析构函数

    /**
     * A missed heartbeat reply disconnects through the server, then ends every waiting command
     * with 566.
     */
    @Override
    public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) throws Exception {
        log.info(server.getHostName() + "心跳超时开始断开客户端连接");
        server.disConnect();
        fail_all_queue(566);
    }

    public void runup() {
        hbtCheckFilter.startHbtCheck();
    }

    public void authSuccessful() {
        hbtCheckFilter.initialize();
    }
}
