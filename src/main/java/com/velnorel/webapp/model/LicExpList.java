/*
 * Wraps one raw List, which stays null until setLicExpList runs because the constructor assigns
 * nothing.
 */
package com.velnorel.webapp.model;

import java.util.List;

public class LicExpList {

	private List   licExpList;
	
	public List getLicExpList() {
		return licExpList;
	}

	public void setLicExpList(List licExpList) {
		this.licExpList = licExpList;
	}

	public LicExpList(){
		
	}
}
