/*
 * Stand-in for the outside heartbeat/link module's TCP link records (struct.*, sent with host
 * command 180 and read back with 181); not the real module. Field layout on the wire is this
 * stand-in's own, big-endian, 8-byte aligned.
 */
package struct;

import com.velnorel.webapp.model.struct.StructRsbGUID;

/** The 16-byte id of a link group: the console's own GUID under the module's name. */
public class StructTcpGUID extends StructRsbGUID {
	public static final int SIZE = 16;
}
