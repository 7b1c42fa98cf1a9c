/*
 * Shows the user's feedback history and lets them send either a text message or one picked image
 * as feedback. initView wires the action bar, the history list and the photo and send buttons,
 * then loads the history through the presenter. A picked image comes back through
 * onActivityResult, is stored in myPostSelectList and sent at once with send(true). The send
 * button calls send(false) for the typed text. Both kinds build the same device and network
 * request map before going to the presenter. Presenter callbacks then show a toast and reload the
 * list.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.FeedBackMessage;
import com.quavirio.carcenter.presenter.FeedBackPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.FeedBackHistoryAdapter;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.GetPhotoDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc:意见反馈
 */

public class FeedBackHistoryFragment extends BaseFragment<FeedBackPresenter> implements FeedBackPresenter.Inter, FeedBackHistoryAdapter.onItemClickListener {

    @BindView(R.id.action_bar)
    XActionBar mXab;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    private FeedBackHistoryAdapter mAdapter;
    /**
     * Holds the last non-empty history list; it is created in onPre, so the list callbacks rely on
     * onPre having run first, and each successful load replaces its contents.
     */
    private List<FeedBackMessage> feedBackMessages;

    /**
     * Shows this fragment inside the shared container activity; no arguments bundle is passed.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, FeedBackHistoryFragment.class.getName(), null, 0);
    }

    /**
     * Passing this hands the presenter the Inter callbacks, so submit and list results arrive back
     * in this fragment.
     */
    @Override
    public FeedBackPresenter getPresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_history;
    }

    @Override
    public void initView(View view) {
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXab.setTitle("反馈记录");
        dialog = new GetPhotoDialog(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_history.setLayoutManager(manager);
        mAdapter = new FeedBackHistoryAdapter(getContext());
        rv_history.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Picking a photo needs both storage-read and camera permission. If granted, a
        // single-image selector is started from this fragment so its result returns to
        // onActivityResult. If denied, only the tips dialog is shown and nothing is picked.
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(FeedBackHistoryFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
            }
        });
        // History is loaded once when the view is built; after that it reloads only after a
        // successful submit.
        presenter.getFeedBackListInfo();
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a text submission whose content is taken from the edit box.
                send(false);
            }
        });

    }

    @Override
    protected void onPre() {
        feedBackMessages = new ArrayList<>();
    }

    private GetPhotoDialog dialog;

    /**
     * The selector result is handled only when requestCode and resultCode both equal 13579; any
     * other pair is ignored. With data, the chosen paths replace the previous selection and are
     * submitted immediately. Without data, the selection is only cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13579) {
            switch (requestCode) {
                case 13579:
                    if (data != null) {
                        ArrayList<String> urls = data.getStringArrayListExtra("select_result");
                        myPostSelectList.clear();
                        myPostSelectList.addAll(urls);
                        send(true);
                    } else {
                        myPostSelectList.clear();
                    }
                    break;
            }
        }
    }

    /**
     * Paths from the latest image selection; send(true) uploads only the first entry.
     */
    public ArrayList<String> myPostSelectList = new ArrayList<>();

    /**
     * Builds one request map for both kinds of feedback. For text it requires non-empty content of
     * at most 1000 characters and calls submitFeedBackInfo. For an image it adds no content field
     * and calls getImageUrl with the map and the first path. An empty selection sends nothing, and
     * a failed network check stops before the map is built.
     */
    private void send(boolean isPic) {
        if (!NetUtil.checkNet()) {
            XToast.warning("提交失败");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String deviceId = DeviceInfoUtil.getDeviceId();
        boolean wifiConnected = NetUtil.isWifiConnected(getContext());
        String network;
        // Any connection that is not Wi-Fi is reported as "4g".
        if (wifiConnected) {
            network = "wifi";
        } else {
            network = "4g";
        }
        if (!isPic) {
            String content = edit.getText().toString();
            if (Judge.isEmpty(content)) {
                XToast.warning("请输入问题");
                return;
            } else if (content.length() > 1000) {
                XToast.warning("最多不得超过1000字");
                return;
            }
            map.put("content", content);

        }
        // The device, channel, city and OS fields are added on every submission, along with the
        // fixed platform value 21 and the method name.
        map.put("deviceId", deviceId);
        map.put("platform", 21);
        map.put("channel", DeviceInfoUtil.getChannel(getContext()));
        map.put("cityId", getCity().getCityId());
        map.put("network", network);
        map.put("method", "comment.addFeedback");
        map.put("os", "Android");
        map.put("osVersion", DeviceInfoUtil.getAndroidSystemVersion());
        map.put("operator", DeviceInfoUtil.getProvidersName());
        map.put("resolution", DeviceInfoUtil.getRealSize());
        map.put("isJailbreak", DeviceInfoUtil.isRootSystem());
        map.put("deviceModel", DeviceInfoUtil.getDeviceFacture() + "-" + DeviceInfoUtil.getDeviceModel());
        // The token is added only for a logged-in user, so feedback from an anonymous user is
        // still sent without it.
        if (LoginUtil.getInstance(getContext()).checkLogin()) {
            map.put("token", LoginUtil.getInstance(getContext()).getToken());
        }
        if (isPic && myPostSelectList.size() > 0) {
            presenter.getImageUrl(map, myPostSelectList.get(0));
        } else if (!isPic) {
            presenter.submitFeedBackInfo(map);
        }
    }

    /**
     * Clears the input and reloads the full history so the new message shows up in the list.
     */
    @Override
    public void feedBackSuccess(String entity) {
        XToast.success("提交成功！");
        edit.setText("");
        presenter.getFeedBackListInfo();

    }

    @Override
    public void feedBackFailed(String errorEntity) {
        XToast.error(errorEntity);

    }

    /**
     * When Judge.isEmpty reports the result empty, the list on screen is left as it is. Otherwise
     * the stored list is replaced, handed to the adapter, and scrolled to the last item; for
     * example, 5 items scroll to position 4.
     */
    @Override
    public void feedBackListSuccess(List<FeedBackMessage> info) {
        if (!Judge.isEmpty(info)) {
            feedBackMessages.clear();
            feedBackMessages.addAll(info);
            mAdapter.addData(true, feedBackMessages);
            rv_history.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void feedBackListFailed(String error) {
    }


    /**
     * Only image messages react to a tap: their content is used as the single image of a viewer
     * opened at index 0. Taps on text messages do nothing.
     */
    @Override
    public void onItemClick(View view, FeedBackMessage message, int postion) {
        if (message.isIsPic()) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(message.getContent());
            ImagePagerActivity.startActivity(getContext(), imgs, 0);
        }
    }

    /**
     * Paired with onPause so XEvent can record when this page is visible; onPause passes "87" and
     * two empty strings.
     */
    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("87", "", "");
    }
}
