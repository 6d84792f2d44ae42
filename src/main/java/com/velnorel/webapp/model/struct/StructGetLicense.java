/*
 * Decodes a license status record from a binary input and answers questions about it: which
 * license type it is, whether the central license server reports a usable license, and whether the
 * license date has run out. read_object fills every field in one fixed order, then derives
 * centerIpStr and the cached isInvalidDate flag from the values just read. The @Expose fields are
 * the ones Gson includes when it is set to require that annotation, so the cached flag lets
 * serialized output carry the validity result. The other methods only work on what read_object
 * stored.
 */
package com.velnorel.webapp.model.struct;

import com.google.gson.annotations.Expose;
import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.util.RoseTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StructGetLicense implements InterfaceDataStruct
{
	private static final String INVALID_DATE="00000000";
	
	/**
	 * Bit flags within centerLicState that can be combined, so a state of 7 means all three are
	 * set.
	 */
	public static final int HA_LICENSE_CENTER_STATE_NONE = 0;
	public static final int HA_LICENSE_CENTER_STATE_CONNECTED = 1;
	public static final int HA_LICENSE_CENTER_STATE_GETTED = 2;
	public static final int HA_LICENSE_CENTER_STATE_UKEY_OK = 4;
	
	/**
	 * Values compared against type; getLicenseType returns the raw byte, not a mapped name.
	 */
	public static final int LIC_TYPE_USERSET = 0;
    public static final int LIC_TYPE_R3 = 1;
    public static final int LIC_TYPE_COMMONLY = 2;
    public static final int LIC_TYPE_CENTER = 3;
    
    @Expose private byte type = 0;
    @Expose private byte centerLicState = 0;
    @Expose private int licExpire = 0;
    @Expose private int centerIp = 0;
    @Expose private String hostID = new String();
    @Expose private String currDate = new String("03082019");
    @Expose private String expDate = new String();
    @Expose private String centerDate = new String();
    @Expose private String centerHost = new String();
    @Expose private String centerUser = new String();
    @Expose private String centerIpStr = new String();
    @Expose private boolean isInvalidDate;
    
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out, Object Tag) 
	{
		
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in, Object Tag) 
	{
		// The header is eight bytes: type, state, two string sizes, the expiry flag and three
		// padding bytes, so these reads must keep this order.
		this.type = in.readByte();
        this.centerLicState = in.readByte();
        
        int centerHostSize = in.readUnsignedByte();
        int centerUserSize  = in.readUnsignedByte();
        
        // Any nonzero value counts as expired in isExpire and makes isInvalidDate return true
        // before any date is looked at.
        this.licExpire =  in.readByte();

        in.skipBytes(3);
        
        this.centerIp = in.readInt();
        this.centerIpStr = RoseTools.ipv4ToString(this.centerIp);
        
        // Fixed-width text follows: a 20-character host id, then three 8-character dates that
        // isInvalidDate parses as MMddyyyy.
        this.hostID = in.readFixed(20);
        
        this.currDate = in.readFixed(8);
        this.expDate = in.readFixed(8);
        this.centerDate = in.readFixed(8);
        
        // Each size field is halved before it is used as the readUTFString length, so a size byte
        // of 20 gives 10.
        this.centerHost = in.readUTFString(centerHostSize/2);
        this.centerUser = in.readUTFString(centerUserSize/2);
        
        // Computed last because it needs licExpire, currDate and expDate to be filled already.
        this.isInvalidDate = this.isInvalidDate();
	}

	@Override
	public int sizeOf(InterfaceServer sock) 
	{
		return 0;
	}
	
	public String getHostId()
	{
		return this.hostID;
	}

	public boolean isExpire() 
	{
		return this.licExpire != 0;
	}
	
	public String getHostIdType()
	{
		// Reads the first character as a hex digit (0-9 or uppercase A-F) and tests its bit with
		// value 2: 'A' gives 10, binary 1010, so "(USB)"; '5' gives 0101, so "(Host)". hostID must
		// be non-empty.
		final char tmp = this.hostID.charAt(0);
		
		int value ;
		
		if(tmp<='9')
		{
			value =(tmp-'0');
		}
		else
		{
			value = (tmp-'A')+10;
		}
		return 0 != (value&2) ? "(USB)" : "(Host)";
	}
	
	/**
	 * An expiry of "99999999" never lapses. Otherwise both dates are parsed as MMddyyyy and one
	 * day is added to their difference, so the expiry day itself is still valid: current 03082019
	 * with expiry 03082019 gives 0 plus one day, positive, so false; expiry 03072019 gives minus
	 * one day plus one day, which is 0, so true.
	 */
	public boolean isInvalidDate() 
	{
		if(0 != this.licExpire)
		{
			return true;
		}
		
		if (this.expDate.equals("99999999")) {
			return false;
		}
		
		if (null != expDate && expDate.length() > 0) {
			SimpleDateFormat simpleFormat = new SimpleDateFormat("MMddyyyy");

			long from = 0;
			long to = 0;

			try {
				Date fromDate = simpleFormat.parse(currDate);
				Date toDate = simpleFormat.parse(expDate);

				from = fromDate.getTime();
				to = toDate.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long timeMinus = (to - from);

			timeMinus += 1000L * 60L * 60L * 24L;

			if (timeMinus > 0) {
				return false;
			} else {
				return true;
			}
		}
		else
		{
			// An empty expiry date is treated as invalid.
			return true;
		}
	}

	public String getDate()
	{
		return this.expDate;
	}
	
	public String getCenterDate()
	{
		return this.centerDate;
	}
	
	public int getLicenseType()
	{
		return this.type;
	}
	
	public int getCenterLicState() 
	{
		return centerLicState;
	}

	public int getCenterIp() 
	{
		return centerIp;
	}

	public String getCenterHost() 
	{
		return centerHost;
	}

	public String getCenterUser() 
	{
		return centerUser;
	}
	
	public boolean isCenterLic()
	{
		return LIC_TYPE_CENTER == this.type ;
	}
	
	public boolean isStateConnected()
	{
		return 0 != (this.centerLicState&HA_LICENSE_CENTER_STATE_CONNECTED);
	}
	
	public boolean isStateGot()
	{
		return 0 != (this.centerLicState&HA_LICENSE_CENTER_STATE_GETTED);
	}
	
	public boolean isStateUkeyOK()
	{
		return 0 != (this.centerLicState&HA_LICENSE_CENTER_STATE_UKEY_OK);
	}
	
	/**
	 * True only when all three state bits are set, e.g. state 7 passes and state 3, which lacks
	 * the UKEY_OK bit, fails.
	 */
	public boolean isCenterLicenseOK()
	{
		return this.isStateConnected() && this.isStateGot() && this.isStateUkeyOK();
	}

	public String getCenterIpStr() {
		return centerIpStr;
	}

	public void setCenterIpStr(String centerIpStr) {
		this.centerIpStr = centerIpStr;
	}

	public String getCurrDate() {
		return currDate;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	/**
	 * hashCode and equals cover every field except the isInvalidDate flag, which read_object
	 * derives from licExpire, currDate and expDate.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((centerDate == null) ? 0 : centerDate.hashCode());
		result = prime * result + ((centerHost == null) ? 0 : centerHost.hashCode());
		result = prime * result + centerIp;
		result = prime * result + ((centerIpStr == null) ? 0 : centerIpStr.hashCode());
		result = prime * result + centerLicState;
		result = prime * result + ((centerUser == null) ? 0 : centerUser.hashCode());
		result = prime * result + ((currDate == null) ? 0 : currDate.hashCode());
		result = prime * result + ((expDate == null) ? 0 : expDate.hashCode());
		result = prime * result + ((hostID == null) ? 0 : hostID.hashCode());
		result = prime * result + licExpire;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		StructGetLicense other = (StructGetLicense) obj;
		if (centerDate == null) {
			if (other.centerDate != null)
				return false;
		} else if (!centerDate.equals(other.centerDate))
			return false;
		if (centerHost == null) {
			if (other.centerHost != null)
				return false;
		} else if (!centerHost.equals(other.centerHost))
			return false;
		if (centerIp != other.centerIp)
			return false;
		if (centerIpStr == null) {
			if (other.centerIpStr != null)
				return false;
		} else if (!centerIpStr.equals(other.centerIpStr))
			return false;
		if (centerLicState != other.centerLicState)
			return false;
		if (centerUser == null) {
			if (other.centerUser != null)
				return false;
		} else if (!centerUser.equals(other.centerUser))
			return false;
		if (currDate == null) {
			if (other.currDate != null)
				return false;
		} else if (!currDate.equals(other.currDate))
			return false;
		if (expDate == null) {
			if (other.expDate != null)
				return false;
		} else if (!expDate.equals(other.expDate))
			return false;
		if (hostID == null) {
			if (other.hostID != null)
				return false;
		} else if (!hostID.equals(other.hostID))
			return false;
		if (licExpire != other.licExpire)
			return false;
		if (type != other.type)
			return false;
		return true;
	}
}
