/*
 * Holds the per-side binding options shown in a wizard and moves them between structs. The
 * initFrom methods copy values in from a dataset, connection or diff-verify struct, and
 * saveToResDataset and saveToConn write them back out. Dataset rules are not stored here but
 * delegated to the ModelDataRule held in dataRule. Fields keep their defaults until an initFrom
 * call supplies a value, and a null struct passed to a null-checked initFrom method leaves them
 * unchanged.
 */
package com.velnorel.webapp.model;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructResDataset;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_dataset_rule;
import com.velnorel.webapp.model.struct.struct_dif_verify;

import java.util.Vector;

public class ModelBindData {
	@Expose
	private boolean isSetBindData = false;
	@Expose
	private boolean isVerifyTakeOver = false;
	@Expose
	private boolean isUseTargetLock  = true;
	@Expose
	private boolean isDelOrphan      = false;
	@Expose
	private boolean isSecrityByName  = true;
	/**
	 * The default comes from RoseConst rather than a literal, so changing that constant changes
	 * every new instance.
	 */
	@Expose
	private boolean isDifVerify      = RoseConst.defaultValueOfDiffVerify;
	@Expose
	private boolean  isNetShare      = false;
	@Expose
	private boolean  isDirectWrite   = false;
	@Expose
	private boolean isAutoSnapshot	 = false;

    /** 数据集设置 */
    @Expose
	private ModelDataRule dataRule = new ModelDataRule();
    
	public boolean isSetBindData() {
		return isSetBindData;
	}
	public void setSetBindData(boolean isSetBindData) {
		this.isSetBindData = isSetBindData;
	}
	public boolean isUseTargetLock() {
		return isUseTargetLock;
	}
	public void setUseTargetLock(boolean isUseTargetLock) {
		this.isUseTargetLock = isUseTargetLock;
	}
	
	public boolean isDelOrphan() {
		return isDelOrphan;
	}
	public void setDelOrphan(boolean isDelOrphan) {
		this.isDelOrphan = isDelOrphan;
	}
	public boolean isDifVerify() {
		return isDifVerify;
	}
	public void setDifVerify(boolean isDifVerify) {
		this.isDifVerify = isDifVerify;
	}
	/**
	 * Encodes the lock flag as 1 or 0, the same encoding saveToConn uses for setTargetLock.
	 */
	public int getTagetLockStatus()
	{
		if(isUseTargetLock)
		    return 1;
		return 0;
	}
	/**
	 * Returns 0 regardless of any field.
	 */
	public short getDatasetType()
	{
		return 0;
	}
	
	public ModelDataRule getDataRule() {
		return dataRule;
	}
	public void setDataRule(ModelDataRule dataRule) {
		this.dataRule = dataRule;
	}
	/**
	 * These three methods return whatever the current dataRule returns; if setDataRule stored
	 * null, they throw NullPointerException.
	 */
	public Vector<struct_dataset_rule> getDatasetRules() {
		return dataRule.getDatasetRules();
	}
	public boolean isRevAppRules() {
		return dataRule.isRevAppRules();
	}
	public Vector<struct_dataset_rule> getDatasetRules(String basePath, boolean isWindows) {
		return dataRule.getDatasetRules(basePath, isWindows);
	}
	
	public boolean isVerifyTakeOver() {
		return isVerifyTakeOver;
	}
	public void setVerifyTakeOver(boolean isVerifyTakeOver) {
		this.isVerifyTakeOver = isVerifyTakeOver;
	}
	public boolean isSecrityByName() {
		return isSecrityByName;
	}
	public void setSecrityByName(boolean isSecrityByName) {
		this.isSecrityByName = isSecrityByName;
	}
	public boolean isNetShare() {
		return isNetShare;
	}
	public void setNetShare(boolean isNetShare) {
		this.isNetShare = isNetShare;
	}
	public boolean isDirectWrite() {
		return isDirectWrite;
	}
	public void setDirectWrite(boolean isDirectWrite) {
		this.isDirectWrite = isDirectWrite;
	}
	
	public void initFromResDataset(StructResDataset dataset)
	{
		if(null == dataset)
			return;
		
		this.isVerifyTakeOver = dataset.isVerifyTakeOver();
		// isSetBindData becomes true when RoseString.IsNull does not report the used connection
		// name as null; this is the only method here that sets it from a struct.
		this.isSetBindData = !RoseString.IsNull(dataset.getUsedConnName());
	}
	
	/**
	 * Unlike the single-argument overload below, this does not check for null, so a null dataset
	 * goes straight to ModelDataRule.initFromStruct.
	 */
	public void initFromDatasetRule(struct_client_dataset dataset, Vector<String> volumeList)
	{
		dataRule.initFromStruct(dataset, volumeList);
	}
	
	public void initFromConn(StructNewConnection conn)
	{
		if(null == conn)
			return;
		
		this.isUseTargetLock = conn.isUseTargetLock();
		this.isDelOrphan     = conn.isFunDelOrphan();
		// Only a files-security value of 1 maps to true; for example, 0 or 2 both give false, and
		// saveToConn then writes 0.
		this.isSecrityByName = (1 == conn.getFilesSecurity());
		this.isNetShare      = conn.isFunNetShare();
		this.isDirectWrite   = conn.isDirectWriteTarget();
		this.isAutoSnapshot = conn.isAutoSnapShot();
	}

	public void initFromDiffVerify(struct_dif_verify verify)
	{
		if(null == verify)
			return;
		this.isDifVerify = verify.isUsed();
	}
	
	/**
	 * Copies only the takeover-verification flag, so a null resDataset throws
	 * NullPointerException.
	 */
	public void saveToResDataset(StructResDataset resDataset)
	{
		resDataset.setVerifyTakeOver(this.isVerifyTakeOver);
	}
	
	/**
	 * Needs a non-null conn; it writes every connection option that initFromConn reads, including
	 * the auto-snapshot flag.
	 */
	public void saveToConn(StructNewConnection conn)
	{
		conn.setTargetLock(this.isUseTargetLock ? 1 : 0);
		conn.setFunDelOrphan(this.isDelOrphan);
		conn.setFilesSecurity(this.isSecrityByName ? 1 : 0);
		conn.setFunNetShare(this.isNetShare);
		conn.setFunDirectWriteTarget(this.isDirectWrite);
		conn.setAutoSnapShot(isAutoSnapshot);
	}
	
	public void initFromDatasetRule(struct_client_dataset dataset) {
		if(null == dataset)
			return;
		dataRule.initFromStruct(dataset);
	}
	
	public void initFromDatasetRule(struct_client_dataset dataset, boolean isRevAppRules) {
		dataRule.initFromStruct(dataset, isRevAppRules);
	}
}
