/*
 * Shows the user's coupons as a pull-to-refresh list built on BaseListFragment, which supplies the
 * list view, adapter and refresh view used here. A pull calls TicketsPresenter.getTickets, and the
 * presenter answers through onTicketsSuccess or onTicketsFailure, both of which end the refresh.
 * Each coupon row shows its code, brand, validity range and amount, and is styled by its valid and
 * status fields. Resume and pause are forwarded to the statistics helper.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.graphics.Color;
import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Ticket;
import com.quavirio.carcenter.presenter.TicketsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 我的优惠券
 */
public class TicketsFragment extends BaseListFragment<TicketsPresenter, Ticket> implements TicketsPresenter.Inter {

    public static void open(ActivityHelper act) {
        XFragmentContainerActivity.open(act, TicketsFragment.class.getName(), null, 0);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_tickets;
    }

    @Override
    public TicketsPresenter getPresenter() {
        // Passing this lets the presenter call back through the Inter methods below.
        return new TicketsPresenter(this);
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {

        // The divider colour has alpha 0, so items are separated by transparent space only.
        mRv.addItemDecoration(XDividerUtils.getCommonHeight10Divider(Color.parseColor("#00000000"),0,0));

    }

    @Override
    public void adapterBindData(XViewHolder viewHolder, Ticket data, int position) {

        viewHolder.setText(R.id.tv_code, "核销码：" + data.getCode());
        viewHolder.setText(R.id.tv_desc, "适用品牌：" + data.getShow_name());
        // Both dates go through DateUtils.formatDateTime and are joined with "至", giving
        // "有效期：<begin>至<end>".
        viewHolder.setText(R.id.tv_time, "有效期：" + DateUtils.formatDateTime(data.getBegin_date()) + "至"
                + DateUtils.formatDateTime(data.getEnd_date()));
        // The amount is concatenated with an empty string to turn the number into text for
        // setText.
        viewHolder.setText(R.id.tv_price, data.getAmount() + "");

        // valid is checked first, so a coupon with valid 0 shows label 1 even if its status is 2.
        // Otherwise status 2 shows label 2, and anything else is drawn red with no label. Every
        // branch sets iv_status visibility and both backgrounds explicitly because row views are
        // reused between positions.
        if (data.getValid() == 0) {
            viewHolder.setVisible(R.id.iv_status, true);
            viewHolder.setBackgroundRes(R.id.iv_status, R.drawable.img_lable_1_nor);
            viewHolder.setBackgroundRes(R.id.ll_bg, R.drawable.gradient_gray);
            viewHolder.setBackgroundRes(R.id.iv_ticket, R.drawable.img_coupon_white_dl);
        } else {
            if (data.getStatus() == 2) {
                viewHolder.setVisible(R.id.iv_status, true);
                viewHolder.setBackgroundRes(R.id.iv_status, R.drawable.img_lable_2_nor);
                viewHolder.setBackgroundRes(R.id.ll_bg, R.drawable.gradient_gray);
                viewHolder.setBackgroundRes(R.id.iv_ticket, R.drawable.img_coupon_white_dl);
            } else {
                viewHolder.setVisible(R.id.iv_status, false);
                viewHolder.setBackgroundRes(R.id.iv_ticket, R.drawable.img_coupon_dl);
                viewHolder.setBackgroundRes(R.id.ll_bg, R.drawable.gradient_red);
            }
        }
    }

    @Override
    public void onPullToRefresh() {
        presenter.getTickets();
    }

    @Override
    public void onItemClickOpen(Ticket obj, int position) {
    }

    @Override
    public int ItemClickFinishCode() {
        // Zero is returned here; the base class decides what that code means on item click.
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "我的优惠券";
    }

    @Override
    public void onTicketsSuccess(List<Ticket> tickets) {
        // The refresh indicator is stopped on both success and failure so the pull never stays
        // spinning.
        mRefreshView.stopRefresh(true);
        // The adapter is cleared first so a refresh replaces the list instead of appending. A null
        // or empty result leaves it empty and shows the "暂无优惠券" placeholder.
        mAdapter.clear();
        if (!Judge.isEmpty(tickets)) {
            mAdapter.addAll(tickets);
        } else {
            mAdapter.showEmpty("暂无优惠券");
        }
    }

    @Override
    public void onTicketsFailure(String msg) {
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the onPause call below, which passes this screen's identifiers to
        // the statistics helper.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("85","","");
    }
}
