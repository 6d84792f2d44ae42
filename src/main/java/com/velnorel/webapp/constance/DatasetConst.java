/*
 * Holds length and count limits for dataset rules, numeric error codes for rule checks, and an
 * enum saying which parts of a rule path a match covers: parent, self, child, or all three.
 */
package com.velnorel.webapp.constance;

public class DatasetConst {
    public static final int MAX_DATASET_NAME_LEN = 62;
    public static final int MAX_RULE_PATH_LENGTH = 255;
    public static final int MAX_RULE_CUNT = 128;




    /**
     * Text placed before a dataset name; the constant does not show which name it applies to.
     */
    public static final String DEFAULT_PREFIX_OF_DATASET = "dataset#";
    /**
     * Error codes run from 1 to 9, each distinct, so a code identifies exactly one rule-check
     * failure.
     */
    public static final int err_max_length = 1;
    public static final int err_rule_path_not_the_same_snapshot = 2;
    public static final int err_rule_clashed = 3;
    public static final int err_parent_is_include_rule = 4;
    public static final int err_does_not_contain_this_node = 5;
    public static final int err_rule_count = 6;
    public static final int err_rule_crossed = 7;
    public static final int err_rule_path_file_foder_not_matched = 8;
    public static final int err_rule_exist = 9;

    /**
     * Each constant names one match scope; the isInclude methods test whether a scope covers a
     * given part.
     */
    public static enum EnumRulePathMatchType {
        ENUM_ONLY_PARENT_TYPE,
        ENUM_ONLY_SELF_TYPE,
        ENUM_ONLY_CHILD_TYPE,
        ENUM_PARENT_SELF_CHILD_TYPE;

        public boolean isOnlyParent() {
            return this == ENUM_ONLY_PARENT_TYPE;
        }

        public boolean isOnlyChild() {
            return this == ENUM_ONLY_CHILD_TYPE;
        }

        public boolean isOnlySelf() {
            return this == ENUM_ONLY_SELF_TYPE;
        }

        public boolean isAllType() {
            return this == ENUM_PARENT_SELF_CHILD_TYPE;
        }

        /**
         * The isInclude checks treat the all-type as covering every part.
         * ENUM_PARENT_SELF_CHILD_TYPE returns true for isIncludeParent, isIncludeSelf and
         * isIncludeChild. ENUM_ONLY_CHILD_TYPE returns true only for isIncludeChild.
         */
        public boolean isIncludeParent() {
            return this.isAllType() || this.isOnlyParent();
        }

        public boolean isIncludeChild() {
            return this.isAllType() || this.isOnlyChild();
        }

        public boolean isIncludeSelf() {
            return this.isAllType() || this.isOnlySelf();
        }
    }

}
