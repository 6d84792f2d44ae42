/*
 * Describes one application's authentication needs: a type code, eight packed authentication
 * words, 36 reserved bytes, then the appName and appAuthDemo strings. The type constants with
 * getAppName turn a type code into a label. The AUTH_BIT_ constants with getAuthUnit pick 2-bit
 * fields out of an authentication word. read_object allocates a fresh eight-entry array, while
 * write_object expects appAuthTypeCode to already hold at least eight entries.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

/**
 * <h1>APP认证信息</h1>
 * 
 */
public class struct_app_auth_info implements InterfaceDataStruct {
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) {
		out.writeInt(this.appTypeCode);
		// Exactly eight words are always written, matching the fixed count read back in
		// read_object.
		for (int i = 0; i < 8; i++) {
			out.writeInt(appAuthTypeCode[i]);

		}
		out.writePadBytes(36);
		out.writeIOWCString(this.appName);
		out.writeIOWCString(this.appAuthDemo);

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		this.appTypeCode = in.readInt();
		this.appAuthTypeCode = new int[8];
		for (int i = 0; i < 8; i++) {
			appAuthTypeCode[i] = in.readInt();
		}
		in.skipBytes(36);
		this.appName = in.readIOWCString();
		this.appAuthDemo = in.readIOWCString();
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		// 4 bytes for the type code, 32 for the eight authentication ints and 36 for the padding,
		// before the two strings.
		int size = 4 + 32 + 36;
		return size + PRCCSocket.getIOWCStringOutputSize(appName, true) + PRCCSocket.getIOWCStringOutputSize(appAuthDemo, true);
	}

	/**
	 * 0 NFS 1 Oracle 2 Informix 3 Sybase 4 www 5 Userdefine 6 Sql 7 iis 8
	 * exchange 9 iis+sql server
	 */
	public static final int NFS = 0,
		ORACLE = 1,
		INFORMIX = 2,
		SYBASE = 3,
		WWW = 4,
		USERDEF = 5,
		SQL_SERVER = 6,
		IIS = 7,
		EXCHANGE = 8,
		IIS_MSSQL = 9;

	/**
	 * Codes without a case, USERDEF among them, fall through to a null result, so callers must
	 * handle null.
	 */
	public static String getAppName(int type) {
		switch (type) {
			case NFS:
				return "NFS";
			case ORACLE:
				return "Oracle";
			case INFORMIX:
				return "Informix";
			case SYBASE:
				return "Sybase";
			case WWW:
				return "www";
			case SQL_SERVER:
				return "SQL Server";
			case IIS:
				return "IIS";
			case EXCHANGE:
				return "Exchange";
			case IIS_MSSQL:
				return "IIS_MSSQL";
		}
		return null;
	}

	/**
	 * 0 用户名 1 密码 2 使用应用自身的认证串 3 使用WINDOWS 设置的服务依赖项
	 */
	public static final int AUTH_BIT_USERNAME = 0,
		AUTH_BIT_PASSWORD = 1,
		AUTH_BIT_FROM_APP_SELF = 2,
		AUTH_BIT_FROM_WINDOWS = 3,
		AUTH_BIT_INSTANCE_NAME = 7,
		AUTH_BIT_REPLICATOR_DEFINE = 15,
		AUTH_BIT_NO_PARAMETERS = -1;

	/**
	 * 获取2倍偏移位值.
	 */
	public static int getAuthUnit(int auth_code, int auth_bit) {
		// Each field is two bits wide at bit position auth_bit*2; for example, auth_code 13
		// (binary 1101) with AUTH_BIT_PASSWORD shifts right by 2 to 3, and masking keeps 3.
		return (auth_code >> (auth_bit * 2)) & 0x03;
	}

	/**
	 * 检测当前指定的自动认证是否有认证的必要参数.
	 */
	public boolean isNeedAuthApp() {
		// Only the first authentication word is tested, against the -1 sentinel; the array must
		// have been set by read_object or setAppAuthTypeCode first.
		return appAuthTypeCode[0] != AUTH_BIT_NO_PARAMETERS;
	}

	int appTypeCode;
	/**
	 * 按位-用AUTH_BIT_ 表示, 为 2 bit位表示.
	 *
	 */
	int appAuthTypeCode[];
	byte[] reserved1;
	String appName;
	String appAuthDemo;

	public void setAppTypeCode(int appType) {
		this.appTypeCode = appType;
	}

	public void setAppAuthTypeCode(int[] appAuthType) {
		// The given array is stored as the field itself, so later changes the caller makes to it
		// show up here.
		this.appAuthTypeCode = appAuthType;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getAppTypeCode() {
		return appTypeCode;
	}

	public int[] getAppAuthTypeCode() {
		return appAuthTypeCode;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppAuthDemo() {
		return appAuthDemo;
	}

}
