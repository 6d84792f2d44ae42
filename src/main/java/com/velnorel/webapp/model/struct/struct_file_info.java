/*
 * Decodes one directory entry from the input: a date struct, the file size, an attribute word and
 * a name string, in that order. Only reading is done, because write_object writes nothing. The
 * attribute word is read in one of two layouts, chosen by an ostype argument. An ostype of 0
 * selects the Windows flags, and any other value selects the Unix permission bits and type code.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

public class struct_file_info  implements InterfaceDataStruct{
	/**
	 * Created up front so that read_object can fill it in place and sizeOf can query it before any
	 * read.
	 */
	struct_date     modifyTime = new struct_date();
	int             fileSize;
	int             attribute;
	String          filename;
	
	static final int FT_UNIX_FIFO        = 1;
	static final int FT_UNIX_CHAR_DEV    = 2;
	static final int FT_UNIX_DIR         =  4;
	static final int FT_UNIX_BLK_DEV     =  6;
	static final int FT_UNIX_FILE        =  8;
	static final int FT_UNIX_LINK        =  10;
	static final int FT_UNIX_SOCKET      =  12;
    
	/**
	 * Permission bits, three each for the U, G and O groups, highest group first, as getAttributes
	 * prints them.
	 */
	static final int     O_EXEC                   =0x1;
	static final int     O_WRITE                  =0x2;
	static final int     O_READ                   =0x4;
	static final int     G_EXEC                   =0x8;
	static final int     G_WRITE                  =0x10;
	static final int     G_READ                   =0x20;
	static final int     U_EXEC                   =0x40;
	static final int     U_WRITE                  =0x80;
	static final int     U_READ                   =0x100;
	                                              
	static final int FT_WIN_DIR                    =0x10;               //// directory or folder
	static final int FT_WIN_READONLY               =0x1;                //// read only
	static final int FT_WIN_HIDDEN                 =0x2;                //// hidden
	static final int FT_WIN_ARCHIVE                =0x20;                //// file flagged to archive
	static final int FT_WIN_NORMAL                =0x80;                //// no other attributes set
	
	@Override
	public int sizeOf(InterfaceServer sock) {
		// Adds the date size, two 4-byte ints and the encoded name size, which follows the order
		// used by read_object.
		return modifyTime.sizeOf(sock) + 4 /*file size */ + 4 /*fie attribute*/+ StructsUtil.getUTFOutPutSize(filename, true);
	}
	
	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,
			Object Tag) {
		
	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,
			Object Tag) {
		
		modifyTime.read_object(sock, in, Tag);
		fileSize = in.readInt();
		attribute = in.readInt();
		filename = in.readIOWCString();
		
	}
	public String getModifyTime(){
		return modifyTime.toString();
	}
	
	public int getFileSize() {
		return fileSize;
	}
	public String getSizeString(){
		// fileSize is printed as stored, with a KB suffix added; no unit conversion happens here.
		return ""+fileSize+" KB";
	}
		
	public String getFilename() {
		return filename;
	}
	
	public String getAttributes(int ostype)
	{
		
		String buff = "";
		
		// Windows flags add a letter only when set, so 0x21 gives "RA" and 0 gives an empty
		// string. The Unix branch always yields nine characters, so 0x1ED gives "rwxr-xr-x".
		if (ostype == 0) {
			if ((attribute & FT_WIN_READONLY) > 0)
				buff += 'R';
			if ((attribute & FT_WIN_HIDDEN) > 0)
				buff += 'H';
			if ((attribute & FT_WIN_ARCHIVE) > 0)
				buff += 'A';
		}
		else {
			buff += ((attribute & U_READ) > 0) ? 'r' : '-';
			buff += ((attribute & U_WRITE) > 0) ? 'w' : '-';
			buff += ((attribute & U_EXEC) > 0) ? 'x' : '-';
			buff += ((attribute & G_READ) > 0) ? 'r': '-';
			buff += ((attribute & G_WRITE) > 0) ? 'w' : '-';
			buff += ((attribute & G_EXEC) > 0) ? 'x' : '-';
			buff += ((attribute & O_READ) > 0) ? 'r' : '-';
			buff += ((attribute & O_WRITE) > 0) ? 'w' : '-';
			buff += ((attribute & O_EXEC) > 0) ? 'x' : '-';
		}
		return buff;
	}
	
	public boolean isFile(int ostype)
	{
		
		// For Windows entries only the FT_WIN_DIR bit is tested. For other ostype values the Unix
		// type code is taken from bits 12 to 15.
		if (ostype !=0)
		{
			// Only FT_UNIX_DIR counts as not a file, so links, FIFOs and devices all return true.
			// For example, 0x41ED gives 4, which is a directory.
			int value = (attribute >> 12) & 0xf;
			return (value != FT_UNIX_DIR);
		}
		else
		    return (((attribute & FT_WIN_DIR) >0) ? false : true);
		
	}
	
	public boolean isLink(int ostype)
	{
		// Compares the whole value above bit 12 with FT_UNIX_LINK. For example, 0xA1FF >> 12 is
		// 10, which reports a link.
		if (ostype != 0)
			return ((attribute >> 12) == FT_UNIX_LINK);
		else
		    return false;
	}
	
	public  String toString()
	{
		return filename;
	}

}
