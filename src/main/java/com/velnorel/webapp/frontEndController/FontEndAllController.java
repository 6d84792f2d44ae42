/*
 * Serves front-end queries as a REST controller under "newFontEnd", with each method mapped by
 * ActionMapping or RequestMapping. getConst puts three kinds of data into one map: product feature
 * flags from RoseConst and RoseProduct, license holder names from ConfigManager, and a version
 * string built by getVersion. The other handlers pass through injected services. They return the
 * config's group list, a map of server status by host id, view configuration data, and license
 * expiry for a pair of hosts. Every handler wraps its result with ActionOrWebsocketMessage.ok.
 */
package com.velnorel.webapp.frontEndController;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;
import com.velnorel.webapp.constance.SysDefine;
import com.velnorel.webapp.constance.SysWindowRegistry;
import com.velnorel.webapp.intercepter.ActionMapping;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.view.ViewStatusOnServer;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.service.impl.IOServerManagerImpl;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.RoseSys;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "newFontEnd")
public class FontEndAllController extends Base {

    private static Logger log = LoggerFactory.getLogger(FontEndAllController.class);

    @Autowired
    ViewDataManager viewDataManager;
    @Autowired
    ConfigManager configManager;

    @Autowired
    IOServerManager ioServermanager;

    @Autowired
    LanguageTools language;
    /**
     * 查询一些固定的常量定义(判断是否支持各类Feature)
     */
    @ActionMapping(value = "/const/get")
    public ActionOrWebsocketMessage getConst(HttpServletRequest request) throws Exception{
        // Collects the feature flags, product names, license holder and version text into one map,
        // which is returned as the response payload.
        Map<String, Object> retMap = new HashMap<>();
        // Only "zh" selects zh_CN; any other value, or a missing lang parameter, falls through to
        // en_US, so getVersion always receives a non-null locale.
        String lang = request.getParameter("lang");
        Locale lc = null;
        if ("zh".equals(lang)) {
            lc = new Locale("zh", "CN");
        } else {
            lc = new Locale("en", "US");
        }
        retMap.put("isSupportClusterBackUp", RoseConst.isSupportClusterBackUp);
        retMap.put("productName", "RoseMirrorHA");
        retMap.put("osName", RoseSys.getOsName());
        retMap.put("productAboutName", "Rose (C) RoseMirrorHA");
        retMap.put("isSupportJobConnect", RoseConst.isSupportJobConnect);
        // Arbitral disk is reported as supported only when it is supported and its hide flag is
        // false, the same as share disk below.
        retMap.put("isSupportArbitralDisk", RoseConst.isSupportArbitralDisk && !RoseConst.isHideArbitralDisk);
        retMap.put("isSupportShareDiskStandbyLock", RoseConst.isSupportShareDiskStandbyLock);
        retMap.put("isSupportNAT", RoseConst.isSupportNAT);
        retMap.put("isSupportDifVerify", RoseConst.isSupportDifVerify);
        retMap.put("onlySupportCenterLic", RoseConst.ONLY_SUPPORT_CENTER_LIC);
        retMap.put("isSupportCenterLic", RoseConst.isSupportCenterLicense);
        retMap.put("isSupportThirdPartIP", RoseConst.isSupportThirdPartIP);
        retMap.put("isSupportResMgrModule", RoseConst.SUPPORT_RESMGR_MODULE);
        retMap.put("isSupportGlobalModule", RoseConst.isSupportGlobalModule);
        retMap.put("isSupportCenterViewEx", RoseConst.isSupportCenterViewEx);
        retMap.put("isSupportDRClusterViewEx", RoseConst.isSupportDRClusterViewEx);
        retMap.put("isReplicator", RoseConst.isReplicator);
        retMap.put("isSupportShareDisk", RoseConst.isSupportShareDisk && !RoseConst.isHideShareDisk);
        retMap.put("isDisableRepDriver", RoseConst.isDisableRepDriver);
        retMap.put("loadRulesOnceLimitNum", 500);
        retMap.put("isDrcluster", false);
        retMap.put("isSupportIntelligentTech", RoseConst.isSupportIntelligentTech);        //智能同步控制策略
        // The product constant is an int, so comparing it with 1 turns it into a boolean; any
        // other value, such as 0, reports false.
        retMap.put("isSupportRemotePush", RoseProduct.SUPPORT_REMOTE_PUSH == 1);       //远程推送
        retMap.put("PRODUCTION_VERSION", getVersion(lc));
        // The license holder fields come from the stored config unless the isOemHIK flag
        // short-circuits getUserName and getCompanyName.
        retMap.put("LICENSE_TO_USER", getUserName());
        retMap.put("LICENSE_TO_COMP", getCompanyName());
        retMap.put("OEM_COMPANY_NAME", getOEMCompanyName());
        retMap.put("SUPPORT_LNX_SNAPSHOT", RoseConst.SUPPORT_LNX_SNAPSHOT);
        retMap.put("SUPPORT_WIN_SNAPSHOT", RoseConst.isSupportSnapshot);
        // These upper-case keys are fixed at false here, while the RoseConst values are sent under
        // onlySupportCenterLic and isSupportCenterLic.
        retMap.put("ONLY_SUPPORT_CENTER_LIC", false);
        retMap.put("SUPPORT_CENTER_LICENSE", false);

        return ActionOrWebsocketMessage.ok(retMap);
    }

    public String getOEMCompanyName() {
        return "Copyright (C) Example Systems Inc.";
    }

    public String getCompanyName() {
        String ret = "";
        // With RoseConst.isOemHIK set, the config is not read and an empty string is returned;
        // otherwise the stored company name is returned as is.
        if(RoseConst.isOemHIK) return "";
        ret = configManager.getConfig().getCompanyname();
        return ret;
    }
    /**
     * 注册用户名
     */
    public String getUserName() {
        String ret = "";
        // With RoseConst.isOemHIK set, a fixed contact string replaces the registered user name
        // and the config is not read.
        if(RoseConst.isOemHIK) return "support@vendor.example";
        ret = configManager.getConfig().getUsername();
        return ret;
    }



    /**
     * 获取Version
     * @return: java.lang.String Version
     */
    private String getVersion(Locale lc) {
        // Example: with major 6, minor 2 and phase 1 the base text is "6.2.1"; in a beta build,
        // the LB_ABOUT_VERSION_WITH_BETA resource for the given locale is appended to it.
        String version = "" + RoseProduct.PRCC_VERSION_MAJOR + "." + RoseProduct.PRCC_VERSION_MINOR + "." + RoseProduct.PRCC_VERSION_PHASE;
        if (RoseProduct.PRCC_VERSION_WITH_BETA) {
            version += language.getResource(lc, "LB_ABOUT_VERSION_WITH_BETA");
        }
        // 最后4位补0
        RoseString.paddingLeft("" + RoseProduct.PRCC_BUILD_NUMBER, 4, '0');
        // Windows OS Version，Linux OS version无效
        String minVersion = "";
        // MinVersion is read from the registry under the system root only on Windows; on other
        // systems it stays empty and adds nothing to the result.
        if (SysDefine.isCurOSWindows) {
            String regKey = "SOFTWARE\\Enterprise\\MirrorHA\\CurrentVersion";
            minVersion = SysWindowRegistry.queryAppointRegValue(SysWindowRegistry.getSystemRoot(),regKey,"MinVersion");
        }
        // With a non-empty PWEB_BUILD_RELEASE, the base version and beta text are dropped and the
        // result is minVersion followed by " (svnlog.date)"; otherwise the base version leads, as
        // in "6.2.1" + minVersion + " (svnlog.date)".
        if(!"".equals(RoseProduct.PWEB_BUILD_RELEASE)) return "" + minVersion + " (" + RoseProduct.PWEB_BUILD_SVNLOG + "." + RoseProduct.PRCC_BUILD_DATE + ")";
        return version + minVersion + " (" + RoseProduct.PWEB_BUILD_SVNLOG + "." + RoseProduct.PRCC_BUILD_DATE + ")";
    }

    /**
     * @Description 查询登录密码和提示问题分组信息接口
     */
    @ActionMapping(value = "/group/get")
    public ActionOrWebsocketMessage getConfig() {
        // Only the config's group list is sent, not the whole Config object.
        Config retData = configManager.getConfig();
        return ActionOrWebsocketMessage.ok(retData.getGroupList());
    }

    @RequestMapping(value = "/server")
    public ActionOrWebsocketMessage getAllSrv(){
        List<IOServer> iOServerList = ioServermanager.getAllIOServer();
        // The map is keyed by host id: an empty server list yields an empty map, and when two
        // servers share a host id only the later one's status remains.
        Map<String, ViewStatusOnServer> srvStatusMap = new HashMap<>();
        for(IOServer srv : iOServerList){
            String hostId = srv.getHostId();
            ViewStatusOnServer tempSrvStatus = srv.getSrvStatus();
            srvStatusMap.put(hostId,tempSrvStatus);
        }
        return ActionOrWebsocketMessage.ok(srvStatusMap);
    }

    @ActionMapping(value = "/viewConf")
    public ActionOrWebsocketMessage viewConf(){
        return ActionOrWebsocketMessage.ok(viewDataManager.getConfManagerData());
    }

    @ActionMapping(value = "lic/dealLicDeadLine")
    public ActionOrWebsocketMessage dealLicDeadLine(@RequestBody(required = true) Map<String, Object> map,HttpServletRequest request, HttpServletResponse response) throws IOException{
        // The list always holds two entries, left host first and then right; a missing key adds
        // null rather than shrinking the list, and a non-string value fails the cast.
        Vector<String> hostIdList = new Vector<String>();
        hostIdList.add((String) map.get("leftHostId"));
        hostIdList.add((String) map.get("rightHostId"));
        // The cast requires the injected manager to be IOServerManagerImpl, the class on which
        // getLicExpired is called.
        return ActionOrWebsocketMessage.ok(((IOServerManagerImpl)ioServermanager).getLicExpired(hostIdList));
    }


}
