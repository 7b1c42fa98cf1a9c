/*
 * Shows a news item's pictures as a swipeable full-screen gallery, with a page indicator,
 * per-picture caption, saving, sharing and comment entry points. The news id arrives as an intent
 * extra, and the presenter is asked for both the detail and the comment count. Its callbacks fill
 * mNewsList and only then create the pager adapter over that same list. The current page index,
 * pagerPosition, is kept by the page listener and read by the save button, so saving always acts
 * on the visible picture.
 */
package com.quavirio.carcenter.ui.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quavirio.carcenter.GlideApp;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.ImageNewsBean;
import com.quavirio.carcenter.bean.news.NewsDetail;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.presenter.ImageNewsPagePresenter;
import com.quavirio.carcenter.ui.base.XBaseAppCompatActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.photoviewer.HackyViewPager;
import com.quavirio.carcenter.widget.photoviewer.ImageDetailFragment;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.quavirio.carcenter.widget.photoviewer.PhotoViewAttacher;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class ImageNewsPagerActivity extends XBaseAppCompatActivity implements ImageNewsPagePresenter.Inter {
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    private TextView mDesc;
    private TextView mTvNum,mTvComment;
    private ImageView mClose;
    private RelativeLayout mRlContent;
    private boolean isOpenContent=true;
    private int pagerPosition;
    private PhotoViewAttacher.OnViewTapListener mListener;
    private List<ImageNewsBean> mNewsList;
    private NewsDetail mDetail;
    private ImageNewsPagePresenter presenter;
    private String mNewsId,mCurrentText;
    /**
     * Starts this screen for one news item; the id travels as the "newsId" extra, which initData
     * reads back.
     */
    public static void open(Context context, String  newsId){
        Intent intent = new Intent(context, ImageNewsPagerActivity.class);
        intent.putExtra("newsId",newsId);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bars exist only from API 19 on, so older devices keep the normal
        // status bar.
        if (Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_image_news_detail_pager);
        initData(savedInstanceState);
    }
    private void initData(Bundle savedInstanceState) {
        // Null if the activity was started without the "newsId" extra; it is then passed unchanged
        // to the presenter and the comment screens.
        mNewsId=getIntent().getStringExtra("newsId");
        presenter=new ImageNewsPagePresenter(this);
        // Starts empty and is filled only by onNewsDetailSuccess, so taps before the detail
        // arrives see an empty list.
        mNewsList=new ArrayList<>();
        mPager = (HackyViewPager) findViewById(R.id.pager);
        mClose = findViewById(R.id.iv_close);
        mDesc = findViewById(R.id.tv_desc);
        mTvNum = findViewById(R.id.tv_comment_num);
        mTvComment = findViewById(R.id.tv_comment);
        mRlContent = findViewById(R.id.rl_content);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Builds the 1-based indicator; selecting position 2 of 5 pages formats the
                // resource with 3 and 5.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                pagerPosition=position;
                // The bounds check keeps a selection from reading past the list, e.g. while it is
                // still empty.
                if (!Judge.isEmpty(mNewsList)&&mNewsList.size()>pagerPosition){
                    // An empty caption or the literal text "null" is shown as no caption, so only
                    // the indicator appears.
                    if (Judge.isEmpty(mNewsList.get(pagerPosition).getTxt())||mNewsList.get(pagerPosition).getTxt().equals("null")){
                        mCurrentText="";
                    }else {
                        mCurrentText=mNewsList.get(pagerPosition).getTxt();
                    }
                    mDesc.setText(text+ mCurrentText);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // After recreation, the page saved in onSaveInstanceState is restored into pagerPosition
        // before use.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        mPager.setCurrentItem(pagerPosition);
        findViewById(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions are requested with request code 100; the download only
                // runs in the granted callback.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Guards against an index past the list, a null entry or a missing URL,
                        // showing an error toast instead of loading.
                        if (mNewsList.size()<=pagerPosition||Judge.isEmpty(mNewsList.get(pagerPosition))||Judge.isEmpty(mNewsList.get(pagerPosition).getImgUrl())){
                            XToast.error("保存失败");
                        }else {
                            // Glide fetches the picture as a Bitmap; the image is written and the
                            // success toast shown only once the bitmap is ready.
                            GlideApp.with(ImageNewsPagerActivity.this).asBitmap().load(mNewsList.get(pagerPosition).getImgUrl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    ImageUtil.saveImage(ImageNewsPagerActivity.this,mNewsList.get(pagerPosition).getImgUrl(),resource);
                                    XToast.success("保存成功");
                                }
                            });
                        }


                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
            }
        });
        findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the detail from onNewsDetailSuccess; until it arrives, or if it
                // was null, an error toast is shown.
                if (!Judge.isEmpty(mDetail)){
                    ShareDialog.showDialog(getContext(),ShareBean.getShareBean(mDetail.getTitle(),mDetail.getSummary(),mDetail.getSharelink(),mDetail.getShareimg_url()));
                }else {
                    XToast.error("分享数据有误");
                }
            }
        });

        findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both comment entries open the same comment screen for this news id, differing
                // only in the last flag: false here, true for tv_comment.
                CommentFragment.open(ImageNewsPagerActivity.this,1,mNewsId,false);
            }
        });

        findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentFragment.open(ImageNewsPagerActivity.this,1,mNewsId,true);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageNewsPagerActivity.this.finish();
            }
        });
        // Handed to every page fragment by the adapter; its tap callback does nothing.
        mListener = new PhotoViewAttacher.OnViewTapListener(){

            @Override
            public void onViewTap(View view, float x, float y) {
            }
        };
        // The two requests are independent, and their results come back through
        // onNewsDetailSuccess or onNewsDetailFailure and onNumSuccess.
        presenter.getNewsDetail(mNewsId);
        presenter.getNum(mNewsId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page so initData can restore it after recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }



    @Override
    public void onNewsDetailSuccess(NewsDetail newsDetail) {
        // Kept even when null, which makes the share button report an error.
        mDetail=newsDetail;
        if (!Judge.isEmpty(newsDetail)&&!Judge.isEmpty(newsDetail.getReadPicList())){
            // Appends to the list shared with the adapter; the adapter is created here because the
            // page count is only known now.
            mNewsList.addAll(newsDetail.getReadPicList());
            ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mNewsList);
            mPager.setAdapter(mAdapter);
            CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
            // The first page's caption is set here because onPageSelected does not fire for the
            // initial page; an empty caption leaves the description untouched.
            if (!Judge.isEmpty(mNewsList)&&!Judge.isEmpty(mNewsList.get(0).getTxt())){
                mDesc.setText(text+ " " +mNewsList.get(0).getTxt());
            }
        }
    }

    @Override
    public void onNewsDetailFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onNumSuccess(int s) {
        // A positive count is shown as text; zero or a negative value hides the badge.
        if (s>0){
            mTvNum.setVisibility(View.VISIBLE);
            mTvNum.setText(s+"");
        }else {
            mTvNum.setVisibility(View.GONE);
        }
    }


    /**
     * FragmentStatePagerAdapter keeps only nearby pages as live fragments and saves state for the
     * rest, which suits long picture lists.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {


        public List<ImageNewsBean>fileList;

        public ImagePagerAdapter(FragmentManager fm, List<ImageNewsBean> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page shows one picture, built from the item's image URL.
            String url=fileList.get(position).getImgUrl();
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(url);
            fragment.setPhotoViewAttacher(mListener);

            return fragment;
        }

    }



}
