/*
 * Read-only record holding one int license check result. write_object emits nothing, while sizeOf
 * reports the 4 bytes that are read.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

/**
 * 许可验证状态
 */
public class struct_license_state implements InterfaceDataStruct{
	
	private int licenseState; // LICENSE_INVALIDATE 代表当前LICENSE验证不通过
														   // 0 代表当前LICENSE验证通过
	
	public boolean isValideLicense() {
		
		// Any nonzero value counts as a failed check, not only the invalid code.
		return (licenseState == 0);
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		licenseState = in.readInt();
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		
		return 4;
	}

}
