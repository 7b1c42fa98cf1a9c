/*
 * Wires one dealer detail screen's layout views into the fields of a DealerDetailsFragment, and
 * later releases them, using ButterKnife's Unbinder contract. The constructor takes the fragment
 * and the root view that contains its layout, looks up each child by resource id and assigns it to
 * the matching fragment field. The fragment must keep the returned object and call unbind once
 * when its views go away, which clears every field that the constructor filled. Both the
 * constructor and unbind touch the same set of fields, so one field added to the fragment's layout
 * needs a line in each.
 */
package com.quavirio.carcenter.ui.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

/**
 * Implements ButterKnife's Unbinder so the fragment can hold this binder as a plain Unbinder and
 * release its views without knowing the concrete class. One instance serves one bind and unbind
 * cycle: after unbind the instance is spent and cannot be reused.
 */
public class DealerDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Reference to the bound fragment. It is non-null from construction until unbind, and null
     * after that. unbind uses that null to detect a second call.
     */
    private DealerDetailsFragment target;
    /**
     * Marked to run on the main thread, because it reads the view hierarchy and stores views on
     * the fragment, and Android views may only be used from that thread.
     */
    @UiThread
    public DealerDetailsFragment_ViewBinding(DealerDetailsFragment target, View source) {
        // The fragment is stored before any lookup runs. If a lookup throws, the constructor never
        // returns, so no caller holds a binder to unbind. Fields assigned before the failing line
        // then stay set on the fragment.
        this.target = target;
        // findRequiredViewAsType searches source for the id and casts the match to the given
        // class. If the view is absent or has a different type, it throws instead of returning
        // null, and the quoted field name goes into the error message. Every field set here is
        // therefore non-null when the constructor finishes, and the fragment can use them without
        // null checks until unbind.
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
        target.mRlEnquiry = Utils.findRequiredViewAsType(source, R.id.rl_enquiry, "field 'mRlEnquiry'", RelativeLayout.class);
        // RefreshView is this app's own widget class. The lookup only succeeds if the layout
        // element with this id is that class or a subclass of it, so swapping the widget in XML
        // without changing the field type fails here at bind time.
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
        // From here on, views are grouped by screen section: a RelativeLayout container for the
        // section first, then the text and image views inside it. The car section holds a name, a
        // price and one more text view.
        target.mRlCar = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'mRlCar'", RelativeLayout.class);
        target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
        target.mTvCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_car_price, "field 'mTvCarPrice'", TextView.class);
        target.mTvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'mTvCalculate'", TextView.class);
        // Dealer section: one container, two image views (icon and phone) and three text views.
        target.mRlDealer = Utils.findRequiredViewAsType(source, R.id.rl_dealer, "field 'mRlDealer'", RelativeLayout.class);
        target.mIvDealerIcon = Utils.findRequiredViewAsType(source, R.id.iv_dealer_icon, "field 'mIvDealerIcon'", ImageView.class);
        target.mTvDealer4s = Utils.findRequiredViewAsType(source, R.id.tv_dealer_4s, "field 'mTvDealer4s'", TextView.class);
        target.mTvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'mTvDealerName'", TextView.class);
        target.mTvDealerAddress = Utils.findRequiredViewAsType(source, R.id.tv_dealer_address, "field 'mTvDealerAddress'", TextView.class);
        target.mIvDealerPhone = Utils.findRequiredViewAsType(source, R.id.iv_dealer_phone, "field 'mIvDealerPhone'", ImageView.class);
        // Counselor section. A section container and a "more" text come first, then two fixed
        // slots, each with its own container, image, four text views and two image buttons. The
        // number of counselor slots is set by these fields, not by data, so showing a third slot
        // means new ids, fields and lines in both methods.
        target.mRlCounselor = Utils.findRequiredViewAsType(source, R.id.rl_counselor, "field 'mRlCounselor'", RelativeLayout.class);
        target.mTvCounselorMore = Utils.findRequiredViewAsType(source, R.id.tv_counselor_more, "field 'mTvCounselorMore'", TextView.class);
        // Slot 1's own container, distinct from the section container on the line above. Hiding or
        // showing a single slot goes through this field.
        target.mRlCounselor1 = Utils.findRequiredViewAsType(source, R.id.rl_counselor1, "field 'mRlCounselor1'", RelativeLayout.class);
        target.mIvCounselor1 = Utils.findRequiredViewAsType(source, R.id.iv_counselor1, "field 'mIvCounselor1'", ImageView.class);
        target.mTvCounselorName1 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_name1, "field 'mTvCounselorName1'", TextView.class);
        target.mTvCounselorPosition1 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_position1, "field 'mTvCounselorPosition1'", TextView.class);
        target.mTvCounselorYear1 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_year1, "field 'mTvCounselorYear1'", TextView.class);
        target.mTvCounselorNum1 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_num1, "field 'mTvCounselorNum1'", TextView.class);
        // Resource ids and field names do not always match. This field uses R.id.iv_im1, and the
        // next one uses R.id.iv_phone1, not ids built from the word "counselor". Renaming either
        // id in the layout must be matched here, or the lookup throws at bind time.
        target.mIvCounselorIm1 = Utils.findRequiredViewAsType(source, R.id.iv_im1, "field 'mIvCounselorIm1'", ImageView.class);
        target.mIvCounselorPhone1 = Utils.findRequiredViewAsType(source, R.id.iv_phone1, "field 'mIvCounselorPhone1'", ImageView.class);
        // Slot 2 repeats slot 1's shape exactly, with every id ending in 2, including the shorter
        // iv_im2 and iv_phone2 ids.
        target.mRlCounselor2 = Utils.findRequiredViewAsType(source, R.id.rl_counselor2, "field 'mRlCounselor2'", RelativeLayout.class);
        target.mIvCounselor2 = Utils.findRequiredViewAsType(source, R.id.iv_counselor2, "field 'mIvCounselor2'", ImageView.class);
        target.mTvCounselorName2 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_name2, "field 'mTvCounselorName2'", TextView.class);
        target.mTvCounselorPosition2 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_position2, "field 'mTvCounselorPosition2'", TextView.class);
        target.mTvCounselorYear2 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_year2, "field 'mTvCounselorYear2'", TextView.class);
        target.mTvCounselorNum2 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_num2, "field 'mTvCounselorNum2'", TextView.class);
        target.mIvCounselorIm2 = Utils.findRequiredViewAsType(source, R.id.iv_im2, "field 'mIvCounselorIm2'", ImageView.class);
        target.mIvCounselorPhone2 = Utils.findRequiredViewAsType(source, R.id.iv_phone2, "field 'mIvCounselorPhone2'", ImageView.class);
        // Hot car section: a section container and a "more" text, then three slots. Each slot has
        // a container, an image and three text views for name, price and the value the field names
        // call depreciate.
        target.mRlHotcar = Utils.findRequiredViewAsType(source, R.id.rl_hotcar, "field 'mRlHotcar'", RelativeLayout.class);
        target.mTvHotcarMore = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_more, "field 'mTvHotcarMore'", TextView.class);
        // Slot numbering starts at 1, so the index into a data list is the slot number minus one.
        // For example, a list of two cars fills slots 1 and 2 and leaves mRlHotcar3 unused.
        target.mRlHotcar1 = Utils.findRequiredViewAsType(source, R.id.rl_hotcar1, "field 'mRlHotcar1'", RelativeLayout.class);
        target.mIvHotcar1 = Utils.findRequiredViewAsType(source, R.id.iv_hotcar1, "field 'mIvHotcar1'", ImageView.class);
        target.mTvHotcarName1 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_name1, "field 'mTvHotcarName1'", TextView.class);
        target.mTvHotcarPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_price1, "field 'mTvHotcarPrice1'", TextView.class);
        target.mTvHotcarDepreciate1 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_depreciate1, "field 'mTvHotcarDepreciate1'", TextView.class);
        target.mRlHotcar2 = Utils.findRequiredViewAsType(source, R.id.rl_hotcar2, "field 'mRlHotcar2'", RelativeLayout.class);
        target.mIvHotcar2 = Utils.findRequiredViewAsType(source, R.id.iv_hotcar2, "field 'mIvHotcar2'", ImageView.class);
        target.mTvHotcarName2 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_name2, "field 'mTvHotcarName2'", TextView.class);
        target.mTvHotcarPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_price2, "field 'mTvHotcarPrice2'", TextView.class);
        target.mTvHotcarDepreciate2 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_depreciate2, "field 'mTvHotcarDepreciate2'", TextView.class);
        target.mRlHotcar3 = Utils.findRequiredViewAsType(source, R.id.rl_hotcar3, "field 'mRlHotcar3'", RelativeLayout.class);
        target.mIvHotcar3 = Utils.findRequiredViewAsType(source, R.id.iv_hotcar3, "field 'mIvHotcar3'", ImageView.class);
        target.mTvHotcarName3 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_name3, "field 'mTvHotcarName3'", TextView.class);
        target.mTvHotcarPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_price3, "field 'mTvHotcarPrice3'", TextView.class);
        target.mTvHotcarDepreciate3 = Utils.findRequiredViewAsType(source, R.id.tv_hotcar_depreciate3, "field 'mTvHotcarDepreciate3'", TextView.class);
        // Promotion section with four slots, the largest repeated group here. Each slot has a
        // container, an image and three text views for title, price and time.
        target.mRlPromotion = Utils.findRequiredViewAsType(source, R.id.rl_promotion, "field 'mRlPromotion'", RelativeLayout.class);
        target.mTvPromotionMore = Utils.findRequiredViewAsType(source, R.id.tv_promotion_more, "field 'mTvPromotionMore'", TextView.class);
        // Each promotion slot container is a RelativeLayout, like the counselor and hot car slots.
        // The video slots below use LinearLayout instead, so code that handles all slot containers
        // through one shared type must use a common parent such as View.
        target.mRlPromotion1 = Utils.findRequiredViewAsType(source, R.id.rl_promotion1, "field 'mRlPromotion1'", RelativeLayout.class);
        target.mIvPromotion1 = Utils.findRequiredViewAsType(source, R.id.iv_promotion1, "field 'mIvPromotion1'", ImageView.class);
        target.mTvPromotionTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title1, "field 'mTvPromotionTitle1'", TextView.class);
        target.mTvPromotionPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_price1, "field 'mTvPromotionPrice1'", TextView.class);
        target.mTvPromotionTime1 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_time1, "field 'mTvPromotionTime1'", TextView.class);
        target.mRlPromotion2 = Utils.findRequiredViewAsType(source, R.id.rl_promotion2, "field 'mRlPromotion2'", RelativeLayout.class);
        target.mIvPromotion2 = Utils.findRequiredViewAsType(source, R.id.iv_promotion2, "field 'mIvPromotion2'", ImageView.class);
        target.mTvPromotionTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title2, "field 'mTvPromotionTitle2'", TextView.class);
        target.mTvPromotionPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_price2, "field 'mTvPromotionPrice2'", TextView.class);
        target.mTvPromotionTime2 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_time2, "field 'mTvPromotionTime2'", TextView.class);
        target.mRlPromotion3 = Utils.findRequiredViewAsType(source, R.id.rl_promotion3, "field 'mRlPromotion3'", RelativeLayout.class);
        target.mIvPromotion3 = Utils.findRequiredViewAsType(source, R.id.iv_promotion3, "field 'mIvPromotion3'", ImageView.class);
        target.mTvPromotionTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title3, "field 'mTvPromotionTitle3'", TextView.class);
        target.mTvPromotionPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_price3, "field 'mTvPromotionPrice3'", TextView.class);
        target.mTvPromotionTime3 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_time3, "field 'mTvPromotionTime3'", TextView.class);
        target.mRlPromotion4 = Utils.findRequiredViewAsType(source, R.id.rl_promotion4, "field 'mRlPromotion4'", RelativeLayout.class);
        target.mIvPromotion4 = Utils.findRequiredViewAsType(source, R.id.iv_promotion4, "field 'mIvPromotion4'", ImageView.class);
        target.mTvPromotionTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title4, "field 'mTvPromotionTitle4'", TextView.class);
        target.mTvPromotionPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_price4, "field 'mTvPromotionPrice4'", TextView.class);
        target.mTvPromotionTime4 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_time4, "field 'mTvPromotionTime4'", TextView.class);
        // Video section: a section container and a "more" text, then two slots.
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        target.mTvVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'mTvVideoMore'", TextView.class);
        // Each video slot has nine views besides its LinearLayout container: three images
        // (background, live marker, user image) and six text views (status, number, car name,
        // title, user name, city). Each slot therefore takes ten lines here and ten in unbind.
        target.mLlVideo1 = Utils.findRequiredViewAsType(source, R.id.ll_video1, "field 'mLlVideo1'", LinearLayout.class);
        target.mIvVideoBg1 = Utils.findRequiredViewAsType(source, R.id.iv_video_bg1, "field 'mIvVideoBg1'", ImageView.class);
        target.mIvVideoLive1 = Utils.findRequiredViewAsType(source, R.id.iv_video_live1, "field 'mIvVideoLive1'", ImageView.class);
        target.mTvVideoStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_video_status1, "field 'mTvVideoStatus1'", TextView.class);
        target.mTvVideoNum1 = Utils.findRequiredViewAsType(source, R.id.tv_video_num1, "field 'mTvVideoNum1'", TextView.class);
        target.mTvVideoCarName1 = Utils.findRequiredViewAsType(source, R.id.tv_video_car_name1, "field 'mTvVideoCarName1'", TextView.class);
        target.mTvVideoTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_video_title1, "field 'mTvVideoTitle1'", TextView.class);
        target.mIvVideoUserImg1 = Utils.findRequiredViewAsType(source, R.id.iv_video_user_img1, "field 'mIvVideoUserImg1'", ImageView.class);
        target.mTvVideoUserName1 = Utils.findRequiredViewAsType(source, R.id.tv_video_user_name1, "field 'mTvVideoUserName1'", TextView.class);
        target.mTvVideoCity1 = Utils.findRequiredViewAsType(source, R.id.tv_video_city1, "field 'mTvVideoCity1'", TextView.class);
        target.mLlVideo2 = Utils.findRequiredViewAsType(source, R.id.ll_video2, "field 'mLlVideo2'", LinearLayout.class);
        target.mIvVideoBg2 = Utils.findRequiredViewAsType(source, R.id.iv_video_bg2, "field 'mIvVideoBg2'", ImageView.class);
        target.mIvVideoLive2 = Utils.findRequiredViewAsType(source, R.id.iv_video_live2, "field 'mIvVideoLive2'", ImageView.class);
        target.mTvVideoStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_video_status2, "field 'mTvVideoStatus2'", TextView.class);
        target.mTvVideoNum2 = Utils.findRequiredViewAsType(source, R.id.tv_video_num2, "field 'mTvVideoNum2'", TextView.class);
        target.mTvVideoCarName2 = Utils.findRequiredViewAsType(source, R.id.tv_video_car_name2, "field 'mTvVideoCarName2'", TextView.class);
        target.mTvVideoTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_video_title2, "field 'mTvVideoTitle2'", TextView.class);
        target.mIvVideoUserImg2 = Utils.findRequiredViewAsType(source, R.id.iv_video_user_img2, "field 'mIvVideoUserImg2'", ImageView.class);
        target.mTvVideoUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_video_user_name2, "field 'mTvVideoUserName2'", TextView.class);
        target.mTvVideoCity2 = Utils.findRequiredViewAsType(source, R.id.tv_video_city2, "field 'mTvVideoCity2'", TextView.class);
        // The error and content containers are looked up last, but order does not matter for
        // success: each lookup is independent, and any single missing id fails the whole bind.
        target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released. Every later
        // line works through the local, not through this.target.
        DealerDetailsFragment target = this.target;
        // A second call finds the field already null and throws. Callers must call unbind exactly
        // once per binder, and the fragment should drop its reference to this binder afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above trips on any later call, even if a later line in this
        // method fails partway.
        this.target = null;
        // Each line below nulls a field that the constructor assigned, in the same order as the
        // constructor. The fragment then holds no references to the old view hierarchy, and that
        // hierarchy can be garbage collected after the views are destroyed. Fragment code that
        // runs after unbind will see null in these fields. It must check for null, or run only
        // between bind and unbind.
        target.mLlBottom = null;
        target.mRlPhone = null;
        target.mRlEnquiry = null;
        target.mRefreshView = null;
        target.mRlCar = null;
        target.mTvCarName = null;
        target.mTvCarPrice = null;
        target.mTvCalculate = null;
        target.mRlDealer = null;
        target.mIvDealerIcon = null;
        target.mTvDealer4s = null;
        target.mTvDealerName = null;
        target.mTvDealerAddress = null;
        target.mIvDealerPhone = null;
        target.mRlCounselor = null;
        target.mTvCounselorMore = null;
        target.mRlCounselor1 = null;
        target.mIvCounselor1 = null;
        target.mTvCounselorName1 = null;
        target.mTvCounselorPosition1 = null;
        target.mTvCounselorYear1 = null;
        target.mTvCounselorNum1 = null;
        target.mIvCounselorIm1 = null;
        target.mIvCounselorPhone1 = null;
        target.mRlCounselor2 = null;
        target.mIvCounselor2 = null;
        target.mTvCounselorName2 = null;
        target.mTvCounselorPosition2 = null;
        target.mTvCounselorYear2 = null;
        target.mTvCounselorNum2 = null;
        target.mIvCounselorIm2 = null;
        target.mIvCounselorPhone2 = null;
        target.mRlHotcar = null;
        target.mTvHotcarMore = null;
        target.mRlHotcar1 = null;
        target.mIvHotcar1 = null;
        target.mTvHotcarName1 = null;
        target.mTvHotcarPrice1 = null;
        target.mTvHotcarDepreciate1 = null;
        target.mRlHotcar2 = null;
        target.mIvHotcar2 = null;
        target.mTvHotcarName2 = null;
        target.mTvHotcarPrice2 = null;
        target.mTvHotcarDepreciate2 = null;
        target.mRlHotcar3 = null;
        target.mIvHotcar3 = null;
        target.mTvHotcarName3 = null;
        target.mTvHotcarPrice3 = null;
        target.mTvHotcarDepreciate3 = null;
        target.mRlPromotion = null;
        target.mTvPromotionMore = null;
        target.mRlPromotion1 = null;
        target.mIvPromotion1 = null;
        target.mTvPromotionTitle1 = null;
        target.mTvPromotionPrice1 = null;
        target.mTvPromotionTime1 = null;
        target.mRlPromotion2 = null;
        target.mIvPromotion2 = null;
        target.mTvPromotionTitle2 = null;
        target.mTvPromotionPrice2 = null;
        target.mTvPromotionTime2 = null;
        target.mRlPromotion3 = null;
        target.mIvPromotion3 = null;
        target.mTvPromotionTitle3 = null;
        target.mTvPromotionPrice3 = null;
        target.mTvPromotionTime3 = null;
        target.mRlPromotion4 = null;
        target.mIvPromotion4 = null;
        target.mTvPromotionTitle4 = null;
        target.mTvPromotionPrice4 = null;
        target.mTvPromotionTime4 = null;
        target.mRlVideo = null;
        target.mTvVideoMore = null;
        target.mLlVideo1 = null;
        target.mIvVideoBg1 = null;
        target.mIvVideoLive1 = null;
        target.mTvVideoStatus1 = null;
        target.mTvVideoNum1 = null;
        target.mTvVideoCarName1 = null;
        target.mTvVideoTitle1 = null;
        target.mIvVideoUserImg1 = null;
        target.mTvVideoUserName1 = null;
        target.mTvVideoCity1 = null;
        target.mLlVideo2 = null;
        target.mIvVideoBg2 = null;
        target.mIvVideoLive2 = null;
        target.mTvVideoStatus2 = null;
        target.mTvVideoNum2 = null;
        target.mTvVideoCarName2 = null;
        target.mTvVideoTitle2 = null;
        target.mIvVideoUserImg2 = null;
        target.mTvVideoUserName2 = null;
        target.mTvVideoCity2 = null;
        // A field left out of this list would keep pointing at the old view after unbind, and the
        // fragment would keep that view alive. Any field added to the constructor must also be
        // nulled here.
        target.mLlError = null;
        target.mLlContent = null;
    }
}
