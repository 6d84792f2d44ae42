/*
 * Progress record for one remote install task, as read_object consumes it: a 64-byte IP, a 4-byte
 * task id, progress and step bytes, two reserved bytes and an int error code, 76 bytes in all. The
 * MSI_REMOTE_INSTALL_STEP_* constants number the install stages from 0 to 10. Lombok @Data
 * generates the accessors, and the @Expose marks choose which fields Gson emits. msg is never read
 * from the stream and stays null unless set.
 */
package com.velnorel.webapp.remotePush;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import lombok.Data;

import java.util.Map;

/**
 * 远程推送数据结构。
 * 包括IP地址，id，和消息等。
 *
 * */
@Data
public class RemotePushProgress implements InterfaceDataStruct {

    public static final int MSI_REMOTE_INSTALL_STEP_CONNECT_TO_SERVER = 0;   ///< 连接远程主机
    public static final int MSI_REMOTE_INSTALL_STEP_GET_OS_INFO = 1;   ///< 获取远程主机操作系统信息
    public static final int MSI_REMOTE_INSTALL_STEP_CHECK_MSI_FILE = 2;   ///< 检测是否存在msi文件，如果不存在，需要进行上传
    public static final int MSI_REMOTE_INSTALL_STEP_GET_INSTALL_SOFT_INFO = 3;   ///< 获取安装的软件信息，如果安装了旧版本，还需要卸载操作
    public static final int MSI_REMOTE_INSTALL_STEP_START_SERVICE = 4;   ///< 启动MSI推送服务，通过服务来执行安装和卸载
    public static final int MSI_REMOTE_INSTALL_STEP_UNINSTALL_AND_REBOOT = 5;   ///< 卸载旧版本,并重启，卸载需要重启计算机才能一起安装
    public static final int MSI_REMOTE_INSTALL_STEP_CHECK_OS_SUPPORT = 6;   ///< 检测操作系统是否支持
    public static final int MSI_REMOTE_INSTALL_STEP_UPLOAD_SOFT = 7;   ///< 上传软件
    public static final int MSI_REMOTE_INSTALL_STEP_INSTALL = 8;   ///< 正常安装，安装的时候需要使用Start服务代替install操作
    public static final int MSI_REMOTE_INSTALL_STEP_CHECK_INSTALLED = 9;   ///< 检查是否安装成功
    public static final int MSI_REMOTE_INSTALL_STEP_END = 10;  ///< 结束，结束上一次安装需要卸载并重启，所以结束操作应该放在安装成功之后进行


    @Expose
    private RemotePushIpAddr64 ip; /* ip */
    @Expose
    private RemotePushId id;       /* remote task id */

    @Expose
    private byte progress;   // 进度 0-100
    @Expose
    private byte step;       // 步骤
    private byte[] reserved; // 字节对齐
    @Expose
    private int error;  // 错误码

    @Expose
    private Map<String,String> msg;

    public RemotePushProgress() {
        this.ip = new RemotePushIpAddr64();
        this.id = new RemotePushId();
        this.reserved = new byte[2];
    }

    @Override
    public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {

        // Fields must be read in this order. RemotePushProgressList reads records back to back, so
        // a single byte out of step shifts every later record.
        this.ip.read_object(server,in,tag);

        this.id.read_object(server,in,tag);

        this.progress = in.readByte();
        this.step = in.readByte();

        // Skipping the two reserved bytes puts error at offset 72 in the record (64 + 4 + 1 + 1 +
        // 2), a four-byte boundary.
        in.skipBytes(this.reserved.length);

        this.error = in.readInt();

    }

    @Override
    public int sizeOf(InterfaceServer server) {
        return 0;
    }

    @Override
    public void write_object(InterfaceServer server, InterfaceDataOutput out, Object tag) {

    }

}
