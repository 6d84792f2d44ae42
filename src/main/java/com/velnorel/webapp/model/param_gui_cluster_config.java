/*
 * Describes a two-server cluster for display: a cluster GUID, a name, two host ids and which side,
 * left or right, the first server is drawn on. The second server's side is the opposite of the
 * first, or invalid when the first is invalid, and host lookups map a host id to its side or to
 * the other host's id. Setting the GUID string also passes it to the held GUID object, so the two
 * change together.
 */
package com.velnorel.webapp.model;

import com.velnorel.webapp.model.struct.StructRsbGUID;
import com.velnorel.webapp.util.RoseString;

public class param_gui_cluster_config {
	
	public static final int SERVER_ALIGN_INVALID = -1;
	public static final int SERVER_ALIGN_LEFT = 0;
	public static final int SERVER_ALIGN_RIGHT = 1;
	
	public static final int TITLE_HEIGHT = 23;
	public static final int BORDER_GAP = 1;
	public static final int BORDER_SHADOW_RIGHT_WIDTH = 10;
	public static final int BORDER_SHADOW_BOTTOM_HEIGHT = 10;
	
	public static final int OPTIMIZE_BORDER_SHADOW_RIGHT_WIDTH = 12;
	public static final int OPTIMIZE_BORDER_SHADOW_BOTTOM_HEIGHT = 6;
	
	private int mSrvOneAlign = SERVER_ALIGN_INVALID;
	private String mCluGuidStr = "";
	private String mSrvHostId1 = "";
	private String mSrvHostId2 = "";
	private String clusterName = "";
	/**
	 * Kept in step with mCluGuidStr through setClusterGuidStr; the default constructor leaves it
	 * untouched while mCluGuidStr stays empty.
	 */
	private StructRsbGUID guid = new StructRsbGUID();
	
	public param_gui_cluster_config(){
	}
	
	public param_gui_cluster_config( String cluGuidStr, String srvHostId1, String srvHostId2, int srvOneAlign ){
		this.setClusterGuidStr(cluGuidStr);
		this.mSrvHostId1 = srvHostId1;
		this.mSrvHostId2 = srvHostId2;
		this.mSrvOneAlign = srvOneAlign;
	}
	
	public void setClusterGuidStr( String cluGuidStr ){
		this.mCluGuidStr = cluGuidStr;
		this.guid.setGuidString(cluGuidStr);
	}
	
	public String getClusterGuidStr(){
		return this.mCluGuidStr;
	}
	
	public String getClusterName() {
		return this.clusterName;
	}
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}
	public StructRsbGUID getGuid() {
		return this.guid;
	}
	
	public void setSrvHostId1( String srvHostId1 ){
		this.mSrvHostId1 = srvHostId1;
	}
	
	public String getSrvHostId1(){
		return this.mSrvHostId1;
	}
	
	public void setSrvHostId2( String srvHostId2 ){
		this.mSrvHostId2 = srvHostId2;
	}
	
	public String getSrvHostId2(){
		return this.mSrvHostId2;
	}
	
	public void setSrvOneAlign( int srvOneAlign ){
		this.mSrvOneAlign = srvOneAlign;
	}
	
	public int getSrvOneAlign(){
		// When both host ids are equal, a right side is rewritten to left and stored, so this
		// getter changes state; e.g. hosts "A" and "A" with RIGHT returns LEFT, and getSrvTwoAlign
		// then gives RIGHT.
		if( SERVER_ALIGN_RIGHT == this.mSrvOneAlign && RoseString.isEqual(mSrvHostId1, mSrvHostId2) ){
			this.mSrvOneAlign = SERVER_ALIGN_LEFT;
		}
		return this.mSrvOneAlign;
	}
	
	public int getSrvTwoAlign(){
		// Reads the stored field rather than calling getSrvOneAlign, so the equal-host rewrite
		// applies here only after getSrvOneAlign has run.
		switch( this.mSrvOneAlign ){
		case SERVER_ALIGN_LEFT:
			return SERVER_ALIGN_RIGHT;
		case SERVER_ALIGN_RIGHT:
			return SERVER_ALIGN_LEFT;
		default:
			return SERVER_ALIGN_INVALID;
		}
	}
	
	public void setSrvOneAlignStr( String srvOneAlign ){
		// Any string other than "left" or "right" maps to SERVER_ALIGN_INVALID.
		if( RoseString.isEqual(srvOneAlign, "left") ){
			this.mSrvOneAlign = SERVER_ALIGN_LEFT;
		} else if( RoseString.isEqual(srvOneAlign, "right") ){
			this.mSrvOneAlign = SERVER_ALIGN_RIGHT;
		} else {
			this.mSrvOneAlign = SERVER_ALIGN_INVALID;
		}
	}
	
	public String getSrvOneAlignStr(){
		switch( this.mSrvOneAlign ){
		case SERVER_ALIGN_LEFT:
			return "left";
		case SERVER_ALIGN_RIGHT:
			return "right";
		default:
			return "invalid";
		}
	}
	
	public int getSrvAlignByHostId( String srvHostId ){
		// Host 1 is checked first, so when both host ids equal the argument, the first server's
		// side is returned.
		if( RoseString.isEqual(srvHostId, mSrvHostId1) ){
			return this.getSrvOneAlign();
		} else if( RoseString.isEqual(srvHostId, mSrvHostId2) ){
			return this.getSrvTwoAlign();
		} else {
			return SERVER_ALIGN_INVALID;
		}
	}
	
	public String getOtherHostId( String srvHostId ) {
		// Host 1 is checked first, so with equal host ids the result is host 2's id, which is the
		// same value; an unknown host gives an empty string.
		if( RoseString.isEqual(srvHostId, mSrvHostId1) ){
			return this.getSrvHostId2();
		} else if( RoseString.isEqual(srvHostId, mSrvHostId2) ){
			return this.getSrvHostId1();
		} else {
			return "";
		}
	}
	
	/**
	 * Goes through the four-argument constructor, so the new object builds its own GUID from the
	 * string, and the name is set afterwards.
	 */
	public param_gui_cluster_config clone(){
		param_gui_cluster_config cfg = new param_gui_cluster_config( this.mCluGuidStr,
													 this.mSrvHostId1,
													 this.mSrvHostId2,
													 this.mSrvOneAlign );
		cfg.setClusterName(clusterName);
		return cfg;
	}
	
	public boolean containsHostId( String hostId ){
		if( RoseString.isEqual(hostId, mSrvHostId1) || RoseString.isEqual(hostId, mSrvHostId2) ){
			return true;
		}
		return false;
	}
	
	public boolean canBeDelete(){
		// A cluster counts as deletable only when both host ids are empty strings.
		if( RoseString.isEqual("", mSrvHostId1) && RoseString.isEqual("", mSrvHostId2) ){
			return true;
		}
		return false;
	}
}
