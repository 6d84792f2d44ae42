/*
 * Gathers a service job's resource sections into one record and serializes it as a single block.
 * sizeOf, write_object and read_object include sections under the same conditions: RoseConst
 * feature flags, whether upgrade exists, base.isDataset() and sock.getOSType() being 0.
 * write_object and read_object also share one order, so a change to any of the three must be
 * mirrored in the others. Some agent string fields are reused to hold DNS redirect IP lists and a
 * pair of server DNS addresses, which the helper methods pack and unpack. clone copies the object
 * by round-tripping it through the serializers.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ModelConnConf;
import com.velnorel.webapp.model.ModelJobConf;

import java.util.Vector;

public class struct_app_service_object implements InterfaceDataStruct {
	
	/**
	 * upgrade stays null unless RoseConst.isSupportJobUpgrade is set, and that null is what makes
	 * sizeOf, write_object, read_object and equals skip it.
	 */
	public struct_app_service_object() {
		base = new StructResBase();
		if(RoseConst.isSupportJobUpgrade)
		{
			upgrade = new StructUpgrade();
		}
		global = new StructResGlobal();
		ip = new StructResIp();
		agent = new StructResAgent();
		dataset = new StructResDataset();
		alias = new StructResAlias();
		fileshare = new StructResFileShare();
		ntservice = new StructResNTService();
	}
	private StructResGlobal global = null;
	private StructUpgrade upgrade = null; 
	
	public StructResGlobal getGlobal() {
		return global;
	}

	/**
	 * Sums the sizes of the sections write_object emits for this sock; the order of the sum does
	 * not matter, but every condition must match write_object or the size and the written bytes
	 * disagree.
	 */
	public int sizeOf(InterfaceServer sock) {
		int size;
		size = base.sizeOf(sock) +       
			ip.sizeOf(sock) + 
			agent.sizeOf(sock);
		if(RoseConst.isSupportGlobalModule)
		{
			size += global.sizeOf(sock);
		}
		if(null != upgrade)
		{
			size += upgrade.sizeOf(sock);
		}
		if(base.isDataset()) {
			size += dataset.sizeOf(sock);
		}
		else
		{
			size += volume.sizeOf(sock);
		}
		if(sock.getOSType() == 0) {
			size += alias.sizeOf(sock) +
				fileshare.sizeOf(sock)+
				ntservice.sizeOf(sock);
		}
		if(RoseConst.isSupportShareDisk)
		{
			size += disk.sizeOf(sock);
		}
		if(RoseConst.isSupportArbitralDisk)
		{
			size += arbitral.sizeOf(sock);
		}
		if(RoseConst.isSupportProcRes)
		{
			if(0 == sock.getOSType())
			{
				size += procRes.sizeOf(sock);
			}
		}
		return size;
	}

	public void write_object(InterfaceServer sock, 
			InterfaceDataOutput out, Object tag) {
		base.write_object(sock, out, tag);
		if(RoseConst.isSupportGlobalModule)
		{
			global.write_object(sock, out, tag);
		}
		if(null != upgrade)
		{
			upgrade.write_object(sock, out, tag);
		}
		ip.write_object(sock, out, tag);
		agent.write_object(sock, out, tag);
		if(base.isDataset()) {
			dataset.write_object(sock, out, tag);
		}
		else
		{
			volume.write_object(sock, out, tag);
		}
		if(sock.getOSType() == 0) {
			alias.write_object(sock, out, tag);
			fileshare.write_object(sock, out, tag);
			ntservice.write_object(sock, out, tag);
		}
		if(RoseConst.isSupportShareDisk)
		{
			disk.write_object(sock, out, tag);
		}
		if(RoseConst.isSupportArbitralDisk)
		{
			arbitral.write_object(sock, out, tag);
		}
		if(RoseConst.isSupportProcRes)
		{
			if(0 == sock.getOSType())
			{
				procRes.write_object(sock, out, tag);
			}
		}
	}

	/**
	 * Reads sections in the order write_object wrote them. base comes first because
	 * base.isDataset() then picks dataset or volume, so that choice follows the incoming data.
	 */
	public void read_object(InterfaceServer sock, 
			InterfaceDataInput in, Object tag) {
		base.read_object(sock, in, tag);
		if(RoseConst.isSupportGlobalModule)
		{
			global.read_object(sock, in, tag);
		}
		if(null != upgrade)
		{
			upgrade.read_object(sock, in, tag);
		}
		ip.read_object(sock, in, tag);
		agent.read_object(sock, in, tag);
		if(base.isDataset()) {
			dataset.read_object(sock, in, tag);
		}
		else {
			volume.read_object(sock, in, tag);
		}
		if(sock.getOSType() == 0) {
			alias.read_object(sock, in, tag);
			fileshare.read_object(sock, in, tag);
			ntservice.read_object(sock, in, tag);
		}
		if(RoseConst.isSupportShareDisk)
		{
			disk.read_object(sock, in, tag);
		}
		if(RoseConst.isSupportArbitralDisk)
		{
			arbitral.read_object(sock, in, tag);
		}
		if(RoseConst.isSupportProcRes)
		{
			if(0 == sock.getOSType())
			{
				procRes.read_object(sock, in, tag);
			}
		}
	}
	
	/**
	 * Entries 0 and 1 go, joined by ';', into the agent user field; entries 2 onward go into the
	 * install field. For [a, b, c, d] the fields become "a;b" and "c;d"; with one entry they are
	 * "a" and ""; a null or empty list sets both to "".
	 */
	public void setDnsRedirectoryString(Vector<String> ipVec) {
		String foreIPStr = "";
		String backIPStr = "";
		if(ipVec != null && ipVec.size() > 0) {
			for(int i = 0; i < ipVec.size(); i ++) {
				String item = ipVec.elementAt(i);
				if(i < 2) {
					if(i % 2 != 0)
						foreIPStr += ";";
					foreIPStr += item;
				}
				else {
					if(i > 2)
						backIPStr += ";";
					backIPStr += item;
				}
			}
		}
		
		agent.setUser(foreIPStr);	//redirectory IP
		agent.setInstall(backIPStr);//backup IP	
	}
	
	/**
	 * Splits the user field and then the install field on ';' and skips empty pieces, so "a;;b"
	 * yields [a, b], and user entries come before install entries.
	 */
	public Vector<String> getDnsRedirectoryIPVec() {
		Vector<String> vec = new Vector<String>(4, 1);
		String foreIPStr = agent.getUser();
		String backIPStr = agent.getInstall();
		if(foreIPStr != null && !foreIPStr.equals("")) {
			while(!foreIPStr.equals("")) {
				String item;
				int index = foreIPStr.indexOf(";");
				if(index != -1) {
					item = foreIPStr.substring(0, index);
					foreIPStr = foreIPStr.substring(index + 1);
				}
				else {
					item = foreIPStr;
					foreIPStr = "";
				}
				if(item.equals(""))
					continue;
				vec.add(item);
			}
		}
		if(backIPStr != null && !backIPStr.equals("")) {
			while(!backIPStr.equals("")) {
				String item;
				int index = backIPStr.indexOf(";");
				if(index != -1) {
					item = backIPStr.substring(0, index);
					backIPStr = backIPStr.substring(index + 1);
				}
				else {
					item = backIPStr;
					backIPStr = "";
				}
				if(item.equals(""))
					continue;
				vec.add(item);
			}
		}
		return vec;
	}
	
	/**
	 * Stores both addresses in the agent SID field, separated by one space; if either argument is
	 * null the field is set to null, which the getters below return as "".
	 */
	public void setServerDns(String server1_ip, String server2_ip)
	{
		String dns = null;
		if(server1_ip != null && server2_ip != null)
			dns = server1_ip + " " + server2_ip;
		agent.setSID(dns);
	}

	/**
	 * Returns the trimmed SID up to its first space, the whole SID when there is no space, or ""
	 * when it is null or blank; "x y" gives "x".
	 */
	public String getServer1DnsIP() {
		String sid = agent.getSID();
		if(sid == null)
			return "";
		sid = sid.trim();
		if(sid.length() <= 0)
			return "";
		int index;
		index = sid.indexOf(" ");
		if(index == -1)
			return sid;
		return sid.substring(0, index);
	}
	
	/**
	 * Returns the trimmed SID after its first space, so "x y" gives "y"; a SID with no space gives
	 * "".
	 */
	public String getServer2DnsIP() {
		String sid = agent.getSID();
		if(sid == null)
			return "";
		sid = sid.trim();
		if(sid.length() <= 0)
			return "";
		int index;
		index = sid.indexOf(" ");
		if(index == -1)
			return "";
		return sid.substring(index + 1);
	}

	public StructRsbGUID getJobGroupOwner() {
		return base.getGuid();
	}
	
	public StructResBase getBase() {
		return base;
	}

	public StructUpgrade getUpgrade() {
		return upgrade;
	}
	
	public StructResIp getIp() {
		return ip;
	}
	public void setResIp(StructResIp resIp) {
		ip = resIp;
	}
	public StructResAgent getAgent() {
		return agent;
	}
	public void setAgent(StructResAgent agent) {
		this.agent = agent;
	}
	public StructResDataset getDataset() {
		return dataset;
	}
	public StructResAlias getAlias() {
		return alias;
	}
	public StructResFileShare getFileShare() {
		return fileshare;
	}
	public StructResNTService getNTService() {
		return ntservice;
	}

	public void setNtservice(StructResNTService ntservice) {
		this.ntservice = ntservice;
	}

	public void setGlobal(StructResGlobal global) {
		this.global = global;
	}

	public struct_res_disk getDiskRes() {
		return disk;
	}

	public StructResArbitral getArbitral() {
		return arbitral;
	}

	public void setArbitral(StructResArbitral arbitral) {
		this.arbitral = arbitral;
	}

	public String getUsedConnName() {
		return dataset.getUsedConnName();
	}
	
	public boolean isThis(String name) {
		if(base == null)
			return false;
		return base.isThis(name);
	}
	
	/**
	 * Narrower than equals: only the base, dataset and ip sections are compared.
	 */
	public boolean isEquals(struct_app_service_object job){
		return base.isEquals(job.getBase()) && 
			dataset.equals(job.getDataset()) &&
			ip.equals(job.getIp());
	}
	
	public String getName(){
		return base.getName();
	}
	
	public boolean isUseConn(){
		if(dataset == null)
			return false;
		return dataset.UseConn();
	}
	
	/**
	 * Asks the dataset about conn_name only when the dataset reports that it uses a connection.
	 */
	public boolean isUsedConn(String conn_name){
		if(dataset.UseConn())
			return dataset.isUsedConn(conn_name);
		else
			return false;
	}
	public boolean UsedConn() {
		return dataset.UseConn();
	}
	public struct_res_volume getVolume() {
		return volume;
	}
	
	public StructProcRes getProcRes() {
		return procRes;
	}
	
	public void setProcRes(StructProcRes procRes) {
		this.procRes = procRes;
	}
	
	/**
	 * Compares upgrade only when this object has one, and dataset or volume according to
	 * base.isDataset(); the disk, arbitral and process sections are compared only when their flags
	 * are on.
	 */
	public boolean equals(Object obj){
		if(this == obj)
			return true;
		
		if(obj instanceof struct_app_service_object){
			struct_app_service_object job = (struct_app_service_object)obj;
			
			if(!base.equals(job.getBase()))
				return false;
			if(null != upgrade
					&& !upgrade.isEqual(job.getUpgrade()))
			{
				return false;
			}
			boolean b = ip.equals(job.ip) &&
				agent.equals(job.agent);
			if(base.isDataset())
			{
				b = b && dataset.equals(job.dataset);
			}
			else
			{
				b = b && volume.equals(job.volume);
			}
			b = b && alias.equals(job.alias) &&
				((Object) fileshare).equals(job.fileshare) &&
				ntservice.equals(job.ntservice);
			if(RoseConst.isSupportShareDisk)
			{
				b = b && disk.equals(job.disk);
			}
			if(RoseConst.isSupportArbitralDisk)
			{
				b = b && arbitral.equals(job.arbitral);
			}
			if(RoseConst.isSupportProcRes)
			{
				b = b && procRes.equals(job.procRes);
			}
			return b;
		}
		return false;
	}
	
	/**
	 * The copy holds only the sections the serializers include for this sock. Exceptions are
	 * printed and the possibly partly filled result is still returned.
	 */
	public struct_app_service_object clone(InterfaceServer sock) {
		DataOutputBuff out = new DataOutputBuff();
		try {
			write_object(sock, out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DataInputBuff in = new DataInputBuff(out.getBinaryData());
		struct_app_service_object result = new struct_app_service_object();
		try {
			result.read_object(sock, in, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The IP section picks the NIC name according to whether ioSrv counts this job's base GUID as
	 * a big server.
	 */
	public String getFirstValidNicName(IOServer ioSrv)
	{
		if(null == ioSrv)
		{
			throw new IllegalArgumentException("ioSrv is null");
		}
		return ip.getFirstValidNicName(ioSrv.isBigServer(base.getGuid()));
	}
	
	/**
	 * Builds two connection entries: the dataset's used connection with its use state, then one
	 * named by the global GUID string that counts as used when bit 0x10 of the global policy flag
	 * is set.
	 */
	public ModelJobConf installJobConf(){
		ModelJobConf jobConf = new ModelJobConf();
		Vector<ModelConnConf> connConfList = new Vector<ModelConnConf>();
		
		jobConf.setJobName(getName());
		
		ModelConnConf conf = new ModelConnConf();
		conf.setConnName(getUsedConnName());
		conf.setUseConn(isUseConn());
		connConfList.add(conf);
		
		conf = new ModelConnConf();
		conf.setConnName(getGlobal().getGuid().getGuidStr());
		conf.setUseConn(((getGlobal().getPolicyFlag() & 
				0x10) != 0));
		connConfList.add(conf);
		
		jobConf.setConnConfList(connConfList);
		return jobConf;
	}
	
	/**
	 * The constructor assigns base, ip, agent and dataset; the remaining fields are created here.
	 */
	private StructResBase base;
	private StructResIp ip;
	private StructResAgent agent;
	private StructResDataset dataset;
	private struct_res_volume volume = new struct_res_volume();
	private StructResAlias alias = new StructResAlias();
	private StructResFileShare fileshare = new StructResFileShare();
	private StructResNTService ntservice = new StructResNTService();
	private struct_res_disk disk = new struct_res_disk();
	private StructResArbitral arbitral = new StructResArbitral();
	private StructProcRes procRes = new StructProcRes();
	
}
