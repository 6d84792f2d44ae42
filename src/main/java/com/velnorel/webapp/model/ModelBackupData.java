/*
 * Groups the remote-connection model and the bind-data model for one backup and fills both from
 * structures received from the server. saveToRmConn writes the remote-connection part back into a
 * struct.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_new_global_cnn;

/**
 * @描述：备份数据结构
 * @作用：整理mina获取的备份数据结构
 * @所属：velnorel-webapp
 * @包名：com.velnorel.webapp.model
 * @文件：ModelBackupData.java
 */
public class ModelBackupData {
	private ModelRemoteConn rmConn = new ModelRemoteConn(); // 远端连接数据
	private ModelBindData bindData = new ModelBindData(); // 绑定数据
	
	
	
	public ModelRemoteConn getRmConn() {
		return rmConn;
	}
	public void setRmConn(ModelRemoteConn rmConn) {
		this.rmConn = rmConn;
	}
	public ModelBindData getBindData() {
		return bindData;
	}
	public void setBindData(ModelBindData bindData) {
		this.bindData = bindData;
	}
	public void initFromStruct(struct_new_global_cnn rmCnn, StructNewConnection conn, struct_client_dataset dataset) {
		initFromStruct(rmCnn, conn, dataset, null, false);
	}
	/**
	 * The verification step is skipped when verify is null, and the dataset rule is applied last,
	 * after the connection and any verification data. The three-argument form passes null and
	 * false.
	 */
	public void initFromStruct(struct_new_global_cnn rmCnn, StructNewConnection conn, struct_client_dataset dataset, struct_dif_verify verify, boolean b) {
		this.rmConn.initFromStruct(rmCnn);
		this.bindData.initFromConn(conn);
		if(null != verify){
			this.bindData.initFromDiffVerify(verify);
		}
		this.bindData.initFromDatasetRule(dataset, b);
	}
	public void saveToRmConn(struct_new_global_cnn conn) {
		rmConn.saveToStruct(conn);
	}
}
