/*
 * Turns events from connected servers into ActionOrWebsocketMessage objects and hands them to
 * MsgNotify for the browser. Eleven handlers are registered with MsgCenterManager under numeric
 * ids; each casts the MsgParam fields (tag_o as the IOServer, extend or tag_s/tag_i as the
 * payload) and either builds a message itself or forwards to a public helper that other services
 * can also call directly. Most helpers fill the same five steps: type, payload, success flag true,
 * host id, then pushMsg. Several payloads are throwaway cglib beans built per call, so the browser
 * receives named properties without a dedicated model class.
 */
package com.velnorel.webapp.service.impl;

import com.rose.msg.MsgCenterManager;
import com.rose.msg.MsgListener;
import com.rose.msg.MsgOut;
import com.rose.msg.MsgParam;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.eventCenter.EventDispatch;
import com.velnorel.webapp.minaclient.IOServer;
import com.velnorel.webapp.model.ActionOrWebsocketMessage;
import com.velnorel.webapp.model.Config;
import com.velnorel.webapp.model.GlobalConfig;
import com.velnorel.webapp.model.ModelDataRule;
import com.velnorel.webapp.model.struct.StructGlobalPair;
import com.velnorel.webapp.model.struct.StructInvalidMsg;
import com.velnorel.webapp.model.struct.StructJobResGlobal;
import com.velnorel.webapp.model.struct.StructModifyGroupName;
import com.velnorel.webapp.model.struct.struct_app_service_create;
import com.velnorel.webapp.model.struct.struct_app_service_object;
import com.velnorel.webapp.model.struct.struct_client_dataset;
import com.velnorel.webapp.model.struct.struct_host_alias;
import com.velnorel.webapp.model.struct.struct_rsp_connection_status;
import com.velnorel.webapp.model.struct.struct_rsp_target_connection_status;
import com.velnorel.webapp.model.struct.struct_unified_del;
import com.velnorel.webapp.model.view.ViewSrcConnStatus;
import com.velnorel.webapp.model.view.ViewStatusOnServer;
import com.velnorel.webapp.model.view.ViewTagConnStatus;
import com.velnorel.webapp.msgcenter.MsgNotify;
import com.velnorel.webapp.service.IOServerManager;
import com.velnorel.webapp.service.ViewDataManager;
import com.velnorel.webapp.util.RoseObject;
import com.velnorel.webapp.util.RoseSys;
import com.velnorel.webapp.util.SpringContextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.stereotype.Service;

/**
 * One instance serves as both the MsgCenterManager listener and the injectable notification
 * service; the constructor registers the handlers, so creating the bean wires it into the message
 * center.
 */
@Service
public class Status implements MsgListener {
	/**
	 * Sink for every outgoing message; all methods except addOnlineMsg use pushMsg, while
	 * addOnlineMsg uses pushOnlineMsgLog.
	 */
	@Autowired
	MsgNotify msgNotify;
	/**
	 * Only read by serverStatusChange, which casts it to IOServerManagerImpl to check whether a
	 * server is still managed.
	 */
	@Autowired
	IOServerManager ioserverManager;
	/**
	 * Supplies the configuration data that updateViewConf pushes.
	 */
	@Autowired
	ViewDataManager viewDataManager;
	public Status() {
		// Registration runs inside the constructor, when the @Autowired fields are not yet filled;
		// Spring injects them only after construction, before any later call can use them.
		this.registerMsg();
	}
	
	/**
	 * Generic push for callers that already hold a type and payload; the host id comes from the
	 * server, so srv must not be null.
	 */
	public void pushMessageToBrowser(IOServer srv, int msgType, Object obj) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(msgType);
		message.setData(obj);
		message.setSuccessFul(true);
		message.setHostId(srv.getHostId());
		msgNotify.pushMsg(message);
	}
	
	/**
	 * Pushes a struct_unified_del unchanged under type 8268, tagged with the server's host id.
	 */
	public void updateUnifiedDel(IOServer _server, struct_unified_del del) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8268);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		message.setData(del);
		msgNotify.pushMsg(message);
	}
	/**
	 * Runs two EventDispatch calls on one shared map, and their order matters: the (6,5) call sees
	 * only time, data and server, while the (6,6) call also sees langSet and oilMod, and its
	 * return value becomes the pushed payload.
	 */
	public void addOnlineMsg(IOServer srv, InterfaceDataStruct struct) {
		// A new formatter per call, so no SimpleDateFormat instance is shared between threads; the
		// pattern gives a four-digit year, two-digit month and day, and a 24-hour time to the
		// second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeStr = sdf.format(new Date());
		Map<String, Object> map = new HashMap<>();
		map.put("time", timeStr);
		map.put("data", struct);
		map.put("server", srv);
		// The return value of this first dispatch is ignored; only entries it might leave in the
		// shared map reach the second call.
		EventDispatch.dispatch(srv, 6, 5, map);
		Set<String> langSet = new HashSet<>();
		langSet.add("en");
		langSet.add("zh");
		
		// Both language codes are added every time, so the (6,6) dispatch always receives the set
		// {"en", "zh"}.
		map.put("langSet", langSet);
		// The OnlineLogService bean is fetched from the Spring context at call time and passed
		// through the map rather than injected as a field.
		OnlineLogService oilMod = (OnlineLogService) SpringContextUtils.getBeanByClass(OnlineLogService.class);
		map.put("oilMod", oilMod);
		// Whatever this dispatch returns, including null, is sent as the data of a type 61447
		// message.
		Object retObj = EventDispatch.dispatch(srv, 6, 6, map);
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61447);
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(srv.getHostId());
		// Goes to the online log channel, not pushMsg like the other messages here.
		msgNotify.pushOnlineMsgLog(message);
	}
	/**
	 * Handler overload with the same (owner, param, out) signature as the other handlers:
	 * param.extend must hold the InterfaceDataStruct and param.tag_o the IOServer, or the casts
	 * throw ClassCastException.
	 */
	public void addOnlineMsg(Object msgowner, MsgParam param, MsgOut out) {
		InterfaceDataStruct struct = (InterfaceDataStruct) param.extend;
		IOServer srv = (IOServer) param.tag_o;
		addOnlineMsg(srv, struct);
	}
	
	/**
	 * isSrc selects both the type and the view class: true sends 70 with a ViewSrcConnStatus built
	 * from a struct_rsp_connection_status, false sends 71 with a ViewTagConnStatus from a
	 * struct_rsp_target_connection_status; data must match the chosen branch or the cast throws.
	 */
	public void connStatusChange(IOServer ioServer, boolean isSrc, Object data) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		String hostId = ioServer.getHostId();
		if(isSrc) {
			message.setMsgType(70);
			ViewSrcConnStatus srcConnStatus = new ViewSrcConnStatus(ioServer, (struct_rsp_connection_status)data);
			message.setData(srcConnStatus);
		} else {
			message.setMsgType(71);
			ViewTagConnStatus tagConnStatus = new ViewTagConnStatus(ioServer, (struct_rsp_target_connection_status)data);
			message.setData(tagConnStatus);
		}
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
	}

	/**
	 * Handler for id 61444: tag_s is passed as the host id, tag_i becomes the outgoing message
	 * type, and tag_o is the payload, so the sender decides what the browser sees.
	 */
	public void handle_data_change(Object msgowner, MsgParam param, MsgOut out) {
		notifyDataChange(param.tag_s, param.tag_i, param.tag_o);
		return;
	}

	/**
	 * Pushes nothing for a server the manager no longer holds; the cast assumes the injected
	 * IOServerManager is an IOServerManagerImpl and throws otherwise.
	 */
	public void serverStatusChange(IOServer server) {
		if(((IOServerManagerImpl) ioserverManager).existThisObj(server)) {
			ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
			message.setMsgType(61441);
			// The payload is the server's current ViewStatusOnServer as read at push time.
			ViewStatusOnServer srvStatus = server.getSrvStatus();
			message.setData(srvStatus);
			message.setSuccessFul(true);
			message.setHostId(server.getHostId());
			msgNotify.pushMsg(message);
		}
		return;
	}

	/**
	 * Handler for id 61441; it reuses serverStatusChange, so the same existence check applies to
	 * incoming events.
	 */
	public void handle_server_statuc_change(Object msgowner, MsgParam param, MsgOut out) {
		IOServer server = (IOServer) param.tag_o;
		serverStatusChange(server);
	}

	/**
	 * Only the alias string is sent, not the whole struct_host_alias; a null alias throws before
	 * any message is pushed.
	 */
	public void serverNameChange(String hostId, struct_host_alias alias) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8203);
		message.setData(alias.getAlias());
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
		return;
	}

	/**
	 * Handler for id 8204; it replies with type 8203, not 8204, carrying the alias from
	 * param.extend.
	 */
	public void handle_server_name_change(Object msgowner, MsgParam param, MsgOut out) {
		IOServer server = (IOServer) param.tag_o;
		struct_host_alias alias = (struct_host_alias) param.extend;
		serverNameChange(server.getHostId(), alias);
	}

	/**
	 * Handler for id 8192; it pushes type 10516 with the same payload and steps as
	 * updateClusterName.
	 */
	public void handleClusterRenameEvent(Object msgowner, MsgParam param, MsgOut out) {
		IOServer server = (IOServer) param.tag_o;
		StructModifyGroupName clusterName = (StructModifyGroupName) param.extend;
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10516);
		message.setData(clusterName);
		message.setSuccessFul(true);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
	}

	/**
	 * Handler for id 10562; param.extend must be a struct_app_service_create whose getJob() is not
	 * null.
	 */
	public void handleNewJobEvent(Object msgowner, MsgParam param, MsgOut out) {
		IOServer server = (IOServer) param.tag_o;
		struct_app_service_create jobCreate = (struct_app_service_create) param.extend;
		// Same type and payload as dealNewJob: the result of installJobConf.
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10562);
		message.setData(jobCreate.getJob().installJobConf());
		message.setSuccessFul(true);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
	}

	/**
	 * Pushes type 10563 with the job's installJobConf() result; shared by handleModifyJobEvent and
	 * direct callers.
	 */
	public void dealModifyJob(IOServer server, struct_app_service_create jobCreate) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10563);
		message.setData(jobCreate.getJob().installJobConf());
		message.setSuccessFul(true);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
		return;
	}
	
	public void handleModifyJobEvent(Object msgowner, MsgParam param, MsgOut out) {
		IOServer server = (IOServer) param.tag_o;
		struct_app_service_create jobCreate = (struct_app_service_create) param.extend;
		dealModifyJob(server, jobCreate);
	}

	/**
	 * Handler for id 10564: param.extend is a list of RoseObject, each carrying a StructGlobalPair
	 * in tag_o, and each pair becomes one GlobalConfig for this server.
	 */
	public void handle_delete_job(Object msgowner, MsgParam param, MsgOut out) {
		// Unchecked cast; a null list throws in the loop, while an empty list still pushes a type
		// 10564 message whose data is an empty list.
		List<RoseObject> itemList = (List<RoseObject>) param.extend;
		IOServer server = (IOServer) param.tag_o;
		List<GlobalConfig> listConf = new ArrayList<>();
		GlobalConfig item;
		for(RoseObject roseObject : itemList) {
			// Reads tag_o here, whereas handle_global_update reads extend from its RoseObject
			// items.
			StructGlobalPair global = (StructGlobalPair)roseObject.tag_o;
			item = GlobalConfig.newInstance(global, server);
			listConf.add(item);
		}

		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10564);
		message.setSuccessFul(true);
		message.setData(listConf);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
	}

	/**
	 * Type 12 message with no data; only the host id tells the browser which server it concerns.
	 */
	public void removeServer(String hostId) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(12);
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
		return;
	}

	/**
	 * Handler for id 12; it forwards only the server's host id to removeServer.
	 */
	public void handle_server_Delete(Object msgowner, MsgParam param, MsgOut out) {
		IOServer server = (IOServer) param.tag_o;
		removeServer(server.getHostId());
	}

	/**
	 * Pushes a StructJobResGlobal unchanged under type 10531.
	 */
	public void updateGlobalConfig(IOServer server, StructJobResGlobal global) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10531);
		message.setSuccessFul(true);
		message.setData(global);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
		return;
	}
	
	/**
	 * Pushes an already built GlobalConfig list under type 6432, the same type
	 * handle_global_update uses.
	 */
	public void updateGlobal(IOServer server, List<GlobalConfig> listConf) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(6432);
		message.setSuccessFul(true);
		message.setData(listConf);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
		return;
	}
	
	/**
	 * Builds GlobalConfig items like handle_delete_job but takes each StructGlobalPair from
	 * RoseObject.extend, and pushes them as type 6432.
	 */
	public void handle_global_update(Object msgowner, MsgParam param, MsgOut out) {
		List<RoseObject> itemList = (List<RoseObject>) param.extend;
		IOServer server = (IOServer) param.tag_o;
		List<GlobalConfig> listConf = new ArrayList<>();
		GlobalConfig item;
		for(RoseObject roseObject : itemList) {
			StructGlobalPair global = (StructGlobalPair)roseObject.extend;
			item = GlobalConfig.newInstance(global, server);
			listConf.add(item);
		}
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(6432);
		message.setSuccessFul(true);
		message.setData(listConf);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	/**
	 * Pushes the list from param.extend under id 61445 with no host id set, so the message is not
	 * tied to one server.
	 */
	public void handleGroupUpdated(Object msgowner, MsgParam param, MsgOut out) {
		List<GlobalConfig> listConf = (List<GlobalConfig>) param.extend;
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61445);
		message.setSuccessFul(true);
		message.setData(listConf);
		msgNotify.pushMsg(message);
	}
	
	/**
	 * Pushes the Config from param.extend as type 61446; like handleGroupUpdated, no host id is
	 * set.
	 */
	public void refreshAllGlobalConf(Object msgowner, MsgParam param, MsgOut out) {
		Config ss = (Config) param.extend;
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61446);
		message.setSuccessFul(true);
		message.setData(ss);
		msgNotify.pushMsg(message);
	}

	/**
	 * Takes the data from ViewDataManager at call time and pushes it as type 8285 without a host
	 * id.
	 */
	public void updateViewConf() {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8285);
		message.setSuccessFul(true);
		message.setData(viewDataManager.getConfManagerData());
		msgNotify.pushMsg(message);
	}

	// handlers are looked up by method name
	public void registerMsg() {
		// Each id here has a matching unregisterMsgHandle call below; a new handler needs an entry
		// in both methods, and its method name must match the string exactly.
		MsgCenterManager.getInstance().registerMsgHandle(61441, this,
				"handle_server_statuc_change");
		// For ids 61441, 10562, 10563, 12, 10564, 61445, 61446 and 61447 the pushed message type
		// equals the incoming id; only 8192, 8204 and 61444 push a different type.
		MsgCenterManager.getInstance().registerMsgHandle(61444, this, "handle_data_change");
		MsgCenterManager.getInstance().registerMsgHandle(8192, this,
				"handleClusterRenameEvent");

		MsgCenterManager.getInstance().registerMsgHandle(10562, this, "handleNewJobEvent");
		MsgCenterManager.getInstance().registerMsgHandle(10563, this,
				"handleModifyJobEvent");

		MsgCenterManager.getInstance().registerMsgHandle(8204, this,
				"handle_server_name_change");

		MsgCenterManager.getInstance().registerMsgHandle(12, this, "handle_server_Delete");
		MsgCenterManager.getInstance().registerMsgHandle(10564, this, "handle_delete_job");

		MsgCenterManager.getInstance().registerMsgHandle(61445, this,
				"handleGroupUpdated");
		MsgCenterManager.getInstance().registerMsgHandle(61446, this,
				"refreshAllGlobalConf");
		// Two addOnlineMsg overloads exist; only the (Object, MsgParam, MsgOut) form has the
		// handler signature the others share.
		MsgCenterManager.getInstance().registerMsgHandle(61447, this,
				"addOnlineMsg");
	}
	/**
	 * Removes the same eleven ids that registerMsg adds, for this instance only.
	 */
	public void unregisterMsg() {
		MsgCenterManager.getInstance().unregisterMsgHandle(61441, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(61444, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(8192, this);

		MsgCenterManager.getInstance().unregisterMsgHandle(10562, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(10563, this);

		MsgCenterManager.getInstance().unregisterMsgHandle(8204, this);

		MsgCenterManager.getInstance().unregisterMsgHandle(12, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(10564, this);

		MsgCenterManager.getInstance().unregisterMsgHandle(61445, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(61446, this);
		MsgCenterManager.getInstance().unregisterMsgHandle(61447, this);
	}

	/**
	 * Same type 10516 and payload as handleClusterRenameEvent, for callers that already hold the
	 * server and struct.
	 */
	public void updateClusterName(IOServer server, StructModifyGroupName clusterName) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10516);
		message.setData(clusterName);
		message.setSuccessFul(true);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
		return;
	}

	/**
	 * Same type and payload as handleNewJobEvent, for callers that already hold the server and
	 * struct.
	 */
	public void dealNewJob(IOServer server, struct_app_service_create jobCreate) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10562);
		message.setData(jobCreate.getJob().installJobConf());
		message.setSuccessFul(true);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
		return;
	}
	
	// type is pushed as the message type
	public void notifyDataChange(String hostId, int type, Object data) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(type);
		message.setData(data);
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
		return;
	}

	/**
	 * The job vector is converted by RoseSys.haJobInfoToModel before sending, so the browser gets
	 * the model form under type 61457.
	 */
	public void updateJobConfList(IOServer _server, Vector<struct_app_service_object> jobList) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61457);
		message.setData(RoseSys.haJobInfoToModel(jobList));
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}

	/**
	 * Only the job name is sent under type 61458, unlike handle_delete_job, which sends
	 * GlobalConfig items under 10564.
	 */
	public void dealDeleteJob(IOServer server, String jobName) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61458);
		message.setData(jobName);
		message.setSuccessFul(true);
		message.setHostId(server.getHostId());
		msgNotify.pushMsg(message);
		return;
	}

	/**
	 * dataset is read only when isDelete is false, so callers may pass null for a delete.
	 */
	public void updateDataset(String hostId, String ds_name, struct_client_dataset dataset, boolean isDelete) {
		// dynamic bean carrying the dataset change for the browser
		BeanGenerator generator = new BeanGenerator();
		// The generated class has four properties; put calls below must use these exact names and
		// types.
		generator.addProperty("hostId", String.class);
		generator.addProperty("dsName", String.class);
		generator.addProperty("isDelete", Boolean.class);
		generator.addProperty("data", ModelDataRule.class);
		Object object = generator.create();

		// BeanMap exposes the generated bean's properties as map entries, so each put below sets a
		// property.
		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", hostId);
		retObj.put("dsName", ds_name);
		retObj.put("isDelete", isDelete);
		// On a delete the data property is never set and stays null, so the browser gets only
		// hostId, dsName and isDelete=true.
		if(!isDelete) {
			ModelDataRule rules = new ModelDataRule();
			rules.initFromStruct(dataset);
			retObj.put("data", rules);
		}

		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(61462);
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
	}

	/**
	 * Pushes any object unchanged under type 10649 for the given host.
	 */
	public void doNicInfoBorderCast(String hostId, Object sent) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(10649);
		message.setData(sent);
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
	}

	/**
	 * Sends type 8269 with a two-property bean, hostId and flag, where flag is the licence result
	 * passed in.
	 */
	public void updateLicState(String hostId, boolean isLicenseValid) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8269);
		
		// A new bean class definition is built on every call; none is cached between calls.
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", hostId);
		retObj.put("flag", isLicenseValid);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(hostId);
		msgNotify.pushMsg(message);
	}

	/**
	 * This and the following server* methods build the same shape of bean, hostId plus flag=false
	 * plus a fixed errorNo, and differ only in message type and that number.
	 */
	public void serverDatasetChange(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8225);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		// flag is always false here; the fixed errorNo is the only value besides the host id that
		// separates this message from the others of the same shape.
		retObj.put("flag", false);
		retObj.put("errorNo", 599811795);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverSetDatasetChange(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8226);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 633184099);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}

	public void serverRecoverFinish(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8393);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 597969256);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	/**
	 * Same shape as serverDatasetChange, but errorNo comes from the caller and is pushed under
	 * type 8294.
	 */
	public void serverConnectStatusChanged(IOServer _server, int errorNo) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8294);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		// The int argument is autoboxed into the Integer property.
		retObj.put("errorNo", errorNo);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverStateChanged1(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8207);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 594954884);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	/**
	 * Adds a data property holding the StructInvalidMsg beside the fixed errorNo;
	 * serverStateChanged3 and 4 share this shape with other types and numbers.
	 */
	public void serverStateChanged2(IOServer _server, StructInvalidMsg msg) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8244);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		// Declared before errorNo, but properties are set by name, so the declaration order does
		// not affect the puts below.
		generator.addProperty("data", StructInvalidMsg.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("data", msg);
		retObj.put("errorNo", 593513273);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverStateChanged3(IOServer _server, StructInvalidMsg msg) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8248);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("data", StructInvalidMsg.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("data", msg);
		retObj.put("errorNo", 643383080);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverStateChanged4(IOServer _server, StructInvalidMsg msg) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8258);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("data", StructInvalidMsg.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("data", msg);
		retObj.put("errorNo", 558094113);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	/**
	 * Same shape as serverStateChanged1, with type 8245 and its own fixed errorNo.
	 */
	public void serverStateChanged5(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8245);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 573818696);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverStateChanged6(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8249);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 690078551);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverStateChanged7(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8259);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 655446196);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	public void serverStateChanged8(IOServer _server) {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(8254);
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("hostId", String.class);
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		retObj.put("hostId", _server.getHostId());
		retObj.put("flag", false);
		retObj.put("errorNo", 671188290);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		message.setHostId(_server.getHostId());
		msgNotify.pushMsg(message);
	}
	
	/**
	 * The only push in this class with no host at all, neither on the message nor in the bean,
	 * which carries just flag=false and a fixed errorNo under type 7.
	 */
	public void serverSysInfoChanged() {
		ActionOrWebsocketMessage message = new ActionOrWebsocketMessage();
		message.setMsgType(7);
		
		BeanGenerator generator = new BeanGenerator();
		generator.addProperty("flag", Boolean.class);
		generator.addProperty("errorNo", Integer.class);
		Object object = generator.create();

		BeanMap retObj = BeanMap.create(object);
		// The bean has no hostId property, so a put of that name here would fail rather than add a
		// new entry.
		retObj.put("flag", false);
		retObj.put("errorNo", 550982951);
		
		message.setData(retObj);
		message.setSuccessFul(true);
		msgNotify.pushMsg(message);
	}
	
}
