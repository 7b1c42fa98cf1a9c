/*
 * A full-screen image browser built on a LinearLayout that pages through image paths or URLs and
 * lets the user save or share the shown image. setList fills mUrlList and jumps to a page. The
 * inner pager adapter builds each page on demand: local entries are decoded straight from file,
 * while remote ones are fetched through Universal Image Loader. Each image then goes either to a
 * LargeImageView or, scaled down toward screen width, to an XPhotoView. Page changes keep
 * mPostion, the counter and the two control buttons in step, and mPostion picks the entry that
 * download saves and share loads with Picasso, merges through BitmapUtil and hands to ShareUtil,
 * whose results return through the ShareSDK callbacks as toasts.
 */
package com.quavirio.carcenter.view.answers.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quavirio.carcenter.BaseApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.model.AnswerImgShareModel;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.BitmapUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.view.LargeImageView;
import com.quavirio.carcenter.widget.picturebrows.ViewPagerFixed;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XPhotoView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the click listener for its own download and share buttons and as the ShareSDK callback
 * for shares started by shareClick. Every constructor runs init, so all child views exist before
 * any public setter is called.
 */
@NBSInstrumented
public class PictureBrowsDetailView extends LinearLayout implements PlatformActionListener, View.OnClickListener {

    private ViewPagerFixed viewPager;
    /**
     * Backing list for the adapter and the counter; only setList adds to it or clears it. Entries
     * starting with "/sto" are read as local file paths, and all others are loaded through the
     * image loader.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Tap handler copied onto each page's image view when that page is built, so pages built
     * before it is set never receive it.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Index of the shown page, written by onPageSelected and setList; download and share both read
     * the entry at this index.
     */
    private int mPostion = 0;
    private Context mContext;
    /**
     * Source tag set by setList. The value "news" switches which analytics events the buttons
     * send, and the tag also travels with every share channel event.
     */
    private String from = "";
    private ShareDialog shareDialog;
    private LinearLayout CTRContainer;
    private XTextView count;
    private XImageView down;
    private XImageView share;
    private static MediaScannerConnection msc;
    private MyAdapter myAdapter;
    private View bottom;
    private boolean showBottom = true;

    public PictureBrowsDetailView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PictureBrowsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PictureBrowsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Stores the flag and applies it at once; the null check only matters if the inflated layout
     * lacks the bottom id.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        if (bottom != null)
            bottom.setVisibility(showBottom ? VISIBLE : GONE);
    }

    /**
     * Inflates the browser layout without a parent, wires the pager to its adapter and page
     * listener, hooks both buttons to onClick and builds the share dialog, then adds the tree as
     * this view's child. count is looked up after the page listener is added, which works because
     * the listener only runs when a page is selected later.
     */
    public void init() {
        View view = View.inflate(mContext, R.layout.view_answers_picturebrowsdetail, null);
        viewPager = (ViewPagerFixed) view.findViewById(R.id.viewPager);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        bottom = view.findViewById(R.id.bottom);
        CTRContainer = (LinearLayout) view.findViewById(R.id.ctr_container);
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The enter and exit calls bracket the handler for the tracing agent and must stay
                // paired.
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                mPostion = position;

                // The counter is one-based: position 2 of five entries shows 3/5.
                count.setText(position + 1 + "/" + mUrlList.size());
                updateCtrVisibility(position);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        count = (XTextView) view.findViewById(R.id.count);

        down = (XImageView) CTRContainer.findViewById(R.id.down);
        down.setOnClickListener(this);

        share = (XImageView) CTRContainer.findViewById(R.id.share);
        share.setOnClickListener(this);

        shareImgModel = new AnswerImgShareModel();

        // Each channel callback starts the share with the platform id the dialog supplies, then
        // logs one analytics event carrying from and a channel label.
        shareDialog = new ShareDialog(getContext(), new ShareDialog.SharePopListener() {
            @Override
            public void onWechatClick(int id) {
                shareClick(id);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", from, "微信"));
            }

            @Override
            public void onQuanClick(int id) {
                shareClick(id);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", from, "微信朋友圈"));
            }

            @Override
            public void onQQClick(int id) {
                shareClick(id);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", from, "QQ"));

            }

            @Override
            public void onWeiboClick(int id) {

                shareClick(id);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", from, "微博"));


            }

            @Override
            public void onQzoneClick(int id) {
                shareClick(id);
                XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", from, "QQ空间"));

            }

            @Override
            public void onAnswerClick(int id) {

            }
        }, false);
        addView(view);
    }

    private AnswerImgShareModel shareImgModel;
    private String name;
    private String shareurl;
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target; a local one could
     * be collected before the image arrives, and the share would then never start.
     */
    private Target shareTarget;

    /**
     * Loads the current entry with Picasso. When the bitmap arrives it is combined with a bundled
     * drawable by BitmapUtil.mergeBitmap_TB, written to a file, and the file path is shared on the
     * chosen platform. A failed load ends silently because onBitmapFailed is empty.
     */
    private void shareClick(final int id) {
        shareTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Bitmap logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.img_erweima);
                Bitmap mixBitmap = BitmapUtil.mergeBitmap_TB(bitmap, logoBitmap, true);
                File file = BitmapUtil.saveFile(mixBitmap);
                // Both bitmaps are released only after saveFile has written the merged one; the
                // bitmap Picasso delivered is not released here.
                BitmapUtil.releaseBitMap(logoBitmap);
                BitmapUtil.releaseBitMap(mixBitmap);
                // Platform id 5 is shared without setWechatPic, and every other id adds it.
                if (id == 5) {
                    ShareUtil.create().setPlatform(id).setImage(file.getAbsolutePath())
                            .setCallBack(PictureBrowsDetailView.this).share();
                } else {
                    ShareUtil.create().setPlatform(id).setImage(file.getAbsolutePath()).setWechatPic()
                            .setCallBack(PictureBrowsDetailView.this).share();
                }

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Each call replaces shareTarget, so only the latest request keeps a strong reference.
        Picasso.with(mContext).load(mUrlList.get(mPostion)).into(shareTarget);
    }

    /**
     * The three ShareSDK callbacks for the share started in shareClick each show a short toast and
     * nothing else.
     */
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


    /**
     * Adds the listener alongside the internal one instead of replacing it, so the counter keeps
     * updating; null is ignored.
     */
    public void setViewPagerListenter(ViewPager.OnPageChangeListener l) {
        if (l != null) {
            viewPager.addOnPageChangeListener(l);
        }
    }


    /**
     * Replaces or extends the entries, sets the share button's visibility, refreshes the counter
     * and jumps to the requested page. With isClear false the list is appended, so postion indexes
     * the combined list: three old entries plus two new ones with postion 4 show 5/5 on the last
     * new entry. A null list adds nothing, and name and shareurl are not stored.
     */
    public void setList(ArrayList<String> list, int postion, boolean isClear, String name, String shareurl, String from) {
        mPostion = postion;
        // Only the local copy used for the counter and setCurrentItem is clamped to 0; mPostion
        // keeps the value as passed until a page is selected.
        if (postion < 0) {
            postion = 0;
        }
        if (isClear) {
            mUrlList.clear();
        }
        if (list == null) {
            list = new ArrayList<>();
        }

        if (Judge.isEmpty(shareurl)) {
            share.setVisibility(GONE);
        } else {
            share.setVisibility(VISIBLE);
        }
        mUrlList.addAll(list);
        count.setText(postion + 1 + "/" + mUrlList.size());
        // The adapter answers POSITION_NONE, so this call rebuilds every page instead of reusing
        // old views.
        myAdapter.notifyDataSetChanged();

        // Comes after notifyDataSetChanged so that the pager moves within the updated list.
        viewPager.setCurrentItem(postion);
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.down:
                // Both storage permissions must already be granted. If either is missing the user
                // only sees a toast, and no permission request is made.
                if (PermissionUtils.checkPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                        PermissionUtils.checkPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
                    ImageUtils.savaImgNet(mUrlList.get(mPostion), mContext);
                } else {
                    Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();
                }
                // The news download event is logged whether or not the save was attempted.
                if (!Judge.isEmpty(from) && "news".equals(from)) {
                    XEvent.onEvent(mContext, "NewsPage_Image_DownloadButton_Clicked");

                }
                break;
            case R.id.share:
                // Logs a news or a Q&A event depending on from, then opens the channel dialog; the
                // share itself starts from the dialog's callbacks.
                if (!Judge.isEmpty(from) && "news".equals(from)) {
                    XEvent.onEvent(mContext, "NewsPage_Image_ShareButton_Clicked");
                } else {
                    XEvent.onEvent(mContext, "QA_Image_ShareButton_Clicked");
                }
                shareDialog.show();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Only pages built after this call get the listener, because instantiateItem copies it onto
     * each page's view.
     */
    public void setClickListener(OnClickListener click) {
        mOnClickListener = click;
    }

    /**
     * True on API 14 and above. It is used so that RGB_565 decoding is chosen only on older
     * devices.
     */
    public boolean hasICS() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        return false;
    }

    /**
     * Hides download and share for "/sto" paths and shows both for any other entry, replacing
     * whatever visibility setList gave the share button.
     */
    private void updateCtrVisibility(int position) {
        boolean local = mUrlList.get(position).startsWith("/sto");
        share.setVisibility(local ? View.GONE : View.VISIBLE);
        down.setVisibility(local ? View.GONE : View.VISIBLE);
    }

    /**
     * True only for a non-empty path that names an existing file; the empty path left when no disk
     * cache entry is found gives false.
     */
    private boolean isFileValid(String imagePath) {
        boolean ret = false;
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file != null && file.exists()) {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * Starts from the shared builder and overrides its grey placeholders with black and its
     * failure image with a drawable. It turns memory caching off but leaves disk caching on, and
     * the cached file is what onLoadingComplete reads back to measure and scale down.
     */
    private DisplayImageOptions getDefaultImageOptions() {
        ColorDrawable cd = new ColorDrawable(mContext.getApplicationContext().getResources().getColor(R.color.black));
        return getNetOptionsBuilder()
                .showImageOnLoading(cd).cacheInMemory(false)
                .showImageForEmptyUri(cd)
                .showImageOnFail(R.mipmap.index_chexing_dl)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Static base builder with grey placeholders, memory and disk caching and RGB_565 decoding. It
     * takes its resources from the application instance, so it needs no view.
     */
    public static DisplayImageOptions.Builder getNetOptionsBuilder() {
        Resources r = BaseApplication.getInstance().getResources();
        ColorDrawable cd = new ColorDrawable(r.getColor(R.color.color_ececec));
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(cd).showImageForEmptyUri(cd)
                .showImageOnFail(cd)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        return builder;
    }


    /**
     * Builds one page per entry whenever the pager asks for it. Pages are never reused, so each
     * rebuild inflates and decodes again.
     */
    @NBSInstrumented
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which keeps the
         * pages matched to the list after setList clears or appends.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page view that instantiateItem returned as its key.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Inflates a page holding a LargeImageView, an XPhotoView and a progress bar, fills it
         * through the local or the remote branch, and adds it at index 0 of the pager. The view
         * itself is returned as the key that isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            View view = View.inflate(mContext, R.layout.answers_viewpager_imageview, null);
            final LargeImageView largeImageView = (LargeImageView) view.findViewById(R.id.img);
            final XPhotoView photoView = (XPhotoView) view.findViewById(R.id.pv_img);
            final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
            // The spinner stays visible until a branch shows an image and hides it.
            progress.setVisibility(VISIBLE);
            // Entries starting with "/sto" are treated as local file paths. For the current page,
            // download and share are hidden for them, and both are shown again in the online branch.
            if (mUrlList.get(position).startsWith("/sto")) {
                //本地文件

                if (position == viewPager.getCurrentItem()) {
                    // The pager also builds neighbouring pages, so only the page that is current
                    // may update the shared buttons.
                    updateCtrVisibility(position);
                }
                if (null != photoView) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                    opt.inJustDecodeBounds = true;
                    Bitmap bmp = null;
                    String path = PictureBrowsDetailView.this.mUrlList.get(position);
                    if (isFileValid(path)) {
                        NBSBitmapFactoryInstrumentation.decodeFile(path, opt);
                        int imgWidth = opt.outWidth;
                        int imgHeight = opt.outHeight;
                        int screenWidth = ImageUtils.getScreenWidth(mContext);
                        // Images that ImageUtils judges large go to LargeImageView by path, and no
                        // bitmap is decoded here.
                        if (ImageUtils.isLargeImage(mContext, imgWidth, imgHeight)) {
                            largeImageView.setVisibility(VISIBLE);
                            progress.setVisibility(GONE);
                            largeImageView.setImagePath(path).build();
                            if (null != PictureBrowsDetailView.this.mOnClickListener) {
                                largeImageView.setOnClickListener(PictureBrowsDetailView.this.mOnClickListener);
                            }
                        } else {
                            // Ratio of image width to screen width: a 2400 px image on a 1080 px
                            // screen gives about 2.22, so inSampleSize becomes 3. The decoder
                            // rounds that down to a power of two, 2, and yields a 1200 px wide
                            // bitmap.
                            float widthCompress = ((float) imgWidth / (float) screenWidth);
                            if (widthCompress > 1.0f) {
                                opt.inSampleSize = (int) widthCompress + 1;
                                // Bounds-only mode must be turned off, or this second decode would
                                // return no pixels.
                                opt.inJustDecodeBounds = false;
                                opt.inPurgeable = true;
                                opt.inInputShareable = true;
                                if (!hasICS()) {
                                    // Before API 14, the 2-byte RGB_565 format halves the memory
                                    // of the usual 4-byte format.
                                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                                }
                                Bitmap b = NBSBitmapFactoryInstrumentation.decodeFile(path, opt);
                                photoView.setImageBitmap(b);
                            } else {
                                // At or below screen width, the full-size bitmap is decoded and
                                // shown as is.
                                bmp = NBSBitmapFactoryInstrumentation.decodeFile(path);
                                photoView.setImageBitmap(bmp);
                            }
                            progress.setVisibility(GONE);
                            photoView.setVisibility(VISIBLE);
                            try {
                                if (null != PictureBrowsDetailView.this.mOnClickListener) {
                                    // Taps on the photo view are forwarded to the outer listener
                                    // together with the tapped view.
                                    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                        @Override
                                        public void onViewTap(View view, float x, float y) {
                                            PictureBrowsDetailView.this.mOnClickListener.onClick(view);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // If the file does not exist, bmp is still null.
                        photoView.setImageBitmap(bmp);
                        progress.setVisibility(GONE);
                        photoView.setVisibility(VISIBLE);
                        if (null != PictureBrowsDetailView.this.mOnClickListener) {
                            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                @Override
                                public void onViewTap(View view, float x, float y) {
                                    PictureBrowsDetailView.this.mOnClickListener.onClick(view);
                                }
                            });
                        }
                    }
                }
            } else {
                //线上url

                if (position == viewPager.getCurrentItem()) {
                    updateCtrVisibility(position);
                }
                // No target view is passed, so the page is filled only in onLoadingComplete. The
                // loading, failure and cancel callbacks do nothing, so after a failure the spinner
                // stays.
                ImageLoader.getInstance().loadImage(mUrlList.get(position), getDefaultImageOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (null != photoView) {
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inJustDecodeBounds = true;
                            String path = "";
                            // Finds the downloaded file in the loader's disk cache. With no cache
                            // or no entry, path stays empty and the bitmap the loader delivered is
                            // shown instead.
                            if (ImageLoader.getInstance().getDiskCache() != null
                                    && !TextUtils.isEmpty(imageUri)
                                    && ImageLoader.getInstance().getDiskCache().get(imageUri) != null) {
                                path = ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath();
                            }
                            if (isFileValid(path)) {
                                NBSBitmapFactoryInstrumentation.decodeFile(path, opt);
                                int imgWidth = opt.outWidth;
                                int imgHeight = opt.outHeight;
                                int screenWidth = ImageUtils.getScreenWidth(mContext);
                                // Applies the same size rules as the local branch, but to the
                                // cached file.
                                if (ImageUtils.isLargeImage(mContext, imgWidth, imgHeight)) {
                                    largeImageView.setVisibility(VISIBLE);
                                    progress.setVisibility(GONE);
                                    largeImageView.setImagePath(path).build();
                                    if (null != PictureBrowsDetailView.this.mOnClickListener) {
                                        largeImageView.setOnClickListener(PictureBrowsDetailView.this.mOnClickListener);
                                    }
                                } else {
                                    float widthCompress = ((float) imgWidth / (float) screenWidth);
                                    if (widthCompress > 1.0f) {
                                        opt.inSampleSize = (int) widthCompress + 1;
                                        opt.inJustDecodeBounds = false;
                                        opt.inPurgeable = true;
                                        opt.inInputShareable = true;
                                        if (!hasICS()) {
                                            opt.inPreferredConfig = Bitmap.Config.RGB_565;
                                        }
                                        Bitmap b = NBSBitmapFactoryInstrumentation.decodeFile(path, opt);
                                        photoView.setImageBitmap(b);
                                    } else {
                                        // At or below screen width, for example 1000 px on a 1080
                                        // px screen, the loader's bitmap is shown unscaled and no
                                        // second decode is made.
                                        photoView.setImageBitmap(loadedImage);
                                    }
                                    progress.setVisibility(GONE);
                                    photoView.setVisibility(VISIBLE);
                                    try {
                                        if (null != PictureBrowsDetailView.this.mOnClickListener) {
                                            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                                @Override
                                                public void onViewTap(View view, float x, float y) {
                                                    PictureBrowsDetailView.this.mOnClickListener.onClick(view);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            } else {
                                photoView.setImageBitmap(loadedImage);
                                progress.setVisibility(GONE);
                                photoView.setVisibility(VISIBLE);
                                if (null != PictureBrowsDetailView.this.mOnClickListener) {
                                    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                                        @Override
                                        public void onViewTap(View view, float x, float y) {
                                            PictureBrowsDetailView.this.mOnClickListener.onClick(view);
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            ((ViewPager) container).addView(view, 0);
            return view;
        }
    }

}
