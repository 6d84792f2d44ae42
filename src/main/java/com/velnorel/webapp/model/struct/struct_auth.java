/*
 * Builds the fixed 64-byte authentication block: a 32-byte code followed by eight ints for client
 * type, version numbers, build number, heartbeat settings and a reserved zero. The values are set
 * at construction or by set_heartbeat_param, and getBinaryData serializes them through
 * write_object.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.constance.RoseProduct;

public class struct_auth implements InterfaceDataStruct
{
	public struct_auth()
	{
		this(RoseProduct.PRCC_VERSION_MAJOR, RoseProduct.PRCC_VERSION_MINOR);
	}
	
	public struct_auth(int majorVersion, int minorVersion)
	{
		clientType = 1;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		// ORs 0x8000 into phaseVersion when RoseConst.isOemKorea is set, leaving its other bits
		// unchanged.
		phaseVersion = RoseConst.MIRRORHA_VERSION_COMMUNICATION_NO;
		buildNumber = RoseProduct.PRCC_BUILD_NUMBER;
		if(RoseConst.isOemKorea)
		{
			phaseVersion |= 0x8000;
		}
		hbInterval = 2; // default heartbeat interval
		hbMaxMissed = 30; // default number of missed heartbeats tolerated
		// Fills the code with 32 consecutive byte values starting at 65.
		for (int i = 0; i < 32; i++)
			auth[i] = (byte)(65 + i);
	}
	
	public int sizeOf(InterfaceServer server)
	{
		// 32 code bytes plus 8 ints of 4 bytes each: 32 + 32 = 64, matching write_object.
		return 64;
	}

	public byte[] get_auth_code()
	{
		return auth;
	}
	
	public void set_heartbeat_param(int hb_interval, int hb_max_missed)
	{
		hbInterval = hb_interval;
		hbMaxMissed = hb_max_missed;
	}
	
	public byte[] getBinaryData()
	{
		DataOutputBuff out = new DataOutputBuff();
		// write_object uses neither server nor tag, so nulls are passed.
		write_object(null, out, null);
		return out.getBinaryData();
	}
	
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object tag) {
	}
	
	/**
	 * The field order here is the wire order, and sizeOf assumes exactly these 64 bytes.
	 */
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object tag) {
		out.write(auth);
		out.writeInt(clientType);
		out.writeInt(majorVersion);
		out.writeInt(minorVersion);
		out.writeInt(phaseVersion);
		out.writeInt(buildNumber);
		out.writeInt(hbInterval);
		out.writeInt(hbMaxMissed);
		out.writeInt(reserved);
	}

	byte[] auth = new byte[32];
	int clientType;
	int majorVersion;
	int minorVersion;
	int phaseVersion;
	int buildNumber;
	int hbInterval;
	int hbMaxMissed;
	int reserved = 0;

}
