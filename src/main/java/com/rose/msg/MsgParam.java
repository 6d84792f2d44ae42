/*
 * Copies each public slot of a RoseObject by assignment in a package-private constructor. Slots
 * that hold objects then share those objects with the source.
 */
package com.rose.msg;

import com.velnorel.webapp.util.RoseObject;

/**
 * The data of a posted message as its handlers see it: a copy of the MsgObject's public slots
 * taken when the message was posted.
 */
public class MsgParam extends RoseObject
{
	MsgParam(RoseObject src)
	{
		tag_i = src.tag_i;
		tag_l = src.tag_l;
		tag_c = src.tag_c;
		tag_o = src.tag_o;
		tag_s = src.tag_s;
		tag_b = src.tag_b;
		list = src.list;
		extend = src.extend;
	}
}
