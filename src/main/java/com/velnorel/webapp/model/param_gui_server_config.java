package com.velnorel.webapp.model;

import com.velnorel.webapp.util.RoseString;

/**
 * Connection target and remembered logon details for one server.
 */
public class param_gui_server_config {
	
	private String serverName = null;
	private boolean recordLogInfo = false;
	private boolean isVirtualMachine = false;
	
	private String userName = "";  ///< user name 
	private String password = "";  ///< password.
	private byte userType = (byte) 0;    ///< user type.
	
	private String HostID = null;		///< the specific identifier for each host
	private String  serverIP = null;
	/**
	 * Port used when the no-argument constructor is used.
	 */
	private int serverPort = (int)7330;
	
	private String[] ipArray = null;
	
	public param_gui_server_config(){
		
	}
	public param_gui_server_config( String name, String hostId, String ip, int port ){
		this.serverName = name;
		this.HostID =  hostId;
		this.serverIP = ip;
		this.serverPort = port;
	}

	/**
	 *  @brief Set the server name
	 *  @param name give the server name
	 */
	public void setServerName( String name ){
		// A null name is ignored and the previous one kept.
		if( name != null )
			this.serverName = name;
	}
	
	/**
	 * @brief set the hostID
	 */
	public void setHostID( String hostId ){
		this.HostID = hostId;
	}
	/**
	 * @brief get the server host ID
	 */
	public String getHostID(){
		return this.HostID;
	}

	/**
	 * @brief get the server name
	 * @return  the server name
	 */
	public String getServerName(){
		return this.serverName;
	}

	/**
	 * @brief set the server ip
	 */
	public void setServerIP( String ip ){
		// A null ip is ignored and the previous one kept.
		if( ip != null )
			this.serverIP = ip;
	}

	/**
	 *  @brief get current server IP address
	 */
	public String getServerIP(){
		return serverIP;
	}

	/**
	 * @brief set server port
	 */
	public void setServerPort( int port ){
		this.serverPort = port;
	}

	/**
	 * @brief get Current server port
	 */
	public int getServerPort(){
		return this.serverPort;
	}

	/**
	 * @brief whether the given host ID (ignoring case) is this server's
	 */
	public boolean isThis( String hostID ){

		// A null on either side never matches; otherwise the comparison ignores case.
		if( HostID == null||hostID == null )
			return false;

		return (  this.HostID.equalsIgnoreCase(hostID) );
	}

	/**
	 * @brief i Record Log informations
	 */
	public boolean isRecordLogonInfo(){
		return this.recordLogInfo;
	}
	public String getRecordLogonInfoString(){
		return this.recordLogInfo?"Yes":"No";
	}
	/**
	 * @brief is a virtual machine
	 */
	public boolean isVirtualMachine(){
		return this.isVirtualMachine;
	}
	public String getVirtualMachine(){
		return this.isVirtualMachine?"TRUE":"FALSE";
	}
	public void setVirtualMachine( boolean isVirtual){
		this.isVirtualMachine = isVirtual;
	}
	public void setVirtualMachine(String virtualMachine) {
		// Reads the same "TRUE" text that getVirtualMachine writes.
		this.isVirtualMachine = RoseString.isEqual("TRUE", virtualMachine, true);
	}
	/**
	 * @brief set record state
	 * @param string "Yes" to record the logon info
	 */
	public void setRecordLogInfoState( String string ){
		// Only the exact text "Yes" turns recording on. A null argument throws.
		this.recordLogInfo = string.equals("Yes")? true : false;
	}
	/**
	 * @brief set logon Info
	 */
	public void setLogonInfo( String username, String pass, byte userType ){

		this.userName = username;
		this.password = pass;
		this.userType = userType;
		// Storing credentials always turns logon recording on; clearLogonInfo resets all four
		// fields.
		this.recordLogInfo = true;
	}

	/**
	 * @brief clear the logon information.
	 */
	public void clearLogonInfo()
	{
		this.userName = "";
		this.password = "";
		this.userType = (byte)0;
		this.recordLogInfo = false;
	}
	
	/**
	 * set the user Type;
	 */
	public void setUserType( byte type ){
		this.userType = type;
	}
	/**
	 * get the user type.
	 */
	public byte getUserType(){
		return this.userType;
	}

	public String getUserName(){
		return this.userName;
	}

	public void setUserName( String string )
	{
		this.userName = string;
	}

	public void setPassword( String string )
	{
		this.password = string;
	}

	public String getPassword()
	{
		return this.password;
	}

	public String[] getIpArray() {
		return ipArray;
	}
	public void setIpArray(String[] ipArray) {
		this.ipArray = ipArray;
	}
	/**
	 * @brief is support for cluster view.
	 */
	public boolean isSupportClusterView()
	{
		// Always true; nothing about this server is checked.
		return true;
	}

	/**
	 * @brief is support for global view.
	 */
	public boolean isSupportGlobalView()
	{
		return true;
	}


}
