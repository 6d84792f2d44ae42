package com.rose.msg;

/**
 * Output slot handed to a message handler as its third parameter; a new one is given to each
 * handler call.
 */
public class MsgOut
{
}
