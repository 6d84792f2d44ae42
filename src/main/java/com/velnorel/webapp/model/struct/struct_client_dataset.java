package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.util.RoseTools;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.model.struct.convert.PRCCSocket;

import java.util.List;
import java.util.Vector;

public class struct_client_dataset implements InterfaceDataStruct{
	public static final int 	DS_FLAG_COPY_BIT = 1;
	public static final int 	DS_FLAG_HA_BIT	= 2;
	public static final int 	DS_FLAG_REVERSE_BIT = 4;
	public static final int		DS_FLAG_RECOVER_BIT = 8;
	public static final int		DS_FLAG_SNAPSHOT_RECOVER_BIT = 16;
	public static final int		DS_FLAG_DATA_REP = 32;
	public static final int 	DS_FLAG_REP_VITIUAL = 64;
    public static final int     DS_FLAG_BACKUP = 128;
    public static final int     DS_FLAG_BACKUP_RECOVER = 256;
	
	public static final int  MODE_ONE_TO_ONE = 0;
	public static final int  MODE_N_TO_ONE = 1;
	public static final int  MODE_N_TO_N = 2;
	public static final int  MODE_ONE_TO_N = 3;
	
	private short  				id =0;
	private short    			dsType = 0;
	private int    				dsFlag = 2; 
	private byte    			bLocal = 1;
	private byte   				mapMode = MODE_ONE_TO_ONE;
	private struct_app_info  	appInfo = new struct_app_info();
	private String 				Name	= null;
	private String 				mapNto1Path 	= null;
	private struct_dataset_or_rules_count__rulescount  rules
								=  new struct_dataset_or_rules_count__rulescount();

	
	
	public int sizeOf(InterfaceServer sock){
		return 40+appInfo.sizeOf(sock)+PRCCSocket.getIOWCStringOutputSize(Name, true)
				+PRCCSocket.getIOWCStringOutputSize(mapNto1Path, true)
				+ rules.sizeOf(sock);
	}
	
	public boolean isRevAppRule(){
		if ( (dsFlag & DS_FLAG_REVERSE_BIT) !=0 )
			return true;
		return false;
	}
	
	public void setLocal(boolean bLocal){
		if ( bLocal)
			this.bLocal = 1;
		else
			this.bLocal = 0;
	}	
	
	public void setAppInfo(struct_app_info _appInfo){
		appInfo = _appInfo;	
	}
	
	public void setDsFlag(int dsFlag){
		this.dsFlag = dsFlag;
	}
	
	public void appendDsFlag(int dsFlag){
		this.dsFlag |= dsFlag;
	}
	
	public void deleteDsFlag(int dsFlag){
		this.dsFlag &= (~dsFlag);
	}
	

	@Override
	public void write_object(InterfaceServer sock,InterfaceDataOutput out, Object Tag) {
		out.writeShort(id);
		out.writeShort(dsType);
		out.writeInt(dsFlag);
		out.writeByte(bLocal);
		out.writeByte(mapMode);
		out.writePadBytes(30);
		
    	appInfo.write_object(sock, out,Tag);
		out.writeIOWCString(Name);
		out.writeIOWCString(mapNto1Path);
		rules.write_object(sock, out, Tag);

	}

	
	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in, Object Tag) {
		id = in.readShort();
		dsType = in.readShort();
		dsFlag = in.readInt();
		bLocal = in.readByte();
		mapMode = in.readByte();
		in.skipBytes(30);
		
    	appInfo.read_object(sock, in,Tag);
		Name = in.readIOWCString();
		mapNto1Path = in.readIOWCString();
		rules.read_object(sock, in, Tag);

	}

	public boolean isAppDataset(){
		return dsType > 0? true: false;
	}
	
	public void setDsType(short dsType) {
		this.dsType = dsType;
	}
	
	public boolean isRelay(){
		return (dsFlag & DS_FLAG_COPY_BIT)!=0? true:false;
	}
	
	public void setDatasetName(String sDatasetName){
		if ( sDatasetName != null)
			Name = sDatasetName;
	}
	
	public int getMapMode(){
		return (int)mapMode;
	}
	
	public void setMapMode(int nMode){
		mapMode = (byte)nMode;
	}

	
	public boolean isNtoOneMode(){
	
		return mapMode == MODE_N_TO_ONE;
	}

	
	public String getMapNto1Path(){
		return mapNto1Path;
	}
	
	public void setMapNto1Path(String sMapNto1Path){
		mapNto1Path = sMapNto1Path;
	}
	

	public String getDatasetName(){
		return Name;
	}
	
	public short getDatasetID(){
		return id;
	}
	static  public boolean hasParent(int parent_ID){
		if ( parent_ID == 0 || parent_ID == 1 )
			return false;
		return true;
	}
	
	public boolean hasParent(){
		return dsFlag == 0;
	}
	
	public void setDatasetID(int nId){
		id = (short)nId;
	}
	
	public void setDRVector(Vector<struct_dataset_rule> vec){
	
			rules.setRules(new Vector<InterfaceDataStruct>(vec));	
	}
	
	public void setDataSetRuleList(Vector<InterfaceDataStruct> vec){
		rules.setRules(vec);
	}
	
	public Vector<struct_dataset_rule> getDRVector(){
		Vector<struct_dataset_rule>list = new Vector<struct_dataset_rule>();
		Vector<InterfaceDataStruct> vec = rules.getVector();
		
		for ( InterfaceDataStruct obj:vec ){
			if ( obj instanceof struct_dataset_rule )
				list.add((struct_dataset_rule)((struct_dataset_rule)obj).clone());
		}
		
		return list;
	}
	
	public Object clone(){
        struct_client_dataset new_cds = new struct_client_dataset();
        new_cds.setDatasetName(getDatasetName());
        new_cds.dsType = dsType;
        new_cds.dsFlag= dsFlag;
        new_cds.id = id;
        new_cds.mapMode = mapMode;
        new_cds.mapNto1Path = mapNto1Path;
        new_cds.rules = (struct_dataset_or_rules_count__rulescount)rules.clone();
        new_cds.appInfo = appInfo;
        new_cds.bLocal = bLocal;
 
        return new_cds;
	}
	
    public boolean isThis(String ds_name){
    	if ( ds_name == null || Name == null )
    		return false;
    	ds_name = ds_name.trim();
    	if ( ds_name.equals("") )
    		return false;
    	
    	if ( ds_name.equals(Name.trim()))
    		return true;
    	
    	return false;
    }
    
    public boolean isHaDataset(){
    	return ( dsFlag & DS_FLAG_HA_BIT) != 0 ? true:false;
    }
    
    public static int NameNotSame = -1;
    public static int NameAndRuleIsSame =0;
    public static int NameIsSameButRuleNotSame=1;
  
    
    public int IsSame(struct_client_dataset ds){
    	if ( ds == null)
    		return NameNotSame;
    	return IsSame(ds.getDatasetName(), ds.getDRVector());
    }

    public int IsSame(String ds_name, Vector<struct_dataset_rule> dr_vec){
    	Vector<struct_dataset_rule> vec = new Vector<struct_dataset_rule>();
    	if ( ds_name == null ||Name == null ||rules == null|| dr_vec ==null)
    		return NameNotSame;
    	ds_name = ds_name.trim();
    	Name= Name.trim();
    	if ( !ds_name.equals(Name.substring(2)))
    		return NameNotSame;
    	int cnt = dr_vec.size();
    	if ( cnt != rules.getRulesCount() )
    		return NameIsSameButRuleNotSame;
    	
    	Vector<InterfaceDataStruct>  rlist = rules.getVector();
    	
    	for ( InterfaceDataStruct obj : rlist){
    		if ( obj instanceof struct_dataset_rule )
      	  		vec.add((struct_dataset_rule)obj);
      	}
    	
    	// every given rule must match one not yet matched rule of this dataset
    	for ( int i=0;i< rules.getRulesCount();i++){
    		struct_dataset_rule dataset_rule = dr_vec.elementAt(i);
    		boolean find = false;
    		cnt = vec.size();
    		for ( int j=0;j<cnt;j++ ){
    			struct_dataset_rule ds_rule = vec.elementAt(j);
    			if ( dataset_rule.IsSame(ds_rule)){
    				vec.remove(j);
    				find = true;
    				break;
    			}
    		}
    		if ( !find && cnt > 0 )
    			return NameIsSameButRuleNotSame;
    	}
    	return NameAndRuleIsSame;
    }
 
    public void setDataFlag(int dsFlag){
    	this.dsFlag = dsFlag;
    }
    
    public int getDataFlag(){
    	return dsFlag;
    }
    
	public boolean equals(Object obj){
		if ( obj != null && obj instanceof struct_client_dataset){
			struct_client_dataset cds = (struct_client_dataset)obj;
			return id == cds.id && dsType == cds.dsType && dsFlag == cds.dsFlag
					&& appInfo.equals(cds.appInfo) && Name.equals(cds.Name)
					&& rules.equals(cds.rules);
		}
		
		return false;
	}

	public short getDsType() {
		return dsType;
	}

	public struct_app_info getAppInfo() {
		return appInfo;
	}

    public void setShareDiskFlag(List<String> mountPoints, boolean isOsLinux)
    {
    	if(null==mountPoints || mountPoints.isEmpty())
    	{
    		return;
    	}
    	
    	if(isOsLinux)
    	{
	    	for(InterfaceDataStruct elem : rules.getVector())
	    	{
	    		setShareDiskFlagLinux((struct_dataset_rule)elem, mountPoints);
	    	}
    	}
    	else
    	{
	    	for(InterfaceDataStruct elem : rules.getVector())
	    	{
	    		setShareDiskFlagWin((struct_dataset_rule)elem, mountPoints);
	    	}
    	}
    	
    }

	private void setShareDiskFlagWin(struct_dataset_rule rule,
			List<String> mountPoints) {
		char diskNo = Character.toUpperCase(rule.getPath().trim().charAt(0));
		String mountPoint = null;
		for(String elem : mountPoints)
		{
			if(Character.toUpperCase(elem.charAt(0))==diskNo)
			{
				mountPoint = elem;
				break;
			}
		}
		
		rule.setShareDeviceRule((null!=mountPoint));
		rule.setMountPointPath("");
	}
	
	private void setShareDiskFlagLinux(struct_dataset_rule rule,
			List<String> mountPoints) {
		String path = rule.getPath().trim();
		String mountPoint = null;
		for(String elem : mountPoints)
		{
			if(path.startsWith(elem.trim()))
			{
				mountPoint = elem;
				break;
			}
		}
		
		if(null==mountPoint)
		{
			rule.setShareDeviceRule(false);
			rule.setMountPointPath("");
		}
		else
		{
			rule.setShareDeviceRule(true);
			rule.setMountPointPath(mountPoint);
		}
	}

	public boolean isRepNewAddedFiles() {

		Vector<InterfaceDataStruct> ruleVec = rules.getVector();
		int cnt = ruleVec.size();
		for (int i = 0; i < cnt; i++) {
			struct_dataset_rule rule = (struct_dataset_rule) ruleVec
					.elementAt(i);
			if (rule.isApp()) {
				if (RoseTools.isAppDirPath(rule.getPath())) {
					return true;
				}
			}
		}
		
		return false;
	}

	public void clearShareDiskFlag() {
		
    	for(InterfaceDataStruct elem : rules.getVector())
    	{
    		if ( elem instanceof struct_dataset_rule )
    			((struct_dataset_rule)elem).setShareDeviceRule(false);
    	}
    	
	}

	public boolean isInvalidID() {
		return this.id==2221;
	}
}
