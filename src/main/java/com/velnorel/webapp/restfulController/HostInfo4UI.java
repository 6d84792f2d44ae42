/*
 * A value object whose identity is the address and port taken together.
 */
package com.velnorel.webapp.restfulController;

import java.util.Objects;

/**
 * A host the UI asks to connect to automatically: its address and port. Two entries are the same
 * host when address and port are equal, which is what removing an entry from the cache relies on.
 */
public class HostInfo4UI {
	private String ip;
	private int port;

	/**
	 * Leaves ip null and port 0; Objects.equals makes two such empty entries still compare equal.
	 */
	public HostInfo4UI() {
	}

	public HostInfo4UI(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HostInfo4UI other = (HostInfo4UI) obj;
		return port == other.port && Objects.equals(ip, other.ip);
	}

	@Override
	public int hashCode() {
		return Objects.hash(ip, port);
	}
}
