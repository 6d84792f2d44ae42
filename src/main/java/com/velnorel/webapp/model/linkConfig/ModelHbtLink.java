/*
 * Holds one heartbeat or link group's settings for JSON exchange, filled from either of two native
 * structs and compared back against them. The link-group form copies the group id, interval and
 * miss count into the link* fields and sets isHbt false. It also rebuilds nodeList with one
 * ModelHbtLinkNode per native node, marking as local the node whose host id equals the given
 * hostId. The heartbeat form only sets the group id and isHbt true. Each compare overload checks
 * only the fields that its own struct type carries.
 */
package com.velnorel.webapp.model.linkConfig;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseTools;

import java.util.ArrayList;
import java.util.Vector;

import rose.hbt.struct.StructHbtInfo;
import rose.hbt.struct.StructHbtInfoGroup;

import struct.struct_tcpcom_link_group;
import struct.struct_tcpcom_link_node;

public class ModelHbtLink {

    @Expose
    private boolean isConfigConflict = false; //是否配置有更改

    @Expose
    private boolean isHbt = true; //是否心跳

    @Expose
    private boolean isLocal = true;

    @Expose
    private boolean isSocket = true;

    @Expose
    private boolean isDelete = false;

    @Expose
    private String groupId = ""; //组名

    /**
     * Read by compare(StructHbtInfo) against m_interval, while linkInterval plays that role for
     * the link-group struct; the two pairs are never copied into each other here.
     */
    @Expose
    private int hbtInterval = 5; //心跳间隔

    @Expose
    private int hbtMaxMissCnt = 3; //最大miss次数

    @Expose
    private int linkInterval = 5; //链路间隔

    @Expose
    private int linkMaxMissCnt = 3; //链路最大miss次数

    /**
     * The link-group initFormStruct clears and refills this same instance rather than replacing
     * it, so a reference a caller took earlier from getNodeList sees the new contents.
     */
    @Expose
    private Vector<ModelHbtLinkNode> nodeList = new Vector<ModelHbtLinkNode>(); //节点

    public boolean isHbt()
    {
        return isHbt;
    }
    public void setHbt( boolean isHbt )
    {
        this.isHbt = isHbt;
    }

    public boolean isLocal()
    {
        return isLocal;
    }

    public void setLocal( boolean isLocal )
    {
        this.isLocal = isLocal;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId( String groupId )
    {
        this.groupId = groupId;
    }

    public int getHbtInterval()
    {
        return hbtInterval;
    }

    public void setHbtInterval( int hbtInterval )
    {
        this.hbtInterval = hbtInterval;
    }

    public int getHbtMaxMissCnt()
    {
        return hbtMaxMissCnt;
    }

    public void setHbtMaxMissCnt( int hbtMaxMissCnt )
    {
        this.hbtMaxMissCnt = hbtMaxMissCnt;
    }

    public int getLinkInterval()
    {
        return linkInterval;
    }

    public void setLinkInterval( int linkInterval )
    {
        this.linkInterval = linkInterval;
    }

    public int getLinkMaxMissCnt()
    {
        return linkMaxMissCnt;
    }

    public void setLinkMaxMissCnt( int linkMaxMissCnt )
    {
        this.linkMaxMissCnt = linkMaxMissCnt;
    }

    public Vector<ModelHbtLinkNode> getNodeList()
    {
        return nodeList;
    }

    public void setNodeList( Vector<ModelHbtLinkNode> nodeList )
    {
        this.nodeList = nodeList;
    }

    public boolean isConfigConflict()
    {
        return isConfigConflict;
    }

    public void setConfigConflict( boolean isConfigConflict )
    {
        this.isConfigConflict = isConfigConflict;
    }

    public boolean isSocket()
    {
        return isSocket;
    }

    public void setSocket( boolean socket )
    {
        isSocket = socket;
    }

    /**
     * The loop relies on getNodeCnt() not exceeding the size of the returned list, since get(k)
     * throws IndexOutOfBoundsException past the end. Node entries are rebuilt from scratch, so
     * per-node delete or conflict marks set earlier are lost.
     */
    public void initFormStruct( struct_tcpcom_link_group group, String hostId )
    {
        setGroupId( group.getGroupGuidStr() );
        setHbt( false );
        setLinkInterval( group.nHbtInterval );
        setLinkMaxMissCnt( group.nHbtMaxMissCnt );
        setLocal( group.isLocal() );

        ArrayList<struct_tcpcom_link_node> nodeList = group.getLinkNodeList();

        this.nodeList.clear();
        for ( int k = 0; k < group.getNodeCnt(); k++ )
        {
            struct_tcpcom_link_node node = nodeList.get( k );
            ModelHbtLinkNode linkNode = new ModelHbtLinkNode();
            linkNode.initFormStruct( node, RoseString.isEqual( node.getHostIdIn(), hostId ) );
            this.nodeList.add( linkNode );

        }
    }

    /**
     * Group id, locality and nodes are not compared, so a model holding 5/3 matches any group
     * reporting interval 5 and miss count 3, whatever its nodes.
     */
    public boolean compare( struct_tcpcom_link_group group )
    {
        if ( ( linkInterval == group.nHbtInterval ) && ( linkMaxMissCnt == group.nHbtMaxMissCnt ) )
        {
            return true;
        }

        return false;
    }

    /**
     * Only the id and heartbeat flag change; isSocket, the hbt* intervals (defaults 5 and 3) and
     * nodeList keep whatever values they held.
     */
    public void initFormStruct(  StructHbtInfoGroup group )
    {
        setGroupId(  RoseTools.toGuidString( group.hbtGuid.getBytes() ) );
        setHbt( true );
    }

    /**
     * The socket/serial kind must also agree, so a serial heartbeat with the same 5-second
     * interval and 3 misses as a socket config still returns false.
     */
    public boolean compare( StructHbtInfo node )
    {
        if ( ( hbtInterval == node.m_interval  ) && ( hbtMaxMissCnt ==  node.m_maxMisses ) && (  node.isSocketType() ==isSocket  ) )
        {
            return true;
        }

        return false;
    }

    public boolean isDelete()
    {
        return isDelete;
    }

    public void setDelete( boolean anIsDelete )
    {
        isDelete = anIsDelete;
    }
}
