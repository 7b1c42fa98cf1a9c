package com.quavirio.carcenter.view.answers.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal card list: each card is as wide as the list less a strip on each
 * side where the neighbouring cards show, and the first and last cards get the outer margin that
 * lets them stop in the middle of the list.
 */
public class CardAdapterHelper {
    /** Width of the neighbouring card left visible on each side, in dp. */
    private static final int PEEK_DP = 15;
    /** Gap between two cards, in dp. */
    private static final int GAP_DP = 10;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = parentWidth - 2 * (dp(itemView, PEEK_DP) + dp(itemView, GAP_DP));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int half = dp(itemView, GAP_DP) / 2;
        int outer = dp(itemView, PEEK_DP) + dp(itemView, GAP_DP);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.leftMargin = position == 0 ? outer : half;
        lp.rightMargin = position == itemCount - 1 ? outer : half;
        itemView.setLayoutParams(lp);
    }

    private static int dp(View view, int dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
