/*
 * Holds a login request and the server's reply to it. write_object sends the type byte, seven pad
 * bytes, then the user name and password as IOWC strings, and sizeOf adds up the same pieces.
 * read_object instead reads a 16-byte reply of result, logon error type and license code. The
 * getters interpret those reply values, and reset clears request and reply fields for reuse.
 */
package com.velnorel.webapp.model.struct;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_client_login implements InterfaceDataStruct
{
    public static final int LICENSE_VALID = 0;
    public static final int LICENSE_INVALID          = 1;

    public static final int TYPE_SUCC = 0;
	/**
	 * Each progress constant is a single distinct bit, so several can be OR-ed into one mask; the
	 * finished mask sits above the highest load bit, 0x400.
	 */
	public static final int PROGRESS_FINISHED_MASK                	= 0x10000;
	public static final int PROGRESS_LOAD_CONNECTION_SOURCE_STATUS  = 0x01;
	public static final int PROGRESS_LOAD_CONNECTION_TARGET_STATUS  = 0x02;
	public static final int PROGRESS_LOAD_SOURCE_DATASET            = 0x04;
	public static final int PROGRESS_LOAD_TARGET_DATASET            = 0x08;
	public static final int PROGRESS_LOAD_HA_GROUP_INFO             = 0x10;
	public static final int PROGRESS_LOAD_HA_PATH_INFO              = 0x20;
	public static final int PROGRESS_LOAD_HA_JOB_INFO               = 0x40;
	public static final int PROGRESS_LOAD_HA_STATUS_INFO            = 0x80;
	public static final int PROGRESS_LOAD_NT_SERVICE_INFO           = 0x100;
	public static final int PROGRESS_LOAD_HA_SYS_INFO				= 0x200;
	public static final int PROGRESS_LOAD_ARBITRAL_DISK_LIST		= 0x400;

	public static final int TYPE_SELF = 0;
    public static final int TYPE_SYS = 1;

    private String Username = "";
    private String Passwd = ""; 
    private byte   type = TYPE_SELF;
    private int result = 0;
    private int logonErrorType;
    @Expose
    private int aboutLicense = LICENSE_VALID;

    private Object ExecuteSource = null;
    private boolean needCheckLicense = true;

    /**
     * Changed only through setErrorType and reset; read_object does not touch it.
     */
    private int errorType = TYPE_SUCC; //error type 0,not error; 1: username is empty; 2: password is empty

    private boolean needDisplayInfo = false;

    public struct_client_login() {}

    public struct_client_login(byte[] by)
    {
        DataInputBuff in = new DataInputBuff(by);
        // Parses the bytes as a reply, so only result, logonErrorType and aboutLicense are filled;
        // the name and password keep their empty defaults.
        read_object(null, in, null);
    }

    /**
     * Leaves type and logonErrorType unchanged, and sets the name and password to null rather than
     * to the empty-string defaults.
     */
    public void reset() {
    	this.Username = null;
    	this.Passwd = null;
    	this.result = 0;
    	this.aboutLicense = LICENSE_VALID;
    	this.ExecuteSource = null;
    	this.needCheckLicense = true;
    	this.errorType = 0;
    	this.needDisplayInfo = false;
    }

    @Override
    public int sizeOf(InterfaceServer sock)
    {
        // One type byte plus seven padding bytes, as in write_object; both strings are sized with
        // the same true flag.
        int size = 1 + 7;
        size += PRCCSocket.getIOWCStringOutputSize(Username, true)
              + PRCCSocket.getIOWCStringOutputSize(Passwd, true);

        return size;
    }

    @Override
    public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag)
    {
        out.writeByte(type);
        out.writePadBytes(7);
        out.writeIOWCString(Username);
        out.writeIOWCString(Passwd);
    }
    
    public void setType(byte type) {
    	this.type = type;
    }
    
    public byte getType() {
    	return this.type;
    }

    @Override
    public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag)
    {
        // The reply layout differs from the request: three ints followed by four skipped bytes, 16
        // bytes in all.
        result = in.readInt();
        logonErrorType = in.readInt();
        aboutLicense = in.readInt();
        in.skipBytes(4);
    }

    public void setErrorType(int type){
    	errorType = type;
    }
    public int getErrorType(){
    	return errorType;
    }

    public int getLogonErrType()
    { return logonErrorType; }

    /**
     * @param name the Username to set
     */
    public void setUsername(String name)
    { Username = name; }

    /**
     * @param pswd the Passwd to set
     */
    public void setPassword(String pswd)
    { Passwd = pswd; }
    public void setResult(int logonLevel) {
    	result = logonLevel;
    }
    public int getResult() {
    	return result;
    }
    
    /**
     * Any nonzero result counts as success; isLogonAdmin narrows this to a result of 2.
     */
    public boolean isLogonSuccess() {
        return result != 0;
    }

    /**
     * @return the Username
     */
    public String getUserName()
    {  return Username; }

    /**
     * @return the Passwd
     */
    public String getPassword()
    { return Passwd; }

    /**
     * Only LICENSE_VALID passes; LICENSE_INVALID and the codes tested by the two expiry checks all
     * return false here.
     */
    public boolean isValidLicense()
    {  return aboutLicense == LICENSE_VALID;  }

    public boolean isLicenseExpired() {
    	return aboutLicense == 521;
    }

	public boolean isDemoLicenseExpired() {
		return (aboutLicense == 522);
	}

    public boolean isLogonAdmin() {
        return (result == 2);
    }

    public void setSource(Object obj) {
        ExecuteSource = obj;
    }

    public Object getSource() {
        return ExecuteSource;
    }

    public void setNeedCheckLicense(boolean needCheck)
    { this.needCheckLicense = needCheck; }

    public boolean isNeedCheckLicense()
    { return needCheckLicense; }

    public void setNeedDisplayInfo(boolean flag)
    { needDisplayInfo = flag; }

    public boolean isNeedDisplayInfo()
    { return needDisplayInfo; }

    /**
    * @param newVal "true" is valid license
    */
    public void setLicenseState(boolean newVal)
    { aboutLicense = (newVal ? LICENSE_VALID :  LICENSE_INVALID); }

    /**
     * Serializes only the request side, through write_object.
     */
    public byte[] getBinaryData()
    {
        DataOutputBuff out = new DataOutputBuff();
        write_object(null, out, null);
        return out.getBinaryData();
    }

}
