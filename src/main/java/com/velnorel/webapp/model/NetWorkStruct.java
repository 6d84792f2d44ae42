/*
 * Holder for an IP, a port, a name and a list of IPs; only the port can be read back, while the
 * other three fields can only be set.
 */
package com.velnorel.webapp.model;

import java.util.List;

public class NetWorkStruct {
	private String ip;
	private int port;
	private String name;
	private List<String> strList;
	
	public void setIP(String ip) {
		this.ip = ip;
	}
	public void setName(String value) {
		this.name = value;
	}
	public void setNetIpList(List<String> ipList) {
		this.strList = ipList;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
}
