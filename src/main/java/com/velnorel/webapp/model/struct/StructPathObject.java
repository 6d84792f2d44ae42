/*
 * Combines the common path header with either a TCP socket description or a serial description,
 * chosen by the header's kind. write_object, read_object and sizeOf follow the same choice: the
 * header first, then the socket part for socket paths or the serial part for RS232 paths. For any
 * other kind, such as CNN, nothing follows the header. Name matching and equality are passed on to
 * the header.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.dataAbstract.InterfaceDataInput;
import com.velnorel.dataAbstract.InterfaceDataOutput;
import com.velnorel.dataAbstract.InterfaceDataStruct;
import com.velnorel.webShareInterface.InterfaceServer;
import com.velnorel.webapp.constance.SysDefine;

public class StructPathObject implements InterfaceDataStruct {
	private StructPathBase base; 
    private StructPathTcpSocket sock;
    private StructPathSerial serial;
	
	public StructPathObject (){
		super();
		base = new StructPathBase();
		sock = new StructPathTcpSocket();
		serial = new StructPathSerial();
	}
	
	public String GetName () {
		
		return base.getName();
	}

	
	public StructPathTcpSocket getSocketPath(){
		return sock;
	}
	
	public StructPathBase getBase() {
		return base;
	}

	public void setBase(StructPathBase base) {
		this.base = base;
	}

	
	public StructPathSerial getSerialPath(){
		return serial;
	}
	
	/**
	 * Any kind other than socket, including CNN, returns the serial part.
	 */
	public Object GetPath () {

	    if (IsSocketType()) 
	        return sock;
	    else 
	    	return serial;
	}
	
	public void setSerial(){
		
	}
	
	public StructRsbGUID getPathOwnerGroup()
	{
	    return base.getGroupOwner();
	}
	
	public boolean IsSocketType () {
		return base.IsSocketType();
	}
	
	public boolean IsRS232Type () {
		return base.IsRS232Type();
	}
	
	public boolean IsCnnType () {
		return base.IsCnnType();
	}
	
	/**
	 * Any kind that is neither socket nor RS232 is reported with the CNN text.
	 */
	public String getPathTypeString () {
		return IsSocketType()?SysDefine.HBT_TYPE_SOCKET
				:(IsRS232Type()?SysDefine.HBT_TYPE_RS232:SysDefine.HBT_TYPE_CNN);
	}
	
	public boolean isThis(String path_name)
	{
	    return base.isThis(path_name);
	}
	
	/**
	 * Each part is copied through its own clone method.
	 */
	public StructPathObject clone(){
		StructPathObject temp = new StructPathObject();
		
		temp.base=base.clone();
		temp.serial = serial.clone();
		temp.sock = sock.clone();
		
		return temp;
	}
	
	/**
	 * Swaps the first two servers of the socket part and the two ports of the serial part; a
	 * socket list shorter than two is left as it is.
	 */
	public void exchangPlace(){
		  if (sock != null)
		      sock.exchangePlace();

		  if (serial != null)
		      serial.exchangePlace();
	}
	
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof StructPathObject)
        {
        	StructPathObject tmp =(StructPathObject) o;
            // Two paths are equal when the names match under this path's isThis rule; no other
            // field is compared.
            return this.base.isThis(tmp.getBase().getName());
        }

        return false;
    }

	@Override
	public void write_object(InterfaceServer server, InterfaceDataOutput out,
			Object Tag) {
		
		base.write_object(server, out, Tag);
		
		if(base.IsSocketType()){
			sock.write_object(server, out, Tag);
		}
		else if(base.IsRS232Type()){
			serial.write_object(server, out, Tag);
		}		
	}
	

	@Override
	public void read_object(InterfaceServer server, InterfaceDataInput in,
			Object Tag) {
		// A fresh header is always created, but only the part named by the kind is recreated; the
		// other part keeps its previous object.
		base= new StructPathBase();
		base.read_object(server, in, Tag);
		
		if(base.IsSocketType()){
			
			sock = new StructPathTcpSocket();
			sock.read_object(server, in, Tag);
		}
		else if(base.IsRS232Type()){
			serial = new StructPathSerial();
			serial.read_object(server, in, Tag);
		}
		
	}

	@Override
	public int sizeOf(InterfaceServer server) {
		int size = 0;
		
		if(base.IsSocketType()){
			size=sock.sizeOf(server);
		}
		else if(base.IsRS232Type()){
			size= serial.sizeOf(server);
		}
		
		return base.sizeOf(server)+size; 
	}
	
	
}
