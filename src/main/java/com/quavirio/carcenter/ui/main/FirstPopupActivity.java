/*
 * Shows a dialog-style popup with an image and an optional title taken from intent extras. Tapping
 * the image routes to the given URL as a web page, and tapping the close icon records an event and
 * finishes. Views are bound with ButterKnife in onCreate and unbound in onDestroy.
 */
package com.quavirio.carcenter.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseDialogActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.youth.xframe.utils.imageload.XImage;

public class FirstPopupActivity extends BaseDialogActivity {

    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String pic;
    private String url;
    private String title;

    private Unbinder mUnbinder;

    /**
     * Without a title extra the title reads as null, so the title view is hidden.
     */
    public static void lauch(Context context, String pic, String url) {
        Intent intent = new Intent(context, FirstPopupActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pic", pic);
        context.startActivity(intent);
    }

    public static void lauch(Context context, String pic, String url, String title) {
        Intent intent = new Intent(context, FirstPopupActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pic", pic);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_popup);
        mUnbinder = ButterKnife.bind(this);
        pic = getIntent().getStringExtra("pic");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Touching outside the popup does not close it.
        setFinishOnTouchOutside(false);
        // The placeholder drawable shows until the image loads or if it fails.
        XImage.getInstance().load(mIv, pic, R.drawable.zhanwei_full);
        if (!Judge.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv:
                XEvent.onEvent(getContext(), "ZiDingYiTanKuang_Clicked");
                // Routing does not finish the popup, so it stays open behind the opened page.
                WebBean mWebBean = WebBean.getWebPage(url);
                RouteManager.getInstance(this).route(mWebBean);
                break;
            case R.id.iv_close:
                XEvent.onEvent(getContext(), "ZiDingYiTanKuang_CloseButton_Clicked");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
