/*
 * Callbacks for tapping, long-pressing or deleting a list item, each given the item's position.
 */
package com.quavirio.carcenter.view.tabfive.utils;

public interface OnRvItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onDeleteClick(int position);
}
