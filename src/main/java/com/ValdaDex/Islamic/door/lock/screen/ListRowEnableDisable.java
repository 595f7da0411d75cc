/*
 * Callback carrying a checkbox's new checked state.
 */
package com.ValdaDex.Islamic.door.lock.screen;

public interface ListRowEnableDisable {
    public void checkBoxOnClick(boolean check);
}
