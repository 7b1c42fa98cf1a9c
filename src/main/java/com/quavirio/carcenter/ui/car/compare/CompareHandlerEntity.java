package com.quavirio.carcenter.ui.car.compare;

/**
 * A row of the compare sheet: its field and the index of the section it belongs to.
 */
public class CompareHandlerEntity {

    private Object data;
    private int map;

    public CompareHandlerEntity(Object data, int map) {
        this.data = data;
        this.map = map;
    }

    public Object getData() {
        return data;
    }

    public int getMap() {
        return map;
    }
}
