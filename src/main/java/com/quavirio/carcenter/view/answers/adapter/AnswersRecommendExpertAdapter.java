/*
 * Sizes each item's root layout to a fixed fraction of the screen width, so a full-width row shows
 * three and a half items. The width is computed once in the constructor from the activity's window
 * and reused on every bind.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.view.XBaseActivity;

@Deprecated
public class AnswersRecommendExpertAdapter extends BaseArrayUltimateViewAdapter<String> {
    private XBaseActivity mContext;

    public AnswersRecommendExpertAdapter(XBaseActivity context) {
        this.mContext = context;
        WindowManager wm = mContext.getWindowManager();
        // Example: a 1080 px wide screen gives 1080 / 3.5 = 308.57, which the bind truncates to
        // 308 px.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        itemWidth = screenWidth / 3.5f;
    }

    private final float itemWidth;

    @Override
    public void onBindHoder(ViewHolder holder, String s, int position) {
        // The root's existing layout params are changed and set back so the new width is applied
        // on each bind.
        LinearLayout root = (LinearLayout) holder.obtainView(R.id.root);
        ViewGroup.LayoutParams rootLp = root.getLayoutParams();
        rootLp.width = (int) itemWidth;
        root.setLayoutParams(rootLp);
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_answersrecommendexpert;
    }
}
