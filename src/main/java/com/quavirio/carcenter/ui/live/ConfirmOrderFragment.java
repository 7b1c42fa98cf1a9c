/*
 * Shows one car that a dealer offers in a live or replay show and collects the buyer's name and
 * mobile for a deposit order. initView wires the buttons and asks the presenter for the commodity
 * detail; success keeps it in mBean and fills the screen. commit runs only from onLoginEvent for
 * the LOGIN_FOR_COMMODITY_CONFIRM code, which the commit button passes to
 * LoginUtil.proceedOrLogin. commit validates the form and sends the order map;
 * commit_order_success opens the payment screen, and a 135/135 result closes this one.
 */
package com.quavirio.carcenter.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CommodityBean;
import com.quavirio.carcenter.bean.OrderDetail;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.DragRelativeLayout;
import com.quavirio.carcenter.widget.XActionBar;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * 确认订单: the car offered in a live show, the buyer's name and mobile; commit opens the deposit
 * payment (OrderPayFragment, request 135).
 */
public class ConfirmOrderFragment extends BaseFragment<ConfirmOrderPresenter> implements ConfirmOrderPresenter.ConfirmOrderInter {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.iv_car_choose)
    ImageView iv_car_choose;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.rl_car)
    RelativeLayout rl_car;
    @BindView(R.id.tv_refre_price2)
    TextView tv_refre_price2;
    @BindView(R.id.tv_commit_order)
    TextView tv_commit_order;
    @BindView(R.id.et_user)
    EditText et_user;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.dragview)
    DragRelativeLayout dragview;
    @BindView(R.id.rl_intent_price)
    RelativeLayout rl_intent_price;
    @BindView(R.id.rl_live_price)
    RelativeLayout rl_live_price;
    @BindView(R.id.rl_guide_price)
    RelativeLayout rl_guide_price;
    @BindView(R.id.rl_car_from)
    RelativeLayout rl_car_from;
    @BindView(R.id.tv_remark_business)
    TextView tv_remark_business;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_dealerAddress)
    TextView tv_dealerAddress;
    @BindView(R.id.tv_dealerName)
    TextView tv_dealerName;
    @BindView(R.id.ll_call)
    LinearLayout ll_call;
    @BindView(R.id.ll_chat)
    LinearLayout ll_chat;
    @BindView(R.id.rtmproom_video_0)
    TXCloudVideoView rtmproom_video_0;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_remark_customer)
    TextView tv_remark_customer;
    @BindView(R.id.tv_refre_price1)
    TextView tv_refre_price1;
    @BindView(R.id.tv_nudePrice)
    TextView tv_nudePrice;
    @BindView(R.id.tv_referPrice)
    TextView tv_referPrice;
    @BindView(R.id.tv_car_state)
    TextView tv_car_state;
    @BindView(R.id.tv_car_color)
    TextView tv_car_color;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_serve_count)
    TextView tv_serve_count;
    @BindView(R.id.tv_work_year)
    TextView tv_work_year;
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;
    @BindView(R.id.tv_to_web)
    TextView tv_to_web;

    /**
     * Filled in onPre from the Bundle that open writes, under the same keys; Bundle.getInt returns
     * 0 for a missing or renamed key, without any error.
     */
    private int liveId;
    private int serialId;
    private int dealerId;
    private int from;
    /**
     * Null until the detail request succeeds; commit refuses to order while it is empty, and
     * commit_order_success reads its car name.
     */
    private CommodityBean mBean;

    /**
     * from: 1 直播, 2 回看
     */
    public static void open(ActivityHelper helper, int liveId, int serialId, int dealerId, int from) {
        // The keys written here must match those read back in onPre.
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        bundle.putInt("serialId", serialId);
        bundle.putInt("dealerId", dealerId);
        bundle.putInt("from", from);
        XFragmentContainerActivity.open(helper, ConfirmOrderFragment.class.getName(), bundle, 0);
    }

    @Override
    public ConfirmOrderPresenter getPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirm_order;
    }

    @Override
    protected void onPre() {
        // getArguments is read without a null check, so the fragment has to be started through
        // open or given the same arguments.
        liveId = getArguments().getInt("liveId");
        serialId = getArguments().getInt("serialId");
        dealerId = getArguments().getInt("dealerId");
        from = getArguments().getInt("from");
        // Flag read by BaseFragment; onLoginEvent only gets LoginBean events while this fragment
        // is registered with EventBus.
        isRegisteredEventBus = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Logins posted for other request codes are ignored here; the commit button sends this
        // code, so the order goes on after the user logs in.
        if (bean.getReqCode() == LoginBean.LOGIN_FOR_COMMODITY_CONFIRM) {
            commit();
        }
    }

    @Override
    public void initView(View view) {
        xab.setTitle("确认订单");
        xab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the draggable view; it stays in the layout.
                dragview.setVisibility(View.GONE);
            }
        });
        // Prefills the mobile only for a logged-in user; the field stays editable, and commit
        // reads it again.
        if (LoginUtil.getInstance(getContext()).checkLogin()) {
            et_mobile.setText(LoginUtil.getInstance(getContext()).getMobile());
        }
        tv_commit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged out, the login screen comes first and onLoginEvent commits after it.
                LoginUtil.getInstance(getContext()).proceedOrLogin(ConfirmOrderFragment.this, "确认订单",
                        LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_COMMODITY_CONFIRM));
            }
        });
        // Hidden again by success or unsuccess, whichever one the presenter calls back.
        showProgressDialog();
        presenter.getCommodityDetail(liveId, serialId, dealerId);
    }

    private void commit() {
        // The checks run in order and stop at the first failure with a toast: no detail loaded,
        // empty name, mobile not exactly 11 characters after trim, agreement box unchecked. E.g.
        // "1380013800" has 10 characters and is rejected.
        String user = et_user.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        if (Judge.isEmpty(mBean)) {
            XToast.error("数据错误");
        } else if (Judge.isEmpty(user)) {
            XToast.error("请输入姓名");
        } else if (mobile.length() != 11) {
            XToast.error("请输入正确的手机号");
        } else if (!cb_agree.isChecked()) {
            XToast.error("请同意购车协议");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // The token is read at send time, so it reflects a login that the commit button has
            // just triggered.
            map.put("token", LoginUtil.getInstance(getContext()).getToken());
            map.put("liveId", liveId);
            map.put("serialId", serialId);
            map.put("dealerId", dealerId);
            map.put("carId", mBean.getCarId());
            map.put("buyer", user);
            map.put("mobile", mobile);
            map.put("intentPrice", mBean.getIntentPrice());
            // from, as given to open, is sent as the order platform.
            map.put("orderPlatform", from);
            // Hidden again by commit_order_success or commit_order_unSuccess.
            showProgressDialog();
            presenter.commitOrder(map);
        }
    }

    @Override
    public void success(CommodityBean commodityBean) {
        hideProgressDialog();
        // Stored before the views are filled, so commit can use it as soon as the user taps.
        mBean = commodityBean;
        tv_car_name.setText(commodityBean.getCarName());
        // Prices are shown as received with a 万 suffix, e.g. 12.98 becomes "12.98万"; the intent
        // price gets a ¥ prefix in both of its fields.
        tv_referPrice.setText(commodityBean.getReferPrice() + "万");
        tv_nudePrice.setText(commodityBean.getNudePrice() + "万");
        tv_refre_price1.setText("¥" + commodityBean.getIntentPrice());
        tv_refre_price2.setText("¥" + commodityBean.getIntentPrice());
        tv_car_color.setText(commodityBean.getCarColor());
        tv_dealerName.setText(commodityBean.getDealerName());
        tv_dealerAddress.setText(commodityBean.getDealerAddress());
        tv_name.setText(commodityBean.getUserName());
        tv_serve_count.setText("服务" + commodityBean.getServiceCount() + "人");
        tv_work_year.setText("从业" + commodityBean.getWorkYear() + "年");
        tv_remark_business.setText(commodityBean.getRemark());
        // The avatar loads only when a head image is given, cropped to a circle; otherwise the
        // layout's image stays.
        if (!Judge.isEmpty(commodityBean.getUserHeadImg())) {
            XImage.getInstance().load(iv_avatar, commodityBean.getUserHeadImg(), new GlideCircleTransform(getContext()));
        }
    }

    @Override
    public void unsuccess(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void commit_order_success(OrderDetail orderDetail) {
        hideProgressDialog();
        // Passes the server's order id, intent price and order number, plus the car name and the
        // mobile as typed now; onActivityResult closes this screen when the payment screen answers
        // 135/135.
        OrderPayFragment.openForResult(this, orderDetail.getId(), orderDetail.getIntentPrice(), orderDetail.getOrderNum(),
                mBean.getCarName(), et_mobile.getText().toString().trim());
    }

    @Override
    public void commit_order_unSuccess(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 135; any other reply, e.g. a cancelled result after back is pressed
        // on the payment screen, leaves the order form open.
        if (requestCode == 135 && resultCode == 135) {
            finish();
        }
    }
}
