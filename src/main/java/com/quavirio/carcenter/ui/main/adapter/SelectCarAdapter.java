/*
 * Renders the car filter screen as a RecyclerView of SelectCar rows and turns taps into CarTag
 * callbacks. A row of type 0 shows a title and a grid of options backed by SelectCarGridAdapter.
 * Tapping an option without sub-items toggles and reports it, while an option with sub-items opens
 * a PopupWindow whose grid, backed by SelectCarGridSubAdapter, toggles sub-items and updates the
 * option's own selection. Any other row hides both views and, when it has a nonzero price bound,
 * reports a price tag and logs an analytics event. Call setViewTop before popups open, since their
 * above-or-below placement reads mTop.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选车adapter
 */

public class SelectCarAdapter extends XRecyclerViewAdapter<SelectCar> {
    /**
     * Grid of the row bound most recently; every bindData call overwrites it, so it does not track
     * any particular row.
     */
    private XNoScrollGridView mXnsgv;
    /**
     * Index within its row of the option whose popup is open, or -1 when none; set when a popup
     * opens and cleared by the dismiss listener.
     */
    private int showPosition = -1;

    private onSelectCarListener onSelectCarListener;
    /**
     * Top offset in pixels from setViewTop; until that is called it stays 0, and the placement
     * test then compares against the raw screen y.
     */
    private float mTop = 0;
    /**
     * While false, as it is by default, startAnimation does nothing.
     */
    private boolean isClickAnimation = false;
    private View currentView;
    /**
     * Sub-items of the popup opened last; the popup's click handler reads this field rather than a
     * copy of its own.
     */
    private List<SelectCar.OptionsBean.SubItemsBean> itemAll;
    /**
     * Label of the last price tag built by setTag; it starts as the unlimited-price label.
     */
    private String name = "价格不限";

    /**
     * Starts with an empty list, and each row inflates item_selectcar.
     */
    public SelectCarAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<SelectCar>(), R.layout.item_selectcar);
    }

    public void setClickAnimation(boolean clickAnimation) {
        isClickAnimation = clickAnimation;
    }

    /**
     * Pulses the tapped cell: it scales to 110% about its centre over 300 ms, then the end
     * callback starts a second 300 ms scale back to 100%. setFillAfter keeps the enlarged size
     * between the two phases, so the cell does not snap back before shrinking, and a full pulse
     * takes 600 ms.
     */
    private void startAnimation(final View view) {
        //动画缩放
        if (isClickAnimation) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setRepeatCount(0);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // This new animation replaces the finished one on the view, and its fill-after
                    // leaves the view at normal size.
                    ScaleAnimation scale = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(300);
                    scale.setRepeatCount(0);
                    scale.setFillAfter(true);
                    view.startAnimation(scale);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(scaleAnimation);
        }
    }

    public void setOnSelectCarListener(onSelectCarListener onSelectCarListener) {
        this.onSelectCarListener = onSelectCarListener;
    }

    @Override
    protected void bindData(final XViewHolder holder, final SelectCar data, final int pos) {
        // Every listener below captures selectCar, mAdapter and pos from this particular bind.
        final SelectCar selectCar = getItem(pos);
        mXnsgv = (XNoScrollGridView) holder.getView(R.id.xnsgv);
        if (selectCar.getType() == 0) {
            holder.getView(R.id.car_title).setVisibility(View.VISIBLE);
            holder.getView(R.id.xnsgv).setVisibility(View.VISIBLE);
            holder.setText(R.id.car_title, selectCar.getName());
            // Only the row named 级别 uses the image-cell layout, where each option shows a
            // body-type icon; all other rows use text cells. A fresh grid adapter filled with the
            // row's options is built on every bind.
            final SelectCarGridAdapter mAdapter = new SelectCarGridAdapter(getContext(),
                    selectCar.getName().equals("级别") ? R.layout.item_selectcar_imageview : R.layout.item_selectcar_textview);
            mAdapter.addAll(selectCar.getOptions());
            mXnsgv.setAdapter(mAdapter);
            mXnsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                    // Only the 级别 row pulses on tap, and only when click animation is enabled.
                    if (selectCar.getName().equals("级别")) {
                        startAnimation(view);
                    }

                    // An option with a non-empty sub-item list opens the popup instead of toggling
                    // itself; its own flag is then derived from its sub-items inside the popup.
                    if (!Judge.isEmpty(selectCar.getOptions().get(position).getSubItems()) && selectCar.getOptions().get(position).getSubItems().size() > 0) {
                        //二级数据
                        showPosition = position;
                        currentView = view;
                        showPopupWindow(currentView, selectCar.getOptions().get(position), showPosition, pos);
                    } else {
                        //一级数据
                        //没有二级数据，点击直接返回数据
                        selectCar.getOptions().get(position).setSelect(!selectCar.getOptions().get(position).isSelect());
                        // The option's flag has just been flipped, and refreshing lets
                        // SelectCarGridAdapter redraw the cell from it.
                        mAdapter.notifyDataSetChanged();

                        // The tag carries the option's name, id and value, with no parent name and
                        // no ui type set; isSelect is the state after the flip, and the listener
                        // also receives the whole row list.
                        if (onSelectCarListener != null) {
                            CarTag tag = new CarTag();
                            tag.setName(selectCar.getOptions().get(position).getName());
                            tag.setId(selectCar.getOptions().get(position).getId());
                            tag.setValue(selectCar.getOptions().get(position).getValue());
                            onSelectCarListener.onSelect(getDataLists(), selectCar.getOptions().get(position).isSelect(), tag);
                        }
                    }
                }
            });
        } else {
            // A row of any other type shows neither title nor grid and acts as the price row.
            holder.getView(R.id.car_title).setVisibility(View.GONE);
            holder.getView(R.id.xnsgv).setVisibility(View.GONE);
            // A price row with both bounds 0 reports nothing; otherwise every rebind of this row
            // calls setTag, and so the listener, again.
            if (selectCar.getStartPrice() != 0 || selectCar.getEndPrice() != 0) {
                setTag(selectCar.getStartPrice(), selectCar.getEndPrice());
            }
        }
    }

    /**
     * Turns a price range in 万 into a tag and logs SelectCar_ResultButton_Clicked with the label
     * under Price. An end above 100 means no upper bound and a start of 0 or less means no lower
     * bound. (0, 200) gives 价格不限 with id 0-9999; (0, 30) gives 30万以下 with 0-30; (20, 200) gives
     * 20万以上 with 20-9999; (10, 30) gives 10-30万 with 10-30. Every tag has value p and ui type 1,
     * and is reported as selected.
     */
    private void setTag(int startPrice, int endPrice) {
        if (startPrice <= 0 && endPrice > 100) {
            HashMap<String, String> map = new HashMap();
            map.put("Price", "不限");
            name = "价格不限";
            XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
            if (onSelectCarListener != null) {
                CarTag tag = new CarTag();
                tag.setName(name);
                // An open upper bound is written as 9999 in the id, as in the 万以上 branch.
                tag.setId(0 + "-" + 9999);
                tag.setValue("p");
                tag.setUiType(1);
                onSelectCarListener.onSelect(getDataLists(), true, tag);
            }
        } else if (startPrice <= 0 && endPrice <= 100) {
            //0-可选终价万以下
            HashMap<String, String> map = new HashMap();
            // An end of exactly 100 still counts as bounded, so (0, 100) gives 100万以下 with id
            // 0-100.
            map.put("Price", endPrice + "万以下");
            name = endPrice + "万以下";
            XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
            if (onSelectCarListener != null) {
                CarTag tag = new CarTag();
                tag.setName(name);
                tag.setId(0 + "-" + endPrice);
                tag.setValue("p");
                tag.setUiType(1);
                onSelectCarListener.onSelect(getDataLists(), true, tag);
            }
        } else if (startPrice > 0 && endPrice > 100) {
            //可选起价万以上-无最高
            HashMap<String, String> map = new HashMap();
            map.put("Price", startPrice + "万以上");
            name = startPrice + "万以上";
            XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
            if (onSelectCarListener != null) {
                CarTag tag = new CarTag();
                tag.setName(name);
                tag.setId(startPrice + "-" + 9999);
                tag.setValue("p");
                tag.setUiType(1);
                onSelectCarListener.onSelect(getDataLists(), true, tag);
            }
        } else {
            //可选起价-可选终价万
            HashMap<String, String> map = new HashMap();
            // This branch takes any start above 0 with an end of 100 or less.
            map.put("Price", startPrice + "-" + endPrice + "万");
            name = startPrice + "-" + endPrice + "万";
            XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", map);
            if (onSelectCarListener != null) {
                CarTag tag = new CarTag();
                tag.setName(name);
                tag.setId(startPrice + "-" + endPrice);
                tag.setValue("p");
                tag.setUiType(1);
                onSelectCarListener.onSelect(getDataLists(), true, tag);
            }
        }
    }

    /**
     * Stores the offset that showPopupWindow scales by 1.3 and subtracts from the tapped cell's
     * screen y before deciding whether the popup fits above the cell.
     */
    public void setViewTop(int top) {
        mTop = top;
    }

    /**
     * Opens a sub-item popup pointing at the tapped cell, and does nothing when the option has no
     * sub-items. The popup's grid toggles sub-items and keeps 全部 apart from the other entries. It
     * also sets the option's own flag to whether any sub-item is selected and reports each change
     * through the listener. The popup shows above the cell when there is room, otherwise below it,
     * with a small arrow centred on the cell.
     */
    private void showPopupWindow(View view, final SelectCar.OptionsBean bean, final int pos, final int parentPos) {
        itemAll = bean.getSubItems();
        if (itemAll != null && itemAll.size() > 0) {
            int[] screen = new int[2];
            // Screen coordinates of the cell: [0] is x, used for the arrow, and [1] is y, used for
            // the room check.
            view.getLocationOnScreen(screen);

            //获取自定义布局文件xml的视图
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_selectcar, null);

            ImageView sanjiao_bottom = (ImageView) contentView.findViewById(R.id.sanjiao_bottom);
            ImageView sanjiao_top = (ImageView) contentView.findViewById(R.id.sanjiao_top);

            XNoScrollGridView xnsgv = (XNoScrollGridView) contentView.findViewById(R.id.sv);
            // Sub-items always use text cells, so the icon branch in SelectCarGridSubAdapter is
            // not reached from here.
            final SelectCarGridSubAdapter adapter = new SelectCarGridSubAdapter(getContext(), R.layout.item_selectcar_textview);
            adapter.addAll(itemAll);
            xnsgv.setAdapter(adapter);
            xnsgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean isHasItems = false;
                    // Tapping 全部 clears every other sub-item and reports each one as deselected,
                    // even those already clear, and these tags carry no parent name. Example: with
                    // 全部, A and B where A is selected, tapping 全部 reports A and B as false, and
                    // then 全部 itself is toggled on below.
                    if (itemAll.get(position).getName().equals("全部")) {
                        for (int i = 0; i < itemAll.size(); i++) {
                            SelectCar.OptionsBean.SubItemsBean sbean = itemAll.get(i);
                            if (!sbean.getName().equals("全部")) {
                                sbean.setSelect(false);
                                if (onSelectCarListener != null) {
                                    CarTag tag = new CarTag();
                                    tag.setName(sbean.getName());
                                    tag.setId(sbean.getId());
                                    tag.setValue(sbean.getValue());
                                    tag.setUiType(0);
                                    onSelectCarListener.onSelect(getDataLists(), sbean.isSelect(), tag);
                                }
                            }

                        }
                    } else {
                        // Tapping any other entry clears the 全部 entries and reports them as
                        // deselected with the option as parent, so 全部 and specific entries are not
                        // left selected together.
                        for (int i = 0; i < itemAll.size(); i++) {
                            SelectCar.OptionsBean.SubItemsBean sbean = itemAll.get(i);
                            if (sbean.getName().equals("全部")) {
                                sbean.setSelect(false);
                                if (onSelectCarListener != null) {
                                    CarTag tag = new CarTag();
                                    tag.setName(sbean.getName());
                                    tag.setId(sbean.getId());
                                    tag.setValue(sbean.getValue());
                                    tag.setParentName(bean.getName());
                                    tag.setUiType(0);
                                    onSelectCarListener.onSelect(getDataLists(), sbean.isSelect(), tag);
                                }
                            }
                        }
                    }
                    // The tapped entry is flipped after the clearing, so tapping 全部 twice leaves
                    // every entry clear.
                    itemAll.get(position).setSelect(!itemAll.get(position).isSelect());

                    // The option is selected exactly when at least one sub-item is. The loop
                    // variable shadows the option parameter only inside the loop, and the
                    // statement after it refers to the option again.
                    for (SelectCar.OptionsBean.SubItemsBean bean : itemAll) {
                        if (bean.isSelect()) {
                            isHasItems = true;
                            break;
                        }
                    }
                    bean.setSelect(isHasItems);

                    // This redraws the popup grid only; the row's option grid is rebound by the
                    // dismiss listener.
                    adapter.notifyDataSetChanged();

                    // Reported last, with the tapped entry's new state, the option as parent name
                    // and ui type 0.
                    if (onSelectCarListener != null) {
                        CarTag tag = new CarTag();
                        tag.setName(itemAll.get(position).getName());
                        tag.setId(itemAll.get(position).getId());
                        tag.setValue(itemAll.get(position).getValue());
                        tag.setParentName(bean.getName());
                        tag.setUiType(0);
                        onSelectCarListener.onSelect(getDataLists(), itemAll.get(position).isSelect(), tag);
                    }
                }
            });

            // The arrow is measured unconstrained to get its natural width before layout, and left
            // centres it on the cell. For a cell at x 300 that is 200 wide and a 40-pixel arrow,
            // left is 300 + 100 - 20 = 380.
            sanjiao_bottom.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int left = screen[0] + view.getWidth() / 2 - sanjiao_bottom.getMeasuredWidth() / 2;

            final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
            RelativeLayout content = (RelativeLayout) contentView.findViewById(R.id.content);
            //创建PopupWindow对象
            final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Returning false leaves every touch to the popup's normal handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            //popupWindow消失的监听事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showPosition = -1;
                }
            });
            // A touch on the content area outside the panel's horizontal span dismisses the popup.
            // Only x is tested, and every touch on this area is consumed.
            content.setOnTouchListener(new View.OnTouchListener() {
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
            //popupWindow消失的监听事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showPosition = -1;
                    notifyDataSetChanged();
                }
            });

            //这里popupWindow的背景设为透明
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // Measured unconstrained so its natural height is known before it is shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int viewHeight = view.getMeasuredHeight();
            //上方空间足够时弹窗显示在条目上方，否则显示在下方
            if (screen[1] - mTop * 1.3d >= contentView.getMeasuredHeight()) {

                // Above placement applies when the cell's screen y minus 1.3 × mTop is at least
                // the popup's height; for example, y 900 and mTop 200 leave 640, enough for a
                // 400-pixel popup. The bottom arrow moves under the cell's centre and the top
                // arrow is hidden.
                RelativeLayout.LayoutParams sblp = (RelativeLayout.LayoutParams) sanjiao_bottom.getLayoutParams();
                sblp.leftMargin = left;
                sanjiao_bottom.setLayoutParams(sblp);
                sanjiao_top.setVisibility(View.GONE);
                sanjiao_bottom.setVisibility(View.VISIBLE);

                // showAsDropDown places the popup below the cell's bottom edge. Moving it up by
                // its own height plus half the cell puts its bottom at the cell's middle: with
                // height 400 and a 200-pixel cell, the offset is -500.
                popupWindow.showAsDropDown(view, 0, -contentView.getMeasuredHeight() - viewHeight / 2);
            } else {
                // Below placement: the top arrow gets fresh layout params carrying the same left
                // margin.
                RelativeLayout.LayoutParams sblp = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                sblp.leftMargin = left;
                sanjiao_top.setVisibility(View.VISIBLE);
                sanjiao_bottom.setVisibility(View.GONE);

                // The panel is pulled up 16 dp to overlap the arrow, and the arrow is brought to
                // the front so it draws on top of the panel.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                lp.topMargin = XDensityUtils.dp2px(-16);
                layout.setLayoutParams(lp);
                sanjiao_top.bringToFront();
                sanjiao_top.getParent().requestLayout();
                ((RelativeLayout) sanjiao_top.getParent()).invalidate();
                sanjiao_top.setLayoutParams(sblp);

                // With no offset, the popup opens right under the cell.
                popupWindow.showAsDropDown(view);
            }
            // Recorded after showing; the dismiss listener sets showPosition back to -1.
            showPosition = pos;
            currentView = view;
        }
    }

    /**
     * Receives the adapter's full row list, the new selection state and a tag for the item that
     * changed. The ui type is 1 for price tags, 0 for popup sub-items, and unset for plain
     * options.
     */
    public interface onSelectCarListener {
        void onSelect(List<SelectCar> list, boolean isSelect, CarTag tag);
    }
}
