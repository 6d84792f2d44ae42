/*
 * Describes one endpoint of a heartbeat or link group: a socket endpoint (IP, port, optional NAT
 * IP and port) or a serial one (COM number and baud rate), plus a host id and a local flag. Each
 * native struct type has a pair of methods: initFormStruct copies the struct's values in, and
 * compare or checkConfig tests the stored values against a struct. For heartbeat structs, bLocal
 * chooses the struct's local-side or remote-side fields, so one struct can fill two different
 * nodes. checkConfig records a mismatch in isConfigConflict instead of returning it.
 */
package com.velnorel.webapp.model.linkConfig;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.util.RoseString;

import java.util.Vector;

import rose.hbt.struct.StructHbtInfo;

import struct.struct_tcpcom_link_node;

public class ModelHbtLinkNode {

    @Expose
    private String serverName = ""; //服务器名称

    @Expose
    private boolean isConfigConflict = false; //是否配置有更改

    @Expose
    private String ip = ""; //IP地址

    /**
     * The same default is used for natPort; reading a socket node from a struct overwrites the
     * port, while a serial heartbeat node keeps 7330.
     */
    @Expose
    private int port = 7330; //端口号

    @Expose
    private String natIp = ""; //NAT地址

    @Expose
    private int natPort = 7330; //NAT端口号

    @Expose
    private String hostId = ""; //节点id

    /**
     * com and baudRate are used only for serial heartbeat nodes; socket nodes leave them at 0 and
     * 9600.
     */
    @Expose
    private int com = 0;

    @Expose
    private int baudRate = 9600;

    @Expose
    private boolean isDelete = false;

    /**
     * Either initFormStruct sets this true when bLocal is true, and neither sets it back to false,
     * so a reused instance keeps a stale true until setLocalInfo(false).
     */
    @Expose
    private boolean isLocalInfo = false ; //是本地的

    @Expose
    private Vector<String> nodeList = new Vector<String>(); //节点名称

    public boolean isDelete()
    {
        return isDelete;
    }

    public void setDelete( boolean anIsDelete )
    {
        isDelete = anIsDelete;
    }

    public boolean isConfigConflict()
    {
        return isConfigConflict;
    }

    public void setConfigConflict( boolean isConfigConflict )
    {
        this.isConfigConflict = isConfigConflict;
    }

    public int getCom()
    {
        return com;
    }

    public void setCom( int com )
    {
        this.com = com;
    }

    public int getBaudRate()
    {
        return baudRate;
    }

    public void setBaudRate( int baudRate )
    {
        this.baudRate = baudRate;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp( String ip )
    {
        this.ip = ip;
    }

    public int getPort()
    {
        return port;
    }

    public void setPort( int port )
    {
        this.port = port;
    }

    public String getHostId()
    {
        return hostId;
    }

    public void setHostId( String hostIdIn )
    {
        this.hostId = hostIdIn;
    }

    public String getServerName()
    {
        return serverName;
    }

    public void setServerName( String serverName )
    {
        this.serverName = serverName;
    }

    public boolean isLocalInfo()
    {
        return isLocalInfo;
    }

    public void setLocalInfo( boolean isLocalInfo )
    {
        this.isLocalInfo = isLocalInfo;
    }

    public String getNatIp()
    {
        return natIp;
    }

    public void setNatIp( String natIp )
    {
        this.natIp = natIp;
    }

    public int getNatPort()
    {
        return natPort;
    }

    public void setNatPort( int natPort )
    {
        this.natPort = natPort;
    }

    public Vector<String> getNodeList()
    {
        return nodeList;
    }

    public void setNodeList( Vector<String> nodeList )
    {
        this.nodeList = nodeList;
    }

    /**
     * Any one of the four differences makes the flag true. A full match leaves the flag unchanged
     * rather than clearing it, so a conflict found earlier persists until
     * setConfigConflict(false).
     */
    public void checkConfig( struct_tcpcom_link_node  linkNode )
    {
        if (
                        !RoseString.isEqual( linkNode.getIpStr(), ip ) ||
                        ( linkNode.getTargetListenerPort() != port ) ||
                        !RoseString.isEqual( linkNode.getNatIPStr(), natIp ) ||
                        ( linkNode.getTargetNatPort() != natPort )
        )
        {
            isConfigConflict = true;
        }
    }

    /**
     * Copies all four socket fields and the host id unconditionally; com and baudRate are left
     * untouched.
     */
    public void initFormStruct( struct_tcpcom_link_node node, boolean bLocal )
    {
        ip = node.getIpStr();
        port = node.getTargetListenerPort();
        hostId= node.getHostIdIn();
        natIp = node.getNatIPStr();
        natPort = node.getTargetNatPort();
        if ( bLocal )
        {
            isLocalInfo = true;

        }

    }

    /**
     * Tests the same four fields as checkConfig, so compare returning false corresponds exactly to
     * checkConfig raising the conflict flag.
     */
    public boolean compare( struct_tcpcom_link_node node )
    {
        if ( RoseString.isEqual( node.getIpStr(), ip ) && (  node.getTargetListenerPort() == port ) &&
                        RoseString.isEqual( node.getNatIPStr(), natIp )  && ( node.getTargetNatPort() == natPort ) )
        {
            return true;
        }
        return false;
    }

    public void initFormStruct( StructHbtInfo node, boolean bLocal, String hostId )
    {

        // Fields off the chosen path keep their prior values. Serial nodes keep ip and port,
        // socket nodes keep com and baudRate, and a NAT node without NAT config keeps the old
        // natIp and natPort.
        boolean isSocket = node.isSocketType();

        if ( bLocal )
        {
            isLocalInfo = true;
            
            if ( isSocket )
            {

                // For NAT nodes the endpoint address comes from the DNAT remote-info block, not
                // from m_dataSocket.
                if ( node.isNat())
                {
                    ip = node.m_dataDnat.getRemoteInfo().m_localIP.getIpString();
                    port = node.m_dataDnat.getRemoteInfo().m_localPort;
                    if ( node.m_dataDnat.isLocalNatConfig() )
                    {
                        natIp = node.m_dataDnat.getLocalNatIP().getIpString();
                        natPort = node.m_dataDnat.getLocalNatPort();
                    }
                }
                else
                {
                    ip = node.m_dataSocket.m_localIP.getIpString();
                    port = node.m_dataSocket.m_localPort;

                }
            } else {

                com = node.m_dataSerial.m_localCom;

                baudRate = node.m_dataSerial.m_localBaudRate;
            }

        }
        else
        {

            if ( isSocket )
            {

                if ( node.isNat())
                {
                    ip = node.m_dataDnat.getRemoteInfo().m_remoteIP.getIpString();
                    port = node.m_dataDnat.getRemoteInfo().m_remotePort;
                    if ( node.m_dataDnat.isRemoteNatConfig() )
                    {
                        natIp = node.m_dataDnat.getRemoteNatIP().getIpString();
                        natPort = node.m_dataDnat.getRemoteNatPort();
                    }
                }
                else
                {
                    ip = node.m_dataSocket.m_remoteIP.getIpString();
                    port = node.m_dataSocket.m_remotePort;

                }
            } else {

                com = node.m_dataSerial.m_remoteCom;
                baudRate = node.m_dataSerial.m_remoteBaudRate;
            }

        }

        // The host id comes from the caller, unlike the link-node overload, which reads it from
        // the struct with getHostIdIn.
        this.hostId = hostId;

    }

    /**
     * Extracts the same local-side or remote-side values that initFormStruct would store into
     * locals, then compares them with the fields. The -1 defaults for com and baudRate never take
     * part, since serial values are compared only for serial nodes.
     */
    public boolean compare( StructHbtInfo node, boolean bLocal   )
    {
        String ip = "";
        String natIp = "";
        int natPort = 0;
        int port = 0;
        int com = -1;
        int baudRate = -1;

        if ( bLocal )
        {

            if ( node.isSocketType() )
            {

                if ( node.isNat())
                {
                    ip = node.m_dataDnat.getRemoteInfo().m_localIP.getIpString();
                    port = node.m_dataDnat.getRemoteInfo().m_localPort;
                    if ( node.m_dataDnat.isLocalNatConfig() )
                    {
                        natIp = node.m_dataDnat.getLocalNatIP().getIpString();
                        natPort = node.m_dataDnat.getLocalNatPort();
                    }
                }
                else
                {
                    ip = node.m_dataSocket.m_localIP.getIpString();
                    port = node.m_dataSocket.m_localPort;

                }
            } else {

                com = node.m_dataSerial.m_localCom;

                baudRate = node.m_dataSerial.m_localBaudRate;
            }

        }
        else
        {

            if ( node.isSocketType() )
            {

                if ( node.isNat())
                {
                    ip = node.m_dataDnat.getRemoteInfo().m_remoteIP.getIpString();
                    port = node.m_dataDnat.getRemoteInfo().m_remotePort;
                    if ( node.m_dataDnat.isRemoteNatConfig() )
                    {
                        natIp = node.m_dataDnat.getRemoteNatIP().getIpString();
                        natPort = node.m_dataDnat.getRemoteNatPort();
                    }
                }
                else
                {
                    ip = node.m_dataSocket.m_remoteIP.getIpString();
                    port = node.m_dataSocket.m_remotePort;

                }
            } else {

                com = node.m_dataSerial.m_remoteCom;
                baudRate = node.m_dataSerial.m_remoteBaudRate;
            }

        }

        // For sockets, a matching ip and port is enough. On a mismatch, a NAT node still matches
        // if its NAT ip and port agree. Example: stored ip A, port 7330, NAT ip N, port 7330; a
        // NAT struct giving ip B but NAT N:7330 returns true, while a non-NAT struct giving ip B
        // returns false.
        if ( node.isSocketType()  ) {

            if ( ( !RoseString.isEqual( ip, this.ip ) ||  ( port != this.port ) ) )
            {

                if ( node.isNat() )
                {
                    if ( ( !RoseString.isEqual( natIp, this.natIp ) ||  ( natPort != this.natPort ) ) )
                    {

                        return false;
                    }
                }
                else
                {
                    return false;
                }

            }

        } else {
            // Serial nodes match only when both COM number and baud rate are equal; the IP fields
            // are ignored.
            if ( ( com != this.com ) ||   ( baudRate != this.baudRate ) )
            {
                return false;
            }
        }

        return true;
    }

}
