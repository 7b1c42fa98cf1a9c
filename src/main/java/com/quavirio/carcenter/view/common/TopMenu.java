/*
 * Builds and shows a dropdown popup menu that lists menu entries in a vertical list under an
 * anchor view. Callers chain the setters and add items, then call showAsDropDown, which builds the
 * popup on first use from the stored size, animation and dim settings and hands the collected
 * items to the adapter. While the popup is open, the activity window's alpha is animated down to
 * the mask value, and the dismiss listener animates it back to full. Tapping a row passes the item
 * and its position to the registered listener and then closes the popup.
 */
package com.quavirio.carcenter.view.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XPopWindow;

import java.util.ArrayList;
import java.util.List;

public class TopMenu implements BaseUltimateViewAdapter.OnItemClickListener{
    //默认动画
    private static final int DEFAULT_ANIM_STYLE = R.style.Dialog_Anim_Style_UsedCar;

    /**
     * Must be an Activity, because the dimming changes this activity's window attributes.
     */
    private Activity mContext;
    /**
     * Inflated once, in the constructor; every popup built by getPopupWindow uses this same view
     * as its content.
     */
    private View content;//弹窗的容器
    private List<WebViewMenuLogic.HeadMenuSigleBean> headMenus;
    private XPopWindow mPopupWindow;

    private XHeadRecyclerView mXrv;
    private MenuAdapter mAdapter;
    /**
     * Zero means not set, so the height is worked out from the item count; setHeight only replaces
     * it with a positive value, -1 or -2, which are the platform's match-parent and wrap-content
     * sizes.
     */
    private int popHeight = 0;
    private int popWidth = 0;
    //是否展示图标
    private boolean showIcon = true;
    //背景变暗
    private boolean dimBackground = true;
    //是否需要配置动画
    private boolean needAnimationStyle = false;
    //动画
    private int animationStyle;

    /**
     * The window alpha while the popup is open; dismissing animates it back to 1.0.
     */
    private float alpha = 0.75f;// 背景蒙层亮度

    public TopMenu(@NonNull Activity context) {
        mContext = context;
        headMenus = new ArrayList<>();
        content = LayoutInflater.from(mContext).inflate(R.layout.dialog_topmenu,null);
        initView(content);
    }

    private void initView(View content) {
        mXrv = (XHeadRecyclerView) content.findViewById(R.id.xrv);
        mXrv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        mXrv.setEmptyView(R.layout.empty_view_empty,UltimateHeadRecyclerView.EMPTY_CLEAR_ALL);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommFull05Divider(mContext,false));
        mXrv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is only created here; getPopupWindow fills it and attaches it to the list.
        mAdapter = new MenuAdapter();
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position){
        // A tap is forwarded, and the popup closed, only when a listener is set; with no listener
        // a tap does nothing.
        if(onMenuClickListener!=null){
            onMenuClickListener.onMenuItemClick(mAdapter.getItem(position),position);
            dismiss();
        }
    }


    /**
     * 初始化PopWindow
     */
    public XPopWindow getPopupWindow() {
        // showAsDropDown calls this only while mPopupWindow is null, so setter calls made after
        // the first show do not reach the popup that was built.
        mPopupWindow = new XPopWindow(mContext);
        mPopupWindow.setContentView(content);

        // Unless set with setHeight, height is 40dp per item plus 10dp extra. For example, 3
        // items at density 2 give 3*80 + 20 = 260 px. It is fixed when the popup is built, so add
        // every item before the first show.
        mPopupWindow.setHeight(popHeight != 0 ? popHeight : headMenus.size() * DensityUtil.dip2px(mContext,40) + DensityUtil.dip2px(mContext,10));
        // The default width is 100dp; for example, at density 2 that is 200 px.
        mPopupWindow.setWidth(popWidth != 0 ? popWidth : DensityUtil.dip2px(mContext,100));
        if (needAnimationStyle) {
            // An animation is applied only when needAnimationStyle is true; a style of zero or
            // less falls back to the default style.
            mPopupWindow
                    .setAnimationStyle(animationStyle <= 0 ? R.style.Dialog_Anim_Style_UsedCar
                            : animationStyle);
        }
        // Being focusable and touchable outside, with a background drawable set, lets a tap
        // outside the popup or the back key close it, and that runs the dismiss listener.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (dimBackground) {
                    // Brings the window back from the mask alpha to full brightness over 300 ms.
                    setBackgroundAlpha(alpha, 1.0f, 300);
                }
            }

        });
        // The items listed up to this point are what the menu shows.
        mAdapter.addItems(headMenus);
        mXrv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        return mPopupWindow;
    }

    public TopMenu setHeight(int height) {
        // A positive size, -1 or -2 is stored; any other value leaves the field as it was.
        if (height > 0 || height == -1 || height == -2) {
            this.popHeight = height;
        }
        return this;
    }

    public TopMenu setWidth(int width) {
        // Uses the same rule as setHeight: any other value keeps the width as it was, so the 100dp
        // default still applies.
        if (width > 0 || width == -1 || width == -2) {
            this.popWidth = width;
        }
        return this;
    }

    /**
     * Read each time a row is bound, so it affects rows bound later.
     */
    public TopMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /**
     * Items are only stored here; the height and the list are fixed from them when the popup is
     * first built.
     */
    public TopMenu addMenuItem(final WebViewMenuLogic.HeadMenuSigleBean item) {
        headMenus.add(item);
        return this;
    }

    public TopMenu addMenuList(List<WebViewMenuLogic.HeadMenuSigleBean> items) {
        headMenus.addAll(items);
        return this;
    }

    public TopMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    /**
     * Used only when needAnimationStyle(true) was also set.
     */
    public TopMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    private OnMenuItemClickListener onMenuClickListener;


    public TopMenu setOnMenuItemClickListener(OnMenuItemClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        return this;
    }


    /**
     * 在锚点视图下方右上对齐显示
     *
     * @param anchorView
     * @param xOff       X轴偏移量
     * @param yOff       Y轴偏移量
     * @return
     */
    public TopMenu showAsDropDown(View anchorView, int xOff, int yOff) {
        if (mPopupWindow==null){
            getPopupWindow();
        }
        // If the popup is already open, nothing happens and the window is not dimmed a second
        // time.
        if (!mPopupWindow.isShowing()) {
            // The gravity lines the popup's right edge up with the anchor's right edge, below the
            // anchor.
            mPopupWindow.showAsDropDown(anchorView, xOff, yOff, Gravity.TOP|Gravity.RIGHT);
            if (dimBackground){
                // Dims the window from 1.0 to 0.75 over 240 ms.
                setBackgroundAlpha(1.0f,alpha, 240);
            }
        }
        return this;
    }


    /**
     * 改变背景
     *
     * @param bgAlpha 透明度
     */
    private void setBackgroundAlpha(float fromAlpha,float bgAlpha, int duration) {
        // Each frame writes the animated value into this attributes object and passes it back
        // through setAttributes; the change only shows on screen because of that call.
        final WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha,bgAlpha);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float)animation.getAnimatedValue();
                mContext.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }


    public void dismiss() {
        // Does nothing if the popup was never built or is already hidden.
        if (mPopupWindow != null&&mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public class MenuAdapter extends BaseArrayUltimateViewAdapter<WebViewMenuLogic.HeadMenuSigleBean> {

        @Override
        public int bindView(int position) {
            return R.layout.item_top_menu;
        }

        @Override
        public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean, final int position) {
            TextView tv = holder.obtainView(R.id.trm_menu_item_text);
            ImageView iv = holder.obtainView(R.id.trm_menu_item_icon);
            tv.setText(headMenuSigleBean.getTitle());
            // The icon is shown only when icons are on and the item has a non-empty icon value;
            // otherwise it is set to GONE, so a reused row does not keep an earlier icon.
            if (showIcon && !Judge.isEmpty( headMenuSigleBean.getIcon())){
                iv.setVisibility(View.VISIBLE);
                // The placeholder drawable shows until the image has loaded.
                PicassoUtil.load( headMenuSigleBean.getIcon(), R.drawable.hold_img_serial, iv);
            }else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean item, int position);
    }
}
