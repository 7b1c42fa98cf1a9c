/*
 * Shows a dropdown menu for an Activity, listing HeadMenuSigleBean entries with optional icons in
 * a vertical RecyclerView. Chained setters collect the items and options. The window is built on
 * the first showAsDropDown, and that is when its height, width, animation and list items are
 * fixed. While shown it can dim the Activity window by animating its alpha to 0.75 and back to 1
 * on dismiss. Tapping an item passes it to the registered listener and closes the menu.
 */
package com.quavirio.carcenter.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.WebViewMenuLogic;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class TopMenu {
    /**
     * Used when needAnimationStyle is on but no positive style was set.
     */
    private static final int DEFAULT_ANIM_STYLE = R.style.Dialog_Anim_Style_UsedCar;
    private Activity mContext;
    private int popHeight = 0;
    private int popWidth = 0;
    private boolean showIcon = true;
    private MenuAdapter mAdapter;
    private OnMenuItemClickListener onMenuClickListener;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = false;
    private int animationStyle;
    /**
     * Window alpha while the menu is shown; the dismiss listener animates back to 1 from this
     * value.
     */
    private float alpha = 0.75f;
    /**
     * Collected by addMenuItem and addMenuList, then handed to the adapter when the window is
     * built.
     */
    private List<WebViewMenuLogic.HeadMenuSigleBean> headMenus;
    private View content;
    private RecyclerView mXrv;
    private XPopWindow mPopupWindow;

    public TopMenu(@NonNull Activity context) {
        mContext = context;
        headMenus = new ArrayList<>();
        // Inflated once; every window built by getPopupWindow reuses this same view.
        content = LayoutInflater.from(mContext).inflate(R.layout.dialog_topmenu, null);
        initView(content);
    }

    private void initView(View content) {
        mXrv = content.findViewById(R.id.xrv);
        mXrv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mXrv.addItemDecoration(XDividerUtils.getCommonDivider(15, 0));
        mXrv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts empty; getPopupWindow gives it the collected items.
        mAdapter = new MenuAdapter(mXrv, new ArrayList<WebViewMenuLogic.HeadMenuSigleBean>());
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // With no listener set, a tap neither reports the item nor closes the menu.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuItemClick(mAdapter.getItem(position), position);
                    dismiss();
                }
            }
        });
    }


    /**
     * Each call builds a new XPopWindow and passes headMenus to the adapter's addAll;
     * showAsDropDown calls it only while no window exists.
     */
    public XPopWindow getPopupWindow() {
        mPopupWindow = new XPopWindow(mContext);
        mPopupWindow.setContentView(content);
        // Unless set with setHeight, the height is 40 dp per item plus 10 dp. For example, 3 items
        // give 130 dp. Items added after this call do not change the height.
        mPopupWindow.setHeight(popHeight != 0 ? popHeight : headMenus.size() * XDensityUtils.dp2px(40) + XDensityUtils.dp2px(10));
        // With no width set, the window is 100 dp wide.
        mPopupWindow.setWidth(popWidth != 0 ? popWidth : XDensityUtils.dp2px(100));
        if (needAnimationStyle) {
            mPopupWindow.setAnimationStyle(animationStyle > 0 ? animationStyle : DEFAULT_ANIM_STYLE);
        }
        // Focusable and outside-touchable with a background drawable, so a touch outside the popup
        // or the back key dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Brings the window alpha from the dimmed value back to 1 over 300 ms.
                if (dimBackground) {
                    setBackgroundAlpha(alpha, 1f, 300);
                }
            }
        });
        mAdapter.addAll(headMenus);
        mXrv.setAdapter(mAdapter);
        return mPopupWindow;
    }


    public TopMenu setHeight(int height) {
        // Only positive sizes or the MATCH_PARENT and WRAP_CONTENT constants are kept; 0 or other
        // negatives leave the old value. The value counts only if set before the window is first
        // built.
        if (height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            popHeight = height;
        }
        return this;
    }

    public TopMenu setWidth(int width) {
        if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            popWidth = width;
        }
        return this;
    }

    /**
     * MenuAdapter reads this flag each time it binds a row.
     */
    public TopMenu showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    /**
     * Items added after the first showAsDropDown are not passed to the adapter, since the window
     * is not rebuilt.
     */
    public TopMenu addMenuItem(WebViewMenuLogic.HeadMenuSigleBean item) {
        headMenus.add(item);
        return this;
    }

    public TopMenu addMenuList(List<WebViewMenuLogic.HeadMenuSigleBean> list){
        headMenus.addAll(list);
        return this;
    }

    public TopMenu dimBackground(boolean b) {
        dimBackground = b;
        return this;
    }

    public TopMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    /**
     * Only used when needAnimationStyle is true; a value of 0 or less falls back to
     * DEFAULT_ANIM_STYLE.
     */
    public TopMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }


    public TopMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuClickListener = listener;
        return this;
    }

    /**
     * Opens below the anchor with TOP and RIGHT gravity and dims over 240 ms; a call while it is
     * already showing does nothing.
     */
    public TopMenu showAsDropDown(View anchor, int xoff, int yoff) {
        if (mPopupWindow == null) {
            getPopupWindow();
        }
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.RIGHT);
            if (dimBackground) {
                setBackgroundAlpha(1f, alpha, 240);
            }
        }
        return this;
    }


    // animates the activity window's alpha to dim or restore the background
    private void setBackgroundAlpha(float from, float to, int duration) {
        // The same LayoutParams object is changed on each frame, and it takes effect only through
        // setAttributes.
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                mContext.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    /**
     * Does nothing if no window was built or it is hidden; a real dismiss also triggers the alpha
     * restore.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean item, int position);
    }

    /**
     * An inner class, so bindData can read the menu's showIcon flag.
     */
    public class MenuAdapter extends XRecyclerViewAdapter<WebViewMenuLogic.HeadMenuSigleBean> {

        public MenuAdapter(@NonNull RecyclerView mRecyclerView, List<WebViewMenuLogic.HeadMenuSigleBean> dataLists) {
            super(mRecyclerView, dataLists, R.layout.item_top_menu);
        }

        @Override
        protected void bindData(XViewHolder holder, WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean, int position) {
            TextView tv = holder.getView(R.id.trm_menu_item_text);
            ImageView iv = holder.getView(R.id.trm_menu_item_icon);

            tv.setText(headMenuSigleBean.getTitle());

            // The icon is set to GONE when icons are off or the item has no icon, so it leaves no
            // empty space.
            if (showIcon && !Judge.isEmpty(headMenuSigleBean.getIcon())) {
                iv.setVisibility(View.VISIBLE);
                XImage.getInstance().load(iv, headMenuSigleBean.getIcon(),R.drawable.zhanwei_full);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }
}
