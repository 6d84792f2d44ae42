/*
 * Saves and loads the web GUI's configuration as a plain-text file of bracketed sections and "key
 * = value" lines, plus a separate user properties file, both in a webc/etc directory under the
 * parent of the working directory. upload rewrites the whole file in a fixed section order:
 * authorization, servers, clusters, global list, then menu groups. loadConfig reads the same
 * sections back into a Config; each section reader reopens the file from the start and scans
 * forward to its own header. Results are integer bit flags joined with |, and loadConfig stops at
 * the first reader that returns any bits.
 */
package com.velnorel.webapp.util;

import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.GlobalConfig;
import com.velnorel.webapp.model.param_gui_cluster_config;
import com.velnorel.webapp.model.param_gui_server_config;
import com.velnorel.webapp.restfulController.NavMenuHostGroup;
import com.velnorel.webapp.restfulController.UserInfoCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigUtil {

	static final String WEB_ROOT_PATH = "webc";
	static final String CONFIG_FILE_PATH = "etc";
	/**
	 * The file names are used exactly as given and are joined to the directory built by the path
	 * helpers.
	 */
	static final String CONFIG_FILE_NAME	= "a018881f8fefba70a163172087b7f45c.conf";
	static final String GROUP_CONFIG_FILE_NAME	= "8c8b13c08716f963acad207baa18f349.conf";
	static final String USER_CONFIG_FILE_NAME	= "ee11cbb19052e40b07aac0ca060c23ee.conf";
	
	/**
	 * Both separators come from system properties, so built paths and written line endings follow
	 * the host platform.
	 */
	static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	/**
	 * writeServerSection encodes each password with this key and loadServerConfig decodes with it,
	 * so both sides must keep the same value or stored passwords can no longer be read back.
	 */
	private static final int CONFIG_ENCDOE_DECODE_KEY = 0x524F5345;
	
	/**
	 * Section headers are found with indexOf, so a header counts wherever it appears in a line,
	 * not only at its start.
	 */
	private static final String SECTION_AUTH_OPTIONS	= "[Autherization Options]";
	
	
	private static final String KEY_AUTH_USER_NAME		= "User Name";
	private static final String KEY_AUTH_COMPANY_NAME	= "Company Name";
	
	
	private static final String SECTION_GUI_OPTIONS		= "[GUI Options]";

	private static final String KEY_CONNECTION_STATUS_REFRESH_INTERVAL	= "Connection Status Refresh Interval";
	private static final String KEY_SERVER_RECONNECT_INTERVAL			= "Reconnect To Service Interval";
	private static final String KEY_GUI_SERVER_HEARTBEAT_TIMEOUT		= "Heartbeat Timeout";
	private static final String KEY_HELP_BROWSER_NAME					= "Help Browser Name";
	private static final String KEY_GUI_DEFAULT_LANGUAGE				= "Gui Default Language";
	private static final String KEY_GUI_ONLINE_LOG_DISPLAY				= "Online Log Display";
	private static final String KEY_GUI_ONLINE_LOG_COUNT				= "Online Log Count";
	private static final String KEY_GUI_VIEW_DETAILT_DISPLAY			= "View Detail Default Display";
	private static final String KEY_GUI_REAL_TIME_NOTIFY_SELECTED		= "Real-time Notification";
	
	private static final String KYE_GUI_CLUSTER_LIST_VIEW_SCALE			= "Cluster List View Scale";
	private static final String KYE_GUI_GROUP_LIST_VIEW_SCALE			= "Group List View Scale";
	private static final String KYE_GUI_SHOW_GROUP_NAME					= "Show Group Name";
	
	
	private static final String SECTION_SERVER_OPTIONS_REPLICATOR	= "[Replicator Servers]";
	private static final String SECTION_SERVER_OPTIONS_MIRROR		= "[Mirror Servers]";

	/**
	 * Server keys are matched by substring in loadServerConfig's else-if chain, so their order
	 * there decides which key wins when one line contains several names.
	 */
	private static final String KEY_SERVER_HOST_ID							= "HostID";
	private static final String KEY_SERVER_RECORDE_LOGON_INFOR		= "Server is Record Logon Info";
	
	private static final String KEY_SERVER_USER_TYPE				= "UserType";
	private static final String KEY_SERVER_USER_NAME				= "UserName";
	private static final String KEY_SERVER_PASSWORD					= "Password";
	private static final String KEY_SERVER_VIRTUAL_MACHINE          = "VirtualMachine";
	private static final String SECTION_GROUP_OPTIONS_REPLICATOR	= "[Replicator Groups]";

	private static final String KEY_GROUP_NAME				= "GroupName";
	private static final String KEY_GROUP_SRV_HOSTID_1	= "SrvHostId1";
	private static final String KEY_GROUP_SRV_HOSTID_2	= "SrvHostId2";
	private static final String KEY_GROUP_SRV_ONE_ALIGN     ="SrvOneAlign";
	private static final String KEY_SERVER_IP				= "IP";
	private static final String KEY_SERVER_PORT				= "Port";
	private static final String KEY_SERVER_IP_LIST			= "List";
	
	/**
	 * Joins the address list when writing and splits it when reading.
	 */
	private static final String REGEX_SERVER_IP						= ";";
	
	
	/**
	 * The writers hold these locks while walking the server and cluster lists.
	 */
	private static final Object servers_lock	= new Object();
	private static final Object groups_lock		= new Object();
	
	
	private static final String SECTION_CONFIG_TREE	= "[Configure Tree]";

	private static final String KEY_TREE_NODE_PARENT = "Parent = ";

	private static final String KEY_TREE_NODE_TYPE = "Type = ";
	
	
	/**
	 * Each group and each global entry is wrapped in a pair of identical marker lines, and each
	 * whole list in a pair of list markers.
	 */
	public static final String KEY_GROUP_CONF = "[MenuGroup]";     //配置Group
	public static final String KEY_GROUPLIST_CONF = "[MenuGroupList]";
	private static final String KEY_GLOBAL_LIST_CONFIG = "[GlobalList]";
	private static final String KEY_GLOBAL_CONFIG = "[Global]";

    /**
     * Error values are distinct powers of two so they can be combined; for example, a bad IP and a
     * bad port on the same scan give 2 | 4 = 6.
     */
    private static final int SERVER_NAME_FORM_ERROR = 1;
    private static final int SERVER_IP_FORM_ERROR = 2;
    private static final int SERVER_PORT_FORM_ERROR = 4;
    private static final int GUI_CONF_FILE_NONE = 8;
    private static final int GUI_CONF_FILE_READ_ERROR = 16;
    private static final int GROUP_GUID_FROM_ERROR = 32;


    /**
     * 根据用户配置。
     * @param userMap
     */
    public static int loadUserConf(Map<String, String> userMap) throws IOException {
    	// ret stays 0 unless the user file is newly created here and UserInfoCache.init returns
    	// something else.
    	int ret = 0;
    	// The cache learns the path before init runs, because init is only called when the file is
    	// new.
    	UserInfoCache.setUserConfPath(getUserConfFilePath());
    	File file = new File(getUserConfFilePath());
    	File mkdir = file.getParentFile();
    	if(!mkdir.exists())
    		 mkdir.mkdirs();
    	// A freshly created empty file is seeded by UserInfoCache.init; a nonzero result is
    	// returned with bit 1 added, so an init result of 16 returns 17.
    	if(!file.exists()) {
    		file.createNewFile();
    		 ret = UserInfoCache.init();
    	}
    	if(ret != 0)
    		return ret|= SERVER_NAME_FORM_ERROR;
    	BufferedReader br = new BufferedReader(new InputStreamReader( new FileInputStream(file), "utf-8"));
    	Properties	prop	= new Properties();
    	try {
    		// Properties.load parses the key/value lines; each pair is copied into userMap,
    		// replacing any entry already under the same key.
    		prop.load(br);
    		Iterator<Object> it = prop.keySet().iterator();    	
    		while (it.hasNext()) {    		
    			String key = (String) it.next();
    			String value = prop.getProperty(key);    		
    			userMap.put(key, value);
    		}
    	}catch(IOException e) {
    		e.printStackTrace();
    		return 0;
    	} finally {
    		br.close();
    	}
    	return 0;
    }
        
	
	/**
	 * 上传文件。
	 * @param conf
	 */
	public static int upload(Config conf) {
		int errno = 0;
		try {
			// FileOutputStream truncates the file, so every upload replaces the whole
			// configuration with the sections written below.
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(getFilePath()), "UTF-8");
			writeAuthSection(out, conf);			
			writeServerSection(out, conf.getServerList());
			writeClusterSection(out, conf.getClusterList());
			writeGlobalSection(out, conf.getGlobalCfgList());//写入全局配置信息
			writeGroupSection(out, conf.getGroupList());      //写入组配置
			out.close();
		} catch(IOException e) {
			// An IOException from any write step is reported as bit 1 (SERVER_NAME_FORM_ERROR).
			errno |= SERVER_NAME_FORM_ERROR;
		}
		return errno;
	}
	
	/**
	 * 读文件。
	 * @param conf Config对象，记录集群配置。
	 */
	public static int  loadConfig(Config conf) {
		// The readers append to the Config's lists without clearing them, so loading twice into
		// the same Config gives duplicate entries.
		int errno = 0;
		errno |= read_authorization(conf);
		if(errno != 0)
			return errno;
		errno |= loadServerConfig(conf.getServerList());
		if(errno != 0)
			return errno;
		errno |= loadClusterListConfig(conf.getClusterList());
		if(errno != 0)
			return errno;
		errno |= readGlobalConfig(conf.getGlobalCfgList());//读取全局配置信息
		if(errno != 0)
			return errno;
		errno |= readGroupConfig(conf.getGroupList());//读取组配置
		if(errno != 0)
			return errno;
		return errno;
	}

	private static int read_authorization(Config conf)
	{
		BufferedReader reader = null;
		int errcode = 0;
		try
		{
			reader = getReader(getFilePath());
			String line = "";
			// If the authorization header is missing, this loop consumes the whole file, the next
			// loop sees null at once, and nothing is set.
			while ((line = ReadLine(reader)) != null) {
				if (line.indexOf(SECTION_AUTH_OPTIONS) != -1)
					break;
			}
			while ((line = ReadLine(reader)) != null) {
				line = line.trim();
				// Blank lines and lines starting with '#' are skipped.
				if (line.length() == 0 || line.indexOf('#') == 0)
					continue;
				// The section ends at the next known header.
				if ((line.indexOf(SECTION_GUI_OPTIONS) != -1) || (line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1)
						|| (line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1)
						|| (line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1))
					break;
				
				
				// The value is everything after the first '='; without an '=' the index is -1, so
				// substring(0) returns the whole line.
				int index = line.indexOf("=");
				if (-1 != line.indexOf(KEY_AUTH_USER_NAME)) {
					String username = line.substring(index + 1);
					conf.setUsername(username.trim());
				}  else if(-1 != line.indexOf(KEY_AUTH_COMPANY_NAME)) {
					String companyname = line.substring(index + 1);
					conf.setCompanyname(companyname.trim());
				} 
			}
		} catch (Exception e) {
			// Any exception, including failure to open the file, becomes bit 16.
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} finally
		{
			closeReader(reader);
		}
		return errcode;
	}

	
	private static int readGroupConfig(List<NavMenuHostGroup> groupList) {
		BufferedReader reader = null;
		int errcode = 0;
		try
		{
			reader = getReader(getFilePath());
			// Consumes lines through the first [MenuGroupList] marker; writeGroupSection also
			// writes this marker after the last group, so the loop below stops there.
			boolean bool = skipToMenuGroupConfig(reader);
			if (bool) {
				// Lines are not trimmed here, so markers must begin in the first column to match
				// startsWith.
				for (String line = ReadLine(reader); null != line; line = ReadLine(reader)) {
					//[MenuGroup]    NavmenuHostGroup
					if (line.startsWith(KEY_GROUP_CONF)) {
						// NavMenuHostGroup.read continues on the same reader, so the next line
						// examined here is the first one it leaves unread.
						NavMenuHostGroup group = NavMenuHostGroup.read(reader);
						groupList.add(group);
					} else if (line.startsWith(KEY_GROUPLIST_CONF))
						break;
				}
			}
		} catch (Exception e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} finally{
			closeReader(reader);
		}
		return errcode;
	}
	private static int readGlobalConfig(List<GlobalConfig> globalCfgList) {
		BufferedReader reader = null;
		int errcode = 0;
		try {
			reader = getReader(getFilePath());
			// Consumes lines through the opening [GlobalList] marker; the closing marker that
			// writeGlobalSection writes ends the loop below.
			boolean bool = skipToGlobalConfig(reader);

			if (bool) {
				for (String line = ReadLine(reader); null != line; line = ReadLine(reader)) {
					if (line.startsWith(KEY_GLOBAL_CONFIG)) {
						GlobalConfig global = GlobalConfig.read(reader);
						globalCfgList.add(global);
					} else if (line.startsWith(KEY_GLOBAL_LIST_CONFIG)) {
						break;
					}
				}
			}
		} catch (Exception e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} finally {
			closeReader(reader);
		}
		return errcode;
	}

	/**
	 * Returns true once a line starting with [GlobalList] has been consumed, or false at end of
	 * file with nothing left to read.
	 */
	private static boolean  skipToGlobalConfig(BufferedReader br) throws Exception {
		for (String line = ReadLine(br); null != line; line = ReadLine(br)) {
			if(line.startsWith(KEY_GLOBAL_LIST_CONFIG)) {
				return true;
			}
		}
		return false;
	}
	
	
	private static boolean  skipToMenuGroupConfig(BufferedReader br) throws Exception {
		for (String line = ReadLine(br); null != line; line = ReadLine(br)) {
			if(line.startsWith(KEY_GROUPLIST_CONF)) {
				return true;
			}
		}
		return false;
	}
	


	private static int loadClusterListConfig(Vector<param_gui_cluster_config> clusterList)
	{
		// A cluster entry is kept only if all five flags are set, i.e. hasReadFlag == 0x1F.
		final int GROUP_READ_FLAG_GUID = 0x1;
		final int GROUP_READ_FLAG_NAME = 0x2;
		final int GROUP_READ_FLAG_SRV_HOSTID_1 = 0x4;
		final int GROUP_READ_FLAG_SRV_HOSTID_2 = 0x8;
		final int GROUP_READ_FLAG_SRV_ONE_ALIGN = 0x10;

		int hasReadFlag = 0;

		int errcode = 0;
		// Set once the first entry header is handled, so the completeness check does not run
		// before any entry exists.
		boolean hasBegan = false;
		try
		{
			BufferedReader in = getReader(getFilePath());
			param_gui_cluster_config cluConfig = null;
			String line;
			// 略过文件头生效之前的一些信息
			while ((line = ReadLine(in)) != null) {
				// Cluster entries start after the [Replicator Groups] header.
				if (line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1)
					break;
			}

			// *************************************************************************************************
			// 读取镜像群集的选项信息。
			// **************************************************************************************************
			while( (line = ReadLine(in)) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.indexOf('#') == 0)
					continue;
				// The section ends at any other known header, including [GlobalList].
				if ((line.indexOf(SECTION_GUI_OPTIONS) != -1) || (line.indexOf(SECTION_AUTH_OPTIONS) != -1)
						|| (line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1)
						|| (line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1)
						|| (line.indexOf(SECTION_CONFIG_TREE) != -1) || (line.indexOf(KEY_GLOBAL_LIST_CONFIG) != -1))
					break;
				// A bracketed line starts a new entry. First, the previous entry is removed if it
				// lacks any field; for example, flags 0x7 (GUID, name and SrvHostId1 only) are
				// missing 0x8, so that entry is dropped.
				if (line.indexOf('[') == 0)
				{
					// 填入新项目之前的删除策略
					if (hasBegan
							&& (((hasReadFlag & GROUP_READ_FLAG_GUID) == 0) || ((hasReadFlag & GROUP_READ_FLAG_NAME) == 0)
									|| ((hasReadFlag & GROUP_READ_FLAG_SRV_HOSTID_1) == 0)
									|| ((hasReadFlag & GROUP_READ_FLAG_SRV_HOSTID_2) == 0)
									|| ((hasReadFlag & GROUP_READ_FLAG_SRV_ONE_ALIGN) == 0)))
					{
						clusterList.remove(cluConfig);
					} else
					{
						hasBegan = true;
						hasReadFlag = 0;
					}
					// The GUID is the trimmed text between '[' and the last ']'; an empty GUID
					// such as "[ ]" adds bit 32 and no entry. A line with no ']' makes substring
					// throw, which the final catch-all absorbs, returning the bits set so far.
					if (line.substring(1, line.lastIndexOf(']')).trim().length() != 0) {
						cluConfig = new param_gui_cluster_config();
						cluConfig.setClusterGuidStr(line.substring(1, line.lastIndexOf(']')).trim());
						clusterList.add(cluConfig);
						hasReadFlag |= GROUP_READ_FLAG_GUID;
						continue;
					} else {
						errcode |= GROUP_GUID_FROM_ERROR;
					}
				}
				else if ((line.indexOf(KEY_GROUP_NAME) != -1)
						|| (line.indexOf(KEY_GROUP_NAME.toLowerCase()) != -1))
				{
					cluConfig.setClusterName(line.substring(line.indexOf('=') + 1).trim());
					hasReadFlag |= GROUP_READ_FLAG_NAME;
				}else if ((line.indexOf(KEY_GROUP_SRV_HOSTID_1) != -1)
						|| (line.indexOf(KEY_GROUP_SRV_HOSTID_1.toLowerCase()) != -1))
				{
					cluConfig.setSrvHostId1(line.substring(line.indexOf('=') + 1).trim());
					hasReadFlag |= GROUP_READ_FLAG_SRV_HOSTID_1;
				}else if ((line.indexOf(KEY_GROUP_SRV_HOSTID_2) != -1)
						|| (line.indexOf(KEY_GROUP_SRV_HOSTID_2.toLowerCase()) != -1))
				{
					cluConfig.setSrvHostId2(line.substring(line.indexOf('=') + 1).trim());
					hasReadFlag |= GROUP_READ_FLAG_SRV_HOSTID_2;
				}else if ((line.indexOf(KEY_GROUP_SRV_ONE_ALIGN) != -1)
							|| (line.indexOf(KEY_GROUP_SRV_ONE_ALIGN.toLowerCase()) != -1)){
					cluConfig.setSrvOneAlignStr(line.substring(line.indexOf('=') + 1).trim());
					hasReadFlag |= GROUP_READ_FLAG_SRV_ONE_ALIGN;
				}
				
			}
			// 最后一个群集项目同样适用删除策略
			if (hasBegan
					&& (((hasReadFlag & GROUP_READ_FLAG_GUID) == 0) || ((hasReadFlag & GROUP_READ_FLAG_NAME) == 0)
							|| ((hasReadFlag & GROUP_READ_FLAG_SRV_HOSTID_1) == 0)
							|| ((hasReadFlag & GROUP_READ_FLAG_SRV_HOSTID_2) == 0)
							|| ((hasReadFlag & GROUP_READ_FLAG_SRV_ONE_ALIGN) == 0)))
				clusterList.remove(cluConfig);
			in.close();
		} catch (FileNotFoundException e) {
			errcode |= GUI_CONF_FILE_NONE;
		} catch (IOException e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} catch (Exception e) {
		}
		return errcode;
	}

	private static int loadServerConfig(Vector<param_gui_server_config> serverList)
	{
		// dlt marks the current server as invalid because of a bad IP or port; hostIdNull stays
		// true until a HostID line is seen. Either one removes the entry when the next header or
		// the end of the section is reached.
		boolean dlt = false;
		boolean hostIdNull = false;
		int errcode = 0;
		try
		{
			BufferedReader in = getReader(getFilePath());
			param_gui_server_config mgc = null;
			String line;

			// Server entries start after whichever comes first of the replicator and mirror
			// headers.
			while ((line = ReadLine(in)) != null) {
				if (line.indexOf(SECTION_SERVER_OPTIONS_REPLICATOR) != -1 || line.indexOf(SECTION_SERVER_OPTIONS_MIRROR) != -1)
					break;
			}

			while ( (line = ReadLine(in)) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.indexOf('#') == 0)
					continue;
				if ((line.indexOf(SECTION_GUI_OPTIONS) != -1) || (line.indexOf(SECTION_AUTH_OPTIONS) != -1)
						|| (line.indexOf(SECTION_GROUP_OPTIONS_REPLICATOR) != -1)
						|| (line.indexOf(SECTION_CONFIG_TREE) != -1))
					break;
				if (line.indexOf('[') == 0)
				{
					// 上一个服务器配置无效或缺少HostID时将其删除
					if (dlt || hostIdNull)
						serverList.removeElement(mgc);

					dlt = false;
					hostIdNull = true;
					if (line.substring(1, line.lastIndexOf(']')).trim().length() != 0)
					{
						mgc = new param_gui_server_config();
						mgc.setServerName(line.substring(1, line.lastIndexOf(']')).trim());
						serverList.addElement(mgc);
						continue;
					} else {
						errcode |= SERVER_NAME_FORM_ERROR;
					}

				}
				else if ((line.indexOf(KEY_SERVER_RECORDE_LOGON_INFOR) != -1)
						|| (line.indexOf(KEY_SERVER_RECORDE_LOGON_INFOR.toLowerCase()) != -1))
				{
					// This key is tested before UserType, UserName and the rest, so a line
					// containing it is never read as another key.
					mgc.setRecordLogInfoState(line.substring(line.indexOf('=') + 1).trim());
				}else if (-1 != line.indexOf(KEY_SERVER_USER_TYPE))
				{
					// Byte.parseByte throws for non-numeric text or values outside -128..127; the
					// outer catch-all then ends the whole scan.
					mgc.setUserType(Byte.parseByte(line.substring(line.indexOf('=') + 1).trim()));
					continue;
				}
				else if ((line.indexOf(KEY_SERVER_USER_NAME) != -1)
						|| (line.indexOf(KEY_SERVER_USER_NAME.toLowerCase()) != -1))
				{
					mgc.setUserName(line.substring(line.indexOf('=') + 1).trim());
					continue;
				}
				else if ((line.indexOf(KEY_SERVER_PASSWORD) != -1)
						|| (line.indexOf(KEY_SERVER_PASSWORD.toLowerCase()) != -1))
				{
					// Reverses the writer: Base64-decode the stored text, then decode it with
					// CONFIG_ENCDOE_DECODE_KEY.
					mgc.setPassword(com.velnorel.webapp.util.RoseTools.decode(CONFIG_ENCDOE_DECODE_KEY,
							RoseTools.decodeBase64(line.substring(line.indexOf('=') + 1).trim())));
					continue;
				}
				else if ((line.indexOf(KEY_SERVER_HOST_ID) != -1)
						|| (line.indexOf(KEY_SERVER_HOST_ID.toLowerCase()) != -1))
				{
					mgc.setHostID(line.substring(line.indexOf('=') + 1).trim());
					hostIdNull = false;
					continue;
				}else if(-1 != line.indexOf(KEY_SERVER_VIRTUAL_MACHINE)){
					mgc.setVirtualMachine(line.substring(line.indexOf('=') + 1).trim());
					continue;
				}
				else if (line.startsWith(KEY_SERVER_IP)
						|| line.startsWith(KEY_SERVER_IP.toLowerCase()))
				{
					if (RoseTools.isValidIpv4String(line.substring(line.indexOf('=') + 1).trim())
							|| RoseTools.isIPV6(line.substring(line.indexOf('=') + 1).trim())) {
						mgc.setServerIP(line.substring(line.indexOf('=') + 1).trim());
					} else {
						dlt = true;
						errcode |= SERVER_IP_FORM_ERROR;
					}
						
					continue;
				}
				else if (line.startsWith(KEY_SERVER_PORT))
				{
					int value;

					try
					{
						value = Integer.parseInt(line.substring(line.indexOf('=') + 1).trim());

						// Only ports 1025 to 65534 are accepted; 1024 or 65535 sets bit 4 and
						// removes the entry.
						if (value <= 1024 || value >= 65535)
						{
							dlt = true;
							errcode |= SERVER_PORT_FORM_ERROR;
							continue;
						}

						mgc.setServerPort(value);
					} catch (NumberFormatException e) {
						dlt = true;
						errcode |= SERVER_PORT_FORM_ERROR;
						continue;
					}
				}
				else if(line.startsWith(KEY_SERVER_IP_LIST)){
					String ips = line.substring(line.indexOf('=') + 1).trim();
					// The List value is split on ';' into the address array; a value that
					// RoseString.isNull accepts leaves the array unchanged.
					if(!RoseString.isNull(ips)){
						mgc.setIpArray(ips.split(REGEX_SERVER_IP));
					}
				}

			}
			// 最后一个服务器配置无效或缺少HostID时同样将其删除
			if (dlt || hostIdNull)
				serverList.removeElement(mgc);
			in.close();
		} catch (FileNotFoundException e) {
			errcode |= GUI_CONF_FILE_NONE;
		} catch (IOException e) {
			errcode |= GUI_CONF_FILE_READ_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errcode;
	}

	/**
	 * @param out
	 * @param groupList
	 * @throws IOException
	 */
	private static void writeGroupSection(OutputStreamWriter out, List<NavMenuHostGroup> groupList) throws IOException {
		// The list markers bracket all groups and the group markers bracket each one, which is the
		// layout readGroupConfig and skipToMenuGroupConfig scan for.
		WriteLine(out, KEY_GROUPLIST_CONF);
		for (NavMenuHostGroup group : groupList) {
			WriteLine(out, KEY_GROUP_CONF);
			group.write(out);
			WriteLine(out, KEY_GROUP_CONF);
		}
		WriteLine(out, KEY_GROUPLIST_CONF);
	}
	/**
	 * @param out
	 * @param globalCfgList
	 * @throws IOException
	 */
	private static void writeGlobalSection(OutputStreamWriter out, List<GlobalConfig> globalCfgList) throws IOException {
		WriteLine(out, KEY_GLOBAL_LIST_CONFIG);
		for (GlobalConfig globalCfg : globalCfgList)
		{
			WriteLine(out, KEY_GLOBAL_CONFIG);
			globalCfg.write(out);
			WriteLine(out, KEY_GLOBAL_CONFIG);
		}
		WriteLine(out, KEY_GLOBAL_LIST_CONFIG);
	}

	
	
	private static void writeClusterSection(OutputStreamWriter out, Vector<param_gui_cluster_config> clusterList)
			throws IOException {
		// Each cluster is written as "[guid]" followed by its four keys, so a fully written entry
		// reaches all five flags when loaded again.
		WriteLine(out, SECTION_GROUP_OPTIONS_REPLICATOR); // 镜像群集信息
		synchronized (groups_lock)
		{
			for (param_gui_cluster_config cluCfg : clusterList)
			{
				WriteLine(out, "[" + cluCfg.getClusterGuidStr() + "]");
				writeValue(out, KEY_GROUP_NAME, cluCfg.getClusterName());
				writeValue(out, KEY_GROUP_SRV_HOSTID_1, cluCfg.getSrvHostId1());
				writeValue(out, KEY_GROUP_SRV_HOSTID_2, cluCfg.getSrvHostId2());
				writeValue(out,KEY_GROUP_SRV_ONE_ALIGN, cluCfg.getSrvOneAlignStr());
			}
		}
	}

	private static void writeAuthSection(OutputStreamWriter out, Config conf) throws IOException
	{
		WriteLine(out, SECTION_AUTH_OPTIONS);
		writeValue(out, KEY_AUTH_USER_NAME, conf.getUsername());
		writeValue(out, KEY_AUTH_COMPANY_NAME, conf.getCompanyname());
	}
	
	private static void writeServerSection(OutputStreamWriter out, Vector<param_gui_server_config> serverList)
			throws IOException {
		// Only the replicator header is written; the reader accepts either header.
		WriteLine(out, SECTION_SERVER_OPTIONS_REPLICATOR);
		synchronized (servers_lock)
		{
			for (param_gui_server_config gsc : serverList)
			{
				WriteLine(out, "[" + gsc.getServerName() + "]");
				writeValue(out, KEY_SERVER_RECORDE_LOGON_INFOR, gsc.getRecordLogonInfoString());
				writeValue(out, KEY_SERVER_USER_TYPE, gsc.getUserType());
				writeValue(out, KEY_SERVER_USER_NAME, gsc.getUserName());
				// The password is encoded with the fixed key and then Base64, the reverse of the
				// decode in loadServerConfig.
				writeValue(out, KEY_SERVER_PASSWORD, RoseTools.encodeBase64(com.velnorel.webapp.util.RoseTools.encode(
						CONFIG_ENCDOE_DECODE_KEY, gsc.getPassword())));
				writeValue(out, KEY_SERVER_HOST_ID, gsc.getHostID());
				writeValue(out, KEY_SERVER_VIRTUAL_MACHINE, gsc.getVirtualMachine());
				writeValue(out, KEY_SERVER_IP, gsc.getServerIP());
				writeValue(out, KEY_SERVER_PORT, gsc.getServerPort());
				
				String ips = "";
				String[] ipList = gsc.getIpArray();
				if(null != ipList) {
					int size = ipList.length;
					for (int index = 0; index < size; ++index) {
						ips += ipList[index];
						if(index != size-1){
							ips += REGEX_SERVER_IP;
						}
					}
				}
				writeValue(out, KEY_SERVER_IP_LIST, ips);
			}
		}
	}
	
	/**
	 * 得到日志导出文件路径。
	 * */
	public static String getLogFilePath() {
		// The directory is the working directory's parent plus webc/etc. The name is
		// "logExport.log" followed by the current time in milliseconds, so every call gives a new
		// file name.
		String currPath = (new File("")).getAbsolutePath();
		File parent = (new File(currPath)).getParentFile();
		String path = parent.getPath() + FILE_SEPARATOR + WEB_ROOT_PATH 
				+ FILE_SEPARATOR +  CONFIG_FILE_PATH+FILE_SEPARATOR;
		String fileName =  path + "logExport.log" + System.currentTimeMillis();
		return fileName;
	}
	
	private static String getFilePath() {
		String currPath = (new File("")).getAbsolutePath();
		File parent = (new File(currPath)).getParentFile();
		String path = parent.getPath() + FILE_SEPARATOR + WEB_ROOT_PATH 
				+ FILE_SEPARATOR +  CONFIG_FILE_PATH+FILE_SEPARATOR;
		String fileName =  path + CONFIG_FILE_NAME;
		return fileName;
	}
	
	
	private static String getUserConfFilePath() {
		String currPath = (new File("")).getAbsolutePath();
		File parent = (new File(currPath)).getParentFile();
		String path = parent.getPath() + FILE_SEPARATOR + WEB_ROOT_PATH 
				+ FILE_SEPARATOR +  CONFIG_FILE_PATH+FILE_SEPARATOR;
		String fileName =  path + USER_CONFIG_FILE_NAME;
		return fileName;
	}
	
	/**
	 * A missing file and its parent directories are created first, so a first run reads an empty
	 * file instead of failing; if creation fails, the error is printed and FileInputStream then
	 * throws.
	 */
	private static BufferedReader getReader(String fileName) throws Exception {
		File file = new File(fileName);
		// 如果文件不存在，则先创建上级目录
		if(!file.exists()) {
			try {
				File parent = file.getParentFile();
				if(!parent.exists()) {
					parent.mkdirs();
				}
				file.createNewFile();
				}
			catch(IOException e) {
				e.printStackTrace();}
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader( new FileInputStream(file), "UTF-8"));
		return reader;
	}
	
	 /**
	  * Returns null at end of stream, which ends every read loop in this class.
	  */
	 public static String ReadLine(BufferedReader br) throws Exception
	{
		String string = br.readLine();
	    return string;
	}
	/**
	 * Writes "key = value"; readers take the text after the first '=' and trim it, so the spaces
	 * are dropped. A null String is written as the text "null".
	 */
	public static void writeValue(OutputStreamWriter out, String key, String value) throws IOException
	{
		WriteLine(out, key + " = " + value);
	}

	public static void writeValue(OutputStreamWriter out, String key, int value) throws IOException
	{
		WriteLine(out, key + " = " + value);
	}

	public static void WriteLine(OutputStreamWriter bw,String string) throws IOException
	{
		
		// Every line ends with the platform's line separator.
		bw.write(string+LINE_SEPARATOR);
	}
	
	private static void closeReader(BufferedReader reader) {
		// A null reader is ignored, so callers can close in finally even when opening failed.
		if(null == reader) return;
		try {
			 reader.close(); 
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
}
