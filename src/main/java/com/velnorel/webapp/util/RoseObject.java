/*
 * General-purpose holder with public tag fields of several types (int, long, Color, Object,
 * String, boolean), plus an Object array and a spare Object slot. Each constructor fills a
 * different subset of these and leaves the rest at 0, false or null. toString returns the string
 * tag, or an empty string when it is null, so the holder can be shown directly as text.
 */
package com.velnorel.webapp.util;

import java.awt.Color;

public class RoseObject
{
  public int tag_i = 0;
  public long tag_l = 0;
  public Color tag_c = null;
  public Object tag_o = null;
  public String tag_s = null;
  public boolean tag_b = false;
  public Object[] list = null;
  public Object extend = null;
  

  /**
   * Every field keeps its default: 0, false or null.
   */
  public RoseObject()
  {

  }

  public RoseObject(Object obj, int value, String buff, boolean tf)
  {
    tag_o = obj;
    tag_i = value;
    tag_s = buff;
    tag_b = tf;

  }

  public RoseObject(String str)
  {
    this.tag_s = str;
  }

  public RoseObject(int value, String buff, boolean tf)
  {

    tag_i = value;
    tag_s = buff;
    tag_b = tf;
  }

  public RoseObject(String s, int i)
  {
    tag_s = s;
    tag_i = i;
  }

  public RoseObject(int i, boolean b)
  {
    tag_i = i;
    tag_b = b;
  }

  public RoseObject(String _tag_s, Object _tag_o)
  {
    tag_s = _tag_s;
    tag_o = _tag_o;
  }

  public RoseObject(String s, boolean b)
  {
    tag_s = s;
    tag_b = b;
  }

  public RoseObject(int i, Object o)
  {
    tag_i = i;
    tag_o = o;
  }

  public RoseObject(Object _obj, int _int, long _long, boolean _bool)
  {
    tag_o = _obj;
    tag_i = _int;
    tag_l = _long;
    tag_b = _bool;
  }

  public RoseObject(Object _obj, int _int)
  {
    tag_o = _obj;
    tag_i = _int;
  }

  public void setString(String str)
  {
    tag_s = str;
  }
  
  /**
   * Never returns null; a null tag_s yields "".
   */
  @Override
  public String toString() {
    return tag_s == null ? "" : tag_s;
  }
}
