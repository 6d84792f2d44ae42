/*
 * Abstract base for a connection line's drawing state: it holds a mutable status, arrow direction
 * and line thickness, and subclasses supply the colour, whether an arrow is shown, and the arrow
 * icon. A caller can first ask isNeedUpdateStatus or isNeedUpdateArrowDirection, which only
 * compare. It then calls the matching update method when the stored value differs.
 */
package com.velnorel.webapp.util;

import java.awt.Color;

import javax.swing.ImageIcon;

public abstract class ConnectionParser
{
  protected int  status;                                                                 //状态，单值-需要在子类中定义
  /**
   * Stays 2 when the single-argument constructor is used.
   */
  protected int  arrowDirection = 2;                                                     //箭头方向
  /**
   * Default 2; setThickness stores any int as given, with no range check.
   */
  private int thickness                = 2;                                         // 线条细度 默认值为2

  public ConnectionParser(int status)
  {
    this.status = status;
  }
  
  public ConnectionParser(int status,int arrowDirection)
  {
    this.status         = status;
    this.arrowDirection = arrowDirection;
  }
  
  public abstract Color getStatusColor();
  
  public abstract boolean showArrow();
  
  public abstract ImageIcon getArrowIcon();
  
  public boolean isNeedUpdateStatus(int status)
  {
    return (this.status != status);
  }
  
  public boolean isNeedUpdateArrowDirection(int direction)
  {
    return (arrowDirection != direction);
  }
  
  public void updateStatus(int status)
  {
    this.status = status;
  }
  
  public void updateArrowDirection(int direction)
  {
    arrowDirection = direction;
  }
  
  public int getArrowDirection()
  {
    return arrowDirection;
  }

  // 获取线条细度
  public int getThickness()
  {
    return this.thickness;
  }

  // 设置线条细度
  public void setThickness(int thickness)
  {
    this.thickness = thickness;
  }

}
