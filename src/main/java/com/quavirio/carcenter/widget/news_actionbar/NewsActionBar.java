/*
 * Custom title bar that inflates its own layout into itself and shows one of three middle
 * sections: a car block with name, price and logo, a row counting related car models, or a plain
 * news caption. setCarDetailInfo, setCarNum and showNormal each show one section and hide the
 * other two, so whichever runs last decides what appears. Callers pass click listeners for the
 * back icon, share icon, price query and count row, and the back icon finishes the given Activity.
 * Child views are found once in the constructor and kept in fields for the setters.
 */
package com.quavirio.carcenter.widget.news_actionbar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.imageload.XImage;

public class NewsActionBar extends RelativeLayout {

    /**
     * Root returned by inflate with attachToRoot true, which is this bar itself; init inflates
     * only while it is null, so the layout is added once.
     */
    private View mView;
    private ImageView mIvLeftBack;
    private ImageView mIvShare;
    private RelativeLayout mRlCarDetail;
    private ImageView mIvCarLogo;
    private TextView mTvCarName;
    private TextView mTvCarPrice;
    private TextView mTvQueryPrice;
    private LinearLayout mLlCarMore;
    private TextView mTvCarNum;
    private ImageView mIvIndicator;
    private TextView mTvNewsDetail;

    public NewsActionBar(Context context) {
        this(context, null);
    }

    public NewsActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with a null AttributeSet and a zero style, so init runs
     * once per instance whichever constructor is used.
     */
    public NewsActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.layout_news_actionbar, this, true);
            mIvLeftBack = (ImageView) mView.findViewById(R.id.iv_back);
            mIvShare = (ImageView) mView.findViewById(R.id.iv_share);
            mRlCarDetail = (RelativeLayout) mView.findViewById(R.id.rl_car_detail);
            mIvCarLogo = (ImageView) mView.findViewById(R.id.iv_car_logo);
            mTvCarName = (TextView) mView.findViewById(R.id.tv_car_name);
            mTvCarPrice = (TextView) mView.findViewById(R.id.tv_car_price);
            mTvQueryPrice = (TextView) mView.findViewById(R.id.tv_query_price);
            mLlCarMore = (LinearLayout) mView.findViewById(R.id.ll_car_more);
            mTvCarNum = (TextView) mView.findViewById(R.id.tv_car_num);
            mIvIndicator = (ImageView) mView.findViewById(R.id.iv_indicator);
            mTvNewsDetail = (TextView) mView.findViewById(R.id.tv_news_detail);
        }
    }
    /**
     * 点击标题左侧关闭当前页面
     *
     * @param activity
     */
    public void setLeftFinish(@NonNull final Activity activity) {
        // Without a back view the call does nothing and no listener is set.
        if (mIvLeftBack != null) {
            mIvLeftBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }
    /**
     *
     * 设置车型信息
     *
     * @param carName
     * @param carPrice
     * @param carLogo
     * @param onClickListener
     */
    public void setCarDetailInfo(String carName,String carPrice,String carLogo,@NonNull OnClickListener onClickListener){
        // Showing the car block while hiding the count row and news caption keeps the three
        // sections exclusive.
        mRlCarDetail.setVisibility(VISIBLE);
        mLlCarMore.setVisibility(GONE);
        mTvNewsDetail.setVisibility(GONE);
        // An empty name leaves whatever text the view already had, because nothing is cleared; the
        // price and logo below follow the same rule.
        if (!Judge.isEmpty(carName)&&!Judge.isEmpty(mTvCarName)){
            mTvCarName.setText(carName);
        }
        if (!Judge.isEmpty(carPrice)&&!Judge.isEmpty(mTvCarPrice)){
            mTvCarPrice.setText(carPrice);
        }
        if (!Judge.isEmpty(carLogo)&&!Judge.isEmpty(mIvCarLogo)){
            XImage.getInstance().load(mIvCarLogo, carLogo, R.drawable.zhanwei_full);
        }
        // The listener goes on the query-price text only, not on the whole car block.
        if (mTvQueryPrice!=null){
            mTvQueryPrice.setOnClickListener(onClickListener);
        }
    }
    /**
     * 设置车型numm
     *
     * @param carNum
     * @param onClickListener
     */
    public void setCarNum(String carNum,@NonNull OnClickListener onClickListener){
        mRlCarDetail.setVisibility(GONE);
        mLlCarMore.setVisibility(VISIBLE);
        mTvNewsDetail.setVisibility(GONE);
        if (!Judge.isEmpty(carNum)&&!Judge.isEmpty(mTvCarNum)){
            // For carNum "12" the row reads 12款相关车型; the suffix is appended to the raw string
            // without parsing it as a number.
            mTvCarNum.setText(carNum+"款相关车型");
        }
        if (mLlCarMore!=null){
            // Clicks anywhere on the count row, not just on the number text, reach the listener.
            mLlCarMore.setOnClickListener(onClickListener);
        }
    }
    /**
     * 当标题栏显示普通消息额时候调用这个方法
     */
    public void showNormal(){
        // Hides both car sections so only the news caption remains.
        mRlCarDetail.setVisibility(GONE);
        mLlCarMore.setVisibility(GONE);
        mTvNewsDetail.setVisibility(VISIBLE);
    }

    /**
     * 设置分享点击
     * @param onClickListener
     */
    public void setShareClick(@NonNull OnClickListener onClickListener){
        mIvShare.setOnClickListener(onClickListener);
    }

    /**
     * 改变箭头方向 true-向下 false-向上
     * @param isDown
     */
    public void changeIndicator(boolean isDown){
        // true shows the down arrow and false the up arrow; the image resource is replaced on
        // every call.
        if (isDown){
            mIvIndicator.setImageResource(R.drawable.ic_arrow_down_blue);
        }else {
            mIvIndicator.setImageResource(R.drawable.ic_arrow_up_blue);
        }
    }
}
