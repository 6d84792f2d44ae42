/*
 * Concrete connection parser that always reports green, always shows an arrow and returns null as
 * its arrow icon; status and direction are only stored by the base constructor.
 */
package com.velnorel.webapp.util;

import java.awt.Color;

import javax.swing.ImageIcon;

public final class GlobalConnectionParser extends ConnectionParser
{

  public GlobalConnectionParser(int status,int direction)
  {
    super(status,direction);
  }
  
  public boolean showArrow()
  {
      return true;
  } 

  public Color getStatusColor()
  {
    return Color.GREEN;
  }

  public ImageIcon getArrowIcon()
  {
    return null;
  }
  
  
}
