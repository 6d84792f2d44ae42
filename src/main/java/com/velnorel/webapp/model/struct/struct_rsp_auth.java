/*
 * Decodes a server's authentication reply. The reply is a 32-byte auth code, four ints, a 2-byte
 * version, 6 pad bytes, a 16-byte host id read with readUTFString, and a server name read with
 * readIOWCString. The getters then expose the parsed values, and is_auth_code_success checks a
 * caller's code against the one received. write_object writes nothing.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

public class struct_rsp_auth implements InterfaceDataStruct {
	 byte[] auth;//32 bytes
	 int rspAuth;//4 bytes
	 int serverType;//4 bytes
	 int suitMark;//4 bytes
	 int alignedBytes;//4 bytes
	 /**
	  * Stored as an int, but only 2 bytes are read into it.
	  */
	 int version;//short,2 bytes
	 String hostID;
	 String serverName;
	 @Override
	 public void write_object(InterfaceServer server, InterfaceDataOutput out,Object Tag) {
	 }
	@Override
 	public void read_object(InterfaceServer server, InterfaceDataInput in,Object Tag) {
 		auth=new byte[32];
 		in.readFully(auth);
 		rspAuth=in.readInt();
 		serverType=in.readInt();
 		suitMark=in.readInt();
 		alignedBytes=in.readInt();
 		version=in.readShort();
 		in.skipBytes(6);
 		hostID=in.readUTFString(16);
 		serverName=in.readIOWCString();
 		// A reply with a version newer than RoseConst.MIRRORHA_COMM_STRUCT_VER and a result of 0
 		// is treated as result 1.
 		if((version>RoseConst.MIRRORHA_COMM_STRUCT_VER)&&(0==rspAuth)){
			rspAuth=1;
 		}
 	}
	@Override
	public int sizeOf(InterfaceServer server) {
		// A fixed 88 bytes plus the size of serverName as computed by PRCCSocket.getUTFOutPutSize.
		return 88 + PRCCSocket.getUTFOutPutSize(serverName, true);
	}
	public byte[] getAuthCode(){
		return auth;
	}
	public boolean is_auth_code_success(byte[] input_auth_code){
		// Returns false for null or any length other than 32, then compares byte by byte and stops
		// at the first difference.
		if(input_auth_code==null||input_auth_code.length!=32) return false;
            for (int i = 0; i < 32; i++) {
                if(input_auth_code[i]!=auth[i]){
                	return false;
                }
            }
            return true;
	}
	public int get_auth_result(){
		return rspAuth;
	}
	public String get_server_name(){
		return serverName;
	}
	public int get_server_os_type(){
		return serverType;
	}
	public String get_hostid(){
		return hostID;
	}
	public int getCommunicationVersion(){
		return version;
	}
	public byte[] getBinaryData(){
		DataOutputBuff out = new DataOutputBuff();
		this.write_object(null, out, null);
		return out.getBinaryData();
	}

}
