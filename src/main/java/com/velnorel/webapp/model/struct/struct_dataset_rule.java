/*
 * Holds one backup data-set rule, which is a path marked as included or excluded together with
 * recursion, visibility, application and flag bits. It moves the rule in two forms: a fixed binary
 * layout through write_object/read_object/sizeOf, and named attributes through
 * readObject/writeObject for configuration files. The static helpers walk a vector of rules to set
 * or clear share-device state against a disk list. The comparison methods let callers detect
 * duplicates, nesting and include/exclude conflicts between rules. The snapshot methods rewrite
 * path to point into a snapshot device, using devName, the volume file-system type and the
 * timestamp halves, which must be set beforehand.
 */
package com.velnorel.webapp.model.struct;

import com.rose.config.ConfigFileInput;
import com.rose.config.ConfigFileObject;
import com.rose.config.ConfigFileOutput;
import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotVolume;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.util.SysTools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class struct_dataset_rule implements InterfaceDataStruct, ConfigFileObject {
	/**
	 * Length in bytes of snapGUID; sizeOf counts 16 bytes for it inside its fixed 40-byte part.
	 */
	public static final int SNANPGUID_LEN = 16; 
	public byte ruleId;	//备份规则ID
	public byte isInclude=1;
	public byte isRecSub=1;
	public byte flag = 0;
	/**
	 * Bit values within flag; the setNotTargetLock, setCheckPoint and setUsePagefile setters set
	 * or clear one bit each and the matching is* methods test it, so the other bits are left
	 * untouched.
	 */
	public static int DATA_RULE_FLAG_NOT_TARGET_LOCK = 0x04;
	//true代表创建数据库检查点，false不创建
	public static int DATA_RULE_FLAG_MYSQL_CHECK_POINT = 0x08;
	/**
	 * Besides setUsePagefile, this bit is set by the constructor and added on every write_object
	 * when RoseConst.isOEMHytera is true.
	 */
	public static int DATA_RULE_FLAG_LOGIC_OK = 0x10 ;
	
	public byte isVisiable = 1;
	public byte isApp = 0;
	public byte isCanMapApp = 1;
	/**
	 * setPathSnapshort strips a two-character drive prefix when this equals VOLUME_FS_TYPE_WIN and
	 * strips the mount point otherwise.
	 */
	private short wVolFsType = MR_SnapshotVolume.VOLUME_FS_TYPE_WIN;	
	public byte   volIndex = 0;	

	//共享设备的规则配置
	public byte bShareDeviceRule = 0;	
	/**
	 * Two 32-bit halves of one 64-bit timestamp; getTimestamp and setTimestamp(long) join and
	 * split them, and changeToSnapshotPath rewrites the path only when either half is non-zero.
	 */
	private int tsRuleTimeStampLow = 0;		//添加规则时，快照的时间戳
	private int tsRuleTimeStampHigh = 0;	//添加规则时，快照的时间戳
	
	private String szVolumeName = "";	//卷名
	private String szSnapName = "";		//用于获取快照数据的Snap Name
	private String mountPointPath = "";		//挂载点路径
	protected String  path;
	protected boolean isDirRule = true;
	/**
	 * Path length in bytes at two bytes per character, set by the snapshot methods; a 10-character
	 * path gives 20.
	 */
	private short pathLen = 0;
	private String devName;
	private String createTimestampString;
	/**
	 * Shared by all instances; SimpleDateFormat is not thread-safe, so setTimestamp formats under
	 * a lock on this object.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Held by reference: setSnapGUID stores the caller's array and getSnapGUID returns it, while
	 * clone copies it.
	 */
	private byte[] snapGUID = new byte[SNANPGUID_LEN];	//用于协议及数据传输

	public void setApp(boolean isapp) {
		isApp = isapp? (byte)1:0;

	}
	public boolean isApp() {
		return isApp==1 ;
	}
	
	public void setVisiable(boolean isV) {
		isVisiable= isV? (byte)1:0;

	}
	public void setMapAppFlag(boolean iscanmapApp) {
		isCanMapApp= iscanmapApp? (byte)1:0;

	}
	public boolean isCanMapApp() {
		return isCanMapApp==1 ;
	}	
	
	public void isRevRule(){}
	
	/**
	 * Marks each rule as a share-device rule when its path lies on a disk in diskList, and clears
	 * the mark otherwise. On Windows the test is whether the disk's mount point contains the
	 * rule's first path character: "D:\data" matches "D:\" and gets an empty mount point path. On
	 * Linux the trimmed path must start with the trimmed mount point, so "/mnt/share/x" under
	 * "/mnt/share" stores "/mnt/share". The first matching disk wins, and each rule needs a
	 * non-empty path because its first character is always read.
	 */
	public static void setShareDiskFlag(Vector<struct_dataset_rule> ruleVec,
			Vector<struct_res_disk_data> diskList, boolean isOsLinux) {
		if (null == ruleVec || null == diskList) {
			return;
		}
		for (struct_dataset_rule rule : ruleVec) {
			char diskNo = rule.getPath().trim().charAt(0);
			boolean isFound = false;
			for (struct_res_disk_data disk : diskList) {
				String mountPoint = disk.getMountPoint();
				if (!isOsLinux) {
					if (mountPoint.indexOf(diskNo) == -1) {
						continue;
					}
					rule.setShareDeviceRule(true);
					rule.setMountPointPath("");
					isFound = true;
					break;
				} else {
					if (!rule.getPath().trim().startsWith(mountPoint.trim())) {
						continue;
					}
					rule.setShareDeviceRule(true);
					rule.setMountPointPath(mountPoint);
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				rule.setShareDeviceRule(false);
				rule.setMountPointPath("");
			}
		}
	}

	/**
	 * Only bShareDeviceRule is reset; unlike setShareDiskFlag, this leaves the stored mount point
	 * path as it was.
	 */
	public static void clearShareDiskFlag(Vector<struct_dataset_rule> ruleVec) {
		if (null == ruleVec) {
			return;
		}
		for (struct_dataset_rule rule : ruleVec) {
			rule.setShareDeviceRule(false);
		}
	}
	public boolean isVisiable() {
		return isVisiable==1 ;
	}	
	
	/**
	 * A new rule starts included, recursive, visible and mappable, with LOGIC_OK already set when
	 * RoseConst.isOEMHytera is true.
	 */
	public struct_dataset_rule()
	{
		if(RoseConst.isOEMHytera)
		{
			this.setUsePagefile(true);
		}
	}
	
	/**
	 * The fixed part is 6 single bytes, the 2-byte type, 3 more bytes, 5 padding bytes, two 4-byte
	 * timestamps and the 16-byte GUID, which gives 40. The four strings follow in write_object
	 * order.
	 */
	public int sizeOf(InterfaceServer sock) {		
		return 40+ 
				PRCCSocket.getIOWCStringOutputSize(szVolumeName,true)+
				PRCCSocket.getIOWCStringOutputSize(szSnapName,true)+
				PRCCSocket.getIOWCStringOutputSize(mountPointPath,true)+
				PRCCSocket.getIOWCStringOutputSize(path,true);

	}

	public void set_array() {

	}

	/**
	 * Field order must match read_object byte for byte, and sizeOf must change with it.
	 */
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		out.writeByte(ruleId);
		out.writeByte(isInclude);
		out.writeByte(isRecSub);
		out.writeByte(isVisiable);
		out.writeByte(isApp);
		out.writeByte(isCanMapApp);
		out.writeShort(wVolFsType);
		
		out.writeByte(volIndex);
		out.writeByte(bShareDeviceRule);
		if(RoseConst.isOEMHytera)
		{
			// On OEM builds the LOGIC_OK bit is sent even when flag lacks it, and the stored flag
			// is not changed.
			out.writeByte(flag|DATA_RULE_FLAG_LOGIC_OK);
		}
		else
		{
			out.writeByte(flag);	
		}
		
		out.writePadBytes(5);	//填充
		
		out.writeInt(tsRuleTimeStampLow);
		out.writeInt(tsRuleTimeStampHigh);
		out.write(snapGUID);
		out.writeIOWCString(szVolumeName);			
		out.writeIOWCString(szSnapName);		
		out.writeIOWCString(mountPointPath);		
		out.writeIOWCString(path);		
	}

	/**
	 * Reads fields in exactly the order write_object writes them; skipping the five padding bytes
	 * puts the timestamps at the right offset.
	 */
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		ruleId = in.readByte();
		isInclude  = in.readByte();
		isRecSub  = in.readByte();
		isVisiable = in.readByte();
		isApp = in.readByte();
		isCanMapApp = in.readByte();
		wVolFsType	 = in.readShort();
		
		volIndex = in.readByte();
		bShareDeviceRule = in.readByte();
		flag = in.readByte();
		
		in.skipBytes(5); //填充
		
		tsRuleTimeStampLow	 = in.readInt();
		tsRuleTimeStampHigh	 = in.readInt();
		// Fills the existing snapGUID array, so the number of bytes consumed equals that array's
		// length.
		in.readFully(snapGUID);
		szVolumeName = in.readIOWCString(); 				
		szSnapName = in.readIOWCString(); 
		
		mountPointPath = in.readIOWCString(); 
		
		path = in.readIOWCString(); 
		
	}

	/**
	 * A null argument is ignored and the old path kept; setMountPointPath behaves the same way.
	 */
	public void setPath(String dpath) {
		if (dpath != null) {
			this.path = dpath;
		}
	}

	public String getPath() {
		return this.path;
	}
	
	public String getMountPointPath() {
		return this.mountPointPath;
	}
	
	public void setMountPointPath(String path) {
		if (path != null) {
			this.mountPointPath = path;
		}
	}
	
	public boolean isInclude() {
		return isInclude==1;
	}
	public void setIsInclude(boolean inc) {
		this.setInclude(inc);
	}
	
	public void setIsRecSub(boolean rec) {
		this.setRecsub(rec);
	}
	public void setInclude(boolean inc) {
		isInclude = inc?(byte)1:0;
	}
	public void setRecsub(boolean rec) {
		isRecSub = rec?(byte)1:0;
	}
	
	public void setUsePagefile(boolean b){
		if(b==true){
			flag|=DATA_RULE_FLAG_LOGIC_OK;
		}
		else
		{
			flag&=~DATA_RULE_FLAG_LOGIC_OK ;
		}
	}
	public void setCheckPoint(boolean ckp){
		if(ckp==true){
			flag|=DATA_RULE_FLAG_MYSQL_CHECK_POINT;
		}
		else
		{
			flag&=~DATA_RULE_FLAG_MYSQL_CHECK_POINT ;
		}
	}
	public void setNotTargetLock(boolean ckp){
		if(ckp==true){
			flag|=DATA_RULE_FLAG_NOT_TARGET_LOCK;
		}
		else
		{
			flag&=~DATA_RULE_FLAG_NOT_TARGET_LOCK ;
		}
	}	
	public boolean isRecsub() {   
		return isRecSub==1;
	}
	public boolean isUsePagefile(){
		return (flag&DATA_RULE_FLAG_LOGIC_OK)!=0;
	}
	public boolean isCheckPoint(){
		return (flag&DATA_RULE_FLAG_MYSQL_CHECK_POINT)!=0;
	}
	public boolean isNotTargetLock(){
		return (flag&DATA_RULE_FLAG_NOT_TARGET_LOCK)!=0;
	}	
	public void setDirRule(boolean  isdir)
	{
		isDirRule = isdir;
	}
	public boolean isDirRule()
	{
		return isDirRule;
	}
	/**
	 * Turns the leading drive letter into a zero-based index: "C:\" gives 'C' - 'A' = 2. It
	 * expects an upper-case letter, since 'c' would give 34.
	 */
	public void setVolIndex(String dpath){		
		char vol=dpath.charAt(0);		
		volIndex = (byte)(vol-'A');
	}
	public boolean isThis(String rule_string) {
		if((null == rule_string)||(null == path)){
			return false;
		}
		return rule_string.equals(path);
	}
	public void setShareDeviceRule(boolean bShareDevice) {
		bShareDeviceRule=bShareDevice?(byte)1:0;
	}
	public boolean isShareDeiceRule() {
		if(bShareDeviceRule == 0){
			return false;
		}
		else{
			return true;
		}
	}
	
	/**
	 * Duplicate test on include state, directory flag, exact path and share-device flag; unlike
	 * IsSame, it ignores rule id, recursion, flag bits and mount point.
	 */
	public boolean isSamePath(struct_dataset_rule rule) {
		if((rule.path==null)||(path==null)){
			return false;
		}
		return  isInclude == rule.isInclude
				&&isDirRule == rule.isDirRule
				&&path.equals(rule.path)
				&&bShareDeviceRule == rule.bShareDeviceRule;
	}
	
	//是否编辑逻辑冲突
	public boolean isLogicIRQ(struct_dataset_rule dataset_rule) {
		// A conflict means opposite include states where this path equals the other rule's path or
		// starts with it as a plain string prefix. This rule excluding "C:\a\b" while the other
		// includes "C:\a" gives true. The other rule's path must not be null.
		if((null==dataset_rule)||(path==null)){
			return false;
		}
		if((dataset_rule.isInclude!=isInclude)
				&&(dataset_rule.path.equals(path)||path.indexOf(dataset_rule.path)==0)){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * Compares id, include, recursion, flag bits, directory flag, share-device flag, mount point
	 * and the trimmed paths.
	 */
	public boolean IsSame(struct_dataset_rule dataset_rule) {
		if((null==dataset_rule)||(path==null)){
			return false;
		}
		if(dataset_rule.ruleId!= ruleId
				|| dataset_rule.isInclude!= isInclude
				|| dataset_rule.isRecSub!= isRecSub
				|| dataset_rule.flag!= flag
				||dataset_rule.isDirRule() ^isDirRule
				|| dataset_rule.getPath()==null
				|| dataset_rule.bShareDeviceRule != bShareDeviceRule){
			return false;
		}
		if(!RoseString.isEqual(this.mountPointPath, dataset_rule.mountPointPath)){
			return false;
		}
		// This stores the trimmed path back into the rule, so comparing also strips surrounding
		// spaces from this rule's path.
		path = path.trim();
		return path.equals(dataset_rule.getPath().trim());		
	}

	/**
	 * Delegates to IsSame, so equality needs all of its fields to match, and the trimming side
	 * effect applies here too.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof struct_dataset_rule) {
			return IsSame((struct_dataset_rule)obj);
		}
		return false;
	}
	
	/**
	 * True when this path starts with rulePath taken as a directory. rulePath must end with a
	 * backslash when ignoreCase is true and with a slash otherwise, e.g. "C:\Data\" contains
	 * "c:\data\x" under ignoreCase. An empty rulePath passes the separator check, because
	 * lastIndexOf gives -1, which equals length-1, and it then matches every path.
	 */
	public boolean isChildOf(String rulePath, boolean ignoreCase) {
		if((null==path)||(null==rulePath)){
			return false;
		}
		if(rulePath.lastIndexOf(ignoreCase?'\\':'/')!=(rulePath.length()-1)){
			return false;
		}
		if(ignoreCase){
			String str1 = path.toLowerCase();
			String str2 = rulePath.toLowerCase();
			return str1.indexOf(str2)==0;
		}
		return path.indexOf(rulePath)==0;
	}
	
	/**
	 * Mirror of isChildOf: this rule's own path must end with the separator and rulePath must
	 * start with it; "/home/" is a parent of "/home/u/f" with ignoreCase false.
	 */
	public boolean isParentOf(String rulePath, boolean ignoreCase) {
		if((null==path)||(null==rulePath)){
			return false;
		}
		if(path.lastIndexOf(ignoreCase?'\\':'/')!=(path.length()-1)){
			return false;
		}
		if(ignoreCase){
			String str1 = rulePath.toLowerCase();
			String str2 = path.toLowerCase();
			return str1.indexOf(str2)==0;
		}
		return rulePath.indexOf(path)==0;
	}

	/**
	 * Unlike the one-argument overload, this one leaves the share-device flag out of the match and
	 * can ignore case.
	 */
	public boolean isSamePath(struct_dataset_rule rule, boolean ignoreCase) {
		if((rule.path==null)||(path==null)){
			return false;
		}
		String str1,str2;
		if(ignoreCase){
			str1 = path.toLowerCase();
			str2 = rule.getPath().toLowerCase();
		}else{
			str1 = path;
			str2 = rule.getPath();
		}
		return  isInclude == rule.isInclude
				&& isDirRule == rule.isDirRule
				&& str1.equals(str2);
	}
	
	public boolean isSamePath(String rulePath,boolean ignoreCase) {
		if( (rulePath==null)||(path==null)){
			return false;
		}
		if(ignoreCase){
			return path.equalsIgnoreCase(rulePath);
		}
		return path.equals(rulePath);
	}

	/**
	 * Copies only ids, flags and path, overwriting whatever flag the constructor set. Volume and
	 * snapshot names, mount point, devName, timestamps, GUID, file-system type and volume index
	 * keep their defaults, so clone is the full copy.
	 */
	public struct_dataset_rule  Clone() {
		struct_dataset_rule other = new struct_dataset_rule();
		other.isApp =  isApp;
		other.ruleId = ruleId;
		other.isInclude = isInclude;
		other.isVisiable = isVisiable;
		other.path = path;
		other.isRecSub = isRecSub;
		other.flag = flag;
		other.isDirRule = isDirRule;
		other.isCanMapApp = isCanMapApp;
		other.bShareDeviceRule = bShareDeviceRule;
		return other;
	}	
	
	/**
	 * Only rules with a device name and a non-zero timestamp are rewritten: the first two
	 * characters are replaced by devName, so devName "DEV" and path "C:\a" give "DEV\a". Each
	 * further call strips two more characters.
	 */
	public void changeToSnapshotPath() {
		if(devName ==null || devName.equals("")){
			return;
		}
		if(tsRuleTimeStampLow!=0 || tsRuleTimeStampHigh!=0){
			path = devName + path.substring(2);
			pathLen = (short) (path.length() * 2);
		}
	}   
	
	/**
	 * Strips the volume prefix from path: two characters for the Windows type, otherwise the mount
	 * point unless it is "/". It then prefixes the devName field, which setDevName must set first;
	 * snapshotDevName only goes to szSnapName. pathLen counts the relative part only, so "/data/x"
	 * under "/data" gives "/x" and 4.
	 */
	public void setPathSnapshort(String path, String volName,String  mountPoint, String snapshotDevName) {		
		if(wVolFsType == MR_SnapshotVolume.VOLUME_FS_TYPE_WIN ){
			path = path.substring(2);
		}else{
			if(!mountPoint.equals("/")){
				path = path.substring(mountPoint.length());
			}			
		}
		this.szVolumeName = volName;
		this.szSnapName = snapshotDevName;
		this.path = devName + path ;
		pathLen = (short) (path.length() * 2);
	}
	public int getTimestampHigh(){
		return tsRuleTimeStampHigh;
		
	}
	public int getTimestampLow(){
		return tsRuleTimeStampLow;
	}

	public void setDevName(String devName) {
		this.devName = devName;

	}

	public String getDevName() {
		return devName;
	}

	/**
	 * Combines the halves with RoseTools.twoIntToLong, treats the result as epoch milliseconds and
	 * keeps a date-and-time text. The long overload below sets the halves without refreshing that
	 * text.
	 */
	public void setTimestamp(int low, int high) {
		this.tsRuleTimeStampHigh =  high;
		this.tsRuleTimeStampLow =  low;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(RoseTools.twoIntToLong(tsRuleTimeStampHigh, tsRuleTimeStampLow));
		synchronized (dateFormat) {
			this.createTimestampString = dateFormat.format(cal.getTime())+"  "+SysTools.getTimeStr(cal);
		}
	}
	
	/**
	 * Full copy: the GUID array is copied, strings are shared, and setTimestamp rebuilds the
	 * timestamp text; pathLen is not carried over and stays 0.
	 */
	@Override
	public Object clone() {
		struct_dataset_rule new_rule = new struct_dataset_rule();
		/************************copy data**********************************/
		new_rule.ruleId = this.ruleId;
		new_rule.isInclude = this.isInclude;
		new_rule.isRecSub = this.isRecSub;
		new_rule.flag = this.flag;
		
		new_rule.isApp = this.isApp;
		new_rule.isVisiable = this.isVisiable;
		new_rule.isDirRule = this.isDirRule;
		new_rule.isCanMapApp = this.isCanMapApp;
		
		new_rule.setwVolFsType(this.wVolFsType);
		new_rule.ruleId = this.ruleId;
		new_rule.volIndex = this.volIndex;
		new_rule.szVolumeName = this.szVolumeName;
		new_rule.szSnapName = this.szSnapName;
		new_rule.snapGUID = (this.snapGUID == null) ? null : this.snapGUID.clone();
		
		new_rule.devName = this.devName;
		new_rule.bShareDeviceRule = this.bShareDeviceRule;
		new_rule.setTimestamp(this.tsRuleTimeStampLow,this.tsRuleTimeStampHigh);
		
		new_rule.mountPointPath = this.mountPointPath;
		new_rule.path = this.path;
		/**************************************************************/		
		return new_rule;
	}

	public short getwVolFsType() {
		return wVolFsType;
	}

	public void setwVolFsType(short wVolFsType) {
		this.wVolFsType = wVolFsType;
	}

	public String getSzVolumeName() {
		return szVolumeName;
	}

	public long getTimestamp() {
		// The low half is masked to unsigned so its sign cannot spill into the high half; high 1
		// and low -1 give 0x1FFFFFFFF.
		long timestampLong = (((long)this.tsRuleTimeStampHigh) << 32) | (tsRuleTimeStampLow & 0xffffffffL);
		return timestampLong;
	}

	public void setTimestamp(long snapshotTime) {
		this.tsRuleTimeStampHigh = (int) (snapshotTime >> 32);
		this.tsRuleTimeStampLow = (int) (snapshotTime & 0xffffffffL);
	}	

	public void setIsApp(boolean isApp) {
		this.isApp = isApp ? (byte)1 : 0;
	}
	public void setSzVolumeName(String szVolumeName) {
		this.szVolumeName = szVolumeName;
	}
	public byte[] getSnapGUID() {
		return snapGUID;
	}
	public void setSnapGUID(byte[] snapGUID) {
		this.snapGUID = snapGUID;
	}
	public void setRuleId(byte ruleId) {
		this.ruleId = ruleId;
	}
	/**
	 * Attribute names and defaults mirror writeObject. snapGUID and pathLen are not stored in this
	 * form, but devName is, unlike in the binary form.
	 */
	@Override
	public int readObject(ConfigFileInput in) throws IOException {
		ruleId = in.readAttribute("RuleId", (byte)0);
		isDirRule = in.readAttribute("IsDirRule", true);
		isInclude = in.readAttribute("Include", (byte)1);
		isRecSub  = in.readAttribute("RecSub", (byte)1);
		flag = in.readAttribute("Flag", (byte)0);
		isVisiable = in.readAttribute("Visible", (byte)1);
		isApp = in.readAttribute("isApp", (byte)0);
		isCanMapApp = in.readAttribute("CanMapApp", (byte)1);
		wVolFsType = in.readAttribute("VolumeFSType", (short)MR_SnapshotVolume.VOLUME_FS_TYPE_WIN);			
		volIndex = in.readAttribute("VolumeIndex", (byte)0);
		bShareDeviceRule = in.readAttribute("ShareRule", (byte)0);
		tsRuleTimeStampLow = in.readAttribute("RuleTimeStampLow", 0);
		tsRuleTimeStampHigh	 = in.readAttribute("RuleTimeStampHigh", 0);
		szVolumeName = in.readAttribute("VolumeName", ""); 				
		szSnapName = in.readAttribute("SnapName", ""); 		
		mountPointPath = in.readAttribute("MountPointPath", ""); 		
		path = in.readAttribute("Path", ""); 	
		devName = in.readAttribute("DeviceName", "");
		return 0;
	}
	/**
	 * Null path and devName are written as empty strings, so a round trip through readObject
	 * yields "".
	 */
	@Override
	public void writeObject(ConfigFileOutput out) throws IOException {
		out.writeAttribute("RuleId", ruleId);
		out.writeAttribute("IsDirRule", isDirRule);
		out.writeAttribute("Include", isInclude);
		out.writeAttribute("RecSub", isRecSub);
		out.writeAttribute("Flag", flag);
		out.writeAttribute("Visible", isVisiable);
		out.writeAttribute("isApp", isApp);
		out.writeAttribute("CanMapApp", isCanMapApp);
		out.writeAttribute("VolumeFSType", wVolFsType);			
		out.writeAttribute("VolumeIndex", volIndex);
		out.writeAttribute("ShareRule", bShareDeviceRule);
		out.writeAttribute("RuleTimeStampLow", tsRuleTimeStampLow);
		out.writeAttribute("RuleTimeStampHigh", tsRuleTimeStampHigh);
		out.writeAttribute("VolumeName", szVolumeName); 				
		out.writeAttribute("SnapName", szSnapName); 		
		out.writeAttribute("MountPointPath", mountPointPath); 		
		out.writeAttribute("Path", null==path?"":path); 
		out.writeAttribute("DeviceName", null==devName?"":devName);
	}
	
}
