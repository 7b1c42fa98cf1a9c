/*
 * Binds each post row in a recycler list of the user's own posts, filling one reused item layout
 * from an AnswerBean.ListBean. bindData works top to bottom through the row. It styles the title
 * and content, then builds the vote block, the like count, one image or an image grid, and the
 * author header. After that come the related-car tags, the reply count, the user badge and a
 * shared-article card. Child views are rebuilt and visibility is set both ways on every bind
 * because holders are recycled. Taps on votes, cars, grid images and vote options are passed to
 * the single OnAnswerChildClick set through setOnAnswerChildClick, and each tap is dropped while
 * none is set.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.bean.qa.Vote;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.car.PictureBrowsInquiryActivity;
import com.quavirio.carcenter.ui.car.adapter.AnswersRecommendItemGridAdapter;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.ui.qa.widget.VoteProgress;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.image.LongTransform;
import com.quavirio.carcenter.widget.GridSpacingItemDecoration;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Recycler adapter over AnswerBean.ListBean rows. It keeps two shared grid decorations so that
 * bindData can remove and re-add them by identity.
 */
public class MyPostAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {
    /**
     * Receiver for row child taps. It may be null, and every listener checks for null before
     * calling it.
     */
    private OnAnswerChildClick mOnAnswerChildClick;

    /**
     * Decoration added to the image grid when it uses spanCount 2. Because the same instance is
     * kept for the adapter's lifetime, removeItemDecoration on a recycled grid can find and detach
     * it.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration2 = new GridSpacingItemDecoration(2, 10, true);
    /**
     * Decoration added to the image grid when it uses spanCount 3. It is kept as a field for the
     * same remove-then-add reason as the two-span one.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, 10, true);

    /**
     * Every row inflates item_answer_news, so all view ids looked up in bindData must exist in
     * that layout.
     */
    public MyPostAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answer_news);
    }

    /**
     * Resets every part of a recycled row for the given post. The position argument is the row's
     * adapter position, and it is captured by the vote button listener.
     */
    @Override
    protected void bindData(XViewHolder holder, final AnswerBean.ListBean data, final int position) {
        final TextViewFixTouchConsume titleTv = holder.getView(R.id.tvftc_answer_title);
        final TextViewFixTouchConsume contentTv = holder.getView(R.id.tvftc_answer_content);
        titleTv.setCustomMaxLine(2);
        final ImageView ivTitle = holder.getView(R.id.iv_title);
        // The category block is shown and made clickable only when a category name exists.
        // Otherwise it is hidden so a recycled row doesn't keep an older category.
        LinearLayout llTypeLayout = holder.getView(R.id.ll_type_layout);
        if (!Judge.isEmpty(data.getCategory_name())) {
            llTypeLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_qa_type, data.getCategory_name());
            holder.bindChildClick(llTypeLayout);
        } else {
            llTypeLayout.setVisibility(View.GONE);
        }
        final LinearLayout voteLayout = holder.getView(R.id.vote_layout);
        final LinearLayout childVote = holder.getView(R.id.vote_child);
        // isVote becomes true only when the first vote has two or more options. A vote with one
        // option still gets the vote block further down, but not the vote style tag.
        boolean isVote = false;
        if (!Judge.isEmpty(data.getVote())) {
            if (!Judge.isEmpty(data.getVote().get(0).getContent())) {
                List<Vote> votes = data.getVote().get(0).getContent();
                if (!Judge.isEmpty(votes) && votes.size() >= 2) {
                    isVote = true;
                } else {
                    isVote = false;
                }
            } else {
                isVote = false;
            }
        } else {
            isVote = false;
        }
        // style tag passed to SnsTxtStyleUtil, chosen by vote presence and attach type
        int typeTag = 100;
        if (isVote) {
            typeTag = 101;
        }
        if (4 == data.getAttach_type()) {
            typeTag = 102;
        }
        if (data.getAttach_type() == 6) {
            typeTag = 103;
        }
        if (data.getAttach_type() == -1)
        {
            typeTag = 105;
        }
        // With no title, the content view takes the style call with the is_good flag and typeTag.
        // With a title, the title takes that styled call and the content gets the plain overload.
        if (Judge.isEmpty(data.getTitle())) {
            titleTv.setVisibility(View.GONE);
            SnsTxtStyleUtil.getStyle(contentTv, data.getContent(), false, data.getIs_good() == 1, typeTag);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            SnsTxtStyleUtil.getStyle(contentTv, data.getContent());
            SnsTxtStyleUtil.getStyle(titleTv, data.getTitle(), false, data.getIs_good() == 1, typeTag);
        }
        // The cover image is shown only when is_html is 1 and a cover URL exists. In every other
        // case it is hidden.
        if (data.getIs_html() == 1 && !Judge.isEmpty(data.getCover())) {
            ivTitle.setVisibility(View.VISIBLE);
            XImage.getInstance().load(ivTitle, data.getCover());
        } else {
            ivTitle.setVisibility(View.GONE);
        }
        final TextView total_vote = holder.getView(R.id.total_vote);
        final TextView vote_close = holder.getView(R.id.vote_close);
        final FlowLayout fl_key = holder.getView(R.id.fl_key);
        // This needs only one option, unlike isVote above. Any post whose first vote has content
        // shows the vote block.
        if (data.getVote() != null
                && data.getVote().size() > 0
                && data.getVote().get(0) != null
                && data.getVote().get(0).getContent() != null
                && data.getVote().get(0).getContent().size() > 0
                )//投票逻辑
        {
            voteLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps views from an earlier bound row from piling up. The fixed
            // key_layout_fix view always goes first, ahead of the tag chips.
            fl_key.removeAllViews();
            View view_key = View.inflate(getContext(), R.layout.key_layout_fix, null);
            fl_key.addView(view_key);
            // Tags arrive as JSON-like array text. For example, ["a","b"] loses its brackets and
            // quotes, giving a,b, which splits into two chips "a" and "b".
            String tags = data.getTags();
            if (tags != null) {
                tags = tags.replace("[", "");
                tags = tags.replace("]", "");
                tags = tags.replaceAll("\"", "");
            }
            if (!Judge.isEmpty(tags)) {
                fl_key.setVisibility(View.VISIBLE);
                String[] split = tags.split(",");
                for (int i = 0; i < split.length; i++) {
                    View inflate = View.inflate(getContext(), R.layout.key_layout, null);
                    TextView tv_name = inflate.findViewById(R.id.tv_name);
                    tv_name.setText(split[i]);
                    fl_key.addView(inflate);
                }

            } else {
                fl_key.setVisibility(View.GONE);
            }
            // The total comes from the first vote only, for example a total of 12 gives 共12人投票.
            total_vote.setText("共" + data.getVote().get(0).getTotal() + "人投票");
            // A closed vote shows "closed" even if the viewer has voted. "Voted" appears only for
            // a viewer who is not the author and has a has_vote_id that is neither empty nor "0".
            if (data.getVote().get(0).getHas_closed() == 1) {
                vote_close.setVisibility(View.VISIBLE);
                vote_close.setText("已关闭");
            } else if ((data.getUser() == null || data.getUser().getUid() != LoginUtil.getInstance().getUid()) && !TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                vote_close.setVisibility(View.VISIBLE);
                vote_close.setText("已投票");
            } else {
                vote_close.setVisibility(View.GONE);
            }
            // Option views are rebuilt from scratch on each bind, one view_answerdetails_vote per
            // option, in list order.
            childVote.removeAllViews();
            for (int i = 0; i < data.getVote().get(0).getContent().size(); i++) {
                View view = View.inflate(getContext(), R.layout.view_answerdetails_vote, null);
                TextView content = (TextView) view.findViewById(R.id.content);
                // index is copied into a final local so that the click listeners below read the
                // option this view was built for.
                final int index = i;
                // Only options typed car or series get a row click. car builds a CarType from the
                // option's text, id and urlspell, and series passes text and id. Other types get
                // no row listener.
                if ("car".equals(data.getVote().get(0).getContent().get(i).getType())) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CarType carType = new CarType();
                            carType.setName(data.getVote().get(0).getContent().get(index).getText());
                            carType.setCarid(data.getVote().get(0).getContent().get(index).getId());
                            carType.setUrlspell(data.getVote().get(0).getContent().get(index).getUrlspell());
                            if(mOnAnswerChildClick!=null)
                            mOnAnswerChildClick.onCarDetailClick(carType);
                        }
                    });
                } else if ("series".equals(data.getVote().get(0).getContent().get(i).getType())) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mOnAnswerChildClick!=null)
                            mOnAnswerChildClick.onSerialDetailClick(data.getVote().get(0).getContent().get(index).getText(),data.getVote().get(0).getContent().get(index).getId());
                        }
                    });
                }

                content.setText(data.getVote().get(0).getContent().get(i).getText());
                VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                // Percent is count divided by the first vote's total, times 100, truncated toward
                // zero by the int cast. For example, count 3 of total 8 gives 37.5, shown as 37. A
                // count of 0 skips the division and shows 0.
                voteprogress.setData(data.getVote().get(0).getContent().get(i).getCount() == 0 ? 0 : (int) (Float.valueOf(data.getVote().get(0).getContent().get(i).getCount()) / Float.valueOf(data.getVote().get(0).getTotal()) * 100));
                final TextView btn = (TextView) view.findViewById(R.id.btn);
                btn.setSelected(true);
                // Results are shown instead of the vote button when the viewer has a vote id that
                // is neither empty nor "0", when the viewer is the author, or when the vote is
                // closed. Otherwise the button is shown and the bar is hidden.
                if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id())
                        && !"0".equals(data.getVote().get(0).getHas_vote_id())
                        || data.getUser() != null && data.getUser().getUid() == LoginUtil.getInstance().getUid()
                        || data.getVote().get(0).getHas_closed() == 1) {
                    voteprogress.setVisibility(View.VISIBLE);
                    if (data.getUser() != null && data.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                        voteprogress.setTextColor(R.color.color_8fc9ff);
                    }
                    // This if/else runs after the author check, so the final color depends only on
                    // the vote id. It is color_2896fe when the viewer has voted and color_8fc9ff
                    // otherwise.
                    if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                        voteprogress.setTextColor(R.color.color_2896fe);
                    } else {
                        voteprogress.setTextColor(R.color.color_8fc9ff);
                    }
                    btn.setVisibility(View.GONE);
                } else {
                    voteprogress.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);

                    if (data.getUser() != null && data.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                        voteprogress.setTextColor(R.color.color_8fc9ff);
                    }
                    if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                        voteprogress.setTextColor(R.color.color_2896fe);
                    } else {
                        voteprogress.setTextColor(R.color.color_8fc9ff);
                    }
                }
                // The button listener is attached whatever the button's visibility. It reports the
                // whole post, the row position and this option's index.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnAnswerChildClick!=null)
                        mOnAnswerChildClick.onVoteClick(data, position, index);
                    }
                });
                childVote.addView(view);
            }
        } else {
            voteLayout.setVisibility(View.GONE);
        }
        final LinearLayout zanLayout = holder.getView(R.id.zan_layout);
        final ImageView zanIv = holder.getView(R.id.zan_icon);
        final TextView zanTv = holder.getView(R.id.zan);
        zanLayout.setVisibility(View.VISIBLE);
        // Appending empty strings turns the numeric agree count into text for setText.
        zanTv.setText(data.getAgree_count() + "" + "");
        // The like icon is selected when has_agree is 1. It is cleared otherwise so a recycled row
        // doesn't keep an earlier selection.
        if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance().getUid())) && data.getHas_agree() == 1) {
            zanIv.setSelected(true);
        } else {
            zanIv.setSelected(false);
        }
        holder.bindChildClick(zanLayout);
        final LinearLayout gridView_layout = holder.getView(R.id.pic_gridView_layout);
        final RecyclerView gridView = holder.getView(R.id.rv_pic);
        final ImageView recyclerView_img = holder.getView(R.id.iv_pic);
        final ImageView recyclerView_img_long = holder.getView(R.id.iv_pic_long);
        if (!Judge.isEmpty(data.getImgList())) {
            gridView_layout.setVisibility(View.VISIBLE);
            // A single image goes to a standalone ImageView and more than one image goes to the
            // grid. Which single view is used depends on the first attach's width and height.
            if (data.getImgList().size() == 1) {
                recyclerView_img.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                if (!Judge.isEmpty(data.getAttachs()) && !Judge.isEmpty(data.getAttachs().get(0))) {
                    int width = data.getAttachs().get(0).getWidth();
                    int height = data.getAttachs().get(0).getHeith();
                    // Images that ImageUtil judges large use the long view with a LongTransform of
                    // 150 by 225. Other sized images load plainly into the normal view.
                    if (ImageUtil.isLargeImage(getContext(), width, height)) {
                        recyclerView_img_long.setVisibility(View.VISIBLE);
                        recyclerView_img.setVisibility(View.GONE);
                        XImage.getInstance().load(recyclerView_img_long,
                                data.getImgList().get(0), new LongTransform(getContext(), 150, 225, R.drawable.img_ct_dl));
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        recyclerView_img.setVisibility(View.VISIBLE);
                        if (!Judge.isEmpty(data.getImgList())) {
                            XImage.getInstance().load(recyclerView_img,
                                    data.getImgList().get(0));
                        }
                    }
                } else {
                    // Without attach dimensions, the normal view is used with a LongTransform of
                    // 150 by 100.
                    recyclerView_img_long.setVisibility(View.GONE);
                    recyclerView_img.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(recyclerView_img,
                            data.getImgList().get(0), new LongTransform(getContext(), 150, 100, R.drawable.img_ct_dl));
                }

                recyclerView_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The normal single image opens the big-image list starting at index 0. It
                        // doesn't go through the callback.
                        ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) data.getBigImgList(), 0);
                    }
                });
                recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> lists = new ArrayList<>();
                        // For attach_type 8, the long image opens the first quotation item's image
                        // in the inquiry browser, along with its share URL, answer id, agree data
                        // and inquirer uid. Nothing opens when that image is empty. Other types
                        // open the first attach URL, if there is one.
                        if (data.getAttach_type() == 8)//报价
                        {
                            String img = data.getQuotation().get(0).getContent().get(0).getImg();
                            if (!Judge.isEmpty(img)) {
                                lists.add(img);
                                PictureBrowsInquiryActivity.lauch(getContext(),
                                        lists,
                                        data.getShare_url(),
                                        "",
                                        data.getAnswer_id(),
                                        data.getQuotation().get(0).getContent().get(0).getAgree(),
                                        position,
                                        data.getUser(),
                                        data.getQuotation().get(0).getContent().get(0).getInquiry_uid(),
                                        0);
                            }
                        } else if (data.getAttachs() != null && data.getAttachs().size() > 0) {
                            lists.add(data.getAttachs().get(0).getUrl());
                            ImagePagerActivity.startActivity(getContext(), lists, 0);
                        }
                    }
                });

            } else {
                recyclerView_img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                int spanCount;
                // Exactly four images use spanCount 2 at two thirds of the screen width, for
                // example 720 px on a 1080 px screen. Every other count of two or more uses
                // spanCount 3 at full width.
                if (data.getImgList().size() == 4) {
                    // Both decorations are removed before one is added. Without this, each rebind
                    // of a recycled grid would stack another decoration and widen the spacing.
                    gridView.removeItemDecoration(gridSpacingItemDecoration2);
                    gridView.removeItemDecoration(gridSpacingItemDecoration3);
                    gridView.addItemDecoration(gridSpacingItemDecoration2);
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(getContext()) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                    spanCount = 2;
                } else {
                    spanCount = 3;
                    gridView.removeItemDecoration(gridSpacingItemDecoration2);
                    gridView.removeItemDecoration(gridSpacingItemDecoration3);
                    gridView.addItemDecoration(gridSpacingItemDecoration3);
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                gridView.measure(0, 0);
                // A new layout manager and a new grid adapter are created on each bind. The
                // adapter starts empty and is filled by setDataLists below.
                GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
                gridView.setLayoutManager(manager);
                List<String> picLists = new ArrayList<>();
                final AnswersRecommendItemGridAdapter gridAdapter = new AnswersRecommendItemGridAdapter(gridView, picLists);
                gridView.setAdapter(gridAdapter);
                gridAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "我的提问列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);
                        if(mOnAnswerChildClick!=null)
                        mOnAnswerChildClick.onGridPicClick((ArrayList<String>) data.getBigImgList(), position,data.getUser()!=null?data.getUser().getName():"", data.getShare_url(), data.getQuestion_id());
                    }
                });
                // Only the first nine images are handed to the grid. For example, twelve images
                // show cells 0 to 8.
                if (data.getImgList().size() > 9) {
                    gridAdapter.setDataLists(data.getImgList().subList(0, 9));
                } else {
                    gridAdapter.setDataLists(data.getImgList());
                }
            }
        } else {
            gridView_layout.setVisibility(View.GONE);
        }
        ImageView userLogo = holder.getView(R.id.iv_userLogo);
        // Without a user or avatar URL, the default avatar is set directly. This also replaces any
        // image left from a recycled row.
        if (data.getUser() != null && !TextUtils.isEmpty(data.getUser().getAvatar())) {
            XImage.getInstance().load(userLogo,
                    data.getUser().getAvatar(),
                    R.drawable.avatar_142,
                    new GlideCircleTransform(getContext()));
        } else {
            userLogo.setImageResource(R.drawable.avatar_142);
        }
        holder.bindChildClick(userLogo);
        TextView name = holder.getView(R.id.tv_name);
        name.setText(data.getUser() != null ? data.getUser().getName() : "");
        TextView time = holder.getView(R.id.tv_time);
        time.setText(XDateUtils.getDataFormat(data.getCreated_at()));
        TextView local = holder.getView(R.id.tv_local);
        local.setText(data.getCity() != null ? data.getCity().getName() : "");
        FlowLayout flowlayout = holder.getView(R.id.fl_car_type);
        flowlayout.removeAllViews();
        // Chips are rebuilt after removeAllViews. A car entry that is null or has no brand is
        // skipped, while index still points into the full cars list, so taps read the right entry.
        if (data.getCars() != null && data.getCars().size() > 0) {
            flowlayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getCars().size(); i++) {
                if (data.getCars().get(i) != null && data.getCars().get(i).getBrand() != null) {
                    TextView xtv = new TextView(flowlayout.getContext());
                    LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    xtv.setLayoutParams(xtvLp);
                    xtvLp.leftMargin = XDensityUtils.dp2px(3.0f);
                    xtvLp.topMargin = XDensityUtils.dp2px(3.0f);
                    xtvLp.rightMargin = XDensityUtils.dp2px(3.0f);
                    xtvLp.bottomMargin = XDensityUtils.dp2px(3.0f);
                    final int index = i;
                    // A tap logs the related-cars event first, then passes the car's name and id
                    // to onFlowClick.
                    xtv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "QA_RelatedCars_Clicked");
                            if(mOnAnswerChildClick!=null)
                            mOnAnswerChildClick.onFlowClick(data.getCars().get(index).getName(), data.getCars().get(index).getId());
                        }
                    });
                    xtv.setPadding(XDensityUtils.dp2px(10.0f), XDensityUtils.dp2px(3.0f), XDensityUtils.dp2px(10.0f), XDensityUtils.dp2px(3.0f));
                    xtv.setBackgroundResource(R.drawable.shape_answers);
                    xtv.setTextColor(ContextCompat.getColor(flowlayout.getContext(), R.color.color_2896fe));
                    xtv.setText(data.getCars().get(i).getName());
                    xtv.setTag(data.getCars().get(i).getId());
                    flowlayout.addView(xtv);
                }
            }
        } else {
            flowlayout.setVisibility(View.GONE);
        }
        holder.bindChildClick(R.id.reply_layout);
        TextView reply = holder.getView(R.id.reply);
        reply.setText(data.getAnswer_count() + "" + "");
        ImageView type = holder.getView(R.id.iv_type);

        // With no user there is no badge. is_official 1 takes priority over type. Types 1, 2 and 3
        // each pick their own drawable, and type 0 or any other value hides the badge.
        if (data.getUser() == null) {
            type.setVisibility(View.GONE);
        } else if (data.getUser().getIs_official() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);
        } else {
            if (data.getUser().getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (data.getUser().getType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_biaobing_dl);
            } else if (data.getUser().getType() == 2) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_zhuanjia_dl);
            } else if (data.getUser().getType() == 3) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_jingjiren_small_dl);
            } else {
                type.setVisibility(View.GONE);
            }
        }
        final RelativeLayout rl_share = holder.getView(R.id.rl_share);
        TextView tv_share = holder.getView(R.id.tv_share);
        ImageView iv_share = holder.getView(R.id.iv_share);
        // The share card needs a non-empty distribute list whose first entry has a non-null first
        // content item. Only that first item is shown.
        if (
                !Judge.isEmpty(data.getDistribute()) &&
                        data.getDistribute().get(0) != null &&
                        !Judge.isEmpty(data.getDistribute().get(0).getContent()) &&
                        data.getDistribute().get(0).getContent().get(0) != null) {
            final AnswerBean.ListBean.DistributeBean distributeBean = data.getDistribute().get(0);
            rl_share.setVisibility(View.VISIBLE);
            XImage.getInstance().load(iv_share, distributeBean.getContent().get(0).getImage());
            tv_share.setText(distributeBean.getContent().get(0).getText());
            rl_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A content item with type video opens the video detail page, with its id
                    // passed through Integer.valueOf. Any other type opens the news detail page
                    // with the id unchanged.
                    if ("video".equals(distributeBean.getContent().get(0).getType())) {
                        VideoDetailActivity.open(getContext(), Integer.valueOf(distributeBean.getContent().get(0).getId()));
                    } else {
                        NewsDetailActivity.open(getContext(), distributeBean.getContent().get(0).getId());
                    }
                }
            });
        } else {
            rl_share.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the single receiver used by every child-click listener. Passing null makes later
     * taps do nothing.
     */
    public void setOnAnswerChildClick(OnAnswerChildClick onAnswerChildClick) {
        mOnAnswerChildClick = onAnswerChildClick;
    }

    /**
     * Callbacks for taps inside a row. Car and series vote options, related-car chips, grid images
     * and vote buttons each map to one method.
     */
    public interface OnAnswerChildClick {
        void onCarDetailClick(CarType carType);

        void onFlowClick(String name, int id);

        /**
         * pictureRealUrlList is the post's big-image list. position is the tapped cell index
         * within the grid, which shows at most nine cells.
         */
        void onGridPicClick(List<String> pictureRealUrlList, int position, String name, String share_url, int questionId);

        void onSerialDetailClick(String text,int id);

        /**
         * index is the option's position in the first vote's content list, and position is the
         * row's adapter position at bind time.
         */
        void onVoteClick(AnswerBean.ListBean data, int position, int index);
    }
}
