/*
 * Binds one row of the collected-posts list from an AnswerBean.ListBean into the item_answer_news
 * layout. It fills in the title and content, category, cover, collect status, poll, like count,
 * images, author, related cars, reply count and author badge. Some child views go to
 * holder.bindChildClick, while poll options, grid images and car chips call the listener set
 * through setOnAnswerChildClick; single images open viewer activities directly. Rows are recycled,
 * so every dynamic container is cleared and rebuilt on each bind, and the two grid decorations are
 * fields shared by all rows. If no listener has been set, the listener-based clicks do nothing.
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
 * The rows are AnswerBean.ListBean items; all per-row work happens in bindData, which the base
 * adapter calls with the row's data and position.
 */
public class MyCollectionPostAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    private static final String TAG = "MyCollectionPostAdapter";
    /**
     * One decoration instance per column count is kept for the adapter's lifetime, so the same
     * object can be removed from and re-added to any recycled row's grid without piling up copies.
     */
    private GridSpacingItemDecoration gridSpacingItemDecoration2 = new GridSpacingItemDecoration(2, 10, true);
    private GridSpacingItemDecoration gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, 10, true);

    /**
     * The row layout is fixed to item_answer_news, and every view id looked up in bindData must
     * exist in it.
     */
    public MyCollectionPostAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answer_news);
    }

    @Override
    protected void bindData(XViewHolder holder, final AnswerBean.ListBean data, final int position) {

        // The title view is capped at two lines; the content view has no limit set here.
        TextViewFixTouchConsume textContent = (TextViewFixTouchConsume) holder.getView(R.id.tvftc_answer_title);
        TextViewFixTouchConsume textContents = (TextViewFixTouchConsume) holder.getView(R.id.tvftc_answer_content);
        textContent.setCustomMaxLine(2);

        ImageView ivTitle = (ImageView) holder.getView(R.id.iv_title);

        LinearLayout ll_type_layout = (LinearLayout) holder.getView(R.id.ll_type_layout);
        // The category strip is shown only for a non-empty category name, and only then is it
        // handed to bindChildClick.
        if(!Judge.isEmpty(data.getCategory_name())){
            ll_type_layout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_qa_type,data.getCategory_name());
            holder.bindChildClick(ll_type_layout);
        }else {
            ll_type_layout.setVisibility(View.GONE);
        }

        LinearLayout vote_layout = (LinearLayout) holder.getView(R.id.vote_layout);
        LinearLayout vote_child = (LinearLayout) holder.getView(R.id.vote_child);
        // isVote becomes true only when the first vote entry has at least two options; a poll with
        // one option still shows the poll block below but keeps the plain style code.
        boolean isVote = false;
        if (!Judge.isEmpty(data.getVote())) {
            if(!Judge.isEmpty(data.getVote().get(0).getContent())){
                List<Vote> votes = data.getVote().get(0).getContent();
                if(!Judge.isEmpty(votes) && votes.size()>=2){
                    isVote = true;
                }
            }
        }
        // The style code passed to SnsTxtStyleUtil starts at 100 and becomes 101 for a poll. The
        // attach_type checks run afterwards and overwrite it (4 gives 102, 6 gives 103, -1 gives
        // 105). For example, a poll post with attach_type 6 ends with 103.
        int type = 100;
        if(isVote){
            type = 101;
        }
        if(4==data.getAttach_type()){
            type = 102;
        }
        if(data.getAttach_type()==6) {
            type = 103;
        }
        if(data.getAttach_type() == -1){
            type = 105;
        }
        // With no title, the content view takes the styled form with the is_good flag and code;
        // with a title, the title takes that form and the content uses the plain overload.
        if(Judge.isEmpty(data.getTitle())){
            textContent.setVisibility(View.GONE);
            SnsTxtStyleUtil.getStyle(textContents, data.getContent(),false,data.getIs_good()==1,type);
        }else {
            textContent.setVisibility(View.VISIBLE);
            SnsTxtStyleUtil.getStyle(textContents, data.getContent());
            SnsTxtStyleUtil.getStyle(textContent, data.getTitle(),false,data.getIs_good()==1,type);
        }
        // The cover image is shown only when is_html is 1 and a cover URL exists; otherwise it is
        // hidden, so a recycled row never keeps an earlier cover visible.
        if(data.getIs_html()==1 && !Judge.isEmpty(data.getCover())){
            ivTitle.setVisibility(View.VISIBLE);
            XImage.getInstance().load(ivTitle,data.getCover());
        }else {
            ivTitle.setVisibility(View.GONE);
        }

        ImageView status = (ImageView) holder.getView(R.id.status);
        holder.bindChildClick(status);

        // The collect icon is always visible; its selected state follows isShoucangstatus on every
        // bind, so a recycled row cannot keep the previous row's state.
        status.setVisibility(View.VISIBLE);
        if (data.isShoucangstatus()) {
            status.setSelected(true);
        } else {
            status.setSelected(false);
        }

        TextView total_vote = (TextView) holder.getView(R.id.total_vote);
        TextView vote_close = (TextView) holder.getView(R.id.vote_close);
        FlowLayout fl_key = (FlowLayout) holder.getView(R.id.fl_key);

        //投票
        if (data.getVote() != null && data.getVote().size() > 0) {
            // The null and size checks are repeated here rather than reusing isVote, so the poll
            // block is shown for any non-empty option list, even a single option.
            if (data.getVote().get(0) != null) {
                if (data.getVote().get(0).getContent() != null && data.getVote().get(0).getContent().size() > 0) {
                    vote_layout.setVisibility(View.VISIBLE);
                    // Keyword chips are rebuilt from scratch: the fixed leading view goes in
                    // first, then one chip per tag.
                    fl_key.removeAllViews();
                    View view_key = View.inflate(getContext(), R.layout.key_layout_fix, null);
                    fl_key.addView(view_key);
                    String tags = data.getTags();

                    // Tags arrive as a bracketed, quoted list. Stripping the brackets and quotes
                    // leaves a comma-separated string, e.g. ["a","b"] becomes a,b and yields two
                    // chips. A null or stripped-empty value hides the chip row.
                    if(tags != null){
                        tags = tags.replace("[", "");
                        tags = tags.replace("]", "");
                        tags = tags.replaceAll("\"", "");
                    }
                    if(!Judge.isEmpty(tags)){
                        fl_key.setVisibility(View.VISIBLE);
                        String[] split = tags.split(",");
                        for (int i = 0; i < split.length; i++) {
                            View inflate = View.inflate(getContext(), R.layout.key_layout, null);
                            TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                            tv_name.setText(split[i]);
                            fl_key.addView(inflate);
                        }
                    }else{
                        fl_key.setVisibility(View.GONE);
                    }
                    total_vote.setText("共" + data.getVote().get(0).getTotal() + "人投票");
                    // A closed poll always shows the closed label. Otherwise the voted label
                    // appears only when the poster is absent or is not the logged-in user, and
                    // has_vote_id is non-empty and not "0".
                    if (data.getVote().get(0).getHas_closed() == 1) {
                        vote_close.setVisibility(View.VISIBLE);
                        vote_close.setText("已关闭");
                    } else {
                        if ((data.getUser() == null || data.getUser().getUid() != LoginUtil.getInstance().getUid()) && !TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                            vote_close.setVisibility(View.VISIBLE);
                            vote_close.setText("已投票");
                        } else {
                            vote_close.setVisibility(View.GONE);
                        }
                    }

                    // Old option views are removed before the options are inflated again, because
                    // the row view may have been bound to another post.
                    vote_child.removeAllViews();
                    for (int i = 0; i < data.getVote().get(0).getContent().size(); i++) {
                        View view = View.inflate(getContext(), R.layout.view_answerdetails_vote, null);
                        TextView content = (TextView) view.findViewById(R.id.content);
                        // index is copied into a final local so the anonymous listeners below read
                        // this option's position rather than the loop variable.
                        final int index = i;

                        // Only options typed car or series get a row click. Each option view is
                        // freshly inflated, so other types carry no listener from an earlier bind.
                        if ("car".equals(data.getVote().get(0).getContent().get(i).getType())) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A CarType is built from the option's text, id and urlspell
                                    // and passed to onCarDetailClick.
                                    CarType carType = new CarType();
                                    carType.setName(data.getVote().get(0).getContent().get(index).getText());
                                    carType.setCarid(data.getVote().get(0).getContent().get(index).getId());
                                    carType.setUrlspell(data.getVote().get(0).getContent().get(index).getUrlspell());
                                    if (mOnAnswerChildClick != null) {
                                        mOnAnswerChildClick.onCarDetailClick(carType);
                                    }
                                }
                            });

                        } else if ("series".equals(data.getVote().get(0).getContent().get(i).getType())) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnAnswerChildClick != null) {
                                        mOnAnswerChildClick.onSerialDetailClick(data.getVote().get(0).getContent().get(index).getText(),
                                                data.getVote().get(0).getContent().get(index).getId());
                                    }
                                }
                            });
                        }
                        content.setText(data.getVote().get(0).getContent().get(i).getText());
                        VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                        // The bar value is the option's share of getTotal as a whole percent,
                        // truncated by the int cast. For example, count 3 of total 8 gives 37.5,
                        // shown as 37. A zero count yields 0 without dividing.
                        voteprogress.setData(data.getVote().get(0).getContent().get(i).getCount() == 0 ? 0 :
                                (int) (Float.valueOf(data.getVote().get(0).getContent().get(i).getCount()) /
                                        Float.valueOf(data.getVote().get(0).getTotal()) * 100));

                        TextView btn = (TextView) view.findViewById(R.id.btn);
                        btn.setSelected(true);


                        // Since && binds tighter than ||, results are shown when any of these
                        // holds: has_vote_id is non-empty and not "0" with a non-null user, the
                        // post's user is the logged-in user, or the poll is closed. In those cases
                        // the progress bar replaces the vote button.
                        if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())
                                && data.getUser() != null || data.getUser() != null && data.getUser().getUid() == LoginUtil.getInstance().getUid()
                                || data.getVote().get(0).getHas_closed() == 1) {
                            voteprogress.setVisibility(View.VISIBLE);
                            if (data.getUser() != null && data.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                            // The colour follows whether has_vote_id marks a recorded vote; this
                            // assignment runs after the owner check above, so it decides the final
                            // colour.
                            if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                                voteprogress.setTextColor(R.color.color_2896fe);
                            } else {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                            btn.setVisibility(View.GONE);
                        } else {
                            // With no results to show, the bar is hidden and the vote button is
                            // offered. The colour is still set so the bar is ready if it is shown
                            // later.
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


                        // The vote button reports the whole row item, the row position and the
                        // option index, so the listener can find both the post and the chosen
                        // option.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnAnswerChildClick != null) {
                                    mOnAnswerChildClick.onVoteClick(data, position, index);
                                }
                            }
                        });
                        vote_child.addView(view);
                    }
                } else {
                    vote_layout.setVisibility(View.GONE);
                }
            } else {
                vote_layout.setVisibility(View.GONE);
            }
        } else {
            vote_layout.setVisibility(View.GONE);
        }
        //点赞
        LinearLayout zanLayout = (LinearLayout) holder.getView(R.id.zan_layout);
        ImageView zanIv = (ImageView) holder.getView(R.id.zan_icon);
        TextView zanTv = (TextView) holder.getView(R.id.zan);
        // Likes are shown on every row; the count is turned into text by string concatenation.
        zanLayout.setVisibility(View.VISIBLE);
        zanTv.setText(data.getAgree_count() + "");
        // The string form of the uid is never empty, so the selected state follows has_agree == 1
        // alone.
        if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance().getUid())) && data.getHas_agree()==1) {
            zanIv.setSelected(true);
        } else {
            zanIv.setSelected(false);
        }
        holder.bindChildClick(zanLayout);



        /**==========================图片==========================*/

        LinearLayout gridView_layout = (LinearLayout) holder.getView(R.id.pic_gridView_layout);
        RecyclerView gridView = (RecyclerView) holder.getView(R.id.rv_pic);
        ImageView recyclerView_img = (ImageView) holder.getView(R.id.iv_pic);
        ImageView recyclerView_img_long = (ImageView) holder.getView(R.id.iv_pic_long);

        // An empty or null image list hides the whole image area; one image uses the single-image
        // views, and two or more use the grid.
        if (!Judge.isEmpty(data.getImgList())) {
            gridView_layout.setVisibility(View.VISIBLE);
            if (data.getImgList().size() == 1) {
                recyclerView_img.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

                // When attachment size data exists, ImageUtil.isLargeImage decides between the
                // long-image view (LongTransform at 150 by 225) and a plain load. Without it, the
                // normal view gets LongTransform at 150 by 100.
                if (!Judge.isEmpty(data.getAttachs()) && !Judge.isEmpty(data.getAttachs().get(0))) {
                    int width = data.getAttachs().get(0).getWidth();
                    int height = data.getAttachs().get(0).getHeith();
                    if (ImageUtil.isLargeImage(getContext(), width, height)) { //长图
                        recyclerView_img_long.setVisibility(View.VISIBLE);
                        recyclerView_img.setVisibility(View.GONE);
                        XImage.getInstance().load(recyclerView_img_long, data.getImgList().get(0),new LongTransform(getContext(),150,225,R.drawable.img_ct_dl));
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        recyclerView_img.setVisibility(View.VISIBLE);
                        if (!Judge.isEmpty(data.getImgList())) {
                            XImage.getInstance().load(recyclerView_img, data.getImgList().get(0));
                        }
                    }
                } else {
                    recyclerView_img_long.setVisibility(View.GONE);
                    recyclerView_img.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(recyclerView_img, data.getImgList().get(0),new LongTransform(getContext(),150,100,R.drawable.img_ct_dl));
                }

                // A tap on the single normal image opens the pager at index 0 over the big-image
                // list; the cast requires getBigImgList to return an ArrayList.
                recyclerView_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) data.getBigImgList(), 0);
                    }
                });

                // The long-image tap depends on attach_type. Type 8 takes the first quotation's
                // first content image and opens the inquiry viewer with share URL, answer id,
                // agree data, row position, user and inquiry uid. Any other type opens the pager
                // on the first attachment URL, if one exists.
                recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> lists = new ArrayList<>();
                        if (data.getAttach_type() == 8) {
                            String img = data.getQuotation().get(0).getContent().get(0).getImg();
                            // An empty quotation image means the tap does nothing; no viewer
                            // opens.
                            if (!Judge.isEmpty(img)) {
                                lists.add(img);
                                PictureBrowsInquiryActivity.lauch(getContext(), lists, data.getShare_url(), "",
                                        data.getAnswer_id(), data.getQuotation().get(0).getContent().get(0).getAgree(),
                                        position, data.getUser(),data.getQuotation().get(0).getContent().get(0).getInquiry_uid(),0);
                            }
                        } else {
                            if (data.getAttachs() != null && data.getAttachs().size() > 0) {
                                lists.add(data.getAttachs().get(0).getUrl());
                                ImagePagerActivity.startActivity(getContext(), lists, 0);
                            }
                        }

                    }
                });
            } else {
                recyclerView_img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

                // Exactly four images use a two-column grid at two thirds of the screen width,
                // giving a 2 by 2 block. Any other count of two or more uses three full-width
                // columns.
                int mColumn = 3;
                if (data.getImgList().size() == 4) {
                    mColumn = 2;
                    // Both shared decorations are removed before one is added, so a recycled grid
                    // switching between 2 and 3 columns ends up with exactly one spacing
                    // decoration.
                    gridView.removeItemDecoration(gridSpacingItemDecoration2);
                    gridView.removeItemDecoration(gridSpacingItemDecoration3);
                    gridView.addItemDecoration(gridSpacingItemDecoration2);
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(getContext()) * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    mColumn = 3;
                    gridView.removeItemDecoration(gridSpacingItemDecoration2);
                    gridView.removeItemDecoration(gridSpacingItemDecoration3);
                    gridView.addItemDecoration(gridSpacingItemDecoration3);
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                gridView.measure(0, 0);
                // A new layout manager and grid adapter are made on every bind, so the grid never
                // keeps the previous row's column count or images.
                GridLayoutManager manager = new GridLayoutManager(getContext(), mColumn);
                gridView.setLayoutManager(manager);

                List<String> picLists = new ArrayList<>();
                final AnswersRecommendItemGridAdapter gridAdapter = new AnswersRecommendItemGridAdapter(gridView, picLists);
                gridView.setAdapter(gridAdapter);

                // Inside this listener, position is the tapped image's index in the grid and
                // shadows the row position. It is logged as an event, then passed to
                // onGridPicClick with the big-image list, author name (empty if no user), share
                // URL and question id.
                gridAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "我的提问列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);
                        if (mOnAnswerChildClick != null) {
                            mOnAnswerChildClick.onGridPicClick((ArrayList<String>) data.getBigImgList(),
                                    position, data.getUser() != null ? data.getUser().getName() : "", data.getShare_url(), data.getQuestion_id());
                        }
                    }
                });
                // At most nine thumbnails are shown; for example 12 images display subList(0, 9).
                // The full big-image list is still what the click hands over.
                if (data.getImgList().size() > 9) {
                    gridAdapter.setDataLists(data.getImgList().subList(0, 9));
                } else {
                    gridAdapter.setDataLists(data.getImgList());
                }
            }
        } else {
            gridView_layout.setVisibility(View.GONE);
        }

        /**=============end========================================*/
        // 头像
        ImageView userLogo = (ImageView) holder.getView(R.id.iv_userLogo);
        // Without a user or avatar URL, the default avatar resource is set directly so a recycled
        // row does not keep another author's picture.
        if (data.getUser() != null && !TextUtils.isEmpty(data.getUser().getAvatar())) {
            XImage.getInstance().load(userLogo, data.getUser().getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        } else {
            userLogo.setImageResource(R.drawable.avatar_142);
        }
        holder.bindChildClick(userLogo);

        // 名称
        TextView name = (TextView) holder.getView(R.id.tv_name);
        // Name, time and city each fall back to an empty string or the formatter's output, so
        // every bind overwrites the recycled text.
        name.setText(data.getUser() != null ? data.getUser().getName() : "");

        // 时间
        TextView time = (TextView) holder.getView(R.id.tv_time);
        time.setText(XDateUtils.getDataFormat(data.getCreated_at()));

        // 地址
        TextView local = (TextView) holder.getView(R.id.tv_local);
        local.setText(data.getCity() != null ? data.getCity().getName() : "");

        FlowLayout flowlayout = (FlowLayout) holder.getView(R.id.fl_car_type);
        // Car chips are cleared on every bind before rebuilding, because the FlowLayout keeps its
        // children across recycling.
        flowlayout.removeAllViews();

        if (data.getCars() != null && data.getCars().size() > 0) {
            flowlayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getCars().size(); i++) {

                // Cars that are null or have no brand are skipped without a chip. If every car is
                // skipped, the row stays visible but empty.
                if (data.getCars().get(i) != null && data.getCars().get(i).getBrand() != null) {
                    TextView xtv = new TextView(flowlayout.getContext());//新建一个textview
                    LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    xtv.setLayoutParams(xtvLp);
                    // The margins are set after setLayoutParams, which still works because the
                    // view holds this same params object.
                    xtvLp.leftMargin = XDensityUtils.dp2px(3);
                    xtvLp.topMargin = XDensityUtils.dp2px(3);
                    xtvLp.rightMargin = XDensityUtils.dp2px(3);
                    xtvLp.bottomMargin = XDensityUtils.dp2px(3);
                    // The final index lets the click read this car's name and id. The click logs
                    // an event, then calls onFlowClick.
                    final int index = i;
                    xtv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "QA_RelatedCars_Clicked");
                            if (mOnAnswerChildClick != null) {
                                mOnAnswerChildClick.onFlowClick(data.getCars().get(index).getName(), data.getCars().get(index).getId());
                            }
                        }
                    });
                    xtv.setPadding(XDensityUtils.dp2px(10), XDensityUtils.dp2px(3), XDensityUtils.dp2px(10), XDensityUtils.dp2px(3));//设置padding
                    xtv.setBackgroundResource(R.drawable.shape_answers);//设置背景
                    xtv.setTextColor(ContextCompat.getColor(flowlayout.getContext(), R.color.color_2896fe));
                    xtv.setText(data.getCars().get(i).getName());//设置文本
                    // The car id is also stored as the view's tag, alongside the click listener
                    // that reads it from the data.
                    xtv.setTag(data.getCars().get(i).getId());//设置tag，tag就是车型id
                    flowlayout.addView(xtv);

                }
            }
        } else {
            flowlayout.setVisibility(View.GONE);
        }
        // The reply area is bound by id instead of by view reference; the reply count beside it is
        // rendered as plain text.
        holder.bindChildClick(R.id.reply_layout);

        // 评论数
        TextView reply = (TextView) holder.getView(R.id.reply);
        reply.setText(data.getAnswer_count() + "");

        // 是否官方
        ImageView typeIv = (ImageView) holder.getView(R.id.iv_type);
        // An official flag outranks the user type. Types 1, 2 and 3 each get their own badge,
        // while type 0, any other value and a missing user hide the badge.
        if (data.getUser() == null) {
            typeIv.setVisibility(View.GONE);
        } else if (data.getUser().getIs_official() == 1) {
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.img_guanfang_small_dl);
        } else if (data.getUser().getType() == 0) {
            typeIv.setVisibility(View.GONE);
        } else if (data.getUser().getType() == 1) {
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.img_biaobing_dl);
        } else if (data.getUser().getType() == 2) {
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.img_zhuanjia_dl);
        } else if (data.getUser().getType() == 3) {
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.img_jingjiren_small_dl);
        } else {
            typeIv.setVisibility(View.GONE);
        }

    }

    /**
     * The field and setter use the listener interface nested in MyPostAdapter, not the one
     * declared below. While it is null, poll option, vote button, grid image and car chip clicks
     * are ignored.
     */
    private MyPostAdapter.OnAnswerChildClick mOnAnswerChildClick;

    public void setOnAnswerChildClick(MyPostAdapter.OnAnswerChildClick onAnswerChildClick) {
        this.mOnAnswerChildClick = onAnswerChildClick;
    }

    /**
     * Declares five callbacks for car chips, series and car poll options, vote buttons and grid
     * images, with the same signatures that bindData uses with its listener.
     */
    public interface OnAnswerChildClick {
        void onFlowClick(String name, int id);

        void onSerialDetailClick(String text, int id);

        void onCarDetailClick(CarType carType);

        void onVoteClick(AnswerBean.ListBean data, int position, int index);

        void onGridPicClick(List<String> urlSs, int position, String name, String share_url, int question_id);
    }
}
