/*
 * Holds the display values of one browser entry. Every field starts as empty text or false, and
 * the setters store whatever they are given without checks, null included.
 */
package com.velnorel.webapp.model;

/**
 * One entry of the file browser (a volume, directory, file or snapshot), sent to the UI as JSON.
 * The field names are the JSON keys. Fields that a listing does not fill stay at their defaults.
 */
public class ModelFileSystemNode {
	private String name = "";
	private boolean dir = false;
	private boolean volume = false;
	private String size = "";
	private String modifyTime = "";
	private String attr = "";

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * dir and volume are separate flags; nothing here keeps them consistent with each other.
	 */
	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public void setVolume(boolean volume) {
		this.volume = volume;
	}

	/**
	 * Size as display text, for example "12 KB".
	 */
	public void setSize(String size) {
		this.size = size;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * Attributes as display text, for example "RHA" or "rwxr-xr-x".
	 */
	public void setAttr(String attr) {
		this.attr = attr;
	}
}
