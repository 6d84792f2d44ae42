/*
 * Describes a dataset snapshot job and moves it to and from the wire. A byte mode, a short source
 * connection id, a byte start flag and four pad bytes form an 8-byte header. The destination path
 * string follows, then a rule list that serializes itself. read_object and write_object keep this
 * same order.
 */
package com.velnorel.webapp.model.struct.snapshot;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.StructsUtil;

public class struct_snapshot_dataset  implements InterfaceDataStruct 
{
	private byte mode;
	private short srcCnnId;
	private byte startCnnWhenFinished;
	private String destPath = new String();
	private MR_DataSetRuleList mapRule = new MR_DataSetRuleList();
	
	/**
	 * Mode values meant for setMode; they are declared as int, so callers cast them to byte.
	 */
	public static int MODE_SNAPSHOT_INVALID = -1;
	public static int MODE_SNAPSHOT_FULL_MIRROR = 0;
	public static int MODE_SNAPSHOT_FILE_ATTRIBUTE = 1;
	public static int MODE_SNAPSHOT_FILE_CONTENT = 2;

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object tag) 
	{
		mode = in.readByte();
		srcCnnId = in.readShort();
		startCnnWhenFinished = in.readByte();
		// 1 + 2 + 1 bytes have been read, and these 4 pad bytes complete the 8-byte header.
		in.skipBytes(4);
		
	    destPath = in.readIOWCString();
	    
	    this.mapRule.read_object(server, in, tag);
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		// Starts from the fixed 8-byte header, then adds the rule list's size and the path's
		// encoded size.
		int size = 8;
		
		size += mapRule.sizeOf(server);

		size += StructsUtil.getIOWCStringOutputSize(destPath, true);
		return size;
	}

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object tag)
	{
		out.writeByte(mode);
		out.writeShort(srcCnnId);		
		out.writeByte(startCnnWhenFinished);
		out.writePadBytes(4);
		
		out.writeIOWCString(destPath);
		
		this.mapRule.write_object(server, out, tag);
	}
	
	public void setMode(byte mode)
	{
		this.mode = mode;
	}
	
	public void setSrcCnnId(short srcCnnId)
	{
		this.srcCnnId = srcCnnId;
	}
	
	/**
	 * Stored as 1 or 0 in the single flag byte that the header carries.
	 */
	public void setStart(boolean b)
	{
		if(b)
			this.startCnnWhenFinished = 1;
		else
			this.startCnnWhenFinished = 0; 
	}
	
	public void setDestPath(String destPath)
	{
		this.destPath = destPath;
	}
	
	public void setMapRule(MR_DataSetRuleList mapRule)
	{
		this.mapRule = mapRule;
	}
}
