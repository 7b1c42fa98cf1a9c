/*
 * Shows a used car's photos in a paged viewer with a page counter, a top bar for going back and
 * saving the current photo, and a bottom bar with the car name, price and two buttons. The two
 * buttons open a form dialog that submits a bargain offer or a viewing request through the
 * presenter. onSecondHandSuccess passes each response body to mHandler under a message code, and
 * mHandler turns it into a toast. A click reported through the listener set on pb slides both bars
 * out or back in, with isOpen and isLoadAnimation tracking that state. initView reads bean and
 * list, so onPre must have filled them first.
 */
package com.quavirio.carcenter.view.secondcar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.quavirio.carcenter.net.presenter.SecondHandPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.answers.view.PictureBrowsDetailView;
import com.quavirio.carcenter.view.secondcar.model.entity.UsedCarOrderBean;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.XBaseActivity;

import java.util.ArrayList;

/**
 * Hands itself to the presenter in getPresenter as a SecondHandReponse, and onSecondHandSuccess
 * below routes the answers for api 7 and api 8 into mHandler.
 */
@NBSInstrumented
public class UsedCarPictureBrowsActivity extends XBaseActivity<SecondHandPresenter> implements SecondHandPresenter.SecondHandReponse, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout mRlKanjia;// 砍价
    private RelativeLayout mRlKanche;// 看车
    private PictureBrowsDetailView pb;
    private TextView title; // 中间标题
    private RelativeLayout top_layout;
    private LinearLayout bottom_layout;
    private ImageView btn_back; //顶部返回
    private ImageView down; //下载
    private ArrayList<String> list;
    /**
     * True while both bars are on screen. It is flipped only in the end callback of the top bar's
     * animation, so it changes once per full toggle.
     */
    private boolean isOpen = true;
    private TextView carname;
    private TextView price;
    /**
     * True while the top bar's slide runs. Clicks that arrive meanwhile are ignored, so a second
     * toggle cannot start mid-slide.
     */
    private boolean isLoadAnimation = false;
    /**
     * When true, the bottom bar is hidden from the start. Only the six-argument lauch sets this
     * extra; the other lauch leaves it out, so it reads as false.
     */
    private boolean isStopSale = false;
    /**
     * Index into list of the page now shown. It starts at the launch position and follows page
     * selection, and the download button saves list.get(mPosition).
     */
    private int mPosition;// 当前选中的图片
    /**
     * Its name, price and ids fill the labels and both submit calls, and it is dereferenced
     * without a null check.
     */
    private UsedCarOrderBean bean;
    /**
     * Source tag from the launcher, passed unchanged to pb.setList.
     */
    private String mFrom;

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main looper. Posting through it puts the toasts on the main thread, whichever thread calls
     * onSecondHandSuccess.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The only sender, onSecondHandSuccess, puts a String here, so the cast holds for both
            // codes.
            String data = (String) msg.obj;
            // 1004 is sent after a bargain (api 7) response and 1005 after a viewing (api 8)
            // response. Each message carries its own body.
            // Only the exact string "true" counts as success. An empty body shows no toast at
            // all.
            if (msg.what == 1004) {
                if (!Judge.isEmpty(data)) {
                    if (data.equals("true"))
                        ToastUtil.ShowToast("砍价成功");
                    else
                        ToastUtil.ShowToast("砍价失败");
                }
            } else if (msg.what == 1005) {
                if (!Judge.isEmpty( data)) {
                    if (data.equals("true"))
                        ToastUtil.ShowToast("预约看车成功");
                    else
                        ToastUtil.ShowToast("预约看车失败");
                }
            }

        }
    };

    /**
     * isStopSale travels as an int, 1 for true and 0 for false, and onPre compares it with 1.
     */
    public static void lauch(Context context, ArrayList<String> list, int position, UsedCarOrderBean bean, boolean isStopSale, String from) {
        Intent intent = new Intent(context, UsedCarPictureBrowsActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("from", from);
        intent.putExtra("position", position);
        intent.putExtra("usedcar", bean);
        intent.putExtra("isStopSale", isStopSale ? 1 : 0);
        context.startActivity(intent);
    }

    /**
     * Same as the other lauch but without the isStopSale extra, so onPre falls back to 0 and the
     * bottom bar starts visible. Neither lauch sets the name or shareurl extras that initView
     * reads.
     */
    public static void lauch(Context context, ArrayList<String> list, int position, UsedCarOrderBean bean, String from) {
        Intent intent = new Intent(context, UsedCarPictureBrowsActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("from", from);
        intent.putExtra("position", position);
        intent.putExtra("usedcar", bean);
        context.startActivity(intent);
    }

    @Override
    public SecondHandPresenter getPresenter() {
        // Builds a new presenter with this activity passed in as its response receiver.
        return new SecondHandPresenter(this);
    }

    @Override
    public void onPre() {
        // Reads every extra except position, name and shareurl, which initView reads itself.
        mFrom = getIntent().getStringExtra("from");
        list = getIntent().getStringArrayListExtra("list");
        bean = (UsedCarOrderBean) getIntent().getSerializableExtra("usedcar");
        isStopSale = getIntent().getIntExtra("isStopSale", 0) == 1;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_usedcarpicturebrowsdetail;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,Color.BLACK);
        mRlKanjia = findViewById(R.id.rl_kanjia);
        mRlKanche = findViewById(R.id.rl_kanche);
        carname = findViewById(R.id.carname);
        price = findViewById(R.id.price);
        title = findViewById(R.id.title);
        carname.setText(bean.getCarName());
        // The price is formatted only when present, and a formatted value of "0.0" leaves the
        // label unchanged. For example, if formatDouble returns "12.5", the label reads "12.5万".
        if (!Judge.isEmpty(bean.getRetailprice())) {
            String retailPrice = FormatUtils.formatDouble(bean.getRetailprice());
            if (!retailPrice.equals("0.0")) price.setText(retailPrice + "万");
        }
        top_layout = findViewById(R.id.top_layout);
        bottom_layout = findViewById(R.id.vertical_bottom);
        btn_back = top_layout.findViewById(R.id.btn_back);
        down = top_layout.findViewById(R.id.down);
        // A stopped-sale car gets the bottom bar hidden before any toggle. The toggle code below
        // can still make it visible again.
        bottom_layout.setVisibility(isStopSale ? View.GONE : View.VISIBLE);
        int position = getIntent().getIntExtra("position", 0);
        mPosition = position;
        // The counter is one-based: launch position 2 in a list of 5 shows "3/5", and a null list
        // with position 0 shows "1/0".
        title.setText(position + 1 + "/" + (list == null ? 0 : list.size()));
        // One view event is logged here for the first photo, and another on every later page
        // selection.
        XEvent.onEvent(getContext(), "SecondHandCar_Image_Viewed");
        pb = findViewById(R.id.pb);
        // Only a non-empty list gets the permission step and is handed to pb. Otherwise just an
        // error toast is shown and pb gets no list.
        if (list != null && list.size() > 0) {
            String username = getIntent().getStringExtra("name");
            String shareurl = getIntent().getStringExtra("shareurl");
            ArrayList<String> listPermission = new ArrayList<>();
            // Collects only the storage permissions not yet granted and passes them to
            // permissionReq under code 300, the same code the PermissionFail and PermissionSuccess
            // handlers below carry. When both are already granted, permissionReq is not called.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (listPermission.size() > 0) permissionReq(300, listPermission.toArray(new String[listPermission.size()]));
        pb.setShowBottom(false);
        // Gets the list, the start index, the flag true, the name and shareurl extras (null when
        // the launcher did not set them) and mFrom.
        pb.setList(list, position, true, username, shareurl, mFrom);
        } else {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs for a failed request with code 300 and only shows a toast. The download button checks
     * both permissions again on every click.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        Toast.makeText(this, "权限获取失败", Toast.LENGTH_SHORT).show();
    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
    }

    @Override
    public void bindListener() {
        // Opens the dialog in mode 0 with the car's retail price and name. Submitting calls
        // presenter.doCut, and the reply comes back through onSecondHandSuccess.
        mRlKanjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit tracing hooks bracket every click handler here. The exit must run
                // on every return path, which is why the pb listener calls it before its early
                // return.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "SecondHandCar_Image_BargainButton_Clicked");
                UsedCarDialog scd = new UsedCarDialog(getContext(), 0, "SecondHandCar_Image_BargainSubmitted");
                scd.setTitlePrice(bean.getRetailprice());
                scd.setCarName(bean.getCarName());
                scd.setOnSubmitListener(new UsedCarDialog.onSubmitListener() {
                    @Override
                    public void onSubmit(String tip, String name, String phonenum) {
                        // The price typed into the dialog is sent as the offer. The city comes
                        // from the current selection at submit time, not at screen start.
                        presenter.doCut(name, phonenum, bean.getCarId(), bean.getSerialId(), bean.getDealerId(), tip, getCity().getCityId(), bean.getUsedCarId());
                    }
                });
                scd.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The viewing dialog uses mode 1 and gets only the car name, not the price. Its tip
        // argument is not used on submit, because doSee is not given it.
        mRlKanche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "SecondHandCar_Image_ReserveButton_Clicked");
                UsedCarDialog scd = new UsedCarDialog(getContext(), 1, "SecondHandCar_Image_Reserve_Submitted");
                scd.setCarName(bean.getCarName());
                scd.setOnSubmitListener(new UsedCarDialog.onSubmitListener() {
                    @Override
                    public void onSubmit(String tip, String name, String phonenum) {
                        presenter.doSee(name, phonenum, bean.getCarId(), bean.getSerialId(), bean.getDealerId(), getCity().getCityId(), bean.getUsedCarId());
                    }
                });
                scd.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /*
         * 返回
         */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /*
         * 下载图片
         */
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "SecondHandCar_Image_DownloadButton_Clicked");
                // Both storage permissions are rechecked at click time rather than relying on the
                // request made in initView, because that request may have been refused.
                if (PermissionUtils.checkPermission(UsedCarPictureBrowsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.checkPermission(UsedCarPictureBrowsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(UsedCarPictureBrowsActivity.this, "保存中,请稍后", Toast.LENGTH_SHORT).show();
                    // Saves the page now shown, via mPosition. The callbacks use the application
                    // instance for toasts and saving, so they do not need this activity to still
                    // be open when the load finishes.
                    ImageLoader.getInstance().loadImage(list.get(mPosition), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Failure and cancellation show the same toast. The completion path
                            // only calls saveImage and shows no toast from this class.
                            Toast.makeText(BaseApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageUtils.saveImage(loadedImage, BaseApplication.getInstance());
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            Toast.makeText(BaseApplication.getInstance(), "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(UsedCarPictureBrowsActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /*
         * 上下布局
         */
        pb.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Ignores the click while a slide runs, but still calls the exit hook before
                // returning.
                if (isLoadAnimation) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // Open state: the bottom bar slides down and the top bar slides up, and fillAfter
                // keeps each at its end position until it is set to GONE when its animation ends.
                // Only the top bar's listener touches isLoadAnimation and isOpen, so the state
                // follows the top bar alone.
                if (isOpen) {
                    bottom_layout.clearAnimation();
                    final Animation animDown = AnimationUtils.loadAnimation(UsedCarPictureBrowsActivity.this, R.anim.translate_bottom_top_to_bottom);
                    bottom_layout.startAnimation(animDown);
                    animDown.setFillAfter(true);
                    animDown.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottom_layout.setVisibility(View.GONE);
                        }
                    });

                    top_layout.clearAnimation();
                    final Animation animUp = AnimationUtils.loadAnimation(UsedCarPictureBrowsActivity.this, R.anim.translate_top_bottom_to_top);
                    top_layout.startAnimation(animUp);
                    animUp.setFillAfter(true);
                    animUp.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Blocks further toggles until this animation's end callback clears
                            // the flag.
                            isLoadAnimation = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            top_layout.setVisibility(View.GONE);
                            // Flipped only once the slide-out has ended, so isOpen matches what is
                            // on screen.
                            isOpen = !isOpen;
                            isLoadAnimation = false;
                        }
                    });

                } else {

                    // Closed state: the reverse slides bring both bars back, and each is made
                    // VISIBLE when its own animation ends.
                    bottom_layout.clearAnimation();
                    final Animation animDown = AnimationUtils.loadAnimation(UsedCarPictureBrowsActivity.this, R.anim.translate_bottom_bottom_to_top);
                    animDown.setFillAfter(true);
                    bottom_layout.startAnimation(animDown);
                    animDown.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bottom_layout.setVisibility(View.VISIBLE);
                        }
                    });

                    top_layout.clearAnimation();
                    final Animation animUp = AnimationUtils.loadAnimation(UsedCarPictureBrowsActivity.this, R.anim.translate_top_top_to_bottom);
                    animUp.setFillAfter(true);
                    top_layout.startAnimation(animUp);
                    animUp.setAnimationListener(new Animation.AnimationListener() {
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
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Keeps the counter and mPosition in step with the shown page, so the download saves the
        // page in view. For example, selecting index 4 of 9 shows "5/9".
        pb.setViewPagerListenter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                NBSEventTraceEngine.onPageSelectedEnter(pos, this);
                title.setText((pos + 1) + "/" + list.size());
                mPosition = pos;
                XEvent.onEvent(getContext(), "SecondHandCar_Image_Viewed");
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A body of exactly "{}" is turned into an empty string before it reaches the handler. Routing
     * is by api number: 7 goes to message 1004, 8 goes to 1005, and any other api sends no
     * message.
     */
    @Override
    public void onSecondHandSuccess(XNetEntity entity) {
        String data;
        if (entity.getData().equals("{}")) {
            data = "";
        } else {
            data = entity.getData();
        }
        if (entity.getApi() == 7) {
            // 提交砍价消息
            mHandler.obtainMessage(1004, data).sendToTarget();
        } else if (entity.getApi() == 8) {
            // 提交看车消息
            mHandler.obtainMessage(1005, data).sendToTarget();
        }

    }

    @Override
    public void onSecondHandFailure(String message) {

    }

    /**
     * Each lifecycle override here reports to the tracing engine, using the class name, before
     * calling the superclass.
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
        // Start and stop are reported to the application state monitor by class name, paired with
        // onStop below.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
