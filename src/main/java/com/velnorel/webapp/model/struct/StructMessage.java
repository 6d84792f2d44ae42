/*
 * Wraps a command header, an optional body structure and a host id. Writing emits the header and
 * then the body, skipping whichever is null; reading parses only the body, whose type cmdRecev
 * chooses from the header's clientCmd. So the header and setMinaClientService must be set before
 * read_object. The status methods all read the header's error number, where 0 means success.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.cmdrecev.InterfaceCmdRecev;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructMessage implements InterfaceDataStruct{
    private static Logger log=LoggerFactory.getLogger(StructMessage.class);

	public static final Integer msgHeaderLength=32;
	
	private struct_client_cmd_header msgHeader=new struct_client_cmd_header();
	private InterfaceDataStruct msgStruct;
	private String hostId;

	 /**
	  * Package-private lookup set by setMinaClientService; read_object throws NullPointerException
	  * if it was never set.
	  */
	 InterfaceCmdRecev cmdRecev;
	
	public StructMessage(){	
	}
	
	public StructMessage(struct_client_cmd_header msgHeader,String hostId) {	
		this.msgHeader=msgHeader;
		this.msgStruct=null;
		this.hostId=hostId;
	}
	
	public struct_client_cmd_header getMsgHeader() {
		return msgHeader;
	}
	public void setMsgHeader(struct_client_cmd_header msgHeader) {
		this.msgHeader = msgHeader;
	}
	public InterfaceDataStruct getMsgStruct() {
		return msgStruct;
	}
	
    public InterfaceDataStruct getObject() {
        return getMsgStruct();
    }

	public void setMsgStruct(InterfaceDataStruct msgStruct) {
		this.msgStruct = msgStruct;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	
	public boolean isSuccess(){
		// Success means an error number of exactly 0; isFailed is its negation.
		return 0==msgHeader.getErrorNo();
	}
	
	public boolean isFailed()
	{
		return 0!=msgHeader.getErrorNo();
	}
	
	public int getErrorCode(){
		return msgHeader.getErrorNo();
	}
	
	public int getError(){
		return msgHeader.getErrorNo();
	}
	public void setErrorCode(int errorNo){
		msgHeader.setErrorNo(errorNo);
	}
	
	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object tag) {
		// The header is not read here; it must already be filled so its clientCmd can select the
		// body type. An unknown command yields null and leaves the body bytes unread.
		Short clientCmd=msgHeader.clientCmd;
		this.msgStruct=cmdRecev.getObject(clientCmd.shortValue());
		if(this.msgStruct!=null)
		{
			this.msgStruct.read_object(server, in, tag);
		}
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object tag) {
		if(this.msgHeader!=null)
		{
			this.msgHeader.write_object(server, out, tag);
		}
		if(this.msgStruct!=null)
		{
			this.msgStruct.write_object(server, out, tag);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		// Requires both header and body to be set; a null in either throws NullPointerException.
		return this.msgHeader.sizeOf(server)+this.msgStruct.sizeOf(server);
	}
	public void setMinaClientService(InterfaceCmdRecev cmdRecev) {
		this.cmdRecev=cmdRecev;
	}

	public boolean isSuccessful()
	{
		return isSuccess();
	}
}
