/*
 * Plain mutable holder describing how one settings row is shown; every field is public and is set
 * once by the constructor, without any checks on the values.
 */
package com.ValdaDex.Islamic.door.lock.screen;

public class SettingModel {
    public String text;
    public boolean isEnable;
    public int icon;
    public boolean isCheckBoxVisible;
    public int rowHeight;
    public int dividerHeight;


    public SettingModel(String text, boolean isEnable, int icon, boolean isCheckBoxVisible, int rowHeight, int dividerHeight) {
        this.text = text;
        this.isEnable = isEnable;
        this.icon = icon;
        this.isCheckBoxVisible = isCheckBoxVisible;
        this.rowHeight = rowHeight;
        this.dividerHeight = dividerHeight;
    }
}
