/*
 * Pairs a fragment with its display title; the constructor sets both, and both fields stay public
 * and mutable.
 */
package com.quavirio.carcenter.view.dealer.model;

import android.support.v4.app.Fragment;

public class DealerModel {

    public String title;
    public Fragment fragment;

    public DealerModel(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }
}
