/*
 * Pairs snapshot properties with a list of rule data; both start null and are set and returned as
 * given, with no conversion.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.snapshot.MR_SnapshotProperty;

import java.util.List;

/**
 * 快照属性到规则设置
 */
public class ModelSnapshotProps2RulesSet {
    /**
     * 快照属性
     */
    private MR_SnapshotProperty snapshotProps;

    /**
     * 规则集
     */
    private List<ModelRuleData> rules;

    /**
     * 获得快照属性
     * @return
     */
    public MR_SnapshotProperty getSnapshotProps() {
        return snapshotProps;
    }

    /**
     * 设置快照属性
     * @param snapshotProps
     */
    public void setSnapshotProps(MR_SnapshotProperty snapshotProps) {
        this.snapshotProps = snapshotProps;
    }

    /**
     * 获得快照规则集列表
     * @return
     */
    public List<ModelRuleData> getRules() {
        return rules;
    }

    /**
     * 设置快照规则集列表
     * @param rules
     */
    public void setRules(List<ModelRuleData> rules) {
        this.rules = rules;
    }
}
