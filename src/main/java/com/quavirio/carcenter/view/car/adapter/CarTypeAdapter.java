/*
 * Feeds a list for one car series: a single top header with a video/picture banner, series price
 * and spec lines and a tab strip, followed by one row per CarType model. The host pushes data
 * through the data setters, each of which refreshes either the header at position 0 or the whole
 * list; binding then reads that adapter-level state (video bean, series detail, tabs, also-see
 * list). Clicks on rows, buttons, banner and tabs are not handled here but forwarded to the
 * listeners the host registers, with a type code and the row position. The selected tab index, the
 * highlighted tab and the banner page are kept on the adapter so they survive the header being
 * rebound, and an external SmartTabLayout given through setStl routes its tab clicks through the
 * header too.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.AlsoSee;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.SerialDetail;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.car.bean.ShareVideoBean;
import com.quavirio.carcenter.view.car.bean.VideoIsExistBean;
import com.quavirio.carcenter.view.common.VideoPlayActivity;
import com.quavirio.carcenter.widget.HorizontalViewPager;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.quavirio.xframe.view.XSlashTextView;
import com.quavirio.xframe.view.XTextView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Both holder types are inner classes, so they read the adapter's fields and listeners directly
 * instead of receiving them as arguments.
 */
public class CarTypeAdapter extends XSectionHeaderAdapter<CarTypeAdapter.TopHeaderViewHolder, CarTypeAdapter.ContentViewHolder, CarType> {
    /**
     * Tab titles handed to every header pager adapter; setTabs replaces it by reference, and the
     * empty list made in the constructor keeps the tab strip hidden until then.
     */
    private List<String> mtabs;//导航

    private Context context;
    /**
     * Short-video data for the banner; while null the banner holds only the picture page.
     */
    private VideoIsExistBean.ShortVideoBean shortVideoBean;
    /**
     * Series summary for the header; picture, count, price and spec text are filled from it only
     * once it is set.
     */
    private SerialDetail mSerialDetail;
    /**
     * Tab strip owned by the host outside this list; the header registers itself as its click
     * listener, so those clicks take the same path as the header's own tabs.
     */
    private SmartTabLayout mStl;
    private SmartTabLayout.OnTabClickListener onTabClickListener;
    private OnItemButtonClickListener onItemButtonClickListener;
    private com.quavirio.xframe.common.OnItemClickListener onItemClickListener;
    /**
     * Tab text view currently styled as selected; changeTitle returns it to the normal style
     * before highlighting the next one.
     */
    private TextView mLast;
    /**
     * Selected tab index, written by onTabClicked and read on each header bind, so a recreated
     * pager and tab strip reopen on the same tab.
     */
    private int pos;

    private boolean isShowAgent = SPUtils.get("CONSULTANT_OPEN", 0) == 1 ? true : false;
    /**
     * Also-see series shown under the last row; the block appears only when it holds exactly three
     * entries.
     */
    private List<AlsoSee> seeList = new ArrayList<>();

    /**
     * Starts with an empty tab list so the header can bind before setTabs is called, and turns
     * section mode off in the base adapter.
     */
    public CarTypeAdapter(Context context) {
        this.context = context;
        this.mtabs = new ArrayList<>();
        setNeedSection(false);
    }

    /**
     * Rebinds the whole list, not just the header, so the video page is added to or dropped from
     * the banner on the next header bind.
     */
    public void setVideoData(VideoIsExistBean.ShortVideoBean shortVideoBean) {
        this.shortVideoBean = shortVideoBean;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until this is called again; the full refresh lets the last row redraw the also-see
     * cards.
     */
    public void setAlsoSeeList(List<AlsoSee> list) {
        seeList.clear();
        seeList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only position 0 is refreshed, where the header's price, spec and picture are drawn from this
     * detail.
     */
    public void setSerialDetail(SerialDetail serialDetail) {
        mSerialDetail = serialDetail;
        notifyItemChanged(0);
    }

    public void setOnTabClickListener(SmartTabLayout.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setStl(SmartTabLayout stl) {
        this.mStl = stl;
    }

    /**
     * Keeps the caller's list by reference and rebinds position 0; the header then rebuilds its
     * pager so the strip shows these titles.
     */
    public void setTabs(List<String> tabs) {
        this.mtabs = tabs;
        notifyItemChanged(0);
    }

    /**
     * Re-binds a single row, which makes its compare button re-read whether the car is saved
     * locally.
     */
    public void notify(int pos, boolean save) {
        notifyItemChanged(pos);
    }

    /**
     * Callbacks the host implements for row buttons, the header picture and parameters link, the
     * broker strip and the also-see cards; OnClick carries the clicked view's window location, a
     * type code and the row position, which is -1 for the header picture.
     */
    public interface OnItemButtonClickListener {
        void OnClick(int[] location, int type, int pos);//0 计算 1 对比 2 询价 3车图

        void OnParaClick();//点击参数配置

        void OnBrokerClick();//点击选购

        /**
         * Called from an also-see card with that series' url spell, name and id.
         */
        void OnCarClick(String urlspell, String serialname, int serialId);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    public void setOnItemClickListener(com.quavirio.xframe.common.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row receives list layout params from its XML root.
        return new ContentViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.item_cartype, parent, false));
    }

    @Override
    protected TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params declared on the XML root are not applied
        // to the header.
        return new TopHeaderViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.layout_info_header, null, false));
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, int position) {
        // The second flag hides the divider when a next item exists and is not a CarType; the
        // third is true only for the last item, e.g. with 5 items only position 4 shows the broker
        // strip and also-see block.
        holder.bind(getItemContent(position), position + 1 < getTotalCount() && !(getItemContent(position + 1) instanceof CarType), position + 1 == getTotalCount());
        // The listener keeps the position from this bind, so a row that moves reports its old
        // index until it is bound again.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Stored for the button clicks in ContentViewHolder.onClick, which pass it to the host.
        holder.position = position;
    }

    @Override
    protected void onBindTopHeaderViewHolder(TopHeaderViewHolder holder, int position) {
        // Points the external strip at the holder being bound now, so its clicks restyle and page
        // this holder's tabs.
        if (!Judge.isEmpty(mStl)) {
            mStl.setOnTabClickListener(holder);
        }
        holder.bind();
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Uses the item's group name as the section title, and the base class's section label when
        // the item is not a CarType.
        if (getItemContent(position) instanceof CarType) {
            holder.render(getItemContent(position).getGroupName());
        } else {
            holder.render(getSection(position));
        }
    }

    /**
     * Row for one car model: price lines, transmission text, tax and subsidy badges,
     * calculate/compare/ask-price buttons, and on the last row the broker strip and also-see
     * cards.
     */
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<CarType> implements View.OnClickListener {
        public XTextView name;
        public XTextView price;
        public XTextView dealer_price;
        public XTextView type;

        public XTextView bt_calculate;
        public XTextView bt_compare;
        public XTextView bt_askparice;
        public XTextView img_cuttax;
        public XTextView img_subsidy;
        /**
         * Adapter position from the latest bind, sent with every button callback.
         */
        public int position;
        public View content;
        public View divider;
        public LinearLayout mLlBroker;
        public LinearLayout mLlAlsoSee;
        public LinearLayout mLl1;
        public LinearLayout mLl2;
        public LinearLayout mLl3;
        public TextView mTv1;
        public TextView mTv2;
        public TextView mTv3;
        public ImageView mIv1;
        public ImageView mIv2;
        public ImageView mIv3;
        public TextView mTvName1;
        public TextView mTvName2;
        public TextView mTvName3;
        public TextView mTvPrice1;
        public TextView mTvPrice2;
        public TextView mTvPrice3;

        public ContentViewHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.item_content);
            name = (XTextView) itemView.findViewById(R.id.xtv_name);
            price = (XTextView) itemView.findViewById(R.id.xtv_price);
            dealer_price = (XTextView) itemView.findViewById(R.id.xtv_dealerprice);
            type = (XTextView) itemView.findViewById(R.id.xtv_type);
            bt_calculate = (XTextView) itemView.findViewById(R.id.xtv_calculate_btn);
            bt_compare = (XTextView) itemView.findViewById(R.id.xtv_compare_btn);
            bt_askparice = (XTextView) itemView.findViewById(R.id.xtv_askprice_btn);
            img_cuttax = (XTextView) itemView.findViewById(R.id.xtv_cuttax_img);
            img_subsidy = (XTextView) itemView.findViewById(R.id.xtv_subsidy_img);
            divider = itemView.findViewById(R.id.divider);
            mLlBroker = (LinearLayout) itemView.findViewById(R.id.ll_broker);
            mLlAlsoSee = (LinearLayout) itemView.findViewById(R.id.ll_alsosee);

            mLl1 = (LinearLayout) itemView.findViewById(R.id.ll1);
            mTv1 = (TextView) itemView.findViewById(R.id.tv1);
            mIv1 = (ImageView) itemView.findViewById(R.id.iv1);
            mTvName1 = (TextView) itemView.findViewById(R.id.tv_name1);
            mTvPrice1 = (TextView) itemView.findViewById(R.id.tv_price1);

            mLl2 = (LinearLayout) itemView.findViewById(R.id.ll2);
            mTv2 = (TextView) itemView.findViewById(R.id.tv2);
            mIv2 = (ImageView) itemView.findViewById(R.id.iv2);
            mTvName2 = (TextView) itemView.findViewById(R.id.tv_name2);
            mTvPrice2 = (TextView) itemView.findViewById(R.id.tv_price2);

            mLl3 = (LinearLayout) itemView.findViewById(R.id.ll3);
            mTv3 = (TextView) itemView.findViewById(R.id.tv3);
            mIv3 = (ImageView) itemView.findViewById(R.id.iv3);
            mTvName3 = (TextView) itemView.findViewById(R.id.tv_name3);
            mTvPrice3 = (TextView) itemView.findViewById(R.id.tv_price3);

        }

        /**
         * Fills the row from carType and the adapter's also-see list; isTypicalSeason hides the
         * divider, and isBroker marks the last row, which alone shows the broker strip and, with
         * three also-see entries loaded, the cards beneath it.
         */
        public void bind(CarType carType, boolean isTypicalSeason, boolean isBroker) {
            if (isBroker) {
                mLlBroker.setVisibility(View.VISIBLE);
                mLlBroker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemButtonClickListener.OnBrokerClick();
                    }
                });
            } else {
                mLlBroker.setVisibility(View.GONE);
            }

            // The cards are three fixed slots, so any other list size hides the whole block rather
            // than filling some of them.
            if (isBroker && seeList.size() == 3) {
                mLlAlsoSee.setVisibility(View.VISIBLE);
                PicassoUtils.loadNet(getContext(), seeList.get(0).getBottomPicUrl(), mIv1);
                PicassoUtils.loadNet(getContext(), seeList.get(1).getBottomPicUrl(), mIv2);
                PicassoUtils.loadNet(getContext(), seeList.get(2).getBottomPicUrl(), mIv3);
                // A percent of 0 hides the label; otherwise a percent of 35 reads 35%的人看了.
                if (seeList.get(0).getPercent() == 0) {
                    mTv1.setVisibility(View.GONE);
                } else {
                    mTv1.setText(seeList.get(0).getPercent() + "%的人看了");
                    mTv1.setVisibility(View.VISIBLE);
                }
                if (seeList.get(1).getPercent() == 0) {
                    mTv2.setVisibility(View.GONE);
                } else {
                    mTv2.setText(seeList.get(1).getPercent() + "%的人看了");
                    mTv2.setVisibility(View.VISIBLE);
                }
                if (seeList.get(2).getPercent() == 0) {
                    mTv3.setVisibility(View.GONE);
                } else {
                    mTv3.setText(seeList.get(2).getPercent() + "%的人看了");
                    mTv3.setVisibility(View.VISIBLE);
                }
                mTvName1.setText(seeList.get(0).getSerialName());
                mTvName2.setText(seeList.get(1).getSerialName());
                mTvName3.setText(seeList.get(2).getSerialName());
                // An empty description and the literal 暂无 both become 暂无报价, so the card never
                // shows the bare placeholder.
                if (Judge.isEmpty(seeList.get(0).getManufacturerPriceDesc()) || seeList.get(0).getManufacturerPriceDesc().equals("暂无")) {
                    mTvPrice1.setText("暂无报价");
                } else {
                    mTvPrice1.setText(seeList.get(0).getManufacturerPriceDesc());
                }
                if (Judge.isEmpty(seeList.get(1).getManufacturerPriceDesc()) || seeList.get(1).getManufacturerPriceDesc().equals("暂无")) {
                    mTvPrice2.setText("暂无报价");
                } else {
                    mTvPrice2.setText(seeList.get(1).getManufacturerPriceDesc());
                }
                if (Judge.isEmpty(seeList.get(2).getManufacturerPriceDesc()) || seeList.get(2).getManufacturerPriceDesc().equals("暂无")) {
                    mTvPrice3.setText("暂无报价");
                } else {
                    mTvPrice3.setText(seeList.get(2).getManufacturerPriceDesc());
                }

                // Each card logs the click with its rank (left, middle, right) before asking the
                // host to open that series.
                mLl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "SubBrandPage_SeeAgain_CarCard_Clicked", HashMapUtil.getHashMap("Rank", "左"));

                        onItemButtonClickListener.OnCarClick(seeList.get(0).getUrlspell(), seeList.get(0).getSerialName(), seeList.get(0).getSerialId());
                    }
                });

                mLl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "SubBrandPage_SeeAgain_CarCard_Clicked", HashMapUtil.getHashMap("Rank", "中"));

                        onItemButtonClickListener.OnCarClick(seeList.get(1).getUrlspell(), seeList.get(1).getSerialName(), seeList.get(1).getSerialId());
                    }
                });

                mLl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "SubBrandPage_SeeAgain_CarCard_Clicked", HashMapUtil.getHashMap("Rank", "右"));

                        onItemButtonClickListener.OnCarClick(seeList.get(2).getUrlspell(), seeList.get(2).getSerialName(), seeList.get(2).getSerialId());
                    }
                });
            } else {
                mLlAlsoSee.setVisibility(View.GONE);
            }


            // Queries the local LitePal table by car id on every bind, so the button reflects cars
            // added to comparison elsewhere once the row is rebound.
            boolean isSave = LitePal.isExist(CarType.class, " carid = ?", carType.getCarid() + "");
            if (isSave) {
                bt_compare.setText("已加入");
                bt_compare.setTextColor(Color.parseColor("#999999"));
            } else {
                bt_compare.setText("加入对比");
                bt_compare.setTextColor(Color.parseColor("#555555"));
            }

            name.setText(carType.getName());
            // Non-positive prices count as missing: a dealer minimum of 0 shows 暂无报价 instead of a
            // 万起 figure.
            if (carType.getDealerminprice() > 0) {
                price.setText(FormatUtils.formatDouble(carType.getDealerminprice()) + "万起");
            } else {
                price.setText("暂无报价");
            }
            if (carType.getReferprice() > 0) {
                dealer_price.setText("指导价：" + FormatUtils.formatDouble(carType.getReferprice()) + "万");
            } else {
                dealer_price.setText("指导价：暂无");
            }

            // Builds the transmission label: gear count 6 with type 自动 gives 6挡自动; a gear value
            // that is not an integer is dropped, leaving only the type; with neither field usable
            // the label is empty.
            if (!Judge.isEmpty(carType.getUnderPanForwardGearNum())) {
                if (!Judge.isEmpty(carType.getUnderpanTransmissionType())) {
                    if (Judge.isIntNum(carType.getUnderPanForwardGearNum()))
                        type.setText(carType.getUnderPanForwardGearNum() + "挡" + carType.getUnderpanTransmissionType());
                    else
                        type.setText(carType.getUnderpanTransmissionType());
                } else {
                    if (Judge.isIntNum(carType.getUnderPanForwardGearNum())) {
                        type.setText(carType.getUnderPanForwardGearNum() + "挡");
                    } else {
                        type.setText("");
                    }
                }
            } else {
                if (!Judge.isEmpty(carType.getUnderpanTransmissionType())) {

                    type.setText(carType.getUnderpanTransmissionType());
                } else {
                    type.setText("");
                }
            }

            // The subsidy badge shows for any non-empty subsidy text.
            img_subsidy.setVisibility(Judge.isEmpty(carType.getSubsidies()) ? View.GONE : View.VISIBLE);
            // 免征 selects the exemption badge, text containing 折 or 减 the reduction badge, and any
            // other text hides the badge.
            if (!Judge.isEmpty(carType.getPurchaseTaxrelief())) {
                img_cuttax.setVisibility(View.VISIBLE);
                if ("免征".equals(carType.getPurchaseTaxrelief())) {
                    img_cuttax.setBackgroundResource(R.drawable.img_mianshui_dl);
                } else if (carType.getPurchaseTaxrelief().contains("折") || carType.getPurchaseTaxrelief().contains("减")) {
                    img_cuttax.setBackgroundResource(R.drawable.img_jianshui_dl);
                } else {
                    img_cuttax.setVisibility(View.GONE);
                }
            } else {
                img_cuttax.setVisibility(View.GONE);
            }
            // All three buttons share this holder's onClick, which tells them apart by view id.
            bt_calculate.setOnClickListener(this);
            bt_compare.setOnClickListener(this);
            bt_askparice.setOnClickListener(this);
            if (isTypicalSeason) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xtv_calculate_btn:
                    if (onItemButtonClickListener != null) {
                        int[] start_location = new int[2];
                        v.getLocationInWindow(start_location);
                        onItemButtonClickListener.OnClick(start_location, 0, position);
                    }
                    break;
                case R.id.xtv_compare_btn:
                    if (onItemButtonClickListener != null) {
                        int[] start_location = new int[2];
                        v.getLocationInWindow(start_location);
                        // shift the start point a quarter of the button width to the right
                        if (!Judge.isEmpty(start_location) && start_location.length > 1) {
                            // A compare button at x 200 and 80 pixels wide reports x 220.
                            start_location[0] = start_location[0] + v.getWidth() / 4;
                            start_location[1] = start_location[1];
                        }
                        onItemButtonClickListener.OnClick(start_location, 1, position);
                    }
                    break;
                case R.id.xtv_askprice_btn:
                    if (onItemButtonClickListener != null) {
                        int[] start_location = new int[2];
                        v.getLocationInWindow(start_location);
                        onItemButtonClickListener.OnClick(start_location, 2, position);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Banner page last selected; it lives on the adapter because each header bind builds a new
     * banner adapter, and the saved page is restored afterwards.
     */
    private int currentPosition = 0;

    /**
     * Header at the top of the list: a banner with an optional short-video page before a picture
     * page, series price and spec lines, a parameters link and a tab strip; it also receives
     * clicks from both tab strips.
     */
    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener, SmartTabLayout.OnTabClickListener {
        private XTextView mXtv_count;
        private XTextView mXtv_price;
        private XTextView mXtv_type;
        private XTextView mXtv_param;
        private XSlashTextView mXtv_origin_price;
        private XImageView mXiv;
        public SmartTabLayout stl;
        public XNoSwipeViewPager vp;
        private XPageAdapter adapter;
        private String type = "";
        private String oil = "";
        private HorizontalViewPager horizontal_vps;
        private HorizontalAdapter horizontalAdapter;
        private ViewPager.OnPageChangeListener pageChangeListener;

        /**
         * The ViewPager created here is never added to the layout; it only supplies tab titles so
         * the SmartTabLayout can build its tabs, and the strip stays hidden until bind decides.
         */
        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            mXtv_price = (XTextView) itemView.findViewById(R.id.xtv_price);
            mXtv_param = (XTextView) itemView.findViewById(R.id.xtv_param);
            horizontal_vps = (HorizontalViewPager) itemView.findViewById(R.id.horizontal_vps);
            mXtv_origin_price = (XSlashTextView) itemView.findViewById(R.id.xtv_origin_price);
            mXtv_type = (XTextView) itemView.findViewById(R.id.xtv_type);

            stl = (SmartTabLayout) itemView.findViewById(R.id.stl);
            vp = new XNoSwipeViewPager(getContext());
            adapter = new XPageAdapter();
            adapter.setTabs(mtabs);
            vp.setAdapter(adapter);
            stl.setViewPager(vp);
            stl.setVisibility(View.GONE);
            stl.setOnTabClickListener(this);
            if (!Judge.isEmpty(mStl)) {
                mStl.setOnTabClickListener(this);
            }
            // A new pager starts on item 0, so each new header holder resets the shared tab index
            // to the first tab.
            pos = vp.getCurrentItem();
        }

        /**
         * Rebuilds the banner pages and listener, the tab pager and all text on every call from
         * the adapter's current video, tabs and series detail; the count text and picture views
         * are found anew each time.
         */
        public void bind() {
            ArrayList<View> list = new ArrayList<>();
            View view_picture = LayoutInflater.from(itemView.getContext()).inflate(R.layout.banner_horizontal_picture, null);
            mXtv_count = (XTextView) view_picture.findViewById(R.id.xtv_count);
            mXiv = (XImageView) view_picture.findViewById(R.id.xiv);
            ImageView iv_no2 = (ImageView) view_picture.findViewById(R.id.iv_no2);
            // The empty listener still makes the icon clickable, so taps stop here instead of
            // reaching the view below.
            iv_no2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ImageView iv_video_change = (ImageView) view_picture.findViewById(R.id.iv_video);
            // Jumps to page 0, which is the video page whenever a video is present.
            iv_video_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(v.getContext(), "SubBrandPage_FocusPicture_VideoButton_Clicked");
                    horizontal_vps.setCurrentItem(0);
                }
            });
            LinearLayout ll = (LinearLayout) view_picture.findViewById(R.id.ll);
            View view_video = LayoutInflater.from(itemView.getContext()).inflate(R.layout.banner_horizontal_video, null);
            ImageView iv_video = (ImageView) view_video.findViewById(R.id.iv_video);
            ImageView iv_picture_change = (ImageView) view_video.findViewById(R.id.iv_picture_change);


            ImageView iv_no1 = (ImageView) view_video.findViewById(R.id.iv_no1);
            iv_no1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Jumps to page 1, the picture page when the video page sits before it.
            iv_picture_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(v.getContext(), "SubBrandPage_FocusPicture_imageButton_Clicked");
                    horizontal_vps.setCurrentItem(1);
                }
            });

            // The video page is added first only with video data, and the ll row is shown in the
            // same case; without a video the picture page is page 0 and the only page.
            if (!Judge.isEmpty(shortVideoBean)) {
                PicassoUtil.load(shortVideoBean.getCoverPic(), R.drawable.hold_img_serial, iv_video);
            }
            if (!Judge.isEmpty(shortVideoBean)) {
                list.add(view_video);
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }

            list.add(view_picture);
            FrameLayout framelayout = (FrameLayout) view_video.findViewById(R.id.framelayout);
            // Plays only when video data exists and the network check passes; otherwise a toast
            // asks the user to retry.
            framelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Judge.isEmpty(shortVideoBean)) {
                        XEvent.onEvent(v.getContext(), "SubBrandPage_SmallVideo_Clicked");
                        if (NetUtil.checkNet()) {
                            VideoPlayActivity.launch(v.getContext(), new ShareVideoBean(shortVideoBean.getVideoId(), shortVideoBean.getCoverPic(), shortVideoBean.getQiniuBqUrl(), shortVideoBean.getShorttitle(), shortVideoBean.getTittle()), "", "", VideoPlayActivity.CAR_TYPE);
                        } else {
                            ToastUtil.ShowToast("网络不好请重试");
                        }
                    }
                }
            });

            horizontalAdapter = new HorizontalAdapter(list);
            horizontal_vps.setAdapter(horizontalAdapter);
            // Restores the page chosen before this rebind.
            horizontal_vps.setCurrentItem(currentPosition);
            // Drops the listener from the previous bind so page changes are not logged once for
            // every earlier bind.
            if (pageChangeListener != null) {
                horizontal_vps.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Saved on the adapter so the next bind restores it; page 0 is logged as short
                    // video and any other page as picture.
                    currentPosition = position;
                    if (position == 0) {
                        XEvent.onEvent(context, "SubBrandPage_FocusPicture_Viewed", HashMapUtil.getHashMap("Type", "短视频"));
                    } else {
                        XEvent.onEvent(context, "SubBrandPage_FocusPicture_Viewed", HashMapUtil.getHashMap("Type", "图片"));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            horizontal_vps.addOnPageChangeListener(pageChangeListener);


            // A fresh pager and adapter built from the current tabs let a setTabs change appear in
            // the strip.
            vp = new XNoSwipeViewPager(getContext());
            adapter = new XPageAdapter();
            adapter.setTabs(mtabs);
            vp.setAdapter(adapter);
            stl.setViewPager(vp);
            stl.setFocusable(true);

            // The strip and, below, the parameters link show only when tabs exist.
            if (!Judge.isEmpty(mtabs)) {
                stl.setVisibility(View.VISIBLE);
            } else {
                stl.setVisibility(View.GONE);
            }

            stl.setOnTabClickListener(this);
            // Restyles the saved tab after the strip has rebuilt its tab views.
            if (mtabs.size() > 0) {
                changeTitle(pos);
            }

            if (mtabs.size() > 0) {
                mXtv_param.setVisibility(View.VISIBLE);
            } else {
                mXtv_param.setVisibility(View.GONE);
            }

            mXtv_param.setOnClickListener(this);

            if (!Judge.isEmpty(mStl))
                mStl.setOnTabClickListener(this);
            // Keeps the hidden pager on the saved tab.
            vp.setCurrentItem(pos);
            // Everything below needs series detail; until setSerialDetail runs, picture, count,
            // price and spec text keep their layout values.
            if (!Judge.isEmpty(mSerialDetail)) {
                // The picture reports clicks only when the series has images.
                if (mSerialDetail.getImgCount() > 0)
                    mXiv.setOnClickListener(this);

                if (!Judge.isEmpty(mSerialDetail.getImgUrl())) {
                    // Both branches use the same placeholder image while loading and on error.
                    Picasso.with(getContext()).load(mSerialDetail.getImgUrl()).placeholder(R.drawable.hold_img_serial_pic).error(R.drawable.hold_img_serial_pic).into(mXiv);
                } else {
                    Picasso.with(getContext()).load(R.drawable.hold_img_serial_pic).placeholder(R.drawable.hold_img_serial_pic).error(R.drawable.hold_img_serial_pic).into(mXiv);
                }
                mXtv_count.setText(String.format(getContext().getString(R.string.car_info_img_num), mSerialDetail.getImgCount() + ""));

                // Fuel line: electric series (电力) show range or 续航里程：暂无; others show consumption
                // through a string resource unless it is empty or the text null; with no fuel type
                // the line stays empty.
                oil = "";
                if (!Judge.isEmpty(mSerialDetail.getOilFuelType())) {
                    if (mSerialDetail.getOilFuelType().equals("电力")) {
                        oil = !Judge.isEmpty(mSerialDetail.getElectricMustMileageconstant()) ? "续航里程：" + mSerialDetail.getElectricMustMileageconstant() : "续航里程：暂无";
                    } else {
                        if (!Judge.isEmpty(mSerialDetail.getOilWear()) && !"null".equals(mSerialDetail.getOilWear())) {
                            oil = String.format(getContext().getString(R.string.car_info_officail_fuel), mSerialDetail.getOilWear());
                        } else {
                            oil = "油耗：暂无";
                        }
                    }
                }

                // Joins country and level with a space, e.g. 国产 and SUV give 国产 SUV; either one
                // alone is used as is.
                if (!Judge.isEmpty(mSerialDetail.getCountry())) {
                    type = mSerialDetail.getCountry();
                    if (!Judge.isEmpty(mSerialDetail.getLevelName())) {
                        type = type + " " + mSerialDetail.getLevelName();
                    }
                } else {
                    if (!Judge.isEmpty(mSerialDetail.getLevelName())) {
                        type = mSerialDetail.getLevelName();
                    }
                }


                // Sale state 1 is on sale, -1 stopped (停售), any other value not yet launched
                // (未上市); only state 1 shows prices, and a price containing 暂 counts as missing.
                if (mSerialDetail.getSaleState() == 1) {
                    if (Judge.isEmpty(mSerialDetail.getDealerPrice()) || mSerialDetail.getDealerPrice().contains("暂")) {
                        mXtv_price.setText("暂无报价");
                        // The reference price still shows when only the dealer price is missing.
                        if (!Judge.isEmpty(mSerialDetail.getReferPrice()) && !mSerialDetail.getReferPrice().contains("暂")) {
                            mXtv_origin_price.setText(mSerialDetail.getReferPrice());
                        }
                    } else {
                        mXtv_price.setText(mSerialDetail.getDealerPrice());
                        if (!Judge.isEmpty(mSerialDetail.getReferPrice())) {
                            if (mSerialDetail.getReferPrice().contains("暂")) {
                                String price = mXtv_price.getText().toString();
                                if (price.contains("暂")) {
                                    mXtv_origin_price.setText("");
                                }
                            } else {
                                mXtv_origin_price.setText(mSerialDetail.getReferPrice());
                            }
                        }
                    }
                } else if (mSerialDetail.getSaleState() == -1) {
                    mXtv_origin_price.setText("");
                    mXtv_price.setText("停售");
                } else {
                    mXtv_origin_price.setText("");
                    mXtv_price.setText("未上市");
                }

                // Type 国产 SUV with an empty fuel line gives 国产 SUV followed by a trailing space.
                mXtv_type.setText(type + " " + oil);
            }
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xtv_param:
                    onItemButtonClickListener.OnParaClick();
                    break;
                case R.id.xiv:
                    if (onItemButtonClickListener != null) {
                        int[] start_location = new int[2];
                        v.getLocationInWindow(start_location);
                        onItemButtonClickListener.OnClick(start_location, 3, -1);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabClicked(int position) {
            pos = position;
            changeTitle(position);
            onTabClickListener.onTabClicked(position);

            if (!Judge.isEmpty(mStl) && !Judge.isEmpty(mStl.getTabAt(position))) {
                vp.setCurrentItem(position);
            }

            if (!Judge.isEmpty(stl) && !Judge.isEmpty(stl.getTabAt(position))) {
                vp.setCurrentItem(position);
            }
        }

        /**
         * 改变subTabWidget的标题样式
         */
        private void changeTitle(int pos) {
            // Looks the tab up only in the header's own strip and does nothing when that index has
            // no tab; moving from tab 0 to tab 2 turns tab 0 back to size 14 #a4a4a4 and tab 2 to
            // size 16 #333333.
            TextView current = (TextView) stl.getTabAt(pos);
            if (!Judge.isEmpty(current)) {
                if (mLast == null) {
                    current.setTextSize(16);
                    current.setTextColor(Color.parseColor("#333333"));
                    mLast = current;
                } else {
                    mLast.setTextSize(14);
                    mLast.setTextColor(Color.parseColor("#a4a4a4"));
                    current.setTextSize(16);
                    current.setTextColor(Color.parseColor("#333333"));
                    mLast = current;
                }
            }
        }
    }
}
