/*
 * Builds a scrollable car-filter panel from a flat list of CarType entries. It can show a price
 * slider header, title rows, grids of three text or image cells, popups for entries that have
 * sub-items, and an optional footer button. Selection state is kept in two places: the isSelect
 * flags on the entries and the postData map, which is keyed by each entry's value. Every click
 * path updates both, repaints the affected cells and then reports the map and the list through
 * onClickListenter. A single-select key holds one record and clears the other entries that share
 * it, while a multi-select key collects a list. init must run before any method that touches the
 * inner layout.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.car.adapter.SelectCarViewAdapter;
import com.quavirio.carcenter.widget.filter.PriceSeerView;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：这是一个选车下层筛选View，支持价格选择，筛选标示显示，每个View对应一个状态
 */
public class SelectCarView extends LinearLayout {
    /**
     * Price summary label in the header; addAllView sets it to the unlimited text and the slider
     * callback rewrites it after each change.
     */
    private TextView car_title;
    /**
     * Inner container from custom_selectcarview that receives the header, titles, grid rows and
     * footer; reLoadAllView empties and refills it, so init must have run first.
     */
    private LinearLayout layout;
    private XScrollView scrollView;
    private SelectCarViewAdapter selectCarAdapter;
    /**
     * Cells per grid row; addNewView opens a new row once the current one holds this many, and
     * addViewLayoutParams uses it to find the first column (index % 3 == 0) and the first and last
     * rows.
     */
    int spanCount = 3;
    int spacing = 15;
    int includeEdge = 13;
    int topEdge = 8;
    int bottomEdge = 8;
    /**
     * Position in allList of the entry whose popup is open, or -1 when none; set by
     * showPopupWindow and reset by the popup's dismiss listener.
     */
    private int showPosition = -1;
    /**
     * Every entry in display order; each cell's view tag is its position here, so the click
     * listener and putData index into it directly. init appends to it and clears it only when
     * isClean is true.
     */
    ArrayList<CarType> allList = new ArrayList<CarType>();

    /**
     * 所有选中的参数集合
     */
    HashMap<String, ArrayList<postData>> postData = new HashMap<>();

    /**
     * Receives the selection map and allList after a cell, a popup item or the price slider
     * changes something; it may be null and every call site checks for that.
     */
    public onClickListenter click;

    /**
     * The map handed to click is the live postData field itself, so the receiver sees any later
     * changes made by this view.
     */
    public interface onClickListenter {
        /**
         * @param postData  选中的参数集合
         * @param allArgs 车类型所有状态值集合
         */
        public void click(HashMap<String, ArrayList<postData>> postData, ArrayList<CarType> allArgs);
    }

    /**
     * One filter entry. Entries that share the same value are alternatives for one parameter key.
     * index and count place the entry inside its grid group for margins; this class reads them but
     * does not assign them.
     */
    public static class CarType {
        /**
         * 车type 0 标题,1 文本,2有图有名
         */
        public int type = 0;
        /**
         * 车名字
         */
        public String name;
        /**
         * 车Id
         */
        public String id;
        /**
         * 参数key
         */
        public String value;
        /**
         * 车父name
         */
        public String parentName;
        /**
         * When true, selections under this entry's key accumulate in a list instead of replacing
         * each other; the text-cell click path and putData consult it.
         */
        public boolean isMoreSelect = false;
        /**
         * Zero-based slot within the entry's grid group: index % spanCount == 0 marks the first
         * column and index < spanCount the first row.
         */
        public int index = 0;
        /**
         * Number of cells in the entry's group, used together with index to find the cells on the
         * last row.
         */
        public int count = 0;
        public boolean excludeEdge = false;
        public boolean btnStatus = false;
        /**
         * Cell built for this entry, or for a sub-item its popup cell; later paths read it to
         * repaint the entry when another selection clears it.
         */
        public View view;
        /**
         * When non-empty, clicking the entry's cell opens a popup listing these instead of
         * toggling the cell.
         */
        public ArrayList<CarType> subItems = new ArrayList<CarType>();
        /**
         * Display flag kept alongside the postData map; the click paths update both together.
         */
        public boolean isSelect = false;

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
     * Tags grid rows so that text and image cells are not mixed in one row; also chooses the width
     * and margin set in addViewLayoutParams.
     */
    public enum itemType {
        iv, tv
    }

    ;

    /**
     * activity means a cell in the main panel, popwin a cell in the sub-item popup;
     * addViewLayoutParams picks widths and margins by it.
     */
    public enum showType {
        popwin, activity
    }

    ;

    /**
     * One recorded selection: index is the allList position of the entry (for a popup sub-item,
     * its parent's position), id the selected entry's id, and view the clicked cell. The map field
     * of the same name holds lists of these keyed by parameter value. It is an inner class, so
     * each instance needs an enclosing SelectCarView, which the listeners supply implicitly.
     */
    public class postData {
        /**
         * 车标签索引
         */
        public int index;
        /**
         * 车id
         */
        public String id;
        /**
         * 车view
         */
        public View view;
        public CarType item;
    }

    /**
     * The constructors only pass through to LinearLayout; nothing is built until init is called.
     */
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
     * Slider from the header; it stays null when no header was built, which is why the price
     * methods fall back to 0.
     */
    public PriceSeerView psv;

    /**
     * 描述:设置价格
     *
     * @param nowStartPostion 开始位置
     * @param nowEndPostion   结束位置
     */
    public void setData(float nowStartPostion, float nowEndPostion) {
        // Moves both slider thumbs and redraws; without a header the call does nothing.
        if (psv != null) {
            psv.setStartPostion(nowStartPostion);
            psv.setEndPostion(nowEndPostion);
            psv.invalidate();
        }

    }

    /**
     * This and the three accessors below read the slider's current prices and thumb positions;
     * without a header each returns 0, which a caller cannot tell apart from a real zero.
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
     * 描述:点击回调
     */
    public void setOnClickCall(onClickListenter click) {
        this.click = click;
    }

    private boolean isHeader;
    private int screenHeight;
    private boolean isFooter;


    /**
     * Stores the callbacks and header/footer choices, then inflates a container and fills it from
     * allList. With isClean false the new entries are appended, and a fresh container is inflated
     * and added below any earlier one; its grid covers every entry, old and new.
     */
    public void init(ArrayList<CarType> list, boolean isClean, boolean isHeader, onClickListenter click, boolean isFooter) {
        this.click = click;
        this.isHeader = isHeader;
        this.isFooter = isFooter;

        // Clearing both the list and the child views lets the panel be rebuilt from scratch with
        // only the new entries.
        if (isClean) {
            allList.clear();
            removeAllViews();
        }
        allList.addAll(list);

        setOrientation(VERTICAL);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        // layout and scrollView are pointed at this newest container, so later rebuilds and
        // scrolling act on it.
        View view = View.inflate(getContext(), R.layout.custom_selectcarview, null);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        scrollView = (XScrollView) view.findViewById(R.id.scrollView);
        // The container is filled before it is attached to this view.
        addAllView();
        addView(view);
    }

    /**
     * Rebuilds the current container from allList and drops every recorded selection; freshly
     * inflated cells start unselected, while the isSelect flags on entries are not touched here.
     */
    public void reLoadAllView() {
        layout.removeAllViews();
        postData.clear();
        addAllView();
    }

    /**
     * Does nothing before init, since scrollView is still null.
     */
    public void smoothScrollToTop() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    /**
     * Order matters: header, then entries in list order, then footer. Row grouping in addNewView
     * looks only at the last child, so a title between groups starts a new row.
     */
    private void addAllView() {

        if (isHeader) {
            // Each rebuild inflates a new header, so psv and car_title end up pointing at the
            // newest slider and label.
            View header = View.inflate(getContext(), R.layout.view_selectcar_header, null);
            car_title = (TextView) header.findViewById(R.id.car_title);
            car_title.setText("价格: 不限");
            layout.addView(header);
            psv = (PriceSeerView) header.findViewById(R.id.psv);

            psv.setOnClickCall(new PriceSeerView.ClickCall() {
                @Override
                public void OnClickCall(float startPos, float endPos, int sPrice, int ePrice) {
                    // Chooses the label from the slider's prices, in units of 万, with 0 and 100 as
                    // the open ends. For example 0 and 150 gives 不限, 0 and 50 gives 50万以下, 20 and
                    // 150 gives 20万以上, and 20 and 50 gives 20-50万. The same text is logged as the
                    // Price property of the event.
                    if (psv.startPrice <= 0 && psv.endPrice > 100) {
                        car_title.setText("价格: 不限");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Price", "不限");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    } else if (psv.startPrice <= 0 && psv.endPrice <= 100) {
                        car_title.setText("价格: " + psv.endPrice + "万以下");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Price", psv.endPrice + "万以下");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    } else if (psv.startPrice > 0 && psv.endPrice > 100) {
                        car_title.setText("价格: " + psv.startPrice + "万以上");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Price", psv.startPrice + "万以上");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    } else {
                        car_title.setText("价格: " + psv.startPrice + "-" + psv.endPrice + "万");
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("Price", psv.startPrice + "-" + psv.endPrice + "万");
                        XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
                    }
                    // Reports the current selection map after a price change; the price itself is
                    // not stored in the map and must be read through the accessors.
                    if (click != null) {
                        click.click(postData, allList);
                    }
                }
            });
        }

        // Icon number for image cells: it counts only type 2 entries, starting at 1. For entries
        // title, image, text, image, the image cells get icons 1 and 2.
        int index = 1;
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).type == 0) {//标题
                // Title views are tagged with their position rather than an itemType, so a cell
                // that follows never joins a row from before the title.
                View title = View.inflate(getContext(), R.layout.item_selectcar_title, null);
                allList.get(i).view = title;
                TextView car_title = (TextView) title.findViewById(R.id.car_title);
                car_title.setText(allList.get(i).name);
                title.setTag(i);
                layout.addView(title);
            } else if (allList.get(i).type == 1) {
                View viewTv = View.inflate(getContext(), R.layout.item_selectcar_textview, null);
                allList.get(i).view = viewTv;
                TextView car_name = (TextView) viewTv.findViewById(R.id.car_name);
                car_name.setText(allList.get(i).name);
                // The click listener reads this tag back as the entry's allList position.
                viewTv.setTag(i);
                addNewView(layout, viewTv, itemType.tv, showType.activity, allList.get(i));
            } else if (allList.get(i).type == 2) {
                View viewIv = View.inflate(getContext(), R.layout.item_selectcar_imageview, null);
                allList.get(i).view = viewIv;
                TextView car_name = (TextView) viewIv.findViewById(R.id.car_name);
                car_name.setText(allList.get(i).name);
                ImageView car_img = (ImageView) viewIv.findViewById(R.id.car_img);
                car_img.setImageResource(getCheImg(index, false));
                // The icon number is kept on the ImageView so the select and deselect paths can
                // redraw the same icon.
                car_img.setTag(index);
                index++;
                viewIv.setTag(i);
                addNewView(layout, viewIv, itemType.iv, showType.activity, allList.get(i));
            }
        }
        if (isFooter) {
            View footer = View.inflate(getContext(), R.layout.view_selectcar_footer, null);
            TextView ok = (TextView) footer.findViewById(R.id.ok);
            // Casting to LinearLayout.LayoutParams requires the ok button's parent in
            // view_selectcar_footer to be a LinearLayout.
            LinearLayout.LayoutParams okLp = (LayoutParams) ok.getLayoutParams();
            okLp.bottomMargin = XDensityUtils.dp2px(18);
            ok.setLayoutParams(okLp);
            layout.addView(footer);
            footer.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only forwards to okClickCall, which may be null, and passes no
                    // selection data.
                    if (okClickCall != null) {
                        okClickCall.ClickCall();
                    }
                }
            });
        }
    }

    public OnClickOkCall okClickCall;

    public void setOkOnClickCall(OnClickOkCall call) {
        this.okClickCall = call;
    }

    public interface OnClickOkCall {
        void ClickCall();
    }

    /**
     * Maps an icon number from 1 to 12 to its normal or highlighted drawable. Numbers 10 and 11
     * use the drawables named 11 and 10 respectively. Any other number, such as 0 or 13, yields
     * the normal icon 1 whatever isSelect is. For example getCheImg(3, true) returns btn_che_3_hl.
     */
    private int getCheImg(int index, boolean isSelect) {
        int i;
        switch (index) {
            case 1:
                i = isSelect ? R.drawable.btn_che_1_hl : R.drawable.btn_che_1_nor;
                break;
            case 2:
                i = isSelect ? R.drawable.btn_che_2_hl : R.drawable.btn_che_2_nor;
                break;
            case 3:
                i = isSelect ? R.drawable.btn_che_3_hl : R.drawable.btn_che_3_nor;
                break;
            case 4:
                i = isSelect ? R.drawable.btn_che_4_hl : R.drawable.btn_che_4_nor;
                break;
            case 5:
                i = isSelect ? R.drawable.btn_che_5_hl : R.drawable.btn_che_5_nor;
                break;
            case 6:
                i = isSelect ? R.drawable.btn_che_6_hl : R.drawable.btn_che_6_nor;
                break;
            case 7:
                i = isSelect ? R.drawable.btn_che_7_hl : R.drawable.btn_che_7_nor;
                break;
            case 8:
                i = isSelect ? R.drawable.btn_che_8_hl : R.drawable.btn_che_8_nor;
                break;
            case 9:
                i = isSelect ? R.drawable.btn_che_9_hl : R.drawable.btn_che_9_nor;
                break;
            case 10:
                i = isSelect ? R.drawable.btn_che_11_hl : R.drawable.btn_che_11_nor;
                break;
            case 11:
                i = isSelect ? R.drawable.btn_che_10_hl : R.drawable.btn_che_10_nor;
                break;
            case 12:
                i = isSelect ? R.drawable.btn_che_12_hl : R.drawable.btn_che_12_nor;
                break;
            default:
                i = R.drawable.btn_che_1_nor;
                break;
        }
        return i;
    }

    /**
     * 重置
     */
    public void setReset() {
        // Puts the slider back to its reset state when a header exists.
        if (psv != null) {
            psv.setReset();
        }
        // Clears the sub-item flags so popups reopen with nothing marked; reLoadAllView then
        // empties the map and rebuilds the cells unselected.
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).subItems != null && allList.get(i).subItems.size() > 0) {
                for (int j = 0; j < allList.get(i).subItems.size(); j++) {
                    allList.get(i).subItems.get(j).isSelect = false;
                }
            }
        }
        reLoadAllView();
    }

    /**
     * Places a main-panel cell in a row of up to three. For example the fourth text cell finds the
     * last row already holding three children and opens a new row.
     */
    public void addNewView(LinearLayout layout, View view, itemType tag, showType type, CarType cartype) {
        view.setOnClickListener(listener);
        // On an empty layout getChildAt(-1) returns null, so the instanceof test fails and a new
        // row is made. A row is reused only when its tag equals the cell's itemType.
        if (((layout.getChildAt(layout.getChildCount() - 1)) instanceof LinearLayout) && tag.equals(layout.getChildAt(layout.getChildCount() - 1).getTag())) {
            LinearLayout linearLayout = (LinearLayout) layout.getChildAt(layout.getChildCount() - 1);
            if (linearLayout.getChildCount() >= spanCount) {
                view.getLayoutParams();
                linearLayout = addNewLayout(layout, tag);
            }
            addViewLayoutParams(linearLayout, view, tag, type, cartype);
            linearLayout.addView(view);
        } else {
            LinearLayout linearLayout = addNewLayout(layout, tag);
            addViewLayoutParams(linearLayout, view, tag, type, cartype);
            linearLayout.addView(view);
        }

    }

    /**
     * Records a selection. A multi-select key simply appends. Otherwise, if the key is already
     * held, other entries sharing it are repainted and cleared first, then the key is replaced.
     * position is the clicked entry's allList position; callers pass the same value as data.index.
     */
    public void putData(String value, postData data, int position) {
        if (allList.get(data.index).isMoreSelect) {
            put(allList.get(data.index).isMoreSelect, value, data);
        } else {
            // The clearing passes run only when the key already holds a selection; a first
            // selection goes straight to put.
            if (isContainsOne(value)) {
                if (allList.get(data.index).type == 1) {
                    for (int i = 0; i < allList.size(); i++) {
                        // Matches other text entries with the same key and a different id; the ids
                        // are compared with equals, so each such entry needs a non-null id.
                        if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 1 && allList.get(i).value.equals(allList.get(position).value)){
                            if (!allList.get(i).id.equals(allList.get(position).id)) {
                                if (allList.get(i).isSelect) {
                                    allList.get(i).isSelect = false;
                                    TextView car_name = (TextView) allList.get(i).view.findViewById(R.id.car_name);
                                    car_name.setText(allList.get(i).name);
                                    car_name.setSelected(false);
                                    reMoveOne(allList.get(i).value);
                                }
                                if (allList.get(i).subItems != null && allList.get(i).subItems.size() > 0){
                                    for (int j = 0; j < allList.get(i).subItems.size(); j++){
                                        // The flag is first overwritten from whether a popup cell
                                        // exists. As a result, every sub-item whose popup has been
                                        // built is cleared, its key removed and its parent label
                                        // reset, whatever its earlier flag was.
                                        allList.get(i).subItems.get(j).isSelect = allList.get(i).subItems.get(j).view != null ? true : false;
                                        if (allList.get(i).subItems.get(j).isSelect){
                                            allList.get(i).subItems.get(j).isSelect = false;
                                            TextView car_name = (TextView)allList.get(i).subItems.get(j).view.findViewById(R.id.car_name);
                                            car_name.setText(allList.get(i).subItems.get(j).name);
                                            car_name.setSelected(allList.get(i).subItems.get(j).isSelect);
                                            reMoveOne(allList.get(i).subItems.get(j).value);
                                            allList.get(i).isSelect = false;
                                            TextView car_name2 = (TextView) allList.get(i).view.findViewById(R.id.car_name);
                                            car_name2.setText(allList.get(i).name);
                                            car_name2.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    }


                } else if (allList.get(data.index).type == 2) {
                    // Image-entry pass: clearing another image entry removes the shared key
                    // itself, and the put that follows stores the new selection under it again.
                    for (int i = 0; i < allList.size(); i++) {
                        if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 2 && allList.get(i).value.equals(allList.get(position).value)) {
                            if (!allList.get(i).id.equals(allList.get(position).id) && allList.get(i).isSelect) {
                                allList.get(i).isSelect = false;
                                ImageView car_img = (ImageView) allList.get(i).view.findViewById(R.id.car_img);
                                car_img.setImageResource(getCheImg((Integer) car_img.getTag(), false));
                                TextView car_name = (TextView) allList.get(i).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(i).name);
                                reMoveOne(value);
                            }
                        }
                        // This sub-item pass runs for every entry sharing the key, whatever its
                        // type, so any selected sub-item of those is cleared and its parent
                        // label reset. A selected sub-item always has a view, because selection
                        // only happens through popup views.
                        if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).value.equals(allList.get(position).value) && allList.get(i).subItems != null && allList.get(i).subItems.size() > 0) {
                            for (int j = 0; j < allList.get(i).subItems.size(); j++) {
                                if (allList.get(i).subItems.get(j).isSelect) {
                                    allList.get(i).subItems.get(j).isSelect = false;
                                    allList.get(i).subItems.get(j).view.setSelected(allList.get(i).subItems.get(j).isSelect);
                                    if (((CarType) allList.get(i).subItems.get(j)).type == 2) {
                                        ImageView car_img = (ImageView) allList.get(i).view.findViewById(R.id.car_img);
                                        car_img.setImageResource(getCheImg((Integer) car_img.getTag(), false));
                                    }
                                    TextView car_name = (TextView) allList.get(i).view.findViewById(R.id.car_name);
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
            // Replaces the key's list with just this record. For example, if key K holds position
            // 4 and position 7 is clicked with the same key, position 4 is repainted above and the
            // map then holds only the record for 7.
            put(false, value, data);
        }
    }

    /**
     * PostData is the record to store, while postData is the map field. A multi-select key appends
     * to its existing list or starts one; otherwise the key gets a new one-element list, dropping
     * anything held before.
     */
    public void put(boolean isMoreSelect, String value, postData PostData) {
        if (isMoreSelect) {
            if (postData.containsKey(value)) {
                ArrayList<postData> list = postData.get(value);
                list.add(PostData);
                postData.put(value, list);
            } else {
                ArrayList<postData> list = new ArrayList<SelectCarView.postData>();
                list.add(PostData);
                postData.put(value, list);
            }
        } else {
            ArrayList<postData> list = new ArrayList<SelectCarView.postData>();
            list.add(PostData);
            postData.put(value, list);
        }

    }

    /**
     * Removes the whole key, including every record of a multi-select key.
     */
    public void reMoveOne(String value) {
        postData.remove(value);

    }

    /**
     * Removes the first record whose id matches. A list emptied this way stays in the map under
     * its key, and isContainsOne, getList and getOne treat that as absent. id must be non-null
     * whenever the key has records.
     */
    public void reMoveMore(String value, String id) {
        if (postData.containsKey(value)) {
            ArrayList<postData> list = postData.get(value);
            if (list != null && list.size() > 0) {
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

    }

    /**
     * Returns the live list, or null when the key is missing or its list is empty.
     */
    public ArrayList<postData> getList(String value) {
        if (postData.containsKey(value)) {
            ArrayList<postData> list = postData.get(value);
            if (list != null && list.size() > 0) {
                return list;
            }
        }
        return null;
    }

    /**
     * 是否包含一个车
     *
     * @param value
     * @return
     */
    public boolean isContainsOne(String value) {
        // True when the key holds at least one record, whatever its id.
        if (postData.containsKey(value)) {
            ArrayList<postData> list = postData.get(value);
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含多个车
     *
     * @param value
     * @param id
     * @return
     */
    public boolean isContainsMore(String value, String id) {
        // A null or empty id never matches, so the method returns false at once.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (postData.containsKey(value)) {
            ArrayList<postData> list = postData.get(value);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).id)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 获取单个车
     *
     * @param value
     * @return
     */
    public postData getOne(String value) {
        // Returns the first record, which for a single-select key is the only one, or null when
        // there is none.
        if (postData.containsKey(value)) {
            ArrayList<postData> list = postData.get(value);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Sets a cell's fixed width and margins. screen is the display width in pixels, and dp values
     * go through dp2px. children is read but does not affect the result.
     */
    public void addViewLayoutParams(LinearLayout linearLayout, View view, itemType tag, showType type, CarType cartype) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screen = wm.getDefaultDisplay().getWidth();
        int children = linearLayout.getChildCount();
        LinearLayout.LayoutParams lp;
        if (tag == itemType.tv) {
            if (type == showType.activity) {
                lp = new LinearLayout.LayoutParams(XDensityUtils.dp2px(100), LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(XDensityUtils.dp2px(95), LayoutParams.WRAP_CONTENT);
            }
            int left = 0;
            if (type == showType.activity) {
                // Left inset that centers a row of three 100dp text cells with 15dp gaps. On a
                // 1080px-wide screen at density 3 it is (1080 - 900 - 180) / 2 = 0, so the first
                // column gets 45px.
                left = (screen - XDensityUtils.dp2px(100) * 3 - XDensityUtils.dp2px(15) * 4) / 2;
            }
            lp.rightMargin = 0;
            if (type == showType.activity) {
                //每行第一个加上左侧留白
                if (cartype.index % spanCount == 0) {
                    lp.leftMargin = XDensityUtils.dp2px(15) + left;
                } else {
                    lp.leftMargin = XDensityUtils.dp2px(15);
                }
            } else {
                if (cartype.index % spanCount == 0) {
                    lp.leftMargin = 0 + left;
                } else {
                    lp.leftMargin = XDensityUtils.dp2px(12);
                }
            }

            // The first row gets a larger top gap in the main panel (22dp against 15dp); later
            // rows use 15dp in both places.
            if (cartype.index < spanCount) {
                if (type == showType.activity) {
                    lp.topMargin = XDensityUtils.dp2px(22);
                } else {
                    lp.topMargin = XDensityUtils.dp2px(15);
                }
            } else {
                if (type == showType.activity) {
                    lp.topMargin = XDensityUtils.dp2px(15);
                } else {
                    lp.topMargin = XDensityUtils.dp2px(15);
                }
            }
            // True for every row except the last, which alone gets a bottom margin. For count 7:
            // (7/3)*3 = 6 and 7 % 3 != 0, so indices 0 to 5 get 0 and index 6 gets the margin. For
            // count 6 the test needs index < 3, so indices 3 to 5 get it. For count 2 no index
            // passes, so both cells get it.
            if (cartype.index < (cartype.count / spanCount) * spanCount && (cartype.count % spanCount != 0 || cartype.index < cartype.count - spanCount)) {
                if (type == showType.activity) {
                    lp.bottomMargin = 0;
                } else {
                    lp.bottomMargin = 0;
                }
            } else {
                if (type == showType.activity) {
                    lp.bottomMargin = XDensityUtils.dp2px(22);
                } else {
                    lp.bottomMargin = XDensityUtils.dp2px(15);
                }
            }
        } else {
            lp = new LinearLayout.LayoutParams(XDensityUtils.dp2px(76), LayoutParams.WRAP_CONTENT);
            int left = 0;
            if (type == showType.activity) {
                // Main-panel image rows: for a 360px screen at density 1 the inset is (360 - 228 -
                // 50 - 80) / 2 = 1, giving the first column 26px and the others 40px.
                left = (screen - XDensityUtils.dp2px(76) * 3 - XDensityUtils.dp2px(25) * 2 - XDensityUtils.dp2px(40) * 2) / 2;
            } else {
                // Popup image rows are centered exactly: on a 360px screen at density 1 the inset
                // is (360 - 228 - 24) / 2 = 54, and 54 + 228 + 24 leaves 54 on the right.
                left = (screen - XDensityUtils.dp2px(76) * 3 - XDensityUtils.dp2px(12) * 2) / 2;
            }
            if (type == showType.activity) {
                if (cartype.index % spanCount == 0) {
                    lp.leftMargin = XDensityUtils.dp2px(25) + left;
                } else {
                    lp.leftMargin = XDensityUtils.dp2px(40);
                }
            } else {
                if (cartype.index % spanCount == 0) {
                    lp.leftMargin = 0 + left;
                } else {
                    lp.leftMargin = XDensityUtils.dp2px(12);
                }
            }

            if (type == showType.activity) {
                lp.topMargin = XDensityUtils.dp2px(17);
            } else {
                lp.topMargin = XDensityUtils.dp2px(12);
            }
            // Same last-row test as for text cells; only the bottom gap differs (31dp in the main
            // panel, 12dp in the popup).
            if (cartype.index < (cartype.count / spanCount) * spanCount && (cartype.count % spanCount != 0 || cartype.index < cartype.count - spanCount)) {
                if (type == showType.activity) {
                    lp.bottomMargin = 0;
                } else {
                    lp.bottomMargin = 0;
                }
            } else {
                if (type == showType.activity) {
                    lp.bottomMargin = XDensityUtils.dp2px(31);
                } else {
                    lp.bottomMargin = XDensityUtils.dp2px(12);
                }
            }
        }
        view.setLayoutParams(lp);
    }

    /**
     * Creates a full-width row with LinearLayout's default horizontal orientation; the itemType
     * tag is what lets addNewView and addNewPopView recognize it later.
     */
    public LinearLayout addNewLayout(LinearLayout layout, itemType tag) {
        LinearLayout layoutNewTv = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutNewTv.setTag(tag);
        layoutNewTv.setLayoutParams(lp);
        layout.addView(layoutNewTv);
        return layoutNewTv;
    }

    /**
     * Shared click handler for main-panel cells; the tag is the allList position set in
     * addAllView. Popup cells get their own handlers in addNewPopView.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            LinearLayout layout;
            TextView car_name;
            if (allList.get(index).type == 1) {

                // Entries with sub-items only open the popup; nothing is toggled or reported here.
                if (allList.get(index).subItems != null && allList.get(index).subItems.size() > 0) {
                    showPopupWindow(v);

                } else {
                    // Deselects only when this very position holds the key. If another entry holds
                    // it, control falls to the select branch, where putData moves the key to this
                    // entry.
                    if (!allList.get(index).isMoreSelect && isContainsOne(allList.get(index).value) && getOne(allList.get(index).value).index == index) {
                        allList.get(index).isSelect = false;
                        layout = (LinearLayout) v;
                        car_name = (TextView) layout.findViewById(R.id.car_name);
                        car_name.setSelected(allList.get(index).isSelect);
                        reMoveOne(allList.get(index).value);
                    } else if (allList.get(index).isMoreSelect && isContainsMore(allList.get(index).value, allList.get(index).id)) {
                        allList.get(index).isSelect = false;
                        layout = (LinearLayout) v;
                        car_name = (TextView) layout.findViewById(R.id.car_name);
                        car_name.setSelected(allList.get(index).isSelect);
                        reMoveMore(allList.get(index).value, allList.get(index).id);
                    } else {
                        allList.get(index).isSelect = true;

                        layout = (LinearLayout) v;
                        car_name = (TextView) layout.findViewById(R.id.car_name);
                        car_name.setSelected(allList.get(index).isSelect);
                        // The record's item field is left unset on this path.
                        postData data = new postData();
                        data.index = index;
                        data.view = v;
                        data.id = allList.get(index).id;
                        putData(allList.get(index).value, data, index);
                    }
                    if (click != null) {
                        click.click(postData, allList);
                    }
                }
            } else if (allList.get(index).type == 2) {

                if (allList.get(index).subItems != null && allList.get(index).subItems.size() > 0) {
                    showPopupWindow(v);

                } else {

                    // This deselect test looks only at the key's first record and does not consult
                    // isMoreSelect.
                    if (isContainsOne(allList.get(index).value) && getOne(allList.get(index).value).index == index) {
                        allList.get(index).isSelect = false;
                        ImageView car_img = (ImageView) v.findViewById(R.id.car_img);
                        // The icon number comes from the image tag, as on the other paths.
                        car_img.setImageResource(getCheImg((Integer) car_img.getTag(), allList.get(index).isSelect));
                        reMoveOne(allList.get(index).value);
                    } else {
                        // Selection happens only when the clicked cell's root is a LinearLayout
                        // with more than one child; otherwise nothing changes, but the callback
                        // still fires below.
                        if ((v instanceof LinearLayout) && ((LinearLayout) v).getChildCount() > 1) {
                            ImageView car_img = (ImageView) v.findViewById(R.id.car_img);
                            TextView car_name1 = (TextView) v.findViewById(R.id.car_name);
                            // Both animations do nothing unless setClickAnimation(true) was
                            // called.
                            startAnimation(car_img);
                            startAnimation(car_name1);
                            if (car_img != null) {
                                allList.get(index).isSelect = true;
                                car_img.setImageResource(getCheImg((Integer) car_img.getTag(), allList.get(index).isSelect));
                                car_name1.setText(allList.get(index).name);
                                postData data = new postData();
                                data.index = index;
                                data.id = allList.get(index).id;
                                data.view = v;
                                putData(allList.get(index).value, data, index);
                            }
                        }
                    }
                    if (click != null) {
                        click.click(postData, allList);
                    }
                }
            }
        }

    };
    /**
     * Off by default, so clicks on image cells do not animate.
     */
    private boolean isClickAnimation = false;

    public void setClickAnimation(boolean clickAnimation) {
        isClickAnimation = clickAnimation;
    }

    private void startAnimation(final View view) {
        if (isClickAnimation) {
            // Grows the view to 110% about its center over 300ms and holds it there; the end
            // listener then shrinks it back over another 300ms, about 600ms in total.
            Animation animation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);   //以控件中心为缩放中心
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation2 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);   //以控件中心为缩放中心
                    animation2.setDuration(300);
                    animation2.setRepeatCount(0);
                    animation2.setFillAfter(true);
                    view.startAnimation(animation2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * Builds one popup cell. position is the parent's allList position, i the sub-item's index,
     * and list the parent's subItems. The cell is stored as the sub-item's view because the
     * repaint paths read it. Its handler reacts only to text sub-items; clicks on image sub-items
     * change nothing.
     */
    public void addNewPopView(LinearLayout layout, View view, itemType tag, showType type, final ArrayList<CarType> list, final int i, final int position) {
        allList.get(position).subItems.get(i).view = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(i).type == 1) {
                    // Clicking the selected sub-item again deselects both it and its parent and
                    // removes the sub-item's key.
                    if (allList.get(position).subItems.get(i).isSelect) {
                        allList.get(position).isSelect = false;
                        allList.get(position).subItems.get(i).isSelect = false;
                        ((TextView) allList.get(position).subItems.get(i).view.findViewById(R.id.car_name)).setSelected(allList.get(position).subItems.get(i).isSelect);
                        reMoveOne(allList.get(position).subItems.get(i).value);
                        // The parent's cell is reset to its plain label and icon before the popup
                        // closes.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            if (allList.get(position).type == 2) {
                                ImageView car_img = (ImageView) allList.get(position).view.findViewById(R.id.car_img);
                                car_img.setImageResource(getCheImg((Integer) car_img.getTag(), false));
                                TextView car_name = (TextView) allList.get(position).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(position).name);
                            } else {
                                TextView car_name = (TextView) allList.get(position).view.findViewById(R.id.car_name);
                                car_name.setText(allList.get(position).name);
                                car_name.setSelected(false);
                            }
                            popupWindow.dismiss();

                        }
                        if (click != null) {
                            click.click(postData, allList);
                        }

                    } else {
                        // Select branch: the parent is marked, and other entries that share the
                        // parent's key are cleared and repainted.
                        allList.get(position).isSelect = true;
                        // Inside these loops the counter i hides the captured parameter i; after
                        // each loop, i again means the clicked sub-item.
                        for (int i = 0; i < allList.size(); i++) {
                            if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 2 && allList.get(i).value.equals(allList.get(position).value)) {
                                if (!allList.get(i).id.equals(allList.get(position).id)){
                                    if (allList.get(i).isSelect){
                                        allList.get(i).isSelect = false;
                                        ImageView car_img = (ImageView) allList.get(i).view.findViewById(R.id.car_img);
                                        car_img.setImageResource(getCheImg((Integer) car_img.getTag(), false));
                                        TextView car_name = (TextView) allList.get(i).view.findViewById(R.id.car_name);
                                        car_name.setText(allList.get(i).name);
                                        reMoveOne(allList.get(i).value);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(allList.get(i).value) && allList.get(i).type == 1 && allList.get(i).value.equals(allList.get(position).value)){
                                if (!allList.get(i).id.equals(allList.get(position).id)){
                                    if (allList.get(i).isSelect){
                                        allList.get(i).isSelect = false;
                                        TextView car_name = (TextView) allList.get(i).view.findViewById(R.id.car_name);
                                        car_name.setText(allList.get(i).name);
                                        car_name.setSelected(allList.get(i).isSelect);
                                        reMoveOne(allList.get(i).value);
                                    }
                                }
                            }
                        }
                        // Clears every sibling sub-item and its key. Each sibling needs a view
                        // here, which showPopupWindow provides by building all cells before
                        // showing.
                        for (int i = 0; i < allList.get(position).subItems.size(); i++) {
                            allList.get(position).subItems.get(i).isSelect = false;
                            ((TextView) allList.get(position).subItems.get(i).view.findViewById(R.id.car_name)).setSelected(allList.get(position).subItems.get(i).isSelect);
                            if (isContainsOne(allList.get(position).subItems.get(i).value)) {
                                reMoveOne(allList.get(position).subItems.get(i).value);
                            }
                        }
                        // The record uses the sub-item's own value as key and id, with the
                        // parent's position as index.
                        allList.get(position).subItems.get(i).isSelect = true;
                        ((TextView) allList.get(position).subItems.get(i).view.findViewById(R.id.car_name)).setSelected(true);
                        postData data = new postData();
                        data.index = position;
                        data.id = allList.get(position).subItems.get(i).id;
                        data.view = v;
                        put(false, allList.get(position).subItems.get(i).value, data);
                        if (popupWindow != null && popupWindow.isShowing()) {
                            // Picking 全部 shows the parent's own name; any other choice replaces
                            // the parent's label with the sub-item's name. In both cases image
                            // parents get the highlighted icon and the click animation.
                            if ("全部".equals(allList.get(position).subItems.get(i).name)) {
                                if (allList.get(position).type == 2) {
                                    ImageView car_img = (ImageView) allList.get(position).view.findViewById(R.id.car_img);
                                    car_img.setImageResource(getCheImg((Integer) car_img.getTag(), true));
                                    TextView car_name = (TextView) allList.get(position).view.findViewById(R.id.car_name);
                                    startAnimation(car_img);
                                    startAnimation(car_name);
                                    car_name.setText(allList.get(position).name);
                                } else {
                                    TextView car_name = (TextView) allList.get(position).view.findViewById(R.id.car_name);
                                    car_name.setText(allList.get(position).name);
                                    car_name.setSelected(true);
                                }
                                popupWindow.dismiss();
                            } else {
                                if (allList.get(position).type == 2) {
                                    ImageView car_img = (ImageView) allList.get(position).view.findViewById(R.id.car_img);
                                    car_img.setImageResource(getCheImg((Integer) car_img.getTag(), true));
                                    TextView car_name = (TextView) allList.get(position).view.findViewById(R.id.car_name);
                                    startAnimation(car_img);
                                    startAnimation(car_name);
                                    car_name.setText(allList.get(position).subItems.get(i).name);
                                } else {
                                    TextView car_name = (TextView) allList.get(position).view.findViewById(R.id.car_name);
                                    car_name.setText(allList.get(position).subItems.get(i).name);
                                    car_name.setSelected(true);
                                }
                                popupWindow.dismiss();
                            }
                        }
                        if (click != null) {
                            click.click(postData, allList);
                        }
                    }
                }
            }
        });
        // Same row grouping as addNewView, but the margins come from the sub-item's own index and
        // count.
        if (((layout.getChildAt(layout.getChildCount() - 1)) instanceof LinearLayout) && tag.equals(layout.getChildAt(layout.getChildCount() - 1).getTag())) {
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

    /**
     * The most recently shown popup; each call to showPopupWindow replaces it, and the sub-item
     * handlers use it to close the popup.
     */
    private android.widget.PopupWindow popupWindow;

    /**
     * Opens a popup of sub-item cells next to the anchor cell, above it when there is room and
     * below it otherwise. The anchor's tag must be its allList position.
     */
    private void showPopupWindow(View view) {
        final int position = (Integer) view.getTag();
        final List<CarType> itemAll = allList.get(position).subItems;
        if (itemAll == null || (itemAll != null && itemAll.size() <= 0)) {
            return;
        }
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_car, null);
        final LinearLayout content_layout = (LinearLayout) contentView.findViewById(R.id.content_layout);
        ImageView sanjiao_bottom = (ImageView) contentView.findViewById(R.id.sanjiao_bottom);
        ImageView sanjiao_top = (ImageView) contentView.findViewById(R.id.sanjiao_top);
        sanjiao_bottom.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Arrow x that centers the arrow on the anchor. With the anchor at x = 100, anchor width
        // 200 and arrow width 30, this gives 100 + 100 - 15 = 185.
        int left = screen[0] + view.getWidth() / 2 - sanjiao_bottom.getMeasuredWidth() / 2;
        for (int i = 0; i < allList.get(position).subItems.size(); i++) {
            if (allList.get(position).subItems.get(i).type == 1) {
                View viewTv = View.inflate(getContext(), R.layout.item_selectcar_textview, null);
                TextView car_name = (TextView) viewTv.findViewById(R.id.car_name);
                car_name.setText(allList.get(position).subItems.get(i).name);
                // Text cells reflect the stored selection when the popup opens; image sub-items
                // are drawn unselected.
                if (allList.get(position).subItems.get(i).isSelect) {
                    viewTv.findViewById(R.id.car_name).setSelected(true);
                } else {
                    viewTv.findViewById(R.id.car_name).setSelected(false);
                }
                addNewPopView(content_layout, viewTv, itemType.tv, showType.popwin, allList.get(position).subItems, i, position);
            } else if (allList.get(position).subItems.get(i).type == 2) {
                View viewIv = View.inflate(getContext(), R.layout.item_selectcar_imageview, null);
                TextView car_name = (TextView) viewIv.findViewById(R.id.car_name);
                car_name.setText(allList.get(position).subItems.get(i).name);
                ImageView car_img = (ImageView) viewIv.findViewById(R.id.car_img);
                // Uses the sub-item's position plus one, so the first image sub-item gets
                // icon 1.
                car_img.setImageResource(getCheImg(i + 1, false));
                addNewPopView(content_layout, viewIv, itemType.iv, showType.popwin, allList.get(position).subItems, i, position);
            }
        }
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
        RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);
        // The popup is full-width and focusable, so it takes input until dismissed.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch reach the popup's own views.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPosition = -1;
            }
        });
        content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int left = layout.getLeft();
                int right = layout.getRight();

                // Touches on the full-width background outside the inner layout's horizontal span
                // close the popup; every touch on it is consumed.
                if (event.getX() < left || event.getX() > right) {
                    popupWindow.dismiss();
                }
                return true;
            }

        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // An unconstrained measure gives the content's natural height for the above-or-below
        // choice.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewHeight = view.getMeasuredHeight();
        // Space above is the anchor's screen y minus 1.3 times mTop. For example, y = 800 with
        // mTop = 200 leaves 540, so content 400 tall goes above.
        if (screen[1] - mTop * 1.3 >= contentView.getMeasuredHeight()) {
            RelativeLayout.LayoutParams sblp = (RelativeLayout.LayoutParams) sanjiao_bottom.getLayoutParams();
            sblp.leftMargin = left;
            sanjiao_bottom.setLayoutParams(sblp);
            sanjiao_top.setVisibility(View.GONE);
            sanjiao_bottom.setVisibility(View.VISIBLE);
            // showAsDropDown starts below the anchor, so shifting up by the content height plus
            // the anchor height puts the popup's bottom at the anchor's top. With content 400 and
            // anchor 120 the offset is -520.
            popupWindow.showAsDropDown(view, 0, -contentView.getMeasuredHeight() - viewHeight);
        } else {
            // Below branch: the top arrow gets new params at the same x, and the inner layout is
            // pulled up 16dp so it overlaps the arrow, which is brought to the front.
            RelativeLayout.LayoutParams sblp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            sblp.leftMargin = left;
            sanjiao_top.setVisibility(View.VISIBLE);
            sanjiao_bottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            lp.topMargin = XDensityUtils.dp2px(-16);
            layout.setLayoutParams(lp);
            sanjiao_top.bringToFront();
            sanjiao_top.getParent().requestLayout();
            ((RelativeLayout) sanjiao_top.getParent()).invalidate();
            sanjiao_top.setLayoutParams(sblp);
            popupWindow.showAsDropDown(view);
        }
        // Recorded after showing; the dismiss listener sets it back to -1.
        showPosition = position;
    }

    /**
     * Height reserved above the panel, set through setViewTop and used as 1.3 times its value in
     * the fits-above test; at 0 the whole distance to the screen top counts.
     */
    private float mTop = 0;

    public void setViewTop(int top) {
        mTop = top;
    }
}
