/*
 * Gathers the settings of one backup or recovery run into a mutable bean that Gson can serialize.
 * Each field carries @Expose, so a Gson built to skip unexposed fields still reads and writes all
 * of them. The accessors only read or assign fields directly, so there is no shared state beyond
 * the object itself and no required order of calls.
 */
package com.velnorel.webapp.model;

import com.google.gson.annotations.Expose;
import com.velnorel.webapp.model.linkConfig.ModelHbtLink;
import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BackupRecoverParamData {
    /**
     * Strings and collections start empty rather than null. When Gson deserializes through the
     * implicit no-argument constructor, keys missing from the JSON keep these defaults.
     */
    @Expose private String clusterHost1 = "";
    @Expose private String clusterHost2 = "";
    @Expose private String srcHostId="";
    @Expose private String tagHostId="";
    @Expose private String jobName="";
    @Expose private List<ModelRuleData> ruleList = new ArrayList<>();
    /**
     * Gson names the JSON key after the field, so it is isSnapshotData, not the bean-style
     * snapshotData that the accessors suggest.
     */
    @Expose private boolean isSnapshotData = false;
    @Expose private MR_SnapshotProperty snapshotProp = new MR_SnapshotProperty();
    @Expose private List<ModelSnapshotProps2RulesSet> snapshotPropRulesMapArr = new ArrayList<>();
    /**
     * This field has no initializer, so it stays 0 unless set or read from JSON.
     */
    @Expose
    private int recoverType;
    @Expose
    private String recoverPath;
    @Expose
    private Vector<ModelHbtLink> linkConf=new Vector<>();

    public String getSrcHostId() {
        return srcHostId;
    }

    public void setSrcHostId(String srcHostId) {
        this.srcHostId = srcHostId;
    }

    public String getTagHostId() {
        return tagHostId;
    }

    public void setTagHostId(String tagHostId) {
        this.tagHostId = tagHostId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Returns the live list, so a caller that adds rules changes this object directly.
     */
    public List<ModelRuleData> getRuleList() {
        return ruleList;
    }

    /**
     * Keeps the given reference without copying it. Passing null replaces the empty default, and
     * later getRuleList calls return null.
     */
    public void setRuleList(List<ModelRuleData> ruleList) {
        this.ruleList = ruleList;
    }

    public boolean isSnapshotData() {
        return isSnapshotData;
    }

    public void setSnapshotData(boolean snapshotData) {
        isSnapshotData = snapshotData;
    }

    public MR_SnapshotProperty getSnapshotProp() {
        return snapshotProp;
    }

    public void setSnapshotProp(MR_SnapshotProperty snapshotProp) {
        this.snapshotProp = snapshotProp;
    }

    public int getRecoverType() {
        return recoverType;
    }

    public void setRecoverType(int recoverType) {
        this.recoverType = recoverType;
    }

    public String getRecoverPath() {
        return recoverPath;
    }

    public void setRecoverPath(String recoverPath) {
        this.recoverPath = recoverPath;
    }

    public Vector<ModelHbtLink> getLinkConf() {
        return linkConf;
    }

    /**
     * Like setRuleList, this stores the caller's vector itself, so changes the caller makes to it
     * afterwards show up here.
     */
    public void setLinkConf(Vector<ModelHbtLink> linkConf) {
        this.linkConf = linkConf;
    }

    public String getConnGuidStr() {
        return connGuidStr;
    }

    public void setConnGuidStr(String connGuidStr) {
        this.connGuidStr = connGuidStr;
    }

    /**
     * The field is declared after its accessors, which does not matter in Java. Unlike most
     * fields, it has no default and stays null until set.
     */
    @Expose private String connGuidStr;

    public String getClusterHost1() {
        return clusterHost1;
    }

    public void setClusterHost1(String clusterHost1) {
        this.clusterHost1 = clusterHost1;
    }

    public String getClusterHost2() {
        return clusterHost2;
    }

    public void setClusterHost2(String clusterHost2) {
        this.clusterHost2 = clusterHost2;
    }

    public List<ModelSnapshotProps2RulesSet> getSnapshotPropRulesMapArr() {
        return snapshotPropRulesMapArr;
    }

    public void setSnapshotPropRulesMapArr(List<ModelSnapshotProps2RulesSet> snapshotPropRulesMapArr) {
        this.snapshotPropRulesMapArr = snapshotPropRulesMapArr;
    }
}
