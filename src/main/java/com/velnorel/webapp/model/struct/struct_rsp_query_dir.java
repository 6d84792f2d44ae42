/*
 * Decodes a directory listing reply. It reads a 4-byte file count, skips 4 more bytes, then reads
 * that many struct_file_info records, each decoded by its own read_object. Encoding writes
 * nothing.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;

import java.util.Vector;

public class struct_rsp_query_dir implements InterfaceDataStruct {

	private int filesCnt;// 总文件个数
	private Vector<struct_file_info> files = new Vector<>(0, 1);
	

	@Override
	public int sizeOf(InterfaceServer sock) {
		// Counts the 8 header bytes plus each record's size, using the count that read_object set.
		int size = 8;
		for(int i=0;i<filesCnt;i++){
			struct_file_info file_info = files.elementAt(i);
			size+=file_info.sizeOf(sock);
		}
		return size;
	}

	@Override
	public void write_object(InterfaceServer sock, InterfaceDataOutput out,Object Tag) {

	}

	@Override
	public void read_object(InterfaceServer sock, InterfaceDataInput in,Object Tag) {
		filesCnt=in.readInt();
		in.readInt();
		// Clears earlier results first, so reading the same object twice does not collect
		// duplicates.
		files.removeAllElements();
		for(int i=0;i<filesCnt;i++){
			struct_file_info file=new struct_file_info();
			file.read_object(sock, in, null);
			files.addElement(file);
		}
	}
	
	public int getFilesCount(){
		return filesCnt;
	}
	
	public Vector<struct_file_info> getFiles(){
		// Returns a new vector, but its elements are the same record objects.
		return new Vector<>(this.files);
	}
	
	public struct_file_info getFile(int index) {
		// An index of filesCnt or above returns null. A negative index reaches elementAt, which
		// throws ArrayIndexOutOfBoundsException.
		if(index<filesCnt)
			return files.elementAt(index);
		return null;
	}
}
