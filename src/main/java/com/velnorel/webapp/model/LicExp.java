/*
 * Pairs a host id string with an int day count, both read and written through plain getters and
 * setters.
 */
package com.velnorel.webapp.model;

public class LicExp {
	String hostId;
	int remainDay;
	
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	public int getRemainDay() {
		return remainDay;
	}
	public void setRemainDay(int remainDay) {
		this.remainDay = remainDay;
	}
	
	
}
