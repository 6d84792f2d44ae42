/*
 * Lets a struct be filled by the older socket reader, which passes its own socket and input types
 * instead of the abstract ones.
 */
package com.velnorel.webapp.model.struct;

import com.velnorel.webapp.model.struct.convert.PRCCSocket;
import com.velnorel.webapp.model.struct.convert.SocketInput;

/**
 * A struct that the older socket reader (convert.SocketInput) can fill.
 */
public interface StructSerializable {
	void read_object(PRCCSocket sock, SocketInput in, Object Tag) throws Exception;
}
