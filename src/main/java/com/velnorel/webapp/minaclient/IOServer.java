/*
 * Manages one remote server connection for the web layer. The connection comes up in a fixed
 * order: initial() connects through ServerAdapter and runs doAuth(), then _server_base_data_init()
 * loads base data into IOServerModel, then doLogin() or autoLogin() logs in and loadData() loads
 * the full data set. Once running, a 2000 ms PRCCTimer calls timer_action(), and pushed server
 * messages arrive through dealMsg(); both update the model and report changes through Status. A
 * ping message (240) leads to check_conn() and do_recovery(), which rebuild whatever part of that
 * chain has been lost. The flags isChecked, isLogin and isLicenseValid, together with ex2, make up
 * the shared state that isOnline(), isLogon() and the views read. Most doConfirm* methods only
 * schedule their *Ex counterpart by name on MsgCenterManager, so the server command runs on that
 * thread rather than on the caller's.
 */
package com.velnorel.webapp.minaclient;

import com.rose.msg.MsgCenterManager;
import com.rose.msg.MsgListener;
import com.rose.msg.MsgObject;
import com.rose.msg.MsgOut;
import com.rose.msg.MsgParam;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.cmdrecev.InterfaceRecevDataStruct;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.webShareInterface.InterfaceCache;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.IOServerRet;
import com.velnorel.webapp.model.WebModel;
import com.velnorel.webapp.model.struct.StructAnsiString;
import com.velnorel.webapp.model.struct.StructDelOrphans;
import com.velnorel.webapp.model.struct.StructGetLicense;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructHAGroupInfo;
import com.velnorel.webapp.model.struct.StructHASysInfo;
import com.velnorel.webapp.model.struct.StructHAVersionInfo;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructRepVersionInfo;
import com.velnorel.webapp.model.struct.StructResGlobal;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.StructStructByte;
import com.velnorel.webapp.model.struct.StructSysInfo;
import com.velnorel.webapp.model.struct.StructSysNic;
import com.velnorel.webapp.model.struct.StructSysResStatusInfo;
import com.velnorel.webapp.model.struct.Struct_StatusInfoEX2;
import com.velnorel.webapp.model.struct.backup.struct_backup_pool_state_list;
import com.velnorel.webapp.model.struct.snapshot.struct_snapshot_dataset;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_append_application_status;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_client_login;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_host_alias;
import com.velnorel.webapp.model.struct.struct_rsp_auth;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.model.struct.struct_rsp_target_connection_status;
import com.velnorel.webapp.model.struct.struct_start_verify;
import com.velnorel.webapp.model.struct.struct_status_info;
import com.velnorel.webapp.model.struct.struct_unified_del;
import com.velnorel.webapp.model.view.ViewStatusOnServer;
import com.velnorel.webapp.msgcenter.timer.PRCCTimer;
import com.velnorel.webapp.msgcenter.timer.PRCCTiming;
import com.velnorel.webapp.service.ConfigManager;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.service.impl.IOServerManagerImpl;
import com.velnorel.webapp.service.impl.Status;
import com.velnorel.webapp.util.LanguageTools;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseTools;
import com.velnorel.webapp.util.WebConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import rose.hbt.struct.StructGuid;

/**
 * Prototype scope means each lookup creates a separate IOServer; init() then points the injected
 * model, message handler and adapter back at that instance.
 */
@Scope("prototype")
@Component
public class IOServer implements InterfaceServer , PRCCTiming , MsgListener{
	private static Logger log = LoggerFactory.getLogger(IOServer.class);

	public static final int NULL_ID = 0;
	public static final int NULL_DS_ID = -1;
	public static final int NULL_CONN_ID = -1;

	/**
	 * Guards timer start and immediate execution, the check_conn re-entry flag, and the model
	 * updates for resource-status and HA-status messages in dealMsg.
	 */
	private Object lock = new Object();
	/**
	 * Keyed by module id and filled by setCache; getCache returns null for a module that was never
	 * set.
	 */
	private Map<Integer, InterfaceCache> cacheMap = new HashMap<Integer, InterfaceCache>();
	private String serverName = "";
	private String hostId = "" ;

    /**
     * Default until authentication sets it; setOsType maps 0 to Windows (backslash separator) and
     * any other value to '/', while isLinux tests for 1 only.
     */
    private int osType = 3;
    private int version = 0;                    // 通信版本号
    private int loginLevel = 0;                 // 登录返回结果,可以由此判断用户类型标识
    private boolean isLogin = false;
    private boolean isLicenseValid = false;
    private boolean inited = false;
    private boolean isHaAlive=false;

    /**
     * Set by doAuth once the auth reply has a body, and cleared by reset(); isOnline() needs this
     * flag and a writable adapter together.
     */
    private volatile boolean isChecked;         // 服务端认证通过

    /**
     * Rebuilt from the host id bytes in setHostId, so it stays null until the first successful
     * authentication or an explicit setHostId.
     */
    private StructGuid guid;
    /**
     * Zero counts as an admin login in isAdmin(); any other value counts as a monitor login;
     * autoLogin reuses it on reconnect.
     */
    private byte loginType = 0;
    // 状态刷新定时器
    private PRCCTimer timer_refresh_connection_status = null;

    private int mCrtSrc = 0;
    /**
     * Only setOsType assigns this, so before authentication it holds the char default rather than
     * a separator.
     */
    private char dir_char;   // win: '\', linux: '/'
    private List<struct_unified_del> unifiedList;

    private boolean isLocalServer = false;

	private boolean isFinishedLoadData =false;  //新建服务器登录完成后设置参数为false.第一轮的数据状态信息渲染加载完后设置为true.
	
    @Autowired
    ConfigManager configManager;
    @Autowired
    InterfaceCmdRecev cmdRecev;
    @Autowired
    IOServerModel _data_model;
    @Autowired
    IOServerMsgHandle _msg_handle;
    @Autowired
    ServerAdapter srvAdapter;
    @Autowired
    Status status;
    @Autowired
    IOServerManager ioserverManager;
    @Autowired
    ViewDataManager viewDataManager;
    @Autowired
    LanguageTools lang;

    /**
     * Counts online timer ticks: 0 and 1 are incremented, and at 2 the backup pool state is
     * queried and the counter returns to 0. The query therefore runs on every third online tick,
     * about every 6 seconds at the 2000 ms period.
     */
    private int checkBackupPoolState = 0;
    private Object ex2_lock = new Object();
    /**
     * Holds the last reply to command 2315; loadStatusInfo writes it, and timer_action reloads it
     * while it is null, the user is logged in and HA is alive.
     */
    private Struct_StatusInfoEX2 ex2;

    public IOServer() {
        int i = 5;
	}
    @PostConstruct
    public void init() {
    	// Runs after injection, so the collaborators are present; the back-references are set
    	// before the timer is built. The timer is created here but only started in runup(), and
    	// the host name and id in its label are still empty at this point.
    	_data_model.setServer(this);
    	_msg_handle.setServer(this);
    	srvAdapter.setServer(this);
    	timer_refresh_connection_status = new PRCCTimer(this, 2000L);
    	timer_refresh_connection_status.set_name("io_server timer: " + getHostName() + " " + getHostId());
		timer_refresh_connection_status.set_overlapped(false);
    }
	
	public  int initial(){
		// Connects first and authenticates only on a zero result, returning the first non-zero
		// code; status listeners are notified only when both steps succeed.
		int ret = 0;
		ret = srvAdapter.connect(this, cmdRecev);
        if(0 == ret){
			ret = doAuth();
		}
		if (0 == ret) {
			notifySrvStatusChange();
		}
		return ret;
	}
	// 检查恢复后调用
	public void do_recovery() {
		// 已经在线，只需要检查logon
		if (this.isOnline()) {
			// Already connected: only a lost login needs repairing, using the credentials stored
			// in the adapter.
			if (!this.isLogon()) {
				autoLogin();
			}
			return;
		}
		// 连接服务、验证、载入基础数据
		int ret = 0;
		try {
			ret = this.initial();
			if (ret == 0) {
				ret = _server_base_data_init();
			}
			if (ret == 0) {
				autoLogin();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// A failed step leaves a half-open session, so the link is dropped if it is still up;
			// listeners are notified on every path.
			if (ret != 0 && isOnline()) {
				this.disConnect();
			}
			notifySrvStatusChange();
		}
	}
	
	int doAuth() {
		int ret = 0;
		WebModel retData = new WebModel();
		// A reply body means the server answered, even if it refused. When a host id is already
		// known and the reply names a different one, the link is dropped and 605 is returned, so a
		// reconnect cannot switch to another host behind the same address.
		ret = srvAdapter.authenticate(cmdRecev.getAuth(), retData);
		if (ret == 0 ) {
			struct_rsp_auth rspAuth = (struct_rsp_auth) retData.getData();
			if(null != rspAuth) {
				if(!RoseString.IsNull(hostId) && !RoseString.isEqual(rspAuth.get_hostid(),hostId)){
					disConnect();
					return 605;
				}
				// isChecked is set before the auth result is examined; on refusal, disConnect()
				// calls reset(), which clears it again.
				this.isChecked = true;
				this.srvAdapter.authSuccessful();
				this.setServerName(rspAuth.get_server_name());
				this.setHostId(rspAuth.get_hostid());
				this.setOsType(rspAuth.get_server_os_type());
				this.setCommunicationVersion(rspAuth.getCommunicationVersion());
			}
			// Auth results map to codes as follows: 1 gives 500, 3 gives 505 and 2 gives 605; any
			// other non-zero result falls through and returns ret.
			if (rspAuth.get_auth_result() == 0) {
				log.info("auth success!");
				return 0;
			} else {
				this.disConnect();
				log.error("auth failed! " + rspAuth.get_auth_result());
				if (rspAuth.get_auth_result() == 1) {
					return 500;
				} else if (rspAuth.get_auth_result() == 3) {
					return 505;
				} else if (rspAuth.get_auth_result() == 2) {
					return 605;
				}
			}
		}
		return ret;
	}
	
    public void setOsType(int osType) {
        this.osType = osType;
        if (osType == 0) {
            dir_char = '\\';
        } else {
            dir_char = '/';
        }
    }
    public void setCommunicationVersion(int communicationVersion){
    	this.version = communicationVersion;
    }

    public StructMessage executeCommand(int cmdId, InterfaceDataStruct sent) {
        return executeCommand(cmdId, sent, true);
    }

    public void setLoginData(struct_client_login login) {
        // isLogin follows a non-zero login result. A null login clears the level and the login
        // flag but keeps loginType and the license flag.
        if (null != login) {
            loginType =  login.getType();
            loginLevel = login.getResult();
            isLogin = (login.getResult() != 0);
            isLicenseValid = login.isValidLicense();
        } else {
            loginLevel = 0;
            isLogin = false;
        }
        log.info(this.getHostName() + "\u767b\u5f55 isLogin:" + isLogin + " isLicenseValid:" + isLicenseValid + " loginStruct:" + (login == null) );
        if (null != login) {
            // The credentials are kept in the adapter so that autoLogin can reuse them after a
            // reconnect.
            srvAdapter.setUserName(login.getUserName());
            srvAdapter.setPassword(login.getPassword());
        }
        // Saves the server configuration under the current host id, then refreshes listeners so
        // views pick up the new login state.
        configManager.updateSrvCfg(getHostId());
        notifySrvStatusChange();
    }

    public StructMessage doLogin(String userName, String password, int type) {
    	struct_client_login login = new struct_client_login();
        login.setUsername(userName);
        login.setPassword(password);
        login.setType((byte) type);
        // Command 1 carries the login; only a successful reply whose struct reports isLogonAdmin()
        // is stored through setLoginData. Any other successful reply leaves isLogin as it was.
        StructMessage out = this.executeCommand(1, login);
        if (out.isSuccess()) {
        	login = (struct_client_login)out.getMsgStruct();
			if (null != login && login.isLogonAdmin()) {
				// 以用户原输入保存
				login.setUsername(userName);
				login.setPassword(password);
				login.setType((byte) type);
				this.setLoginData(login);
			}
			// When this server appears in the manager's list of servers to remove, it logs out
			// again and returns a message with error code 20483 instead of the login reply. In
			// either case dealOnlyManageOneCluster is scheduled on the message-center thread.
			if (RoseConst.isCAIBAO) {
				Vector<IOServer> needRemoveServerList = new Vector<IOServer>();
				((IOServerManagerImpl)ioserverManager).getNeedRemoveServer(needRemoveServerList);
				if (needRemoveServerList.contains(this)) {
					this.logout();
					MsgCenterManager.getInstance().threadFunction(ioserverManager, "dealOnlyManageOneCluster",new Object[] { this });
					StructMessage rst = new StructMessage();
					rst.setErrorCode(20483);
					return rst;
				}else{
					MsgCenterManager.getInstance().threadFunction(ioserverManager, "dealOnlyManageOneCluster",new Object[] { this });
				}
			}
        }
        return out;
    }

    public void reset() {
        // loginType, the stored credentials and hostId survive the reset, so autoLogin and the
        // host-id check in doAuth still work afterwards.
        isChecked = false;
        isLicenseValid = false;
        isLogin = false;
		isFinishedLoadData = false;
        loginLevel = 0;
        _data_model.clear_all_data();
    }

    private int _server_base_data_init() {
    	// Steps run in this order; only load_sys_info decides the return code, and the results of
    	// the earlier loads are not checked. addRelateHost runs asynchronously on the
    	// message-center thread.
    	_data_model.loadRemoteHostIpList();
        _data_model.data_sync_from_server();
        _data_model.loadLicense();
        _data_model.loadVersionInfo();
        _data_model.getSysInfo();
        // 将服务添加与其相关联的服务器或群集组
    	MsgCenterManager.getInstance().threadFunction(ioserverManager, "addRelateHost",new Object[]{ this });
        return _data_model.load_sys_info();
    }

    public int runup() {
        int error = 0;
        try {
            // Dispatches events 65535 and (6, 1) before registering for ping messages.
            EventDispatch.dispatch(this, 65535, null);
            EventDispatch.dispatch(this, 6, 1, null);
            registerMsg();
            if (isOnline()) {
            	// On a base-data failure the link is dropped, followed by a 100 ms pause, but the
            	// timer and adapter are still started below.
            	error = _server_base_data_init();
            	if(error != 0){
            		disConnect();
            		RoseTools.sleep(100);
            	}
            }

            // Starting under lock keeps this from overlapping
            // refresh_connecton_status_immediately().
            synchronized (lock) {
                if(timer_refresh_connection_status != null){
                    timer_refresh_connection_status.start_immediately();
                }
            }
            srvAdapter.runup();
            notifySrvStatusChange();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the base-data code, or 0 when the server was offline or an exception was
        // swallowed.
        return error;
    }

    public void destroy() {
        // Unregistering first means a ping that arrives during teardown no longer reaches
        // check_conn and restarts recovery.
        unregisterMsg();
        timer_refresh_connection_status.destory();
        this.reset();
        srvAdapter.destroy();
    }

    public boolean isMonitorLogon() {
        return loginType != 0;
    }
    public boolean isAdmin() {
        return loginType == 0;
    }

    @Override
    public int getOSType() {
        return osType;
    }

    public boolean isOnline() {
        // Authenticated alone is not enough; the adapter must also report the link as writable.
        return isChecked && srvAdapter.isCanWrite();
    }

    public boolean isPending() {
        return false;
    }

    public boolean isLogon() {
        return this.isLogin;
    }

    public InterfaceCache getCache(int moduleId) {
        return cacheMap.get(moduleId);
    }

    public void setCache(int moduleId, InterfaceCache cache) {
    	System.out.println(this.getHostName() + "  "+ moduleId + " " + cache.toString());
        cacheMap.put(moduleId, cache);
    }

    /**
     * Maps module ids to commands: 1 to 2457, 5 to 2453, 6 to 83, 3 to 181, 4 to 180 and 2 to
     * 2568, and any other id to -1. For example, module 3 sends command 181. The reply struct is
     * copied into recv when one is given.
     */
    public int executeCommand(int modelId, InterfaceDataStruct sent, InterfaceRecevDataStruct recv) {
        StructMessage retData = null;
        int cmdId = -1;
        if (modelId == 1) {
            cmdId = 2457;
        } else if (5 == modelId) {
            cmdId = 2453;
        } else if (6 == modelId) {
            cmdId = 83;
        } else if (3 == modelId) {
            cmdId = 181;
        } else if (4 == modelId) {
            cmdId = 180;
        } else if (2 == modelId) {
        	cmdId = 2568;
		}
        retData = this.executeCommand(cmdId, sent);
        if (null != recv) {
            recv.setData(retData.getMsgStruct());
        }
        return retData.getError();
    }

    /**
     * Uses the same ids, 10649 and 10759, that dealMsg uses for pushed changes from modules 1 and
     * 2; other modules are ignored, and null data is dropped by notifyDataChange.
     */
    public void notifyChange(int moduleId, Object msg) {
        if (moduleId == 1) {
            this.notifyDataChange(10649, msg);
        } else if (moduleId == 2) {
            this.notifyDataChange(10759, msg);
        }
    }

    @Override
    public boolean isSupportModifyGroupName() {
        return true;
    }

    @Override
    public String getHostName() {
        return serverName;
    }

    @Override
    public StructGuid getGuid() {
        return this.guid;
    }

    public void setIp(String remoteString){
    }

    @Override
    public String getHostId() {
        return hostId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public IOServerRet toIOServerRet() {
        // A snapshot for the views; server version and system info are filled in only while the
        // server is both online and logged in.
        IOServerRet ioRet = new IOServerRet();
        ioRet.setCommunicationVersion(version);
        ioRet.setSrvGuidStr(this.getStructRsbGuid());
        ioRet.setGuid(guid);
        ioRet.setHostId(hostId);
        ioRet.setIp(srvAdapter.ip);
        ioRet.setPort(srvAdapter.port);
        ioRet.setServerName(serverName);
        ioRet.setServerOsType(osType);
        ioRet.setHaAlive(this.get_model().is_ha_alive());
        if (isOnline() && isLogin) {
            ioRet.setSrvVersionInfo(this.getSrvVersionInfo());
            ioRet.setSys_info(this.get_model().get_sys_info());
        }
        ioRet.setbOnlineLogon(isOnline() && isLogon());
        ioRet.setOnline(isOnline());
        ioRet.setVm(_data_model.isVirtualMachine());
        boolean is_logon_admin = isAdmin();
        ioRet.setIs_logon_admin(is_logon_admin);
        ioRet.setValidLicense(isLicenseValid);
        ioRet.setLocalSrv(isLocalServer);

        ioRet.setUnifiedList(_data_model.getUnifiedList());
        
        StructRepVersionInfo repVersionInfo = _data_model.getRepVersionInfo();
        StructHAVersionInfo haVersionInfo = this.get_model().getHaVersionInfo();
        // Build strings are joined with a dot, for example build version 12 and build time 345
        // give "12.345".
        if (repVersionInfo != null) {
			ioRet.setStrSrvInnerVer(repVersionInfo.getRepBuildVer()+"."+repVersionInfo.getRepBuildTime());
			ioRet.setStrDrvInnerVer(repVersionInfo.getDriverBuildVer() + "."+ repVersionInfo.getDriverBuildTime());
			ioRet.setStrServiceBuildNumber(repVersionInfo.getPkgVer());//返回服务器安装包版本号
		}
        if (haVersionInfo != null) {
			ioRet.setStrHAInnerVer(haVersionInfo.getBuildSvnLog()+"."+haVersionInfo.getBuildTime());
		}
        return ioRet;
    }

    public void setHostId(String hostId){
    	this.hostId = hostId;
    	// A null host id is stored but keeps the previous guid; otherwise the guid is built from
    	// the string's bytes in the platform default charset.
    	if(null != hostId){
    		guid = new StructGuid(this.hostId.getBytes());
    	}
    }

    public String getStructRsbGuid() {
        return this.guid.toString();
    }

    @Override
    public boolean isWindows() {
        return osType == 0;
    }

    public boolean isLinux() { return osType == 1; }

    public boolean isServerWin2008OrLater() {
        return true;
    }

    public String getInstallBinPath() {
        // Loads HA system info once if it is missing and returns "" if it is still unavailable.
        // The home path is concatenated directly, so it must already end in a separator: "/opt/x/"
        // on Linux gives "/opt/x/bin/".
        StructHASysInfo haSysInfo = _data_model.getHASysInfo();
        if (null == haSysInfo) {
        	_data_model.load_ha_sysinfo();
        	haSysInfo = _data_model.getHASysInfo();
        }
        if (null == haSysInfo) {
            return "";
        }
        return haSysInfo.getHaHomePath() + "bin" + getDirSplitter();
    }

    private char getDirSplitter() {
        return dir_char;
    }

    public String getIp(){
    	return srvAdapter.ip;
    }

	public int getPort() {
		return srvAdapter.port;
	}

	public byte getLoginType() {
		return loginType;
	}

	public String getUserName() {
		return srvAdapter.getUserName();
	}

	public String getPassword() {
		return srvAdapter.getPassword();
	}

	private StructRsbGUID queryClusterGuidByJobName(String jobName) {
		struct_app_service_object job = _data_model.queryJob(jobName);
		if (null != job) {
			// Returns the job's base guid, or null when no job has that name.
			return job.getBase().getGuid();
		}
		return null;
	}
	public StructGlobalPair createStructGlobalPair(StructJobResGlobal data) {
		StructGlobalPair global = new StructGlobalPair();
		global.setGlobal(data);
		// The local group comes from the job found by name, so it is null when the job is unknown.
		global.setLocalGroup(queryClusterGuidByJobName(data.getJobName()));
		return global;
	}

	/**
	 * Wraps the resource global and job name into a job global, then pairs it with the given
	 * cluster guid as it stands.
	 */
	public StructGlobalPair createStructGlobalPair(StructRsbGUID clusterGuid,
			String jobName,StructResGlobal data) {
		StructJobResGlobal jobResGlobal = new StructJobResGlobal();
		jobResGlobal.setGlobal(data);
		jobResGlobal.setJobName(jobName);
		StructGlobalPair global = new StructGlobalPair();
		global.setGlobal(jobResGlobal);
		global.setLocalGroup(clusterGuid);
		return global;
	}

	public boolean isBigServer(StructRsbGUID guid) {
		// Returns false for an unknown group and for a group whose remote host is this host;
		// otherwise it checks whether this host's node id equals the group's big node id.
		StructHAGroupInfo grp = _data_model.get_ha_group_info(guid);
		if (null == grp) {
			return false;
		}
		if (grp.getRemoteHostID().equals(hostId)) {
			return false;
		}
		return grp.getNodeId(hostId)==grp.getBigNodeID();
	}

	public boolean isSingleHostGroup(StructRsbGUID grpGuid) throws Exception{
		// Unlike isBigServer, an unknown or null group throws here rather than answering false;
		// the result is true when the group's remote host id equals this host's id.
		if (null == grpGuid) {
			throw new IllegalArgumentException("grpGuid is null");
		}
		StructHAGroupInfo grp = _data_model.get_ha_group_info(grpGuid);
		if (null == grp) {
			throw new Exception("there is not contains the group");
		}
		return RoseString.isEqual(getHostId(), grp.getRemoteHostID());
    }

	public struct_app_service_object queryJobByResGroupGuid(String resGroupGuid) {
		// Linear scan of the model's job list comparing resource-group guid strings exactly;
		// returns the first match, or null when the list is null or nothing matches.
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null != jobs) {
			for (struct_app_service_object elem : jobs) {
				if (elem.getBase().getResGuid().getGuidStr().equals(resGroupGuid)) {
					return elem;
				}
			}
		}
		return null;
	}

	public struct_app_service_object queryJobByClussterGroupGuidStr(String ClussterGroupGuidStr) {
		// Same scan, but matched against each job's base guid string.
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null != jobs) {
			for (struct_app_service_object elem : jobs) {
				 if (elem.getBase().getGuid().getGuidStr().equals(ClussterGroupGuidStr)) {
					 return elem;
				 }
			}
		}
		return null;
	}

	public struct_client_dataset queryDataset(String dsName) {
		// Case-sensitive by default; the overload below passes ignoreCase through to the model.
		return queryDataset(dsName, false);

	}

	public struct_client_dataset queryDataset(String dsName,
			boolean ignoreCase) {
		return _data_model.querySourceDataset(dsName, ignoreCase);

	}

	public int updateJobGlobal(StructResGlobal global, String jobName) {
		StructJobResGlobal struct = new StructJobResGlobal();
		struct.setJobName(jobName);
		struct.setGlobal(global);
		// Sends command 2465 with the job name and global settings, and returns the reply's
		// getError().
		StructMessage result = executeCommand(
				2465, struct);
		return result.getError();
	}

	public struct_app_service_object queryJobByJobName(String jobName) {
		// Exact, case-sensitive match on job name; returns the first hit or null.
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null != jobs) {
			for (struct_app_service_object elem : jobs) {
				if (elem.getName().equals(jobName)) {
					return elem;
				}
			}
		}
		return null;
	}
	
	public struct_app_service_object queryJobByGlobalGuid(StructRsbGUID globalGuid) {
		Vector<struct_app_service_object> jobs = _data_model.get_ha_job_list();
		if (null != jobs) {
			for (struct_app_service_object elem : jobs) {
				// Compares each job's global guid with isEqual; returns the first hit or null.
				if (elem.getGlobal().getGuid().isEqual(globalGuid)) {
					return elem;
				}
			}
		}
		return null;
	}

	public int modifyGroupName(String newName, StructRsbGUID guid) {
		// Command 2324 carries the group guid and the new name; the local model is not changed
		// here.
		StructMessage result = executeCommand(
				2324, new StructModifyGroupName(
						guid, newName));
		return result.getError();
	}


	public int setDiffVerify(short cnnId) {
		// Marks differential verify as used for one connection with command 74; unlike most
		// senders here, it returns getErrorCode().
		struct_dif_verify struct = new struct_dif_verify();
		struct.setIsUsed(true);
		struct.setCnnId(cnnId);
		StructMessage result = executeCommand(74,
				struct);
		return result.getErrorCode();
	}

	
	public int deleteJob(String jobName) {
		// Command 2372 carries the job name wrapped in an ANSI string struct.
		StructAnsiString struct = new StructAnsiString();
		struct.setString(jobName);
		StructMessage result = executeCommand(
				2372, struct);
		return result.getErrorCode();
	}

	public StructSysNic querySysNicStruct(String innerName) {
		// Looks up a NIC by inner name in the model's HA NIC list; returns null when the list is
		// null or nothing matches.
		List<StructSysNic> list = _data_model.getHANicList();
		if (null != list) {
			for (StructSysNic elem : list) {
				if (RoseString.isEqual(elem.getInnerName(),
						innerName)) {
					return elem;
				}
			}
		}
		return null;
	}



	public StructGlobalPair queryGlobal(StructRsbGUID guid) {
		// A null guid returns null at once; otherwise the first global whose guid matches is
		// returned.
		if (null != guid) {
			List<StructGlobalPair> list = this._data_model.getGlobalList();
			for (StructGlobalPair global : list) {
				if (guid.isEqual(global.getGlobalGuid())) {
					return global;
				}
			}
		}
		return null;
	}
	public StructMessage queryDifferenceVerify(int connId) {
		struct_connection_id id = new struct_connection_id(connId);
		return executeCommand(
				75, id);
	}

	public struct_dif_verify queryDiffVerify(int cnnId) {
		// On success the reply object is cast to the verify struct; on any failure the result is
		// null.
		StructMessage out = queryDifferenceVerify(cnnId);
		if (out.isSuccessful()) {
			return (struct_dif_verify) out.getObject();
		}
		return null;
	}

	public int get_connection_id(String conn_name) {
		return _data_model.get_connection_id(conn_name);
	}

	public void load_connection_status() {
	}

	public void setLicenseValid(boolean invalidDate) {
		// Stores the flag as given; queryLicense passes the negation of isInvalidDate(), so true
		// here means the license is valid. Listeners are notified on every call.
		this.isLicenseValid = invalidDate;
		this.notifySrvStatusChange();
	}

	public void loadLicense() {
		queryLicense();
	}

	public StructGetLicense queryLicense() {
		// Command 2336 with no payload. On success it updates the validity flag and the model's
		// license copy; on failure it returns null and leaves the flag unchanged.
		StructMessage out = executeCommand(
				2336, null);
		if (out.isSuccess()) {
			StructGetLicense getLic = (StructGetLicense) out
					.getMsgStruct();
			this.setLicenseValid(!getLic.isInvalidDate());
			this.get_model().setLicense(getLic);
			return getLic;
		}
		return null;
	}


	public boolean containsGroup(StructRsbGUID grpGuid) {
		return _data_model.get_ha_group_info(grpGuid) != null;
	}

	public boolean isValidLicense() {
		return isLicenseValid;
	}

	public boolean disConnect() {
		// Order matters: the adapter is closed before reset() clears the flags, so isOnline() is
		// false when the view configuration and listeners are updated. The method always returns
		// false.
		srvAdapter.disConnect();
		this.reset();
		viewDataManager.updateViewConfByConnect(this);
		notifySrvStatusChange();
		return false;
	}

	public void setInfo(String ip, int port, int timeout) {
		srvAdapter.setInfo(ip, port, timeout);
	}
	public boolean autoLogin() {
        String userName = srvAdapter.getUserName();
        String passwd = srvAdapter.getPassword();
        boolean success = false;
        // Nothing is attempted when either stored credential is empty. Success is read from
        // isLogin, which doLogin changes only for admin replies.
        if (!RoseString.IsNull(userName) && !RoseString.IsNull(passwd)) {
        	doLogin(userName, passwd, loginType);
        	success = isLogin;
        	if (isLogin) {
        		// The configuration is refreshed from this server only when loadData returns 0.
        		if(0 == loadData()){
        			configManager.updateConfigByServer(this);	
        		}
        	}
        }
        return success;
    }
	public void setUserName(String userName) {
		srvAdapter.setUserName(userName);
	}
	public void setPassword(String password) {
		srvAdapter.setPassword(password);
	}
	public void setLoginType(byte loginType) {
		this.loginType = loginType;
	}

	private Object ex2_info_lock = new Object();
	private boolean check_conn_lock;
	/**
	 * Always true, so getSrvVersionInfo always returns the model's package version.
	 */
	boolean atLeastV60() {
		return true;
	}
    public int loadData() {
        int ret = 0;
        // Data is loaded only while logged in; listeners are notified either way, and the result
        // is always 0.
        if (isLogin) {
            _data_model.data_load();
            loadStatusInfo();
        }
        notifySrvStatusChange();
        return ret;
    }
	public int reloadData() {
		// Clears the model before reloading, so readers see empty data in between; no listeners
		// are notified.
		_data_model.clear_all_data();

		return _data_model.data_load();
	}

	public StructMessage executeCommand(int cmd, InterfaceDataStruct struct, boolean isWait) {
        // Sends a command through the adapter. The two-argument overload passes true for isWait,
        // and dealMsg passes false for its one forwarded command.
        return srvAdapter.exec_cmd(cmd, struct, isWait);
    }

	public StructSysInfo querySysInfo() {
		// Command 7; returns null on failure. When the reply flags the function as invalid, it
		// schedules the system-info confirmation, updates the web config file and notifies
		// listeners, but still returns the info.
		StructMessage out = executeCommand(
				7, null);
		if (out.isFailed()) {
			return null;
		}
		StructSysInfo info = (StructSysInfo)out.getObject();
		if (info.isFunctionInvalid()) {
			doConfirmSysInfo();
			WebConfig.updateFile(true,550982951);
			notifySysInfoChanged();//功能无效时通知系统信息变化
		}
		return info;
	}
	
	private int timer_action_refresh_connection_status() {
		// Offline or logged out: empty source and target status objects are pushed so views clear,
		// and 573 is returned without querying.
		if (!isOnline() || !isLogon())  {
			notifyRefreshConnStatus(true,new struct_rsp_connection_status());
			notifyRefreshConnStatus(false,new struct_rsp_target_connection_status());
			return 573;
		}
		// After loading, each side that has a status is checked. An error flag schedules that
		// side's confirmation and updates the web config file before the status is pushed.
		int error = _data_model.load_connection_status();
		if (null != _data_model.get_connection_source_status()) {
			if(_data_model.get_connection_source_status().errorInfo()){
				this.doConfirmConnectStatus();
				WebConfig.updateFile(1,686893254);
			}
			notifyRefreshConnStatus(true,_data_model.get_connection_source_status());
		}
		if (null != _data_model.get_connection_target_status()) {
			if(_data_model.get_connection_target_status().errorInfo()){
				this.doConfirmTarConnectStatus();
				WebConfig.updateFile(1,635970573);
			}
			notifyRefreshConnStatus(false,_data_model.get_connection_target_status());
		}
		
		viewDataManager.updateViewConfByConnect(this);
		return error;
	}

	private int timer_action_check_ha_state() {
		// Sends command 2309 with an 8-byte zeroed buffer; a successful reply is treated as the HA
		// service having started. The method always returns 0.
		byte[] buf = new byte[8];
		buf[0] = 0;
		StructStructByte aByte = new StructStructByte(buf);
		StructMessage out = executeCommand(2309, aByte);
		if (out.isSuccessful() && null != _msg_handle) {
			_msg_handle.ha_service_start_event();
			notifySrvStatusChange();
		}
		return 0;
	}

	public int refresh_connecton_status_immediately() {
		// The null check covers calls made before init() has built the timer.
		synchronized (lock) {
			if(null != timer_refresh_connection_status){
				timer_refresh_connection_status.execute_immediately();
			}
		}
		return 0;
	}

	@Override
	public void timer_action() {
		// Runs first and even while offline, so views are cleared when the link drops.
		timer_action_refresh_connection_status();

		if (!isOnline()) {
			return;
		}
		// Retries the extended status only while it is missing, the user is logged in and HA is
		// alive.
		if (isLogin && null == ex2 && get_model().is_ha_alive()) {
			loadStatusInfo();
		}
		// An invalid license is re-queried on every online tick until the server reports it as
		// valid.
		if (!isLicenseValid) {
			loadLicense();
		}
		if (!_data_model.is_ha_alive()) {
			timer_action_check_ha_state();
		}
        if(2 == checkBackupPoolState) {
            queryBackupPoolState(true);
            checkBackupPoolState = 0;
        }
        else {
            checkBackupPoolState++;
        }
	}
    public IOServerModel get_model() {
        return _data_model;
    }

    public int getCreateSrc() {
        return mCrtSrc;
    }

    public void setCreateSrc(int crtSrc) {
        mCrtSrc = crtSrc;
    }

	public int dealMsg(int cmd, InterfaceDataStruct struct) {
		// Message 16387 is answered with command 268451843 without waiting for a reply, and
		// nothing else is done.
		if (cmd == 16387) {
			executeCommand( 268451843,null, false);
			return 0;
		}
		// Before login, only the listed ids are processed; every other message goes to the
		// job-cache handler and stops here.
		if(!isLogon() 
				&& (cmd != 8204)
				&& (cmd != 8205) 
				&& (cmd != 8220)
				&& (cmd != 10499)
				&& (cmd != 10500) 
				&& (cmd != 10513) 
				&& (cmd != 10514)
				&& (cmd != 10516)
				&& (cmd != 10572)
				&& (cmd != 10667)){ // 没登陆直接忽略,特殊消息除外
			dealAddOrDeleteJobMessageWithoutLogin(cmd,struct);
			return 0;
		}
		if (cmd == 8275) {
			this.notifyOnlineMsg(struct);
		}
		// The resource-status update is made synchronously under lock before the asynchronous
		// handler runs.
		if (10504 == cmd) {
			// 资源状态变化
			synchronized (lock) {
				StructSysResStatusInfo statusInfo = (StructSysResStatusInfo) struct;
				_data_model.putSysResStatusInfo(statusInfo);
			}
		}
		if (cmd == 10496) { // 同步本地HA状态更改
			// Handled entirely here and returned early, so message 10496 is never forwarded to the
			// message handler.
			struct_status_info statusInfo = (struct_status_info) struct;
			// 锁内修改本地状态
			synchronized (lock) {
				_data_model.updateHAStatus(statusInfo);
			}
			handHAStatusChange(statusInfo);
			refreshStatusInfo();
			return 0;
		}
		if (cmd == 10583) {
			this.get_model().setAppStatus((struct_append_application_status) struct);
		}
		if (cmd == 8204) {
			// 修改服务器名称
			struct_host_alias alias = (struct_host_alias) struct;
			// The alias replaces the server name at once, then the model is resynced and listeners
			// are told.
			serverName = alias.getAlias();
			this.get_model().data_sync_from_server();
			this.notifySrvStatusChange();
		}
		
		// Every message that gets this far is also passed to the handler asynchronously on the
		// message-center thread, wrapped with its command id.
		MsgCenterManager.getInstance().threadFunction(_msg_handle,"handle_server_msg", new Object[] {new RoseObject(cmd, struct)});
		if (10649 == cmd) {
			// Module-1 data changes are dispatched with EventDispatch using event 3, and the
			// result is pushed; notifyDataChange drops a null result.
			this.notifyDataChange(cmd, EventDispatch.dispatch(this, 1, 3, struct));
			this.notifySrvStatusChange();
		}
		if (10759 == cmd) {
			// Module-2 changes are pushed only when the dispatch returns something.
			Object obj = EventDispatch.dispatch(this, 2, 3, struct);
			if (null != obj) {
				this.notifyDataChange(cmd, obj);
			}
		}
        return 0;
	}

	private void dealAddOrDeleteJobMessageWithoutLogin(int cmd, InterfaceDataStruct struct) {
		// Runs only when the global module is supported. Job creation (10562) adds to the global
		// local cache and job deletion (10564) removes from it by name, so the cache stays current
		// while logged out; other ids are ignored.
		if (!RoseConst.isSupportGlobalModule) {
			return;
		}
		switch(cmd){

			case 10562: {
				struct_app_service_create jobCreate = (struct_app_service_create)struct;
				_msg_handle.add2GlobalLocalCache(jobCreate);
			}
				break;
			case 10564: {
				StructAnsiString jobNameStruct = (StructAnsiString)struct;
				_msg_handle.removeFromGlobalLocalCache(jobNameStruct.getString());
			}
				break;
		}
		return;
	}

    /**处理HA状态变化消息
     * @param statusInfo
     */
    private void handHAStatusChange(struct_status_info statusInfo) {
        // A null status is ignored; listeners are notified only when the server-idle flag actually
        // flips.
        if (null != statusInfo) {
            boolean _new_idle = statusInfo.isServerIdle();
           boolean _old_idle = _data_model.is_ha_server_idle();
            if (_new_idle != _old_idle) {
                _data_model.set_ha_server_idle(statusInfo.isServerIdle());
                notifySrvStatusChange();
            }
        }
    	
    }
    private void refreshStatusInfo() {
    	// Schedules loadStatusInfo by name on the message-center thread with no arguments, so the
    	// 2315 query does not block dealMsg.
    	MsgCenterManager.getInstance().threadFunction(this,"loadStatusInfo", null);
    }
    public void loadStatusInfo() {
    	// ex2 is replaced only while logged on and HA is alive; otherwise it keeps its old value,
    	// and listeners are notified either way.
    	synchronized (ex2_lock) {
    		if (this.isLogon() && _data_model.is_ha_alive()) {
    			StructMessage retMessage = this.executeCommand(
						2315,null);
    			ex2 = (Struct_StatusInfoEX2) retMessage.getMsgStruct();

			}
		}
    	notifySrvStatusChange();
    }
    public Vector<String> queryViewConfId(){
		return viewDataManager.queryViewConfIdByServer(this);
    }
    public boolean isInited() {
        return inited;
    }

    private void notifyDeleteSrv() {
        // Posts message 12 with the host id and this server as tags.
        MsgObject msg = new MsgObject(12, this);
        msg.tag_s=hostId;
        msg.tag_o=this;
        MsgCenterManager.getInstance().postMessage(msg);
    }

    private void notifyOnlineMsg(Object data) {
        status.addOnlineMsg(this, (InterfaceDataStruct) data);
    }
    private void notifyDataChange(int id, Object data) {
        if (null != data) {
        	status.notifyDataChange(this.getHostId(),id, data);
        }
    }
    private void notifyRefreshConnStatus(boolean isSrc,Object status){
    	this.status.connStatusChange(this,isSrc,status);
    }
    public void notifySrvStatusChange() {
    	status.serverStatusChange(this);
    }
	public void notifySysInfoChanged() {
		status.serverSysInfoChanged();
	}
	public void check_conn() {
		// The flag lets only one recovery run at a time; a concurrent caller returns at once
		// instead of waiting for it.
		synchronized (lock) {
			if (check_conn_lock) {
				return ;
			}
			check_conn_lock = true;
		}
		// The flag below is cleared in a finally block, so it is cleared on the normal path
		// and on the exception path.
		try {
			do_recovery();
		} finally {
			synchronized (lock) {
				check_conn_lock = false;
			}
		}
	}
	public void handle_ping_server(Object msgowner, MsgParam param,
			MsgOut out) {
		// Registered for message 240 in registerMsg(); every ping leads to a recovery check.
		check_conn();
	}
	public void registerMsg() {
		MsgCenterManager.getInstance().registerMsgHandle(240,this, "handle_ping_server");
	}
	public void unregisterMsg() {
		MsgCenterManager.getInstance().unregisterMsgHandle(240,this);
	}

	public Struct_StatusInfoEX2 getEx2() {
		return ex2;

	}
	
	public boolean isHaAlive(){
		return isHaAlive;
	}
	public void setHaAlive(boolean isHaAlive){
		this.isHaAlive = isHaAlive;
	}
	public boolean atLeastV51(){
		return true;
	}
	public struct_connection_status queryConnection(String cnnName, boolean ignoreCase) {
		return _data_model.querySourceConnectionStatus(cnnName,ignoreCase);
	}
	public void logout() {
		// Command 2 is sent and its reply is not checked; the login state is cleared locally
		// regardless. loginType and the stored credentials are kept.
		executeCommand(2, null);
		loginLevel = 0;
        isLogin = false;
        notifySrvStatusChange();
	}
	public int getCommunicationVersion() {
		return version;
	}
	public String getSrvVersionInfo() {
		if (atLeastV60()) {
			return get_model().getSrvPkgVer();
		}
		if (null != get_model().getSysInfo()) {
			return get_model().getSysInfo().getServerVersionNoBuildInfo() + RoseTools.toHexString(version);
		}
		return "0000.0000";
	}

	public boolean isLocalServer() {
		return isLocalServer;
	}

	public void setLocalServer(boolean isLocalServer) {
		this.isLocalServer = isLocalServer;
	}
	public struct_backup_pool_state_list queryBackupPoolState(boolean refresh){
		return get_model().queryBackupPoolState(refresh);
	}
	
	public void setVirtualMachine(boolean isVirtual) {
		this._data_model.setVirtualMachine(isVirtual);
	}
	
	public int executeCommand(int cmdId, InterfaceDataStruct sent,
			InterfaceRecevDataStruct recv, boolean isWait) {
		return 0;
	}
	
	public String getErrorString(int errno, String lang) {
		// The string is treated as a language code, for example "en" gives an English locale for
		// the error text lookup.
		Locale lc = new Locale(lang);
		return this.lang.getErrorResource(lc, errno);
	}
	
	public ViewStatusOnServer getSrvStatus() {
		ViewStatusOnServer newSrvStatus = null;
		Struct_StatusInfoEX2 ex2 = null;
		synchronized (ex2_info_lock) {
			// ex2 is passed to the view only while logged on and HA is alive; otherwise the view
			// gets null.
			if (this.isLogon() && _data_model.is_ha_alive()) {
				ex2 = this.ex2;
			}
        }
		newSrvStatus = new ViewStatusOnServer(this, ex2);
        return newSrvStatus;
	}

	public void doNicInfoBorderCast(Object sent) {
		status.doNicInfoBorderCast(this.hostId, sent);
	}

	public void removeStatusInfo() {
		// Clearing ex2 makes the next online tick reload it, once the user is logged in and HA is
		// alive.
		synchronized (ex2_info_lock) {
			this.ex2 = null;
		}
	}
	public boolean isFinishedLoadData() {
		return isFinishedLoadData;
	}

	public void setFinishedLoadData(boolean isFinishedLoadData) {
		this.isFinishedLoadData = isFinishedLoadData;
	}
	// 消息响应 begin
	public void doConfirmConnectStatus() {
		// Schedules doConfirmConnectStatusEx by name on the message-center thread; the doConfirm*
		// methods below follow this same pattern.
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmConnectStatusEx", null);
	}
	/**
	 * Logged on: sends command 68 with a fixed connect id and returns its error. Not logged on:
	 * only notifies listeners and returns 0.
	 */
	public int doConfirmConnectStatusEx() {
		if (this.isLogon()) {
			StructDelOrphans dataset = new StructDelOrphans();
			dataset.setConnectId(9527);
			StructMessage retMessage = executeCommand(
					68, dataset);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmTarConnectStatus() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmTarConnectStatusEx", null);
	}
	/**
	 * Same pattern, sending command 69 with a fixed connection id.
	 */
	public int doConfirmTarConnectStatusEx() {
		if (this.isLogon()) {
			struct_connection_id dataset = new struct_connection_id();
			dataset.setConnID(10086);
			StructMessage retMessage = executeCommand(
					69, dataset);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmNewDataset() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmNewDatasetEx", null);
	}
	/**
	 * Same pattern, sending command 33 with a fixed dataset id.
	 */
	public int doConfirmNewDatasetEx() {
		if (this.isLogon()) {
			struct_client_dataset dataset = new struct_client_dataset();
			dataset.setDatasetID(12221);
			StructMessage retMessage = executeCommand(
					33, dataset);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	public void doConfirmSetDataset() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmSetDatasetEx", null);
	}
	/**
	 * Same pattern, sending command 34 with a fixed dataset id.
	 */
	public int doConfirmSetDatasetEx() {
		if (this.isLogon()) {
			struct_client_dataset dataset = new struct_client_dataset();
			dataset.setDatasetID(12222);
			StructMessage retMessage = executeCommand(
					34, dataset);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	public void doConfirmRecoverFinish() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmRecoverFinishEx", null);
	}
	/**
	 * Same pattern, sending command 172 with a fixed source connection id.
	 */
	public int doConfirmRecoverFinishEx() {
		if (this.isLogon()) {
			struct_snapshot_dataset snapshot = new struct_snapshot_dataset();
			snapshot.setSrcCnnId((short)12299);
			StructMessage retMessage = executeCommand(
					172, snapshot);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmConnectionStatusChange(short connID) {
		// The id travels in the Object array given to threadFunction, which is why it is boxed as
		// a Short.
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmConnectionStatusChangeEx", new Object[] { new Short(connID) });
	}
	/**
	 * Sends command 50 for the given connection when logged on; otherwise only notifies listeners.
	 */
	public int doConfirmConnectionStatusChangeEx(Short connID) {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(connID.shortValue());
			StructMessage retMessage = executeCommand(
					50, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmConnectionTagStatusChange(short connID) {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmConnectionTagStatusChangeEx",
				new Object[] { new Short(connID) });
	}

	/**
	 * Like the method above, but sends command 98.
	 */
	public int doConfirmConnectionTagStatusChangeEx(Short connID) {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(connID.shortValue());
			StructMessage retMessage = executeCommand(
					98, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmMsgStateChange1(short connID) {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange1Ex", new Object[] { new Short(connID) });
	}
	/**
	 * Sends command 51 with the id placed in a new-connection struct.
	 */
	public int doConfirmMsgStateChange1Ex(Short connID) {
		if (this.isLogon()) {
			StructNewConnection conn = new StructNewConnection();
			conn.setConnectionID(connID.shortValue());
			StructMessage retMessage = executeCommand(
					51, conn);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmMsgStateChange(int cmd) {
		// The eight listed message ids all lead to the same confirmation with one fixed id; any
		// other id does nothing.
		switch (cmd) {
		case 8207: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8244: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8245: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8248: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8249: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8254: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8258: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		case 8259: {
			this.doConfirmMsgStateChange1((short)12233);
			break;
		}
		default:
			break;
		}
	}
	
	public void doConfirmMsgStateChange2() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange2Ex", null);
	}
	/**
	 * Sends command 52 with a fixed connection id when logged on.
	 */
	public int doConfirmMsgStateChange2Ex() {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(12234);
			StructMessage retMessage = executeCommand(
					52, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmMsgStateChange3() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange3Ex", null);
	}
	/**
	 * Sends command 56 with a fixed connection id when logged on.
	 */
	public int doConfirmMsgStateChange3Ex() {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(12238);
			StructMessage retMessage = executeCommand(
					56, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmMsgStateChange4() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange4Ex", null);
	}
	/**
	 * Sends command 66 with a fixed verify id when logged on.
	 */
	public int doConfirmMsgStateChange4Ex() {
		if (this.isLogon()) {
			struct_start_verify verify = new struct_start_verify((short)12242);
			StructMessage retMessage = executeCommand(
					66, verify);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmMsgStateChange5() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange5Ex", null);
	}
	/**
	 * Sends command 53 with a fixed connection id when logged on.
	 */
	public int doConfirmMsgStateChange5Ex() {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(12235);
			StructMessage retMessage = executeCommand(
					53, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	public void doConfirmMsgStateChange6() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange6Ex", null);
	}
	/**
	 * Sends command 57 with a fixed connection id when logged on.
	 */
	public int doConfirmMsgStateChange6Ex() {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(12239);
			StructMessage retMessage = executeCommand(
					57, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	
	public void doConfirmMsgStateChange7() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange7Ex", null);
	}
	/**
	 * Sends command 67 with a fixed connection id when logged on.
	 */
	public int doConfirmMsgStateChange7Ex() {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(12243);
			StructMessage retMessage = executeCommand(
					67, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}
	
	
	
	public void doConfirmMsgStateChange8() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmMsgStateChange8Ex", null);
	}
	/**
	 * Sends command 62 with a fixed connection id when logged on.
	 */
	public int doConfirmMsgStateChange8Ex() {
		if (this.isLogon()) {
			struct_connection_id id = new struct_connection_id(13233);
			StructMessage retMessage = executeCommand(
					62, id);
			return retMessage.getError();
		} else { // 如果未登录，只刷新状态
			this.notifySrvStatusChange();
		}
		return 0;
	}

	public void doConfirmSysInfo() {
		MsgCenterManager.getInstance().threadFunction(this, "doConfirmSysInfoEx", null);
	}
	/**
	 * Unlike the other confirmations, there is no logon check: command 55 is always sent and
	 * listeners are always notified.
	 */
	public int doConfirmSysInfoEx() {
		struct_connection_id id = new struct_connection_id(12345);
		StructMessage retMessage = executeCommand(
				55, id);
		this.notifySrvStatusChange();
		return retMessage.getError();
	}
	//消息响应 end
}
