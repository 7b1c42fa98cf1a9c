/*
 * Draws a two-tab bar whose tabs each open a single-choice list below the bar in one shared popup
 * window. Callers supply the two string lists and the tab labels. A tab click reports the tab's
 * index to the menu listener. When that tab's list is not empty, the click also fills the shared
 * recycler view with a fresh adapter over that list and shows the popup. Picking a row reports its
 * position and which tab was open, closes the popup and writes the row text into that tab's label.
 * The label then decides which row shows the icon on the next open.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.xframe.R;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XPopWindow;

import java.util.ArrayList;

public class XPopupButton extends LinearLayout{

    private OnPopupItemClickListener mListener;

    private View empty_view;//pw_view的空白界面

    private View pop_view;//颜色点击变化后点击的pw_view
    private UltimateRecyclerView mRv;
    private XPopWindow mPw;

    /**
     * These lists are owned by this view, and the setters replace their contents, so changes the
     * caller makes to its own list later are not seen here.
     */
    private ArrayList<String> mListTab1 = new ArrayList<>();
    private ArrayList<String> mListTab2 = new ArrayList<>();

    /**
     * Set just before each show and passed to the item listener; true means the row positions
     * refer to mListTab1.
     */
    private boolean isLeftTab = true;

    private RelativeLayout mRlTab1;
    private RelativeLayout mRlTab2;

    private TextView mTv1;
    private TextView mTv2;

    private ImageView mIv1;
    private ImageView mIv2;

    /**
     * Inflating from code never triggers onFinishInflate, so it is called here to attach the click
     * handlers and build the popup.
     */
    public XPopupButton(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public XPopupButton(Context context,AttributeSet attrs) {
        super(context, attrs);
        // This constructor inflates the tab layout into this view and binds the tab views.
        LayoutInflater.from(context).inflate(R.layout.layout_popup_button,this,true);
        mRlTab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        mRlTab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        mTv1 = (TextView) findViewById(R.id.tv_tab1);
        mTv2 = (TextView) findViewById(R.id.tv_tab2);
        mIv1 = (ImageView) findViewById(R.id.iv_tab1);
        mIv2 = (ImageView) findViewById(R.id.iv_tab2);

        // Both labels start disabled; the enabled flag marks the tab whose list is currently open.
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRlTab1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // An empty list opens nothing, but the menu listener below is still told which tab
                // was tapped, with 0 for the left tab.
                if(!Judge.isEmpty(mListTab1)){
                    showTabOneView(mListTab1);
                }

                if(mMenuListener != null){
                    mMenuListener.onPopupMenuClick(0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRlTab2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(!Judge.isEmpty(mListTab2)){
                    showTabTwoView(mListTab2);
                }

                if(mMenuListener != null){
                    mMenuListener.onPopupMenuClick(1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //PopupWindow初始化
        mPw = new XPopWindow(this,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPw.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_50));
        mPw.setBackgroundDrawable(dw);

        //PopupWindow的view初始化
        pop_view = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_button, null);
        // The blank area under the list acts as a close target: tapping it dismisses the popup.
        empty_view = pop_view.findViewById(R.id.view_empty);
        empty_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (mPw.isShowing()) {
                    mPw.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRv = (UltimateRecyclerView) pop_view.findViewById(R.id.xrv);
        // Vertical list; the adapter is replaced on every open, and the same recycler view serves
        // both tabs.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setTabOneText (String name ){
        mTv1.setText(name);
    }

    public void setTabTwoText (String name ){
        mTv2.setText(name);
    }

    /**
     * Clears and then copies, so an empty list makes the tab stop opening the popup; a null list
     * throws from addAll.
     */
    public void setListTabOne(ArrayList<String> list){
        mListTab1.clear();
        mListTab1.addAll(list);
    }

    public void setListTabTwo(ArrayList<String> list){
        mListTab2.clear();
        mListTab2.addAll(list);
    }

    public void setOnPopupClick(OnPopupItemClickListener listener){
        mListener = listener;
    }

    /**
     * Marks tab one as active, turns its arrow 180 degrees about X over 500 ms and resets tab
     * two's arrow, then shows the list.
     */
    private void showTabOneView(ArrayList<String> list) {
        mTv1.setEnabled(true);
        mTv2.setEnabled(false);
        mIv1.animate().rotationX(180).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        // A popup that is still open is closed first, which runs the dismiss listener left by the
        // previous show before that listener is replaced below.
        if(mPw.isShowing()){
            mPw.dismiss();
        }
        // The new adapter takes a snapshot of the list and keeps tab one's label, which it uses
        // for the check icon.
        mRv.setAdapter(new PopupButtonAdapter(list,mTv1));
        mPw.setContentView(pop_view);
        // Closing by a row pick or a blank-area tap disables tab one's label and turns its arrow
        // back.
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv1.setEnabled(false);
                mIv1.animate().rotationX(0).setDuration(500).start();
            }
        });
        isLeftTab = true;
        // The popup is anchored to this whole view, not to the tapped tab, so both lists open at
        // the same place.
        mPw.showAsDropDown(this);
    }

    /**
     * Mirrors showTabOneView for the right tab, using tab two's label and arrow and setting
     * isLeftTab to false.
     */
    private void showTabTwoView(ArrayList<String> list) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(true);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(180).setDuration(500).start();
        if(mPw.isShowing()){
            mPw.dismiss();
        }
        mRv.setAdapter(new PopupButtonAdapter(list,mTv2));
        mPw.setContentView(pop_view);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv2.setEnabled(false);
                mIv2.animate().rotationX(0).setDuration(500).start();
            }
        });
        isLeftTab = false;
        mPw.showAsDropDown(this);
    }

    /**
     * Adapter over a private copy of one tab's list. The label passed in is compared with each row
     * and is written to when a row is picked.
     */
    class PopupButtonAdapter extends UltimateViewAdapter {
        private ArrayList<String> mData = new ArrayList<>();

        private TextView mTvText;

        public PopupButtonAdapter(ArrayList<String> data,TextView tv){
            mData.addAll(data);
            mTvText = tv;
        }

        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Rows are inflated without being attached, as RecyclerView requires.
            return new PopupButtonHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_popup_button,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PopupButtonHolder)holder).buildData(position);
        }



        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getAdapterItemCount() {
            // The count comes from the copy, so changes to the tab list after opening do not show
            // until the next open.
            return mData.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        class PopupButtonHolder extends UltimateRecyclerviewViewHolder{
            private TextView mTv;
            private ImageView mIv;
            public PopupButtonHolder(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.tv);
                mIv = (ImageView) itemView.findViewById(R.id.iv);
            }

            private void buildData(final int position){
                // Exact string match with the tab's current text. For example, label "All" and
                // rows ["All", "New"] show the icon only on row 0.
                if(mTvText.getText().equals(mData.get(position))){
                    mIv.setVisibility(View.VISIBLE);
                }else {
                    mIv.setVisibility(View.GONE);
                }
                mTv.setText(mData.get(position));
                // A new listener is set on every bind, so a recycled row always reports the
                // position it currently shows.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Dismissing runs first, which disables the text and turns the arrow
                        // back. Then the chosen text is written to the tab.
                        if(mListener != null){
                            // The listener gets a position in the list copied when the popup
                            // opened, plus the tab that owns it.
                            mListener.onPopupItemClick(position,isLeftTab);
                        }
                        mPw.dismiss();
                        mTvText.setText(mData.get(position));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }


        }
    }

    public interface OnPopupItemClickListener {

        /**
         * position indexes the list of the tab named by mIsLeftTab.
         */
        void onPopupItemClick(int position, boolean mIsLeftTab);
    }

    private OnPopupMemuClickListener mMenuListener;

    public interface OnPopupMemuClickListener{
        /**
         * Receives 0 for the left tab and 1 for the right, on every tab tap, whether or not a list
         * opens.
         */
        void onPopupMenuClick(int position);
    }

    public void setMenuListener(OnPopupMemuClickListener mMenuListener) {
        this.mMenuListener = mMenuListener;
    }

    /**
     * Names that Judge.isEmpty reports as empty are skipped, so that label keeps its text.
     */
    public void setMenuName(String left,String right){
        if(!Judge.isEmpty(left)){
            mTv1.setText(left);
        }
        if(!Judge.isEmpty(right)){
            mTv2.setText(right);
        }
    }

    /**
     * Sets the labels' enabled flags directly; the next open or close of a tab's popup overwrites
     * them.
     */
    public void setMenuColor(boolean leftChoose,boolean rightChoose){
        mTv1.setEnabled(leftChoose);
        mTv2.setEnabled(rightChoose);
    }
}
