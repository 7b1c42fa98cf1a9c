/*
 * Builds a horizontal row of TabTitleTextView tabs from a title array. The first tab starts
 * selected, with red text and its horizontal line shown, and the rest start black. A click on any
 * tab repaints every child so that only the clicked one is selected, then reports the clicked
 * tab's position to the ClickIndex listener if one is set. Every constructor calls initView to fix
 * the orientation before tabs are added.
 */
package com.quavirio.carcenter.view.dealer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.xframe.utils.DensityUtil;

public class TabTitleLinearLayout extends LinearLayout {


    private Context mContext;
    public TabTitleLinearLayout(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public TabTitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public TabTitleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();

    }

    public void initView(){
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTabItems(String[] title){
        // A null or empty array adds no tabs; new tabs are appended after any existing children.
        if(title != null && (title == null || title.length > 0)){

            for(int i=0;i<title.length;i++){
                TabTitleTextView tabTitleTextView = new TabTitleTextView(mContext);
                // Only tabs after the first get a 10dp left margin, converted to pixels; the first
                // keeps default layout params.
                if(i > 0){
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = DensityUtil.dip2px(mContext,10f);
                    tabTitleTextView.setLayoutParams(layoutParams);
                }
                // The position is copied into a final local so the listener can report it; with
                // titles {"A","B"}, clicking B reports 1.
                final int index = i;
                tabTitleTextView.setText(title[i]);
                tabTitleTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Selection is rebuilt from the children on each click rather than stored,
                        // matching the clicked view by identity; the cast requires every child to
                        // be a TabTitleTextView.
                        for(int i=0;i<getChildCount();i++){
                            TabTitleTextView child = (TabTitleTextView)getChildAt(i);
                            if(child == view){
                                child.setTextColor(Color.RED);
                                child.setIsHorizontaline(true);
                            }else{
                                child.setTextColor(Color.BLACK);
                                child.setIsHorizontaline(false);
                            }
                        }
                        if(mClickIndex != null){
                            mClickIndex.index(index);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The first tab starts in the same state a click on it would produce.
                if(index == 0){
                    tabTitleTextView.setTextColor(Color.RED);
                    tabTitleTextView.setIsHorizontaline(true);
                }else{
                    tabTitleTextView.setTextColor(Color.BLACK);
                    tabTitleTextView.setIsHorizontaline(false);
                }
                addView(tabTitleTextView);
            }

        }
    }

    /**
     * When null, a click only repaints the tabs.
     */
    public ClickIndex mClickIndex;
    public void setOnClickListenerIndex(ClickIndex clickIndex){
        this.mClickIndex = clickIndex;
    }

    /**
     * Receives the zero-based position of the clicked tab.
     */
    public interface ClickIndex{
        void index(int index);
    }

}
