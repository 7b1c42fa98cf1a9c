/*
 * Binds a mixed recommendation feed to a RecyclerView, giving each item a layout that fits its
 * kind and filling that layout from the item's matching sub-object. getItemLayoutResId maps the
 * item's wrap type, and for news and video its picture list or video category, to a layout
 * resource ID. bindData switches on that same ID, so the two methods must stay in step: an ID with
 * no case in bindData is inflated but never filled. Taps go to the one OnRecommendClick listener,
 * and most clicks also record analytics through XEvent. The listener is read when a click happens,
 * so it can be set after rows are bound.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.bean.IMAgent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideRoundTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * The generic type is the feed item, which holds one optional sub-object per kind (agent, car
 * card, recommended cars, categories, price cut, quote, video), and only the sub-object for its
 * own kind is read.
 */
public class TabFourAdapter extends XRecyclerViewAdapter<ActivityRecommendList.ListBeanX> {

    /**
     * Read inside each click handler rather than captured at bind time, and may be null, so every
     * listener call is guarded by a null check.
     */
    private OnRecommendClick mListener;

    /**
     * Parallel view-ID tables for the three slots of the recommended-car row: index 0, 1 and 2 in
     * names, prices, lls and imgs refer to the same slot.
     */
    private int[] names = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3};
    private int[] prices = {R.id.tv_price1, R.id.tv_price2, R.id.tv_price3};
    private int[] lls = {R.id.ll1, R.id.ll2, R.id.ll3};
    private int[] imgs = {R.id.iv1, R.id.iv2, R.id.iv3};

    public TabFourAdapter(@NonNull RecyclerView mRecyclerView, List<ActivityRecommendList.ListBeanX> dataLists) {
        super(mRecyclerView, dataLists);
    }

    public OnRecommendClick getListener() {
        return mListener;
    }

    /**
     * Replaces any earlier listener; rows bound before this call pick up the new one on their next
     * click, because the handlers read the field at click time.
     */
    public void setListener(OnRecommendClick listener) {
        this.mListener = listener;
    }

    /**
     * Fills one row whose view type is a layout ID returned by getItemLayoutResId. Views are
     * recycled, so branches that clear a text to "" stop a reused row from showing the previous
     * item's value. Most click handlers report position - 1 to the listener, so adapter position 5
     * is reported as 4.
     */
    @Override
    protected void bindData(XViewHolder holder, final ActivityRecommendList.ListBeanX mData, final int position) {
        switch (holder.getItemViewType()) {
            case R.layout.item_tabfour_agent:
                // Only the first agent in the list is shown; an empty car agent or agent list
                // leaves the row unfilled and without click handlers.
                if (!Judge.isEmpty(mData.getCarAgent()) && !Judge.isEmpty(mData.getCarAgent().getList())) {
                    final IMAgent agent = mData.getCarAgent().getList().get(0);

                    holder.setImageUrl(R.id.userLogo, agent.getPhotoUrl(), 0, new GlideRoundTransform(getContext()));
                    holder.setText(R.id.tv_agent_name, agent.getDasAccountName());
                    holder.setText(R.id.tv_agent_brand, agent.getSerialName());
                    holder.setText(R.id.tv_year, "从业：" + agent.getWorkingYears() + "年");
                    holder.setText(R.id.tv_num, "服务：" + agent.getContactCount() + "人");
                    holder.setText(R.id.tv_dealer_name, agent.getShortName());

                    //type
                    TextView tv_4s = (TextView) holder.getView(R.id.tv_4s);
                    // Maps the model ID to a bracketed dealer-type tag, for example 1 gives "[4S]"
                    // in #ff3131, while 2 and 3 give grey tags. Any other value hides the tag with
                    // GONE, so it takes up no space.
                    if (agent.getModelId() == 1) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[4S]");
                        tv_4s.setTextColor(Color.parseColor("#ff3131"));
                    } else if (agent.getModelId() == 3) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[综合]");
                        tv_4s.setTextColor(Color.parseColor("#999999"));
                    } else if (agent.getModelId() == 2) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[特许]");
                        tv_4s.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_4s.setVisibility(View.GONE);
                    }


                    // Phone and chat buttons each have their own handler, so tapping them does not
                    // also fire the whole-card handler set on ll_agent below.
                    holder.setOnClickListener(R.id.tv_phone, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onPhoneClick(agent.getDasAccountId(), agent.getSerialId());
                            }
                        }
                    });

                    holder.setOnClickListener(R.id.tv_im, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onChatClick(agent, agent.getUserToken());
                            }
                        }
                    });

                    // A tap on the card first reports the row through onEventClick and then opens
                    // the agent page. The click event "50" with the account ID is recorded even
                    // when no listener is set.
                    holder.setOnClickListener(R.id.ll_agent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onEventClick(position - 1);
                                mListener.onAgentClick(agent.getMicroShopUrl(), position - 1);

                            }
                            // 销售信息
                            XEvent.getInstance().addClickEvent("50", "", "", "aid", "" + agent.getDasAccountId());

                        }
                    });

                }

                break;
            case R.layout.item_tabfour_car:
                // A car card with exactly six praise tags uses the multi-tag layout (rl_multi);
                // any other count, including none, uses the single layout (rl_one). One of the two
                // is hidden each time.
                if (!Judge.isEmpty(mData.getCarCard())) {


                    holder.setText(R.id.tv_name_multi, mData.getCarCard().getSerialName());
                    holder.setText(R.id.tv_price_multi, mData.getCarCard().getReferPrice());
                    if (!Judge.isEmpty(mData.getCarCard().getPraises()) && mData.getCarCard().getPraises().size() == 6) {
                        holder.setVisible(R.id.rl_multi, true);
                        holder.setVisible(R.id.rl_one, false);

                        // The loop runs over the praise list, which the check above limits to
                        // exactly six entries, so i always stays inside the six tv IDs.
                        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6};

                        for (int i = 0; i < mData.getCarCard().getPraises().size(); i++) {
                            holder.setText(ids[i], mData.getCarCard().getPraises().get(i).getTagName());
                        }

                        // The cover URL carries a "{0}x{1}" size placeholder, which is filled with
                        // 300x200 before loading; the same substitution is made in the single
                        // layout and the recommended-car row.
                        holder.setImageUrl(R.id.iv_multi, mData.getCarCard().getCoverImgUrl().replace("{0}x{1}", "300x200"));

                    } else {
                        holder.setVisible(R.id.rl_multi, false);
                        holder.setVisible(R.id.rl_one, true);


                        // A non-null displacement selects the combustion label; a null one falls
                        // back to electric peak power. Either value, when empty, shows the "暂无"
                        // placeholder text instead of a number.
                        if (mData.getCarCard().getEngineexhaustforFloat() != null) {
                            if (Judge.isEmpty(mData.getCarCard().getEngineexhaustforFloat())) {
                                holder.setText(R.id.tv_gonglv, "排量：暂无");
                            } else {
                                holder.setText(R.id.tv_gonglv, "排量：" + mData.getCarCard().getEngineexhaustforFloat());
                            }
                        } else {
                            if (Judge.isEmpty(mData.getCarCard().getElectricpeakpower())) {
                                holder.setText(R.id.tv_gonglv, "功率：暂无");
                            } else {
                                holder.setText(R.id.tv_gonglv, "功率：" + mData.getCarCard().getElectricpeakpower());
                            }
                        }


                        // Fuel use and electric range follow the same rule: a non-null fuel figure
                        // wins, otherwise the electric range is shown, each with the "暂无"
                        // placeholder when empty.
                        if (mData.getCarCard().getPerfzongheyouhao() != null) {
                            if (Judge.isEmpty(mData.getCarCard().getPerfzongheyouhao())) {
                                holder.setText(R.id.tv_licheng, "油耗：暂无");
                            } else {
                                holder.setText(R.id.tv_licheng, "油耗：" + mData.getCarCard().getPerfzongheyouhao());
                            }
                        } else {
                            if (Judge.isEmpty(mData.getCarCard().getElectricmustmileageconstant())) {
                                holder.setText(R.id.tv_licheng, "续航里程：暂无");
                            } else {
                                holder.setText(R.id.tv_licheng, "续航里程：" + mData.getCarCard().getElectricmustmileageconstant());
                            }
                        }


                        holder.setImageUrl(R.id.iv_brand, mData.getCarCard().getLogo());

                        holder.setImageUrl(R.id.iv_one, mData.getCarCard().getCoverImgUrl().replace("{0}x{1}", "300x200"));


                    }


                    // The handler reads the car card again when clicked, passing its urlspell,
                    // serial name and serial ID together with position - 1.
                    holder.setOnClickListener(R.id.ll_car, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (mListener != null) {

                                mListener.onEventClick(position - 1);
                                mListener.onCarClick(mData.getCarCard().getUrlspell(), mData.getCarCard().getSerialName(), mData.getCarCard().getSerialId(), position - 1);
                            }
                        }
                    });

                }


                break;
            case R.layout.item_tabfour_car_recommand:


                // Fills at most three slots; with five recommended cars only the first three are
                // shown, and with two cars the third slot is not touched here.
                if (!Judge.isEmpty(mData.getRecommendCarList())) {


                    for (int i = 0; i < mData.getRecommendCarList().size() && i < imgs.length; i++) {

                        holder.setImageUrl(imgs[i], mData.getRecommendCarList().get(i).getCoverimgurl().replace("{0}x{1}", "300x200"));
                        holder.setText(names[i], mData.getRecommendCarList().get(i).getShowname());
                        holder.setText(prices[i], mData.getRecommendCarList().get(i).getManufacturerPriceDesc());
                        // A final copy of the loop index is captured because the anonymous
                        // listener can only use effectively final locals; it picks both the Rank
                        // label and which car is opened.
                        final int finalI = i;
                        holder.setOnClickListener(lls[i], new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (mListener != null) {
                                    mListener.onEventClick(position - 1);
                                }


                                // Rank is reported as a per-slot label for slot 0, 1 or 2, so an
                                // index outside that range would log no Rank event, though
                                // onCarClick still runs.
                                if (finalI == 0) {
                                    XEvent.onEvent(v.getContext(), "Discover_RecommendFlow_RecommendCar_Clicked", HashMapUtil.getHashMapStr("Rank", "左"));
                                } else if (finalI == 1) {
                                    XEvent.onEvent(v.getContext(), "Discover_RecommendFlow_RecommendCar_Clicked", HashMapUtil.getHashMapStr("Rank", "中"));

                                } else if (finalI == 2) {
                                    XEvent.onEvent(v.getContext(), "Discover_RecommendFlow_RecommendCar_Clicked", HashMapUtil.getHashMapStr("Rank", "右"));
                                }

                                // 车系
                                XEvent.getInstance().addClickEvent("59", "", "", "serialId", "" + mData.getRecommendCarList().get(finalI).getId());


                                if (mListener != null) {

                                    mListener.onCarClick(mData.getRecommendCarList().get(finalI).getUrlspell(), mData.getRecommendCarList().get(finalI).getShowname(),
                                            mData.getRecommendCarList().get(finalI).getId(), position - 1);
                                }
                            }
                        });


                    }


                }


                break;
            case R.layout.item_tabfour_choose:

                if (!Judge.isEmpty(mData.getCategoryList())) {

                    // Category views are built in code, so the container is emptied first;
                    // otherwise a recycled row would stack new children on the previous item's
                    // views.
                    final LinearLayout mLl = (LinearLayout) holder.getView(R.id.ll);
                    //清空
                    mLl.removeAllViews();

                    for (int i = 0; i < mData.getCategoryList().size(); i++) {

                        // At most seven categories are added; with ten in the list, indexes 0 to 6
                        // are inflated and the loop stops at 7.
                        if (i < 7) {
                            final ActivityRecommendList.ListBeanX.ChooseBean item = mData.getCategoryList().get(i);

                            // Each category inflates its own view with no parent; a missing small
                            // cover URL falls back to the placeholder drawable.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_car, null, false);
                            if (!Judge.isEmpty(item.getCoverSmallUrl())) {
                                XImage.getInstance().load((ImageView) view.findViewById(R.id.iv_car_series), item.getCoverSmallUrl());
                            } else {
                                XImage.getInstance().load((ImageView) view.findViewById(R.id.iv_car_series), R.drawable.zhanwei_full);
                            }

                            ((TextView) view.findViewById(R.id.tv)).setText(item.getCategoryName());

                            // The item stores its own index and is set as the view's tag, so the
                            // shared click logic reads the Rank and URL from the tapped view
                            // instead of from loop variables.
                            item.setPosition(i);
                            view.setTag(item);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    XEvent.onEvent(v.getContext(), "Discover_RecommendFlow_GexinghuaCar_Clicked", HashMapUtil.getHashMapStr("Rank", "" + ((ActivityRecommendList.ListBeanX.ChooseBean) v.getTag()).getPosition()));
                                    if (mListener != null) {
                                        mListener.onChooseCarClick(((ActivityRecommendList.ListBeanX.ChooseBean) v.getTag()).getUrl());
                                    }
                                }
                            });
                            mLl.addView(view);


                        } else {
                            break;
                        }

                    }
                }

                break;
            case R.layout.item_tabfour_depreciate:
                // The price bean is read before the empty check and kept final so both click
                // handlers below can use it.
                final CarPriceBean price = mData.getCarPrice();
                if (!Judge.isEmpty(mData.getCarPrice())) {
                    holder.setImageUrl(R.id.iv_car_series, price.getImgurl());
                    holder.setText(R.id.tv_days, "降价促销：还剩" + price.getOverday() + "天，时不我待，赶紧来看看吧");
                    holder.setText(R.id.tv_car_name, price.getSerialname());
                    // Amounts are formatted by FormatUtils.formatDouble and suffixed with "万"; the
                    // refer price, favorable price and favored price fill three separate fields.
                    holder.setText(R.id.tv_price_cut, FormatUtils.formatDouble(price.getReferPrice()) + "万");
                    holder.setText(R.id.tv_discount, FormatUtils.formatDouble(price.getFavorablePrice()) + "万");
                    holder.setText(R.id.tv_dealer_name, price.getShortname());
                    holder.setText(R.id.tv_price, FormatUtils.formatDouble(price.getFavorabledPrice()) + "万");

                    TextView tv_4s = (TextView) holder.getView(R.id.tv_4s);
                    if (price.getModelid() == 1) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[4S]");
                        tv_4s.setTextColor(Color.parseColor("#ff3131"));
                    } else if (price.getModelid() == 3) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[综合]");
                        tv_4s.setTextColor(Color.parseColor("#999999"));
                    } else if (price.getModelid() == 2) {
                        tv_4s.setVisibility(View.VISIBLE);
                        tv_4s.setText("[特许]");
                        tv_4s.setTextColor(Color.parseColor("#999999"));
                    } else {
                        tv_4s.setVisibility(View.GONE);
                    }

                    // The whole card and the enquiry button both call onEnquriyClick with the same
                    // car, dealer and name but different event names. Only the card tap also calls
                    // onEventClick, while the button first logs its own XEvent. Both record click
                    // event "51" with the news ID.
                    holder.setOnClickListener(R.id.ll_depreciate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onEventClick(position - 1);
                                mListener.onEnquriyClick(price.getCarId(), price.getDealerId(), price.getShortname(), position - 1, "Discover_RecommendFlow_JiangjiaCard_Enquiry_Submitted");
                            }

                            // 降价信息
                            XEvent.getInstance().addClickEvent("51", "", "", "jid", "" + price.getNewsId());

                        }
                    });

                    holder.setOnClickListener(R.id.tv_enquiry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(v.getContext(), "Discover_JiangjiaCard_EnquiryButton_Clicked");
                            if (mListener != null) {
                                mListener.onEnquriyClick(price.getCarId(), price.getDealerId(), price.getShortname(), position - 1, "Discover_JiangjiaCard_Enquiry_Submitted");
                            }

                            // 降价信息
                            XEvent.getInstance().addClickEvent("51", "", "", "jid", "" + price.getNewsId());


                        }
                    });


                }


                break;
            case R.layout.item_tabfour_news:

                // An empty cover falls back to the placeholder drawable, so a recycled row never
                // keeps a previous image.
                if (Judge.isEmpty(mData.getPiccover())) {
                    holder.setImageUrl(R.id.xiv, R.drawable.zhanwei_full);
                } else {
                    holder.setImageUrl(R.id.xiv, mData.getPiccover());
                }

                holder.setText(R.id.xtv_title, mData.getTitle());
                holder.setText(R.id.xtv_desc, mData.getCategoryName());
                // The time field shows the first related serial name wrapped in '#' characters and
                // is cleared when the list or that name is empty.
                if (!Judge.isEmpty(mData.getCarSerialList())) {
                    if (!Judge.isEmpty(mData.getCarSerialList().get(0).getSerialName())) {
                        holder.setText(R.id.xtv_time, "#" + mData.getCarSerialList().get(0).getSerialName() + "#");
                    } else {
                        holder.setText(R.id.xtv_time, "");
                    }
                } else {
                    holder.setText(R.id.xtv_time, "");
                }


                // onNewsClick is called before onEventClick here, while the car, agent and price
                // rows report onEventClick first.
                holder.setOnClickListener(R.id.ll_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onNewsClick(mData.getNewsId(), position - 1);
                            mListener.onEventClick(position - 1);
                        }
                    }
                });


                break;
            case R.layout.item_tabfour_news_pics:


                // This layout is only picked when getItemLayoutResId sees a non-empty
                // multi-picture list; at most three images are loaded, so a list of four fills
                // iv_article_1 to iv_article_3.
                int[] ivs = {R.id.iv_article_1, R.id.iv_article_2, R.id.iv_article_3};
                for (int i = 0; i < mData.getMultiPicList().size() && i < ivs.length; i++) {
                    holder.setImageUrl(ivs[i], mData.getMultiPicList().get(i));
                }

                holder.setText(R.id.tv_article_three, mData.getTitle());
                holder.setText(R.id.tv_article_desc_three, mData.getCategoryName());
                if (!Judge.isEmpty(mData.getCarSerialList())) {
                    if (!Judge.isEmpty(mData.getCarSerialList().get(0).getSerialName())) {
                        holder.setText(R.id.tv_article_time_three, "#" + mData.getCarSerialList().get(0).getSerialName() + "#");
                    } else {
                        holder.setText(R.id.tv_article_time_three, "");
                    }
                } else {
                    holder.setText(R.id.tv_article_time_three, "");

                }

                holder.setOnClickListener(R.id.ll_news_pics, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onNewsClick(mData.getNewsId(), position - 1);
                            mListener.onEventClick(position - 1);
                        }
                    }
                });


                break;
            case R.layout.item_tabfour_quote:

                // Without a quoted-price object the row keeps whatever it last showed and gets no
                // click handler.
                if (!Judge.isEmpty(mData.getQuotedPrice())) {


                    holder.setImageUrl(R.id.iv_car_series, mData.getQuotedPrice().getSeries_img());
                    holder.setText(R.id.tv_name, mData.getQuotedPrice().getSeries_name());

                    // A non-empty model year is put before the car name with "款 ", for example
                    // year 2019 and name X give "2019款 X"; otherwise only the car name is shown.
                    if (!Judge.isEmpty(mData.getQuotedPrice().getCar_year())) {
                        holder.setText(R.id.tv_serial, mData.getQuotedPrice().getCar_year() + "款 " + mData.getQuotedPrice().getCar_name());
                    } else {
                        holder.setText(R.id.tv_serial, mData.getQuotedPrice().getCar_name());
                    }

                    holder.setText(R.id.tv_price, FormatUtils.formatDouble(mData.getQuotedPrice().getReal_price()) + "万");
                    holder.setText(R.id.tv_price_cut, FormatUtils.formatDouble(mData.getQuotedPrice().getPrice()) + "万");

                    // The quoting agent's name is shown only when agent info is present, and is
                    // otherwise cleared for the recycled view.
                    if (!Judge.isEmpty(mData.getQuotedPrice().getAgentInfo())) {
                        holder.setText(R.id.tv_quote, mData.getQuotedPrice().getAgentInfo().getDasAccountName());
                    } else {
                        holder.setText(R.id.tv_quote, "");
                    }

                    // The Rank sent with the analytics event is position - 1 as a string, before
                    // the detail URL goes to the listener.
                    holder.setOnClickListener(R.id.ll_quote, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(v.getContext(), "Discover_RecommendFlow_QuotedPriceCard_Clicked", HashMapUtil.getHashMapStr("Rank", "" + (position - 1)));
                            if (mListener != null) {
                                mListener.onQuoteClick(mData.getQuotedPrice().getDetailUrl());
                            }
                        }
                    });

                }


                break;
            // The cover loads with the placeholder drawable passed as the third argument; the
            // click is set on the frame layout, and the listener is not called from this row.
            case R.layout.item_tabfour_small_video:
                final FrameLayout framelayout = (FrameLayout) holder.getView(R.id.framelayout);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_duration = (TextView) holder.getView(R.id.tv_duration);
                ImageView view = (ImageView) holder.getView(R.id.iv_video);
                holder.setImageUrl(R.id.iv_video, mData.getVideoEntity().getCoverpic(), R.drawable.zhanwei_full);
                tv_title.setText(mData.getVideoEntity().getTitle());
                tv_duration.setText(mData.getVideoEntity().getDuration());

                framelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(v.getContext(), "Discover_RecommendFlow_Video_Clicked", HashMapUtil.getHashMapStr("Rank", "" + (position - 1)));
                        mData.getVideoEntity();
                    }
                });


                break;
            // Video fields are read without a null check; the layout is only chosen when
            // getItemLayoutResId has already read this item's video entity to get its category.
            case R.layout.item_tabfour_video:
                holder.setImageUrl(R.id.xiv, mData.getVideoEntity().getCoverpic());
                holder.setText(R.id.xtv_title, mData.getVideoEntity().getTitle());
                holder.setText(R.id.duration, mData.getVideoEntity().getDuration());
                holder.setText(R.id.xtv_desc, mData.getVideoEntity().getCategoryname());
                // The related serial name is shown wrapped in '#' when present and cleared
                // otherwise.
                if (!Judge.isEmpty(mData.getVideoEntity().getRelationSerialName())) {
                    holder.setText(R.id.xtv_time, "#" + mData.getVideoEntity().getRelationSerialName() + "#");
                } else {
                    holder.setText(R.id.xtv_time, "");
                }
                holder.setOnClickListener(R.id.ll_video, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onVideoClick(mData.getVideoEntity().getVideoid(), position - 1);
                            mListener.onEventClick(position - 1);
                        }
                    }
                });

                break;
        }
    }

    /**
     * Returns the layout resource ID used as the row's view type. bindData must handle each ID
     * returned here: item_tabfour_anwser and item_tabfour_null have no case there, so those rows
     * are shown as inflated.
     */
    @Override
    public int getItemLayoutResId(ActivityRecommendList.ListBeanX data, int position) {
        //1.资讯   2.视频   3.问答    4.车系    5.专家/商家   6.降价   7.车系推荐   8.报价  9.选车
        int layoutResId = 0;
        switch (data.getNewsWrapType()) {
            case 1:

                // News with an empty multi-picture list uses the single-cover layout; any pictures
                // select the three-image layout.
                if (Judge.isEmpty(data.getMultiPicList())) {
                    layoutResId = R.layout.item_tabfour_news;
                } else {
                    layoutResId = R.layout.item_tabfour_news_pics;
                }


                break;
            case 2:

                // Compares the video category with the literal "19" by calling equals on the
                // category, so the video entity and its category must both be non-null for wrap
                // type 2. Only that exact value picks the small-video layout.
                if (data.getVideoEntity().getVideocategoryid().equals("19")) {
                    //小视频
                    layoutResId = R.layout.item_tabfour_small_video;
                } else {
                    //视频
                    layoutResId = R.layout.item_tabfour_video;
                }

                break;
            case 3:
                layoutResId = R.layout.item_tabfour_anwser;
                break;
            case 4:
                layoutResId = R.layout.item_tabfour_car;
                break;
            case 5:
                layoutResId = R.layout.item_tabfour_agent;
                break;
            case 6:
                layoutResId = R.layout.item_tabfour_depreciate;
                break;
            case 7:
                layoutResId = R.layout.item_tabfour_car_recommand;
                break;
            case 8:
                layoutResId = R.layout.item_tabfour_quote;
                break;
            case 9:
                layoutResId = R.layout.item_tabfour_choose;
                break;
            // Unknown wrap types, and any added later before a case is written for them, fall back
            // to item_tabfour_null rather than throwing.
            default:
                layoutResId = R.layout.item_tabfour_null;

                break;
        }

        //1.资讯   2.视频   3.问答    4.车系    5.专家/商家   6.降价   7.车系推荐   8.报价    9.选车
        return layoutResId;
    }

    /**
     * Callbacks for every tap target in the feed. The adapter only routes events and performs no
     * navigation itself; most row callbacks take position - 1 as their position argument.
     */
    public interface OnRecommendClick {

        void onNewsClick(int id, int position);

        void onVideoClick(int id, int position);

        void onAgentClick(String url, int position);

        /**
         * Both the car-card row and the recommended-car slots use this callback, passing urlspell
         * as id, the display name, the numeric serial ID and position - 1.
         */
        void onCarClick(String id, String name, int serialId, int position);

        void onPhoneClick(int dasAccountId, int serialId);

        /**
         * Receives the whole agent object along with its user token, read from that same agent.
         */
        void onChatClick(IMAgent agent, String token1);

        /**
         * The event string identifies which of the two price-cut tap targets sent the enquiry, the
         * card or the enquiry button.
         */
        void onEnquriyClick(int carId, int dealerId, String shortName, int position, String event);

        void onQuoteClick(String detailUrl);

        /**
         * Called alongside most row callbacks with the same position - 1, but not by the quote,
         * small-video or category rows, nor by the price-cut enquiry button.
         */
        void onEventClick(int position);

        void onChooseCarClick(String url);
    }
}
