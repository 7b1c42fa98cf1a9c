/*
 * Shows a full-screen, swipeable viewer for a list of image URLs that belong to a quoted-price
 * answer, with a top bar and a bottom action bar. lauch packs the arguments into extras, onPre
 * copies them into fields and creates the UserPresenter, initView binds views and picks the bottom
 * bar state, and bindListener wires the buttons. It uses views that initView looks up, so it must
 * run after initView. The accept and call buttons go through UserPresenter, and its results return
 * to onUserSuccess. That method either switches to the call row and posts an AgreeStateBean on
 * EventBus, or dials the returned number. Sharing loads the first image, stacks a QR drawable
 * under it, writes the result to a file and passes it to ShareUtil, and the outcome is toasted
 * through the PlatformActionListener callbacks.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.BaseApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.net.presenter.UserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.event.AgreeStateBean;
import com.quavirio.carcenter.view.answers.view.PictureBrowsDetailView;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.BitmapUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UserPresenter.UserReponse to receive network results and PlatformActionListener to
 * receive share outcomes. The tracing annotation and TraceFieldInterface go with the trace-engine
 * calls in the click handlers and lifecycle overrides.
 */
@NBSInstrumented
public class BigPicturePriceActivity extends XBaseActivity implements PlatformActionListener, UserPresenter.UserReponse, TraceFieldInterface {

    /**
     * Trace field required by TraceFieldInterface; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Image URLs shown by the viewer. After onPre it is never null, though it may be empty. The
     * download handler and shareClick index into it, so they assume it has at least one entry.
     */
    private ArrayList<String> list;
    private String shareurl;
    /**
     * Compared in initView with the logged-in uid; the bottom bar stays visible only when the two
     * are equal.
     */
    private int inquiry_uid;
    private int answer_id;
    /**
     * Drives the bottom bar: 1 shows the call row, and any other value shows the accept button
     * (see setLayoutVisible). onUserSuccess sets it to 1 after a successful agree request.
     */
    private int agree;
    /**
     * Start page handed to the viewer, and echoed back in AgreeStateBean so a listener can find
     * the matching item.
     */
    private int position;
    /**
     * Read with getSerializableExtra, so it may be null; the display code in initView and
     * onUserSuccess checks for that before use.
     */
    private User userbean;
    /**
     * Not used here except to be echoed back in AgreeStateBean next to position.
     */
    private int position_comment;

    /**
     * Extras are keyed by the same strings onPre reads, so a key renamed here must also be renamed
     * there. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen. The User is put
     * as a Serializable extra, which onPre casts back.
     */
    public static void lauch(Context context, ArrayList<String> list, String shareurl, String from, int answer_id, int agree, int position, User userbean, int inquiry_uid, int position_comment) {
        Intent intent = new Intent(context, BigPicturePriceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("list", list);
        intent.putExtra("shareurl", shareurl);
        intent.putExtra("from", from);
        intent.putExtra("answer_id", answer_id);
        intent.putExtra("agree", agree);
        intent.putExtra("position", position);
        intent.putExtra("userbean", userbean);
        intent.putExtra("inquiry_uid", inquiry_uid);
        intent.putExtra("position_comment", position_comment);
        context.startActivity(intent);
    }

    private PictureBrowsDetailView pb;
    private RelativeLayout top_layout;
    private LinearLayout ll_bottom;
    /**
     * True while the top bar's slide animation runs. Taps on the picture are ignored until it
     * clears.
     */
    private boolean isLoadAnimation = false;
    /**
     * True while both bars are showing. It flips only when the top bar's animation ends, not when
     * the tap happens.
     */
    private boolean isOpen = true;
    private RelativeLayout vertical_bottom;
    private RelativeLayout rl_call;
    private ImageView btn_back;
    private TextView tv_name;
    private XImageView iv_avatar;
    private XImageView type;
    private ImageView iv_call;
    private ImageView down_price;
    private ImageView share_big_picture;
    /**
     * Created in initView. The share button only shows it, and each platform callback routes to
     * shareClick.
     */
    private ShareDialog shareDialog;

    @Override
    public void onPre() {
        super.onPre();
        list = new ArrayList<>();
        if (getIntent().getStringArrayListExtra("list") != null) {
            list.addAll(getIntent().getStringArrayListExtra("list"));
        }
        shareurl = getIntent().getStringExtra("shareurl");
        inquiry_uid = getIntent().getIntExtra("inquiry_uid", 0);
        answer_id = getIntent().getIntExtra("answer_id", 0);
        agree = getIntent().getIntExtra("agree", 0);
        position = getIntent().getIntExtra("position", 0);
        position_comment = getIntent().getIntExtra("position_comment", 0);
        userbean = (User) getIntent().getSerializableExtra("userbean");
        // Passing this as the listener routes every presenter result to onUserSuccess or
        // onUserFailure.
        userPresenter = new UserPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_big_picture_price;
    }

    @Override
    public void bindListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        vertical_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "QA_QuotedPrice_ImagePage_Acceptedbutton_Clicked");
                // The result arrives in the onUserSuccess branch that sets agree to 1 and swaps
                // the bottom bar.
                userPresenter.agree(answer_id);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        down_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only checks the storage permissions. The request is made once in initView, so if
                // the user denied it there, this branch just shows a toast.
                if (PermissionUtils.checkPermission(BigPicturePriceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.checkPermission(BigPicturePriceActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(BigPicturePriceActivity.this, "保存中,请稍后", Toast.LENGTH_SHORT).show();
                    // Saves the picture of the page on screen. The load is asynchronous, so the
                    // "saving" toast appears before the result.
                    ImageLoader.getInstance().loadImage(list.get(((ViewPager) pb.findViewById(R.id.viewPager)).getCurrentItem()), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // Uses the application context instead of the activity, so the toast
                            // does not depend on this screen still being open when the async
                            // callback fires.
                            Toast.makeText(BaseApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Writing the file is left to ImageUtils.saveImage; this listener
                            // shows no success toast of its own.
                            ImageUtils.saveImage(bitmap, BaseApplication.getInstance());

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            Toast.makeText(BaseApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    Toast.makeText(BigPicturePriceActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 处理拨打电话
                userPresenter.getPhoneNumber(userbean.getUid());
                XEvent.onEvent(getContext(), "QA_QuotedPrice_ImagePage_PhoneButton_Clicked");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        share_big_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                shareDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Each tap toggles both bars. When open, the bottom bar slides down and the top bar slides
        // up and is set to GONE. When closed, both slide back and the top bar is made VISIBLE
        // again.
        pb.setClickListener(new View.OnClickListener() {//点击大图后所呼出的加载动画
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Dropping taps mid-animation stops two toggles from overlapping. The early return
                // still calls onClickEventExit so the trace enter and exit stay paired.
                if (isLoadAnimation) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (isOpen) {
                    // Runs before the animation starts so the correct child (call row or accept
                    // button) is already visible inside the bar that is moving.
                    setLayoutVisible();
                    ll_bottom.clearAnimation();
                    Animation downAnimation = AnimationUtils.loadAnimation(BigPicturePriceActivity.this, R.anim.translate_bottom_top_to_bottom);
                    // Without fill-after, the bottom bar would jump back to its start position
                    // when the slide ends, because the bottom bar is never set to GONE.
                    downAnimation.setFillAfter(true);//表示动画在结束后停留在结束的地方
                    ll_bottom.startAnimation(downAnimation);
                    downAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setLayoutVisible();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    top_layout.clearAnimation();
                    final Animation upAnimation = AnimationUtils.loadAnimation(BigPicturePriceActivity.this, R.anim.translate_top_bottom_to_top);
                    top_layout.startAnimation(upAnimation);
                    upAnimation.setFillAfter(true);//表示动画在结束后停留在结束的地方
                    upAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Only the top bar's listeners set and clear the lock and flip isOpen.
                            // The bottom bar's animation is assumed to finish within the same
                            // time.
                            isLoadAnimation = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            top_layout.setVisibility(View.GONE);
                            // Example: isOpen is true, a tap hides the bars, and at the end of the
                            // animation isOpen becomes false, so the next tap takes the else
                            // branch and shows them again.
                            isOpen = !isOpen;
                            isLoadAnimation = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    // Same steps in reverse: the bottom bar slides up into view, and the top bar
                    // slides down and is made visible when its animation ends.
                    setLayoutVisible();
                    ll_bottom.clearAnimation();
                    final Animation upAnimation = AnimationUtils.loadAnimation(BigPicturePriceActivity.this, R.anim.translate_bottom_bottom_to_top);
                    upAnimation.setFillAfter(true);//表示动画在结束后停留在结束的地方
                    ll_bottom.startAnimation(upAnimation);
                    upAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setLayoutVisible();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    top_layout.clearAnimation();
                    Animation downAnimation = AnimationUtils.loadAnimation(BigPicturePriceActivity.this, R.anim.translate_top_top_to_bottom);
                    downAnimation.setFillAfter(true);//表示动画在结束后停留在结束的地方
                    top_layout.startAnimation(downAnimation);
                    downAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isLoadAnimation = true;
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The lock is cleared before the visibility change here, while the
                            // hide path clears it after; both run in the same end callback, so no
                            // tap can slip in between.
                            isLoadAnimation = false;
                            top_layout.setVisibility(View.VISIBLE);
                            isOpen = !isOpen;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Example: agree 1 shows rl_call and hides vertical_bottom; agree 0 (or any other value) does
     * the reverse. onAnimationEnd calls it again to reapply the same choice.
     */
    private void setLayoutVisible() {//根据不同逻辑设置底部显示问题
        if (agree == 1) {
            rl_call.setVisibility(View.VISIBLE);
            vertical_bottom.setVisibility(View.GONE);
        } else {
            rl_call.setVisibility(View.GONE);
            vertical_bottom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Logs a view event once per initView call, before any view work.
        XEvent.onEvent(getContext(),"QA_QuotedPrice_ImagePage_Viewed");
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        rl_call = findViewById(R.id.rl_call);
        ll_bottom = findViewById(R.id.ll_bottom);
        vertical_bottom = findViewById(R.id.vertical_bottom);
        top_layout = findViewById(R.id.top_layout);
        btn_back = findViewById(R.id.btn_back);
        down_price = findViewById(R.id.down_price);
        share_big_picture = findViewById(R.id.share_big_picture);
        tv_name = findViewById(R.id.tv_name);
        iv_avatar = findViewById(R.id.iv_avatar);
        type = findViewById(R.id.type);
        iv_call = findViewById(R.id.iv_call);
        pb = (PictureBrowsDetailView) findViewById(R.id.pb);
        pb.setShowBottom(false);
        // The last three arguments are passed as null.
        pb.setList(list, position, true, null, null, null);
        // The bottom bar is only for the user who asked the question. For anyone else ll_bottom is
        // GONE, and it stays GONE through the tap animations, because they never change its
        // visibility.
        int uid = LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        if (uid != inquiry_uid){
            ll_bottom.setVisibility(View.GONE);
        }else {
            // Tests agree == 0, while setLayoutVisible tests agree == 1, so the two agree only
            // when agree is 0 or 1.
            if (agree == 0) {
                vertical_bottom.setVisibility(View.VISIBLE);
                rl_call.setVisibility(View.GONE);
            } else {
                vertical_bottom.setVisibility(View.GONE);
                rl_call.setVisibility(View.VISIBLE);
                if (userbean != null) {
                    tv_name.setText(userbean.getName());
                    if (!TextUtils.isEmpty(userbean.getAvatar())) {
                        ImageUtils.loadNetCircleImage(this, userbean.getAvatar(), iv_avatar);
                    } else {
                        ImageUtils.loadNetCircleImage(this, "", iv_avatar);
                    }
                    // The official flag overrides the type badge. Types 1, 2 and 3 each pick an
                    // icon, and type 0 or any other value hides the badge.
                    if (userbean.getIs_official() == 1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_guanfang_small_dl);
                    } else {
                        if (userbean.getType() == 0) {
                            type.setVisibility(View.GONE);
                        } else if (userbean.getType() == 1) {
                            type.setVisibility(View.VISIBLE);
                            type.setImageResource(R.mipmap.img_biaobing_dl);
                        } else if (userbean.getType() == 2) {
                            type.setVisibility(View.VISIBLE);
                            type.setImageResource(R.mipmap.img_zhuanjia_dl);
                        } else if (userbean.getType() == 3) {
                            type.setVisibility(View.VISIBLE);
                            type.setImageResource(R.drawable.img_jingjiren_small_dl);
                        } else {
                            type.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // This local list shadows the field of the same name and only gathers the permissions
        // still missing. Example: if only CALL_PHONE is granted, the request asks for the two
        // storage permissions.
        ArrayList<String> list = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!PermissionUtils.checkPermission(this, Manifest.permission.CALL_PHONE)) {
            list.add(Manifest.permission.CALL_PHONE);
        }
        // The request is skipped when nothing is missing. Request code 300 must match the
        // annotated failure and call handlers below.
        if (list.size() > 0)
            permissionReq(300, list.toArray(new String[list.size()]));
        // The five platform callbacks all forward their type unchanged to shareClick, and
        // onAnswerClick does nothing. Each type value is passed straight on to
        // ShareUtil.setPlatform.
        shareDialog = new ShareDialog(getContext(), new ShareDialog.SharePopListener() {
            @Override
            public void onWechatClick(int type) {
                shareClick(type);
            }

            @Override
            public void onQuanClick(int type) {
                shareClick(type);
            }

            @Override
            public void onQQClick(int type) {
                shareClick(type);
            }

            @Override
            public void onWeiboClick(int type) {
                shareClick(type);
            }

            @Override
            public void onQzoneClick(int type) {
                shareClick(type);
            }

            @Override
            public void onAnswerClick(int type) {

            }
        }, false);
    }

    /**
     * Always shares list.get(0), whatever page is on screen, while the download button uses the
     * current ViewPager page. The whole share runs inside the image loader callback, so nothing
     * happens until the first image loads.
     */
    private void shareClick(final int type) {
        ImageLoader.getInstance().loadImage(list.get(0), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            // A failed or cancelled load ends the share silently: no toast and no dialog feedback.
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Bitmap qrCodeBitmap = NBSBitmapFactoryInstrumentation.decodeResource(BigPicturePriceActivity.this.getContext().getResources(), R.drawable.img_erweima);
                // Merges the loaded image and the QR drawable top-to-bottom into a new bitmap, and
                // saves that bitmap as the file that gets shared.
                Bitmap mergedBitmap = BitmapUtil.mergeBitmap_TB(bitmap, qrCodeBitmap, true);
                File file = BitmapUtil.saveFile(mergedBitmap);
                // Both bitmaps are released only after saveFile has written them, because only the
                // file path is handed to ShareUtil.
                BitmapUtil.releaseBitMap(qrCodeBitmap);
                BitmapUtil.releaseBitMap(mergedBitmap);
                // Only type 5 attaches text. The text is built only when the user's name and
                // shareurl are both non-empty, and otherwise an empty string is sent with the
                // image.
                if (type == 5) {
                    String shareText = "";
                    if (userbean != null && !Judge.isEmpty(userbean.getName()) && !Judge.isEmpty(shareurl)) {
                        shareText = "分享" + userbean.getName() + "在@示例应用 的问答里的图片。查看原文" + shareurl;
                    }
                    ShareUtil.create().setPlatform(type).setText(shareText).setImage(file.getAbsolutePath()).setCallBack(BigPicturePriceActivity.this).share();
                } else {
                    // Other platforms share the image alone with setWechatPic. In both branches,
                    // results come back through onComplete, onError or onCancel on this activity.
                    ShareUtil.create().setPlatform(type).setImage(file.getAbsolutePath()).setWechatPic().setCallBack(BigPicturePriceActivity.this).share();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        Toast.makeText(BigPicturePriceActivity.this, "权限获取失败", Toast.LENGTH_SHORT).show();
    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {

    }

    private UserPresenter userPresenter;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.ShowToast("取消分享");
    }

    @Override
    public void onUserSuccess(XNetEntity entity) {
        if (entity.getApi() == 95) {
            //接收点击事件成功回来后调的电话功能
            agree = 1;
            vertical_bottom.setVisibility(View.GONE);
            rl_call.setVisibility(View.VISIBLE);
            AgreeStateBean agreeStateBean = new AgreeStateBean(AgreeStateBean.TAG, agree, position, position_comment);
            EventBus.getDefault().post(agreeStateBean);
            // Repeats the user-info display from initView, because the call row may be shown for
            // the first time here.
            if (userbean != null) {
                tv_name.setText(userbean.getName());
                if (!TextUtils.isEmpty(userbean.getAvatar())) {
                    ImageUtils.loadNetCircleImage(this, userbean.getAvatar(), iv_avatar);
                } else {

                    ImageUtils.loadNetCircleImage(this, "", iv_avatar);
                }
                if (userbean.getIs_official() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                } else {
                    if (userbean.getType() == 0) {
                        type.setVisibility(View.GONE);
                    } else if (userbean.getType() == 1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.mipmap.img_biaobing_dl);
                    } else if (userbean.getType() == 2) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.mipmap.img_zhuanjia_dl);
                    } else if (userbean.getType() == 3) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_jingjiren_small_dl);
                    } else {
                        type.setVisibility(View.GONE);
                    }
                }
            }

        } else if (entity.getApi() == 96) {
            // A null payload does nothing. Otherwise it becomes a tel: URI for ACTION_CALL, which
            // dials directly and so needs CALL_PHONE; that permission is checked just before
            // starting the call.
            if (entity.getData()!=null){
                String data=entity.getData();
                String call_data = "tel:" + data;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse(call_data));
                if (PermissionUtils.checkPermission(BigPicturePriceActivity.this, Manifest.permission.CALL_PHONE)) {
                    startActivity(intent);
                } else {
                    Toast.makeText(BigPicturePriceActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onUserFailure(ErrorEntity errorEntity) {
        // Shows the failure message from the server for any presenter call, whether agree or phone
        // lookup.
        ToastUtil.ShowToast(errorEntity.getMsg());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so XEvent sees each time the screen becomes visible
        // or hidden.
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("20","","");
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace hooks run before the super call in each of these lifecycle overrides, so each
        // event is recorded before the base class handles it.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports activity start and stop by class name, so the tracing monitor can tell when the
        // app moves to or from the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
