/*
 * Holds a resource alias list that travels on the wire as one divider-separated string, and keeps
 * a parsed list of its entries in step with that string. read_object and setAliasName both set the
 * raw string and its length, then call adjustAliasName to rebuild the list. write_object and
 * sizeOf use only the raw string and its length.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseString;

import java.util.Vector;

/**
 * 
 * 资源集的网络信息结构
 * 
 */
public class StructResAlias implements InterfaceDataStruct {
	public static final String DIVIDE_FLAG = ";";

	private short nameLen;
	private String AliasName = "";
	private Vector<String> AliasVec = new Vector<String>();

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Eight header bytes, which are the length short plus the six pad bytes written by
		// write_object, followed by the encoded name.
		return 8 + StructsUtil.getANSIOutPutSize(AliasName, true);
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object tag) {
		out.writeShort(nameLen);
		out.writePadBytes(6);
		out.writeANSIString(AliasName);
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object tag) {
		nameLen = in.readShort();
		in.skipBytes(6);
		AliasName = in.readANSIString(nameLen);

		adjustAliasName();
	}

	public void setAliasName(String name) {
		this.AliasName = name;
		// Counts bytes in the platform default charset, plus one for the terminator; an empty name
		// gives 0.
		nameLen = (short) (RoseString.isNull(AliasName) ? 0 : AliasName.getBytes().length + 1);
		
		adjustAliasName();
	}
	
	public Vector<String> getAliasNameVec() {
		// Returns a copy, so callers cannot change the parsed list.
		return new Vector<String>(AliasVec);
	}
	
	private void adjustAliasName(){
		AliasVec.clear();
		if (AliasVec == null)
			AliasVec = new Vector<String>(0, 1);

		// Appending the divider makes the last entry end in one too, so each pass cuts off exactly
		// one entry. "a; b;;c" yields a and b and c, and the empty middle piece is left out when
		// RoseString.isNull reports it empty.
		String temp = AliasName + DIVIDE_FLAG;
		while (!RoseString.isNull(temp)) {
			int index = temp.indexOf(DIVIDE_FLAG);
			String subtemp = temp.substring(0, index);
			if (!RoseString.isNull(subtemp)) {
				// Remove space here
				subtemp = subtemp.trim();
				AliasVec.add(subtemp);
			}
			temp = temp.substring(index + 1);
		}
	}

	public String getAliasName() {
		// Rebuilds the string from the parsed list, with each entry followed by the divider.
		// ["a","b"] gives "a;b;", and an empty list gives null. The stored name is kept.
		String name = null;
		for (int i = 0; i < AliasVec.size(); i++) {
			if (name == null) {
				name = AliasVec.get(i) + DIVIDE_FLAG;
			} else {
				name = name + AliasVec.get(i) + DIVIDE_FLAG;
			}
		}
		return name;
	}
	
	public boolean equals(Object obj){
		if(null != obj && obj instanceof StructResAlias){
			StructResAlias o = (StructResAlias) obj;
			return RoseString.isEqual(AliasName, o.AliasName, true);
		}
		return false;
	}
}
