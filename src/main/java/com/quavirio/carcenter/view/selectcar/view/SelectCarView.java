/*
 * Builds a filter panel of selectable car options from a flat list of CarType entries: type 0
 * entries become section titles, type 1 entries text buttons and type 2 entries image buttons,
 * laid out three per row in tagged horizontal rows inside a scroll container. Selection state is
 * kept in two places that the click handlers update together: each entry's isSelect flag with its
 * view's look, and the postData map from an entry's value to records of the chosen entries.
 * Entries with sub-items open a popup of sub-options instead, and choosing one marks the parent
 * and stores the sub-item's value. Changes are reported through onClickListenter with the map and
 * the list; an optional header holds a PriceSeerView price range and an optional footer an OK
 * button. init must run first, because reLoadAllView and setReset rebuild into the container it
 * inflates.
 */
package com.quavirio.carcenter.view.selectcar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcar.adapter.SelectCarAdapter;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.carcenter.widget.XScrollView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as a vertical container for one inflated custom_selectcarview. The integer tags on the
 * option views are indices into allList, and the click handlers depend on those indices staying
 * aligned with the list.
 */
public class SelectCarView extends LinearLayout {
    private LinearLayout layout;
    private XScrollView scrollView;
    /**
     * Holds the popup most recently built by showPopupWindow. The sub-item handlers dismiss it
     * after a choice, but only while it is still showing.
     */
    private PopupWindow popupWindow;
    private SelectCarAdapter selectCarAdapter;
    /**
     * Set in init from the default display's height, in pixels.
     */
    private int screenHeight;//屏幕高度
    /**
     * Maximum number of items in one row. addNewView starts a new row once the current row holds
     * this many, and addViewLayoutParams uses index % spanCount to find first-column items.
     */
    int spanCount = 3;//一行列数
    int spacing = 15;//item之间间隔
    int includeEdge = 13;//边距
    int topEdge = 8;//顶部距离
    int bottomEdge = 8;//底边距

    public PriceSeerView psv;
    public onClickListenter click;
    /**
     * Set to the parent entry's allList index while a popup is open, and reset to -1 when the
     * popup is dismissed.
     */
    private int showPosition = -1;
    private boolean isHeader;
    private boolean isFooter;

    /**
     * Entries in display order. A view's tag is its position here, so removing or reordering
     * entries without a rebuild would make taps act on the wrong entry.
     */
    ArrayList<CarType> allList = new ArrayList<>();
    /**
     * Maps an entry's value to the records chosen under it. A single-select value holds a
     * one-element list, while multi-select values accumulate records. An empty list counts as
     * absent in getList, isContainsOne and getOne. The field shares its name with the postData
     * class, which is why the type is written as SelectCarView.postData inside generics.
     */
    HashMap<String, ArrayList<postData>> postData = new HashMap<>();
    /**
     * Shared tap handler for every top-level text and image button, attached in addNewView. It
     * toggles the tapped entry on or off, keeps postData in step, and then reports the new state.
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The tag is the entry's allList index, set in addAllView. A view without an Integer
            // tag would fail this cast.
            int index = (int) view.getTag();
            if (allList.get(index).type == 1) {
                // An entry with sub-items never toggles itself here. The popup owns its selection,
                // so this branch makes no listener call.
                if (allList.get(index).subItems != null && allList.get(index).subItems.size() > 0) {
                    showPopupWindow(view);
                } else {
                    // Single-select toggle-off only happens when the stored record points at this
                    // same index. isContainsOne runs first, so getOne cannot return null by the
                    // time its index is read. If another entry with the same value holds the
                    // record, the tap selects this entry instead, and putData then clears the
                    // other one.
                    if (!allList.get(index).isMoreSelect && isContainsOne(allList.get(index).value) && getOne(allList.get(index).value).index == index) {
                        allList.get(index).isSelect = false;
                        XTextView car_name = view.findViewById(R.id.car_name);
                        car_name.setSelected(allList.get(index).isSelect);
                        reMoveOne(allList.get(index).value);
                    } else {
                        // A multi-select entry counts as selected when its id appears among the
                        // records under its value. Tapping it again removes only that record
                        // through reMoveMore and leaves the other records intact.
                        if (allList.get(index).isMoreSelect && isContainsMore(allList.get(index).value, allList.get(index).id)) {
                            allList.get(index).isSelect = false;
                            XTextView car_name = view.findViewById(R.id.car_name);
                            car_name.setSelected(allList.get(index).isSelect);
                            reMoveMore(allList.get(index).value, allList.get(index).id);
                        } else {
                            // The record stores the allList index, the view and the id. putData
                            // decides whether it replaces or joins the existing records for this
                            // value.
                            allList.get(index).isSelect = true;
                            XTextView car_name = view.findViewById(R.id.car_name);
                            car_name.setSelected(allList.get(index).isSelect);
                            postData PostData = new postData();
                            PostData.index = index;
                            PostData.view = view;
                            PostData.id = allList.get(index).id;
                            putData(allList.get(index).value, PostData, index);
                        }
                    }
                    // The listener is called after every tap on a text entry without sub-items,
                    // whether the entry was turned on or off.
                    if (click != null) {
                        click.click(postData, allList);
                    }

                }
            } else if (allList.get(index).type == 2) {
                if (allList.get(index).subItems != null && allList.get(index).subItems.size() > 0) {
                    showPopupWindow(view);
                } else {
                    // Image entries only toggle as single-select. There is no isMoreSelect branch
                    // for them, so a second image with the same value replaces the first through
                    // putData.
                    if (isContainsOne(allList.get(index).value) && getOne(allList.get(index).value).index == index) {
                        allList.get(index).isSelect = false;
                        XImageView car_img = view.findViewById(R.id.car_img);
                        // The icon number is read from car_img's tag, set in addAllView.
                        car_img.setImageResource(getCheImg((int) car_img.getTag(), allList.get(index).isSelect));
                        reMoveOne(allList.get(index).value);
                    } else {
                        // Selection only happens when the tapped view is a LinearLayout with more
                        // than one child. Otherwise nothing changes, although the listener below
                        // is still called.
                        if (view instanceof LinearLayout && (((LinearLayout) view).getChildCount()) > 1) {
                            XImageView car_img = view.findViewById(R.id.car_img);
                            XTextView car_name = view.findViewById(R.id.car_name);
                            // These calls animate only when setClickAnimation(true) was called.
                            // Both are made before the null check on car_img.
                            startAnimation(car_img);
                            startAnimation(car_name);
                            if (car_img != null) {
                                allList.get(index).isSelect = true;
                                car_img.setImageResource(getCheImg((int) car_img.getTag(), allList.get(index).isSelect));
                                // Restores the entry's own name, since a popup choice may have
                                // replaced the label with a sub-item name.
                                car_name.setText(allList.get(index).name);
                                postData PostData = new postData();
                                PostData.index = index;
                                PostData.id = allList.get(index).id;
                                PostData.view = view;
                                putData(allList.get(index).value, PostData, index);
                            }
                        }
                    }
                    if (click != null) {
                        click.click(postData, allList);
                    }
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public SelectCarView(Context context) {
        super(context);
    }

    public SelectCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the price slider's two positions and redraws it. Before a header has been built, psv
     * is null and the call does nothing.
     */
    public void setData(float nowStartPostion, float nowEndPostion) {
        if (psv != null) {
            psv.setStartPostion(nowStartPostion);
            psv.setEndPostion(nowEndPostion);
            psv.invalidate();
        }
    }

    /**
     * These four getters read the slider's current values. Each returns 0 when no header was
     * built.
     */
    public int getStartPrice() {
        return psv != null ? psv.startPrice : 0;
    }

    public int getEndPrice() {
        return psv != null ? psv.endPrice : 0;
    }

    public float getEndPostion() {
        return psv != null ? psv.nowEndPostion : 0;
    }

    public float getStartPostion() {
        return psv != null ? psv.nowStartPostion : 0;
    }

    /**
     * init overwrites this listener with its own click argument, so setting it only has lasting
     * effect after init.
     */
    public void setOnClickCall(onClickListenter call) {
        click = call;
    }

    /**
     * Must run before reLoadAllView, setReset or smoothScrollToTop can act, because it creates
     * layout and scrollView. When isClean is false, the new items are appended to allList and a
     * new container showing the whole list is added after the existing children.
     */
    public void init(ArrayList<CarType> list, boolean isClean, boolean isHeader, onClickListenter click, boolean isFooter) {
        this.click = click;
        this.isHeader = isHeader;
        this.isFooter = isFooter;
        if (isClean) {
            allList.clear();
            removeAllViews();
        }
        allList.addAll(list);

        setOrientation(VERTICAL);
        // Uses the deprecated Display.getHeight, which returns the default display's height in
        // pixels.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();

        View view = View.inflate(getContext(), R.layout.custom_selectcarview, null);
        layout = view.findViewById(R.id.layout);
        scrollView = view.findViewById(R.id.scrollView);

        // The option views are built inside the freshly inflated container before the container is
        // attached to this view.
        addAllView();
        addView(view);
    }

    /**
     * Rebuilds every child from allList and clears postData, so all stored selections are dropped
     * even though top-level isSelect flags are not reset here.
     */
    public void reLoadAllView() {
        layout.removeAllViews();
        postData.clear();
        addAllView();
    }

    /**
     * Does nothing before init, since scrollView is null until then.
     */
    public void smoothScrollToTop() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    /**
     * Builds the panel from top to bottom: an optional price header, then one view per entry in
     * allList, then an optional OK footer. Titles are added straight to layout, while buttons are
     * packed into rows by addNewView.
     */
    private void addAllView() {
        if (isHeader) {
            View header = View.inflate(getContext(), R.layout.view_selectcar_header, null);
            // Assigns the car_title field so the slider callback can update the price label later.
            // The loop below declares its own local car_title for section titles.
            car_title = header.findViewById(R.id.car_title);
            car_title.setText("价格: 不限");
            layout.addView(header);

            psv = header.findViewById(R.id.psv);
            psv.setOnClickCall(new PriceSeerView.ClickCall() {
                @Override
                public void OnClickCall(float startPos, float endPos, int startPriceValue, int endPriceValue) {
                    // A start of 0 or below means no lower limit, and an end above 100 means no
                    // upper limit. For example, 0 and 120 show "价格: 不限", 0 and 30 show "价格:
                    // 30万以下", 10 and 120 show "价格: 10万以上", and 10 and 30 show "价格: 10-30万". The
                    // same text is sent as the Price entry of the event.
                    if (psv.startPrice <= 0 && psv.endPrice > 100) {
                        car_title.setText("价格: 不限");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", "不限");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    } else if (psv.startPrice <= 0 && psv.endPrice <= 100) {
                        car_title.setText("价格: " + psv.endPrice + "万以下");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", psv.endPrice + "万以下");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    } else if (psv.startPrice > 0 && psv.endPrice > 100) {
                        car_title.setText("价格: " + psv.startPrice + "万以上");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", psv.startPrice + "万以上");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    } else {
                        car_title.setText("价格: " + psv.startPrice + "-" + psv.endPrice + "万");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", psv.startPrice + "-" + psv.endPrice + "万");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    }
                    // Price changes are reported with the same map and list as button taps.
                    if (click != null) {
                        click.click(postData, allList);
                    }
                }
            });
        }
        // Numbers image entries 1, 2, 3 and so on across the whole list, skipping titles and text
        // entries. The number is stored as car_img's tag and later picks the icon pair in
        // getCheImg.
        int index = 1;
        for (int i = 0; i < allList.size(); i++) {
            // A title's tag is an Integer, not an itemType, so addNewView never reuses it as a
            // row. Every title therefore ends the row before it.
            if (allList.get(i).type == 0) {
                View title = View.inflate(getContext(), R.layout.item_selectcar_title, null);
                allList.get(i).view = title;
                XTextView car_title = title.findViewById(R.id.car_title);
                car_title.setText(allList.get(i).name);
                title.setTag(i);
                layout.addView(title);
            } else if (allList.get(i).type == 1) {
                View viewTv = View.inflate(getContext(), R.layout.item_selectcar_textview, null);
                allList.get(i).view = viewTv;
                XTextView car_name = viewTv.findViewById(R.id.car_name);
                car_name.setText(allList.get(i).name);
                viewTv.setTag(i);
                // The entry's view reference is stored first, because putData and the popup
                // handlers later look up its label and icon through CarType.view.
                addNewView(layout, viewTv, itemType.tv, showType.activity, allList.get(i));
            } else if (allList.get(i).type == 2) {
                View viewIv = View.inflate(getContext(), R.layout.item_selectcar_imageview, null);
                allList.get(i).view = viewIv;
                XTextView car_name = viewIv.findViewById(R.id.car_name);
                car_name.setText(allList.get(i).name);
                XImageView car_img = viewIv.findViewById(R.id.car_img);
                car_img.setImageResource(getCheImg(index, false));
                // This tag is separate from viewIv's tag. car_img holds the icon number, while
                // viewIv holds the allList index.
                car_img.setTag(index);
                index++;
                viewIv.setTag(i);
                addNewView(layout, viewIv, itemType.iv, showType.activity, allList.get(i));
            }
        }

        // The OK button only forwards to okClickCall. It does not read or change any selection.
        if (isFooter) {
            View footer = View.inflate(getContext(), R.layout.view_selectcar_footer, null);
            XTextView ok = footer.findViewById(R.id.ok);
            // The cast needs the button's parent in view_selectcar_footer to be a LinearLayout;
            // otherwise it throws ClassCastException.
            LayoutParams okLp = (LayoutParams) ok.getLayoutParams();
            okLp.bottomMargin = DensityUtil.dip2px(ok.getContext(), 18);
            ok.setLayoutParams(okLp);
            layout.addView(footer);
            footer.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (okClickCall != null) {
                        okClickCall.ClickCall();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Maps an icon number and a selection state to a mipmap pair. For example, (3, true) gives
     * btn_che_3_hl. Any number outside 1 to 12 falls back to btn_che_1_nor, even when isSelect is
     * true.
     */
    private int getCheImg(int i, boolean isSelect) {
        int img = R.mipmap.btn_che_1_nor;
        switch (i) {
            case 1:
                img = isSelect ? R.mipmap.btn_che_1_hl : R.mipmap.btn_che_1_nor;break;
            case 2:
                img = isSelect ? R.mipmap.btn_che_2_hl : R.mipmap.btn_che_2_nor;break;
            case 3:
                img = isSelect ? R.mipmap.btn_che_3_hl : R.mipmap.btn_che_3_nor;break;
            case 4:
                img = isSelect ? R.mipmap.btn_che_4_hl : R.mipmap.btn_che_4_nor;break;
            case 5:
                img = isSelect ? R.mipmap.btn_che_5_hl : R.mipmap.btn_che_5_nor;break;
            case 6:
                img = isSelect ? R.mipmap.btn_che_6_hl : R.mipmap.btn_che_6_nor;break;
            case 7:
                img = isSelect ? R.mipmap.btn_che_7_hl : R.mipmap.btn_che_7_nor;break;
            case 8:
                img = isSelect ? R.mipmap.btn_che_8_hl : R.mipmap.btn_che_8_nor;break;
            case 9:
                img = isSelect ? R.mipmap.btn_che_9_hl : R.mipmap.btn_che_9_nor;break;
            // Number 10 uses the btn_che_11 pair and number 11 uses the btn_che_10 pair.
            case 10:
                img = isSelect ? R.mipmap.btn_che_11_hl : R.mipmap.btn_che_11_nor;break;
            case 11:
                img = isSelect ? R.mipmap.btn_che_10_hl : R.mipmap.btn_che_10_nor;break;
            case 12:
                img = isSelect ? R.mipmap.btn_che_12_hl : R.mipmap.btn_che_12_nor;break;
        }
        return img;
    }

    /**
     * Called by the footer's OK button. It may stay null, in which case the button does nothing.
     */
    public OnClickOkCall okClickCall;

    public void setOkOnClickCall(OnClickOkCall call) {
        okClickCall = call;
    }

    /**
     * Resets the price slider, clears the isSelect flag of every sub-item, and then rebuilds all
     * views, which also empties postData.
     */
    public void setReset() {
        if (psv != null) {
            psv.setReset();
        }
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).subItems != null && allList.get(i).subItems.size() > 0) {
                for (int j = 0; j < allList.get(i).subItems.size(); j++) {
                    allList.get(i).subItems.get(j).isSelect = false;
                }
            }
        }
        reLoadAllView();
    }

    //需要换行或添加的布局在最后一项外层LinearLayout加tag
    public void addNewView(LinearLayout layout, View view, itemType tag, showType type, CarType cartype) {
        // Every top-level button shares one listener, which tells entries apart by the view's
        // allList-index tag.
        view.setOnClickListener(listener);
        // Reuses the last child of layout only when it is a row LinearLayout tagged with the same
        // itemType. A switch between text and image entries, or a title in between, starts a new
        // row. For example, four text entries after a title fill one row of three and open a
        // second row for the fourth.
        if (layout.getChildAt(layout.getChildCount() - 1) instanceof LinearLayout && tag.equals(layout.getChildAt(layout.getChildCount() - 1).getTag())) {
            LinearLayout linearLayout = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);
            // A full row, holding spanCount children, is never extended; a new tagged row is
            // appended instead.
            if (linearLayout.getChildCount() >= spanCount) {
                view.getLayoutParams();
                linearLayout = addNewLayout(layout, tag);
            }
            // Layout params are set before the view is added, so the margins apply when the row
            // first lays it out.
            addViewLayoutParams(linearLayout, view, tag, type, cartype);
            linearLayout.addView(view);
        } else {
            LinearLayout linearLayout = addNewLayout(layout, tag);
            addViewLayoutParams(linearLayout, view, tag, type, cartype);
            linearLayout.addView(view);
        }
    }

    /**
     * Records a selection under the value str. position and PostData.index are both the tapped
     * entry's allList index. For a single-select value that is already taken, other entries with
     * the same value and a different id are cleared first, both visually and in postData, before
     * this record replaces theirs.
     */
    public void putData(String str, postData PostData, int position) {
        // Multi-select entries add a record without clearing any other entry.
        if (allList.get(PostData.index).isMoreSelect) {
            put(allList.get(PostData.index).isMoreSelect, str, PostData);
        } else {
            if (isContainsOne(str)) {
                if (allList.get(PostData.index).type == 1) {
                    for (int i = 0; i < allList.size(); i++) {
                        // Only entries of the same type that share the value and have a different
                        // id are cleared. An entry with an empty value is skipped, and the tapped
                        // entry itself is never touched.
                        if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 1 && allList.get(i).value.equals(allList.get(position).value) && !allList.get(i).id.equals(allList.get(position).id)) {
                            if (allList.get(i).isSelect) {
                                allList.get(i).isSelect = false;
                                XTextView car_name = allList.get(i).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(i).name);
                                car_name.setSelected(false);
                                reMoveOne(allList.get(i).value);
                            }
                            if (allList.get(i).subItems != null && allList.get(i).subItems.size() > 0) {
                                for (int j = 0; j < allList.get(i).subItems.size(); j++) {
                                    // A sub-item counts as selected here when its view exists,
                                    // which is only after its popup has been shown once. Each such
                                    // sub-item is deselected, its value is removed, and its
                                    // parent's label and state are reset.
                                    allList.get(i).subItems.get(j).isSelect = allList.get(i).subItems.get(j).view != null ? true : false;
                                    if (allList.get(i).subItems.get(j).isSelect) {
                                        allList.get(i).subItems.get(j).isSelect = false;
                                        XTextView car_name = allList.get(i).subItems.get(j).view.findViewById(R.id.car_name);
                                        car_name.setText(allList.get(i).subItems.get(j).name);
                                        car_name.setSelected(allList.get(i).subItems.get(j).isSelect);
                                        reMoveOne(allList.get(i).subItems.get(j).value);

                                        allList.get(i).isSelect = false;
                                        XTextView car_name_ = allList.get(i).view.findViewById(R.id.car_name);
                                        car_name_.setText(allList.get(i).name);
                                        car_name_.setSelected(false);

                                    }
                                }
                            }

                        }
                    }
                } else if (allList.get(PostData.index).type == 2) {
                    // Same clearing as for text entries, but image entries also get their
                    // unselected icon back, looked up from the icon number stored in car_img's
                    // tag.
                    for (int i = 0; i < allList.size(); i++) {
                        if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 2 && allList.get(i).value.equals(allList.get(position).value) && !allList.get(i).id.equals(allList.get(position).id)) {
                            if (allList.get(i).isSelect) {
                                allList.get(i).isSelect = false;
                                XImageView car_img = allList.get(i).view.findViewById(R.id.car_img);
                                car_img.setImageResource(getCheImg((int) car_img.getTag(), false));
                                XTextView car_name = allList.get(i).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(i).name);
                                reMoveOne(str);
                            }
                        // Uses the sub-item's own isSelect flag rather than the view check used
                        // for text entries. The sub-item's view must be non-null when its flag is
                        // set, because setSelected is called on it.
                        if (allList.get(i).subItems != null && allList.get(i).subItems.size() > 0) {
                            for (int j = 0; j < allList.get(i).subItems.size(); j++) {
                                if (allList.get(i).subItems.get(j).isSelect) {
                                    allList.get(i).subItems.get(j).isSelect = false;
                                    allList.get(i).subItems.get(j).view.setSelected(allList.get(i).subItems.get(j).isSelect);
                                    if (allList.get(i).subItems.get(j).type == 2) {
                                        XImageView car_img = allList.get(i).view.findViewById(R.id.car_img);
                                        car_img.setImageResource(getCheImg((int) car_img.getTag(), false));
                                    }
                                    XTextView car_name = allList.get(i).view.findViewById(R.id.car_name);
                                    car_name.setText(allList.get(i).name);
                                    if (isContainsOne(allList.get(i).subItems.get(j).value)) {
                                        reMoveOne(allList.get(i).subItems.get(j).value);
                                    }
                                }
                            }
                        }
                        }
                    }
                }
            }
            // A single-select value always ends with exactly one record, the one for this tap.
            put(false, str, PostData);
        }
    }

    /**
     * With isMoreSelect set, the record is appended to the list for value, or a new list is
     * started. No duplicate check happens here; the tap listener avoids duplicates by toggling off
     * an id that is already present.
     */
    public void put(boolean isMoreSelect, String value, postData PostData) {
        if (isMoreSelect) {
            if (postData.containsKey(value)) {
                ArrayList<SelectCarView.postData> list = postData.get(value);
                list.add(PostData);
                postData.put(value, list);
            } else {
                ArrayList<SelectCarView.postData> list = new ArrayList<>();
                list.add(PostData);
                postData.put(value, list);
            }
        } else {
            // Single-select replaces any earlier list for this value with a new one-element list.
            ArrayList<SelectCarView.postData> list = new ArrayList<>();
            list.add(PostData);
            postData.put(value, list);
        }
    }

    /**
     * Drops every record under the value, including all multi-select records that share it.
     */
    public void reMoveOne(String value) {
        postData.remove(value);
    }

    /**
     * Removes only the first record whose id matches. An empty list stays in the map and then
     * counts as absent. id must be non-null; the tap listener only calls this after isContainsMore
     * has rejected an empty id.
     */
    public void reMoveMore(String value, String id) {
        if (postData.containsKey(value)) {
            ArrayList<SelectCarView.postData> list = postData.get(value);
            if (list == null || list.size() <= 0) {
                return;
            }
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).id)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                list.remove(index);
            }
            postData.put(value, list);
        }
    }

    /**
     * Returns null both for a missing key and for an empty list, so callers never receive an empty
     * list.
     */
    public ArrayList<SelectCarView.postData> getList(String key) {
        ArrayList<SelectCarView.postData> list = null;
        if (postData.containsKey(key)) {
            list = postData.get(key);
            if (list == null || list.size() <= 0) {
                list = null;
            }
        }
        return list;
    }

    /**
     * True only when the key maps to a non-empty list. It is used for both single-select and
     * multi-select values.
     */
    public boolean isContainsOne(String key) {
        boolean isContains = false;
        if (postData.containsKey(key)) {
            ArrayList<SelectCarView.postData> list = postData.get(key);
            if (list == null || list.size() <= 0) {
                isContains = false;
            } else {
                isContains = true;
            }
        }
        return isContains;
    }

    /**
     * False for a null or empty id. Otherwise it is true when any record under the key carries
     * this id.
     */
    public boolean isContainsMore(String key, String id) {
        boolean isContains = false;
        if (TextUtils.isEmpty(id)) {
            return isContains;
        }
        if (postData.containsKey(key)) {
            ArrayList<SelectCarView.postData> list = postData.get(key);
            if (list == null || list.size() <= 0) {
                isContains = false;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).id)) {
                        return true;
                    }
                }
            }
        }
        return isContains;
    }

    /**
     * Returns the first record, which for a single-select value is the only one. Returns null when
     * nothing is stored.
     */
    public postData getOne(String key) {
        postData pData = null;
        if (postData.containsKey(key)) {
            ArrayList<SelectCarView.postData> list = postData.get(key);
            if (list != null && list.size() > 0) {
                pData = list.get(0);
            }
        }
        return pData;
    }

    /**
     * Sets width and margins from the item kind, the display mode, and CarType.index and count.
     * index and count are read from the data, not from the item's actual row, so they must give
     * the item's position within its group and the group's size.
     */
    public void addViewLayoutParams(LinearLayout linearLayout, View view, itemType tag, showType type, CarType cartype) {
        // Screen width in pixels from the default display, used to centre the three columns.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screen = wm.getDefaultDisplay().getWidth();
        linearLayout.getChildCount();
        LayoutParams lp;
        // Text buttons are 100dp wide on the page and 95dp wide in the popup.
        if (tag == itemType.tv) {
            if (type == showType.activity) {
                lp = new LayoutParams(DensityUtil.dip2px(getContext(), 100), LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LayoutParams(DensityUtil.dip2px(getContext(), 95), LayoutParams.WRAP_CONTENT);
            }
            int left = 0;
            // Example at 3 pixels per dp on a 1080px screen: left = (1080 - 900 - 180) / 2 = 0.
            // The first column then gets a 45px margin, the other columns 45px each, and 45px
            // remains on the right.
            if (type == showType.activity) {
                //每个item宽度是100dp,屏幕宽减去总边距
                left = (screen - (DensityUtil.dip2px(getContext(), 100) * 3) - DensityUtil.dip2px(getContext(), 15) * 4) / 2;
            }
            lp.rightMargin = type == showType.activity ? 0 : 0;
            if (type == showType.activity) {
                // First-column items add the centring offset to the 15dp gap. In the popup, the
                // first column gets only left, which is 0 for text, and the other columns get
                // 12dp.
                lp.leftMargin = cartype.index % spanCount == 0 ? DensityUtil.dip2px(getContext(), 15) + left : DensityUtil.dip2px(getContext(), 15);
            } else {
                lp.leftMargin = cartype.index % spanCount == 0 ? left + (type == showType.activity ? 0 : 0) : DensityUtil.dip2px(getContext(), 12);
            }
            // The first row of a group gets 22dp of top space on the page; every other row gets
            // 15dp.
            if (cartype.index < spanCount) {
                lp.topMargin = type == showType.activity ? DensityUtil.dip2px(getContext(), 22) : DensityUtil.dip2px(getContext(), 15);
            } else {
                lp.topMargin = type == showType.activity ? DensityUtil.dip2px(getContext(), 15) : DensityUtil.dip2px(getContext(), 15);
            }

            // Matches items in the last row. For count 7, (7/3)*3 = 6, so only index 6 qualifies.
            // For count 6, the second test selects indices 3 to 5. With count 0, every index
            // qualifies.
            if (cartype.index >= ((cartype.count / spanCount) * spanCount) || (cartype.count % spanCount == 0 && cartype.index >= cartype.count - spanCount)) {
                lp.bottomMargin = type == showType.activity ? DensityUtil.dip2px(getContext(), 22) : DensityUtil.dip2px(getContext(), 15);
            } else {
                lp.bottomMargin = type == showType.activity ? 0 : 0;
            }
        } else {
            // Image buttons are always 76dp wide. At 3 pixels per dp on a 1080px screen, left =
            // (1080 - 684 - 150 - 240) / 2 = 3, so the first column gets 78px, the others 120px
            // each, and 78px remains on the right.
            lp = new LayoutParams(DensityUtil.dip2px(getContext(), 76), LayoutParams.WRAP_CONTENT);
            int left = 0;
            if (type == showType.activity) {
                //每个item宽度是76dp,屏幕宽减去总边距
                left = (screen - (DensityUtil.dip2px(getContext(), 76) * 3) - DensityUtil.dip2px(getContext(), 25) * 2 - DensityUtil.dip2px(getContext(), 40) * 2) / 2;
            } else {
                // In the popup, the same screen gives left = (1080 - 684 - 72) / 2 = 162. The
                // first column gets 162px, the others 36px each, leaving 162px on the right.
                left = (screen - (DensityUtil.dip2px(getContext(), 76) * 3) - DensityUtil.dip2px(getContext(), 12) * 2) / 2;
            }
            if (type == showType.activity) {
                lp.leftMargin = cartype.index % spanCount == 0 ? DensityUtil.dip2px(getContext(), 25) + left : DensityUtil.dip2px(getContext(), 40);
            } else {
                lp.leftMargin = cartype.index % spanCount == 0 ? left + (type == showType.activity ? 0 : 0) : DensityUtil.dip2px(getContext(), 12);
            }
            // Every image row gets the same top margin. Only the last row of a group gets extra
            // bottom space.
            lp.topMargin = type == showType.activity ? DensityUtil.dip2px(getContext(), 17) : DensityUtil.dip2px(getContext(), 12);
            if (cartype.index >= ((cartype.count / spanCount) * spanCount) || (cartype.count % spanCount == 0 && cartype.index >= cartype.count - spanCount)) {
                lp.bottomMargin = type == showType.activity ? DensityUtil.dip2px(getContext(), 31) : DensityUtil.dip2px(getContext(), 12);
            } else {
                lp.bottomMargin = type == showType.activity ? 0 : 0;
            }
        }
        view.setLayoutParams(lp);
    }

    /**
     * Appends an empty full-width row to layout and returns it. LinearLayout's default horizontal
     * orientation places its children side by side.
     */
    public LinearLayout addNewLayout(LinearLayout layout, itemType tag) {
        LinearLayout layoutNewTv = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The itemType tag is what addNewView and addNewPopView check to decide whether this row
        // can take more items of the same kind.
        layoutNewTv.setTag(tag);
        layoutNewTv.setLayoutParams(lp);
        layout.addView(layoutNewTv);
        return layoutNewTv;
    }

    //判断是否开启点击动画
    private boolean isClickAnimation = false;

    /**
     * Off by default. When it is on, image selections on the page and sub-item choices in the
     * popup pulse the parent's icon and label.
     */
    public void setClickAnimation(boolean isClickAnimation) {
        this.isClickAnimation = isClickAnimation;
    }

    /**
     * Does nothing unless animation is enabled. Otherwise it plays a 300ms grow to 110% around the
     * view's centre, then a 300ms shrink back, 600ms in total.
     */
    private void startAnimation(View view) {
        if (isClickAnimation) {
            final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            // fillAfter keeps the view at 110% until the shrink animation replaces it. The shrink
            // also fills after, which leaves the view at normal size.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animationTo = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animationTo.setDuration(300);
                    animationTo.setRepeatCount(0);
                    animationTo.setFillAfter(true);
                    view.startAnimation(animationTo);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * Adds one sub-option to the popup and wires its tap handler. list is the parent's subItems,
     * so list.get(i) and allList.get(position).subItems.get(i) are the same entry. The view is
     * stored on the sub-item so that later clearing passes can reach it.
     */
    public void addNewPopView(LinearLayout layout, View view, itemType tag, showType type, ArrayList<CarType> list, int i, int position) {
        allList.get(position).subItems.get(i).view = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Only text sub-items react to taps. A tap on an image sub-item changes nothing.
                if (list.get(i).type == 1) {
                    // Tapping the chosen sub-item again deselects it and its parent, removes its
                    // value, resets the parent's label or icon, and closes the popup.
                    if (allList.get(position).subItems.get(i).isSelect) {
                        allList.get(position).isSelect = false;
                        allList.get(position).subItems.get(i).isSelect = false;
                        allList.get(position).subItems.get(i).view.findViewById(R.id.car_name).setSelected(allList.get(position).subItems.get(i).isSelect);
                        reMoveOne(allList.get(position).subItems.get(i).value);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            if (allList.get(position).type == 2) {
                                XImageView car_img = allList.get(position).view.findViewById(R.id.car_img);
                                car_img.setImageResource(getCheImg((int) car_img.getTag(), false));
                                XTextView car_name = allList.get(position).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(position).name);
                            } else {
                                XTextView car_name = allList.get(position).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(position).name);
                                car_name.setSelected(false);
                            }
                            popupWindow.dismiss();
                        }
                        if (click != null) {
                            click.click(postData, allList);
                        }
                    } else {
                        // Choosing a new sub-item first clears other top-level entries that share
                        // the parent's value but have a different id.
                        allList.get(position).isSelect = true;
                        // This loop and the next one declare their own i, which hides the sub-item
                        // position inside them.
                        for (int i = 0; i < allList.size(); i++) {
                            if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 2 && allList.get(i).value.equals(allList.get(position).value) && !allList.get(i).id.equals(allList.get(position).id)) {
                                if (allList.get(i).isSelect) {
                                    allList.get(i).isSelect = false;
                                    XImageView car_img = allList.get(i).view.findViewById(R.id.car_img);
                                    car_img.setImageResource(getCheImg((int) car_img.getTag(), false));
                                    XTextView car_name = allList.get(i).view.findViewById(R.id.car_name);
                                    car_name.setText(allList.get(i).name);
                                    reMoveOne(allList.get(i).value);
                                }
                            } else if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 1 && allList.get(i).value.equals(allList.get(position).value) && !allList.get(i).id.equals(allList.get(position).id)) {
                                if (allList.get(i).isSelect) {
                                    allList.get(i).isSelect = false;
                                    XTextView car_name = allList.get(i).view.findViewById(R.id.car_name);
                                    car_name.setText(allList.get(i).name);
                                    car_name.setSelected(allList.get(i).isSelect);
                                    reMoveOne(allList.get(i).value);
                                }
                            }
                        }
                        // Every sibling sub-item is deselected and its value removed, so a single
                        // sub-item per parent stays recorded.
                        for (int i = 0; i < allList.get(position).subItems.size(); i++) {
                            allList.get(position).subItems.get(i).isSelect = false;
                            allList.get(position).subItems.get(i).view.findViewById(R.id.car_name).setSelected(allList.get(position).subItems.get(i).isSelect);
                            if (isContainsOne(allList.get(position).subItems.get(i).value)) {
                                reMoveOne(allList.get(position).subItems.get(i).value);
                            }
                        }
                        // Outside the loops, i again refers to the tapped sub-item's position,
                        // captured from the method parameter.
                        allList.get(position).subItems.get(i).isSelect = true;
                        allList.get(position).subItems.get(i).view.findViewById(R.id.car_name).setSelected(true);
                        postData PostData = new postData();
                        // The record is stored under the sub-item's value but carries the parent's
                        // allList index and the sub-item's id.
                        PostData.index = position;
                        PostData.id = allList.get(position).subItems.get(i).id;
                        PostData.view = view;
                        put(false, allList.get(position).subItems.get(i).value, PostData);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            if (allList.get(position).type == 2) {
                                XImageView car_img = allList.get(position).view.findViewById(R.id.car_img);
                                car_img.setImageResource(getCheImg((int) car_img.getTag(), true));
                                XTextView car_name = allList.get(position).view.findViewById(R.id.car_name);
                                startAnimation(car_img);
                                startAnimation(car_name);
                                // A sub-item named "全部" leaves the parent's own name on the
                                // button; any other sub-item's name replaces it.
                                car_name.setText("全部".equals(allList.get(position).subItems.get(i).name) ? allList.get(position).name : allList.get(position).subItems.get(i).name);
                            } else {
                                XTextView car_name = allList.get(position).view.findViewById(R.id.car_name);
                                car_name.setText("全部".equals(allList.get(position).subItems.get(i).name) ? allList.get(position).name : allList.get(position).subItems.get(i).name);
                                car_name.setSelected(true);
                            }
                            popupWindow.dismiss();
                        }
                        if (click != null) {
                            click.click(postData, allList);
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Row placement works the same way as in addNewView, but the margins come from the
        // sub-item's own index and count.
        if (layout.getChildAt(layout.getChildCount() - 1) instanceof LinearLayout && tag.equals(layout.getChildAt(layout.getChildCount() - 1).getTag())) {
            LinearLayout linearLayout = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);
            if (linearLayout.getChildCount() >= spanCount) {
                view.getLayoutParams();
                linearLayout = addNewLayout(layout, tag);
            }
            addViewLayoutParams(linearLayout, view, tag, type, list.get(i));
            linearLayout.addView(view);
        } else {
            LinearLayout linearLayout = addNewLayout(layout, tag);
            addViewLayoutParams(linearLayout, view, tag, type, list.get(i));
            linearLayout.addView(view);
        }
    }


    //popwindow
    private void showPopupWindow(View view) {
        // The tapped view's tag gives the parent's allList index. The popup lists that entry's
        // sub-items and is placed above the view when enough room remains, otherwise below it.
        final int position = (int) view.getTag();
        List<CarType> itemAll = allList.get(position).subItems;
        if (itemAll != null && (itemAll == null || itemAll.size() > 0)) {
            int[] location = new int[2];
            // The screen position supplies x for centring the pointer image and y for choosing
            // whether the popup goes above or below.
            view.getLocationOnScreen(location);

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_car, null);
            LinearLayout content_layout = contentView.findViewById(R.id.content_layout);
            XImageView sanjiao_bottom = contentView.findViewById(R.id.sanjiao_bottom);
            XImageView sanjiao_top = contentView.findViewById(R.id.sanjiao_top);
            sanjiao_bottom.measure(0, 0);
            // Centres the pointer image under the tapped view. For example, a view at x 300 and
            // 240px wide with a 30px image gives 300 + 120 - 15 = 405.
            final int left = location[0] + (view.getWidth() / 2) - (sanjiao_bottom.getMeasuredWidth() / 2);
            for (int i = 0; i < allList.get(position).subItems.size(); i++) {
                if (allList.get(position).subItems.get(i).type == 1) {
                    View viewTv = View.inflate(getContext(), R.layout.item_selectcar_textview, null);
                    XTextView car_name = viewTv.findViewById(R.id.car_name);
                    car_name.setText(allList.get(position).subItems.get(i).name);
                    if (allList.get(position).subItems.get(i).isSelect) {
                        viewTv.findViewById(R.id.car_name).setSelected(true);
                    } else {
                        viewTv.findViewById(R.id.car_name).setSelected(false);
                    }
                    addNewPopView(content_layout, viewTv, itemType.tv, showType.popwin, allList.get(position).subItems, i, position);
                } else if (allList.get(position).subItems.get(i).type == 2) {
                    View viewIv = View.inflate(getContext(), R.layout.item_selectcar_imageview, null);
                    XTextView car_name = viewIv.findViewById(R.id.car_name);
                    car_name.setText(allList.get(position).subItems.get(i).name);
                    XImageView car_img = viewIv.findViewById(R.id.car_img);
                    // Sub-items are numbered from 1 here, so the first one gets icon 1.
                    car_img.setImageResource(getCheImg(i + 1, false));
                    addNewPopView(content_layout, viewIv, itemType.iv, showType.popwin, allList.get(position).subItems, i, position);
                }
            }
            final LinearLayout layout = contentView.findViewById(R.id.layout);
            final RelativeLayout content = contentView.findViewById(R.id.content);
            // Built with focusable set to true, so it takes focus from the page while it is
            // showing.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchInterceptor(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            // Keeps showPosition at -1 whenever no popup is open, however the popup was closed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showPosition = -1;
                }
            });
            // Touches on the outer content area that fall left or right of the inner layout's
            // bounds close the popup. Every touch on the content area is consumed.
            content.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int left = layout.getLeft();
                    int right = layout.getRight();
                    if (event.getX() < left || event.getX() > right) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
            });
            // A fully transparent background drawable, which together with outside touchable lets
            // a tap outside the popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // Measured with unspecified size specs so that its height can be compared with the
            // space above the tapped view.
            contentView.measure(0, 0);
            int viewHeight = view.getMeasuredHeight();
            // Space above is the view's screen y minus 1.3 times mTop. For example, y 900 and mTop
            // 200 leave 640px, so a 500px popup goes above and a 700px popup goes below.
            if (location[1] - mTop * 1.3 >= contentView.getMeasuredHeight()) {
                RelativeLayout.LayoutParams sblp = (RelativeLayout.LayoutParams) sanjiao_bottom.getLayoutParams();
                sblp.leftMargin = left;
                sanjiao_bottom.setLayoutParams(sblp);
                sanjiao_top.setVisibility(GONE);
                sanjiao_bottom.setVisibility(VISIBLE);
                // showAsDropDown anchors the popup at the view's bottom edge. Shifting up by the
                // popup height plus the view height makes the popup's bottom meet the view's top;
                // for example, 500 + 150 gives an offset of -650.
                popupWindow.showAsDropDown(view, 0, -contentView.getMeasuredHeight() - viewHeight);
            } else {
                RelativeLayout.LayoutParams sblp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sblp.leftMargin = left;
                sanjiao_top.setVisibility(VISIBLE);
                sanjiao_bottom.setVisibility(GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // Below the view, the list is pulled up by 16dp and the top pointer is brought to
                // the front, so the pointer overlaps the list's edge.
                lp.topMargin = DensityUtil.dip2px(getContext(), -16);
                layout.setLayoutParams(lp);
                sanjiao_top.bringToFront();
                sanjiao_top.getParent().requestLayout();
                ((RelativeLayout) sanjiao_top.getParent()).invalidate();
                sanjiao_top.setLayoutParams(sblp);
                popupWindow.showAsDropDown(view);
            }
            // Recorded only after the popup is shown, and reset by the dismiss listener.
            showPosition = position;
        }
    }

    /**
     * Top offset set through setViewTop. It is scaled by 1.3 when deciding whether the popup fits
     * above the tapped view, and stays 0 until set.
     */
    private float mTop = 0;

    public void setViewTop(int scTop) {
        this.mTop = scTop;
    }

    /**
     * The price label in the header, assigned by addAllView and updated by the slider callback.
     */
    private XTextView car_title;

    /**
     * Used both as a row tag, so that text and image items never share a row, and as the switch
     * for item sizes.
     */
    public enum itemType {
        iv,
        tv
    }

    /**
     * activity means the main page and popwin means the sub-item popup. The two modes use
     * different widths and margins.
     */
    public enum showType {
        popwin,
        activity
    }

    /**
     * Receives this view's own postData map and allList. They are passed directly, so changes a
     * listener makes to them change the view's state.
     */
    public interface onClickListenter {
        void click(HashMap<String, ArrayList<SelectCarView.postData>> postData, ArrayList<SelectCarView.CarType> allList);
    }

    public interface OnClickOkCall {
        void ClickCall();
    }

    /**
     * An option or title entry. type, isMoreSelect, value, id, index, count and subItems drive the
     * layout and selection logic, and view and isSelect are filled in and updated by this class.
     */
    public static class CarType {
        public String id;
        public String value;
        public String name;
        public View view;
        /**
         * Entries with any other type are skipped by addAllView and by the tap handler.
         */
        public int type = 0;//0标题,1文字,2图片
        /**
         * Single-select entries keep one record per value. Multi-select entries keep one record
         * per id under the same value.
         */
        public boolean isMoreSelect = false;//默认false单选,true多选
        /**
         * index is the entry's position within its group and count is the group's size. Both feed
         * the margin rules in addViewLayoutParams, for example which items count as first column
         * or last row.
         */
        public int index = 0;//位置
        public int count = 0;//总数
        public boolean excludeEdge = false;
        public boolean btnStatus = false;
        /**
         * Non-empty sub-items make the entry open a popup instead of toggling. Starts as an empty
         * list rather than null.
         */
        public ArrayList<CarType> subItems = new ArrayList<>();
        /**
         * Changed by the tap handlers and by putData. setReset clears it only for sub-items.
         */
        public boolean isSelect = false;
        public String parentName;

        /**
         * Shows only id, value and name.
         */
        @Override
        public String toString() {
            return "CarType{" +
                    "id='" + id + '\'' +
                    ", value='" + value + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * One recorded selection. It is a non-static inner class, so each instance is tied to a
     * SelectCarView; this class creates them with new postData() inside its handlers.
     */
    public class postData {
        /**
         * allList index of the selected entry, or of its parent when a sub-item was chosen. The
         * single-select toggle-off check compares this index with the tapped position.
         */
        public int index;
        public View view;
        public CarType item;
        public String id;
    }
}
