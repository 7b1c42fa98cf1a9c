/*
 * Adapts a single title string to the CustomTabEntity interface; getTabTitle returns the
 * constructor's title unchanged.
 */
package com.quavirio.carcenter.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One text tab of a CommonTabLayout.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
