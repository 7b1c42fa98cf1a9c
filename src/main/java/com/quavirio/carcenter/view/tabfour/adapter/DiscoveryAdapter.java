/*
 * Turns a list of ActivityRecommendList.ListBeanX records into a discovery feed made of several
 * card types, for an UltimateRecyclerView array adapter. getItemViewType treats position 0 as the
 * header, reads the record at position - 1, and maps its newsWrapType (and for some types its
 * picture list or video category) to one of the ITEM_ constants. bindView turns that constant into
 * a layout resource, and onBindHoder switches on the same constant to fill that card's views. Taps
 * on every card except the small-video card go to the one OnRecommendClick listener in mListener,
 * and several cards also log analytics through XEvent. The four id arrays are fixed slot tables
 * shared by every bind of the three-car recommendation card.
 */
package com.quavirio.carcenter.view.tabfour.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.IMAgent;
import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.bean.ShareVideoBean;
import com.quavirio.carcenter.view.common.VideoPlayActivity;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.xframe.utils.NumberUtils;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.xframe.view.XSlashTextView;

/**
 * Each adapter position p after the header stands for data index p - 1, and every listener
 * callback that reports a position passes that data index, so a tap at adapter position 4 is
 * reported as 3.
 */
public class DiscoveryAdapter extends BaseArrayUltimateViewAdapter<ActivityRecommendList.ListBeanX> {
    /**
     * View-type codes for the card layouts. They must differ from each other and from 1, the value
     * getItemViewType returns for the header, because both bindView and onBindHoder branch on
     * them.
     */
    private static final int ITEM_NEWS = 99;
    private static final int ITEM_NEWS_PICS = 100;
    private static final int ITEM_VIDEO = 101;
    private static final int ITEM_ANSWER = 102;
    private static final int ITEM_CAR = 103;
    private static final int ITEM_AGENT = 104;
    private static final int ITEM_DEPRECIATE = 105;
    private static final int ITEM_CAR_RECOMMAND = 106;
    private static final int ITEM_QUOTE = 107;
    private static final int ITEM_CHOOSE_CAR = 108;
    private static final int ITEM_SMALL_VIDEO = 109;
    /**
     * Returned for records in range whose newsWrapType is none of 1 to 9; bindView maps it to
     * item_null, and onBindHoder has no case for it, so nothing is bound.
     */
    private static final int ITEM_NULL = 190;

    /**
     * Parallel tables for the recommendation card: index i of imgs, names, prices and lls names
     * the image, name text, price text and clickable container of slot i. All four must keep the
     * same order and length, because imgs.length bounds the loop that indexes the others.
     */
    private int[] imgs = {R.id.iv1, R.id.iv2, R.id.iv3};
    private int[] names = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3};
    private int[] prices = {R.id.tv_price1, R.id.tv_price2, R.id.tv_price3};

    /**
     * The click listener set on container i reads recommendation i, so this order must match imgs.
     */
    private int[] lls = {R.id.ll1, R.id.ll2, R.id.ll3};

    /**
     * The click handlers call this listener without a null check, so setListener must be given a
     * non-null listener before any card can be tapped.
     */
    private OnRecommendClick mListener;

    public OnRecommendClick getListener() {
        return mListener;
    }

    public void setListener(OnRecommendClick listener) {
        mListener = listener;
    }

    /**
     * Callbacks the hosting screen implements for card taps. On most cards onEventClick is sent
     * together with a card-specific callback, carrying the same data index.
     */
    public interface OnRecommendClick {
        void onNewsClick(int newsid, int position);

        void onEventClick(int position);

        void onVideoClick(int videoid, int position);

        void onCarClick(String urlSpell, String serialName, int serialId, int position);

        void onAgentClick(String microShopUrl, int position);

        void onPhoneClick(int dasAccountId, int serialId);

        void onChatClick(IMAgent object, String userToken);

        /**
         * eventKey tells the host which control started the enquiry: the depreciation card passes
         * one key for a tap on the whole card and a different key for its enquiry button.
         */
        void onEnquriyClick(int carId, int dealerId, String dealerName, int position, String eventKey);

        void onQuoteClick(String url);

        void onChooseCarClick(String url);
    }

    /**
     * Maps a view-type code to its layout. ITEM_ANSWER and ITEM_CAR share item_car, and any code
     * not listed, ITEM_NULL included, gets item_null. Every branch assigns resId, so the starting
     * item_car value is never returned as is.
     */
    @Override
    public int bindView(int viewType) {
        int resId = R.layout.item_car;
        if (viewType == ITEM_NEWS) {
            resId = R.layout.item_news;
        } else if (viewType == ITEM_NEWS_PICS) {
            resId = R.layout.item_news_pics;
        } else if (viewType == ITEM_VIDEO) {
            resId = R.layout.item_video_find;
        } else if (viewType == ITEM_ANSWER) {
            resId = R.layout.item_car;
        } else if (viewType == ITEM_CAR) {
            resId = R.layout.item_car;
        } else if (viewType == ITEM_AGENT) {
            resId = R.layout.item_agent;
        } else if (viewType == ITEM_DEPRECIATE) {
            resId = R.layout.item_depreciate;
        } else if (viewType == ITEM_CAR_RECOMMAND) {
            resId = R.layout.item_car_recommand;
        } else if (viewType == ITEM_QUOTE) {
            resId = R.layout.item_quote;
        } else if (viewType == ITEM_CHOOSE_CAR) {
            resId = R.layout.item_choose;
        } else if (viewType == ITEM_SMALL_VIDEO) {
            resId = R.layout.item_small_video;
        } else {
            resId = R.layout.item_null;
        }
        return resId;
    }

    /**
     * Position 0 is the header when one exists; any other position p reads record p - 1. Once p -
     * 1 reaches the data size, the superclass decides the type. With a header and three records,
     * position 3 reads record 2, and position 4 goes to super. Each branch repeats the size check
     * before it reads the record.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeaderView()) {
            return 1;
        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 1) {
            if (Judge.isEmpty(((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getMultiPicList())) {
                return ITEM_NEWS;
            } else {
                return ITEM_NEWS_PICS;
            }
        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 2) {
            // newsWrapType 2 is a video. A category id equal to the string "19" selects the
            // small-video card, and any other id selects the regular video card. The video entity
            // and its category id are dereferenced directly here, so they must be non-null.
            if (((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getVideoEntity().getVideocategoryid().equals("19")) {
                return ITEM_SMALL_VIDEO;
            } else {
                return ITEM_VIDEO;
            }

        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 3) {
            return ITEM_ANSWER;

        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 4) {
            return ITEM_CAR;

        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 5) {
            return ITEM_AGENT;
        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 6) {
            return ITEM_DEPRECIATE;
        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 7) {
            return ITEM_CAR_RECOMMAND;
        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 8) {
            return ITEM_QUOTE;
        } else if (position - 1 < getData().size() && ((ActivityRecommendList.ListBeanX) getData().get(position - 1)).getNewsWrapType() == 9) {
            return ITEM_CHOOSE_CAR;
        } else if (position - 1 < getData().size()) {
            return ITEM_NULL;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Recomputes the view type for this position and reads record position - 1 from getData().
     * Each branch writes only its own layout's views. Several branches set an empty string
     * explicitly so that a recycled holder does not keep text from an earlier card.
     */
    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, ActivityRecommendList.ListBeanX object, final int position) {
        switch (getItemViewType(position)) {
            case ITEM_NEWS: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                PicassoUtils.loadNet(holder.getContext(), mData.getPiccover(), ((ImageView) holder.obtainView(R.id.xiv)));
                ((TextView) holder.obtainView(R.id.xtv_title)).setText(mData.getTitle());
                ((TextView) holder.obtainView(R.id.xtv_desc)).setText(mData.getCategoryName());
                // The tag line shows the first related series name between # marks, so a series
                // named X shows as #X#. An empty series list or an empty name clears the line.
                if (!Judge.isEmpty(mData.getCarSerialList())) {
                    if (!Judge.isEmpty(mData.getCarSerialList().get(0).getSerialName())) {
                        ((TextView) holder.obtainView(R.id.xtv_time)).setText("#" + mData.getCarSerialList().get(0).getSerialName() + "#");
                    } else {
                        ((TextView) holder.obtainView(R.id.xtv_time)).setText("");
                    }
                } else {
                    ((TextView) holder.obtainView(R.id.xtv_time)).setText("");
                }
                // A tap sends onNewsClick with the news id first, then the generic onEventClick,
                // both with the data index.
                holder.obtainView(R.id.ll_news).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onNewsClick(mData.getNewsId(), position - 1);
                        mListener.onEventClick(position - 1);
                    }
                });
                break;
            }
            case ITEM_NEWS_PICS: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // The three image views of the multi-picture card, filled in order.
                ImageView[] ivs = {(ImageView) holder.obtainView(R.id.iv_article_1), ((ImageView) holder.obtainView(R.id.iv_article_2)), ((ImageView) holder.obtainView(R.id.iv_article_3))};
                // The loop stops at the shorter of the picture list and the three views. Extra
                // pictures are ignored; with only two pictures the third view is not loaded on
                // this bind.
                for (int i = 0; i < mData.getMultiPicList().size() && i < ivs.length; i++) {
                    PicassoUtils.loadNet(holder.getContext(), mData.getMultiPicList().get(i), ivs[i]);
                }
                ((TextView) holder.obtainView(R.id.tv_article_three)).setText(mData.getTitle());
                ((TextView) holder.obtainView(R.id.tv_article_desc_three)).setText(mData.getCategoryName());

                if (!Judge.isEmpty(mData.getCarSerialList())) {
                    if (!Judge.isEmpty(mData.getCarSerialList().get(0).getSerialName())) {
                        ((TextView) holder.obtainView(R.id.tv_article_time_three)).setText("#" + mData.getCarSerialList().get(0).getSerialName() + "#");
                    } else {
                        ((TextView) holder.obtainView(R.id.tv_article_time_three)).setText("");
                    }
                } else {
                    ((TextView) holder.obtainView(R.id.tv_article_time_three)).setText("");
                }
                holder.obtainView(R.id.ll_news_pics).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onNewsClick(mData.getNewsId(), position - 1);
                        mListener.onEventClick(position - 1);
                    }
                });
                break;
            }
            case ITEM_VIDEO: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // The regular video card takes its cover, title, duration and category from the
                // video entity, not from the record's own fields.
                PicassoUtils.loadNet(holder.getContext(), mData.getVideoEntity().getCoverpic(), ((ImageView) holder.obtainView(R.id.xiv)));
                ((TextView) holder.obtainView(R.id.xtv_title)).setText(mData.getVideoEntity().getTitle());
                ((TextView) holder.obtainView(R.id.duration)).setText(mData.getVideoEntity().getDuration());
                ((TextView) holder.obtainView(R.id.xtv_desc)).setText(mData.getVideoEntity().getCategoryname());
                // Uses the same #name# tag as the news cards, taken from the video's related
                // series name.
                if (!Judge.isEmpty(mData.getVideoEntity().getRelationSerialName())) {
                    ((TextView) holder.obtainView(R.id.xtv_time)).setText("#" + mData.getVideoEntity().getRelationSerialName() + "#");
                } else {
                    ((TextView) holder.obtainView(R.id.xtv_time)).setText("");
                }
                holder.obtainView(R.id.ll_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Video taps send the video id before the generic event.
                        mListener.onVideoClick(mData.getVideoEntity().getVideoid(), position - 1);
                        mListener.onEventClick(position - 1);
                    }
                });
                break;
            }
            case ITEM_ANSWER:
                ActivityRecommendList.ListBeanX x = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                break;
            case ITEM_CAR: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // The car card is bound only when a car-card object is present. Without one, no
                // view is set and no click listener is attached.
                if (!Judge.isEmpty(mData.getCarCard())) {
                    // Exactly six praise tags select the multi-tag layout, which fills tv1 to tv6.
                    // Any other count, such as five or seven, falls back to the single layout with
                    // spec lines. Because the multi branch reads indices 0 to 5, the size check
                    // also guards those reads.
                    if (!Judge.isEmpty(mData.getCarCard().getPraises()) && mData.getCarCard().getPraises().size() == 6) {
                        holder.obtainView(R.id.rl_multi).setVisibility(View.VISIBLE);
                        holder.obtainView(R.id.rl_one).setVisibility(View.GONE);
                        ((TextView) holder.obtainView(R.id.tv_name_multi)).setText(mData.getCarCard().getSerialName());
                        ((TextView) holder.obtainView(R.id.tv_price_multi)).setText(mData.getCarCard().getReferPrice());
                        ((TextView) holder.obtainView(R.id.tv1)).setText(mData.getCarCard().getPraises().get(0).getTagName());
                        ((TextView) holder.obtainView(R.id.tv2)).setText(mData.getCarCard().getPraises().get(1).getTagName());
                        ((TextView) holder.obtainView(R.id.tv3)).setText(mData.getCarCard().getPraises().get(2).getTagName());
                        ((TextView) holder.obtainView(R.id.tv4)).setText(mData.getCarCard().getPraises().get(3).getTagName());
                        ((TextView) holder.obtainView(R.id.tv5)).setText(mData.getCarCard().getPraises().get(4).getTagName());
                        ((TextView) holder.obtainView(R.id.tv6)).setText(mData.getCarCard().getPraises().get(5).getTagName());
                        // The cover URL carries a "{0}x{1}" size template that is replaced with
                        // "300x200" before loading. A URL without the template is loaded
                        // unchanged; getCoverImgUrl must not return null.
                        PicassoUtils.loadNet(holder.getContext(), mData.getCarCard().getCoverImgUrl().replace("{0}x{1}", "300x200"), ((ImageView) holder.obtainView(R.id.iv_multi)));

                    } else {
                        // Both branches set the visibility of both layouts, so a recycled holder
                        // never shows the multi and single layouts at once.
                        holder.obtainView(R.id.rl_multi).setVisibility(View.GONE);
                        holder.obtainView(R.id.rl_one).setVisibility(View.VISIBLE);
                        ((TextView) holder.obtainView(R.id.tv_name_one)).setText(mData.getCarCard().getSerialName());
                        ((TextView) holder.obtainView(R.id.tv_price_one)).setText(mData.getCarCard().getReferPrice());

                        // Null and empty lead to different labels here. Any non-null displacement
                        // value keeps the displacement label, and an empty value shows that
                        // label's placeholder text. Only null switches the same TextView to the
                        // electric peak power label.
                        if (mData.getCarCard().getEngineexhaustforFloat() != null) {
                            if (Judge.isEmpty(mData.getCarCard().getEngineexhaustforFloat())) {
                                ((TextView) holder.obtainView(R.id.tv_gonglv)).setText("排量：暂无");
                            } else {
                                ((TextView) holder.obtainView(R.id.tv_gonglv)).setText("排量：" + mData.getCarCard().getEngineexhaustforFloat());
                            }
                        } else {
                            if (Judge.isEmpty(mData.getCarCard().getElectricpeakpower())) {
                                ((TextView) holder.obtainView(R.id.tv_gonglv)).setText("功率：暂无");
                            } else {
                                ((TextView) holder.obtainView(R.id.tv_gonglv)).setText("功率：" + mData.getCarCard().getElectricpeakpower());
                            }
                        }

                        // The second spec line follows the same rule. A non-null consumption value
                        // keeps the consumption label, even when empty; null switches to the
                        // electric range label.
                        if (mData.getCarCard().getPerfzongheyouhao() != null) {
                            if (Judge.isEmpty(mData.getCarCard().getPerfzongheyouhao())) {
                                ((TextView) holder.obtainView(R.id.tv_licheng)).setText("油耗：暂无");
                            } else {
                                ((TextView) holder.obtainView(R.id.tv_licheng)).setText("油耗：" + mData.getCarCard().getPerfzongheyouhao());

                            }
                        } else {
                            if (Judge.isEmpty(mData.getCarCard().getElectricmustmileageconstant())) {
                                ((TextView) holder.obtainView(R.id.tv_licheng)).setText("续航里程：暂无");
                            } else {
                                ((TextView) holder.obtainView(R.id.tv_licheng)).setText("续航里程：" + mData.getCarCard().getElectricmustmileageconstant());
                            }
                        }

                        PicassoUtils.loadNet(holder.getContext(), mData.getCarCard().getLogo(), ((ImageView) holder.obtainView(R.id.iv_brand)));
                        PicassoUtils.loadNet(holder.getContext(), mData.getCarCard().getCoverImgUrl().replace("{0}x{1}", "300x200"), ((ImageView) holder.obtainView(R.id.iv_one)));
                    }
                    // Here the generic event is sent before onCarClick, the reverse of the news
                    // and video cards. The listener gets the car card's url spell, series name and
                    // series id.
                    holder.obtainView(R.id.ll_car).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.onEventClick(position - 1);
                            mListener.onCarClick(mData.getCarCard().getUrlspell(), mData.getCarCard().getSerialName(), mData.getCarCard().getSerialId(), position - 1);
                        }
                    });
                }
                break;
            }
            case ITEM_AGENT: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // Only the first agent in the list is shown. The card is bound only when both the
                // agent wrapper and its list are non-empty.
                if (!Judge.isEmpty(mData.getCarAgent()) && !Judge.isEmpty(mData.getCarAgent().getList())) {
                    final IMAgent agent = mData.getCarAgent().getList().get(0);
                    ImageUtils.loadNetCircleImage(holder.getContext(), agent.getPhotoUrl(), (ImageView) holder.obtainView(R.id.userLogo));
                    ((TextView) holder.obtainView(R.id.tv_agent_name)).setText(agent.getDasAccountName());
                    ((TextView) holder.obtainView(R.id.tv_agent_brand)).setText(agent.getSerialName());
                    ((TextView) holder.obtainView(R.id.tv_year)).setText("从业：" + agent.getWorkingYears() + "年");
                    ((TextView) holder.obtainView(R.id.tv_num)).setText("服务：" + agent.getContactCount() + "人");
                    ((TextView) holder.obtainView(R.id.tv_dealer_name)).setText(agent.getShortName());
                    TextView tv_4s = (TextView) holder.obtainView(R.id.tv_4s);
                    // The model id picks the dealer badge: 1 shows a red [4S] tag, 3 and 2 show
                    // grey tags, and any other value hides the badge. Setting visibility in every
                    // branch keeps a recycled badge from lingering.
                    if (agent.getModelId() == 1) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[4S]");
                        tv_4s.setTextColor(holder.getContext().getResources().getColor(R.color.color_ff3131));
                    } else if (agent.getModelId() == 3) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[综合]");
                        tv_4s.setTextColor(holder.getContext().getResources().getColor(R.color.color_999999));
                    } else if (agent.getModelId() == 2) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[特许]");
                        tv_4s.setTextColor(holder.getContext().getResources().getColor(R.color.color_999999));
                    } else {
                        tv_4s.setVisibility(View.GONE);
                    }
                    // The phone and chat buttons have their own listeners and send no
                    // onEventClick; only a tap on the card body does.
                    holder.obtainView(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打电话
                            mListener.onPhoneClick(agent.getDasAccountId(), agent.getSerialId());
                        }
                    });
                    holder.obtainView(R.id.tv_im).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //im
                            mListener.onChatClick(agent, agent.getUserToken());
                        }
                    });
                    holder.obtainView(R.id.ll_agent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.onEventClick(position - 1);
                            mListener.onAgentClick(agent.getMicroShopUrl(), position - 1);

                            // A card-body tap also records click event "50", with the agent's
                            // account id as a string under the key "aid".
                            XEvent.getInstance().addClickEvent("50", "", "", "aid",agent.getDasAccountId()+"");
                        }
                    });

                }
                break;
            }
            case ITEM_DEPRECIATE: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // price is read before the emptiness check. The click handlers capture it and are
                // attached only when it is non-empty.
                final CarPriceBean price = mData.getCarPrice();
                // Prices are formatted by FormatUtils and suffixed with "万", so they are shown in
                // units of ten thousand.
                if (!Judge.isEmpty(mData.getCarPrice())) {
                    // Shows three amounts: the refer price in the struck-through XSlashTextView,
                    // then the favorable and favorabled prices, each formatted by
                    // FormatUtils.formatDouble. The remaining-days count is inserted into the
                    // banner sentence.
                    PicassoUtils.loadNet(holder.getContext(), price.getImgurl(), (ImageView) holder.obtainView(R.id.iv));
                    ((TextView) holder.obtainView(R.id.tv_days)).setText("降价促销：还剩" + price.getOverday() + "天，时不我待，赶紧来看看吧");
                    ((TextView) holder.obtainView(R.id.tv_car_name)).setText(price.getSerialname());
                    ((XSlashTextView) holder.obtainView(R.id.tv_price_cut)).setText(FormatUtils.formatDouble(price.getReferPrice()) + "万");
                    ((TextView) holder.obtainView(R.id.tv_discount)).setText(FormatUtils.formatDouble(price.getFavorablePrice()) + "万");
                    ((TextView) holder.obtainView(R.id.tv_dealer_name)).setText(price.getShortname());
                    ((TextView) holder.obtainView(R.id.tv_price)).setText(FormatUtils.formatDouble(price.getFavorabledPrice()) + "万");
                    TextView tv_4s1 = (TextView) holder.obtainView(R.id.tv_4s);
                    // Uses the same badge rule as the agent card, read from the price record's
                    // model id.
                    if (price.getModelid() == 1) {
                        tv_4s1.setVisibility(View.VISIBLE);
                        tv_4s1.setText("[4S]");
                        tv_4s1.setTextColor(holder.getContext().getResources().getColor(R.color.color_ff3131));
                    } else if (price.getModelid() == 3) {
                        tv_4s1.setVisibility(View.VISIBLE);
                        tv_4s1.setText("[综合]");
                        tv_4s1.setTextColor(holder.getContext().getResources().getColor(R.color.color_999999));
                    } else if (price.getModelid() == 2) {
                        tv_4s1.setVisibility(View.VISIBLE);
                        tv_4s1.setText("[特许]");
                        tv_4s1.setTextColor(holder.getContext().getResources().getColor(R.color.color_999999));
                    } else {
                        tv_4s1.setVisibility(View.GONE);
                    }
                    // The card body and the enquiry button both start an enquiry with the same car
                    // id, dealer id, dealer short name and data index, but pass different event
                    // keys. Only the body also sends onEventClick, and only the button logs its
                    // own XEvent.onEvent first. Both record click event "51" with the price's news
                    // id under "jid".
                    holder.obtainView(R.id.ll_depreciate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.onEventClick(position - 1);
                            mListener.onEnquriyClick(price.getCarId(), price.getDealerId(), price.getShortname(), position - 1, "Discover_RecommendFlow_JiangjiaCard_Enquiry_Submitted");
                            XEvent.getInstance().addClickEvent("51", "", "", "jid",price.getNewsId()+"");
                        }
                    });
                    holder.obtainView(R.id.tv_enquiry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            XEvent.onEvent(holder.getContext(), "Discover_JiangjiaCard_EnquiryButton_Clicked");
                            mListener.onEnquriyClick(price.getCarId(), price.getDealerId(), price.getShortname(), position - 1, "Discover_JiangjiaCard_Enquiry_Submitted");
                            XEvent.getInstance().addClickEvent("51", "", "", "jid",price.getNewsId()+"");
                        }
                    });

                }

                break;
            }
            case ITEM_CAR_RECOMMAND: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // Up to three recommended cars fill the fixed slots. With a list of two, slots 0
                // and 1 are set and slot 2 is not touched on this bind.
                if (!Judge.isEmpty(mData.getRecommendCarList())) {
                    for (int i = 0; i < mData.getRecommendCarList().size() && i < imgs.length; i++) {
                        // Applies the same "{0}x{1}" to "300x200" size substitution as the car
                        // card.
                        PicassoUtils.loadNet(holder.getContext(), mData.getRecommendCarList().get(i).getCoverimgurl().replace("{0}x{1}", "300x200"), ((ImageView) holder.obtainView(imgs[i])));
                        ((TextView) holder.obtainView(names[i])).setText(mData.getRecommendCarList().get(i).getShowname());
                        ((TextView) holder.obtainView(prices[i])).setText(mData.getRecommendCarList().get(i).getManufacturerPriceDesc());
                        // finalI copies the loop index so each slot's handler keeps its own index.
                        // Slots 0, 1 and 2 report Rank as left, middle and right; no Rank event is
                        // sent for any other index.
                        final int finalI = i;
                        holder.obtainView(lls[i]).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mListener.onEventClick(position - 1);
                                if (finalI == 0) {
                                    XEvent.onEvent(holder.getContext(), "Discover_RecommendFlow_RecommendCar_Clicked", HashMapUtil.getHashMap("Rank", "左"));
                                } else if (finalI == 1) {
                                    XEvent.onEvent(holder.getContext(), "Discover_RecommendFlow_RecommendCar_Clicked", HashMapUtil.getHashMap("Rank", "中"));
                                } else if (finalI == 2) {
                                    XEvent.onEvent(holder.getContext(), "Discover_RecommendFlow_RecommendCar_Clicked", HashMapUtil.getHashMap("Rank", "右"));
                                }

                                // The handler reads recommendation finalI from the record at tap
                                // time and logs click event "59" with its id. It then calls
                                // onCarClick, passing the show name as the series name.
                                XEvent.getInstance().addClickEvent("59","","","serialId",mData.getRecommendCarList().get(finalI).getId()+"");
                                mListener.onCarClick(mData.getRecommendCarList().get(finalI).getUrlspell(), mData.getRecommendCarList().get(finalI).getShowname(), mData.getRecommendCarList().get(finalI).getId(), position - 1);
                            }
                        });
                    }

                }
                break;
            }
            case ITEM_QUOTE: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // The quote card is bound only when a quoted-price object is present.
                if (!Judge.isEmpty(mData.getQuotedPrice())) {
                    // The real price goes to the plain price field and the listed price to the
                    // struck-through field, both formatted by NumberUtils.numberFormat2Decimal
                    // with the same unit suffix as the depreciation card.
                    PicassoUtils.loadNet(holder.getContext(), mData.getQuotedPrice().getSeries_img(), (ImageView) holder.obtainView(R.id.iv));
                    ((TextView) holder.obtainView(R.id.tv_name)).setText(mData.getQuotedPrice().getSeries_name());
                    // When the car year is non-empty, the line shows the year, then a suffix
                    // character and a space, then the car name. Without a year it shows only the
                    // car name.
                    if (!Judge.isEmpty(mData.getQuotedPrice().getCar_year())) {
                        ((TextView) holder.obtainView(R.id.tv_serial)).setText(mData.getQuotedPrice().getCar_year() + "款 " + mData.getQuotedPrice().getCar_name());
                    } else {
                        ((TextView) holder.obtainView(R.id.tv_serial)).setText(mData.getQuotedPrice().getCar_name());
                    }
                    ((TextView) holder.obtainView(R.id.tv_price)).setText(NumberUtils.numberFormat2Decimal(mData.getQuotedPrice().getReal_price()) + "万");
                    ((XSlashTextView) holder.obtainView(R.id.tv_price_cut)).setText(NumberUtils.numberFormat2Decimal(mData.getQuotedPrice().getPrice()) + "万");
                    // Shows the quoting agent's name when present, and clears the field otherwise
                    // so a recycled view does not keep an old name.
                    if (!Judge.isEmpty(mData.getQuotedPrice().getAgentInfo())) {
                        ((TextView) holder.obtainView(R.id.tv_quote)).setText(mData.getQuotedPrice().getAgentInfo().getDasAccountName());
                    } else {
                        ((TextView) holder.obtainView(R.id.tv_quote)).setText("");
                    }
                    holder.obtainView(R.id.ll_quote).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Quote taps log the data index as Rank and pass the detail URL. No
                            // onEventClick is sent for this card.
                            XEvent.onEvent(holder.getContext(), "Discover_RecommendFlow_QuotedPriceCard_Clicked", HashMapUtil.getHashMap("Rank", (position - 1) + ""));
                            mListener.onQuoteClick(mData.getQuotedPrice().getDetailUrl());
                        }
                    });
                }
                break;
            }
            case ITEM_CHOOSE_CAR: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                if (!Judge.isEmpty(mData.getCategoryList())) {
                    // The category row is rebuilt on every bind. removeAllViews comes first
                    // because a recycled holder still holds the previous record's entries; without
                    // it, each rebind would append up to seven more.
                    LinearLayout mLl = (LinearLayout) holder.obtainView(R.id.ll);
                    mLl.removeAllViews();
                    // At most seven categories are shown, so a list of ten adds only entries 0 to
                    // 6.
                    for (int i = 0; i < mData.getCategoryList().size() && i < 7; i++) {
                        ActivityRecommendList.ListBeanX.ChooseBean item = mData.getCategoryList().get(i);
                        // Each entry is inflated without a parent and joins the row only through
                        // the addView call at the end of the iteration.
                        View view = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_choose_car, null);
                        if (!Judge.isEmpty(item.getCoverSmallUrl())) {
                            PicassoUtils.loadNet(holder.getContext(), item.getCoverSmallUrl(), (ImageView) view.findViewById(R.id.iv));
                        } else {
                            PicassoUtils.loadNet(holder.getContext(), "", (ImageView) view.findViewById(R.id.iv));
                        }
                        ((TextView) view.findViewById(R.id.tv)).setText(item.getCategoryName());
                        // The entry's index is written onto the bean, and the bean is set as the
                        // view's tag. The click handler reads both the rank and the URL from the
                        // tapped view's tag, not from the loop variables.
                        item.setPosition(i);
                        view.setTag(item);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                XEvent.onEvent(holder.getContext(), "Discover_RecommendFlow_GexinghuaCar_Clicked", HashMapUtil.getHashMap("Rank", ((ActivityRecommendList.ListBeanX.ChooseBean) view.getTag()).getPosition() + ""));
                                mListener.onChooseCarClick(((ActivityRecommendList.ListBeanX.ChooseBean) view.getTag()).getUrl());
                            }
                        });
                        mLl.addView(view);
                    }
                }

                break;
            }
            case ITEM_SMALL_VIDEO: {
                final ActivityRecommendList.ListBeanX mData = (ActivityRecommendList.ListBeanX) getData().get(position - 1);
                // The small-video card does not use mListener. A tap logs the data index as Rank
                // and starts VideoPlayActivity directly.
                final FrameLayout framelayout = (FrameLayout) holder.obtainView(R.id.framelayout);
                final TextView tv_title = (TextView) holder.obtainView(R.id.tv_title);
                final TextView tv_duration = (TextView) holder.obtainView(R.id.tv_duration);
                final ImageView iv_video = (ImageView) holder.obtainView(R.id.iv_video);

                // The cover is loaded through PicassoUtil.load with a drawable resource argument,
                // not through PicassoUtils.loadNet as on the other cards.
                PicassoUtil.load(mData.getVideoEntity().getCoverpic(), R.drawable.hold_img_serial, iv_video);
                tv_title.setText(mData.getVideoEntity().getTitle());
                tv_duration.setText(mData.getVideoEntity().getDuration());

                framelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XEvent.onEvent(view.getContext(), "Discover_RecommendFlow_Video_Clicked", HashMapUtil.getHashMap("Rank", (position - 1) + ""));
                        // The video entity is read at tap time. Its id, cover, getQiniuBqUrl
                        // value, short title and title go into a ShareVideoBean, while the related
                        // series id, series name and the DISCOVERY constant are passed to the
                        // activity separately.
                        ActivityRecommendList.ListBeanX.VideoEntityBean videoEntity = mData.getVideoEntity();
                        VideoPlayActivity.launch(view.getContext(), new ShareVideoBean(videoEntity.getVideoid(), videoEntity.getCoverpic(), videoEntity.getQiniuBqUrl(), videoEntity.getShorttitle(), videoEntity.getTitle()), videoEntity.getRelationSerialId(), videoEntity.getRelationSerialName(), VideoPlayActivity.DISCOVERY);
                    }
                });
                break;
            }
        }
    }

}
