/*
 * Fills a sectioned brand list in which each row shows a Master's name and logo, with one top
 * header above the rows. The header is built from data the host passes in through the setters. The
 * setters only store references and nothing here refreshes the list, so new banner images, ad
 * flags, quick news, recommendations or listeners appear the next time the header is bound.
 * TopHeaderViewHolder.bind reads those outer fields to set up the banner carousel, the scrolling
 * news strip, four tab buttons and the recommended series and brand slots. Header clicks are
 * turned into integer codes for OnHeadButtonClickListener, while banner and news taps go to their
 * own listeners.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.model.jsonentity.IndexRecEntity;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.model.QuickNew;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.JDViewAdapter;
import com.quavirio.xframe.view.XAdScrollViewNew;
import com.quavirio.xframe.view.XButton;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;
import com.quavirio.carcenter.widget.banner.Banner;
import com.quavirio.xframe.view.banner.Transformer;
import com.quavirio.carcenter.widget.banner.listener.OnBannerListener;
import com.quavirio.carcenter.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameters give the top header holder, the row holder and Master as the row item type;
 * section headers use the library's HeaderViewHolder.
 */
public class CarBrandAdapter extends XSectionHeaderAdapter<CarBrandAdapter.TopHeaderViewHolder, CarBrandAdapter.ContentViewHolder, Master> {

    /**
     * Receives banner taps relayed by TopHeaderViewHolder.OnBannerClick; while it is null, taps
     * are dropped.
     */
    private OnBannerListener onBannerListener;
    /**
     * Starts as an empty list, so a header bound before setImages shows the static iv_banner
     * instead of the carousel.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Passed to the banner on every bind, even when images is empty and the carousel is stopped.
     */
    private List<Boolean> ads = new ArrayList<>();//广告幻灯片的下标集合 有广告的幻灯片对应集合中的sign是true 否则是false
    /**
     * When null, the hot area, the series row and the brand grid are all hidden.
     */
    private IndexRecEntity indexRecEntity;
    private onQuickNewsClickListener onQuickNewsClickListener;
    /**
     * Each entry becomes one item of the news strip; when the list is empty the strip is hidden.
     */
    private List<QuickNew> quickNews;
    /**
     * Receives the click codes 0 to 11 that onClick assigns.
     */
    private OnHeadButtonClickListener onHeadButtonClickListener;

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    public void setIndexRecEntity(IndexRecEntity indexRecEntity) {
        this.indexRecEntity = indexRecEntity;
    }

    public void setOnQuickNewsClickListener(CarBrandAdapter.onQuickNewsClickListener onQuickNewsClickListener) {
        this.onQuickNewsClickListener = onQuickNewsClickListener;
    }

    public void setQuickNews(List<QuickNew> quickNews) {
        this.quickNews = quickNews;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setAds(List<Boolean> ads) {
        this.ads = ads;
    }

    public void setOnHeadButtonClickListener(OnHeadButtonClickListener onHeadButtonClickListener) {
        this.onHeadButtonClickListener = onHeadButtonClickListener;
    }

    /**
     * Row holders inflate adapter_brand without attaching it to parent, leaving it to the
     * RecyclerView to add the view.
     */
    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ContentViewHolder viewHolder = new ContentViewHolder(LayoutInflater.from(
                AutoApplication.getContext()).inflate(R.layout.adapter_brand, parent, false));
        return viewHolder;
    }

    /**
     * The header inflates fragment_tabone_header; the holder looks up all its child views once, in
     * its constructor.
     */
    @Override
    protected TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        TopHeaderViewHolder viewHolder = new CarBrandAdapter.TopHeaderViewHolder(LayoutInflater.from(
                AutoApplication.getContext()).inflate(R.layout.fragment_tabone_header, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(CarBrandAdapter.ContentViewHolder holder, int position) {
        holder.textView.setText(getItemContent(position).getName());
        // A row with a non-empty img100 loads that URL, with the generic logo as both placeholder
        // and error image. The else branch loads that same drawable directly, so a recycled row
        // does not keep the previous brand's logo.
        if (!Judge.isEmpty(getItemContent(position).getImg100())) {
            Picasso.with(AutoApplication.getContext()).load(getItemContent(position).getImg100()).placeholder(R.drawable.index_tuijian_dl).error(R.drawable.index_tuijian_dl).into(holder.imageView);
        } else {
            Picasso.with(AutoApplication.getContext()).load(R.drawable.index_tuijian_dl).into(holder.imageView);
        }
    }

    @Override
    protected void onBindTopHeaderViewHolder(TopHeaderViewHolder holder, int position) {
        // All header content comes from outer adapter fields, so position is not used here.
        holder.bind();
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        // instanceof is false only when getItemContent returns null, and that case falls back to
        // the section title from getSection; otherwise the header shows the Master's initial.
        if (getItemContent(position) instanceof Master) {
            holder.render(getItemContent(position).getInitial());
        } else {
            holder.render(getSection(position));
        }
    }

    /**
     * Holds one row's brand name and logo views, found once when the holder is created.
     */
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Master> {

        public ImageView imageView;
        public TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.brandname);
            imageView = (ImageView) itemView.findViewById(R.id.carbrandimage);
        }
    }

    //顶部的头
    @NBSInstrumented
    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener, OnBannerListener {
        /**
         * Carousel fed from images; iv_banner is the fixed picture shown instead when there are no
         * banner images.
         */
        public Banner viewPager;
        public XAdScrollViewNew adScrollView;
        public XImageView iv_banner;
        public View recommend_masters;
        public LinearLayout ll_recommend_cars;
        public LinearLayout hot_layout;
        public View view;
        public XTextView tv1, tv2, tv3;
        /**
         * Slots 0 to 4 for recommended brands, matched by index with xiv and iv_ads; bind fills at
         * most these five.
         */
        public XTextView[] xtv = new XTextView[5];
        public XImageView img1, img2, img3;
        public XImageView[] xiv = new XImageView[5];
        public ImageView iv_ad_1, iv_ad_2, iv_ad_3, iv_ad_four;
        public XTextView tv_bt1;
        public XButton bt1, bt2, bt3, bt4;
        public View v1, v2, v3, v4;
        public ImageView[] iv_ads = new ImageView[5];
        public ImageView iv_ad_one, iv_ad_two, iv_ad_three, iv_ad_five;

        /**
         * rec_bt_one to rec_bt_five fill xiv[0..4], rec_tv_* fill xtv and iv_ad_one to iv_ad_five
         * fill iv_ads, while img1 to img3, tv1 to tv3 and iv_ad_1 to iv_ad_3 serve the three
         * series cards.
         */
        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            viewPager = (Banner) itemView.findViewById(R.id.xvp);
            adScrollView = (XAdScrollViewNew) itemView.findViewById(R.id.xadsv);
            iv_banner = (XImageView) itemView.findViewById(R.id.iv_banner);
            ll_recommend_cars = (LinearLayout) itemView.findViewById(R.id.ll_recommend_cars);
            img1 = (XImageView) itemView.findViewById(R.id.xiv1);
            img2 = (XImageView) itemView.findViewById(R.id.xiv2);
            img3 = (XImageView) itemView.findViewById(R.id.xiv3);
            tv1 = (XTextView) itemView.findViewById(R.id.xtv1);
            tv2 = (XTextView) itemView.findViewById(R.id.xtv2);
            tv3 = (XTextView) itemView.findViewById(R.id.xtv3);
            iv_ad_1 = (ImageView) itemView.findViewById(R.id.iv_ad_1);
            iv_ad_2 = (ImageView) itemView.findViewById(R.id.iv_ad_2);
            iv_ad_3 = (ImageView) itemView.findViewById(R.id.iv_ad_3);
            recommend_masters = itemView.findViewById(R.id.recommend_masters);

            hot_layout = (LinearLayout) itemView.findViewById(R.id.hot_layout);


            bt1 = (XButton) itemView.findViewById(R.id.tab_header_bt_one);
            bt2 = (XButton) itemView.findViewById(R.id.tab_header_bt_two);
            bt3 = (XButton) itemView.findViewById(R.id.tab_header_bt_three);
            bt4 = (XButton) itemView.findViewById(R.id.tab_header_bt_four);
            v1 = itemView.findViewById(R.id.tab_header_one);
            v2 = itemView.findViewById(R.id.tab_header_two);
            v3 = itemView.findViewById(R.id.tab_header_three);
            v4 = itemView.findViewById(R.id.tab_header_four);
            tv_bt1 = (XTextView) itemView.findViewById(R.id.tab_header_tv_one);
            xiv[0] = (XImageView) itemView.findViewById(R.id.rec_bt_one);
            xiv[1] = (XImageView) itemView.findViewById(R.id.rec_bt_two);
            xiv[2] = (XImageView) itemView.findViewById(R.id.rec_bt_three);
            xiv[3] = (XImageView) itemView.findViewById(R.id.rec_bt_four);
            xiv[4] = (XImageView) itemView.findViewById(R.id.rec_bt_five);
            xtv[0] = (XTextView) itemView.findViewById(R.id.rec_tv_one);
            xtv[1] = (XTextView) itemView.findViewById(R.id.rec_tv_two);
            xtv[2] = (XTextView) itemView.findViewById(R.id.rec_tv_three);
            xtv[3] = (XTextView) itemView.findViewById(R.id.rec_tv_four);
            xtv[4] = (XTextView) itemView.findViewById(R.id.rec_tv_five);
            iv_ads[0] = (ImageView) itemView.findViewById(R.id.iv_ad_one);
            iv_ads[1] = (ImageView) itemView.findViewById(R.id.iv_ad_two);
            iv_ads[2] = (ImageView) itemView.findViewById(R.id.iv_ad_three);
            iv_ads[3] = (ImageView) itemView.findViewById(R.id.iv_ad_four);
            iv_ads[4] = (ImageView) itemView.findViewById(R.id.iv_ad_five);
        }

        /**
         * Rebuilds every part of the header from the outer fields on each call. Each branch sets
         * visibility both ways, so a reused holder never keeps a section shown from earlier data.
         */
        public void bind() {
            // With images present, the carousel gets its loader, images, default transition, a
            // 5000 ms interval and this holder as tap listener, and only then is start called.
            if (!Judge.isEmpty(images)) {
                iv_banner.setVisibility(View.GONE);
                //设置图片加载器
                viewPager.setImageLoader(new GlideImageLoader());
                viewPager.setImages(images);
                viewPager.setBannerAnimation(Transformer.Default);
                viewPager.setDelayTime(5000);
                viewPager.setOnBannerListener(this);
                viewPager.start();
            } else {
                // Without images the static picture is shown and autoplay stops, so a carousel
                // started earlier does not keep cycling behind it.
                iv_banner.setVisibility(View.VISIBLE);
                viewPager.stopAutoPlay();
            }
            viewPager.setBannerAds(ads);
            ArrayList<String> tempList = new ArrayList<>();
            if (!Judge.isEmpty(quickNews)) {
                // A new JDViewAdapter is built from quickNews on each bind. Its click callback
                // forwards the tapped item only when an outer listener is set.
                adScrollView.setVisibility(View.VISIBLE);
                for (QuickNew quickNew : quickNews) {
                    String spanText = quickNew.getSlogan() + "#" + quickNew.getTitle();
                    tempList.add(spanText);
                }
                JDViewAdapter tempAdapter = new JDViewAdapter(quickNews);
                tempAdapter.setListener(new JDViewAdapter.OnNewsClick() {
                    @Override
                    public void onNewClick(QuickNew cur) {
                        if (!Judge.isEmpty(onQuickNewsClickListener)) {
                            onQuickNewsClickListener.onQuickNewsClick(cur, position);
                        }
                    }
                });
                adScrollView.setAdapter(tempAdapter);
                adScrollView.start();
            } else {
                String spanText = "";
                tempList.add(spanText);
                adScrollView.setVisibility(View.GONE);
            }
            // The stored "usedcar" setting, read as an Integer with default 0, decides the first
            // tab: 1 gives the used-car background and label, and any other value gives the
            // favourites background and label. In both cases a click on that tab reports code 0.
            if (((Integer) SPUtils.get("usedcar", 0)) == 1) {
                bt1.setBackgroundResource(R.drawable.selector_header_tab_one);
                tv_bt1.setText("优质二手车");
            } else {
                bt1.setBackgroundResource(R.drawable.selector_header_tab_one_collect);
                tv_bt1.setText("收藏夹");
            }
            // Each tab has a button and a surrounding view, and both are wired so that either one
            // produces the same code in onClick.
            bt1.setOnClickListener(this);
            bt2.setOnClickListener(this);
            bt3.setOnClickListener(this);
            bt4.setOnClickListener(this);
            v1.setOnClickListener(this);
            v2.setOnClickListener(this);
            v3.setOnClickListener(this);
            v4.setOnClickListener(this);
            // se.size() is read without a null check, so the series list must be non-null whenever
            // indexRecEntity is set.
            if (!Judge.isEmpty(indexRecEntity)) {
                hot_layout.setVisibility(View.VISIBLE);
                List<IndexRecEntity.SeriallistBean> se = indexRecEntity.getSeriallist();
                List<IndexRecEntity.MasterlistBean> re = indexRecEntity.getMasterlist();
                // The series row needs at least three series and shows only the first three. For
                // example, a list of 5 shows entries 0 to 2, and a list of 2 hides the row.
                if (se.size() >= 3) {
                    ll_recommend_cars.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(se.get(0).getLogo()).placeholder(R.drawable.ceian_chekuan_dl).error(R.drawable.ceian_chekuan_dl).into(img1);
                    Picasso.with(getContext()).load(se.get(1).getLogo()).placeholder(R.drawable.ceian_chekuan_dl).error(R.drawable.ceian_chekuan_dl).into(img2);
                    Picasso.with(getContext()).load(se.get(2).getLogo()).placeholder(R.drawable.ceian_chekuan_dl).error(R.drawable.ceian_chekuan_dl).into(img3);
                    tv1.setText(se.get(0).getSerialname());
                    tv2.setText(se.get(1).getSerialname());
                    tv3.setText(se.get(2).getSerialname());
                    img1.setOnClickListener(this);
                    img2.setOnClickListener(this);
                    img3.setOnClickListener(this);
                    // INVISIBLE rather than GONE keeps the card layout fixed whether or not a
                    // series has an ad URL.
                    iv_ad_1.setVisibility(Judge.isEmpty(se.get(0).getAdurl()) ? View.INVISIBLE : View.VISIBLE);
                    iv_ad_2.setVisibility(Judge.isEmpty(se.get(1).getAdurl()) ? View.INVISIBLE : View.VISIBLE);
                    iv_ad_3.setVisibility(Judge.isEmpty(se.get(2).getAdurl()) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    ll_recommend_cars.setVisibility(View.GONE);
                }
                if (!Judge.isEmpty(re)) {
                    recommend_masters.setVisibility(View.VISIBLE);
                    // Always walks all five slots. With 3 brands, slots 0 to 2 get a logo, name,
                    // click listener and ad badge, and slots 3 and 4 are cleared; brands past the
                    // fifth are never shown.
                    for (int i = 0; i < 5; i++) {
                        if (i < re.size()) {

                            // The logo URL is trimmed before loading, so getLogo must not return
                            // null here.
                            Picasso.with(getContext()).load(re.get(i).getLogo().trim()).placeholder(R.drawable.index_tuijian_dl).error(R.drawable.index_tuijian_dl).into(xiv[i]);
                            xiv[i].setOnClickListener(this);
                            xtv[i].setText(re.get(i).getMastername());
                            iv_ads[i].setVisibility(Judge.isEmpty(re.get(i).getAdurl()) ? View.INVISIBLE : View.VISIBLE);
                        } else {
                            // Cancelling the pending Picasso request first stops an earlier load
                            // from landing in a slot that is now empty. The image, listener, name
                            // and badge are then cleared, so the slot shows nothing and ignores
                            // taps.
                            Picasso.with(getContext()).cancelRequest(xiv[i]);
                            xiv[i].setImageDrawable(null);
                            xiv[i].setOnClickListener(null);
                            xtv[i].setText("");
                            iv_ads[i].setVisibility(View.INVISIBLE);
                        }
                    }

                } else {
                    recommend_masters.setVisibility(View.GONE);

                }
            } else {
                // Without recommendation data, all three recommendation containers are hidden.
                hot_layout.setVisibility(View.GONE);
                recommend_masters.setVisibility(View.GONE);
                ll_recommend_cars.setVisibility(View.GONE);
            }
        }

        /**
         * Trace enter and exit calls wrap the dispatch; with no listener set, a click does nothing
         * besides these calls.
         */
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Codes are 0 to 3 for the four tabs, 4 to 6 for series cards xiv1 to xiv3 (series
            // index = code - 4), and 7 to 11 for brand slots (brand index = code - 7, so
            // rec_bt_three gives 9, which is brand 2). Any other id produces no callback.
            switch (v.getId()) {
                case R.id.tab_header_bt_one:
                case R.id.tab_header_one:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(0);
                    break;
                case R.id.tab_header_bt_two:
                case R.id.tab_header_two:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(1);
                    break;
                case R.id.tab_header_bt_three:
                case R.id.tab_header_three:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(2);
                    break;
                case R.id.tab_header_bt_four:
                case R.id.tab_header_four:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(3);
                    break;
                case R.id.xiv1:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(4);
                    break;
                case R.id.xiv2:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(5);
                    break;
                case R.id.xiv3:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(6);
                    break;
                case R.id.rec_bt_one:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(7);
                    break;
                case R.id.rec_bt_two:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(8);
                    break;
                case R.id.rec_bt_three:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(9);
                    break;
                case R.id.rec_bt_four:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(10);
                    break;
                case R.id.rec_bt_five:
                    if (null != onHeadButtonClickListener) onHeadButtonClickListener.OnClick(11);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * Relays the carousel position unchanged to the adapter-level listener when one is set.
         */
        @Override
        public void OnBannerClick(int position) {
            if (!Judge.isEmpty(onBannerListener)) {
                onBannerListener.OnBannerClick(position);
            }
        }

        /**
         * Loads banner images through Picasso, with the serial-picture drawable as the error
         * image.
         */
        public class GlideImageLoader extends ImageLoader {

            @Override
            public void displayImage(final Context context, Object path, final ImageView imageView) {
                // path.toString() is called before the empty check, so path must not be null. An
                // empty string loads the serial-picture drawable itself.
                if (!Judge.isEmpty(path.toString())) {
                    Picasso.with(context).load(path.toString()).error(R.drawable.hold_img_serial_pic).into(imageView);
                } else {
                    Picasso.with(context).load(R.drawable.hold_img_serial_pic).error(R.drawable.hold_img_serial_pic).into(imageView);
                }
            }
        }
    }

    /**
     * pos is one of the codes 0 to 11 set in TopHeaderViewHolder.onClick.
     */
    public interface OnHeadButtonClickListener {
        void OnClick(int pos);
    }

    /**
     * Called from the header's news strip with the tapped QuickNew, and only when this listener
     * has been set.
     */
    public interface onQuickNewsClickListener {
        void onQuickNewsClick(QuickNew cur, int position);
    }


}
