/*
 * Factory that hands out MZViewHolder instances, typed by holder class, through createViewHolder.
 */
package com.quavirio.carcenter.widget.banner_mz.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
