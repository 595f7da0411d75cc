/*
 * Callback for a tap on a list row, given the row's position.
 */
package com.ValdaDex.Islamic.door.lock.screen;

public interface ListRowClick {
    public void ListItemOnClick(int position);
}
