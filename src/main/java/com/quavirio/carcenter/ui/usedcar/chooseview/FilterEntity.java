/*
 * Adds no state or behaviour: the constructor passes all six values unchanged to the parent class.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

/**
 * The used-car panels' name for widget.filter.FilterEntity.
 */
public class FilterEntity extends com.quavirio.carcenter.widget.filter.FilterEntity {

    public FilterEntity(String name, double id, double value, boolean selected, int img, int imgS) {
        super(name, id, value, selected, img, imgS);
    }
}
