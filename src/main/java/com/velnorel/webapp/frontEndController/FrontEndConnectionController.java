/*
 * Exposes front-end actions that find an IOServer by host ID through IOServerManager, then either
 * read its connection state or send it a numbered command and unwrap the StructMessage it returns.
 * The backup start and stop actions check two hosts. Each host counts as usable only when it is
 * found, online and knows the named job, and that pair of checks decides which host gets which
 * command. The recover-log queries send a command to one host; for the summary list, a localized
 * error string is filled into each entry before replying. Every result goes back as an
 * ActionOrWebsocketMessage built from the command's error code and payload.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ConnectionCache;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.recoverlog.struct_recover_connect_log_abstract;
import com.velnorel.webapp.model.struct.recoverlog.struct_recover_connect_log_abstract_list;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.LanguageTools;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ActionMapping("frontEnd/connect")
public class FrontEndConnectionController extends Base {
    @Autowired
    ConnectionCache cCache;

    @Autowired
    IOServerManager ioServerManager;

    @Autowired
    LanguageTools language;

    /**
     * 获取链接数据
     */
    @ActionMapping("/getConnectionByHostId/{hostId}")
    public ActionOrWebsocketMessage getConnectionByHostId(@PathVariable("hostId") String hostId, HttpServletResponse response) throws IOException {

        // A null server is not an error here: the else branch replies with two empty vectors, so
        // the front end always receives both properties.
        IOServer srv = ioServerManager.findServerByHostId(hostId);

        // BeanGenerator builds a class at runtime with exactly these two Vector properties, and
        // BeanMap sets them by name, so the serialized reply carries srcConnection and
        // tagConnection as fields.
        BeanGenerator generator = new BeanGenerator();
        generator.addProperty("srcConnection", Vector.class);
        generator.addProperty("tagConnection", Vector.class);
        Object object = generator.create();
        BeanMap retObj = BeanMap.create(object);
        if (null != srv) {
            retObj.put("srcConnection", srv.get_model().get_source_connect_status());
            retObj.put("tagConnection", srv.get_model().get_target_connect_status());
        } else {
            retObj.put("srcConnection", new Vector<>());
            retObj.put("tagConnection", new Vector<>());
        }
        return ActionOrWebsocketMessage.ok(retObj);
    }

    /**
     * 开始备份
     */
    @ActionMapping("startBackup")
    public ActionOrWebsocketMessage startBackup(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest
            request, HttpServletResponse response) throws IOException {
        // Calling toString on map.get throws NullPointerException if any of these three keys is
        // absent, so the request body has to supply all of them.
        String hostId = map.get("hostId").toString();
        String otherHostId = map.get("otherHostId").toString();
        String jobName = map.get("jobName").toString();

        IOServer srv = ioServerManager.findServerByHostId(hostId);
        IOServer otherSrv = ioServerManager.findServerByHostId(otherHostId);

        // The && chain stops at the first failed check, so queryJobByJobName is never called on a
        // null or offline server.
        boolean isNormal1 = null != srv && srv.isOnline() && null != srv.queryJobByJobName(jobName);
        boolean isNormal2 = null != otherSrv && otherSrv.isOnline() && null != otherSrv.queryJobByJobName(jobName);

        StructAnsiString jobNameStruct = new StructAnsiString();
        jobNameStruct.setString(jobName);

        StructMessage out = null;
        // The code stays 0x7FFF, with a null payload, when neither host is usable, because no
        // command is sent.
        int ret = 0x7FFF;

        // With both hosts usable, command 0x9AD goes to the first host; with only one usable,
        // 0x9AF goes to that host. The three inner branches cover every case in which the outer
        // test holds, so out is set before its error is read.
        if (isNormal1 || isNormal2) {
            if (isNormal1 && isNormal2) {
                out = srv.executeCommand(0x9AD, jobNameStruct, false);
            } else if (isNormal1 && !isNormal2) {
                out = srv.executeCommand(0x9AF, jobNameStruct, false);
            } else if (!isNormal1 && isNormal2) {
                out = otherSrv.executeCommand(0x9AF, jobNameStruct, false);
            }
            ret = out.getError();
        }

        // The payload is passed on only when a command ran and reported success; otherwise the
        // caller gets just the code.
        return ActionOrWebsocketMessage.wrap(ret, null != out && out.isSuccess() ? out.getObject() : null);
    }

    @ActionMapping("stopBackup")
    public ActionOrWebsocketMessage stopBackup(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest
            request, HttpServletResponse response) throws IOException {
        String hostId = map.get("hostId").toString();
        // Unlike hostId, this value is cast rather than converted, so a missing key leaves it
        // null, and that null is then passed to findServerByHostId.
        String otherHostId = (String) map.get("otherHostId");
        String jobName = map.get("jobName").toString();
        // isWait defaults to false when the key is absent; when present, the value must be a
        // Boolean for the cast, and it is forwarded as the wait flag of executeCommand.
        boolean isWait = false;
        Object tempIsWait = map.get("isWait");

        if (tempIsWait!=null){
            isWait = (Boolean) map.get("isWait");
        }

        IOServer srv = ioServerManager.findServerByHostId(hostId);
        IOServer otherSrv = ioServerManager.findServerByHostId(otherHostId);

        boolean isNormal1 = null != srv && srv.isOnline() && null != srv.queryJobByJobName(jobName);
        boolean isNormal2 = null != otherSrv && otherSrv.isOnline() && null != otherSrv.queryJobByJobName(jobName);

        StructAnsiString jobNameStruct = new StructAnsiString();
        jobNameStruct.setString(jobName);

        StructMessage out = null;
        int ret = 0x7FFF;

        // Host selection works as in startBackup, but sends 0x9AE when both hosts are usable and
        // 0x9B0 when only one is; the result code here is read with getErrorCode rather than
        // getError.
        if (isNormal1 || isNormal2) {
            if (isNormal1 && isNormal2) {
                out = srv.executeCommand(0x9AE, jobNameStruct, isWait);
            } else if (isNormal1 && !isNormal2) {
                out = srv.executeCommand(0x9B0, jobNameStruct, isWait);
            } else if (!isNormal1 && isNormal2) {
                out = otherSrv.executeCommand(0x9B0, jobNameStruct, isWait);
            }
            ret = out.getErrorCode();
        }

        return ActionOrWebsocketMessage.wrap(ret, null != out && out.isSuccess() ? out.getObject() : null);
    }

    @ActionMapping("queryRecoverLog")
    public ActionOrWebsocketMessage queryRecoverLog(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest
            request, HttpServletResponse response) throws IOException {
        String hostId = map.get("hostId").toString();
        String lang = (String) map.get("lang");
        // Only "zh" and "en" map to a locale (zh_CN and en_US); any other or missing lang leaves
        // locale null, and that null is handed to getErrorResource.
        Locale locale = null;

        if("zh".equals(lang)) {
            locale = new Locale("zh", "CN");
        }else if("en".equals(lang)){
            locale = new Locale("en", "US");
        }

        IOServer srv = ioServerManager.findServerByHostId(hostId);

        int ret = 0x7FFF;

        if (null != srv) {
            // This overload takes no wait flag, and the command carries a null body.
            StructMessage out = srv.executeCommand(0x68, null);
            if(out.isSuccessful()){
                // On success the payload is cast to a struct_recover_connect_log_abstract_list,
                // and each of the first getCount() entries gets its errStr set from its errCode.
                // The entries are changed in place, so the same object returned by out.getObject()
                // carries the strings.
                struct_recover_connect_log_abstract_list list = (struct_recover_connect_log_abstract_list) out.getObject();
                for (int i = 0; i < list.getCount(); i++) {
                    ((struct_recover_connect_log_abstract) list.getList().get(i)).setErrStr(language.getErrorResource(locale,
                            ((struct_recover_connect_log_abstract) list.getList().get(i)).getErrCode()));
                }
            }
            // The reply is sent whether or not the command succeeded, carrying its error code and
            // whatever payload it holds.
            return ActionOrWebsocketMessage.wrap(out.getError(),out.getObject());
        }

        // Reached only when no server is registered for hostId.
        return ActionOrWebsocketMessage.uiError(4);
    }

    @ActionMapping("queryRecoverLogEx")
    public ActionOrWebsocketMessage queryRecoverLogEx(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest
            request, HttpServletResponse response) throws IOException {
        Gson gson = new Gson();
        String hostId = map.get("hostId").toString();
        String guidJson = map.get("guid").toString();
        // The guid field arrives as a JSON string, which Gson parses into the StructRsbGUID sent
        // as the body of command 0x67.
        StructRsbGUID guid = gson.fromJson(guidJson,StructRsbGUID.class);

        IOServer srv = ioServerManager.findServerByHostId(hostId);

        int ret = 0x7FFF;

        if (null != srv) {
            StructMessage out = srv.executeCommand(0x67, guid);
            return ActionOrWebsocketMessage.wrap(out.getError(),out.getObject());
        }

        return ActionOrWebsocketMessage.uiError(4);
    }
}
