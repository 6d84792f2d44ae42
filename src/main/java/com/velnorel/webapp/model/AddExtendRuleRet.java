/*
 * Holds an integer error code and a vector of dataset rules, with Lombok generating the getters
 * and setters.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.struct_dataset_rule;

import lombok.Getter;
import lombok.Setter;

import java.util.Vector;

@Getter
@Setter
public class AddExtendRuleRet {
    int errorCode;
    Vector<struct_dataset_rule> extendRuleVec;
}
