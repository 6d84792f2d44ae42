/*
 * Holds one disk group record for a binary wire format. write_object, read_object and sizeOf must
 * keep the same field order and padding. Record equality uses the flag, GUID, name and arbitral
 * disk. The use count is local reference counting through push and pop, and it is never
 * serialized.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.util.RoseString;

public class StructGroupDisk implements InterfaceDataStruct {
	// 阵列标志
	public static final int GROUP_DISK_FLAG_AUTONO_WINDOWS = 1;
	public static final int GROUP_DISK_FLAG_AUTONO_LINUX = 0;

	public static final int GROUP_ID_INVALID = -1;
	/**
	 * Starts at the GROUP_ID_INVALID value, so a fresh instance stays invalid until setGroupId or
	 * read_object sets it.
	 */
	private int groupId = -1;
	private byte flag;
	private int modSign; // 修改标记
	private StructRsbGUID groupGuid = new StructRsbGUID();
	private String groupName = new String();
	private StructGroupArbitralDisk arbitral = new StructGroupArbitralDisk();
	// not write to wire
	private int useCount = 0;

	public int getGroupId() {
		return groupId;
	}

	public StructRsbGUID getGroupGuid() {
		return groupGuid;
	}

	public void setGroupGuid(StructRsbGUID guid) {
		groupGuid = guid;
	}

	public String getGroupName() {
		return groupName;
	}

	public StructGroupArbitralDisk getArbitral() {
		return arbitral;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setArbitral(StructGroupArbitralDisk arbitral) {
		this.arbitral = arbitral;
	}

	public int getRealFlag() {
		return flag;
	}

	public void setRealFlag(int flag) {
		// Keeps only the low 8 bits, so 257 is stored as 1.
		this.flag = (byte) flag;
	}

	public void setFlag(boolean isWindows) {
		if (isWindows) {
			this.flag = GROUP_DISK_FLAG_AUTONO_WINDOWS;
		} else {
			this.flag = GROUP_DISK_FLAG_AUTONO_LINUX;
		}
	}

	public boolean isThis(String apstrCompare) {
		return RoseString.isEqual(groupName, apstrCompare,
				flag == GROUP_DISK_FLAG_AUTONO_WINDOWS);
	}

	public boolean getFlag() {
		// Returns true only for flag 1; any other stored value, including ones set through
		// setRealFlag, reads as false.
		if (flag == GROUP_DISK_FLAG_AUTONO_WINDOWS) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks flag, GUID, name and arbitral disk in that order and stops at the first difference.
	 * groupId, modSign and useCount are ignored. A null argument throws.
	 */
	public boolean equales(StructGroupDisk another) {
		// check flag
		if (flag != another.getRealFlag())
			return false;
		// check the guid
		if (!groupGuid.isEqual(another.groupGuid))
			return false;

		// check groupName
		if (!groupName.equals(another.getGroupName()))
			return false;

		// check arbitral
		if (!arbitral.equales(another.getArbitral()))
			return false;

		return true;
	}

	@Override
	public StructGroupDisk clone() {
		// The arbitral disk gets its own clone, but the GUID object is passed by reference, so
		// both instances share it.
		StructGroupDisk disk = new StructGroupDisk();
		disk.setRealFlag(this.flag);
		disk.setGroupId(this.groupId);

		disk.setGroupName(this.groupName);

		disk.setArbitral(this.arbitral.clone());
		disk.setUseCount(this.getUseCount());
		disk.setModSign(this.modSign);
		disk.setGroupGuid(this.groupGuid);
		return disk;
	}

	public void push() {
		useCount++;
	}

	public void pop() {
		useCount--;
	}

	public boolean isNoUse() {
		// Uses <= because pop does not stop at zero; extra pops drive the count negative.
		return useCount <= 0;
	}

	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}

	public int getUseCount() {
		return useCount;
	}

	public int getModSign() {
		return modSign;
	}

	public void setModSign(int modSign) {
		this.modSign = modSign;
	}

	@Override
	public void write_object(InterfaceServer io, InterfaceDataOutput out,
			Object Tag) {
		// Counts the bytes of getBytes() in the default charset, plus one for the terminator.
		byte byGroupNameLen = (byte) (groupName.getBytes().length + 1);
		out.writeInt(this.groupId);
		out.writeByte(flag);
		out.writeByte(byGroupNameLen);
		// The six pad bytes follow id(4), flag(1) and length(1), so modSign starts at byte offset
		// 12.
		out.writePadBytes(6);
		out.writeInt(this.modSign);
		this.groupGuid.write_object(io, out, Tag);
		out.writeANSIString(this.groupName);
		this.arbitral.write_object(io, out, Tag);
	}

	@Override
	public void read_object(InterfaceServer io, InterfaceDataInput in,
			Object Tag) {
		this.groupId = in.readInt();
		this.flag = in.readByte();
		byte byGroupNameLen = in.readByte();
		in.skipBytes(6);
		this.modSign = in.readInt();
		this.groupGuid.read_object(io, in, Tag);
		// Uses the length byte read earlier, which still precedes the GUID on the wire.
		this.groupName = in.readANSIString(byGroupNameLen);
		this.arbitral.read_object(io, in, Tag);
	}

	@Override
	public int sizeOf(InterfaceServer io) {
		int size = 0;
		// The fixed header is 4+1+1+6+4 = 16 bytes, matching write_object field by field.
		size = 4 + 1 + 1 + 6 + 4 + this.groupGuid.sizeOf(io)
				+ PRCCSocket.getANSIOutPutSize(groupName, true)
				+ this.arbitral.sizeOf(io);
		return size;
	}
}
