/*
 * Shows a swipeable gallery of car pictures passed in through an Intent, with a "current/total"
 * title, the current car's name and price in a portrait or landscape bottom bar, and an enquiry
 * button shown only when a real price exists. lauch packs the list, start position, type and
 * categoryId into extras. initView relies on list and position having already been read by onPre.
 * The field position is shared by the page listener, the download, share and enquiry handlers and
 * the title counter. Taps on a picture slide the top bar and the bottom container out or back in,
 * using isOpen and isLoadAnimation as shared toggle state. Statistics are started in onResume,
 * ended in onPause, and restarted on every page change.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavirio.carcenter.GlideApp;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.utils.BitmapUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.quavirio.carcenter.widget.photoviewer.PhotoViewAttacher;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsDetailView;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureBrowsDetailActivity extends BaseActivity {
    @BindView(R.id.pb)
    PictureBrowsDetailView pb;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_ad)
    RelativeLayout mRlAd;
    @BindView(R.id.tv_title)
    TextView mTvAdTitle;

    /**
     * Index into list of the picture currently on screen. Set from the Intent, then overwritten in
     * onPageSelected. Download, share and enquiry all read it when they run, so they act on
     * whatever page is showing at that moment.
     */
    private int position;

    /**
     * Read from the "CarDetails" extra without a null check. initView calls list.size(), so
     * launching without that extra throws a NullPointerException.
     */
    private ArrayList<CarDetails> list;
    private ShareDialog shareDialog;

    /**
     * Enquiry buttons for the portrait and landscape bars. Both start GONE and are made visible
     * only when the current price passes the check in the per-page fill.
     */
    private TextView inquirerice;
    private TextView inquirerice_horizontal;

    private TextView price;
    private TextView carname;
    private TextView price_horizontal;
    private TextView carname_horizontal;
    /**
     * bottom_vertical_layout is the container that the tap handler slides in and out. Only one of
     * vertical_bottom and horizontal_bottom is shown, chosen by orientation in initView.
     */
    LinearLayout bottom_vertical_layout;
    LinearLayout horizontal_bottom;
    RelativeLayout vertical_bottom;
    int categoryId;
    String type;
    /**
     * serialId of the picture on screen, refreshed on every page change. It is the id reported
     * when statistics end in onPause.
     */
    int serialId;

    @Override
    protected void onPre() {
        // Unchecked cast. The extra must have been put as an ArrayList<CarDetails>, as lauch does.
        list = (ArrayList<CarDetails>) getIntent().getSerializableExtra("CarDetails");
        // Defaults to 0 when the extra is absent. A value at or beyond list.size() makes
        // list.get(position) in initView throw.
        position = getIntent().getIntExtra("position", 0);
        categoryId = getIntent().getIntExtra("categoryId", 0);
        type = getIntent().getStringExtra("type");
    }

    /**
     * The extra keys here must match the keys onPre reads. putExtra stores the list as a
     * Serializable, so every CarDetails in it must be serializable too.
     */
    public static void lauch(Context context, ArrayList<CarDetails> list, int position, String type, int categoryId) {
        Intent intent = new Intent(context, PictureBrowsDetailActivity.class);

        intent.putExtra("position", position);
        intent.putExtra("CarDetails", list);
        intent.putExtra("type", type);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picturebrowsdetail;
    }

    @BindView(R.id.top_layout)
    RelativeLayout top_layout;

    /**
     * Returns true only for landscape, false for portrait, and false for any other orientation
     * value. Every call also logs a rotation event whose Mode is the landscape or portrait label;
     * the fallback case logs nothing.
     */
    public boolean isScreenChange() {

        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            XEvent.onEvent(getContext(), "SubBrandPage_Image_Rotate", HashMapUtil.getHashMapStr("Mode", "横屏"));
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            XEvent.onEvent(getContext(), "SubBrandPage_Image_Rotate", HashMapUtil.getHashMapStr("Mode", "竖屏"));
            return false;
        }
        return false;
    }

    @Override
    public void initView() {
        // The counter is 1-based: at position 2 of a 5-item list it reads "3/5".
        title.setText(position + 1 + "/" + list.size());
        serialId = list.get(position).serialId;
        pb.setList(list, position, true);
        bottom_vertical_layout = (LinearLayout) findViewById(R.id.bottom);
        horizontal_bottom = (LinearLayout) findViewById(R.id.horizontal_bottom);
        vertical_bottom = (RelativeLayout) findViewById(R.id.vertical_bottom);
        // Portrait shows the vertical bar and hides the horizontal one. Landscape does the
        // reverse. In landscape the second isScreenChange call logs its rotation event again.
        if (!isScreenChange()) {
            vertical_bottom.setVisibility(View.VISIBLE);
            horizontal_bottom.setVisibility(View.GONE);
            XEvent.onEvent(this, "竖屏");

        } else if (isScreenChange()) {
            XEvent.onEvent(this, "横屏");

            vertical_bottom.setVisibility(View.GONE);
            horizontal_bottom.setVisibility(View.VISIBLE);
        }

        pb.setPhotoViewAttacher(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // While the top bar's animation runs, further taps are ignored, so a toggle cannot
                // start halfway through another.
                if (isLoadAnimation) {
                    return;
                }
                // Hiding path. setFillAfter keeps each bar at its slid-out position until
                // onAnimationEnd sets it to GONE.
                if (isOpen) {
                    bottom_vertical_layout.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(PictureBrowsDetailActivity.this, R.anim.translate_bottom_top_to_bottom); // 动画类  加载动画资源
                    bottom_vertical_layout.startAnimation(animation); // 开始动画
                    animation.setFillAfter(true);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottom_vertical_layout.setVisibility(View.GONE);

                        }
                    });


                    top_layout.clearAnimation();
                    Animation animation1 = AnimationUtils.loadAnimation(PictureBrowsDetailActivity.this, R.anim.translate_top_bottom_to_top); // 动画类  加载动画资源
                    top_layout.startAnimation(animation1); // 开始动画
                    animation1.setFillAfter(true);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        // Only the top bar's animation sets and clears isLoadAnimation and flips
                        // isOpen. The bottom animation's listener just sets the final visibility.
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isLoadAnimation = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            top_layout.setVisibility(View.GONE);
                            // isOpen flips only after the hide animation finishes, so its value
                            // stays consistent with what is actually on screen.
                            isOpen = !isOpen;
                            isLoadAnimation = false;
                        }
                    });

                } else {
                    // Showing path. Each view is made VISIBLE before its animation starts, because
                    // a GONE view is not drawn and the slide-in would not show.
                    bottom_vertical_layout.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(PictureBrowsDetailActivity.this, R.anim.translate_bottom_bottom_to_top);
                    animation.setFillAfter(true);
                    bottom_vertical_layout.setVisibility(View.VISIBLE);
                    bottom_vertical_layout.startAnimation(animation); // 开始动画
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            bottom_vertical_layout.setVisibility(View.VISIBLE);
                        }
                    });
                    top_layout.clearAnimation();
                    Animation animation1 = AnimationUtils.loadAnimation(PictureBrowsDetailActivity.this, R.anim.translate_top_top_to_bottom);
                    animation1.setFillAfter(true);
                    top_layout.setVisibility(View.VISIBLE);
                    top_layout.startAnimation(animation1); // 开始动画
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            isLoadAnimation = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isLoadAnimation = false;

                            top_layout.setVisibility(View.VISIBLE);
                            isOpen = !isOpen;
                        }
                    });
                }
            }
        });

        pb.setViewPagerListenter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                // Page statistics are ended and restarted in onPageSelected.


            }

            @Override
            public void onPageSelected(int position) {

                // Order matters: the field position still holds the previous page here, so
                // statistics for the car just left close with its carId. The field is overwritten
                // only further down, after timing restarts for the new page.
                XEvent.getInstance().onPause("5", "cid", "" + list.get(PictureBrowsDetailActivity.this.position).carId);
                XEvent.getInstance().onResume();
                serialId = list.get(position).serialId;
                Map<String, String> map = new HashMap<>();
                map.put("Type", type);
                XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_Viewed", map);

                PictureBrowsDetailActivity.this.position = position;
                title.setText(position + 1 + "/" + list.size());
                // An empty title clears both name views rather than leaving the previous car's
                // name in place.
                if (position < list.size() && !Judge.isEmpty(list.get(position).title)) {
                    carname.setText(list.get(position).title);
                    carname_horizontal.setText(list.get(position).title);

                } else {
                    carname.setText("");
                    carname_horizontal.setText("");
                }
                // A price is shown only if it is non-empty and does not contain the "暂" marker.
                // Otherwise both bars show the fixed no-price text and both enquiry buttons are
                // hidden.
                if (position < list.size() && !Judge.isEmpty(list.get(position).price) && !list.get(position).price.contains("暂")) {
                    price.setText(list.get(position).price);
                    price_horizontal.setText(list.get(position).price);
                    inquirerice.setVisibility(View.VISIBLE);
                    inquirerice_horizontal.setVisibility(View.VISIBLE);

                } else {
                    price.setText("暂无报价");
                    price_horizontal.setText("暂无报价");
                    inquirerice.setVisibility(View.GONE);
                    inquirerice_horizontal.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // These views are looked up after the page listener is registered. The listener only reads
        // them once a page is selected.
        inquirerice_horizontal = (TextView) findViewById(R.id.inquirerice_horizontal);
        inquirerice = (TextView) findViewById(R.id.inquirerice);
        inquirerice.setVisibility(View.GONE);
        inquirerice_horizontal.setVisibility(View.GONE);

        inquirerice.setOnClickListener(clickListener);
        inquirerice_horizontal.setOnClickListener(clickListener);

        price = (TextView) findViewById(R.id.price);
        carname = (TextView) findViewById(R.id.carname);
        price_horizontal = (TextView) findViewById(R.id.price_horizontal);
        carname_horizontal = (TextView) findViewById(R.id.carname_horizontal);

        ImageView down = (ImageView) findViewById(R.id.down);
        down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is logged before the permission request. onPermissionGranted
                // logs it a second time through the context-free overload.
                XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_DownloadButton_Clicked");
                //动态请求权限
                XPermission.requestPermissions(getContext(), 100, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        XEvent.onEvent("SubBrandPage_Image_DownloadButton_Clicked");
                        XToast.warning("保存中,请稍后");
                        Toast.makeText(PictureBrowsDetailActivity.this, "保存中,请稍后", Toast.LENGTH_SHORT).show();
                        // Both the list entry and its url must be non-empty. Otherwise no load
                        // starts and the failure toast is shown at once.
                        if (!Judge.isEmpty(list.get(position)) && !Judge.isEmpty(list.get(position).url)) {
                            // Capturing url as final ties the saved file to the entry at this
                            // position, even if the user swipes before Glide delivers the bitmap.
                            final String url = list.get(position).url;
                            GlideApp.with(PictureBrowsDetailActivity.this)
                                    .asBitmap()
                                    .load(url)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                            // The url is the one read when the button was
                                            // pressed.
                                            ImageUtil.saveImage(PictureBrowsDetailActivity.this, url, bitmap);
                                            XToast.success("保存成功");// 保存成功
                                        }
                                    });
                        } else {
                            XToast.error("保存失败");// 保存失败
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial no image is loaded; XPermission's tips dialog is shown
                        // instead.
                        XPermission.showTipsDialog(getContext());
                    }
                });
            }
        });


        ImageView share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_ShareButton_Clicked");


                // Hardware bitmaps keep their pixels out of CPU reach, and the merge below needs
                // to read those pixels, so hardware config is turned off for this load.
                RequestOptions options = new RequestOptions();
                options.disallowHardwareConfig();
                GlideApp.with(PictureBrowsDetailActivity.this)
                        .applyDefaultRequestOptions(options)
                        .asBitmap()
                        .load(list.get(position).url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                                // The loaded picture and the img_erweima drawable are combined by
                                // BitmapUtil.mergeBitmap_TB. The result is written to a file and
                                // decoded back to serve as the share thumbnail.
                                Bitmap topMicrocard = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_erweima);
                                Bitmap newBitmap_TB = BitmapUtil.mergeBitmap_TB(loadedImage, topMicrocard, true);
                                File file = BitmapUtil.saveFile(newBitmap_TB);
                                ShareBean shareBean = new ShareBean();
                                shareBean.setThumb(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                ShareDialog.showDialog(getContext(), shareBean, "车型查看大图页");

                                // The two bitmaps created here are released after the dialog is
                                // opened. The thumbnail is a separate decode from the file, so
                                // releasing them leaves it intact. loadedImage belongs to Glide
                                // and is not released here.
                                BitmapUtil.releaseBitMap(topMicrocard);
                                BitmapUtil.releaseBitMap(newBitmap_TB);
                            }
                        });
            }
        });


        // Repeats the per-page fill from onPageSelected for the starting position, so the bars
        // have content before any swipe happens.
        if (position < list.size() && !Judge.isEmpty(list.get(position).title)) {
            carname.setText(list.get(position).title);
            carname_horizontal.setText(list.get(position).title);

        } else {
            carname.setText("");
            carname_horizontal.setText("");

        }
        if (position < list.size() && !Judge.isEmpty(list.get(position).price) && !list.get(position).price.contains("暂")) {
            price.setText(list.get(position).price);
            price_horizontal.setText(list.get(position).price);
            inquirerice.setVisibility(View.VISIBLE);
            inquirerice_horizontal.setVisibility(View.VISIBLE);

        } else {
            price.setText("暂无报价");
            price_horizontal.setText("暂无报价");
            inquirerice.setVisibility(View.GONE);
            inquirerice_horizontal.setVisibility(View.GONE);

        }
        // Looks up an ad under a fixed id. The banner is shown only when both the ad and its data
        // exist. A tap routes to a web page for the ad's Android url.
        final AdDetail detail = AdManager.getInstance().getAdFromeOthers("21489");
        if (!Judge.isEmpty(detail) && !Judge.isEmpty(detail.getAdData())) {
            mTvAdTitle.setText(detail.getAdData().getTxt_android());
            mRlAd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteManager.getInstance(PictureBrowsDetailActivity.this).route(WebBean.getWebPage(detail.getAdData().getUrl_android()));
                }
            });
            mRlAd.setVisibility(View.VISIBLE);
        } else {
            mRlAd.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both enquiry buttons. It reads position at click time, so the enquiry targets the
     * carId of the page currently shown.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_EnquiryButton_Clicked");
            XEvent.getInstance().addClickEvent("35", "", "", "cid", "" + list.get(position).carId);
            EnquiryFragment.open(PictureBrowsDetailActivity.this, list.get(position).carId, "SubBrandPage_Image_Enquiry_Submitted");
        }
    };

    /**
     * Starts true because both bars are visible at launch; the first tap therefore hides them.
     */
    private boolean isOpen = true;
    /**
     * Set when the top bar's animation starts and cleared when it ends, in either direction.
     */
    private boolean isLoadAnimation = false;// 判断是否加载动画，防止重复点击

    @Override
    protected void onResume() {
        // Timing started here is ended in onPause, and in between it is ended and restarted on
        // each page change.
        super.onResume();
        // 开始统计页面
        XEvent.getInstance().onResume();

    }

    @Override
    protected void onPause() {
        // Reports the serialId of the page showing at pause time, which onPageSelected keeps
        // current.
        super.onPause();
        // 结束统计页面
        XEvent.getInstance().onPause("5","sid", "" + serialId);
    }
}
