/*
 * Screen where a user types feedback text, optionally enters contact info and attaches one picked
 * image, then submits it through FeedBackPresenter. onPre creates the presenter and the list of
 * selected image paths that onClick and onActivityResult share. On submit, onClick builds a map of
 * the text plus device, network, city and login data. It then either hands the map and the first
 * image path to getImageUrl, or calls submitFeedBackInfo directly. The submit button stays
 * unclickable while a request is pending, and only feedBackFailed makes it clickable again.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.FeedBackMessage;
import com.quavirio.carcenter.presenter.FeedBackPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view. feedBackSuccess and feedBackFailed report the submit result, while
 * the two list callbacks are left empty here.
 */
public class FeedBackFragment extends BaseFragment<FeedBackPresenter> implements FeedBackPresenter.Inter {
    private static final String TAG = "FeedBackFragment";
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.del)
    ImageView mDel;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.iv_add_img)
    ImageView mIvAddImg;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv_dot)
    TextView mTvDot;
    private BadgeView mBadgeView;

    /**
     * Opens this fragment inside XFragmentContainerActivity by its class name, passing null and 0
     * for the remaining arguments.
     */
    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, FeedBackFragment.class.getName(), null, 0);
    }

    private FeedBackPresenter mFeedBackPresenter;
    /**
     * Paths of images chosen in the picker. Only the first path is used, both for the preview and
     * for the upload. The list is replaced whole on each pick and emptied by the delete button.
     */
    private List<String> myPostSelectList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_back;
    }

    @Override
    public void initView(View contentView) {
        mXab.setTitle("用户反馈");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("反馈记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackHistoryFragment.open(FeedBackFragment.this);
            }
        });

        // The dot badge is attached to mTvDot but starts hidden.
        mBadgeView = BadgeFactory.createDot(getContext()).bind(mTvDot);
        mBadgeView.setVisibility(View.GONE);

        // Length filters stop input beyond 50 characters for contact info and 1000 for feedback
        // text, matching the counter in onEtTextChange and the check in onClick.
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
    }

    @Override
    protected void onPre() {
        mFeedBackPresenter = new FeedBackPresenter(this);
        myPostSelectList = new ArrayList<>();
    }


    @OnClick({R.id.iv_add_img, R.id.del, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img:
                // Both storage-read and camera permissions must be granted before the single-image
                // picker starts, and its result comes back through onActivityResult. If permission
                // is denied, a tips dialog is shown instead.
                XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(FeedBackFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });

                break;
            // Delete hides itself, restores the placeholder image and empties the selection, so
            // the next submit sends text only.
            case R.id.del:
                mDel.setVisibility(View.GONE);
                mIvAddImg.setImageResource(R.drawable.selecter_select_img_ico);
                myPostSelectList.clear();
                break;
            case R.id.btn_submit:
                // Without a network nothing is built or sent; a toast reports it instead.
                if (NetUtil.checkNet()) {
                    HashMap<String, Object> map = new HashMap<>();

                    String content = mEditText.getText().toString();
                    if (!Judge.isEmpty(content)) {
                        // Second guard on the 1000-character limit set by the filter in initView.
                        // Returning here leaves the submit button clickable.
                        if (content.length() > 1000) {
                            XToast.normal("最多不得超过1000字");
                            return;
                        }
                        // joinInfo is added only when the contact field is non-empty, so otherwise
                        // the key is absent rather than blank.
                        if (!Judge.isEmpty(mEtPhone.getText().toString())) {
                            String joinInfo = mEtPhone.getText().toString();
                            map.put("joinInfo", joinInfo);
                        }
                        String imei = DeviceInfoUtil.getDeviceId();
                        boolean wifi = NetUtil.isWifiConnected(getContext());

                        // Any connection that is not Wi-Fi is reported as "4g".
                        String net = wifi ? "wifi" : "4g";

                        map.put("deviceId", imei);
                        map.put("platform", 21);
                        map.put("content", content);
                        map.put("channel", "c4");
                        map.put("cityId", getCity().getCityId());
                        map.put("network", net);
                        map.put("method", "comment.addFeedback");
                        map.put("os", "Android");
                        map.put("osVersion", DeviceInfoUtil.getAndroidSystemVersion());
                        map.put("operator", DeviceInfoUtil.getProvidersName());
                        // Height comes first, then width. For example, a 1080 by 1920 portrait
                        // screen gives "1920*1080".
                        map.put("resolution", DeviceInfoUtil.getScreenHeight(AutoApplication.getContext()) + "*" + DeviceInfoUtil.getScreenWidth(AutoApplication.getContext()));
                        map.put("isJailbreak", DeviceInfoUtil.isRootSystem());
                        map.put("deviceModel", DeviceInfoUtil.getDeviceFacture() + "-" + DeviceInfoUtil.getDeviceModel());
                        // token is sent only for a logged-in user; otherwise the key is omitted.
                        if (LoginUtil.getInstance(getContext()).checkLogin()) {
                            map.put("token", LoginUtil.getInstance(getContext()).getToken());
                        }
                        // With an image selected, getImageUrl receives the map and the first path;
                        // any further paths are not sent.
                        if (myPostSelectList.size() > 0) {
                            mFeedBackPresenter.getImageUrl(map, myPostSelectList.get(0));
                        } else {
                            mFeedBackPresenter.submitFeedBackInfo(map);
                        }
                        // Made unclickable once the request starts, to block duplicate submits.
                        // The validation failures above return or branch away before reaching this
                        // line, so they leave the button usable.
                        mBtnSubmit.setClickable(false);
                    } else {
                        XToast.normal("请输入问题");
                    }
                } else {
                    XToast.normal(getString(R.string.xloading_no_network_text));
                }

                break;
        }

    }

    @OnTextChanged(R.id.editText)
    void onEtTextChange(CharSequence charSequence, int start, int before, int count) {
        // Counter text is length/1000. It turns red at 1000, the filter's ceiling, and grey below
        // that; for example, 999 characters shows "999/1000" in grey.
        int length = charSequence.toString().length();
        if (length >= 1000) {
            mTvCount.setTextColor(Color.parseColor("#EA0000"));
        } else {
            mTvCount.setTextColor(Color.parseColor("#848484"));
        }
        mTvCount.setText(length + "/1000");
    }

    @Override
    public void feedBackSuccess(String info) {
        XToast.normal("提交成功");
        finish();
    }

    @Override
    public void feedBackFailed(String error) {
        XToast.normal("提交失败");
        // Making the button clickable again lets the user retry with the same text and image.
        mBtnSubmit.setClickable(true);

    }

    @Override
    public void feedBackListSuccess(List<FeedBackMessage> info) {

    }

    @Override
    public void feedBackListFailed(String error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics hooks: XEvent is told when the fragment resumes and pauses. The pause call
        // passes "86" and two empty strings.
        XEvent.getInstance().onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("86", "", "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // image picker result
        if (resultCode == 13579 && requestCode == 13579) {
            // Only a result whose request and result codes both equal 13579 reaches here. A null
            // Intent just clears the selection.
            if (data != null) {
                // The picker's paths replace the old selection. The first path is loaded into the
                // add-image view, and the delete button is revealed.
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                myPostSelectList.clear();
                myPostSelectList.addAll(paths);
                XImage.getInstance().load(mIvAddImg, myPostSelectList.get(0));
                mDel.setVisibility(View.VISIBLE);
            } else {
                myPostSelectList.clear();
            }
        }
    }
}
