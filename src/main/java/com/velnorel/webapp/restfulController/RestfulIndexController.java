/*
 * Maps page routes under restful to view names and returns a ModelAndView for each. Routes with
 * path variables copy them into the model for the page. Every route except index and hostManager
 * is marked with AccessRequired for the monitor role.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.intercepter.AccessRequired;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
@RequestMapping("restful")
public class RestfulIndexController {
	
	/**
	 * Unlike most routes here, this one carries no AccessRequired annotation.
	 */
	@RequestMapping("index")
	public ModelAndView index() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("body");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("index2")
	public ModelAndView index2() {
		// Renders body2 and, unlike index, is marked for the monitor role.
		ModelAndView ret=new ModelAndView();
		ret.setViewName("body2");
		return ret;
	}
	
	
	
	@AccessRequired(roles="monitor")
	@RequestMapping("modifyGroup")
	public ModelAndView modifyGroup() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("modifyGroup");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("addHostPage")
	public ModelAndView addHostPage() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("AddHost");
		return ret;
	}
	/**
	 * The path value becomes the hostId attribute, so hostProperties/h7 gives the hostProperties
	 * view hostId h7.
	 */
	@AccessRequired(roles="monitor")
	@RequestMapping("hostProperties/{hostId}")
	public ModelAndView hostProperties(@PathVariable("hostId") String hostId) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("hostId", hostId);
		ret.setViewName("hostProperties");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("netWorkInfo/{hostId}")
	public ModelAndView netWorkInfo(@PathVariable("hostId") String hostId) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("hostId", hostId);
		ret.setViewName("netWorkInfo");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("realTimeResMon/{hostId}")
	public ModelAndView realTimeResMon(@PathVariable("hostId") String hostId) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("hostId", hostId);
		ret.setViewName("realTimeResMon");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("displayServerLog/{hostId}")
	public ModelAndView displayServerLog(@PathVariable("hostId") String hostId) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("hostId", hostId);
		ret.setViewName("displayServerLog");
		return ret;
	}
	/**
	 * Overloads the netWorkInfo method above with no parameters. Its route is linkSet and its view
	 * is hbtCfg/DlgHbtCfg.
	 */
	@AccessRequired(roles="monitor")
	@RequestMapping("linkSet")
	public ModelAndView netWorkInfo() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("hbtCfg/DlgHbtCfg");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("hbtStatus")
	public ModelAndView hbtStatus() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("hbtStatus");
		return ret;
	}
	
	/**
	 * Exposes both path values as hostId and globalGuidStr, the same keys JobPropertyController
	 * uses.
	 */
	@AccessRequired(roles="monitor")
	@RequestMapping("modifyAndPreview/{hostId}/{globalGuidStr}")
	public ModelAndView modifyAndPreview(@PathVariable("hostId") String hostId,
										@PathVariable("globalGuidStr") String globalGuidStr) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("hostId", hostId);
		ret.addObject("globalGuidStr",globalGuidStr);
		ret.setViewName("modifyAndPreview");
		return ret;
	}
	
	
	@AccessRequired(roles="monitor")
	@RequestMapping("thumbnailForJob")
	public ModelAndView thumbnailForJob() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("thumbnailForJob");
		return ret;
	}
	
	@AccessRequired(roles="monitor")
	@RequestMapping("jobViewForGroup/{guid}")
	public ModelAndView jobViewForGroup(@PathVariable("guid")  String groupGuid) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("guid", groupGuid);
		ret.setViewName("jobViewForGroup");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("jobViewForHost/{guid}")
	public ModelAndView jobViewForHost(@PathVariable("guid") String hostGuid) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("hostGuid", hostGuid);
		ret.setViewName("jobViewForHost");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("jobViewForJob/{guid}")
	public ModelAndView jobViewForJob(@PathVariable("guid") String jobGuid) {
		ModelAndView ret=new ModelAndView();
		ret.addObject("jobGuid", jobGuid);
		ret.setViewName("jobViewForJob");
		return ret;
	}
	/**
	 * Overloads jobViewForJob with no parameters, serves hostManager without AccessRequired, and
	 * adds nothing to the model.
	 */
	@RequestMapping("hostManager")
	public ModelAndView jobViewForJob() {
		ModelAndView ret=new ModelAndView();
		
		ret.setViewName("hostManager");
		return ret;
	}
	
	
	
	//向导
	@AccessRequired(roles="monitor")
	@RequestMapping("wizard/newSlnWizard")
	public ModelAndView newSlnWizard() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("wizard/ConfigWizard/newSlnWizard");
		return ret;
	}
	/**
	 * Mapped to wizard alone. Its path differs from wizard/newSlnWizard, so the two routes match
	 * separately.
	 */
	@AccessRequired(roles="monitor")
	@RequestMapping("wizard")
	public ModelAndView wizard() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("wizard/wizard");
		return ret;
	}
	
	//authority
	@AccessRequired(roles="monitor")
	@RequestMapping("authorityManager")
	public ModelAndView authorityManager() {
		ModelAndView ret=new ModelAndView();
		ret.setViewName("authorityManager");
		return ret;
	}
    
}
