/*
 * Queries application authorization and application data through numbered commands on the caller's
 * IOServer, casting each reply's payload to the expected struct. No state is kept between calls.
 */
package com.velnorel.webapp.service.impl;

import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.struct.StructMessage;
import com.velnorel.webapp.model.struct.struct_appAuth;
import com.velnorel.webapp.model.struct.struct_appDataInfo;
import com.velnorel.webapp.model.struct.struct_app_auth_info;
import com.velnorel.webapp.model.struct.struct_app_list;
import com.velnorel.webapp.service.DataRule;
import com.velnorel.webapp.util.RoseObject;

import org.springframework.stereotype.Service;

@Service
public class DataRuleImpl implements DataRule {
	@Override 
    public int isNeedAuthApp(IOServer server, int appType, RoseObject result){
		StructMessage out = server.executeCommand(132, null);
		if(!out.isFailed()){
			struct_app_list appList = (struct_app_list) out.getObject();
			int appCount = appList.getAppCount();
			for(int i=0;i<appCount;i++){
				struct_app_auth_info appAuthInfo = appList.getAppAuth(i);
				// Only the first entry whose type code matches is stored; with no match or a
				// failed command result.tag_o is not written, so callers rely on the returned
				// error code.
				if(appAuthInfo.getAppTypeCode() == appType){
					result.tag_o = appAuthInfo;
					break;
				}
			}
		}
		return out.getErrorCode();
	}
	
	@Override 
    public struct_appDataInfo getAppData(IOServer server, struct_appAuth appAuth){
		// Returns null on failure, otherwise the reply payload cast to struct_appDataInfo.
		StructMessage out = server.executeCommand(133, appAuth);
		if(out.isFailed()){
			return null;
		}
		if(out.isFailed()) {
			return null;
		}
		return (struct_appDataInfo)out.getObject();
	}
}
