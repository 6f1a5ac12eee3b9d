/*
 * Theme colors as strings; RenderCore passes the font, button background and button border values
 * to Color.parseColor.
 */
package com.torlemex.interf;

public interface IAppColor {
    String getFontColor();
    String getButBackColor();
    String getButBorderColor();
    String getAlertBoxBackColor();
    String getAlertBoxBorderColor();
    String getBackColor();
    String getBorderColor();
    String getLineColor();
}
