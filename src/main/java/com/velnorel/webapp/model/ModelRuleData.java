/*
 * One dataset path rule: a path, include, recursive, directory and app flags, and an id, converted
 * to and from struct_dataset_rule. One save method writes the path as it is; the other prepends a
 * base path and, on Windows, strips colons first.
 */
package com.velnorel.webapp.model;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.model.struct.struct_dataset_rule;

/**
 * 规则数据
 */
public class ModelRuleData {
    /**
     *  路径
     */
    @Expose
    private String path = "";
    /**
     * 包括
     */
    @Expose
    private boolean inc = false;
    /**
     * 递归子目录
     */
    @Expose
    private boolean rec = false;
    /**
     * 目录
     */
    @Expose
    private boolean dir = false;
    /**
     * 是否应用规则
     */
    @Expose
    private boolean isApp = false;

    /**
     * 规则ID
     */
    @Expose
    private int ruleId;

    /**
     * 获得路径
     * @return
     */
    public String getPath() {
        return this.path;
    }

    /**
     * 设置路径
     * @param path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 是否包含
     * @return
     */
    public boolean isInc() {
        return this.inc;
    }

    /**
     * 设置是否包含
     * @param inc
     */
    public void setInc(boolean inc) {
        this.inc = inc;
    }

    /**
     * 是否递归子目录
     * @return
     */
    public boolean isRec() {
        return this.rec;
    }

    /**
     * 设置是否递归子目录
     * @param rec
     */
    public void setRec(boolean rec) {
        this.rec = rec;
    }

    /**
     * 是否是目录
     * @return
     */
    public boolean isDir() {
        return this.dir;
    }

    /**
     * 设置是否是目录
     * @param dir
     */
    public void setDir(boolean dir) {
        this.dir = dir;
    }

    /**
     * 获得App
     * @return
     */
    public boolean isApp() {
        return this.isApp;
    }

    /**
     * 设置App
     * @param isApp
     */
    public void setApp(boolean isApp) {
        this.isApp = isApp;
    }

    /**
     * 获得规则ID
     * @return
     */
    public int getRuleId() {
        return this.ruleId;
    }

    /**
     * 设置规则ID
     * @param ruleId
     */
    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * 存到数据规则结构体中
     * @param rule void
     */
    public void saveToStruct(struct_dataset_rule rule) {
        rule.setPath(path);
        rule.setDirRule(dir);
        rule.setIsApp(isApp);
        rule.setInclude(inc);
        rule.setRecsub(rec);
        // The id is cast to byte, so only its low 8 bits are kept, e.g. 200 is stored as -56.
        rule.ruleId = (byte) ruleId;
    }

    /**
     * 从数据规则结构体中初始化
     * @param rule void
     */
    public void initFromStruct(struct_dataset_rule rule) {
        path = rule.getPath();
        dir = rule.isDirRule();
        isApp = rule.isApp();
        inc = rule.isInclude();
        rec = rule.isRecsub();
        // The struct's ruleId field is read directly, not through a getter.
        ruleId = rule.ruleId;
    }

    /**
     * 存到数据规则结构体中，路径加上基路径
     * @param basePath
     * @param rule
     * @param isWindows void
     */
    public void saveToStruct(String basePath, struct_dataset_rule rule, boolean isWindows) {
        String rulePath = "";
        if (isWindows) {
            // On Windows every colon is removed, not just a drive colon, e.g. "C:\data" becomes
            // "C\data".
            rulePath = path.replace(":", "");
        } else {
            rulePath = path;
        }
        // basePath and the rule path are joined with no separator added, so any separator must
        // already be in one of them.
        rule.setPath(basePath + rulePath);
        rule.setDirRule(dir);
        rule.setIsApp(isApp);
        rule.setInclude(inc);
        rule.setRecsub(rec);
        rule.ruleId = (byte) ruleId;
    }
}
