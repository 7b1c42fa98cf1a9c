/*
 * Shows a full-screen, swipeable set of car pictures passed in through the launch intent. Around
 * the picture are a page counter, a portrait or landscape footer with the car name, price and an
 * enquiry button, and top buttons to go back, save the image or share it. The index `position` is
 * shared state: the pager listener updates it and refreshes the footers, and the enquiry, download
 * and share actions all read the list entry at that index. Tapping the picture slides the top bar
 * and footer out or back in, with `isOpen` and `isLoadAnimation` tracking direction and progress.
 * Viewing, pausing and resuming are reported to XEvent with the current car or serial id.
 */
package com.quavirio.carcenter.view.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quavirio.carcenter.BaseApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.common.OnBitmapSaveListener;
import com.quavirio.carcenter.model.ShareImgModel;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.presenter.CarTypePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.picturebrows.PictureBrowsDetailView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Expects the extras written by `lauch`: a non-empty list under "CarDetails" and a starting
 * `position` inside it, because `initView` indexes the list at that position straight away.
 */
@NBSInstrumented
public class PictureBrowsDetailActivity extends XBaseActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;
    private TextView title;
    private TextView price;
    private TextView carname;
    private TextView price_horizontal;
    private TextView carname_horizontal;
    /**
     * Enquiry buttons for the two footers; they are visible only while the current entry has a
     * usable price.
     */
    private TextView inquirerice;
    private TextView inquirerice_horizontal;
    /**
     * Pictures being browsed, in pager order; `position` is the zero-based index of the page on
     * screen and is rewritten by `onPageSelected`.
     */
    private ArrayList<CarDetails> list;
    private int position;
    //竖屏布局
    private LinearLayout bottom_vertical_layout;
    private LinearLayout vertical_bottom;
    //横屏布局
    private LinearLayout horizontal_bottom;

    private int categoryId;
    private CarTypePresenter carTypePresenter;
    /**
     * Cache of car types returned by the presenter callback, keyed by car id; replies for pages no
     * longer on screen are still stored here.
     */
    private HashMap<Integer,CarType> carTypeMap = new HashMap<>();
    /**
     * Packs the list as a serializable extra together with the zero-based start index, the `type`
     * string (later sent to analytics and the share card) and the category id, then starts this
     * activity from the given context.
     */
    public static void lauch(Context context, ArrayList<CarDetails> list, int position, String type,int categoryId) {
        Intent intent = new Intent(context,
                PictureBrowsDetailActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("CarDetails", list);
        intent.putExtra("type", type);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    private String type;

    @Override
    public int getLayout() {
        return R.layout.activity_picturebrowsdetail;
    }

    @Override
    public void bindListener() {

    }

    /**
     * Shared by the portrait and landscape enquiry buttons. It reads `list.get(position)` at click
     * time, so it always opens the enquiry for the page currently shown, not the page that was
     * first opened.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_EnquiryButton_Clicked");
            XEvent.getInstance().addClickEvent("35", "", "", "cid", list.get(position).carId + "");
            EnquiryActivity.lauch(PictureBrowsDetailActivity.this, list.get(position).carId, "SubBrandPage_Image_Enquiry_Submitted");
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Intent extras must be read before the title and pager are set up. The footer views are
     * looked up further down, after the listeners that use them are registered, which works
     * because those listeners only fire after this method returns.
     */
    @Override
    public void initView() {
        super.initView();
        StatusBarCompat.setStatusBarColor(PictureBrowsDetailActivity.this,0xFF000000);
        title = (TextView) findViewById(R.id.title);

        // Collects only the storage permissions not yet granted and requests them in one batch;
        // request code 300 must match the `failure` and `call` handlers below.
        ArrayList<String> listPermission = new ArrayList<>();
        if (!PermissionUtils.checkPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            listPermission.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (!PermissionUtils.checkPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE")) {
            listPermission.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (listPermission.size() > 0) {
            permissionReq(300, listPermission.toArray(new String[listPermission.size()]));
        }

        list = (ArrayList<CarDetails>) getIntent().getSerializableExtra("CarDetails");
        position = getIntent().getIntExtra("position", 0);
        categoryId = getIntent().getIntExtra("categoryId", 0);
        type = getIntent().getStringExtra("type");
        // The counter is one-based: starting at position 0 in a list of 12 shows "1/12".
        title.setText(position +1+ "/" + list.size());
        // Seeds `serialId` so that `onPause` can report a serial even if the user never swipes.
        serialId = list.get(position).serialId;
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        PictureBrowsDetailView pb
                = (PictureBrowsDetailView) findViewById(R.id.pb);
        pb.setList(list, position, true);

        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        bottom_vertical_layout = (LinearLayout) findViewById(R.id.bottom);


        horizontal_bottom = (LinearLayout)findViewById(R.id.horizontal_bottom);

        vertical_bottom = (LinearLayout)findViewById(R.id.vertical_bottom);



        // Picks the footer that matches the current orientation: in portrait the vertical footer
        // shows and the horizontal one is GONE, and in landscape it is the reverse.
        if (!isScreenChange()) {
            vertical_bottom.setVisibility(View.VISIBLE);
            horizontal_bottom.setVisibility(View.GONE);
            XEvent.onEvent(this, "竖屏");

        } else if (isScreenChange()) {
            XEvent.onEvent(this, "横屏");

            vertical_bottom.setVisibility(View.GONE);
            horizontal_bottom.setVisibility(View.VISIBLE);
        }

        // A tap toggles the bars. `isOpen` true means they are visible, so they slide out; false
        // means they slide back in.
        pb.setPhotoViewAttacher(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // Taps are ignored while `isLoadAnimation` is set. Only the top bar's animation
                // sets and clears the flag, so the bottom animation is not guarded separately.
                if (!isLoadAnimation) {
                    if (isOpen) {
                        bottom_vertical_layout.clearAnimation();
                        Animation bottomAnimation = AnimationUtils.loadAnimation(
                                PictureBrowsDetailActivity.this,
                                R.anim.translate_bottom_top_to_bottom);
                        bottom_vertical_layout.startAnimation(bottomAnimation);
                        // Fill-after keeps the footer at its slid-out position until
                        // `onAnimationEnd` sets it to GONE, so it does not jump back first.
                        bottomAnimation.setFillAfter(true);
                        bottomAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                bottom_vertical_layout.setVisibility(View.GONE);

                            }
                        });

                        top_layout.clearAnimation();
                        Animation topAnimation = AnimationUtils.loadAnimation(
                                PictureBrowsDetailActivity.this,
                                R.anim.translate_top_bottom_to_top);
                        top_layout.startAnimation(topAnimation);
                        topAnimation.setFillAfter(true);
                        topAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {
                                isLoadAnimation = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                top_layout.setVisibility(View.GONE);
                                // The open/closed state flips only when the top bar's animation
                                // ends, so the next tap goes in the new direction.
                                isOpen = !isOpen;
                                isLoadAnimation = false;
                            }
                        });
                    } else {
                        // Reverse path: slide both bars back in and make them VISIBLE when each
                        // animation ends.
                        bottom_vertical_layout.clearAnimation();
                        Animation bottomAnimation_bottom = AnimationUtils.loadAnimation(
                                PictureBrowsDetailActivity.this,
                                R.anim.translate_bottom_bottom_to_top);
                        bottomAnimation_bottom.setFillAfter(true);
                        bottom_vertical_layout.startAnimation(bottomAnimation_bottom);
                        bottomAnimation_bottom.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                bottom_vertical_layout.setVisibility(View.VISIBLE);

                            }
                        });

                        top_layout.clearAnimation();
                        Animation topAnimation_top = AnimationUtils.loadAnimation(
                                PictureBrowsDetailActivity.this,
                                R.anim.translate_top_top_to_bottom);
                        topAnimation_top.setFillAfter(true);
                        top_layout.startAnimation(topAnimation_top);
                        topAnimation_top.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation arg0) {
                                isLoadAnimation = true;
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                isLoadAnimation = false;
                                top_layout.setVisibility(View.VISIBLE);
                                // Same rule as the hide path: the direction flips only at the end
                                // of the top animation.
                                isOpen = !isOpen;

                            }
                        });

                    }
                }
            }

        });
        // Keeps `position`, `serialId`, the counter and both footers in step with the page the
        // user lands on.
        pb.setViewPagerListenter(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                // Reports a pause event with the car id of the newly selected page;
                // `onPageScrolled` below calls `onResume` on every scroll callback.
                XEvent.getInstance().onPause("5", "cid", list.get(i).carId+"");
                serialId = list.get(i).serialId;
                Map<String,String> map = new HashMap<>();
                map.put("Type",type);
                XEvent.onEvent(PictureBrowsDetailActivity.this,"SubBrandPage_Image_Viewed",map);
                position = i;
                title.setText((i + 1) + "/" + list.size());
                // The name falls back to empty text when the entry has no title or the index is
                // past the end of the list.
                if (i < list.size() && !Judge.isEmpty(list.get(i).title)) {
                    carname.setText(list.get(i).title);
                    carname_horizontal.setText(list.get(i).title);
                } else {
                    carname.setText("");
                    carname_horizontal.setText("");
                }
                // A price counts only if it is non-empty and lacks "暂", the first character of the
                // placeholder used below. For example "12.5万" is shown and enables enquiry, while
                // a value containing "暂" shows the placeholder and hides the enquiry buttons.
                if (i < list.size() && !Judge.isEmpty(list.get(i).price)
                        && !list.get(i).price.contains("暂")) {
                    price.setText(list.get(i).price);
                    price_horizontal.setText(list.get(i).price);
                    inquirerice.setVisibility(View.VISIBLE);
                    inquirerice_horizontal.setVisibility(View.VISIBLE);
                } else {
                    price.setText("暂无报价");
                    price_horizontal.setText("暂无报价");
                    inquirerice.setVisibility(View.GONE);
                    inquirerice_horizontal.setVisibility(View.GONE);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                XEvent.getInstance().onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        inquirerice_horizontal = (TextView) findViewById(R.id.inquirerice_horizontal);
        inquirerice = (TextView) findViewById(R.id.inquirerice);
        // Both enquiry buttons start hidden; the block near the end of this method shows them for
        // a priced starting entry.
        inquirerice.setVisibility(View.GONE);
        inquirerice_horizontal.setVisibility(View.GONE);
        inquirerice.setOnClickListener(clickListener);
        inquirerice_horizontal.setOnClickListener(clickListener);


        price = (TextView) findViewById(R.id.price);
        carname = (TextView) findViewById(R.id.carname);


        price_horizontal = (TextView) findViewById(R.id.price_horizontal);
        carname_horizontal = (TextView) findViewById(R.id.carname_horizontal);

        ImageView down = (ImageView) findViewById(R.id.down);
        down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_DownloadButton_Clicked");
                // Permissions are checked again at click time because the request made in
                // `initView` may have been refused.
                if (PermissionUtils.checkPermission(PictureBrowsDetailActivity.this,
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                        && PermissionUtils.checkPermission(PictureBrowsDetailActivity.this,
                        "android.permission.READ_EXTERNAL_STORAGE")) {


                    Toast.makeText(PictureBrowsDetailActivity.this, "保存中,请稍后", Toast.LENGTH_SHORT).show();
                    // Loads the current entry's URL through the image loader. On success the
                    // bitmap is saved with the application context; failure and cancel show the
                    // same toast, also through the application context.
                    ImageLoader.getInstance().loadImage(list.get(position).url, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            Toast.makeText(BaseApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            ImageUtils.saveImage(bitmap, BaseApplication.getInstance());
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            Toast.makeText(BaseApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(PictureBrowsDetailActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        shareImgModel = new ShareImgModel();
        // Each of the five channel callbacks passes its type code straight to `shareClick`; the
        // answer callback does nothing.
        shareDialog = new ShareDialog(this, new ShareDialog.SharePopListener() {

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

        ImageView share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                XEvent.onEvent(PictureBrowsDetailActivity.this, "SubBrandPage_Image_ShareButton_Clicked");

                shareDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The reply is parsed as a CarType, and the footers are overwritten only when the reply's
        // object tag equals the current `position`. For example, min 10.5 and max 15.8 show
        // "10.5-15.8万". A `caryear` of 2020 adds "2020款" to the name, while 0 leaves an empty
        // piece between two spaces.
        carTypePresenter = new CarTypePresenter(new CarTypePresenter.CarTypeTagsP() {
            @Override
            public void onTypeSuccess(final XNetEntity bean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarType type = JSON.parseObject(bean.getData(), CarType.class);
                        if(bean!=null&&bean.getObj()!=null&&(int)bean.getObj()==position){
                            price.setText(type.getDealerminprice()+"-"+type.getDealermaxprice()+"万");
                            price_horizontal.setText(type.getDealerminprice()+"-"+type.getDealermaxprice()+"万");
                            carname.setText((type.getSerialname()+" "+(type.getCaryear()==0?"":type.getCaryear()+"款")+" "+type.getName()));
                            carname_horizontal.setText((type.getSerialname()+" "+(type.getCaryear()==0?"":type.getCaryear()+"款")+" "+type.getName()));
                        }
                        // Every parsed reply is cached by car id, whether or not it was shown.
                        carTypeMap.put(type.getCarid(),type);

                    }
                });
            }

            @Override
            public void onFail(String msg) {

            }
        });

        // Applies the same title and price rules as `onPageSelected`, here to the starting page.
        if (position < list.size() && !Judge.isEmpty(list.get(position).title)) {
            carname.setText(list.get(position).title);
            carname_horizontal.setText(list.get(position).title);
        } else {
            carname.setText("");
            carname_horizontal.setText("");
        }
        if (position < list.size() && !Judge.isEmpty(list.get(position).price)
                && !list.get(position).price.contains("暂")) {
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

    private ShareDialog shareDialog;
    /**
     * Loads the current picture, builds a share card with ShareImgModel, renders it to a file,
     * then shares that file through ShareUtil. The `type` parameter is the channel code from the
     * dialog and hides the field of the same name, so the field is read as
     * `PictureBrowsDetailActivity.this.type`.
     */
    public void shareClick(final int type){
        ImageLoader.getInstance().loadImage(list.get(position).url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Toast.makeText(PictureBrowsDetailActivity.this, "图片加载失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // `position` is read again when loading finishes, so the card uses whichever entry
                // is current at that moment.
                CarDetails pic = list.get(position);
                // The share link is built by formatting `AppConstants.SHARE_BIG_IMG_URL` with the
                // entry's serial id; title and price come from the entry.
                shareImgModel.setData(PictureBrowsDetailActivity.this, pic.title, "", bitmap,
                        String.format(AppConstants.SHARE_BIG_IMG_URL,pic.serialId), pic.price,
                        PictureBrowsDetailActivity.this.type);

                shareImgModel.createBitmapFromViewFast(new OnBitmapSaveListener() {

                    @Override
                    public void onBitmapSaved(boolean isSaved, final String path, File file) {
                        // If the card could not be saved, nothing is shared and no message is
                        // shown.
                        if (isSaved) {
                            // Code 5 is handled on its own path: it logs a fixed channel label,
                            // sets empty text and skips `setWechatPic`. On this path the rendered
                            // file is not deleted after sharing.
                            if (type==5) {
                                XEvent.onEvent(getContext(),
                                        "ShareActionSheet_Channel_Clicked",
                                        HashMapUtil.getHashMap(
                                                "From#Channel",
                                                "车型查看大图页","微博"
                                        ));
                                ShareUtil.create()
                                        .setPlatform(type)
                                        .setText("")
                                        .setImage(file.getAbsolutePath())
                                        .setCallBack(new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                showToast("分享成功");

                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                showToast("分享失败");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                showToast("取消分享");
                                            }
                                        })
                                        .share();
                            }else {
                                // The other codes log the label from `getShareType` and share the
                                // image as a picture. Only this path deletes the rendered file,
                                // and only after a successful share.
                                XEvent.onEvent(getContext(),
                                        "ShareActionSheet_Channel_Clicked",
                                        HashMapUtil.getHashMap(
                                                "From#Channel",
                                                "车型查看大图页", getShareType(type)
                                        ));
                                ShareUtil.create()
                                        .setPlatform(type)
                                        .setImage(file.getAbsolutePath())
                                        .setWechatPic()
                                        .setCallBack(new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                delShareImg(path);
                                                showToast("分享成功");
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                showToast("分享失败");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                showToast("取消分享");
                                            }
                                        }).share();
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                Toast.makeText(PictureBrowsDetailActivity.this, "图片加载取消", Toast.LENGTH_SHORT).show();

            }
        });

    }
    private ShareImgModel shareImgModel;

    /**
     * Removes a rendered share file. An empty or null path is ignored, and a failed delete goes
     * unreported.
     */
    private void delShareImg(String shareImg) {
        if (!TextUtils.isEmpty(shareImg)) {
            File file = new File(shareImg);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the dialog's channel codes 1 to 4 to analytics labels. Any other code falls back to the
     * label for code 1.
     */
    private String getShareType(int type) {
        String tempStr = "微信";
        switch (type) {
            case 1:
                tempStr = "微信";
                break;
            case 2:
                tempStr = "朋友圈";
                break;
            case 3:
                tempStr = "QQ";
                break;
            case 4:
                tempStr = "QQ空间";
                break;
        }

        return tempStr;
    }

    /**
     * If the requested orientation is fixed to landscape or portrait, it is returned as is.
     * Otherwise the display size decides: 1080×1920 gives portrait, and width equal to height
     * gives landscape.
     */
    public int ScreenOrient(Activity activity) {
        int orientation;
        // 获取当前屏幕方向
        orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            if (screenWidth < screenHeight) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    /**
     * 屏幕状态：横屏或竖屏
     *
     * @return true为横屏，false为竖屏
     */
    public boolean isScreenChange() {
        //获取Configuration对象
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Each call also logs a rotate event with the mode. An orientation that is neither
        // landscape nor portrait returns false and logs nothing.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            XEvent.onEvent(getContext(), "SubBrandPage_Image_Rotate", HashMapUtil.getHashMap("Mode","横屏"));
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            XEvent.onEvent(getContext(), "SubBrandPage_Image_Rotate", HashMapUtil.getHashMap("Mode","竖屏"));
            return false;
        }
        return false;
    }

    /**
     * Matches request code 300 from `initView`. A refusal only shows a toast; the download button
     * checks again and refuses to save.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();

    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {

    }

    public void getBitMap(){

    }
    private RelativeLayout top_layout;
    /**
     * Starts true because both bars are visible when the layout is first shown.
     */
    private boolean isOpen = true;
    private boolean isLoadAnimation = false; // 动画是否在加载中的变量

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the serial of the page on screen under the "sid" key; `onResume` above restarts
        // timing when the activity comes back.
        XEvent.getInstance().onPause("5", "sid", serialId+"");
    }
    /**
     * Serial id of the entry on screen. It is set in `initView` and on every page change, and read
     * by `onPause`.
     */
    private int serialId;

    /**
     * Each of the lifecycle overrides below notifies the monitoring agent first and then calls the
     * superclass method.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
