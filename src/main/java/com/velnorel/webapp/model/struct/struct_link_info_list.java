/*
 * Decodes a counted list of link check results: a count byte, three pad bytes, then that many
 * struct_link_info records. Nothing is written. getArrayLink returns a new list, so callers can
 * change it without affecting the stored one. isEqual compares two lists without regard to order.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.ArrayList;

public class struct_link_info_list implements InterfaceDataStruct{
	
	private byte nLinkCount; // 链路的个数
	private ArrayList<struct_link_info> arrayLink = new ArrayList<struct_link_info>();

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
	}

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		
		// The count is a byte, so values above 127 read as negative. For example, 0xC8 reads as
		// -56, and then no records are read.
		nLinkCount = in.readByte();
		
		in.skipBytes(3);
		
		for (int i=0; i<nLinkCount; i++) {
			
			struct_link_info linkInfo = new struct_link_info();
			
			linkInfo.read_object(server, in, Tag);
			
			arrayLink.add(linkInfo);
		}
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		
		// Starts with 4 bytes for the count byte and its padding, then adds each record's own
		// size.
		int size = 4;
		
		for (int i=0; i<arrayLink.size(); i++) {
			
			size += arrayLink.get(i).sizeOf(server);
		}
		
		return size;
	}
	
	public byte getLinkCount() {
		
		return nLinkCount;
	}
	
	public ArrayList<struct_link_info> getArrayLink() {
		
		ArrayList<struct_link_info> arrayRetLinkInfo = new ArrayList<struct_link_info>();
		arrayRetLinkInfo.addAll(arrayLink);
		return arrayRetLinkInfo;
	}
	
	public boolean isEqual(struct_link_info_list obj) {
		
		if (null == obj) {
			
			return false;
		}
		
		if (nLinkCount != obj.nLinkCount) {
			
			return false;
		}
		
		boolean isEqual = true;

		// Each link here must match some link in obj, so an empty list with a count of 0 returns
		// true. Matches are not paired one to one, so with equal counts [A,A] also equals [A,B].
		for (struct_link_info srclink : arrayLink) {
			
			isEqual = false;

			for (struct_link_info destlink : obj.arrayLink) {

				if (destlink.isEqual(srclink)) {
					
					isEqual = true;
					break;
				}
			}
			
			if (!isEqual) {
				return isEqual;
			}
		}
		
		return isEqual;
	}

}
