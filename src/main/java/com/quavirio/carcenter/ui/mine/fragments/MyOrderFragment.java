/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list. Each row gets its layout and
 * its buttons from the order's status and refund status. A list load runs from onPullToRefresh or
 * a load-more callback through presenter.getList into onListSuccess or onListFail, and pageIndex
 * tracks which page comes next. Row buttons open a confirmation dialog or a call flow and then
 * call a presenter action. Its result returns through the matching on...Success/on...Fail
 * callback, which hides the progress dialog and either removes the row, reloads the list, or shows
 * a toast.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.OrderListBean;
import com.quavirio.carcenter.presenter.MyOrderPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * A list fragment whose rows are OrderListBean items, driven by MyOrderPresenter; implementing
 * Inter lets the presenter report each list, cancel, create, refund and cancel-refund result back
 * here.
 */
public class MyOrderFragment extends BaseListFragment<MyOrderPresenter, OrderListBean> implements MyOrderPresenter.Inter{

    private static final String TAG = "MyOrderFragment";

    /**
     * Number of the next page to request. It is set to 1 by onPullToRefresh and incremented after
     * every successful load, so a load-more after the first page asks for page 2.
     */
    private int pageIndex = 1;

    /**
     * The confirmation dialog most recently built by showDialog; each call replaces it, and the
     * positive-button listeners dismiss it through this field rather than through their own dialog
     * argument.
     */
    public DialogOkCancel mDialog;

    /**
     * Adapter position of the row whose cancel request is in flight; written just before
     * cancelOrder and read by onCancelSuccess to remove that row.
     */
    private int handleItem;

    /**
     * Starts the shared container activity, which hosts this fragment by its class name, with no
     * arguments and 0 as the last parameter.
     */
    public static void open(ActivityHelper act) {
        XFragmentContainerActivity.open(act, MyOrderFragment.class.getName(), null, 0);

    }

    /**
     * Each call returns a new presenter that reports back to this fragment through the Inter
     * callbacks.
     */
    @Override
    public MyOrderPresenter getPresenter() {
        return new MyOrderPresenter(this);
    }

    /**
     * Returns 0; row layouts are chosen per item by getItemLayoutRes instead.
     */
    @Override
    public int getAdapterLayoutId() {
        return 0;
    }

    /**
     * No header view is added above the order rows.
     */
    @Override
    public View getHeader() {
        return null;
    }

    /**
     * Logs the screen-view event, then wires the adapter's retry and load-more hooks.
     */
    @Override
    public void initOtherViews() {
        XEvent.onEvent(getContext(),"MyOrder_Viewed");
        // Retry from the error or empty state reloads from the top through the refresh view.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        // Both load-more and its retry request pageIndex, which already points past the last page
        // loaded because onListSuccess increments it; a failed page is therefore asked for again.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getList("YOUR_USER_TOKEN", 111126, pageIndex);
            }

            @Override
            public void onLoadMore() {
                presenter.getList("YOUR_USER_TOKEN", 111126, pageIndex);
            }
        });
    }

    /**
     * Binds one row in two parts: first the buttons and texts that belong to the row's status,
     * then the fields every row shows. data and position are final because the click listeners
     * below capture them and use them later, when the user taps.
     */
    @Override
    public void adapterBindData(XViewHolder holder, final OrderListBean data, final int position) {
        // The cases split statuses the same way getItemLayoutRes does, so each branch only looks
        // up views in the layout chosen for that status. Statuses with no case, and offline rows
        // of status 0 or 2, get only the common fields.
        switch (data.getOrderStatus()){
            case 0:
            case 2:
                // Only online rows get the countdown and the pay and cancel buttons.
                if (data.isIsOnLine()){
                    CountdownView cdv = holder.getView(R.id.countdown);
                    // start() counts down the given milliseconds, and a deadline already passed
                    // gives 0 so the value is never negative. For example, a payLoseTime 15
                    // minutes after now gives 900000.
                    cdv.start(Math.max(0, data.getPayLoseTime() - System.currentTimeMillis()));
                    // The pay button only records an analytics event.
                    holder.getView(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(),"MyOrder_UnpaidCard_PayButton_Clicked");
                        }
                    });
                    // Cancel asks for confirmation first. On "取消" the code shows progress, saves
                    // the row position, calls cancelOrder and dismisses the dialog;
                    // onCancelSuccess later removes that row.
                    holder.getView(R.id.bt_cancel_order).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(),"MyOrder_UnpaidCard_CancelButton_Clicked");
                            showDialog("确定要取消订单吗？", "取消", "不取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog();
                                    // The cancel callback carries no position, so the row to
                                    // remove must be stored here before the request goes out.
                                    handleItem = position;
                                    presenter.cancelOrder("YOUR_USER_TOKEN", data.getId());
                                    mDialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
            case 1:
                // Within status 1, refund status 2 shows the refund reason with contact and refund
                // buttons. Any other refund status shows the coupon code with a refund button
                // only.
                if (data.getRefundStatus() == 2){
                    holder.setText(R.id.tv_reason, data.getRefundReason());
                    holder.getView(R.id.bt_contact).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The call flow asks for CALL_PHONE with request code 100. When
                            // permission is granted, it logs a hotline event tagged with this
                            // card's source label, then shows the service line number in a dialog.
                            // Denial shows the library's tips dialog. Statuses 6, 4, 5 and 7
                            // repeat this same flow and differ only in the label.
                            XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    XEvent.onEvent(getContext(),"MyOrder_Hotline_Clicked", HashMapUtil.getHashMapStr("From","退款失败卡片"));
                                    showDialog(data.getServiceLine(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // ACTION_CALL dials the number directly rather than
                                            // opening the dialer, which is why the permission is
                                            // needed before this point.
                                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                    Uri.parse("tel:" + data.getServiceLine()));
                                            //启动
                                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Started from the fragment, so the call activity
                                            // opens over this screen; the dialog is dismissed
                                            // right after.
                                            startActivity(phoneIntent);
                                            mDialog.dismiss();
                                        }
                                    });

                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                        }
                    });
                    // Refund asks for confirmation. On "是" it shows progress and calls getRefund,
                    // and onRefundSuccess reloads the list.
                    holder.getView(R.id.bt_refund).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(),"MyOrder_RefundFailedCard_RefundButton_Clicked");
                            showDialog("是否要发起退款申请？", "是", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog();
                                    // getRefund takes the order id first and the token second, the
                                    // reverse of cancelOrder and createOrder.
                                    presenter.getRefund(data.getId(), "YOUR_USER_TOKEN");
                                    mDialog.dismiss();
                                }
                            });
                        }
                    });
                }else {
                    // Non-failed refund rows of status 1 show the coupon code prefixed with its
                    // label, for example "核销码：" followed by the code.
                    holder.setText(R.id.tv_code, "核销码：" + data.getCouponCode());
                    // Same refund confirmation as the failed-refund card, but logged under a
                    // different event name.
                    holder.getView(R.id.bt_refund).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(),"MyOrder_UnpickedCard_RefundButton_Clicked");
                            showDialog("是否要发起退款申请？", "是", "否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog();
                                    presenter.getRefund(data.getId(), "YOUR_USER_TOKEN");
                                    mDialog.dismiss();
                                }
                            });
                        }
                    });
                }
                break;
            case 3:
            case 8:
                // Reorder has no confirmation dialog. It shows progress and calls createOrder with
                // this order's id, and onCreateSuccess reloads the list.
                holder.getView(R.id.bt_reorder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(),"MyOrder_TradingClosedCard_ReorderButton_Clicked");

                        showProgressDialog();
                        presenter.createOrder("YOUR_USER_TOKEN", data.getId());
                    }
                });
                break;
            // Status 6 rows offer only the call flow.
            case 6:
                holder.getView(R.id.bt_contact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                XEvent.onEvent(getContext(),"MyOrder_Hotline_Clicked", HashMapUtil.getHashMapStr("From","已退款卡片"));
                                showDialog(data.getServiceLine(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                Uri.parse("tel:" + data.getServiceLine()));
                                        //启动
                                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(phoneIntent);
                                        mDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                    }
                });
                break;
            // Status 4 rows show the coupon code and offer the call flow.
            case 4:
                holder.setText(R.id.tv_code, "核销码：" + data.getCouponCode());
                holder.getView(R.id.bt_contact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                XEvent.onEvent(getContext(),"MyOrder_Hotline_Clicked", HashMapUtil.getHashMapStr("From","已提车卡片"));
                                showDialog(data.getServiceLine(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                Uri.parse("tel:" + data.getServiceLine()));
                                        //启动
                                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(phoneIntent);
                                        mDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                    }
                });
                break;
            case 5:
                // Refund status 0 adds a cancel-refund button next to the call flow; any other
                // refund status offers only the call flow.
                if (data.getRefundStatus() == 0){
                    holder.getView(R.id.bt_contact).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    XEvent.onEvent(getContext(),"MyOrder_Hotline_Clicked", HashMapUtil.getHashMapStr("From","退款审核中卡片"));
                                    showDialog(data.getServiceLine(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                    Uri.parse("tel:" + data.getServiceLine()));
                                            //启动
                                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(phoneIntent);
                                            mDialog.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                        }
                    });
                    holder.getView(R.id.bt_cancel_refund).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel-refund runs without confirmation; progress is shown before
                            // the event is logged, and onCancelRefundSuccess reloads the list.
                            showProgressDialog();
                            XEvent.onEvent(getContext(),"MyOrder_RefundCard_CancelRefundButton_Clicked");

                            presenter.cancelRefund(data.getId(), "YOUR_USER_TOKEN");
                        }
                    });
                }else {
                    holder.getView(R.id.bt_contact).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    XEvent.onEvent(getContext(),"MyOrder_Hotline_Clicked", HashMapUtil.getHashMapStr("From","退款中卡片"));
                                    showDialog(data.getServiceLine(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                    Uri.parse("tel:" + data.getServiceLine()));
                                            //启动
                                            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(phoneIntent);
                                            mDialog.dismiss();
                                        }
                                    });

                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });

                        }
                    });
                }
                break;
            // Status 7 binds the same reason, contact and refund controls as status 1 with refund
            // status 2, and its refund click logs no event.
            case 7:
                holder.setText(R.id.tv_reason, data.getRefundReason());
                holder.getView(R.id.bt_contact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.CALL_PHONE"}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                XEvent.onEvent(getContext(),"MyOrder_Hotline_Clicked", HashMapUtil.getHashMapStr("From","退款失败卡片"));
                                showDialog(data.getServiceLine(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent phoneIntent = new Intent("android.intent.action.CALL",
                                                Uri.parse("tel:" + data.getServiceLine()));
                                        //启动
                                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(phoneIntent);
                                        mDialog.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                    }
                });
                // Confirmation and request match the other refund buttons: progress, getRefund
                // with id then token, then dismiss.
                holder.getView(R.id.bt_refund).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog("是否要发起退款申请？", "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog();
                                presenter.getRefund(data.getId(), "YOUR_USER_TOKEN");
                                mDialog.dismiss();
                            }
                        });
                    }
                });
                break;
        }
        // Dealer model id 1, 3 or 2 shows a bracketed label in its own color; any other id hides
        // the view. Setting GONE in the last branch matters because recycled rows could otherwise
        // keep a label from an earlier order.
        TextView tv_model = holder.getView(R.id.tv_4s);
        if (data.getDealerModelId() == 1){
            tv_model.setVisibility(View.VISIBLE);
            tv_model.setText("[4S]");
            tv_model.setTextColor(Color.parseColor("#ff3131"));
        }else if(data.getDealerModelId() == 3){
            tv_model.setVisibility(View.VISIBLE);
            tv_model.setText("[综合]");
            tv_model.setTextColor(Color.parseColor("#555555"));
        }else if(data.getDealerModelId() == 2){
            tv_model.setVisibility(View.VISIBLE);
            tv_model.setText("[特许]");
            tv_model.setTextColor(Color.parseColor("#555555"));
        }else {
            tv_model.setVisibility(View.GONE);
        }

        // Fields bound for every status.
        holder.setText(R.id.tv_dealer_name, data.getDealerName());
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getCarSerialFocusPic());
        // Car name joins series, year and model. For example, series "A", year 2019 and model "B"
        // give "A 2019款 B".
        holder.setText(R.id.tv_car_name, data.getSellCarSerialName() + " " + data.getSellCarYear() + "款 " + data.getSellCarName());
        holder.setText(R.id.tv_car_color, "外观颜色：" + data.getCarColor());
        // Price is the intent price with a "¥" prefix.
        holder.setText(R.id.tv_car_price, "¥"+ data.getIntentPrice());
        // createTime is read as milliseconds and shown as a date only, in the form yyyy-MM-dd.
        holder.setText(R.id.tv_time, XDateUtils.millis2String(data.getCreateTime(),"yyyy-MM-dd"));
    }

    /**
     * Resetting to page 1 makes onListSuccess clear the old rows before adding the fresh ones.
     */
    @Override
    public void onPullToRefresh() {
        pageIndex = 1;
        presenter.getList("YOUR_USER_TOKEN", 111126, pageIndex);
    }

    /**
     * Shows a toast naming a refund-detail or order-detail screen, then logs a click event
     * labelled by the order's state. The refund branch covers statuses 5, 6 and 7, and status 1
     * with refund status 2. These are the rows that get refund layouts in getItemLayoutRes.
     */
    @Override
    public void onItemClickOpen(OrderListBean s, int position) {

        if (s.getOrderStatus() == 5 || s.getOrderStatus() == 6 || s.getOrderStatus() == 7 || (s.getOrderStatus() == 1 && s.getRefundStatus() == 2)){
            XToast.normal("点击了：OrderRefundDetailFragment.openForResult(this, s.getId());");
        }else {
            XToast.normal("点击了：OrderDetailFragment.openForResult(this, s.getId());");
        }
        // Event labels follow the same status and refund-status split as the layouts; statuses
        // with no case log nothing.
        switch (s.getOrderStatus()){
            case 0:
            case 2:
                if(s.isIsOnLine()){
                    XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","待付款"));
                }else {
                    XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","商品已下架"));
                }
                break;
            case 1:
                if (s.getRefundStatus() == 2){
                    XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","退款失败"));
                }else {
                    XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","待提车"));
                }
                break;
            case 3:
            case 8:
                XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","交易关闭"));
                break;
            case 4:
                XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","已提车"));
                break;
            case 5:
                if (s.getRefundStatus() == 0){
                    XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","退款审核中"));
                }else {
                    XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","退款中"));
                }
                break;
            case 6:
                XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","已退款"));
                break;
            case 7:
                XEvent.onEvent(getContext(),"Mine_MyOrderItem_Clicked", HashMapUtil.getHashMapStr("Type","退款失败"));
        }

    }

    /**
     * Picks the row layout from the order status, refining 0/2, 1 and 5 by the online flag or
     * refund status. For example, status 1 with refund status 2 and status 7 both use
     * item_order_refund_fail. Any status not listed falls to item_order_null.
     */
    @Override
    public int getItemLayoutRes(OrderListBean data, int position) {

        switch (data.getOrderStatus()){
            case 0:
            case 2:
                if (data.isIsOnLine()){
                    return R.layout.item_order_pending_payment;
                }else {
                    return R.layout.item_order_removed;
                }
            case 1:
                if (data.getRefundStatus() == 2){
                    return R.layout.item_order_refund_fail;
                }else {
                    return R.layout.item_order_pending_car;
                }
            case 3:
            case 8:
                return R.layout.item_order_trading_close;
            case 4:
                return R.layout.item_order_has_car;
            case 5:
                if (data.getRefundStatus() == 0){
                    return R.layout.item_order_review_refund;
                }else {
                    return R.layout.item_order_refunding;
                }
            case 6:
                return R.layout.item_order_has_refund;
            case 7:
                return R.layout.item_order_refund_fail;
            default:
                return R.layout.item_order_null;
        }

    }

    /**
     * Returns 0 as this fragment's finish code for item clicks.
     */
    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    /**
     * Title shown in the action bar.
     */
    @Override
    public String getActionBarTitle() {
        return "我的订单";
    }

    /**
     * Stops the refresh indicator and shows content. On page 1 it either shows the empty state or
     * clears the previous rows. It then appends the new rows, advances pageIndex and sets
     * load-more from hasMore. For example, a refresh returning 10 orders with hasMore true
     * replaces the list, sets pageIndex to 2 and enables load-more.
     */
    @Override
    public void onListSuccess(List<OrderListBean> orderList, boolean hasMore) {
        mRefreshView.stopRefresh(true);
        mAdapter.showContent();
        // Only the first page replaces existing rows; later pages append to them.
        if (pageIndex == 1){
            if (Judge.isEmpty(orderList)){
                mAdapter.showEmpty();
            }else {
                mAdapter.clear();
            }
        }
        mAdapter.addAll(orderList);
        // pageIndex advances after every successful load, including an empty one, so the next
        // load-more moves to the following page.
        pageIndex++;
        if (hasMore){
            mAdapter.isLoadMore(true);
        }else {
            mAdapter.isLoadMore(false);
        }
        // A full notify is used because the clear, the append and the load-more state may all have
        // changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the adapter's error state, whose retry triggers a refresh, and toasts the message;
     * pageIndex is left unchanged.
     */
    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.normal(s);
    }

    /**
     * Removes only the cancelled row locally instead of reloading the whole list.
     */
    @Override
    public void onCancelSuccess() {
        hideProgressDialog();
        mAdapter.remove(handleItem);
    }

    /**
     * Every failure callback follows the same pattern: hide the progress dialog and toast the
     * presenter's message.
     */
    @Override
    public void onCancelFail(String s) {
        hideProgressDialog();
        XToast.normal(s);
    }

    /**
     * Reorder, refund and cancel-refund successes all reload the list, because they change
     * statuses and therefore the row layouts.
     */
    @Override
    public void onCreateSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onCreateFail(String s) {
        hideProgressDialog();
        XToast.normal(s);
    }

    @Override
    public void onRefundSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onRefundFail(String s) {
        hideProgressDialog();
        XToast.normal(s);
    }

    @Override
    public void onCancelRefundSuccess() {
        hideProgressDialog();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onCancelRefundFail(String s) {
        hideProgressDialog();
        XToast.normal(s);
    }

    /**
     * Builds a two-button dialog from the message and button labels, using the caller's positive
     * listener, and stores it in mDialog before showing it. The negative button only dismisses.
     * Positive listeners must dismiss through mDialog themselves, as every caller here does.
     */
    private void showDialog(String msg,String positive, String negative, DialogInterface.OnClickListener listener){
        mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    /**
     * Forwards the resume to the XEvent singleton after the base fragment has resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    /**
     * Forwards the pause to XEvent with fixed arguments after the base fragment has paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("65","","");
    }
}
