/*
 * Sends one remote push command through IOServer, wrapped in a RemotePushHead, and returns the
 * resulting StructMessage with any decoded reply payload attached.
 */
package com.velnorel.webapp.remotePush;

import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructMessage;

public class RemotePushUtil {
    public static StructMessage executeRemotePushCmd(IOServer srv, int remotePushCmdId, InterfaceDataStruct remotePushData)
    {
        StructMessage out;

        RemotePushHead hd = new RemotePushHead();

        hd.setCmd(remotePushCmdId);
        hd.setData(remotePushData);

        //执行获取命令
        if (null != srv) {
            // On success the reply object is cast to a RemotePushHead. A nonzero errorNo in it is
            // copied to the message's error code, and its decoded payload is still attached
            // through setMsgStruct.
            out = srv.executeCommand(13, hd); // 远程推送命令

            if (out.isSuccess()) {

                hd = (RemotePushHead) out.getObject();

                if (hd.getErrorNo() != 0)
                {
                    out.setErrorCode(hd.getErrorNo());
                }

                // 获取数据结构数据
                out.setMsgStruct(hd.getData());
            }

        }else
        {
            // With no server, a fresh message carrying a fixed error code is returned instead of
            // throwing.
            out = new StructMessage();
            out.setErrorCode(20484);
        }
        return out;
    }
}
