/*
 * Holds one grid cell's state, a background resource, a tick resource and whether the cell is
 * checked, which GridAdapter2 reads when binding a cell and callers change through the setters.
 */
package com.ValdaDex.Islamic.door.lock.screen;

public class Gridmodel {

    private boolean isCheck;
    private int bg;

    public Gridmodel(int bg, int tick, boolean isCheck) {
        this.bg = bg;
        this.tick = tick;
        this.isCheck = isCheck;
    }

    public int getBg() {
        return bg;
    }

    public int getTick() {
        return tick;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setTick(int tick) {
        this.tick = tick;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private int tick;

}
