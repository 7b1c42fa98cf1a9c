/*
 * Binds the rows of a car filter screen. Rows of type 0 show a grid of options, and any other row
 * shows a price range slider. Tapping an option with no sub-items toggles it in place, while an
 * option with sub-items opens a PopupWindow with its own grid, placed above or below the tapped
 * cell. Every selection change from the grid, the popup or the slider becomes a CarTag, which is
 * sent with the full data list to onSelectCarListener when one is set. Selection state lives in
 * the SelectCar beans themselves, so rebinding a row redraws what the user picked.
 */
package com.quavirio.carcenter.view.tabtwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcar.view.PriceSeerView;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.carcenter.widget.XNoScrollGridView;

import java.util.HashMap;
import java.util.List;

public class SelectCarAdapter extends BaseArrayUltimateViewAdapter<SelectCar> {

    private Context context;
    /**
     * These hold the grid and the slider of the most recently bound row; each bind overwrites
     * both, so reset() acts on the last bound price view.
     */
    private XNoScrollGridView mXnsgv;
    private PriceSeerView psv;
    private onSelectCarListener onSelectCarListener;
    /**
     * Index of the option whose popup is open, or -1 when none is; it is set when a popup opens
     * and cleared on dismiss.
     */
    private int showPosition = -1;
    /**
     * Offset from setViewTop, used in the above-or-below placement test in showPopupWindow after
     * scaling by 1.3.
     */
    private float mTop = 0;
    /**
     * The grid cell that the open popup is anchored to.
     */
    private View currentView;
    /**
     * Off by default; when true, taps in the "级别" grid run the grow-and-shrink pulse.
     */
    private boolean isClickAnimation = false;
    private String name = "价格不限";//本地保存价格维度
    /**
     * Sub-items of the option whose popup was opened last; the popup click handler reads this
     * field at click time rather than a local copy.
     */
    private List<SelectCar.OptionsBean.SubItemsBean> itemAll;

    public SelectCarAdapter(Context context) {
        this.context = context;
    }

    public void setClickAnimation(boolean clickAnimation) {
        isClickAnimation = clickAnimation;
    }

    /**
     * Needs at least one bound price row first, since psv stays null until onBindHoder runs.
     */
    public void reset() {
        psv.setReset();
    }

    /**
     * Two-step pulse: scales the view from 1 to 1.1 about its center over 300 ms, then, when that
     * ends, starts a second animation from 1.1 back to 1, so the cell finishes at normal size.
     * Does nothing unless setClickAnimation(true) was called.
     */
    private void startAnimation(final View v) {
        if (isClickAnimation) {

            ScaleAnimation smallAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            smallAnimation.setDuration(300);// 动画的执行时间
            smallAnimation.setRepeatCount(0);// 动画重复的次数
            smallAnimation.setFillAfter(true);// 播放完放大动画要保持这个变化
            smallAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The shrink is started in onAnimationEnd so it begins only after the grow
                    // finishes; fillAfter on the grow keeps the view at 1.1 until this step takes
                    // over.
                    ScaleAnimation bigAnimation = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    bigAnimation.setDuration(300);// 动画的执行时间
                    bigAnimation.setRepeatCount(0);// 动画重复的次数
                    bigAnimation.setFillAfter(true);// 播放完缩小动画要保持这个变化
                    v.startAnimation(bigAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(smallAnimation);
        }
    }

    /**
     * Called for every selection change: selectCarList is the adapter's full data list, isAdd is
     * the item's new selected state, and car describes the item that changed.
     */
    public interface onSelectCarListener {
        void onSelect(List<SelectCar> selectCarList, boolean isAdd, CarTag car);
    }

    public void setOnSelectCarListener(SelectCarAdapter.onSelectCarListener onSelectCarListener) {
        this.onSelectCarListener = onSelectCarListener;
    }

    /**
     * Stored as a float and read only in the placement test in showPopupWindow.
     */
    public void setViewTop(int mTop) {
        this.mTop = mTop;
    }

    /**
     * Every row, grid or price, uses the same item_selectcar layout; onBindHoder shows one child
     * view and hides the other.
     */
    @Override
    public int bindView(int viewType) {
        return R.layout.item_selectcar;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, SelectCar item, int pos) {
        // The bean is read through getItem(pos); this final local is what the click and slider
        // callbacks below capture and change.
        final SelectCar selectCar = getItem(pos);
        mXnsgv = (XNoScrollGridView) holder.obtainView(R.id.xnsgv);
        psv = (PriceSeerView) holder.obtainView(R.id.psv);
        // Type 0 rows are option grids; any other type is treated as the price row.
        if (selectCar.getType() == 0) {
            holder.setText(R.id.car_title, selectCar.getName());
            mXnsgv.setVisibility(View.VISIBLE);
            psv.setVisibility(View.GONE);
            // The "级别" row uses the image item layout, which makes SelectCarGridAdapter draw an
            // icon per option; other rows use the text layout. A new grid adapter is built on
            // every bind.
            final SelectCarGridAdapter mAdapter = new SelectCarGridAdapter(context, selectCar.getName().equals("级别") ? R.layout.item_selectcar_imageview : R.layout.item_selectcar_textview);
            mAdapter.addAll(selectCar.getOptions());
            mXnsgv.setAdapter(mAdapter);
            mXnsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The NBSEventTraceEngine enter and exit calls bracket the whole handler body.
                    NBSEventTraceEngine.onItemClickEnter(view, i, this);
                    if (selectCar.getName().equals("级别"))
                        startAnimation(view);
                    // True when the tapped option has no sub-items (null or empty by
                    // Judge.isEmpty, or size 0); such an option is toggled directly, and otherwise
                    // the else branch opens its sub-item popup.
                    if (Judge.isEmpty(selectCar.getOptions().get(i).getSubItems()) || (!Judge.isEmpty(selectCar.getOptions().get(i).getSubItems()) && selectCar.getOptions().get(i).getSubItems().size() <= 0)) {
                        selectCar.getOptions().get(i).setSelect(!selectCar.getOptions().get(i).isSelect());
                        // Redraws the grid so the toggled cell shows its new selected state.
                        mAdapter.notifyDataSetChanged();
                        if (onSelectCarListener != null) {
                            // Top-level grid tags carry the row index as parent, the option index
                            // as child, and type 100.
                            CarTag tag = new CarTag();
                            tag.setName(selectCar.getOptions().get(i).getName());
                            tag.setId(selectCar.getOptions().get(i).getId());
                            tag.setValue(selectCar.getOptions().get(i).getValue());
                            tag.setParentIndex(pos);
                            tag.setChildIndex(i);
                            tag.setType(100);
                            // isAdd is the option's state after the toggle, so a second tap on the
                            // same cell reports false.
                            onSelectCarListener.onSelect(getData(), selectCar.getOptions().get(i).isSelect(), tag);
                        }
                    } else {
                        // Popup path; showPopupWindow sets these same two values again once the
                        // popup is shown.
                        showPosition = i;
                        currentView = view;
                        showPopupWindow(currentView, selectCar.getOptions().get(i), showPosition, pos);
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        } else {
            // Price row: the title is fixed and the option grid is hidden.
            holder.setText(R.id.car_title, "价格");
            mXnsgv.setVisibility(View.GONE);
            psv.setVisibility(View.VISIBLE);
            // Start and end both 0 means no range has been stored, so the slider is reset;
            // otherwise the stored positions are restored and the slider is redrawn.
            if (selectCar.getStartPos() == 0 && selectCar.getEndPos() == 0) {
                psv.setReset();
            } else {
                psv.setStartPostion(selectCar.getStartPos());
                psv.setEndPostion(selectCar.getEndPos());
                psv.invalidate();
            }
            // Replaced on every bind; each callback stores the slider positions back into the
            // bean, so a later bind restores them, and then reports one price tag.
            psv.setOnClickCall(new PriceSeerView.ClickCall() {
                @Override
                public void OnClickCall(float start, float end, int min, int max) {
                    selectCar.setStartPos(start);
                    selectCar.setEndPos(end);
                    // max above 100 is treated as no upper bound and min at or below 0 as no lower
                    // bound. Each of the four branches sets the name field, logs the same XEvent
                    // with that label, and sends a tag whose id is "low-high", using 9999 for an
                    // open upper end, with value "p" and uiType 1.
                    if (min <= 0 && max > 100) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", "不限");
                        name = "价格不限";
                        XEvent.onEvent(context, "SelectCar_ResultButton_Clicked", map);
                        if (onSelectCarListener != null) {
                            CarTag tag = new CarTag();
                            tag.setName(name);
                            tag.setId("0-9999");
                            tag.setValue("p");
                            tag.setParentIndex(0);
                            tag.setUiType(1);
                            // Price tags are always sent with isAdd true, even for the
                            // unrestricted range.
                            onSelectCarListener.onSelect(getData(), true, tag);
                        }
                    } else if (min <= 0 && max <= 100) {
                        // Example: min 0 and max 50 land here, giving name "50万以下" and id "0-50".
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", max + "万以下");
                        name = max + "万以下";
                        XEvent.onEvent(context, "SelectCar_ResultButton_Clicked", map);
                        if (onSelectCarListener != null) {
                            CarTag tag = new CarTag();
                            tag.setName(name);
                            tag.setId("0-" + max);
                            tag.setValue("p");
                            tag.setParentIndex(0);
                            tag.setUiType(1);
                            onSelectCarListener.onSelect(getData(), true, tag);
                        }
                    } else if (min > 0 && max > 100) {
                        // Example: min 20 and max 120 land here, giving id "20-9999".
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", min + "万以上");
                        name = min + "万以上";
                        XEvent.onEvent(context, "SelectCar_ResultButton_Clicked", map);
                        if (onSelectCarListener != null) {
                            CarTag tag = new CarTag();
                            tag.setName(name);
                            tag.setId(min + "-9999");
                            tag.setValue("p");
                            tag.setParentIndex(0);
                            tag.setUiType(1);
                            onSelectCarListener.onSelect(getData(), true, tag);
                        }
                    } else {
                        // Example: min 10 and max 30 land here, giving name "10-30万" and id
                        // "10-30".
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Price", min + "-" + max + "万");
                        name = min + "-" + max + "万";
                        XEvent.onEvent(context, "SelectCar_ResultButton_Clicked", map);
                        if (onSelectCarListener != null) {
                            CarTag tag = new CarTag();
                            tag.setName(name);
                            tag.setId(min + "-" + max);
                            tag.setValue("p");
                            tag.setParentIndex(0);
                            tag.setUiType(1);
                            onSelectCarListener.onSelect(getData(), true, tag);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the sub-item grid for one option in a full-width popup anchored to the tapped cell.
     * pos is the option's index in its row and parentPos is the row's index; both go into every
     * tag the popup sends.
     */
    private void showPopupWindow(View view, SelectCar.OptionsBean optionsBean, final int pos, final int parentPos) {
        itemAll = optionsBean.getSubItems();
        // With no sub-items there is nothing to show, so no popup is created.
        if (itemAll == null || (itemAll != null && !(itemAll.size() > 0))) {
            return;
        }
        // Screen coordinates of the anchor cell: x places the arrow, and y decides whether the
        // popup fits above.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_selectcar, null);
        final XImageView sanjiao_bottom = (XImageView) contentView.findViewById(R.id.sanjiao_bottom);
        final XImageView sanjiao_top = (XImageView) contentView.findViewById(R.id.sanjiao_top);
        final XNoScrollGridView xnsgv = (XNoScrollGridView) contentView.findViewById(R.id.sv);
        // Sub-items always use the text item layout.
        final SelectCarGridSubAdapter adapter = new SelectCarGridSubAdapter(context, R.layout.item_selectcar_textview);
        adapter.addAll(itemAll);
        xnsgv.setAdapter(adapter);
        xnsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // The "全部" item excludes the rest. Choosing it clears every other sub-item and
                // reports each one as removed, while choosing any other item clears "全部" and
                // reports it. Each cleared item is sent with isAdd false even if it was already
                // unselected.
                if (itemAll.get(i).getName().equals("全部")) {
                    for (int m = 0; m < itemAll.size(); m++) {
                        SelectCar.OptionsBean.SubItemsBean subItem = itemAll.get(m);
                        if (!subItem.getName().equals("全部")) {
                            subItem.setSelect(false);
                            if (onSelectCarListener != null) {
                                CarTag tag = new CarTag();
                                tag.setName(subItem.getName());
                                tag.setId(subItem.getId());
                                tag.setValue(subItem.getValue());
                                tag.setParentIndex(parentPos);
                                tag.setChildIndex(pos);
                                tag.setSonIndex(m);
                                tag.setUiType(0);
                                tag.setType(101);
                                onSelectCarListener.onSelect(getData(), subItem.isSelect(), tag);
                            }
                        }
                    }
                } else {
                    for (int m = 0; m < itemAll.size(); m++) {
                        SelectCar.OptionsBean.SubItemsBean subItem = itemAll.get(m);
                        if (subItem.getName().equals("全部")) {
                            subItem.setSelect(false);
                            if (onSelectCarListener != null) {
                                CarTag tag = new CarTag();
                                tag.setName(subItem.getName());
                                tag.setId(subItem.getId());
                                tag.setValue(subItem.getValue());
                                tag.setParentName(optionsBean.getName());
                                tag.setParentIndex(parentPos);
                                tag.setChildIndex(pos);
                                tag.setSonIndex(m);
                                tag.setUiType(0);
                                tag.setType(101);
                                onSelectCarListener.onSelect(getData(), subItem.isSelect(), tag);
                            }
                        }
                    }
                }
                // The tapped item is toggled only after the exclusion pass, so tapping "全部" still
                // selects it. Example: with [全部, A, B] and A selected, tapping 全部 clears A and B,
                // sends two false tags, then selects 全部.
                itemAll.get(i).setSelect(!itemAll.get(i).isSelect());
                // The parent option counts as selected when at least one sub-item is, and that
                // drives its highlighted cell in the outer grid.
                boolean isSelect = false;
                for (SelectCar.OptionsBean.SubItemsBean subItemsBean : itemAll) {
                    if (subItemsBean.isSelect()) {
                        isSelect = true;
                        break;
                    }
                }
                optionsBean.setSelect(isSelect);
                adapter.notifyDataSetChanged();
                // Final tag for the tapped item itself, with type 101 and all three indices; isAdd
                // is its state after the toggle.
                if (onSelectCarListener != null) {
                    CarTag tag = new CarTag();
                    tag.setName(itemAll.get(i).getName());
                    tag.setId(itemAll.get(i).getId());
                    tag.setValue(itemAll.get(i).getValue());
                    tag.setParentName(optionsBean.getName());
                    tag.setParentIndex(parentPos);
                    tag.setChildIndex(pos);
                    tag.setSonIndex(i);
                    tag.setUiType(0);
                    tag.setType(101);
                    onSelectCarListener.onSelect(getData(), itemAll.get(i).isSelect(), tag);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs, so the arrow reports its natural width before it
        // is attached.
        sanjiao_bottom.measure(0, 0);
        // Centers the arrow under the anchor's middle. Example: an anchor at x 100 with width 200
        // and an arrow 20 wide gives left = 100 + 100 - 10 = 190.
        int left = location[0] + view.getWidth() / 2 - sanjiao_bottom.getMeasuredWidth() / 2;
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
        RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);
        // Full-width popup sized to its content height; it is focusable, so it takes input until
        // dismissed.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPosition = -1;
            }
        });
        //点击区域判断
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the full-width content area that fall outside the inner layout's
                // horizontal span dismiss the popup; returning true consumes every touch that
                // reaches content.
                int left = layout.getLeft();
                int right = layout.getRight();
                if (event.getX() < left || event.getX() > right) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });

        // On dismiss, clears showPosition and rebinds every row, so the outer grid picks up option
        // states changed inside the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showPosition = -1;
                notifyDataSetChanged();
            }
        });
        // A fully transparent background gives PopupWindow a background for its outside-touch
        // handling without changing the look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Natural size of the popup content, used both for the fit test and for the upward offset.
        contentView.measure(0, 0);
        int measuredHeight = view.getMeasuredHeight();
        // Shows above the cell when the cell's screen y minus 1.3 times mTop is at least the
        // popup's height. Example: y 800 with mTop 200 leaves 800 - 260 = 540, so a popup 400 high
        // goes above and one 600 high goes below.
        if (location[1] - mTop * 1.3 >= contentView.getMeasuredHeight()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sanjiao_bottom.getLayoutParams();
            layoutParams.leftMargin = left;
            sanjiao_bottom.setLayoutParams(layoutParams);
            sanjiao_top.setVisibility(View.GONE);
            sanjiao_bottom.setVisibility(View.VISIBLE);
            // showAsDropDown places the popup below the anchor; this offset lifts it by its own
            // height plus half the cell's height, so its bottom edge, with the downward arrow,
            // lands at the cell's vertical middle.
            popupWindow.showAsDropDown(view, 0, -contentView.getMeasuredHeight() - measuredHeight / 2);
        } else {
            // Below-cell case: the upward arrow gets fresh params with the same left margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = left;
            sanjiao_top.setVisibility(View.VISIBLE);
            sanjiao_bottom.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Pulls the grid layout up 16 dp so it overlaps the upward arrow.
            layoutLayoutParams.topMargin = DensityUtil.dip2px(context, -16);
            layout.setLayoutParams(layoutLayoutParams);
            // bringToFront draws the arrow over the raised layout, and the relayout and invalidate
            // apply the new order and margins.
            sanjiao_top.bringToFront();
            sanjiao_top.getParent().requestLayout();
            ((RelativeLayout) sanjiao_top.getParent()).invalidate();
            sanjiao_top.setLayoutParams(layoutParams);
            popupWindow.showAsDropDown(view);
        }
        // Records the open option; the dismiss listener sets showPosition back to -1.
        showPosition = pos;
        currentView = view;
    }
}
