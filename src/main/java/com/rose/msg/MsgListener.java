package com.rose.msg;

/**
 * Marks an object that registers handlers with MsgCenterManager. Handlers are found by name, so
 * this interface declares no method; a handler has the form
 * {@code public void name(Object msgowner, MsgParam param, MsgOut out)}.
 */
public interface MsgListener
{
}
