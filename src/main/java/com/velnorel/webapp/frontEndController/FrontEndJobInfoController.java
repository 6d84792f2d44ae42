package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.intercepter.AccessRequired;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.ModelDataRule;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructCnnExtendParam;
import com.velnorel.webapp.model.struct.StructDelHAGroup;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructJobControlCnn;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructJobSwitchGlobal;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructResArbitral;
import com.velnorel.webapp.model.struct.StructResBase;
import com.velnorel.webapp.model.struct.StructResDataset;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructResIp;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.StructSwitchGlobal;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_host_node;
import com.velnorel.webapp.model.struct.struct_host_node_list;
import com.velnorel.webapp.model.struct.struct_intelligent_sync_tech;
import com.velnorel.webapp.model.struct.struct_new_global_cnn;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.model.struct.struct_res_disk_data;
import com.velnorel.webapp.model.struct.struct_start_mirror;
import com.velnorel.webapp.model.struct.struct_start_verify;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.JobManager;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseSys;
import com.velnorel.webapp.util.RoseTools;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("frontEnd/jobInfo")
public class FrontEndJobInfoController extends Base
{

    /**
     * Holds the GUI cluster configuration, which changeHostsPosition edits and then commits.
     */
    @Autowired
    ConfigManager configManager;

    /**
     * Resolves host ids to IOServer connections and also sends commands by host id through
     * executeCmd; nearly every handler goes through it.
     */
    @Autowired
    IOServerManager ioServermanager;

    @Autowired
    MsgNotify msgCenter;

    /**
     * Used only by globalForceStart, which hands the whole operation to it.
     */
    @Autowired
    JobManager jobManager;

    @Autowired
    LanguageTools language;

    /**
     * The guid value is cast straight to String, so it must arrive as a JSON string. The result
     * code from JobManager.globalForceStart is passed to ActionOrWebsocketMessage.error as is; the
     * meaning of that code is decided by JobManager.
     */
    @ActionMapping(value = "/globalForceStart", level = 1)
    public ActionOrWebsocketMessage globalForceStart(@RequestBody Map<String, Object> map)
    {
        String globalGuid = (String)map.get("guid");

        return ActionOrWebsocketMessage.error(jobManager.globalForceStart(globalGuid));
    }

    /**
     * Reads the global connection record for a global GUID from one host with command 178. The
     * GUID is lowercased before sending, the same form execGlobalCnn uses when it looks up this
     * record; the reply object and error code are passed back unchanged.
     */
    @ActionMapping("/getGlobalCnn")
    public ActionOrWebsocketMessage getGlobalCnn(@RequestBody Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String globalGuid = map.get("globalGuid").toString();
        String hostId = map.get("hostId").toString();
        IOServer srv = ioServermanager.findServerByHostId(hostId);
        struct_one_string strStruct = new struct_one_string();
        strStruct.setStr(globalGuid.toLowerCase());
        StructMessage out = srv.executeCommand(178, strStruct);

        return ActionOrWebsocketMessage.wrap(out.getErrorCode(), out.getObject());
    }

    /**
     * Applies one difference-verify setting, parsed from the diffSyncInfo JSON string, to up to
     * four hosts with command 74, skipping hosts whose ids resolve to null. Hosts are updated in
     * the fixed order local active, local standby, remote active, remote standby. The first
     * failure returns its error code at once: hosts already updated keep the new setting and the
     * hosts after it are not tried.
     */
    @ActionMapping(value = "/setDiffSyncInfo", level = 1)
    public ActionOrWebsocketMessage setDiffSyncInfo(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response)
    {
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String useDifVerifyStr = map.get("diffSyncInfo").toString();

        IOServer localActiveHost = ioServermanager.findServerByHostId(localActiveHostId);
        IOServer localStdByHost = ioServermanager.findServerByHostId(localStdByHostId);
        IOServer remoteActiveHost = ioServermanager.findServerByHostId(remoteActiveHostId);
        IOServer remoteStdByHost = ioServermanager.findServerByHostId(remoteStdByHostId);

        Gson gson = new Gson();
        // One struct_dif_verify instance is sent to every host, so whatever connection id it
        // carries from the client is used on all four hosts.
        struct_dif_verify difVerify = gson.fromJson(useDifVerifyStr, struct_dif_verify.class);
        StructMessage out = null;

        if (localActiveHost != null)
        {
            out = localActiveHost.executeCommand(74, difVerify);
            if (out.isFailed())
            {
                System.out.println(localActiveHost.getHostName() + " setDiffSyncInfo failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (localStdByHost != null)
        {
            out = localStdByHost.executeCommand(74, difVerify);
            if (out.isFailed())
            {
                System.out.println(localStdByHost.getHostName() + " setDiffSyncInfo failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (remoteActiveHost != null)

        {
            out = remoteActiveHost.executeCommand(74, difVerify);
            if (out.isFailed())
            {
                System.out.println(remoteActiveHost.getHostName() + " setDiffSyncInfo failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (remoteStdByHost != null)

        {
            out = remoteStdByHost.executeCommand(74, difVerify);
            if (out.isFailed())
            {
                System.out.println(remoteStdByHost.getHostName() + " setDiffSyncInfo failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        return ActionOrWebsocketMessage.ok();
    }

    /**
     * connId may arrive as any value whose toString is a decimal integer, for example 12 or "12";
     * Integer.parseInt throws NumberFormatException otherwise. Command 75 reads the setting for
     * that connection. The reply object is returned only on success; otherwise the data stays null
     * and only the error code goes back.
     */
    @ActionMapping("/getDiffSyncInfo")
    public ActionOrWebsocketMessage getDiffSyncInfo(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = map.get("hostId").toString();
        String cnnId = map.get("connId").toString();
        IOServer srv = ioServermanager.findServerByHostId(hostId);
        struct_connection_id idStruct = new struct_connection_id(Integer.parseInt(cnnId));
        StructMessage out = srv.executeCommand(75, idStruct);
        Object cmdRetdata = null;
        if (out.isSuccessful())
        {
            cmdRetdata = (struct_dif_verify)out.getObject();
        }

        return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
    }

    /**
     * Modifies a connection on one host with command 51, sending the connParam JSON as parsed,
     * without the creation defaults that setConnParam fills in for new connections.
     */
    @ActionMapping("/setSingleConnParam")
    public ActionOrWebsocketMessage setSingleConnParam(@RequestBody Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = map.get("hostId").toString();
        IOServer srv = ioServermanager.findServerByHostId(hostId);

        Gson gson = new Gson();
        String connParamStr = map.get("connParam").toString();
        StructNewConnection newCnn = gson.fromJson(connParamStr, StructNewConnection.class);

        StructMessage out = null;
        // The JSON is parsed before this check, so a malformed connParam fails even for an unknown
        // host; an unknown host returns UI error 4.
        if (null == srv)
        {
            return ActionOrWebsocketMessage.uiError(4);
        }
        out = srv.executeCommand(51, newCnn);

        // load_connection_status runs on both success and failure of command 51; only that
        // command's error code is returned.
        srv.load_connection_status();
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Creates or modifies a replication connection on up to four hosts of a local and a remote
     * pair. A single StructNewConnection parsed from connParam is reused and changed for every
     * host, so fields set for one host (dataset id, host node list, group GUID, connect flags)
     * carry over to the next unless overwritten. Each host gets command 49 when the connection is
     * new and command 51 when it is modified; the first failure returns its error code and the
     * later hosts are skipped.
     */
    @ActionMapping("/setConnParam")
    public ActionOrWebsocketMessage setConnParam(@RequestBody Map<String, Object> map, HttpServletRequest request,
            HttpServletResponse response) throws IOException
    {
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String isNewFlag = map.get("isNewFlag").toString();
        // Only the exact string "1" marks a new connection. This flag drives the standby and
        // remote hosts, while the local active host decides for itself by looking the connection
        // up by name.
        boolean isNew = isNewFlag.equals("1");
        IOServer localActiveHost = ioServermanager.findServerByHostId(localActiveHostId);
        IOServer localStdByHost = ioServermanager.findServerByHostId(localStdByHostId);

        IOServer remoteActiveHost = ioServermanager.findServerByHostId(remoteActiveHostId);
        IOServer remoteStdByHost = ioServermanager.findServerByHostId(remoteStdByHostId);

        Gson gson = new Gson();
        String connParamStr = map.get("connParam").toString();
        StructNewConnection newCnn = gson.fromJson(connParamStr, StructNewConnection.class);
        StructMessage out = null;
        if (localActiveHost != null)

        {
            int connId = -1;
            connId = localActiveHost.get_connection_id(newCnn.getConnectionName());
            // get_connection_id returns -1 when the local active host has no connection of that
            // name, and that alone selects creation here, whatever isNewFlag says.
            if (connId == -1)
            {
                // initHAConnDefaultValue resets the connection id to -1 and applies the remirror
                // defaults for this host's OS type before the target and dataset are filled in.
                newCnn = initHAConnDefaultValue(newCnn, localActiveHost.getOSType());
                System.out.println("isNew");
                struct_host_node hostNode = new struct_host_node();
                if (localStdByHost != null)
                {
                    hostNode.setTargetName(localStdByHost.getHostName());
                }
                // The target host id is set from the request even when the standby could not be
                // resolved and its name was left unset.
                hostNode.setTargetHostIdIn(localStdByHostId);

                // The connection uses the dataset named after the connection itself; its id is
                // looked up on this host because dataset ids are per host.
                int dsID = localActiveHost.queryDataset(newCnn.getConnectionName()).getDatasetID();
                newCnn.setDatasetID(dsID);
                newCnn.setDatasetName(newCnn.getConnectionName());
                // The HA group joining this host to the standby supplies the connection's group
                // GUID; connect flags are set to 2 for these paired connections.
                StructHAGroupInfo dd = RoseSys.getGroupInfo(localActiveHost, localStdByHostId);
                newCnn.setConnGroupGUID(dd.getGuid());
                newCnn.setConnectFlags(2);
                // true marks the active side; buildConnectionValue then installs a one-node host
                // list pointing at the standby.
                newCnn = buildConnectionValue(newCnn, true, hostNode);
                out = localActiveHost.executeCommand(49, newCnn);
            }
            else
            {
                out = localActiveHost.executeCommand(51, newCnn);
            }

            System.out.println("isNew out ");
            // The reload runs before the failure check, so it happens whether the command
            // succeeded or failed.
            localActiveHost.load_connection_status();
            if (out.isFailed())
            {
                System.out.println(localActiveHost.getHostName() + " setConnParam failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (localStdByHost != null)
        {
            if (isNew)
            {
                System.out.println("isNew");
                newCnn = initHAConnDefaultValue(newCnn, localStdByHost.getOSType());
                struct_host_node hostNode = new struct_host_node();
                // The standby's target is the local active host, read from the resolved active
                // server object, so this branch needs the local active host to have been found.
                hostNode.setTargetName(localActiveHost.getHostName());
                hostNode.setTargetHostIdIn(localActiveHost.getHostId());

                int dsID = localStdByHost.queryDataset(newCnn.getConnectionName()).getDatasetID();
                newCnn.setDatasetID(dsID);
                newCnn.setDatasetName(newCnn.getConnectionName());
                // The group is looked up from the standby's side, passing the active host's id.
                StructHAGroupInfo dd = RoseSys.getGroupInfo(localStdByHost, localActiveHostId);
                newCnn.setConnGroupGUID(dd.getGuid());
                newCnn.setConnectFlags(2);
                newCnn = buildConnectionValue(newCnn, false, hostNode);
                out = localStdByHost.executeCommand(49, newCnn);
            }
            else
            {
                out = localStdByHost.executeCommand(51, newCnn);
            }

            System.out.println("isNew out ");
            localStdByHost.load_connection_status();
            if (out.isFailed())
            {
                System.out.println(localStdByHost.getHostName() + " setConnParam failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        // Remote hosts get no group GUID or connect flags here, so they receive whatever the
        // shared newCnn carries from the local steps, and no connection-status reload follows
        // their commands.
        if (remoteActiveHost != null)
        {
            remoteActiveHost.get_connection_id(newCnn.getConnectionName());
            if (isNew)
            {
                newCnn = initHAConnDefaultValue(newCnn, remoteActiveHost.getOSType());
                struct_host_node hostNode = new struct_host_node();
                // The remote active host's target is the remote standby, read from the resolved
                // remote standby server object.
                hostNode.setTargetName(remoteStdByHost.getHostName());
                hostNode.setTargetHostIdIn(remoteStdByHost.getHostId());

                int smallServerDsID = remoteActiveHost.queryDataset(newCnn.getConnectionName()).getDatasetID();
                newCnn.setDatasetID(smallServerDsID);
                newCnn.setDatasetName(newCnn.getConnectionName());
                newCnn = buildConnectionValue(newCnn, true, hostNode);
                out = remoteActiveHost.executeCommand(49, newCnn);
            }
            else
            {
                out = remoteActiveHost.executeCommand(51, newCnn);
            }

            if (out.isFailed())
            {
                System.out.println(remoteActiveHost.getHostName() + " setConnParam failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (remoteStdByHost != null)
        {
            remoteStdByHost.get_connection_id(newCnn.getConnectionName());
            if (isNew)
            {
                newCnn = initHAConnDefaultValue(newCnn, remoteStdByHost.getOSType());
                struct_host_node hostNode = new struct_host_node();
                if (remoteActiveHost != null)
                {
                    hostNode.setTargetName(remoteActiveHost.getHostName());
                }
                // As with the local pair, the target host id comes straight from the request even
                // if the remote active host could not be resolved.
                hostNode.setTargetHostIdIn(remoteActiveHostId);

                int dsID = remoteStdByHost.queryDataset(newCnn.getConnectionName()).getDatasetID();
                newCnn.setDatasetID(dsID);
                newCnn.setDatasetName(newCnn.getConnectionName());

                // false marks the standby side; the resulting host list holds the single remote
                // active node.
                newCnn = buildConnectionValue(newCnn, false, hostNode);
                out = remoteStdByHost.executeCommand(49, newCnn);
            }
            else
            {
                out = remoteStdByHost.executeCommand(51, newCnn);
            }
            if (out.isFailed())
            {
                System.out.println(remoteStdByHost.getHostName() + " setConnParam failed :" + out.getError());
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        return ActionOrWebsocketMessage.ok();
    }

    /**
     * Puts a freshly built host list holding only hostNode into conn, clears the orphaned-file
     * destination and returns the same conn object. Both values of isSmallServer produce the same
     * one-node list, so the active and standby sides get identical treatment.
     */
    private StructNewConnection buildConnectionValue(StructNewConnection conn, boolean isSmallServer,
            struct_host_node hostNode)
    {
        struct_host_node_list hostNodeList = new struct_host_node_list();
        if (isSmallServer)
        {
            hostNodeList.addHostNode(hostNode);
            conn.setHostNodeList(hostNodeList);
        }
        else
        {
            hostNodeList.addHostNode(hostNode);
            conn.setHostNodeList(hostNodeList);
        }
        conn.setOrphanedFileMoveTo(null);
        return conn;
    }

    /**
     * Prepares conn for creation and returns the same object: connection id -1, neither mirroring
     * nor replication started at once, file security 1, map type 0 with no map path, and bitmap
     * remirroring with methods (1, 0, true, 0). OS type 0 then switches the methods to (1, 0,
     * false, 0); any other OS type keeps those methods and adds remirror on source startup,
     * reconnect mode 0, no if-newer check and setRemirrorAlwaysWithBCS.
     */
    private StructNewConnection initHAConnDefaultValue(StructNewConnection conn, int osType)
    {
        conn.setConnectionID(-1);
        conn.setMirrorStartAtOnce(false);
        conn.setReplicationStartAtOnce(false);
        conn.setFilesSecurity(1);

        conn.setRemirrorBitMap(1, true);// for bit-map
        conn.setRemirrorMethods(1, 0, true, 0);
        conn.setMapType(0);
        conn.setMapPath(null);

        if (0 == osType)
        {
            conn.setRemirrorBitMap(1, true);// for bit-map
            conn.setRemirrorMethods(1, 0, false, 0);
        }
        else
        {
            conn.setRemirrorOnSourceStartup(true);
            conn.setRemirrorModeOnReconnect(0);
            conn.setRemirrorByIfNewer(false);
            conn.setRemirrorAlwaysWithBCS();
        }

        return conn;
    }

    /**
     * Reads one connection's full parameters from a host with command 50. The connection can be
     * named by connId, which wins when present and must arrive as a JSON integer, or by connName,
     * resolved through queryConnection. With neither, or with a name no connection has, the id
     * stays -1 and the command is still sent with it. A missing hostId returns UI error 12 without
     * contacting any host.
     */
    @ActionMapping("/getConnParam")
    public ActionOrWebsocketMessage getConnParam(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        Object obj = map.get("hostId");
        if (obj != null)
        {
            hostId = obj.toString();
        }

        if (hostId != null)
        {
            String connName = (String)map.get("connName");
            Integer cnnId = (Integer)map.get("connId");
            int id = -1;

            IOServer srv = ioServermanager.findServerByHostId(hostId);
            if (null != cnnId)
            {
                id = cnnId;
            }
            else if (null != connName)
            {
                struct_connection_status status = srv.queryConnection(connName, true);

                if (null != status)
                {
                    id = status.getConnectID();
                }
            }

            StructMessage out = srv.executeCommand(50, new struct_connection_id(id));

            Object cmdRetdata = null;
            // The reply object is cast and returned only on success; on failure the data stays
            // null and the error code alone is reported.
            if (out.isSuccess())
            {
                cmdRetdata = (StructNewConnection)out.getObject();
            }
            return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
        }
        else
        {
            return ActionOrWebsocketMessage.uiError(12);
        }
    }

    /**
     * Sends the extendParam JSON as a StructCnnExtendParam to one host with command 61, using the
     * connect id the client put in the JSON. An unknown host gets UI error 4; a failed command is
     * logged and its error code is returned through wrap.
     */
    @ActionMapping("/setSingleExtendParam")
    public ActionOrWebsocketMessage setSingleExtendParam(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = map.get("hostId").toString();
        IOServer srv = ioServermanager.findServerByHostId(hostId);

        Gson gson = new Gson();
        String newCnnExtendParamStr = map.get("extendParam").toString();
        StructCnnExtendParam newParam = null;
        if (newCnnExtendParamStr != null)
        {
            newParam = gson.fromJson(newCnnExtendParamStr, StructCnnExtendParam.class);
        }

        if (srv == null)
        {
            return ActionOrWebsocketMessage.uiError(4);
        }

        StructMessage out = srv.executeCommand(61, newParam);

        if (out.isFailed())
        {
            System.out.println(srv.getHostName() + " setSingleExtendParam faild");
        }
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Applies one extended-parameter object to up to four hosts with command 61, overwriting its
     * connect id before each send with that host's own connection id from the request, because
     * connection ids differ per host. Hosts that did not resolve are skipped and their id strings
     * are never parsed. Each id must fit in a short, -32768 to 32767; "40000", for example, makes
     * Short.parseShort throw. The first failure returns its error code, and hosts already updated
     * keep the change.
     */
    @ActionMapping("/setExtendParam")
    public ActionOrWebsocketMessage setExtendParam(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String localActiveConnId = map.get("localActiveConnId").toString();
        String localStdByConnId = map.get("localStdByConnId").toString();
        String remoteActiveConnId = map.get("remoteActiveConnId").toString();
        String remoteStdByConnId = map.get("remoteStdByConnId").toString();

        IOServer localActiveHost = ioServermanager.findServerByHostId(localActiveHostId);
        IOServer localStdByHost = ioServermanager.findServerByHostId(localStdByHostId);

        IOServer remoteActiveHost = ioServermanager.findServerByHostId(remoteActiveHostId);
        IOServer remoteStdByHost = ioServermanager.findServerByHostId(remoteStdByHostId);

        Gson gson = new Gson();

        String newCnnExtendParamStr = map.get("extendParam").toString();
        StructCnnExtendParam newParam = null;
        if (newCnnExtendParamStr != null)
        {
            newParam = gson.fromJson(newCnnExtendParamStr, StructCnnExtendParam.class);
        }

        if (localActiveHost != null)
        {
            newParam.setConnectId(Short.parseShort(localActiveConnId));
            StructMessage out = localActiveHost.executeCommand(61, newParam);

            if (out.isFailed())
            {
                System.out.println(localActiveHost.getHostName() + " GuiLanguage.msg_box_set_snapshort_faild");
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (localStdByHost != null)
        {
            newParam.setConnectId(Short.parseShort(localStdByConnId));
            StructMessage out = localStdByHost.executeCommand(61, newParam);

            if (out.isFailed())
            {
                System.out.println(localStdByHost.getHostName() + " GuiLanguage.msg_box_set_snapshort_faild");
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (remoteActiveHost != null)
        {
            newParam.setConnectId(Short.parseShort(remoteActiveConnId));
            StructMessage out = remoteActiveHost.executeCommand(61, newParam);

            if (out.isFailed())
            {
                System.out.println(remoteActiveHost.getHostName() + " GuiLanguage.msg_box_set_snapshort_faild");
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        if (remoteStdByHost != null)
        {
            newParam.setConnectId(Short.parseShort(remoteStdByConnId));
            StructMessage out = remoteStdByHost.executeCommand(61, newParam);
            if (out.isFailed())
            {
                System.out.println(remoteStdByHost.getHostName() + " GuiLanguage.msg_box_set_snapshort_faild");
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
        }

        return ActionOrWebsocketMessage.ok();
    }

    /**
     * Reads the extended parameters of connection cnnId from one host with command 62. On failure
     * the error is printed and the data stays null; on success the reply object is returned with
     * the error code.
     */
    @ActionMapping("/getExtendParam")
    public ActionOrWebsocketMessage getExtendParam(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = map.get("hostId").toString();
        String cnnIdStr = map.get("cnnId").toString();
        IOServer srv = ioServermanager.findServerByHostId(hostId);

        struct_connection_id connId = new struct_connection_id();
        connId.setConnID(Integer.parseInt(cnnIdStr));
        StructMessage out = srv.executeCommand(62, connId);
        Object cmdRetdata = null;
        if (out.isFailed())
        {
            System.out.println("GuiLanguage.msg_box_get_snapshort_faild" + out.getError());
        }
        else
        {
            cmdRetdata = (StructCnnExtendParam)out.getObject();
        }
        return ActionOrWebsocketMessage.wrap(out.getErrorCode(), cmdRetdata);
    }

    /**
     * Builds the payload for command 2371 by copying the client's job description field by field
     * into a fresh struct_app_service_create rather than sending the parsed object. Base identity
     * (guid, resource guid, type, name, group, default active server, job sign) is copied as is,
     * and the switch-back boolean becomes 1 or 0. Optional sections depend on RoseConst flags:
     * arbitral disk, process resources, and the global block with the arbitration server fields.
     * Type 8 jobs also carry the DNS redirection list and both servers' DNS addresses.
     */
    private struct_app_service_create buildjob(struct_app_service_object localJob)
    {

        struct_app_service_create jobCreate = new struct_app_service_create();
        jobCreate.getJob().getBase().setGuid(localJob.getBase().getGuid());
        jobCreate.getJob().getBase().setResGuid(localJob.getBase().getResGuid());
        jobCreate.getJob().getBase().setType(localJob.getBase().getType());
        jobCreate.getJob().getBase().setSwitchBack(localJob.getBase().IsSwitchBack() ? 1 : 0);
        jobCreate.getJob().getBase().setDefaultActiveServer(localJob.getBase().getDefauluActiveServer());
        jobCreate.getJob().getBase().setGroupId(localJob.getBase().getGroupID());
        jobCreate.getJob().getBase().setName(localJob.getBase().getName());

        jobCreate.getJob().getBase().setJobSign(localJob.getBase().getJobSign());

        // The upgrade sign is copied only when the new payload has an upgrade section; it is read
        // from localJob's upgrade, which must then be present as well.
        if (null != jobCreate.getJob().getUpgrade())
        {
            jobCreate.getJob().getUpgrade().setSign(localJob.getUpgrade().getSign());
        }

        jobCreate.getJob().getIp().clearIpList();
        jobCreate.getJob().setResIp(localJob.getIp());

        // dataset
        jobCreate.getJob().getBase().setUseDataset(true);
        StructResDataset dataSet = jobCreate.getJob().getDataset();
        // A blank used-connection name on the client side means no connection. Otherwise the
        // dataset records the job's base name, not the client's connection name; for example, base
        // name "db1" with used connection "x" gives "db1".
        if (null == localJob.getDataset().getUsedConnName()
                || "".equals(localJob.getDataset().getUsedConnName()))
        {
            dataSet.setUsedConnName(null);
        }
        else
        {
            dataSet.setUsedConnName(localJob.getBase().getName());
        }
        dataSet.setVerifyBringIn(localJob.getDataset().isVerifyBringIn());
        dataSet.setVerifyTakeOver(localJob.getDataset().isVerifyTakeOver());
        dataSet.setSingleStart(localJob.getDataset().isSingleStart());
        dataSet.setSingleStartTime(localJob.getDataset().getSingleStartTime());
        dataSet.setSingleStartConflictServers(localJob.getDataset().isConflictSrvSmall());
        dataSet.setSingleStartCnn(localJob.getDataset().isSingleStartCnn());
        dataSet.setDefHostTakeover(localJob.getDataset().isDefHostTakeover());
        dataSet.setTakeoverCnn(localJob.getDataset().isTakeoverCnn());

        dataSet.setErrorSwitch(localJob.getDataset().isErrorSwitch());
        dataSet.setSyncTime(localJob.getDataset().isSyncTime());
        dataSet.setShutdownTake(localJob.getDataset().isShutdownTake());
        dataSet.setShutdownTakeTime(localJob.getDataset().getShutdownTakeTime());
        dataSet.setShutdownTakeCnn(localJob.getDataset().isShutdownTakeCnn());
        dataSet.setShutdownTakeDataSame(localJob.getDataset().getShutdownTakeDataSame());
        dataSet.setDataStrictSameTime(localJob.getDataset().getDataStrictSameTime());
        dataSet.setdwDataStrictSameValue(localJob.getDataset().getdwDataStrictSameValue());
        // The shutdown-takeover wait time is stored in the disk resource section, not in the
        // dataset block where the other shutdown-takeover settings go.
        jobCreate.getJob().getDiskRes().setShutdownTakeWaitTime(localJob.getDiskRes().getShudownTakeWaitTime());

        // Disks are appended one at a time to the new payload's disk list, keeping the client's
        // order.
        Vector<struct_res_disk_data> diskList = localJob.getDiskRes().getDiskList();
        for (int i = 0; i < diskList.size(); i++)
        {
            struct_res_disk_data disk = diskList.get(i);
            jobCreate.getJob().getDiskRes().addDisk(disk);
        }

        if (RoseConst.isSupportArbitralDisk)
        {
            // arbitral
            StructResArbitral arbitral = localJob.getArbitral();
            jobCreate.getJob().setArbitral(arbitral);
        }
        // Process resources are copied only when the first flag tested here is false and
        // RoseConst.isSupportProcRes is true.
        if (!RoseConst.isOemNuctech && RoseConst.isSupportProcRes)
        {
            // process
            jobCreate.getJob().setProcRes(localJob.getProcRes());
        }
        // agent
        jobCreate.getJob().setAgent(localJob.getAgent());

        if (localJob.getBase().getType() == 8)
        {
            jobCreate.getJob().setDnsRedirectoryString(localJob.getDnsRedirectoryIPVec());
            jobCreate.getJob().setServerDns(localJob.getServer1DnsIP(), localJob.getServer2DnsIP());
        }

        // With the global module, the job's global block is cloned into the payload, and the
        // arbitration server settings (use flag, IP string, port) are copied into the dataset
        // section built above.
        if (RoseConst.isSupportGlobalModule)
        {
            // global
            jobCreate.getJob().setGlobal(localJob.getGlobal().clone());
            dataSet.setUseIpAbtSrv(localJob.getDataset().isUseIpAbtSrv());

            dataSet.setAbtSrvIp(localJob.getDataset().getAbtSrvIp().getIpString());
            dataSet.setAbtSrvPort(Short.valueOf(localJob.getDataset().getAbtSrvPort()));
        }
        return jobCreate;
    }

    /**
     * Sends the same job payload with command 2371 to the active host and then to the standby. It
     * returns the first failure's error number, so a failure on the active host means the standby
     * is never contacted, and 0 when both succeed.
     */
    private int executeAppServiceCommand(IOServer localActiveHost, IOServer localStdByHost,
            struct_app_service_create localJobCreate)
    {
        StructMessage out = localActiveHost.executeCommand(
                2371, localJobCreate);
        if (out.isFailed())
        {
            System.out.println(localActiveHost.getHostName() + " modify job:" + out.getError());
            return out.getError();
        }

        out = localStdByHost.executeCommand(2371, localJobCreate);
        if (out.isFailed())
        {
            System.out.println(localStdByHost.getHostName() + "modify job:" + out.getError());
            return out.getError();
        }
        return 0;
    }

    /**
     * Creates or updates the job's dataset, named after the job, on the active and then the
     * standby host; a null rule model leaves both hosts alone. Per host, a missing dataset is
     * created with command 33 and id -1, and an existing one is rewritten with command 34, keeping
     * its id, only when RoseSys.checkDsRulesUnchanged reports its rule vector differs from the
     * model's. Unchanged rules send nothing. The first failure returns its error number.
     */
    private int executeDatasetCommand(IOServer localActiveHost, IOServer localStdByHost,
            struct_app_service_create localJobCreate, ModelDataRule mdr)
    {
        if (mdr != null)
        {
            struct_client_dataset dataset = localActiveHost.queryDataset(localJobCreate.getJob().getName());

            // When the active host has no dataset and the model's data set list is empty, the
            // method returns 0 here, so the standby host is not examined either.
            if (null == dataset)
            {
                if (mdr.getDataSetList().isEmpty())
                {
                    // no rules, nothing to create
                    return 0;
                }

                dataset = new struct_client_dataset();
                dataset.setDatasetID(-1);
                dataset.setDatasetName(localJobCreate.getJob().getName());
                dataset.setDsType((short)(localJobCreate.getJob().getBase().getType()));
                // The list was just checked to be non-empty, so on this path this is true and the
                // flag is 2 | 4 = 6.
                boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
                dataset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
                dataset.setDRVector(mdr.getDatasetRules());

                StructMessage out = localActiveHost.executeCommand(33, dataset);
                if (out.isFailed())
                {
                    System.out.println(localActiveHost.getHostName() + " new dataset:" + out.getError());
                    return out.getError();
                }
            }
            else if (!RoseSys.checkDsRulesUnchanged(dataset.getDRVector(), mdr.getDatasetRules()))
            {
                // The existing data flag and id are saved before the struct is rebuilt, since only
                // the name, type, flags and rules come from the edited job.
                int oldDataFlag = dataset.getDataFlag();
                int dsId = dataset.getDatasetID();

                dataset = new struct_client_dataset();
                dataset.setDatasetID(dsId);
                dataset.setDatasetName(localJobCreate.getJob().getName());
                dataset.setDsType((short)(localJobCreate.getJob().getBase().getType()));
                // On this path the list may be empty: a non-empty list gives flag 6 and an empty
                // one gives 2.
                boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
                dataset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
                // A zero data flag on the old dataset forces the ds flag back to 2, overriding the
                // value just computed; otherwise the old data flag is carried over through
                // setDataFlag and the ds flag keeps the computed value. Example: old data flag 0
                // with a non-empty list gives ds flag 2; old data flag 5 gives ds flag 6 and data
                // flag 5.
                if (oldDataFlag == 0)
                {
                    dataset.setDsFlag(2);
                }
                else
                {
                    dataset.setDataFlag(oldDataFlag);
                }

                dataset.setDRVector(mdr.getDatasetRules());

                StructMessage out = localActiveHost.executeCommand(34, dataset);
                if (out.isFailed())
                {
                    System.out.println(localActiveHost.getHostName() + " modify dataset:" + out.getError());
                    return out.getError();
                }
            }

            // The standby goes through the same steps with its own dataset lookup, because dataset
            // ids and rule vectors are per host.
            dataset = localStdByHost.queryDataset(localJobCreate.getJob().getName());
            if (null == dataset)
            {
                // An empty list on a standby without a dataset also returns 0, after the active
                // host has already been handled.
                if (mdr.getDataSetList().isEmpty())
                {
                    // no rules, nothing to create
                    return 0;
                }

                dataset = new struct_client_dataset();
                dataset.setDatasetID(-1);
                dataset.setDatasetName(localJobCreate.getJob().getName());
                dataset.setDsType((short)(localJobCreate.getJob().getBase().getType()));
                boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
                dataset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
                dataset.setDRVector(mdr.getDatasetRules());

                StructMessage out = localStdByHost.executeCommand(33, dataset);
                if (out.isFailed())
                {
                    System.out.println(localStdByHost.getHostName() + " new dataset:" + out.getError());
                    return out.getError();
                }
            }
            else if (!RoseSys.checkDsRulesUnchanged(dataset.getDRVector(), mdr.getDatasetRules()))
            {
                int oldDataFlag = dataset.getDataFlag();
                int dsId = dataset.getDatasetID();

                dataset = new struct_client_dataset();
                dataset.setDatasetID(dsId);
                dataset.setDatasetName(localJobCreate.getJob().getName());
                dataset.setDsType((short)(localJobCreate.getJob().getBase().getType()));
                boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
                dataset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
                if (oldDataFlag == 0)
                {
                    dataset.setDsFlag(2);
                }
                else
                {
                    dataset.setDataFlag(oldDataFlag);
                }

                dataset.setDRVector(mdr.getDatasetRules());

                StructMessage out = localStdByHost.executeCommand(34, dataset);
                if (out.isFailed())
                {
                    System.out.println(localStdByHost.getHostName() + " modify dataset:" + out.getError());
                    return out.getError();
                }
            }
        }

        return 0;
    }

    /**
     * Creates or updates the job's replication connection, named after the job, on the active and
     * then the standby host. Per host, a missing connection is built from newCnn with HA defaults,
     * replication mode 1, a one-node target list pointing at the other host, the job's dataset,
     * the HA group GUID and connect flags 2, and sent with command 49; an existing one gets newCnn
     * as is with command 51. After either command the host's connection status is reloaded and
     * polled. newCnn is shared by both steps, so the standby step starts from whatever the active
     * step left in it.
     */
    private int executeConnectionCommand(IOServer localActiveHost, IOServer localStdByHost,
            struct_app_service_create localJobCreate, StructNewConnection newCnn)
    {
        String jobName = localJobCreate.getJob().getName();

        int connId = -1;
        connId = localActiveHost.get_connection_id(jobName);

        StructMessage out;

        // active host

        if (connId == -1)
        {
            // The HA group is found from the active host's side using the standby's host id, and
            // the standby step below makes the same call, so both hosts' connections get the same
            // group GUID.
            StructHAGroupInfo groupInfo = RoseSys.getGroupInfo(localActiveHost, localStdByHost.getHostId());
            newCnn = initHAConnDefaultValue(newCnn, localActiveHost.getOSType());
            newCnn.setReplicationMode(1);
            struct_host_node hostNode = new struct_host_node();
            hostNode.setTargetName(localStdByHost.getHostName());
            hostNode.setTargetHostIdIn(localStdByHost.getHostId());

            struct_client_dataset activeDs = localActiveHost.queryDataset(jobName);
            // Without a dataset on the active host nothing can be connected, and returning 0 here
            // also leaves the standby untouched.
            if (null == activeDs)
            {
                // no dataset, nothing to connect
                return 0;
            }
            int dsID = activeDs.getDatasetID();
            newCnn.setDatasetID(dsID);
            newCnn.setDatasetName(jobName);
            newCnn.setConnGroupGUID(groupInfo.getGuid());
            newCnn.setConnectFlags(2);

            newCnn = buildConnectionValue(newCnn, true, hostNode);

            StructMessage out1 = localActiveHost.executeCommand(49, newCnn);
            if (out1.isFailed())
            {
                System.out.println(localActiveHost.getHostName() + " new Conn failed :" + out1.getError());
                return out1.getError();
            }

            // Polls until the connection is listed: each round sleeps via RoseTools.sleep(50) and
            // queries the id, and the post-increment test lets the body run at most 102 times, the
            // first pass plus 101 repeats while nWaitTime counts 0 to 100. The loop serves to wait
            // until the connection appears or the rounds run out.
            localActiveHost.load_connection_status();
            int nWaitTime = 0;
            int conId = -1;

            do
            {
                RoseTools.sleep(50);
                conId = localActiveHost.get_connection_id(jobName);
            }
            while (nWaitTime++ <= 100 && conId == -1);
        }
        else
        {
            // newCnn is sent as received from the client; no defaults or host-specific fields are
            // applied for a modification.
            out = localActiveHost.executeCommand(51, newCnn);
            if (out.isFailed())
            {
                System.out.println(localActiveHost.getHostName() + " setConnParam failed :" + out.getError());
                return out.getError();
            }
            localActiveHost.load_connection_status();
            int nWaitTime = 0;
            int conId = -1;

            do
            {
                RoseTools.sleep(50);
                conId = localActiveHost.get_connection_id(jobName);
            }
            while (nWaitTime++ <= 100 && conId == -1);
        }

        // std host

        connId = localStdByHost.get_connection_id(jobName);

        if (connId == -1)
        {
            StructHAGroupInfo groupInfo = RoseSys.getGroupInfo(localActiveHost, localStdByHost.getHostId());
            newCnn = initHAConnDefaultValue(newCnn, localStdByHost.getOSType());
            System.out.println("isNew");
            newCnn.setReplicationMode(1);
            struct_host_node hostNode = new struct_host_node();
            hostNode.setTargetName(localActiveHost.getHostName());
            hostNode.setTargetHostIdIn(localActiveHost.getHostId());

            int dsID = localStdByHost.queryDataset(jobName).getDatasetID();
            newCnn.setDatasetID(dsID);
            newCnn.setDatasetName(jobName);
            newCnn.setConnGroupGUID(groupInfo.getGuid());
            newCnn.setConnectFlags(2);
            // The standby's connection is also built with the active-side flag;
            // buildConnectionValue treats both flag values alike, giving a single node for the
            // local active host.
            newCnn = buildConnectionValue(newCnn, true, hostNode);
            out = localStdByHost.executeCommand(49, newCnn);
            if (out.isFailed())
            {
                System.out.println(localStdByHost.getHostName() + " setConnParam failed :" + out.getError());
                return out.getError();
            }

            localStdByHost.load_connection_status();
            int nWaitTime = 0;
            int conId = -1;
            do
            {
                RoseTools.sleep(50);
                conId = localStdByHost.get_connection_id(jobName);
            }
            while (nWaitTime++ <= 100 && conId == -1);
        }
        else
        {
            out = localStdByHost.executeCommand(51, newCnn);
            if (out.isFailed())
            {
                System.out.println(localStdByHost.getHostName() + " setConnParam failed :" + out.getError());
                return out.getError();
            }
            localStdByHost.load_connection_status();
            int nWaitTime = 0;
            int conId = -1;
            do
            {
                RoseTools.sleep(50);
                conId = localStdByHost.get_connection_id(jobName);
            }
            while (nWaitTime++ <= 100 && conId == -1);
        }

        return 0;
    }

    /**
     * Writes the intelligent-sync setting of the job's connection to both hosts of a pair with
     * command 72, only when it would change something. The current value is read from the active
     * host with command 73, and on success it replaces the smartSyncTech argument, so the caller's
     * value counts only when that read fails. A copy with the same enable flag and file types and
     * this host's connection id is compared with the read value through equals; when they are
     * equal nothing is sent and 0 is returned.
     */
    private int executeSmartSync(IOServer localActiveHost, IOServer localStdByHost,
            struct_app_service_create localJobCreate, struct_intelligent_sync_tech smartSyncTech)
    {
        // A product without intelligent-sync support skips the whole step and reports success.
        if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 0)
        {
            return 0;
        }
        else
        {
            struct_intelligent_sync_tech modifySmartSyncTech = null;
            String jobName = localJobCreate.getJob().getName();
            int connId = localActiveHost.get_connection_id(jobName);
            struct_connection_id idStruct = new struct_connection_id(connId);
            StructMessage out = localActiveHost.executeCommand(73, idStruct);
            if (out.isSuccessful())
            {
                smartSyncTech = (struct_intelligent_sync_tech)out.getObject();
            }

            modifySmartSyncTech = new struct_intelligent_sync_tech();
            if (null != smartSyncTech)
            {
                modifySmartSyncTech.setEnable(smartSyncTech.isEnable());
                modifySmartSyncTech.setFileTypeStr(smartSyncTech.getFileTypeStr());
                modifySmartSyncTech.setCnnId((short)connId);
                if (modifySmartSyncTech.equals(smartSyncTech))
                {
                    return 0;
                }
            }
            else
            {
                modifySmartSyncTech.setCnnId((short)connId);
            }

            // active
            {
                out = localActiveHost.executeCommand(72, modifySmartSyncTech);
                if (out.isFailed())
                {
                    System.out.println(localActiveHost.getHostName() + " setSmartSyncTech failed :"
                            + out.getError());
                    return out.getError();
                }
            }

            // std
            {
                // The standby's own connection id for the job replaces the active host's id in the
                // same struct before the second send.
                connId = localStdByHost.get_connection_id(jobName);
                modifySmartSyncTech.setCnnId((short)connId);
                out = localStdByHost.executeCommand(72, modifySmartSyncTech);
                if (out.isFailed())
                {
                    System.out.println(localStdByHost.getHostName() + " setSmartSyncTech failed :"
                            + out.getError());
                    return out.getError();
                }
            }

            return 0;
        }
    }

    /**
     * Writes the difference-verify on/off state to both hosts of a pair with command 74, but only
     * when it differs from the active host's current state, read with command 75. It returns 0
     * without sending when the feature is unsupported, when there is no current state and the
     * requested one is off, or when both exist with equal used flags. For example: current absent
     * and requested on sends; current off and requested on sends; current on and requested on
     * skips. The sent struct is a fresh one holding only the used flag and each host's connection
     * id.
     */
    private int executeDifVerifyCmd(IOServer localActiveHost, IOServer localStdByHost,
            struct_app_service_create localJobCreate, struct_dif_verify difVerify)
    {

        String jobName = localJobCreate.getJob().getName();
        int connId = localActiveHost.get_connection_id(jobName);
        struct_connection_id idStruct = new struct_connection_id(connId);
        // The current state is read before the feature flag is checked, so command 75 goes to the
        // active host even when the feature is off.
        StructMessage out = localActiveHost.executeCommand(75, idStruct);
        struct_dif_verify oldDifVerify = null;
        if (out.isSuccessful())
        {
            oldDifVerify = (struct_dif_verify)out.getObject();
        }

        if (!RoseConst.isSupportDifVerify)
        {
            return 0;
        }

        // This test reads difVerify.isUsed(), so callers must pass a non-null difVerify.
        if (oldDifVerify == null && !difVerify.isUsed())
        {
            return 0;
        }
        else
        {
            if (oldDifVerify != null && null != difVerify)
            {
                if (difVerify.isUsed() == oldDifVerify.isUsed())
                {
                    return 0;
                }
            }
        }

        boolean isUsed = difVerify.isUsed();
        difVerify = new struct_dif_verify();
        difVerify.setIsUsed(isUsed);
        difVerify.setCnnId((short)connId);

        // active host
        {
            out = localActiveHost.executeCommand(74, difVerify);
            if (out.isFailed())
            {
                System.out.println(localActiveHost.getHostName() + " setDiffSyncInfo failed :" + out.getError());
                return out.getError();
            }
        }

        // std host
        {
            // The standby's connection id for the same job name is looked up and written into the
            // struct before the second send.
            connId = localStdByHost.get_connection_id(jobName);
            difVerify.setCnnId((short)connId);
            out = localStdByHost.executeCommand(74, difVerify);
            if (out.isFailed())
            {
                System.out.println(localStdByHost.getHostName() + " setDiffSyncInfo failed :" + out.getError());
                return out.getError();
            }
        }

        return 0;
    }

    /**
     * Creates or updates the dataset behind a global job on the active host and, if given, the
     * standby: command 33 for a new dataset, 34 when the rules changed. The dataset is found
     * through RoseSys.getGlobalDataset by the global GUID, named by the GUID string in lower case,
     * marked as not local, and typed from the job found on that host by the same GUID. Each
     * command is followed by a dataset reload in the host's model before the error is checked, so
     * the reload happens on failure too. The first failure returns its error number.
     */
    private int execCmdDataset(IOServer activeHost, IOServer stdByHost, StructResGlobal resGlobal, ModelDataRule mdr)
    {
        // The job is looked up on each host by the global GUID, so the dataset type and the disk
        // list both come from that host's copy of the job.
        struct_app_service_object localJob = activeHost.queryJobByGlobalGuid(resGlobal.getGuid());
        int appType = localJob.getBase().getType();
        struct_client_dataset dset = RoseSys.getGlobalDataset(resGlobal.getGuid().getGuidString(), activeHost);

        if (dset == null)
        {
            // OS type 1 is what counts as Linux when the shared-disk flags are set on the rules.
            boolean isOsLinux = (activeHost.getOSType() == 1);
            dset = new struct_client_dataset();
            dset.setDRVector(mdr.getDatasetRules());
            dset.setDatasetName(resGlobal.getGuid().getGuidString().toLowerCase());
            boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
            dset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
            dset.setDsType((short)appType);
            dset.setLocal(false);

            // The share-disk flags on the new rule vector are cleared and then set again from this
            // host's job disk list, so they follow the disks configured for the job on this host
            // rather than the flags in the client's rules.
            Vector<struct_dataset_rule> drv = dset.getDRVector();
            struct_dataset_rule.clearShareDiskFlag(drv);
            struct_dataset_rule.setShareDiskFlag(drv, localJob.getDiskRes().getDiskList(), isOsLinux);
            dset.setDRVector(drv);

            StructMessage out = activeHost.executeCommand(33, dset);
            activeHost.get_model().load_dataset();
            if (out.isFailed())
            {
                return out.getError();
            }
        }
        else if (!RoseSys.checkDsRulesUnchanged(dset.getDRVector(), mdr.getDatasetRules()))
        {
            int oldDataFlag = dset.getDataFlag();
            int dsId = dset.getDatasetID();
            dset = new struct_client_dataset();
            dset.setDatasetID(dsId);
            dset.setDatasetName(resGlobal.getGuid().getGuidString().toLowerCase());
            dset.setDsType((short)appType);
            boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
            dset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
            // Same flag rule as in executeDatasetCommand: old data flag 0 forces ds flag 2;
            // otherwise the old data flag is kept alongside the computed ds flag.
            if (oldDataFlag == 0)
            {
                dset.setDsFlag(2);
            }
            else
            {
                dset.setDataFlag(oldDataFlag);
            }
            dset.setDRVector(mdr.getDatasetRules());
            dset.setLocal(false);

            StructMessage out = activeHost.executeCommand(34, dset);
            activeHost.get_model().load_dataset();
            if (out.isFailed())
            {
                return out.getError();
            }
        }

        // The standby is optional; with a null standby the method returns 0 once the active host
        // is done.
        if (null != stdByHost)
        {
            localJob = stdByHost.queryJobByGlobalGuid(resGlobal.getGuid());
            appType = localJob.getBase().getType();
            dset = RoseSys.getGlobalDataset(resGlobal.getGuid().getGuidString(), stdByHost);

            if (dset == null)
            {
                boolean isOsLinux = (stdByHost.getOSType() == 1);
                dset = new struct_client_dataset();
                dset.setDRVector(mdr.getDatasetRules());
                dset.setDatasetName(resGlobal.getGuid().getGuidString().toLowerCase());
                boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
                dset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
                dset.setDsType((short)appType);
                dset.setLocal(false);

                Vector<struct_dataset_rule> drv = dset.getDRVector();
                struct_dataset_rule.clearShareDiskFlag(drv);
                struct_dataset_rule.setShareDiskFlag(drv, localJob.getDiskRes().getDiskList(), isOsLinux);
                dset.setDRVector(drv);

                StructMessage out = stdByHost.executeCommand(33, dset);
                stdByHost.get_model().load_dataset();
                if (out.isFailed())
                    return out.getError();
            }
            else if (!RoseSys.checkDsRulesUnchanged(dset.getDRVector(), mdr.getDatasetRules()))
            {
                int oldDataFlag = dset.getDataFlag();
                int dsId = dset.getDatasetID();
                dset = new struct_client_dataset();
                dset.setDatasetID(dsId);
                dset.setDatasetName(resGlobal.getGuid().getGuidString().toLowerCase());
                dset.setDsType((short)appType);
                boolean isExtAppRule = !mdr.getDataSetList().isEmpty();
                dset.setDsFlag(2 | (isExtAppRule ? 4 : 0));
                if (oldDataFlag == 0)
                {
                    dset.setDsFlag(2);
                }
                else
                {
                    dset.setDataFlag(oldDataFlag);
                }

                dset.setDRVector(mdr.getDatasetRules());
                dset.setLocal(false);
                StructMessage out = stdByHost.executeCommand(34, dset);
                stdByHost.get_model().load_dataset();
                if (out.isFailed())
                    return out.getError();
            }
        }

        return 0;
    }

    /**
     * Prepares conn as a new global connection named by the lower-case global GUID, with id -1 and
     * connect flags 2, nothing started at once, file security 1, map type 0 with no map path, and
     * bitmap remirroring. OS types 0 and 2 use remirror methods (1, 0, false, 0); any other type
     * keeps (1, 0, true, 0) and adds the startup, reconnect, if-newer and BCS remirror settings.
     * Unlike initHAConnDefaultValue it also sets the name and flags and treats OS type 2 like 0.
     */
    private void initConnParam(StructNewConnection conn, int osType, StructResGlobal resGlobal)
    {
        conn.setConnectionName(resGlobal.getGuid().getGuidString().toLowerCase());
        conn.setConnectFlags(2);
        conn.setConnectionID(-1);

        conn.setMirrorStartAtOnce(false);
        conn.setReplicationStartAtOnce(false);
        conn.setFilesSecurity(1);
        conn.setRemirrorBitMap(1, true);// for bit-map
        conn.setRemirrorMethods(1, 0, true, 0);
        conn.setMapType(0);
        conn.setMapPath(null);

        if (0 == osType || 2 == osType)
        {
            conn.setRemirrorBitMap(1, true);// for bit-map
            conn.setRemirrorMethods(1, 0, false, 0);
        }
        else
        {
            conn.setRemirrorOnSourceStartup(true);
            conn.setRemirrorModeOnReconnect(0);
            conn.setRemirrorByIfNewer(false);
            conn.setRemirrorAlwaysWithBCS();

        }
    }

    /**
     * Creates a connection on activeHost with command 49 whose target list holds one node per
     * server in srvList, each identified by the host id from that server's model system info and
     * by its host name. The new list replaces any list newCnn had, and the orphaned-file
     * destination is cleared. Returns the command's error number, or 0.
     */
    private int constructRemoteConnectionToSrv(IOServer activeHost, StructNewConnection newCnn, List<IOServer> srvList)
    {
        struct_host_node_list hostNodeList = new struct_host_node_list();
        for (IOServer ioSrv : srvList)
        {
            struct_host_node hostNode = new struct_host_node();
            hostNode.setTargetHostIdIn(ioSrv.get_model().get_sys_info().getHostId());
            hostNode.setTargetName(ioSrv.getHostName());
            hostNodeList.addHostNode(hostNode);
        }
        newCnn.setHostNodeList(hostNodeList);
        newCnn.setOrphanedFileMoveTo(null);

        StructMessage out = activeHost.executeCommand(49, newCnn);
        if (out.isFailed())
        {
            return out.getError();
        }

        return 0;
    }

    /**
     * Reloads the host's connection status and polls for the connection named cnnName, sleeping
     * via RoseTools.sleep(40) before each query; the body runs at most 102 times. Returns the id
     * once found, or -1 if it does not appear within those rounds.
     */
    private int getNewCnnId(IOServer ioSrv, String cnnName)
    {
        ioSrv.load_connection_status();
        int cnnId = -1;
        int nWaitTime = 0;
        do
        {
            RoseTools.sleep(40);
            cnnId = ioSrv.get_connection_id(cnnName);
        }
        while (nWaitTime++ <= 100 && cnnId == -1);
        return cnnId;
    }

    /**
     * Creates or updates the global connection, named by the lower-case global GUID, on the active
     * host and, if present, its standby, targeting every server in srvList. When the active host
     * has no such connection, it is created there and, after its id appears, on the standby with
     * the standby's dataset id; otherwise both are modified with command 51, each with its own
     * connection id. The same newCnn object is reused and changed for every host.
     */
    private int execCmdConnect(IOServer activeHost, IOServer stdByHost, StructResGlobal resGlobal,
            StructNewConnection newCnn, List<IOServer> srvList)
    {
        int errNo = 0;
        String guidString = resGlobal.getGuid().getGuidString().toLowerCase();
        int connId = activeHost.get_connection_id(guidString);
        if (connId == -1)
        {

            // The parameters are initialized with the active host's OS type and sent to the
            // standby with only the dataset id changed.
            initConnParam(newCnn, activeHost.getOSType(), resGlobal);
            newCnn.setIsLocal(false);
            newCnn.setConnectionID(-1);
            newCnn.setConnectionName(guidString);
            newCnn.setDatasetName(guidString);
            // The global GUID doubles as the connection group GUID, tying both groups' connections
            // to the same global.
            newCnn.setConnGroupGUID(resGlobal.getGuid());
            int dsID = activeHost.queryDataset(guidString).getDatasetID();
            newCnn.setDatasetID(dsID);
            errNo = constructRemoteConnectionToSrv(activeHost, newCnn, srvList);
            if (errNo == 0)
            {
                // active host get new connection id
                connId = getNewCnnId(activeHost, guidString);
                if (null != stdByHost)
                {
                    // standby host
                    dsID = stdByHost.queryDataset(guidString).getDatasetID();
                    newCnn.setDatasetID(dsID);
                    errNo = constructRemoteConnectionToSrv(stdByHost, newCnn, srvList);
                    // The standby's id is polled even when its creation returned an error; errNo
                    // from that creation is what the method returns.
                    connId = getNewCnnId(stdByHost, guidString);
                }
            }

        }
        else
        {
            newCnn.setConnectionID(connId);
            StructMessage out = activeHost.executeCommand(51, newCnn);
            if (out.isFailed())
            {
                return out.getError();
            }

            if (stdByHost != null)
            {
                connId = stdByHost.get_connection_id(guidString);
                newCnn.setConnectionID(connId);
                out = stdByHost.executeCommand(51, newCnn);
                if (out.isFailed())
                {
                    return out.getError();
                }
            }
        }
        return errNo;
    }

    /**
     * Creates a global connection on one host with command 176; returns the error number or 0.
     */
    private int constructGlobalCnn(IOServer ioSrv, struct_new_global_cnn globalConn)
    {
        int errNo = 0;
        StructMessage out = null;
        out = ioSrv.executeCommand(176, globalConn);
        if (out.isFailed())
        {
            return out.getError();
        }
        return errNo;
    }

    /**
     * Modifies an existing global connection on one host with command 179; returns the error
     * number or 0.
     */
    private int execModifyGlobalCnn(IOServer ioSrv, struct_new_global_cnn globalConn)
    {
        int errNo = 0;
        StructMessage out = null;
        out = ioSrv.executeCommand(179, globalConn);
        if (out.isFailed())
        {
            return out.getError();
        }
        return errNo;
    }

    /**
     * Decides between creating and modifying the global connection by reading it from the active
     * host with command 178 by lower-case GUID: a null message struct means create with command
     * 176, anything else means modify with command 179. The active host goes first and the
     * standby, if any, second, both with the same globalConn, and the first error stops the
     * sequence. Only the returned struct decides the branch.
     */
    private int execGlobalCnn(IOServer activeHost, IOServer stdByHost, StructResGlobal resGlobal,
            struct_new_global_cnn globalConn)
    {
        int errNo = 0;
        String guidString = resGlobal.getGuid().getGuidString().toLowerCase();
        struct_one_string strStruct = new struct_one_string();
        strStruct.setStr(guidString);
        StructMessage out = activeHost.executeCommand(178, strStruct);
        if (out.isFailed()) {}

        struct_new_global_cnn globalCnn = (struct_new_global_cnn)out.getMsgStruct();
        if (null == globalCnn)
        {

            // Without a standby, the local connection name is cleared to an empty string before
            // sending; the caller set it just before this call, and the change stays in
            // globalConn.
            if (stdByHost == null)
            {
                globalConn.setLocalCnnName("");
            }
            errNo = constructGlobalCnn(activeHost, globalConn);
            if (errNo != 0)
            {
                return errNo;
            }
            if (stdByHost != null)
            {
                errNo = constructGlobalCnn(stdByHost, globalConn);
                if (errNo != 0)
                {
                    return errNo;
                }
            }
        }
        else
        {
            if (stdByHost == null)
            {
                globalConn.setLocalCnnName("");
            }
            errNo = execModifyGlobalCnn(activeHost, globalConn);
            if (errNo != 0)
            {
                return errNo;
            }
            if (stdByHost != null)
            {
                errNo = execModifyGlobalCnn(stdByHost, globalConn);
                if (errNo != 0)
                {
                    return errNo;
                }
            }
        }

        return errNo;
    }

    /**
     * Writes one intelligent-sync setting to one host with command 72; returns the error number or
     * 0.
     */
    private int execSetSmartSync(IOServer ioSrv, struct_intelligent_sync_tech smartSyncStruct)
    {
        int errNo = 0;
        StructMessage out = null;
        out = ioSrv.executeCommand(72, smartSyncStruct);
        if (out.isFailed())
            return out.getError();
        return errNo;
    }

    private int execCmdSmartSync(IOServer activeHost, IOServer stdByHost, String jobName,
            struct_intelligent_sync_tech smartSync)
    {

        int errNo = 0;
        // When SUPPORT_INTELLIGENT_TECH is 0, or the read left smartSync null, the method returns
        // before touching smartSync.
        if (RoseProduct.SUPPORT_INTELLIGENT_TECH == 0 || null == smartSync)
        {
            return errNo;
        }
        // Each host's own connection id for jobName is written into the shared struct before its
        // send, so the standby's id replaces the one used for the active host.
        int localCnnId1 = activeHost.get_connection_id(jobName);
        smartSync.setCnnId((short)localCnnId1);
        errNo = execSetSmartSync(activeHost, smartSync);
        if (errNo != 0)
        {
            return errNo;
        }
        if (stdByHost != null)
        {
            int localCnnId2 = stdByHost.get_connection_id(jobName);
            smartSync.setCnnId((short)localCnnId2);
            errNo = execSetSmartSync(stdByHost, smartSync);
            if (errNo != 0)
            {
                return errNo;
            }
        }

        return errNo;
    }

    /**
     * Writes one difference-verify setting to one host with command 74; returns the error number
     * or 0.
     */
    private int execSetDiffVerify(IOServer ioSrv, struct_dif_verify difVerifyStruct)
    {
        int errNo = 0;
        StructMessage out = null;
        out = ioSrv.executeCommand(74, difVerifyStruct);
        if (out.isFailed())
        {
            return out.getError();
        }
        return errNo;
    }

    /**
     * Global-job counterpart of executeDifVerifyCmd: the same skip rules decide whether anything
     * is sent, but the job name is lowercased for the lookups, the standby is optional, and the
     * caller's difVerify itself is sent with each host's connection id written into it. Because
     * modifyCommit passes one difVerify to both groups, its connection id ends up as the last
     * host's.
     */
    private int execCmdDiffVerify(IOServer activeHost, IOServer stdByHost, String jobName,
            struct_dif_verify difVerify)
    {
        int errNo = 0;
        int cnnId = activeHost.get_connection_id(jobName.toLowerCase());
        struct_connection_id idStruct = new struct_connection_id(cnnId);
        StructMessage out = activeHost.executeCommand(75, idStruct);
        struct_dif_verify oldDifVerify = null;
        if (out.isSuccessful())
        {
            oldDifVerify = (struct_dif_verify)out.getObject();
        }

        if (!RoseConst.isSupportDifVerify)
        {
            return 0;
        }

        // As in executeDifVerifyCmd, difVerify.isUsed() is read here, so difVerify must not be
        // null.
        if (oldDifVerify == null && !difVerify.isUsed())
        {
            return 0;
        }
        else
        {
            if (oldDifVerify != null && null != difVerify)
            {
                if (difVerify.isUsed() == oldDifVerify.isUsed())
                {
                    return 0;
                }
            }
        }
        difVerify.setCnnId((short)cnnId);
        errNo = execSetDiffVerify(activeHost, difVerify);
        if (errNo != 0)
        {
            return errNo;
        }

        if (stdByHost != null)

        {
            cnnId = stdByHost.get_connection_id(jobName.toLowerCase());
            difVerify.setCnnId((short)cnnId);
            errNo = execSetDiffVerify(stdByHost, difVerify);
            if (errNo != 0)
                return errNo;
        }

        return errNo;
    }

    /**
     * Commits a job edit. When isModifyGlobal is not "1", the local job is rebuilt with buildjob
     * and pushed to the local and then the remote pair: job, dataset, and, under
     * RoseConst.isSupportJobConnect, connection, smart-sync and difference-verify, stopping at the
     * first error. When it is "1", both groups' globals are rebuilt with a shared incremented
     * modify sign; if they use a replication connection, global datasets, cross-group connections
     * and global connections are written first, and then the globals are sent with command 2465 to
     * both active hosts.
     */
    @ActionMapping("/modify")
    public ActionOrWebsocketMessage modifyCommit(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String dataSetRuleStr = map.get("dataSetRule").toString();

        String isModifyGlobal = map.get("isModifyGlobal").toString();
        String localJobProParam = map.get("localJobProParam").toString();
        String remoteJobProParam = map.get("remoteJobProParam").toString();

        ioServermanager.findServerByHostId(appRunningHostId);
        IOServer localActiveHost = ioServermanager.findServerByHostId(localActiveHostId);
        IOServer localStdByHost = ioServermanager.findServerByHostId(localStdByHostId);
        IOServer remoteActiveHost = ioServermanager.findServerByHostId(remoteActiveHostId);
        IOServer remoteStdByHost = ioServermanager.findServerByHostId(remoteStdByHostId);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures struct_app_service_object as a Type for Gson;
        // both job JSON strings are parsed into that class.
        Type type = new TypeToken<struct_app_service_object>()
        {
        }.getType();

        struct_app_service_object localJob = gson.fromJson(localJobProParam, type);
        struct_app_service_object remoteJob = gson.fromJson(remoteJobProParam, type);
        // The same data rule model is applied to both pairs and, on the global path, to both
        // groups' global datasets.
        ModelDataRule mdr = gson.fromJson(dataSetRuleStr, ModelDataRule.class);
        struct_intelligent_sync_tech smartSyncTech = null;

        if (!isModifyGlobal.equals("1"))
        {
            int errorNo = 0;
            struct_app_service_create localJobCreate = buildjob(localJob);
            // The job's modify sign is incremented only after localJobCreate has been built from
            // it.
            localJob.getBase().incModifySign();

            String jobName = localJobCreate.getJob().getName();
            // A pair is updated only when both its active and standby hosts resolved; a pair with
            // a host missing is skipped without an error.
            if (null != localActiveHost && null != localStdByHost)
            {
                errorNo = executeAppServiceCommand(localActiveHost, localStdByHost, localJobCreate);

                if (errorNo == 0)
                {
                    errorNo = executeDatasetCommand(localActiveHost, localStdByHost, localJobCreate, mdr);

                    if (errorNo == 0 && RoseConst.isSupportJobConnect)
                    {
                        // connParam and diffSyncInfo are read only inside this branch, so they
                        // must be present only when job connections are supported.
                        String connParamStr = map.get("connParam").toString();
                        String diffSyncInfoStr = map.get("diffSyncInfo").toString();
                        struct_dif_verify difVerify = gson.fromJson(diffSyncInfoStr, struct_dif_verify.class);

                        StructNewConnection newCnn = gson.fromJson(connParamStr, StructNewConnection.class);

                        // Gson fills fields by reflection without calling setters, so passing each
                        // parsed value back through its setter runs that setter's logic on it.
                        newCnn.setTargetLock(newCnn.getTargetLockState());
                        newCnn.setFunDelOrphan(newCnn.isFunDelOrphan());

                        errorNo = executeConnectionCommand(localActiveHost, localStdByHost, localJobCreate, newCnn);

                        // The smart-sync value read here is passed in, but executeSmartSync reads
                        // it again and uses its own read when that succeeds.
                        if (errorNo == 0 && RoseConst.isSupportIntelligentTech)
                        {
                            int connId = localActiveHost.get_connection_id(jobName);
                            struct_connection_id idStruct = new struct_connection_id(connId);
                            StructMessage out = localActiveHost.executeCommand(73, idStruct);
                            if (out.isSuccessful())
                            {
                                smartSyncTech = (struct_intelligent_sync_tech)out.getObject();
                            }

                            errorNo = executeSmartSync(localActiveHost, localStdByHost, localJobCreate, smartSyncTech);

                            if (errorNo == 0)
                            {
                                errorNo = executeDifVerifyCmd(localActiveHost, localStdByHost,
                                        localJobCreate, difVerify);
                            }
                        }
                    }
                }
                if (errorNo != 0)
                {
                    return ActionOrWebsocketMessage.error(errorNo);
                }

            }

            // The remote pair reuses localJobCreate and the same rule model, so it receives the
            // local job's definition, not the one parsed from remoteJobProParam.
            if (null != remoteActiveHost && null != remoteStdByHost)
            {
                // The remote active host's current smart-sync value is read before any change is
                // made, and executeSmartSync runs for the remote pair without the
                // isSupportIntelligentTech check applied to the local pair.
                if (RoseProduct.SUPPORT_INTELLIGENT_TECH != 0)
                {
                    int connId = remoteActiveHost.get_connection_id(jobName);
                    struct_connection_id idStruct = new struct_connection_id(connId);
                    StructMessage out = remoteActiveHost.executeCommand(73, idStruct);
                    if (out.isSuccessful())
                    {
                        smartSyncTech = (struct_intelligent_sync_tech)out.getObject();
                    }
                }

                errorNo = executeAppServiceCommand(remoteActiveHost, remoteStdByHost, localJobCreate);
                
                if (errorNo == 0) 
                {
                    errorNo = executeDatasetCommand(remoteActiveHost, remoteStdByHost, localJobCreate, mdr);

                    if (errorNo == 0 && RoseConst.isSupportJobConnect) 
                    {
                        String connParamStr = map.get("connParam").toString();
                        String diffSyncInfoStr = map.get("diffSyncInfo").toString();
                        struct_dif_verify difVerify = gson.fromJson(diffSyncInfoStr, struct_dif_verify.class);
                        StructNewConnection newCnn = gson.fromJson(connParamStr, StructNewConnection.class);
                        newCnn.setTargetLock(newCnn.getTargetLockState());
                        newCnn.setFunDelOrphan(newCnn.isFunDelOrphan());
                        errorNo = executeConnectionCommand(remoteActiveHost, remoteStdByHost, localJobCreate, newCnn);
                        if (errorNo == 0) {
                            errorNo = executeSmartSync(remoteActiveHost, remoteStdByHost, localJobCreate, smartSyncTech);
                            if (errorNo == 0) 
                            {
                                errorNo = executeDifVerifyCmd(remoteActiveHost, remoteStdByHost,
                                        localJobCreate, difVerify);
                            }
                            
                        }
                    }
                }
                if (errorNo != 0)
                {
                    return ActionOrWebsocketMessage.error(errorNo);
                }
            }

        }
        else
        {
            int errorNo;

            // Both rebuilt globals take their name from the local job's global.
            String newName = localJob.getGlobal().getName();

            int localModifySign = localJob.getGlobal().getModifySign();
            int remoteModifySign = remoteJob.getGlobal().getModifySign();
            // The new sign is one more than the larger of the two current signs, so both sides end
            // up equal and ahead of either; for example, local 3 and remote 5 give 6.
            int modifySign = Math.max(localModifySign, remoteModifySign);
            modifySign++;
            StructResGlobal localGlobal = buildData(localJob, modifySign, true);
            localGlobal.setName(newName);
            StructResGlobal remoteGlobal = buildData(remoteJob, modifySign, false);
            remoteGlobal.setName(newName);
            localGlobal.setModifySign(modifySign);

            // After buildData, the conflict-default flag is forced to true for the local global
            // and false for the remote one, replacing what buildData copied.
            localGlobal.setConflictDef(true);

            remoteGlobal.setModifySign(modifySign);
            remoteGlobal.setConflictDef(false);
            struct_intelligent_sync_tech localSmartSyncTech = null;
            struct_intelligent_sync_tech remoteSmartSyncTech = null;

            // The global path runs only when both active hosts resolved; the standbys are optional
            // and passed on as possibly null.
            if (null != localActiveHost && null != remoteActiveHost)
            {
                errorNo = 0;

                // Without a replication connection the dataset and connection steps are skipped
                // and only the globals are written below.
                if (localGlobal.hasRepConn())
                {
                    String connParamStr = map.get("connParam").toString();
                    String globalConnParamStr = map.get("globalConnParam").toString();
                    String diffSyncInfoStr = map.get("diffSyncInfo").toString();
                    StructNewConnection newCnn = gson.fromJson(connParamStr, StructNewConnection.class);

                    newCnn.setTargetLock(newCnn.getTargetLockState());

                    struct_new_global_cnn globalConn = gson.fromJson(globalConnParamStr,
                            struct_new_global_cnn.class);

                    struct_dif_verify difVerify = gson.fromJson(diffSyncInfoStr, struct_dif_verify.class);
                    String localJobName = localJob.getName();
                    String remoteJobName = remoteJob.getName();
                    // The global GUID string is passed as the connection name to the smart-sync
                    // and difference-verify steps below.
                    String globalGuidStr = localGlobal.getGuid().getGuidStr();

                    // Both groups' current smart-sync values are read, keyed by each job's own
                    // name, before any connection is rebuilt; execCmdSmartSync later writes them
                    // to the global connection ids, and a null value makes it skip.
                    if (RoseProduct.SUPPORT_INTELLIGENT_TECH != 0)
                    {
                        int connId = localActiveHost.get_connection_id(localJobName);
                        struct_connection_id idStruct = new struct_connection_id(connId);
                        StructMessage out = localActiveHost.executeCommand(73, idStruct);
                        if (out.isSuccessful())
                        {
                            localSmartSyncTech = (struct_intelligent_sync_tech)out.getObject();
                        }

                        connId = remoteActiveHost.get_connection_id(remoteJobName);
                        idStruct = new struct_connection_id(connId);
                        out = remoteActiveHost.executeCommand(73, idStruct);
                        if (out.isSuccessful())
                        {
                            remoteSmartSyncTech = (struct_intelligent_sync_tech)out.getObject();
                        }
                    }

                    errorNo = execCmdDataset(localActiveHost, localStdByHost, localGlobal, mdr);
                    if (errorNo == 0)
                    {
                        errorNo = execCmdDataset(remoteActiveHost, remoteStdByHost, remoteGlobal, mdr);
                        if (errorNo == 0)
                        {
                            // The local group's connection targets the remote group's hosts, the
                            // standby included when present; the list is then rebuilt the other
                            // way round for the remote group's connection.
                            List<IOServer> srvList = new ArrayList<>();
                            srvList.add(remoteActiveHost);
                            if (null != remoteStdByHost)
                            {
                                srvList.add(remoteStdByHost);
                            }
                            // The same newCnn goes to both execCmdConnect calls, so the remote
                            // group's call starts from the fields the local call set.
                            errorNo = execCmdConnect(localActiveHost, localStdByHost, localGlobal, newCnn, srvList);
                            if (errorNo == 0)
                            {
                                srvList.clear();
                                srvList.add(localActiveHost);
                                if (null != localStdByHost)
                                {
                                    srvList.add(localStdByHost);
                                }
                                errorNo = execCmdConnect(remoteActiveHost, remoteStdByHost, remoteGlobal, newCnn, srvList);
                                if (errorNo == 0)
                                {
                                    // The shared globalConn gets each group's own job name as its
                                    // local connection name just before that group's call.
                                    globalConn.setLocalCnnName(localJobName);
                                    errorNo = execGlobalCnn(localActiveHost, localStdByHost, localGlobal, globalConn);
                                    if (errorNo == 0)
                                    {
                                        globalConn.setLocalCnnName(remoteJobName);
                                        errorNo = execGlobalCnn(remoteActiveHost, remoteStdByHost, remoteGlobal, globalConn);
                                        if (errorNo == 0)
                                        {
                                            errorNo = execCmdSmartSync(localActiveHost, localStdByHost, globalGuidStr,
                                                    localSmartSyncTech);
                                            if (errorNo == 0)
                                            {
                                                errorNo = execCmdSmartSync(remoteActiveHost, remoteStdByHost,
                                                        globalGuidStr, remoteSmartSyncTech);
                                                if (errorNo == 0)
                                                {
                                                    errorNo = execCmdDiffVerify(localActiveHost, localStdByHost,
                                                            globalGuidStr, difVerify);
                                                    if (errorNo == 0)
                                                    {
                                                        errorNo = execCmdDiffVerify(remoteActiveHost, remoteStdByHost,
                                                                globalGuidStr, difVerify);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The globals are sent with command 2465 to the active hosts only, local first; a
                // local failure means the remote host is not sent its global.
                if (errorNo == 0)
                {
                    StructJobResGlobal localJobResGlobal = new StructJobResGlobal();
                    localJobResGlobal.setJobName(localJob.getName());
                    localJobResGlobal.setGlobal(localGlobal);

                    StructJobResGlobal remoteJobResGlobal = new StructJobResGlobal();
                    remoteJobResGlobal.setJobName(remoteJob.getName());
                    remoteJobResGlobal.setGlobal(remoteGlobal);

                    StructMessage out = localActiveHost.executeCommand(2465,
                            localJobResGlobal);
                    if (out.isFailed())
                    {
                        errorNo = out.getError();
                    }
                    else
                    {
                        out = remoteActiveHost.executeCommand(2465, remoteJobResGlobal);
                        if (out.isFailed())
                        {
                            errorNo = out.getError();
                        }
                    }
                }

                if (errorNo != 0)
                {
                    return ActionOrWebsocketMessage.error(errorNo);
                }
            }

        }

        return ActionOrWebsocketMessage.ok();

    }

    /**
     * Builds the StructResGlobal to send for one group from that job's current global and dataset
     * settings, stamped with modifySign. Most flags and policies are copied as is. The
     * default-active flag is kept for the local group and inverted for the remote group, and the
     * source global's conflict-default flag is set to that same value before being copied, which
     * changes oldJob as a side effect.
     */
    private StructResGlobal buildData(struct_app_service_object oldJob, int modifySign, boolean isLocalGlobal)
    {
        StructResGlobal ret = new StructResGlobal();
        StructResGlobal oldGlobal = oldJob.getGlobal();
        ret.setGuid(oldGlobal.getGuid());
        ret.setName(oldGlobal.getName());
        ret.setRemoteGroupInfo(oldGlobal.getRemoteGroupInfo());
        ret.setErrorSwitch(oldGlobal.isErrorSwitch());
        ret.setShutdownTake(oldGlobal.isShutdownTake());
        ret.setSingleStart(oldGlobal.isSingleStart());
        // Non-positive timeouts are stored as 0; for example, -5 becomes 0 and 30 stays 30.
        if (oldGlobal.getShutTimeout() > 0)
        {
            ret.setShutTimeout(oldGlobal.getShutTimeout());
        }
        else
        {
            ret.setShutTimeout(0);
        }

        ret.setSingleTimeout(oldGlobal.getSingleTimeout());

        ret.setIsDefActive(oldGlobal.isDefActive());
        if (isLocalGlobal)
        {
            ret.setIsDefActive(oldGlobal.isDefActive());
            oldGlobal.setConflictDef(oldGlobal.isDefActive());
        }
        else
        {
            ret.setIsDefActive(!oldGlobal.isDefActive());
            oldGlobal.setConflictDef(!oldGlobal.isDefActive());

        }

        ret.setConflictDef(oldGlobal.isConflictDef());
        ret.setSwitchConn(oldGlobal.isSwitchConn());
        ret.setShutdownConn(oldGlobal.isShutdownConn());
        ret.setShutTakePolicy(oldGlobal.getShutTakePolicy());
        ret.setSingleConn(oldGlobal.isSingleConn());
        ret.setSwitchConnPolicy(oldGlobal.getSwitchConnPolicy());
        ret.setDefHostTakeover(oldGlobal.isDefHostTakeover());
        ret.setShutDataSame(oldGlobal.getShutDataSame());
        ret.setRepConn(oldGlobal.hasRepConn());
        ret.setSwitchVerify(oldGlobal.isSwitchVerify());
        ret.setBringInVerify(oldGlobal.isBringInVerify());

        ret.setModifySign(modifySign);

        // The arbitration IP block is rebuilt: the active IP strings are joined with no separator
        // into one third-party IP list string, so ["a", "b"] becomes "ab", and the max-lost count,
        // timeout and flag are copied.
        StructResIp oldResIp = oldGlobal.getArbitralIp();
        StructResIp resIp = new StructResIp();
        Vector<String> ipVec = oldResIp.getActiveIpString();
        String ipStr = "";
        for (int i = 0; i < ipVec.size(); i++)
        {
            ipStr += ipVec.get(i);
        }
        resIp.setThirdIpListStr(ipStr);
        resIp.setThirdMaxLost(oldResIp.getThirdMaxLost());
        resIp.setThirdTimeout(oldResIp.getThirdTimeout());
        resIp.setThirdFlag(oldResIp.getThirdFlag());
        ret.setArbitralIp(resIp);

        // arbitration server address
        ret.setUseIpAbtSrv(oldJob.getDataset().isUseIpAbtSrv());
        ret.setAbtSrvIp(oldJob.getDataset().getAbtSrvIp().getIpString());
        ret.setAbtSrvPort(oldJob.getDataset().getAbtSrvPort());
        return ret;
    }

    /**
     * Finds job definitions for the preview page and writes the JSON reply straight to the
     * response instead of returning it. strategyType "1" reads the local group's job list, "3" the
     * remote group's, and "2" both, where the remote list replaces the local one whenever the
     * remote active host resolved. In each group the active host is tried first, and the standby
     * only when no list was found yet. strategyType and jobGuid must be present, since both are
     * dereferenced.
     */
    @ActionMapping("/preview")
    public void modifyJob(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        ActionOrWebsocketMessage actionOrWebsocketMessage = new ActionOrWebsocketMessage<>();
        Object obj = map.get("localActiveHostId");
        String localActiveHostId = null;
        if (obj != null)
        {
            localActiveHostId = obj.toString();
        }
        String remoteActiveHostId = null;
        obj = map.get("remoteActiveHostId");
        if (obj != null)
        {
            remoteActiveHostId = obj.toString();
        }
        String jobGuid = null;
        obj = map.get("jobGuid");
        if (obj != null)
        {
            jobGuid = obj.toString();
        }
        String strategyType = null;
        obj = map.get("strategyType");
        if (obj != null)
        {
            strategyType = obj.toString();
        }
        String localStdByHostId = null;
        obj = map.get("localStdByHostId");
        if (obj != null)
        {
            localStdByHostId = obj.toString();
        }
        String remoteStdByHostId = null;
        obj = map.get("remoteStdByHostId");
        if (obj != null)
        {
            remoteStdByHostId = obj.toString();
        }

        IOServer localActiveHost = ioServermanager.findServerByHostId(localActiveHostId);
        IOServer remoteActiveHost = ioServermanager.findServerByHostId(remoteActiveHostId);
        IOServer localStdByHost = ioServermanager.findServerByHostId(localStdByHostId);
        IOServer remoteStdByHost = ioServermanager.findServerByHostId(remoteStdByHostId);
        List<struct_app_service_object> retData = new ArrayList<struct_app_service_object>();
        Vector<struct_app_service_object> v = null;
        // strategyType values other than "1", "2" and "3" leave v null, and the reply then carries
        // the message's default fields.
        if (strategyType.equals("1") || strategyType.equals("2"))
        {
            if (localActiveHost != null)
            {
                v = localActiveHost.get_model().get_ha_job_list();
            }
            if (null == v)
            {
                if (localStdByHost != null)
                {
                    v = localStdByHost.get_model().get_ha_job_list();
                }
            }
        }
        if (strategyType.equals("3") || strategyType.equals("2"))
        {
            if (remoteActiveHost != null)
            {
                v = remoteActiveHost.get_model().get_ha_job_list();
            }
            if (null == v)
            {
                if (remoteStdByHost != null)
                {
                    v = remoteStdByHost.get_model().get_ha_job_list();
                }
            }
        }

        if (v != null)
        {
            // A job whose resource GUID equals jobGuid is returned alone with message type 1 and
            // ends the search. A job whose global GUID equals jobGuid is added, followed by every
            // job on the remote active host with that global GUID, and the reply gets the list
            // with message type 2.
            for (struct_app_service_object object : v)
            {
                StructResBase base = object.getBase();
                StructResGlobal global = object.getGlobal();
                String globalGuid = global.getGuid().getGuidStr();
                String resGuid = base.getResGuid().getGuidStr();
                if (jobGuid.equals(resGuid))
                {
                    actionOrWebsocketMessage.setSuccessFul(true);

                    actionOrWebsocketMessage.setData(object);
                    actionOrWebsocketMessage.setMsgType(1);
                    break;
                }
                else if (jobGuid.equals(globalGuid))
                {
                    retData.add(object);
                    // Reassigning v does not change the loop over it: the enhanced for keeps the
                    // iterator of the original vector, so later jobs in the first list are still
                    // examined and may add more entries.
                    v = (null != remoteActiveHost) ? remoteActiveHost.get_model().get_ha_job_list()
                            : new Vector<struct_app_service_object>();

                    for (struct_app_service_object tempObject : v)
                    {
                        base = tempObject.getBase();
                        global = tempObject.getGlobal();
                        globalGuid = global.getGuid().getGuidStr();
                        resGuid = base.getResGuid().getGuidStr();
                        if (jobGuid.equals(globalGuid))
                        {
                            retData.add(tempObject);
                        }
                    }
                    actionOrWebsocketMessage.setSuccessFul(true);

                    actionOrWebsocketMessage.setData(retData);
                    actionOrWebsocketMessage.setMsgType(2);
                }
            }
        }

        // Gson serializes the message directly, so a reply is written even when nothing matched,
        // carrying the message's default fields.
        PrintWriter pw = response.getWriter();
        Gson gson = new Gson();
        String ret = gson.toJson(actionOrWebsocketMessage);
        pw.write(ret);
        pw.flush();
        pw.close();
    }

    /**
     * Pauses or resumes replication for a job. strategyType "2" sends command 2468 with a
     * StructJobControlCnn to the app-running host, naming the local or remote job by which group
     * the app runs in; the pause flag is true for transFromPause and false otherwise, and the
     * source flag is always true. Any other strategy sends a plain connection id to the running
     * host of the local group ("1") or of the remote group: command 119 for transFromPause,
     * otherwise 120.
     */
    @ActionMapping("/transFromOperate")
    public ActionOrWebsocketMessage transFromOperate(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String operateType = map.get("operateType").toString();
        String globalConnId = map.get("globalConnId").toString();
        String localConnId = map.get("localConnId").toString();
        String remoteConnId = map.get("remoteConnId").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String globalConnectName = map.get("globalConnectName").toString();

        // The app counts as running in the local group when the app-running host is the local
        // active or the local standby host.
        boolean isLoaclGroupRun = appRunningHostId.equals(localActiveHostId)
                || appRunningHostId.equals(localStdByHostId);

        StructMessage out;
        if (strategyType.equals("2"))
        {
            hostId = appRunningHostId;
            IOServer server = ioServermanager.findServerByHostId(hostId);
            int cmd = 2468;
            StructJobControlCnn cnn = new StructJobControlCnn();
            if (operateType.equals("transFromPause"))
            {
                cnn.setPauseFlag(true);
                cnn.setSourceFlag(true);
            }
            else
            {
                cnn.setSourceFlag(true);
                cnn.setPauseFlag(false);
            }
            if (isLoaclGroupRun)
            {
                cnn.setJobName(localJobName);
            }
            else
            {
                cnn.setJobName(remoteJobName);
            }

            out = server.executeCommand(cmd, cnn);
        }
        else
        {
            String connectId;
            if (strategyType.equals("1"))
            {
                hostId = localRunningHostId;
                connectId = localConnId;
            }
            else
            {
                hostId = remoteRunningHostId;
                connectId = remoteConnId;
            }

            IOServer server = ioServermanager.findServerByHostId(hostId);
            if (operateType.equals("transFromPause"))
            {

                struct_connection_id connection_id = new struct_connection_id();
                // The id must fit in a short; Short.parseShort rejects a value such as "40000"
                // with NumberFormatException.
                connection_id.setConnID(Short.parseShort(connectId));
                int cmd = 119;
                out = server.executeCommand(cmd, connection_id);
            }
            else
            {
                struct_connection_id connection_id = new struct_connection_id();
                connection_id.setConnID(Short.parseShort(connectId));
                int cmd = 120;
                out = server.executeCommand(cmd, connection_id);
            }
        }
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Starts or stops a verification on a connection. strategyType "1" targets the local running
     * host with the local connection id, "2" the app-running host with the global connection id,
     * and any other value the remote running host with the remote connection id. checkOutStart
     * sends command 66 with a struct_start_verify; every other operateType sends command 67 with
     * just the connection id.
     */
    @ActionMapping("/checkOutOperate")
    public ActionOrWebsocketMessage checkOutOperate(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String operateType = map.get("operateType").toString();
        String globalConnId = map.get("globalConnId").toString();
        String localConnId = map.get("localConnId").toString();
        String remoteConnId = map.get("remoteConnId").toString();
        String checkOutModel = map.get("checkOutModel").toString();

        String connectId;
        if (strategyType.equals("1"))
        {
            hostId = localRunningHostId;
            connectId = localConnId;
        }
        else if (strategyType.equals("2"))
        {
            hostId = appRunningHostId;
            connectId = globalConnId;
        }
        else
        {
            hostId = remoteRunningHostId;
            connectId = remoteConnId;
        }

        IOServer server = ioServermanager.findServerByHostId(hostId);
        StructMessage out;
        if (operateType.equals("checkOutStart"))
        {

            struct_start_verify sverify = new struct_start_verify(Short.parseShort(connectId));
            sverify.setisMirror(true);
            sverify.setRecordLog(true);
            sverify.setDateOnDifferences((byte)0);
            // checkOutModel "1" selects checksum mode 2 and any other value mode 4; the mirror
            // flag and logging are always on and the date option is 0.
            if (checkOutModel.equals("1"))
            {
                sverify.setChecksumOnDifferences((byte)2); // msStartChecksum
            }
            else
            {
                sverify.setChecksumOnDifferences((byte)4); // msStartCheckAttr
            }
            int cmd = 66;
            out = server.executeCommand(cmd, sverify);
        }
        else
        {
            struct_connection_id connection_id = new struct_connection_id();
            connection_id.setConnID(Short.parseShort(connectId));
            int cmd = 67;
            out = server.executeCommand(cmd, connection_id);
        }
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Controls mirroring on one connection, choosing the host and connection id from strategyType
     * the same way as checkOutOperate. mirrorStart sends command 52 with mirror mode 1; mirrorStop
     * sends 53, mirrorPause 54, and any other operateType 55, each with just the connection id.
     */
    @ActionMapping("/mirrorOperate")
    public ActionOrWebsocketMessage mirrorOperate(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String operateType = map.get("operateType").toString();
        String globalConnId = map.get("globalConnId").toString();
        String localConnId = map.get("localConnId").toString();
        String remoteConnId = map.get("remoteConnId").toString();
        String connectId;
        if (strategyType.equals("1"))
        {
            hostId = localRunningHostId;
            connectId = localConnId;
        }
        else if (strategyType.equals("2"))
        {
            hostId = appRunningHostId;
            connectId = globalConnId;
        }
        else
        {
            hostId = remoteRunningHostId;
            connectId = remoteConnId;
        }
        IOServer server = ioServermanager.findServerByHostId(hostId);
        StructMessage out;
        if (operateType.equals("mirrorStart"))
        {
            struct_start_mirror mirror = new struct_start_mirror(Short.parseShort(connectId));
            mirror.setMirrorMode((byte)1);
            int cmd = 52;
            out = server.executeCommand(cmd, mirror);
        }
        else
        {
            struct_connection_id connection_id = new struct_connection_id();
            connection_id.setConnID(Short.parseShort(connectId));
            int cmd = 0;
            if (operateType.equals("mirrorStop"))
            {
                cmd = 53;
            }
            else if (operateType.equals("mirrorPause"))
            {
                cmd = 54;
            }
            else
            {
                cmd = 55;
            }
            out = server.executeCommand(cmd, connection_id);
        }

        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Flips the left/right alignment of server one for the cluster whose GUID matches, the local
     * cluster for strategyType "1" and the remote cluster otherwise, then commits the
     * configuration and returns the cluster list. Only the exact string "left" becomes "right";
     * any other value, "right" included, becomes "left". Every matching entry is flipped, and the
     * commit runs even when none matched.
     */
    @ActionMapping("changeHostsPosition")
    public ActionOrWebsocketMessage changeHostsPosition(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String localClusterGuid = map.get("localClusterGuid").toString();
        String remoteClusterGuid = map.get("remoteClusterGuid").toString();
        String strategyType = map.get("strategyType").toString();

        Config conf = configManager.getConfig();
        Vector<param_gui_cluster_config> confList = conf.getClusterList();
        if (strategyType.equals("1"))
        {
            for (param_gui_cluster_config tempConf : confList)
            {
                if (tempConf.getGuid().getGuidStr().equals(localClusterGuid))
                {
                    String align = tempConf.getSrvOneAlignStr();
                    // align must be non-null, since equals is called on it.
                    if (align.equals("left"))
                    {
                        tempConf.setSrvOneAlignStr("right");
                    }
                    else
                    {
                        tempConf.setSrvOneAlignStr("left");
                    }
                }
            }
        }
        else
        {
            for (param_gui_cluster_config tempConf : confList)
            {
                if (tempConf.getGuid().getGuidStr().equals(remoteClusterGuid))
                {
                    String align = tempConf.getSrvOneAlignStr();
                    if (align.equals("left"))
                    {
                        tempConf.setSrvOneAlignStr("right");
                    }
                    else
                    {
                        tempConf.setSrvOneAlignStr("left");
                    }
                }
            }
        }

        configManager.commitConfig();

        return ActionOrWebsocketMessage.ok(conf.getClusterList());
    }

    /**
     * Removes the HA group from both hosts of one pair with command 2322, the local pair for
     * strategyType "1" and the remote pair otherwise, active host first. When
     * RoseConst.isCenterViewRep is false, a newly constructed StructRsbGUID is sent instead of the
     * group's own GUID. Command results are not checked and the reply is ok in every case.
     */
    @ActionMapping("tmntHostsRtship")
    public ActionOrWebsocketMessage tmntHostsRtship(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        boolean isClearCfg = !RoseConst.isCenterViewRep;
        String hostId = null;
        String romhostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        if (strategyType.equals("1"))
        {
            hostId = localActiveHostId;
            romhostId = localStdByHostId;

        }
        else
        {
            hostId = remoteActiveHostId;
            romhostId = remoteStdByHostId;
        }

        IOServer ios = ioServermanager.findServerByHostId(hostId);

        StructHAGroupInfo hostGroupInfo = new StructHAGroupInfo();

        // Only the first HA group on the host is used. The null and empty checks affect only which
        // group info is built; the delete command is sent only when ios is found.
        if (null == ios || null == ios.get_model().get_ha_group_list() || 0 == ios.get_model().get_ha_group_list().size())
        {
            hostGroupInfo = new StructHAGroupInfo();
        }
        else
        {
            hostGroupInfo = (StructHAGroupInfo)ios.get_model().get_ha_group_list().elementAt(0);
            hostGroupInfo.setLocalServerName(ios.getHostName());
        }
        // delete ha group

        StructRsbGUID guid = (!isClearCfg) ? hostGroupInfo.getGuid() : new StructRsbGUID();
        StructDelHAGroup delHAGroup = new StructDelHAGroup(guid, true);
        StructMessage out = (null == ios) ? null : ios.executeCommand(2322, delHAGroup);

        // The standby host goes through the same steps with its own first HA group.
        ios = ioServermanager.findServerByHostId(romhostId);

        if (null == ios || null == ios.get_model().get_ha_group_list() || 0 == ios.get_model().get_ha_group_list().size())
        {
            hostGroupInfo = new StructHAGroupInfo();
        }
        else
        {
            hostGroupInfo = (StructHAGroupInfo)ios.get_model().get_ha_group_list().elementAt(0);
            hostGroupInfo.setLocalServerName(ios.getHostName());
        }
        // delete ha group

        guid = (!isClearCfg) ? hostGroupInfo.getGuid() : new StructRsbGUID();
        delHAGroup = new StructDelHAGroup(guid, true);
        out = (null == ios) ? null : ios.executeCommand(2322, delHAGroup);

        return ActionOrWebsocketMessage.ok();

    }

    /**
     * Detaches the two groups' global relationship: the global for the given GUID is read on the
     * local active host and rewritten with doDeleteRemoteGroup, and only if that returned 0 is the
     * same done on the remote active host when it resolved. The local active host must resolve and
     * know the global, since both results are dereferenced. The first nonzero error stops the
     * sequence and is returned.
     */
    @ActionMapping("tmntDrRtship")
    public ActionOrWebsocketMessage tmntDrRtship(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String globalGuidStr = map.get("globalGuid").toString();
        int cmd = 2465;
        StructRsbGUID globalGuid = new StructRsbGUID();
        globalGuid.setGuidString(globalGuidStr);
        hostId = localActiveHostId;
        IOServer ios = ioServermanager.findServerByHostId(hostId);

        StructGlobalPair global = ios.queryGlobal(globalGuid);
        StructResGlobal resGlobal = global.getGlobal().getGlobal();
        int errNo = doDeleteRemoteGroup(localJobName, hostId, resGlobal);

        if (errNo == 0)
        {
            hostId = remoteActiveHostId;
            ios = ioServermanager.findServerByHostId(hostId);
            if (null != ios)
            {
                global = ios.queryGlobal(globalGuid);
                resGlobal = global.getGlobal().getGlobal();
                errNo = doDeleteRemoteGroup(remoteJobName, hostId, resGlobal);
            }
        }

        return ActionOrWebsocketMessage.wrap(errNo);
    }

    /**
     * Works on a clone of the global: clears its remote group information, gives it a newly
     * generated GUID, then sends it with the job name as command 2465 through executeCmd with
     * false as the last argument. Returns the command's error number.
     */
    private int doDeleteRemoteGroup(String jobName, String hostId, StructResGlobal global)
    {
        global = global.clone();
        global.clearRemoteGroupInfo();
        global.generateGUID();
        StructJobResGlobal resGlobal = new StructJobResGlobal();
        resGlobal.setJobName(jobName);
        resGlobal.setGlobal(global);
        StructMessage out = ioServermanager.executeCmd(hostId,
                2465, resGlobal, false);
        return out.getError();
    }

    /**
     * Renames a cluster group with command 2324 on both hosts of one pair, local for strategyType
     * "1" and remote otherwise. The standby is contacted only after the active host succeeded, and
     * for the remote pair it is also skipped when its id is empty. The reply reports success, or
     * failure with the error number as data, from the last command sent.
     */
    @ActionMapping("reNameGroup")
    public ActionOrWebsocketMessage reNameGroup(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String localGroupGuidStr = map.get("localClusterGuid").toString();
        String remoteGroupGuidStr = map.get("remoteClusterGuid").toString();
        String localGroupName = map.get("localClusterName").toString();
        String remoteGroupName = map.get("remoteClusterName").toString();
        String strategyType = map.get("strategyType").toString();

        int cmd = 2324;
        StructMessage out;
        if (strategyType.equals("1"))
        {
            StructRsbGUID guid = new StructRsbGUID();
            guid.setGuidString(localGroupGuidStr);
            // The same StructModifyGroupName, holding the group's GUID and new name, is sent to
            // both hosts of the pair.
            StructModifyGroupName groupName = new StructModifyGroupName(guid, localGroupName);
            hostId = localActiveHostId;
            out = ioServermanager.executeCmd(hostId, cmd, groupName);
            if (out.isSuccess())
            {
                hostId = localStdByHostId;
                out = ioServermanager.executeCmd(hostId, cmd, groupName);
            }
        }
        else
        {
            StructRsbGUID guid = new StructRsbGUID();
            guid.setGuidString(remoteGroupGuidStr);
            StructModifyGroupName groupName = new StructModifyGroupName(guid, remoteGroupName);
            hostId = remoteActiveHostId;
            out = ioServermanager.executeCmd(hostId, cmd, groupName);
            if (out.isSuccess() && remoteStdByHostId != null && !"".equals(remoteStdByHostId))
            {
                hostId = remoteStdByHostId;
                out = ioServermanager.executeCmd(hostId, cmd, groupName);
            }
        }

        ActionOrWebsocketMessage retModel = new ActionOrWebsocketMessage<>();

        if (out.isSuccess())
        {
            retModel.setSuccessFul(true);
        }
        else
        {
            retModel.setSuccessFul(false);
            retModel.setData(out.getError());
        }

        return retModel;
    }

    /**
     * Sends command 2377 with the string "<job name> <node id in hex>" to the local active host
     * with the local node id for strategyType "1", or to the local standby host with the remote
     * node id otherwise; job "app" with node 26 gives "app 1a". When globalbPathState is "1",
     * command 2466 follows to the same host: two sends (source flag, then delay and active flags)
     * when synRemoteDataFlag is "true", otherwise one with source and active flags. Results are
     * not checked and the reply is ok.
     */
    @ActionMapping("/switchBack")
    public ActionOrWebsocketMessage switchBack(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String synRemoteDataFlag = map.get("synRemoteDataFlag").toString();
        String bPathState = map.get("globalbPathState").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String nLocalNodeId = map.get("globalNLocalNodeId").toString();
        String nRemoteNodeId = map.get("globalNRemoteNodeId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();

        int nodeId;
        String remoteJobName = map.get("remoteJobName").toString();
        if (strategyType.equals("1"))
        {
            hostId = localActiveHostId;
            nodeId = Integer.parseInt(nLocalNodeId);
        }
        else
        {
            hostId = localStdByHostId;
            nodeId = Integer.parseInt(nRemoteNodeId);
        }
        // hostIsValidFlag is fixed at true, so command 2377 is sent on every call.
        boolean hostIsValidFlag = true;
        if (hostIsValidFlag)
        {
            int cmd = 2377;
            StructAnsiString str = new StructAnsiString();
            str.setString(localJobName + " " + Integer.toHexString(nodeId));
            ioServermanager.executeCmd(hostId, cmd, str, false);
        }
        int cmd = 2466;
        StructJobSwitchGlobal global;
        StructSwitchGlobal structSwitchGlobal;
        boolean bPathFlag = (bPathState.equals("1") ? true : false);
        if (bPathFlag)
        {
            if (synRemoteDataFlag.equals("true"))
            {
                global = new StructJobSwitchGlobal();
                structSwitchGlobal = new StructSwitchGlobal();
                structSwitchGlobal.setSourceFlag(true);
                global.setJobName(localJobName);
                global.setSwitchGlobal(structSwitchGlobal);
                ioServermanager.executeCmd(hostId, cmd, global, false);

                global = new StructJobSwitchGlobal();
                structSwitchGlobal = new StructSwitchGlobal();
                structSwitchGlobal.setDelayFlag(true);
                structSwitchGlobal.setActiveFlag(true);
                global.setSwitchGlobal(structSwitchGlobal);
                global.setJobName(localJobName);

                ioServermanager.executeCmd(hostId, cmd, global, false);
            }

            else
            {
                global = new StructJobSwitchGlobal();
                structSwitchGlobal = new StructSwitchGlobal();
                structSwitchGlobal.setSourceFlag(true);
                structSwitchGlobal.setActiveFlag(true);
                global.setJobName(localJobName);
                global.setSwitchGlobal(structSwitchGlobal);
                ioServermanager.executeCmd(hostId, cmd, global, false);
            }
        }
        return ActionOrWebsocketMessage.ok();
    }

    /**
     * Forces a job onto one host. When the host is online and RoseSys.isBringInJob says the job is
     * not brought in there, command 2373 is sent first; command 2476 is then sent in both cases,
     * and its error code is the one returned, since it replaces the earlier result. An offline
     * host sends nothing and gets UI error 4.
     */
    @ActionMapping("/forceTakeOver")
    public ActionOrWebsocketMessage forceTakeOver(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = map.get("hostId").toString();
        String jobName = map.get("jobName").toString();
        IOServer server = ioServermanager.findServerByHostId(hostId);
        StructAnsiString OneString;
        StructMessage out = null;
        if (server.isOnline())
        {
            OneString = new StructAnsiString();
            OneString.setString(jobName);
            if (!RoseSys.isBringInJob(ioServermanager.getJobStateByJobName(hostId, jobName)))
            {
                out = server.executeCommand(2373, OneString);
            }
            out = server.executeCommand(2476, OneString);
        }
        if (null == out)
        {
            return ActionOrWebsocketMessage.uiError(4);
        }
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Chooses the data source through one of six strategies. "1", "2", "5" and "6" send command
     * 2377 with "<job name> <hex node id>": the local job to the local active or standby host, or
     * the remote job to the remote active or standby host, each with its own node id. "3" and "4"
     * send command 2466 with source and active flags for the local job to the local running host
     * or the remote job to the remote running host. Other values send nothing; results are not
     * checked and the reply is ok.
     */
    @ActionMapping("/dataSouSelect")
    public ActionOrWebsocketMessage dataSouSelect(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String jobName = map.get("jobName").toString();
        String localNLocalNodeId = map.get("localNLocalNodeId").toString();
        String localNRemoteNodeId = map.get("localNRemoteNodeId").toString();
        String remoteNLocalNodeId = map.get("remoteNLocalNodeId").toString();
        String remoteNRemoteNodeId = map.get("remoteNRemoteNodeId").toString();
        String globalName = map.get("globalName").toString();

        String hostId = null;

        int nodeId;
        StructAnsiString structAnsiString = new StructAnsiString();

        boolean isLoaclGroupRun = appRunningHostId.equals(localActiveHostId)
                || appRunningHostId.equals(localStdByHostId);

        if (strategyType.equals("1"))
        {
            nodeId = Integer.parseInt(localNLocalNodeId);
            structAnsiString.setString(localJobName + " " + Integer.toHexString(nodeId));
            hostId = localActiveHostId;
            int cmd = 2377;
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else if (strategyType.equals("2"))
        {
            nodeId = Integer.parseInt(localNRemoteNodeId);
            structAnsiString.setString(localJobName + " " + Integer.toHexString(nodeId));
            hostId = localStdByHostId;
            int cmd = 2377;
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else if (strategyType.equals("3"))
        {
            int cmd = 2466;
            StructJobSwitchGlobal global = new StructJobSwitchGlobal();
            StructSwitchGlobal structSwitchGlobal = new StructSwitchGlobal();
            global.setJobName(localJobName);
            structSwitchGlobal.setSourceFlag(true);
            structSwitchGlobal.setActiveFlag(true);
            global.setSwitchGlobal(structSwitchGlobal);
            hostId = localRunningHostId;
            ioServermanager.executeCmd(hostId, cmd, global, false);
        }
        else if (strategyType.equals("4"))
        {
            int cmd = 2466;
            StructJobSwitchGlobal global = new StructJobSwitchGlobal();
            StructSwitchGlobal structSwitchGlobal = new StructSwitchGlobal();
            global.setJobName(remoteJobName);
            structSwitchGlobal.setSourceFlag(true);
            structSwitchGlobal.setActiveFlag(true);
            global.setSwitchGlobal(structSwitchGlobal);
            hostId = remoteRunningHostId;
            ioServermanager.executeCmd(hostId, cmd, global, false);
        }
        else if (strategyType.equals("5"))
        {
            nodeId = Integer.parseInt(remoteNLocalNodeId);
            structAnsiString.setString(remoteJobName + " " + Integer.toHexString(nodeId));
            hostId = remoteActiveHostId;
            int cmd = 2377;
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else if (strategyType.equals("6"))
        {
            nodeId = Integer.parseInt(remoteNRemoteNodeId);
            structAnsiString.setString(remoteJobName + " " + Integer.toHexString(nodeId));
            hostId = remoteStdByHostId;
            int cmd = 2377;
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        return ActionOrWebsocketMessage.ok();
    }

    /**
     * Deletes jobs with command 2372: strategyType "1" deletes the local job on the local active
     * host and then the remote job on the remote active host, "2" only the local one, and any
     * other value only the remote one. The same StructAnsiString is reused with its string
     * replaced before the second send. Results are ignored and the reply is ok.
     */
    @ActionMapping("/delete")
    public ActionOrWebsocketMessage deleteJob(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {

        String hostId = null;
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String jobName = map.get("jobName").toString();
        int cmd = 2372;
        StructAnsiString structAnsiString = new StructAnsiString();
        if (strategyType.equals("1"))
        {
            hostId = localActiveHostId;
            structAnsiString.setString(localJobName);
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
            hostId = remoteActiveHostId;
            structAnsiString.setString(remoteJobName);
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else if (strategyType.equals("2"))
        {
            hostId = localActiveHostId;
            structAnsiString.setString(localJobName);
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else
        {
            hostId = remoteActiveHostId;
            structAnsiString.setString(remoteJobName);
            ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }

        return ActionOrWebsocketMessage.ok();
    }

    /**
     * Takes jobs offline with command 2384. For strategyType "1", the group the app is not running
     * in is handled before the running group, and each job is sent only while RoseSys.isBringInJob
     * reports it brought in. Other strategies send to the local active host ("2") or the remote
     * active host, using command 2399 when operateType is "2". With nothing sent the reply is ok;
     * otherwise it wraps the last command's error code.
     */
    @ActionMapping("/offLine")
    public ActionOrWebsocketMessage offLine(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String localJobGuid = map.get("localJobGuid").toString();
        String remoteJobGuid = map.get("remoteJobGuid").toString();
        String operateType = map.get("operateType").toString();
        String jobName = map.get("jobName").toString();

        StructMessage out = null;

        boolean isLoaclGroupRun = appRunningHostId.equals(localActiveHostId)
                || appRunningHostId.equals(localStdByHostId);
        int cmd = 2384;
        StructAnsiString structAnsiString;
        if (strategyType.equals("1"))
        {
            // When the app runs in the local group, the remote job goes first and the local job
            // follows only after a successful remote command. The local check below then runs on
            // its own, so the local job is examined again after that chain.
            if (isLoaclGroupRun)
            {
                structAnsiString = new StructAnsiString();

                if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(remoteRunningHostId, remoteJobGuid)))
                {
                    hostId = remoteRunningHostId;
                    structAnsiString.setString(remoteJobName);

                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                    if (out.isSuccess())
                    {
                        if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(localRunningHostId, localJobGuid)))
                        {
                            hostId = localActiveHostId;
                            structAnsiString.setString(localJobName);
                            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                        }
                    }
                }

                if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(localRunningHostId, localJobGuid)))
                {
                    hostId = localActiveHostId;
                    structAnsiString.setString(localJobName);
                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                }
            }
            else
            {
                // Mirror of the branch above: the local job first, the remote job after a local
                // success, then a separate check of the remote job.
                structAnsiString = new StructAnsiString();
                if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(localRunningHostId, localJobGuid)))
                {
                    hostId = localRunningHostId;
                    structAnsiString.setString(localJobName);
                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                    if (out.isSuccess())
                    {
                        if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(remoteRunningHostId, remoteJobGuid)))
                        {
                            hostId = remoteRunningHostId;
                            structAnsiString.setString(remoteJobName);
                            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                        }
                    }
                }

                if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(remoteRunningHostId, remoteJobGuid)))
                {
                    hostId = remoteRunningHostId;
                    structAnsiString.setString(remoteJobName);
                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                }
            }
        }
        else
        {
            if (operateType.equals("2"))
            {
                cmd = 2399;
            }
            if (strategyType.equals("2"))
            {
                hostId = localActiveHostId;
                structAnsiString = new StructAnsiString();
                structAnsiString.setString(localJobName);
                out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
            }
            else
            {
                hostId = remoteActiveHostId;
                structAnsiString = new StructAnsiString();
                structAnsiString.setString(remoteJobName);
                out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
            }
        }
        return (null == out) ? ActionOrWebsocketMessage.ok() : ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Switches a job between hosts. For strategyType "1", command 2376 goes to the local running
     * host when it is the local active host and 2375 otherwise; "2" picks the command the same way
     * for the remote group but sends it to the remote active host. Other values send command 2466
     * with active and delay flags and the job name of the group the app runs in, to the running
     * host of the other group: the local job to the remote running host when the app runs locally,
     * the remote job to the local running host otherwise.
     */
    @ActionMapping("/switch")
    public ActionOrWebsocketMessage takeOverJob(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String jobName = map.get("jobName").toString();
        boolean isLoaclGroupRun = appRunningHostId.equals(localActiveHostId)
                || appRunningHostId.equals(localStdByHostId);
        StructMessage out;
        if (strategyType.equals("1"))
        {
            int cmd;
            if (localRunningHostId.equals(localActiveHostId))
            {
                cmd = 2376;
            }
            else
            {
                cmd = 2375;
            }
            hostId = localRunningHostId;
            StructAnsiString structAnsiString = new StructAnsiString();
            structAnsiString.setString(localJobName);
            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else if (strategyType.equals("2"))
        {
            int cmd;
            if (remoteRunningHostId.equals(remoteActiveHostId))
            {
                cmd = 2376;
            }
            else
            {
                cmd = 2375;
            }
            hostId = remoteActiveHostId;

            StructAnsiString structAnsiString = new StructAnsiString();
            structAnsiString.setString(remoteJobName);
            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else
        {
            int cmd = 2466;
            StructJobSwitchGlobal global = new StructJobSwitchGlobal();
            StructSwitchGlobal structSwitchGlobal = new StructSwitchGlobal();
            if (isLoaclGroupRun)
            {
                global.setJobName(localJobName);
                structSwitchGlobal.setActiveFlag(true);
                structSwitchGlobal.setDelayFlag(true);
                global.setSwitchGlobal(structSwitchGlobal);
                hostId = remoteRunningHostId;
            }
            else
            {
                global.setJobName(remoteJobName);
                structSwitchGlobal.setActiveFlag(true);
                structSwitchGlobal.setDelayFlag(true);
                global.setSwitchGlobal(structSwitchGlobal);
                hostId = localRunningHostId;
            }
            out = ioServermanager.executeCmd(hostId, cmd, global, false);
        }
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    /**
     * Brings jobs out with command 2374. For strategyType "1", when the app runs outside the local
     * group the local job goes first and the remote job follows after a local success; when it
     * runs in the local group the order is reversed. A job is sent only if RoseSys.isBringInJob
     * reports it brought in, and if the first job is not, the second is tried on its own. "2"
     * sends the local job to the local running host, other values the remote job to the remote
     * running host; with nothing sent the reply is ok.
     */
    @ActionMapping("/bringOut")
    public ActionOrWebsocketMessage bringOut(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String localStdByHostId = map.get("localStdByHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String remoteStdByHostId = map.get("remoteStdByHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String localJobGuid = map.get("localJobGuid").toString();
        String remoteJobGuid = map.get("remoteJobGuid").toString();
        String jobName = map.get("jobName").toString();
        StructMessage out = null;

        int cmd = 2374;
        if (strategyType.equals("1"))
        {
            if (!appRunningHostId.equals(localActiveHostId) && !appRunningHostId.equals(localStdByHostId))
            {
                StructAnsiString structAnsiString = new StructAnsiString();
                if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(localRunningHostId, localJobGuid)))
                {
                    hostId = localRunningHostId;
                    structAnsiString.setString(localJobName);
                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                    if (out.isSuccess())
                    {

                        if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(remoteRunningHostId, remoteJobGuid)))
                        {
                            hostId = remoteRunningHostId;
                            structAnsiString.setString(remoteJobName);
                            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                        }
                    }
                }
                else
                {
                    if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(remoteRunningHostId, remoteJobGuid)))
                    {
                        hostId = remoteRunningHostId;
                        structAnsiString.setString(remoteJobName);
                        out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                    }
                }
            }
            else
            {
                StructAnsiString structAnsiString = new StructAnsiString();
                if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(remoteRunningHostId, remoteJobGuid)))
                {
                    hostId = remoteRunningHostId;
                    structAnsiString.setString(remoteJobName);
                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                    if (out.isSuccess())
                    {
                        if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(localRunningHostId, localJobGuid)))
                        {

                            hostId = localRunningHostId;
                            structAnsiString.setString(localJobName);
                            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                        }
                    }
                }
                else if (RoseSys.isBringInJob(ioServermanager.getJobStateByJobGuidStr(localRunningHostId, localJobGuid)))
                {
                    hostId = localRunningHostId;
                    structAnsiString.setString(localJobName);
                    out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
                }
            }
        }
        else if (strategyType.equals("2"))
        {
            hostId = localRunningHostId;
            StructAnsiString structAnsiString = new StructAnsiString();
            structAnsiString.setString(localJobName);
            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        else
        {
            hostId = remoteRunningHostId;
            StructAnsiString structAnsiString = new StructAnsiString();
            structAnsiString.setString(remoteJobName);
            out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        }
        return (null == out) ? ActionOrWebsocketMessage.ok() : ActionOrWebsocketMessage.wrap(out.getErrorCode());

    }

    /**
     * Brings jobs in. For strategyType "1", a blank remote running host id (after trimming) sends
     * command 2373 with the local job name to the local running host; otherwise command 2469 goes
     * to the app-running host with the jobName field. "2" and all other values send 2373 for the
     * local or the remote job to that group's running host.
     */
    @ActionMapping("/bringIn")
    public ActionOrWebsocketMessage bringIn(@RequestBody(required = true) Map<String, Object> map,
            HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        String hostId = null;
        String appRunningHostId = map.get("appRunningHostId").toString();
        String localRunningHostId = map.get("localRunningHostId").toString();
        String remoteRunningHostId = map.get("remoteRunningHostId").toString();
        String localActiveHostId = map.get("localActiveHostId").toString();
        String remoteActiveHostId = map.get("remoteActiveHostId").toString();
        String strategyType = map.get("strategyType").toString();
        String localJobName = map.get("localJobName").toString();
        String remoteJobName = map.get("remoteJobName").toString();
        String jobName = map.get("jobName").toString();
        int cmd;
        StructAnsiString structAnsiString = new StructAnsiString();
        if (strategyType.equals("1"))
        {
            if ("".equals(remoteRunningHostId.trim()))
            {
                cmd = 2373;
                hostId = localRunningHostId;
                structAnsiString.setString(localJobName);
            }
            else
            {
                cmd = 2469;
                hostId = appRunningHostId;
                structAnsiString.setString(jobName);
            }
        }
        else if (strategyType.equals("2"))
        {
            cmd = 2373;
            hostId = localRunningHostId;
            structAnsiString.setString(localJobName);
        }
        else
        {
            cmd = 2373;
            hostId = remoteRunningHostId;
            structAnsiString.setString(remoteJobName);
        }
        StructMessage out = ioServermanager.executeCmd(hostId, cmd, structAnsiString, false);
        return ActionOrWebsocketMessage.wrap(out.getErrorCode());
    }

    @AccessRequired(roles = "monitor")
    @ActionMapping("getJobByHostGuid/{hostGuid}")
    public ActionOrWebsocketMessage getJobByHostGuid(@PathVariable("hostGuid") String hostGuid,
            HttpServletResponse response) throws IOException
    {
        return ActionOrWebsocketMessage.ok(ioServermanager.findServerByHostId(hostGuid).getEx2());
    }

    /**
     * Converts the host's HA job list with RoseSys.haJobInfoToModel; an unknown host or a missing
     * list yields the conversion of an empty vector instead of an error.
     */
    @ActionMapping("getJobConfDataByHostId/{hostId}")
    public ActionOrWebsocketMessage getJobConfDataByHostId(@PathVariable("hostId") String hostId,
            HttpServletResponse response) throws IOException
    {
        IOServer ios = ioServermanager.findServerByHostId(hostId);
        Vector<struct_app_service_object> v = new Vector<>();
        if (null != ios)
        {
            Vector<struct_app_service_object> tmp = ios.get_model().get_ha_job_list();
            if (null != tmp)
            {
                v = tmp;
            }
        }
        return ActionOrWebsocketMessage.ok(RoseSys.haJobInfoToModel(v));
    }

}
