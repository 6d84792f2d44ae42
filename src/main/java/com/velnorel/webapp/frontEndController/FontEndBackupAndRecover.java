/*
 * Exposes two endpoints under frontEnd/backupAndRecover: one reads backup settings for an active,
 * a standby and a backup host, and the other commits edited settings. Both unpack string fields
 * and a language code from the JSON body and look up the BackupConfigImpl bean from the Spring
 * context on each call. They pass along the HTTP session and the whole body map, and the service
 * result is wrapped with ActionOrWebsocketMessage.ok.
 */
package com.velnorel.webapp.frontEndController;

import com.google.gson.Gson;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelBackupData;
import com.velnorel.webapp.service.impl.BackupConfigImpl;
import com.velnorel.webapp.util.SpringContextUtils;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "frontEnd/backupAndRecover")
public class FontEndBackupAndRecover extends Base {

    @RequestMapping(value = "/getBackupData")
    public ActionOrWebsocketMessage getBackupData(@RequestBody Map<String, Object> map,HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Each field must be a string or absent; an absent key gives null, while a number or
        // nested object in the body fails the cast with ClassCastException.
        String actHostId = (String) map.get("actHostId");
        String stdHostId = (String) map.get("stdHostId");
        String backupHostId = (String) map.get("backupHostId");
        String backupConnName = (String) map.get("backupConnName");
        String lang = (String) map.get("lang");
        // Only "zh" and "en" map to a locale; any other code, or none, leaves lc null, and that
        // null is passed on to getBackupData.
        Locale lc = null;
        if ("zh".equals(lang)) {
            lc = new Locale("zh", "CN");
        } else if ("en".equals(lang)) {
            lc = new Locale("en", "US");
        }
        BackupConfigImpl backup = (BackupConfigImpl)SpringContextUtils.getBeanByClass(BackupConfigImpl.class);
        return ActionOrWebsocketMessage.ok(backup.getBackupData(actHostId, stdHostId, backupHostId, backupConnName, lc,request.getSession(),map));
    }

    @RequestMapping(value = "/commitBackupData")
    public ActionOrWebsocketMessage commitBackupData(@RequestBody Map<String, Object> map,HttpServletRequest request, HttpServletResponse response) throws Exception {
        Gson gson = new Gson();
        String actHostId = (String) map.get("actHostId");
        String stdHostId = (String) map.get("stdHostId");
        String backupHostId = (String) map.get("backupHostId");
        String backupConnName = (String) map.get("backupConnName");
        String backupDataStr = (String) map.get("backupData");
        String lang = (String) map.get("lang");
        Locale lc = null;
        if ("zh".equals(lang)) {
            lc = new Locale("zh", "CN");
        } else if ("en".equals(lang)) {
            lc = new Locale("en", "US");
        }
        // backupData arrives as a JSON string inside the body, and Gson turns it into a
        // ModelBackupData before the commit; a malformed string makes fromJson throw before the
        // service is reached.
        ModelBackupData backupData = gson.fromJson(backupDataStr,ModelBackupData.class);
        BackupConfigImpl backup = (BackupConfigImpl)SpringContextUtils.getBeanByClass(BackupConfigImpl.class);
        return ActionOrWebsocketMessage.ok(backup.commitBackupData(actHostId, stdHostId, backupHostId, backupConnName, lc, backupData,request.getSession(), map));
    }
}
