/*
 * Names the external-operation contract InterfaceExtOperate in this service package without adding
 * any members.
 */
package com.velnorel.webapp.service;

import com.velnorel.res.InterfaceExtOperate;

public interface ResourceManager extends InterfaceExtOperate {

}
