/*
 * A full-screen image viewer for the pictures attached to a price inquiry. Its only entry point is
 * the static lauch, which packs the arguments into the intent. onPre copies those extras into
 * fields, and initView then binds the views, passes the URL list to PictureBrowsView and chooses
 * which bottom bar is shown. That choice depends on whether the logged-in user is the asker and on
 * the agree flag. Tapping the picture slides the top and bottom bars out or back in, the download
 * button saves the current page after storage permission is granted, and onResume and onPause
 * forward to XEvent.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.GlideApp;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsView;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

/**
 * initView reads list, position, agree, inquiry_uid and userbean, so it depends on onPre having
 * filled them from the intent first.
 */
public class PictureBrowsInquiryActivity extends BaseActivity {
    private PictureBrowsView pb;
    private ArrayList<String> list;
    private ImageView btn_back;
    private ImageView down_price;
    private ShareDialog shareDialog;
    private String shareurl;
    /**
     * True while the top bar's slide animation runs, and while it is true, taps on the picture are
     * ignored. Only the top bar's listeners set and clear it, and the bottom bar's animation does
     * not affect it.
     */
    private boolean isLoadAnimation = false;
    /**
     * True while both bars are on screen. It flips only in the top bar's onAnimationEnd, so it
     * tracks where the top bar ended up.
     */
    private boolean isOpen = true;
    private RelativeLayout top_layout;
    private LinearLayout ll_bottom;
    private ImageView share_big_picture;
    private RelativeLayout vertical_bottom;//底部选择答案
    private RelativeLayout rl_call;//底部询价答主层
    private int answer_id;
    /**
     * Index of the page shown first. It comes from the "position" extra, which lauch fills from
     * position_answer_detail.
     */
    private int position;
    private int position_comment;
    private int inquiry_uid;//问题用户id
    /**
     * In initView, 0 shows the answer-choice bar and any other value shows the call bar, while
     * setLayoutVisible shows the call bar only for 1. With a value of 2, initView shows rl_call,
     * but setLayoutVisible shows vertical_bottom on the next tap.
     */
    private int agree; //是否已采纳
    private User userbean;
    private ImageView iv_avatar;
    private TextView tv_name;
    private ImageView type;
    private ImageView iv_call;


    /**
     * Each extra key written here must match the key read back in onPre. FLAG_ACTIVITY_NEW_TASK
     * lets a context that is not an Activity start the screen. The user object is read back with
     * getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void lauch(Context context, ArrayList<String> list, String shareurl, String from, int answer_id, int agree, int position_answer_detail, User userBean, int inquiry_uid, int position_comment) {
        Intent intent = new Intent(context, PictureBrowsInquiryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("list", list);
        intent.putExtra("shareurl", shareurl);
        intent.putExtra("from", from);
        intent.putExtra("answer_id", answer_id);
        intent.putExtra("agree", agree);
        intent.putExtra("position", position_answer_detail);
        intent.putExtra("userbean", userBean);
        intent.putExtra("inquiry_uid", inquiry_uid);
        intent.putExtra("position_comment", position_comment);
        context.startActivity(intent);
    }


    @Override
    public void onPre() {
        // The list is never null. If the "list" extra is missing it stays empty, and otherwise its
        // URLs are copied into a new list that this activity owns.
        list = new ArrayList<String>();
        if (getIntent().getStringArrayListExtra("list") != null)
            list.addAll(getIntent().getStringArrayListExtra("list"));
        shareurl = getIntent().getStringExtra("shareurl");
        // Missing int extras default to 0, so an absent inquiry_uid only matches a logged-in uid
        // of 0.
        inquiry_uid = getIntent().getIntExtra("inquiry_uid", 0);
        answer_id = getIntent().getIntExtra("answer_id", 0);
        agree = getIntent().getIntExtra("agree", 0);
        position = getIntent().getIntExtra("position", 0);
        position_comment = getIntent().getIntExtra("position_comment", 0);
        // This is null when the extra is absent, and initView checks for that before filling the
        // call bar.
        userbean = (User) getIntent().getSerializableExtra("userbean");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_picture_price;
    }

    @Override
    public void initView() {
        XEvent.onEvent(getContext(), "QA_QuotedPrice_ImagePage_Viewed");
        rl_call = (RelativeLayout) findViewById(R.id.rl_call);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        vertical_bottom = (RelativeLayout) findViewById(R.id.rl_vertical_bottom);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        down_price = (ImageView) findViewById(R.id.down_price);
        share_big_picture = (ImageView) findViewById(R.id.share_big_picture);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        type = (ImageView) findViewById(R.id.type);
        iv_call = (ImageView) findViewById(R.id.iv_call);

        pb = (PictureBrowsView) findViewById(R.id.pb);
        pb.setList(list, position, true);
        // If the logged-in uid equals inquiry_uid (for example 42 and 42), the viewer is the asker
        // and the bottom bar is set up. Any other uid hides the whole bottom container.
        int uid = LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        if (uid != inquiry_uid) {
            //不是提问者本人
            ll_bottom.setVisibility(View.GONE);
        } else {
            // A value of 0 means no answer has been adopted yet, so the answer-choice bar is shown
            // and the call bar is hidden.
            if (agree == 0) {
                vertical_bottom.setVisibility(View.VISIBLE);
                rl_call.setVisibility(View.GONE);
            } else {
                vertical_bottom.setVisibility(View.GONE);
                rl_call.setVisibility(View.VISIBLE);
                if (userbean != null) {
                    tv_name.setText(userbean.getName());
                    // The avatar is loaded only when a URL is present, so an empty one leaves the
                    // view unchanged.
                    if (!TextUtils.isEmpty(userbean.getAvatar())) {
                        XImage.getInstance().load(iv_avatar, userbean.getAvatar(), new GlideCircleTransform(getContext()));
                    }
                    // The official flag is checked before type, so it takes precedence. A user
                    // with is_official 1 and type 2 gets the official badge, and type 0 or any
                    // type outside 1 to 3 hides the badge.
                    if (userbean.getIs_official() == 1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_guanfang_small_dl);
                    } else if (userbean.getType() == 0) {
                        type.setVisibility(View.GONE);
                    } else if (userbean.getType() == 1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_biaobing_dl);
                    } else if (userbean.getType() == 2) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_zhuanjia_dl);
                    } else if (userbean.getType() == 3) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_jingjiren_small_dl);
                    } else {
                        type.setVisibility(View.GONE);
                    }
                }
            }
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vertical_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "QA_QuotedPrice_ImagePage_Acceptedbutton_Clicked");

            }
        });

        down_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(PictureBrowsInquiryActivity.this, "SubBrandPage_Image_DownloadButton_Clicked");
                // The request asks for read and write external storage together under request code
                // 100, and only the granted callback goes on to save.
                XPermission.requestPermissions(getContext(), 100
                        , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                XToast.warning("保存中,请稍后");
                                Toast.makeText(PictureBrowsInquiryActivity.this, "保存中,请稍后", Toast.LENGTH_SHORT).show();
                                // The URL of the page on screen is loaded and saved.
                                final String url = list.get(((ViewPager) pb.findViewById(R.id.viewPager)).getCurrentItem());
                                if (!Judge.isEmpty(url)) {
                                    // Glide loads the bitmap asynchronously. The file is written,
                                    // and the success toast shown, only once onResourceReady
                                    // delivers the bitmap, and ImageUtil.saveImage receives the
                                    // same url with it.
                                    GlideApp.with(PictureBrowsInquiryActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                                                 @Override
                                                 public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                     ImageUtil.saveImage(PictureBrowsInquiryActivity.this, url, resource);
                                                     XToast.success("保存成功");
                                                 }
                                             }
                                    );
                                } else
                                    XToast.error("保存失败");
                            }

                            @Override
                            public void onPermissionDenied() {
                                // A refusal shows the library's tips dialog, and nothing is saved.
                                XPermission.showTipsDialog(getContext());
                            }
                        });
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "QA_QuotedPrice_ImagePage_PhoneButton_Clicked");
            }
        });


        share_big_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });

        pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a tap arrives mid-animation it is dropped, so the top bar cannot get two
                // overlapping slides and isOpen flips only once per completed slide.
                if (isLoadAnimation == false) {
                    if (isOpen == true) {
                        // setLayoutVisible runs before and after the bottom slide to keep the
                        // correct child bar visible for the current agree value. setFillAfter
                        // keeps the bar at its translated end position, even though its visibility
                        // is not changed.
                        setLayoutVisible();
                        ll_bottom.clearAnimation();
                        Animation animation = AnimationUtils.loadAnimation(PictureBrowsInquiryActivity.this,
                                R.anim.translate_bottom_top_to_bottom);
                        animation.setFillAfter(true);
                        ll_bottom.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                setLayoutVisible();
                            }

                        });

                        // The top bar slides up, is set GONE at the end, and only then is the
                        // state flipped to closed.
                        top_layout.clearAnimation();
                        Animation animation2 = AnimationUtils.loadAnimation(PictureBrowsInquiryActivity.this,
                                R.anim.translate_top_bottom_to_top);
                        top_layout.startAnimation(animation2);
                        animation2.setFillAfter(true);
                        animation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                // The guard is raised when the top animation starts, not when the
                                // tap is handled, so it covers only the time the animation is
                                // actually running.
                                isLoadAnimation = true;
                            }
                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                top_layout.setVisibility(View.GONE);
                                // After hiding, isOpen goes from true to false, and the next tap
                                // takes the slide-in branch.
                                isOpen = !isOpen;
                                isLoadAnimation = false;
                            }

                        });
                    } else {
                        // This branch reverses the one above: the bottom bar slides back up and
                        // the top bar slides back down into view.
                        setLayoutVisible();
                        ll_bottom.clearAnimation();
                        Animation animation3 = AnimationUtils.loadAnimation(PictureBrowsInquiryActivity.this,
                                R.anim.translate_bottom_bottom_to_top);
                        animation3.setFillAfter(true);
                        ll_bottom.startAnimation(animation3);
                        animation3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                setLayoutVisible();

                            }
                        });
                        // The top animation is cleared before a new one is loaded, so any
                        // animation still attached from the hide does not carry over.
                        top_layout.clearAnimation();
                        Animation animation2 = AnimationUtils.loadAnimation(PictureBrowsInquiryActivity.this,
                                R.anim.translate_top_top_to_bottom);
                        animation2.setFillAfter(true);
                        top_layout.setVisibility(View.VISIBLE);
                        top_layout.startAnimation(animation2);
                        animation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                                isLoadAnimation = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            // The top bar is made VISIBLE before the slide-in starts, and only
                            // once it has finished can the next tap toggle.
                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                isLoadAnimation = false;
                                top_layout.setVisibility(View.VISIBLE);
                                isOpen = !isOpen;
                            }

                        });
                    }
                }
            }
        });

    }

    /**
     * Chooses which child of the bottom bar is visible. With agree equal to 1 the call bar shows,
     * and with any other value the answer-choice bar shows. It does not change ll_bottom itself,
     * so a non-asker's bottom container stays GONE.
     */
    private void setLayoutVisible() {
        if (agree == 1) {
            rl_call.setVisibility(View.VISIBLE);
            vertical_bottom.setVisibility(View.GONE);
        } else {
            rl_call.setVisibility(View.GONE);
            vertical_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to XEvent's shared instance after the platform call.
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to XEvent with fixed arguments after the platform call.
        XEvent.getInstance().onPause("20", "", "");
    }
}
