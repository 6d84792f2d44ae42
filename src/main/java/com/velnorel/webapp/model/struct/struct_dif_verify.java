/*
 * Carries a connection id and whether DIF checking is used, as a fixed 4-byte record: a short, one
 * flag byte and one pad byte. write_object, read_object and sizeOf must agree on that layout, so a
 * field change means changing all three.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_dif_verify  implements InterfaceDataStruct{

	private short cnnId;     //连接Id
    private byte bUsed;      //是否使用dif校验
  
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
		out.writeShort(cnnId);		
		out.writeByte(bUsed);
		// The pad byte brings the record up to the 4 bytes that sizeOf reports.
		out.writePadBytes(1);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		
		cnnId = in.readShort();
		bUsed =  in.readByte();		
		in.skipBytes(1);
	}

	@Override
	public int sizeOf(InterfaceServer sock) {
		
		return 4;
	}
	
	public short getCnnId() {
		return cnnId; 
	}

	public void setCnnId(short cnnId) {
		this.cnnId = cnnId;
	}

	public boolean isUsed() {
		// Only a stored 1 counts as used, so any other byte read from input, such as 2, gives
		// false.
		return bUsed == 1 ? true : false;
	}

	public void setIsUsed(boolean isUsed) {
		this.bUsed = (byte) (isUsed == true ? 1 : 0);
	}
	
	// 复制 
    @Override 
    protected Object clone() throws CloneNotSupportedException { 
	 struct_dif_verify dif = new struct_dif_verify();
	 dif.setCnnId(this.cnnId);
	 dif.setIsUsed(isUsed());
         return dif; 
    } 
}
