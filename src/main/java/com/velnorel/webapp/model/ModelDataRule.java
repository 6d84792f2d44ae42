/*
 * Holds a list of path rules, a base path and a reverse-application flag, and converts them to and
 * from the client dataset structure. initFromStruct reads the dataset's rule vector into
 * ModelRuleData entries and can strip the base path from each rule on Windows. getDatasetRules and
 * saveToDatasetRule write the rules back, and one variant prefixes a base path to each rule. The
 * overload that takes volumes loads the dataset first and then adds default rules for volumes that
 * no existing rule covers. Loading appends to dataSetList without clearing it, so every call adds
 * its rules to whatever is already there.
 */
package com.velnorel.webapp.model;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.util.RoseString;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_dataset_rule;

import java.util.Vector;

/**
 * 数据规则
 */
public class ModelDataRule {
    /**
     * 规则集合
     */
    @Expose
    private Vector<ModelRuleData> dataSetList = new Vector<ModelRuleData>();

    /**
     * 反向关联应用
     */
    @Expose
    private boolean isRevAppRules = true;

    /**
     * 基路径
     */
    @Expose
    private String basePath = "";

    /**
     * 获取规则的集合
     * @return
     */
    public Vector<ModelRuleData> getDataSetList() {
        return this.dataSetList;
    }

    /**
     * 设置规则集合
     * @param dataSetList
     */
    public void setDataSetList(Vector<ModelRuleData> dataSetList) {
        this.dataSetList = dataSetList;
    }

    /**
     * 获取基路径
     * @return
     */
    public String getBasePath() {
        return this.basePath;
    }

    /**
     * 设置基路径
     * @param basePath
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /**
     * 获取是否反向关联应用
     * @return
     */
    public boolean isRevAppRules() {
        return this.isRevAppRules;
    }

    /**
     * 设置是否反向关联应用
     * @param isRevAppRules
     */
    public void setRevAppRules(boolean isRevAppRules) {
        this.isRevAppRules = isRevAppRules;
    }

    /**
     * 将规则集合转换为数据规则结构体列表
     * @return
     */
    public Vector<struct_dataset_rule> getDatasetRules() {
        Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
        for (int i = 0; i < dataSetList.size(); i++) {
            ModelRuleData model = dataSetList.get(i);
            struct_dataset_rule rule = new struct_dataset_rule();
            model.saveToStruct(rule);
            ruleList.add(rule);
        }
        return ruleList;
    }

    /**
     * 从数据集初始化，并为未被现有规则覆盖的卷添加规则
     * @param appdatastus
     * @param volumes
     */
    public void initFromStruct(struct_client_dataset appdatastus, Vector<String> volumes) {
        // Existing rules are loaded first so the coverage check below sees them; when volumes is
        // null only the dataset is loaded.
        initFromStruct(appdatastus);
        if (null == volumes) {
            return;
        }
        boolean find = false;
        // Starting at -1 means the first added rule gets id 0 when there are no rules; otherwise
        // new ids continue past the largest one, e.g. existing ids 0 and 3 give 4 for the next
        // added rule.
        int maxId = -1;
        for (int i = 0; i < dataSetList.size(); i++) {
            if (dataSetList.get(i).getRuleId() > maxId) {
                maxId = dataSetList.get(i).getRuleId();
            }
        }
        for (String path : volumes) {
            if (RoseString.IsNull(path)) {
                continue;
            }
            find = false;
            for (ModelRuleData ds : dataSetList) {
                // Case-insensitive prefix test: a volume counts as covered when any rule path
                // starts with it, e.g. volume "D:" is covered by rule "d:\data"; a rule path that
                // is only a prefix of the volume does not count.
                if (ds.getPath().toLowerCase().startsWith(path.toLowerCase())) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                // An uncovered volume gets an include, directory, recursive rule, and its isApp
                // flag stays false.
                ModelRuleData ds = new ModelRuleData();
                ds.setPath(path);
                ds.setInc(true);
                ds.setDir(true);
                ds.setRec(true);
                ++maxId;
                ds.setRuleId(maxId);
                dataSetList.add(ds);
            }
        }
    }

    /**
     * 将规则集合转换为数据规则结构体列表，路径加上基路径
     * @param basePath
     * @param isWindows
     * @return
     */
    public Vector<struct_dataset_rule> getDatasetRules(String basePath, boolean isWindows) {
        Vector<struct_dataset_rule> ruleList = new Vector<struct_dataset_rule>();
        for (int i = 0; i < dataSetList.size(); i++) {
            ModelRuleData model = dataSetList.get(i);
            struct_dataset_rule rule = new struct_dataset_rule();
            // The path is built by ModelRuleData: on Windows colons are removed from the rule path
            // and basePath is prepended, e.g. "/mnt/" and "C:\data" give "/mnt/C\data".
            model.saveToStruct(basePath, rule, isWindows);
            ruleList.add(rule);
        }
        return ruleList;

    }

    /**
     * 将规则设置给数据集
     * @param ds void
     */
    public void saveToDatasetRule(struct_client_dataset ds) {
        ds.setDRVector(getDatasetRules());
    }

    /**
     * 初始化 从数据集中
     * @param appDataset void
     */
    public void initFromStruct(struct_client_dataset appDataset) {
        initFromStruct(appDataset, false);
    }

    /**
     * 初始化从数据结构体
     * @param appDataset
     * @param isWindows void
     */
    public void initFromStruct(struct_client_dataset appDataset, boolean isWindows) {
        if (appDataset == null) {
            return;
        }
        // The base path from the struct replaces the current field before the rules are read,
        // because the Windows stripping below uses it.
        this.basePath = appDataset.getMapNto1Path();
        this.isRevAppRules = appDataset.isRevAppRule();
        Vector<struct_dataset_rule> ruleList = appDataset.getDRVector();
        for (int i = 0; i < ruleList.size(); i++) {
            ModelRuleData model = new ModelRuleData();
            model.initFromStruct(ruleList.get(i));
            // On Windows with a non-empty base path, basePath.length() leading characters are cut
            // from each stored path, e.g. base "/mnt/" and path "/mnt/C\data" give "C\data".
            if (isWindows && !RoseString.IsNull(basePath)) {
                String path = ruleList.get(i).getPath();
                path = path.substring(basePath.length());
                model.setPath(path);
            }
            dataSetList.add(model);
        }
        // 所有规则路径都去掉基路径后再清空基路径
        if (isWindows && !RoseString.IsNull(basePath) && !ruleList.isEmpty()) {
            // The base path is cleared only when at least one rule was read; with an empty rule
            // list it is kept as loaded.
            basePath = "";
        }
    }
}
