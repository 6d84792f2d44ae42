/*
 * Maps four page routes under restful/jobProperty, each requiring the monitor role. Each route
 * takes a host id and a global GUID string from the path and returns a ModelAndView that names a
 * view in the jobProperty folder and carries both values. The four methods differ only in the view
 * name.
 */
package com.velnorel.webapp.restfulController;

import com.velnorel.webapp.intercepter.AccessRequired;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
@RequestMapping("restful/jobProperty")
public class JobPropertyController {
	
	/**
	 * For example, restful/jobProperty/JobGeneral/h1/g1 renders jobProperty/JobGeneral with hostId
	 * h1 and globalGuidStr g1.
	 */
	@AccessRequired(roles="monitor")
	@RequestMapping("JobGeneral/{hostId}/{globalGuidStr}")
	public ModelAndView JobGeneral(@PathVariable("hostId")  String hostId,
									@PathVariable("globalGuidStr") String globalGuidStr) {
		// The model keys are the names the page gets. Both values are passed through unchecked.
		ModelAndView ret=new  ModelAndView();
		ret.addObject("hostId", hostId);
		ret.addObject("globalGuidStr",globalGuidStr);
		ret.setViewName("jobProperty/JobGeneral");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("JobData/{hostId}/{globalGuidStr}")
	public ModelAndView JobData(@PathVariable("hostId")  String hostId,
								@PathVariable("globalGuidStr") String globalGuidStr) {
		ModelAndView ret=new  ModelAndView();
		ret.addObject("hostId", hostId);
		ret.addObject("globalGuidStr",globalGuidStr);
		ret.setViewName("jobProperty/JobData");
		return ret;
	}
	@AccessRequired(roles="monitor")
	@RequestMapping("JobStrategy/{hostId}/{globalGuidStr}")
	public ModelAndView JobStrategy(@PathVariable("hostId")  String hostId,
									@PathVariable("globalGuidStr") String globalGuidStr) {
		ModelAndView ret=new  ModelAndView();
		ret.addObject("hostId", hostId);
		ret.addObject("globalGuidStr",globalGuidStr);
		ret.setViewName("jobProperty/JobStrategy");
		return ret;
	}
	/**
	 * Same two attributes as the other routes, rendered with the JobTransmit view.
	 */
	@AccessRequired(roles="monitor")
	@RequestMapping("JobTransmit/{hostId}/{globalGuidStr}")
	public ModelAndView JobTransmit(@PathVariable("hostId")  String hostId,
									@PathVariable("globalGuidStr") String globalGuidStr) {
		ModelAndView ret=new  ModelAndView();
		ret.addObject("hostId", hostId);
		ret.addObject("globalGuidStr",globalGuidStr);
		ret.setViewName("jobProperty/JobTransmit");
		return ret;
	}
}
