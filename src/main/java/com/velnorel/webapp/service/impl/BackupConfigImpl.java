/*
 * Reads and updates the backup settings of one backup connection that spans three hosts: an
 * active, a standby and a backup host, each found by host id through IOServerManager. Each host
 * gets its own BackupData holder. The holder queries that host's dataset, connection,
 * difference-verify setting and management-server connection record, and keeps them as the
 * baseline for later comparisons and rollbacks. getBackupData returns the view from the first host
 * whose holder initializes, while commitBackupData initializes all three and then pushes changes
 * in the order backup, standby, active. Holders keep state between calls, so initialize must run
 * on a holder before any of its commit or rollback methods.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.ModelBackupData;
import com.velnorel.webapp.model.ModelBindData;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_connection_id;
import com.velnorel.webapp.model.struct.struct_connection_status;
import com.velnorel.webapp.model.struct.struct_dif_verify;
import com.velnorel.webapp.model.struct.struct_new_global_cnn;
import com.velnorel.webapp.model.struct.struct_one_string;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.util.RoseSys;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import rose.ResManager;

@Scope("prototype")
@Component
public class BackupConfigImpl {
    private static Logger logger = LoggerFactory.getLogger(BackupConfigImpl.class);
    @Autowired
    IOServerManager ioServerManager;
    /**
     * Holder for the active host; it is the only holder that also records the job's resource GUID,
     * which commitBackupDataset on every holder needs.
     */
    private BackupData actData = new BackupData();
    private BackupData stdData = new BackupData();
    private BackupData backupData = new BackupData();

    /**
     * Drops the first seven characters, the length of "backup_", without checking what they are:
     * "backup_job1" gives "job1", and a name shorter than seven characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String getJobNameByBackupConnName(String backupConnName) {
        return backupConnName.substring("backup_".length());
    }

    public static String getBackupConnName(StructRsbGUID guid) {
        return "Backup#" + guid.getGuidStr();
    }

    /**
     * Tries the active, standby and backup hosts in that order and returns the view built by the
     * first holder whose initialize succeeds, so an unreachable active host falls back to the
     * standby. When all three fail, the backup host's error is returned.
     */
    public ActionOrWebsocketMessage getBackupData(String actHostId, String stdHostId, String backupHostId,
                                                  String backupConnName, Locale lc, HttpSession reqsession,
                                                  Map<String, Object> reqmap) {
        ActionOrWebsocketMessage retModel = null;
        retModel = actData.initialize(actHostId, backupConnName, reqsession, reqmap);
        if (retModel.isSuccessFul()) {
            retModel = actData.getBackupData();
            return retModel;
        }
        retModel = stdData.initialize(stdHostId, backupConnName, reqsession, reqmap);
        if (retModel.isSuccessFul()) {
            retModel = stdData.getBackupData();
            return retModel;
        }
        retModel = backupData.initialize(backupHostId, backupConnName, reqsession, reqmap);
        if (retModel.isSuccessFul()) {
            retModel = backupData.getBackupData();
        }
        return retModel;
    }

    class BackupData {
        private StructNewConnection conn = null;
        private struct_client_dataset dataset = null;
        private struct_new_global_cnn rmConn = null; // 管理服务器上的连接信息
        /**
         * Stays null unless RoseConst.isSupportDifVerify is set and command 75 succeeds;
         * commitBackupVerify and rollBackDiffVerify treat null as no stored setting.
         */
        private struct_dif_verify verify;
        private IOServer server = null;
        private StructRsbGUID guid = null;
        /**
         * Set only on the actData holder, from the job whose name is derived from the backup
         * connection name.
         */
        private StructRsbGUID resGuid = null;

        public StructRsbGUID getResGuid() {
            return resGuid;
        }

        /**
         * Resends the dataset as first queried, using command 34, the same command
         * commitBackupDataset uses for changes, so the host returns to its baseline; a failure is
         * only logged.
         */
        public void rollBackDataset() {
            if (null != dataset) {
                StructMessage out = server.executeCommand(34, dataset);
                if (!out.isSuccessful()) {
                    logger.error("rool back dataset failed! " + out.getErrorCode());
                }
            }
        }

        public ActionOrWebsocketMessage initialize(String hostId, String backupConnName, HttpSession reqsession,
                                                   Map<String, Object> reqmap) {
            server = ioServerManager.findServerByHostId(hostId);
            // this == actData compares against the outer instance's field, so only the active
            // host's holder looks up the job. The lookup runs before the null and online checks
            // below, so it happens even for an offline host.
            if (this == actData && null != server) {
                String jobName = getJobNameByBackupConnName(backupConnName);
                struct_app_service_object app = server.queryJobByJobName(jobName);
                if (null != app) {
                    resGuid = app.getBase().getResGuid();
                }
            }
            if (null == server) {
                return ActionOrWebsocketMessage.uiError(4);
            }
            if (!server.isOnline()) {
                return ActionOrWebsocketMessage.uiError(5);
            }
            // A missing dataset is an error, but a missing connection below is not: the method
            // still returns ok and leaves conn, verify and rmConn untouched, and the commit
            // methods that check conn skip their work when it is null.
            dataset = server.queryDataset(backupConnName);
            if (null == dataset) {
                return ActionOrWebsocketMessage.uiError(6);
            }
            struct_connection_status status = server.queryConnection(backupConnName, true);
            // A missing status and a status reporting -1 are both treated as no live connection.
            int cnnId = (null == status) ? -1 : status.getConnectID();
            if (-1 != cnnId) {
                StructMessage out = server.executeCommand(50,
                        new struct_connection_id(cnnId));
                if (!out.isSuccessful()) {
                    return ActionOrWebsocketMessage.error(out.getErrorCode());
                }
                conn = (StructNewConnection) out.getObject();
                guid = conn.getConnGroupGUID().clone();
                if (RoseConst.isSupportDifVerify) {
                    out = server.executeCommand(75, new struct_connection_id(cnnId));
                    // Cleared before the reply is checked, so a failed query leaves no earlier
                    // value for rollBackDiffVerify to resend.
                    verify = null;
                    if (!out.isSuccessful()) {
                        return ActionOrWebsocketMessage.error(out.getErrorCode());
                    }
                    verify = (struct_dif_verify) out.getObject();
                }
                struct_one_string strStruct = new struct_one_string();
                strStruct.setStr(conn.getConnectionName());
                // Command 178 looks up the management-server record by connection name. A failure
                // is not an error and leaves rmConn null, which makes commitRmConn create the
                // record with command 176 instead of updating it.
                out = server.executeCommand(178, strStruct);
                if (out.isSuccessful()) {
                    rmConn = (struct_new_global_cnn) out.getObject();
                }

            }
            return ActionOrWebsocketMessage.ok();
        }

        public ActionOrWebsocketMessage getBackupData() {
            ModelBackupData data = new ModelBackupData();
            // The last argument is true only when this holder's server is the very same IOServer
            // object as the backup holder's, compared by reference.
            data.initFromStruct(rmConn, conn, dataset, verify, server == backupData.getServer());
            return ActionOrWebsocketMessage.ok(data);
        }

        public IOServer getServer() {
            return server;
        }

        /**
         * Resends the stored verify setting with command 74, the same command commitBackupVerify
         * sends; failures go to standard output rather than the logger.
         */
        public void rollBackDiffVerify() {
            if (null != verify) {
                StructMessage out = server.executeCommand(74, verify);
                if (!out.isSuccessful()) {
                    System.out.println("rool back diffverify failed! " + out.getErrorCode());
                }
            }
        }

        /**
         * Sends command 74 only when the requested on/off state differs from the stored one. With
         * no stored setting it is sent only when verification is requested; with a stored setting
         * it is sent only when the used flag differs, e.g. stored true and requested false. It
         * returns ok without any call when there is no connection or the feature is off.
         */
        public ActionOrWebsocketMessage commitBackupVerify(ModelBackupData modelBackupData, HttpSession reqsession,
                                                           Map<String, Object> reqmap) {
            StructMessage out = null;
            ModelBindData bindData = modelBackupData.getBindData();
            boolean isBackupSrv = server == backupData.getServer();
            if (null == conn) {
                return ActionOrWebsocketMessage.ok();
            }
            // The request carries only the used flag and the connection id, not the other fields
            // of the stored setting.
            struct_dif_verify diffVerify = new struct_dif_verify();
            diffVerify.setIsUsed(bindData.isDifVerify());
            diffVerify.setCnnId(conn.getConnectionID());
            if (!RoseConst.isSupportDifVerify) {
                return ActionOrWebsocketMessage.ok();
            }
            if (verify == null && !diffVerify.isUsed()) {
                return ActionOrWebsocketMessage.ok();
            }
            if (verify != null && null != diffVerify && verify.isUsed() == diffVerify.isUsed()) {
                return ActionOrWebsocketMessage.ok();
            }
            out = server.executeCommand(74, diffVerify);
            if (!out.isSuccessful()) {
                return ActionOrWebsocketMessage.error(out.getErrorCode());
            }
            return ActionOrWebsocketMessage.ok();
        }

        /**
         * Builds new dataset rules from the bound form data on a copy of the dataset and sends
         * them with command 34 only when they differ from the current rules. Both this holder and
         * actData must be initialized first: dataset must be set, and a missing resource GUID for
         * the active host's job fails with uiError(7).
         */
        public ActionOrWebsocketMessage commitBackupDataset(ModelBackupData modelBackupData, HttpSession reqsession,
                                                            Map<String, Object> reqmap) {
            StructMessage out = null;
            ModelBindData bindData = modelBackupData.getBindData();
            boolean isBackupSrv = server == backupData.getServer();
            struct_client_dataset modDs = (struct_client_dataset) dataset.clone();
            if (null == actData.getResGuid()) {
                return ActionOrWebsocketMessage.uiError(7);
            }
            // The backup host gets rules rooted at its dataset's MapNto1Path, formatted by whether
            // it runs Windows. The active and standby hosts get plain rules plus a share-disk flag
            // computed from the active host's volume list for the job's resource.
            if (isBackupSrv) {
                String basePath = dataset.getMapNto1Path();
                modDs.setDRVector(bindData.getDatasetRules(basePath, server.isWindows()));
            }
            else {
                modDs.setDRVector(bindData.getDatasetRules());
                modDs.setShareDiskFlag(ResManager.getVolumeList(actData.getServer(), actData.getResGuid().getGuid()),
                        server.isLinux());
            }
            // Command 34 is sent only when RoseSys.checkDsRulesUnchanged returns false for the old
            // and new rule vectors.
            if (!RoseSys.checkDsRulesUnchanged(dataset.getDRVector(), modDs.getDRVector())) {
                out = server.executeCommand(34, modDs);
                if (!out.isSuccessful()) {
                    return ActionOrWebsocketMessage.error(out.getErrorCode());
                }
            }
            return ActionOrWebsocketMessage.ok();
        }

        /**
         * Resends the connection as first read with command 51, the command commitConnect uses for
         * changes; failures are only logged.
         */
        public void rollBackConn() {
            if (null != conn) {
                StructMessage out = server.executeCommand(51, conn);
                if (!out.isSuccessful()) {
                    logger.error("rool back conn failed! " + out.getErrorCode());
                }
            }
        }

        /**
         * Copies the stored connection, applies the bound form values to the copy, and sends
         * command 51 only when the copy no longer equals the original. The stored conn therefore
         * stays the baseline for rollBackConn.
         */
        public ActionOrWebsocketMessage commitConnect(ModelBackupData modelBackupData, HttpSession reqsession,
                                                      Map<String, Object> reqmap) {
            StructMessage out = null;
            ModelBindData bindData = modelBackupData.getBindData();
            if (null == this.conn) {
                return ActionOrWebsocketMessage.ok();
            }
            // The local conn shadows the field, so this.conn keeps referring to the baseline.
            StructNewConnection conn = this.conn.clone(server);
            bindData.saveToConn(conn);
            if (!conn.equals(this.conn)) {
                out = server.executeCommand(51, conn);
                if (!out.isSuccessful()) {
                    return ActionOrWebsocketMessage.error(out.getErrorCode());
                }
            }
            return ActionOrWebsocketMessage.ok();
        }

        /**
         * Resends the record as first read with command 179. When rmConn is null nothing is sent,
         * so a record created by commitRmConn through command 176 stays in place.
         */
        public void rollRmConn() {
            if (null != rmConn) {
                StructMessage out = server.executeCommand(179, rmConn);
                if (!out.isSuccessful()) {
                    logger.error("rool back conn failed! " + out.getErrorCode());
                }
            }
        }

        /**
         * Starts from a copy of the stored record, or from a new one named after the connection
         * when none was found, and applies the form values. It then creates the record with
         * command 176 if none existed, or updates it with command 179 only when it changed.
         */
        public ActionOrWebsocketMessage commitRmConn(ModelBackupData modelBackupData, HttpSession reqsession,
                                                     Map<String, Object> reqmap) {
            StructMessage out = null;
            struct_new_global_cnn mdRmConn = null;
            if (null == conn) {
                return ActionOrWebsocketMessage.ok();
            }
            if (null != rmConn) {
                mdRmConn = rmConn.clone();
            }
            else {
                mdRmConn = new struct_new_global_cnn();
                mdRmConn.setName(conn.getConnectionName());
            }
            modelBackupData.saveToRmConn(mdRmConn);
            if (null == rmConn) {
                out = server.executeCommand(176, mdRmConn);
                if (!out.isSuccessful()) {
                    return ActionOrWebsocketMessage.error(out.getErrorCode());
                }
            }
            else if (!rmConn.equals(mdRmConn)) {
                out = server.executeCommand(179, mdRmConn);
                if (!out.isSuccessful()) {
                    return ActionOrWebsocketMessage.error(out.getErrorCode());
                }
            }
            return ActionOrWebsocketMessage.ok();
        }
    }

    /**
     * Runs in phases, each over the backup, standby and active hosts in that order: first
     * initialize all three, so any failure there returns before anything is sent, then the dataset
     * and verify setting per host, then connections, then management-server records. A failure in
     * a later step calls rollback methods that resend stored baselines before the error is
     * returned; the final ok comes from the active host's record step.
     */
    public Object commitBackupData(String actHostId, String stdHostId, String backupHostId, String backupConnName,
                                   Locale lc, ModelBackupData modelBackupData, HttpSession reqsession,
                                   Map<String, Object> reqmap) {
        ActionOrWebsocketMessage retModel = null;
        retModel = actData.initialize(actHostId, backupConnName, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            return retModel;
        }
        retModel = stdData.initialize(stdHostId, backupConnName, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            return retModel;
        }
        retModel = backupData.initialize(backupHostId, backupConnName, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            return retModel;
        }
        retModel = backupData.commitBackupDataset(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            return retModel;
        }
        retModel = backupData.commitBackupVerify(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            backupData.rollBackDiffVerify();
            return retModel;
        }
        //update std
        retModel = stdData.commitBackupDataset(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            backupData.rollBackDataset();
            return retModel;
        }
        retModel = stdData.commitBackupVerify(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            stdData.rollBackDiffVerify();
            return retModel;
        }
        //update act
        retModel = actData.commitBackupDataset(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            backupData.rollBackDataset();
            stdData.rollBackDataset();
            return retModel;
        }
        retModel = actData.commitBackupVerify(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            actData.rollBackDiffVerify();
            return retModel;
        }
        //update backup第一步.
        retModel = backupData.commitConnect(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            return retModel;
        }
        //update std 第二步
        retModel = stdData.commitConnect(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            // rollBackConn resends the connection read during initialize, undoing the backup
            // host's change from the previous step.
            backupData.rollBackConn();
            return retModel;
        }
        //update act 第三步
        retModel = actData.commitConnect(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            backupData.rollBackConn();
            stdData.rollBackConn();
            return retModel;
        }

        //更新backup RM 连接 第一步
        retModel = backupData.commitRmConn(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            return retModel;
        }
        //更新standby RM 连接 第二步
        retModel = stdData.commitRmConn(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            backupData.rollRmConn();
            return retModel;
        }
        //更新act RM 连接 第三步
        retModel = actData.commitRmConn(modelBackupData, reqsession, reqmap);
        if (!retModel.isSuccessFul()) {
            backupData.rollRmConn();
            stdData.rollRmConn();
            return retModel;
        }
        return retModel;
    }
}
