/*
 * Carries a message's routing data, both fixed at construction: msgId picks the handlers and owner
 * becomes their first argument.
 */
package com.rose.msg;

import com.velnorel.webapp.util.RoseObject;

/**
 * A message to post to MsgCenterManager: its id, the object that sends it (passed to the handlers
 * as msgowner) and the data in the public slots inherited from RoseObject.
 */
public class MsgObject extends RoseObject
{
	final int msgId;
	final Object owner;

	public MsgObject(int msgId, Object owner)
	{
		this.msgId = msgId;
		this.owner = owner;
	}
}
