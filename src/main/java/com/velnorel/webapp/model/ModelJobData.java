/*
 * Job model that gathers binding, policy, resource-IP and single-start submodels plus a few flags,
 * and maps them to and from the application service object. initFromStruct fills each submodel
 * from the service object's dataset and IP structures and from the separate connection,
 * dataset-rule and verify structs. saveToStruct writes the submodels back into the same dataset
 * and IP objects, and saveToConn writes connection data separately. The submodels are created with
 * the object, so the setters replace them whole rather than merging.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.constance.RoseConst;
import com.velnorel.webapp.model.struct.StructNewConnection;
import com.velnorel.webapp.model.struct.StructResDataset;
import com.velnorel.webapp.model.struct.StructResIp;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_dif_verify;

import rose.res.sys.ResSys;

/**
 * 任务管理对应的模型
 * 
 */
public class ModelJobData {
    /**
     * 任务类型
     */
    private int jobType = 0;

    /**
     * 任务名称
     */
    private String jobName = "";

    /**
     * 绑定（数据库连接）
     */
    private ModelBindData bindData = new ModelBindData();

    /**
     * 策略
     */
    private ModelPolicy policy = new ModelPolicy();
    /**
     * 资源检测IP
     */
    private ModelResIp resIp = new ModelResIp();

    /**
     * 单节点启动
     */
    private ModelSingleStart signle = new ModelSingleStart();

    /**
     * 资源错误检测自动切换
     */
    private boolean isResErrAutoSwitch = false;

    /**
     * 接管自启动
     */
    private boolean isTakeOverAutoStartCnn = true;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 是否同步时间
     */
    private boolean isSyncTime = false;

    /**
     * 获取应用名
     * @return
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 设置应用名
     * @param appName 应用名
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 获取绑定数据
     * @return
     */
    public ModelBindData getBindData() {
        return this.bindData;
    }

    /**
     * 绑定数据
     * @param bindData
     */
    public void setBindData(ModelBindData bindData) {
        this.bindData = bindData;
    }

    /**
     * 获取策略
     * @return
     */
    public ModelPolicy getPolicy() {
        return this.policy;
    }

    /**
     * 设置策略为 指定策略
     * @param policy
     */
    public void setPolicy(ModelPolicy policy) {
        this.policy = policy;
    }

    /**
     * 获得资源IP
     * @return
     */
    public ModelResIp getResIp() {
        return this.resIp;
    }

    /**
     * 设置资源IP
     * @param resIp
     */
    public void setResIp(ModelResIp resIp) {
        this.resIp = resIp;
    }

    /**
     * 单模式启动的具体信息
     * @return
     */
    public ModelSingleStart getSignle() {
        return this.signle;
    }

    /**
     * 设置单机启动信息
     * @param signle
     */
    public void setSignle(ModelSingleStart signle) {
        this.signle = signle;
    }

    /**
     * 接管备机是否自启动
     * @return
     */
    public boolean isTakeOverAutoStartCnn() {
        return this.isTakeOverAutoStartCnn;
    }

    /**
     * 设置接管备机是否自启动 默认接管自启动
     * @param isTakeOverAutoStartCnn
     */
    public void setTakeOverAutoStartCnn(boolean isTakeOverAutoStartCnn) {
        this.isTakeOverAutoStartCnn = isTakeOverAutoStartCnn;
    }

    /**
     * 是否同步时间
     * @return
     */
    public boolean isSyncTime() {
        return this.isSyncTime;
    }

    /**
     * 设置是否同步时间
     * @param isSyncTime
     */
    public void setSyncTime(boolean isSyncTime) {
        this.isSyncTime = isSyncTime;
    }

    /**
     * 资源错误检测是否自动切换
     * @return
     */
    public boolean isResErrAutoSwitch() {
        return this.isResErrAutoSwitch;
    }

    /**
     * 设置资源错误检测是否自动切换
     * @param isResErrAutoSwitch
     */
    public void setResErrAutoSwitch(boolean isResErrAutoSwitch) {
        this.isResErrAutoSwitch = isResErrAutoSwitch;
    }

    /**
     * 获取任务类型
     * @return
     */
    public int getJobType() {
        return this.jobType;
    }

    /**
     * 设置任务类型
     * @param jobType
     */
    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    /**
     * 获取任务名称
     * @return
     */
    public String getJobName() {
        return this.jobName;
    }

    /**
     * 设置任务名称
     * @param jobName
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * 从结构体中初始化
     * @param appServiceObj 应用对象
     * @param vAppDataAttr 应用数据属性
     * @param vAppCnnList 应用连接信息
     * @param verifyStatus 差异校验结构体
     * @param conflictHostId void
     */
    public void initFromStruct(struct_app_service_object appServiceObj, struct_client_dataset vAppDataAttr,
            StructNewConnection vAppCnnList, struct_dif_verify verifyStatus, String conflictHostId) {
        // A null service object returns at once, leaving every field at its default.
        if (null == appServiceObj) {
            return;
        }
        this.jobName = appServiceObj.getName();
        this.jobType = appServiceObj.getBase().getType();
        // The resource app type is narrowed to a byte before ResSys looks up the application name.
        this.appName = ResSys.getAppName((byte) appServiceObj.getBase().getResAppType());
        StructResDataset dataset = appServiceObj.getDataset();
        // Binding data is loaded only when RoseConst enables job connections, in the order
        // connections, dataset rules, resource dataset, then difference verification when
        // RoseConst also enables it; with the first flag off, bindData keeps its defaults and
        // isTakeOverAutoStartCnn stays true.
        if (RoseConst.isSupportJobConnect) {
            bindData.initFromConn(vAppCnnList);
            bindData.initFromDatasetRule(vAppDataAttr);
            if (null != dataset) {
                bindData.initFromResDataset(dataset);
            }
            if (RoseConst.isSupportDifVerify) {
                bindData.initFromDiffVerify(verifyStatus);
            }
            isTakeOverAutoStartCnn = dataset.isTakeoverCnn();
        }
        // The policy and single-start models each return early when the dataset is null;
        // conflictHostId is kept only in the single-start model.
        policy.initFromStruct(dataset);
        signle.initFromStruct(dataset, conflictHostId);
        resIp.initFromStruct(appServiceObj.getIp());
        isResErrAutoSwitch = dataset.isErrorSwitch();
        this.isSyncTime = dataset.isSyncTime();
    }

    /**
     * 作用是存到应用的数据状态中
     * @param appServiceObj 应用服务对象
     * @param isSmallConflict void
     */
    public void saveToStruct(struct_app_service_object appServiceObj, boolean isSmallConflict) {
        // The IP and dataset objects are fetched once, and every submodel below writes into these
        // same instances.
        StructResIp ip = appServiceObj.getIp();
        StructResDataset dataset = appServiceObj.getDataset();
        // The used connection name is the job name when binding data is set and null otherwise.
        if (bindData.isSetBindData()) {
            appServiceObj.getDataset().setUsedConnName(jobName);
        } else {
            appServiceObj.getDataset().setUsedConnName(null);
        }
        // Binding, IP, policy and single start are written first, then the three flags held
        // directly on this model.
        bindData.saveToResDataset(dataset);
        resIp.saveToStruct(ip);
        this.policy.saveToStruct(dataset);
        // isSmallConflict is passed straight to the single-start model and is not kept in this
        // object.
        this.signle.saveToStruct(dataset, isSmallConflict);
        dataset.setTakeoverCnn(isTakeOverAutoStartCnn);
        dataset.setErrorSwitch(isResErrAutoSwitch);
        dataset.setSyncTime(this.isSyncTime);
    }

    /**
     * 获得冲突主机Id
     * @return
     */
    public String getConflictHostId() {
        // Returns the id stored in the single-start model, which is the value given to
        // initFromStruct.
        return signle.getConflictHostId();
    }

    /**
     * 保存到连接结构体
     * @param appCnnList void
     */
    public void saveToConn(StructNewConnection appCnnList) {
        // Connection data goes to a separate struct rather than the service object; only bindData
        // takes part.
        bindData.saveToConn(appCnnList);
    }
}
