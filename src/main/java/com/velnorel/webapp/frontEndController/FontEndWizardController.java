/*
 * Handles configuration-wizard, backup-wizard and backup/recover requests from the front end under
 * frontEnd/wizard. Every handler other than getNewGuidStr parses a JSON string from the body map
 * into a model with Gson. It then calls an injected service, passing the HTTP session id and, for
 * the backup and recover handlers, a locale taken from the lang field. The backup-wizard and
 * backup/recover commits first give the service its inputs through initialize.
 * MsgCenterManager.threadFunction then runs the method named "commit", and the handler answers ok.
 * Tagging data sets and connections runs directly and returns the service's code.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.rose.msg.MsgCenterManager;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.BackupRecoverParamData;
import com.velnorel.webapp.model.ModelBackupWizard;
import com.velnorel.webapp.model.ModelConfigWizard;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.service.BackUpRecover;
import com.velnorel.webapp.service.BackWizard;
import com.velnorel.webapp.service.ConfigWizard;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Request scope gives each HTTP request its own controller instance.
 */
@Scope("request")
@RestController
@ActionMapping(value = "frontEnd/wizard")
public class FontEndWizardController extends Base {
    @Autowired
    ConfigWizard configWizard;
    @Autowired
    BackWizard backWizard;
    @Autowired
    BackUpRecover backUpRecover;

    @ActionMapping(value = "/commit")
    public ActionOrWebsocketMessage commit(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Gson gson = new Gson();
        // wizardData must be present, because a missing key makes toString throw
        // NullPointerException; Gson parses its string form.
        String wizardDataStr = map.get("wizardData").toString();
        ModelConfigWizard model = gson.fromJson(wizardDataStr,ModelConfigWizard.class);
        return configWizard.commit(model,request.getSession().getId());
    }

    @ActionMapping(value = "/getRemoteDefaultData")
    public ActionOrWebsocketMessage getRemoteDefaultData(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Gson gson = new Gson();
        String wizardDataStr = map.get("wizardData").toString();
        ModelConfigWizard model = gson.fromJson(wizardDataStr,ModelConfigWizard.class);
        // setRemoteDefaultData works on the parsed model, and that same model object is what the
        // response returns.
        configWizard.setRemoteDefaultData(model);

        return ActionOrWebsocketMessage.ok(model);
    }

    @ActionMapping(value = "/commitBackupWizard")
    public ActionOrWebsocketMessage commitBackupWizard(@RequestBody(required = true) Map<String, Object> map, HttpServletRequest request, HttpServletResponse response) throws IOException {
        Gson gson = new Gson();
        String wizardDataStr = map.get("wizardData").toString();

        // Unlike the other handlers, lang is required here, since toString on a missing value
        // throws NullPointerException; a value other than "zh" or "en" leaves lc null.
        String lang = map.get("lang").toString();
        Locale lc = null;
        if ("zh".equals(lang)) {
            lc = new Locale("zh", "CN");
        } else if ("en".equals(lang)) {
            lc = new Locale("en", "US");
        }
        ModelBackupWizard data = gson.fromJson(wizardDataStr, ModelBackupWizard.class);
        // initialize receives the session id, locale and parsed data before threadFunction is
        // asked to run the method named "commit" on the same service object.
        backWizard.initialize(request.getSession().getId(),lc,data);
        MsgCenterManager.getInstance();
        MsgCenterManager.threadFunction(backWizard,"commit",null);
        // The reply is ok without inspecting anything threadFunction produced.
        return ActionOrWebsocketMessage.ok();
    }

    @ActionMapping("doBackupRecover")
    public ActionOrWebsocketMessage doBackUpRecover(@RequestBody Map<String, Object> map,HttpServletRequest request) {
        String lang = (String)map.get("lang");
        Locale lc = null;
        if ("zh".equals(lang)) {
            lc = new Locale("zh", "CN");
        } else if ("en".equals(lang)) {
            lc = new Locale("en", "US");
        }
        ActionOrWebsocketMessage<String> back = new ActionOrWebsocketMessage<>();
        Gson gson = new Gson();
        // param must be a JSON string, since the cast fails on any other value; Gson parses it
        // into BackupRecoverParamData.
        BackupRecoverParamData param = gson.fromJson((String)map.get("param"),BackupRecoverParamData.class);
        backUpRecover.initialize(request.getSession().getId(),lc,param);
        MsgCenterManager.getInstance();
        MsgCenterManager.threadFunction(backUpRecover,"commit",null);
        return ActionOrWebsocketMessage.ok();
    }

    @ActionMapping("getNewGuidStr")
    public ActionOrWebsocketMessage getNewGuidStr() {
        String guidStr = StructRsbGUID.generateGuid().getGuidStr();
        return ActionOrWebsocketMessage.ok(guidStr);
    }

    @ActionMapping("doTagDataSetAndConn")
    public ActionOrWebsocketMessage doTagDataSetAndConn(@RequestBody Map<String, Object> map, HttpServletRequest request) {
        String lang = (String)map.get("lang");
        Locale lc = null;
        if ("zh".equals(lang)) {
            lc = new Locale("zh", "CN");
        } else if ("en".equals(lang)) {
            lc = new Locale("en", "US");
        }
        Gson gson = new Gson();
        BackupRecoverParamData param = gson.fromJson((String)map.get("param"),BackupRecoverParamData.class);
        backUpRecover.initialize(request.getSession().getId(),lc,param);
        // This call runs after initialize in the same request and takes no arguments; its int
        // result goes to wrap with no payload.
        int ret = backUpRecover.doTagDataSetAndConn();
        return ActionOrWebsocketMessage.wrap(ret, null);
    }
}
