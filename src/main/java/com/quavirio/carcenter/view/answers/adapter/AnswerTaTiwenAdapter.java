/*
 * Binds a user's homepage list in one of two row styles: question posts with votes, images, tags,
 * related cars and badges, or answer replies with their quoted question and a collapsible body.
 * The `layout` field picks the style for every non-header row through `getItemViewType`, and
 * `bindView` maps that type back to an item layout. Tapping a vote option goes through network and
 * login checks and then calls `postAnswersReplyAdd`. On success, that method bumps the counts held
 * in `getData()` and rebinds the row. The reason dialogs are cached in `diaLogHashMap` under a
 * question/option key and share the `isPostVote` and `showDialogQuestionPosition` state. `reply`
 * builds or reuses a dialog, and `upLoadImg` compresses and uploads one picture before the reply
 * is submitted.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.view.answers.activity.MyAnswerActivity;
import com.quavirio.carcenter.view.answers.activity.TaHomepageActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.answers.view.VoteProgress;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.dealer.activity.DealerActivity;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.textview.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.youth.xframe.widget.FlowLayout;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

/**
 * Array-backed UltimateRecyclerView adapter of `AnswerBean.ListBean`. Adapter position 0 is
 * treated as a header, so data index = adapter position - 1 throughout.
 */
public class AnswerTaTiwenAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {

    /**
     * Host activity, used as the context for inflating views, opening screens, showing progress
     * dialogs and requesting permissions (request code 300).
     */
    TaHomepageActivity mActivity;

    /**
     * Both grid decorations are created once and reused, so a recycled image grid can have the old
     * one removed and the right one added, instead of piling up new instances on each bind.
     */
    private final GridSpacingItemDecoration gridSpacingItemDecoration2;
    private final GridSpacingItemDecoration gridSpacingItemDecoration3;

    int spanCount = 3;
    /**
     * Row layout for all non-header rows. `getItemViewType` compares it with
     * `item_answersrecommend` to choose type 100 (question) or 101 (reply), so it decides how
     * every item is bound.
     */
    private int layout = com.quavirio.carcenter.R.layout.item_answersrecommend;

    /**
     * Only stores the id and triggers no rebind, so call it before the adapter's rows are bound
     * (or refresh the adapter afterwards) for the new row style to take effect.
     */
    public void setLayout(@LayoutRes int layout) {
        this.layout = layout;
    }

    /**
     * 图片, 回复内容弹出层hashmap
     */
    private HashMap<String, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();

    /**
     * Spacing decorations for 2 and 3 columns, both with spacing 10 and the third flag true. They
     * are swapped on the image grid according to the picture count.
     */
    public AnswerTaTiwenAdapter(TaHomepageActivity activity) {
        mActivity = activity;
        gridSpacingItemDecoration2 = new GridSpacingItemDecoration(2, 10, true);
        gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, 10, true);
    }

    /**
     * Binds one row. The `bean` argument is not read; the item is fetched again by position. The
     * branch is chosen from `getItemViewType`, and every view that a previous item could have
     * changed is reset here because holders are recycled.
     */
    @Override
    public void onBindHoder(final ViewHolder holder, AnswerBean.ListBean bean,
                            final int position) {
        // Data index is one less than the adapter position because of the header. For example,
        // adapter position 3 binds `getData()` item 2.
        final AnswerBean.ListBean model = getItem(position - 1);
        if (getItemViewType(position) == 100) {//问题
            final TextViewFixTouchConsume context = (TextViewFixTouchConsume) holder.obtainView(R.id.context1);
            TextViewFixTouchConsume context_title = (TextViewFixTouchConsume) holder.obtainView(R.id.context_title);
            // The question title is clamped to two lines by the custom text view.
            context_title.setCustomMaxLine(2);
            ImageView iv_title = (ImageView) holder.obtainView(R.id.iv_title);
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
            LinearLayout vote_layout = (LinearLayout) holder.obtainView(R.id.vote_layout);
            LinearLayout vote_child = (LinearLayout) holder.obtainView(R.id.vote_child);
            XTextView total_vote = (XTextView) holder.obtainView(R.id.total_vote);
            XTextView vote_close = (XTextView) holder.obtainView(R.id.vote_close);

            // True only when the first vote entry exists, its `content_type` is set and greater
            // than 2, and it has at least two options. Examples: `content_type` 3 with options A
            // and B gives true; `content_type` 2 gives false; `content_type` 3 with one option
            // gives false. It only feeds the `TYPE_VOTE` tag below.
            boolean isVote = !Judge.isEmpty(model.getVote()) && !Judge.isEmpty(model.getVote().get(0).getContent_type()) && model.getVote().get(0).getContent_type() > 2 ? !Judge.isEmpty(model.getVote().get(0).getContent()) ? Judge.isEmpty(model.getVote().get(0).getContent()) || model.getVote().get(0).getContent().size() < 2 ? false : true : false : false;
            RelativeLayout rl_share = (RelativeLayout) holder.obtainView(R.id.rl_share);
            final TextView tv_share = (TextView) holder.obtainView(R.id.tv_share);
            ImageView iv_share = (ImageView) holder.obtainView(R.id.iv_share);
            FlowLayout fl_key = (FlowLayout) holder.obtainView(R.id.fl_key);

            // The share card appears only when the first distribute entry and its first content
            // item are non-null. Otherwise it is hidden, which also clears a card left over from a
            // recycled row.
            if (model.getDistribute() != null
                    && model.getDistribute().size() > 0 && model.getDistribute().get(0) != null
                    && model.getDistribute().get(0).getContent() != null
                    && model.getDistribute().get(0).getContent().size() > 0
                    && model.getDistribute().get(0).getContent().get(0) != null) {
                final AnswerBean.ListBean.DistributeBean distributeBean = model.getDistribute().get(0);
                rl_share.setVisibility(View.VISIBLE);
                PicassoUtils.loadSquareImg(tv_share.getContext(), distributeBean.getContent().get(0).getImage(), iv_share);
                tv_share.setText(distributeBean.getContent().get(0).getText());
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Video targets have their id parsed to an int before opening the video
                        // screen; every other type passes the id string to the news detail screen
                        // unchanged.
                        if ("video".equals(distributeBean.getContent().get(0).getType())) {
                            VideoDetailActivity.open(mActivity, Integer.valueOf(distributeBean.getContent().get(0).getId()));
                        } else {
                            NewsDetailActivity.open(mActivity, distributeBean.getContent().get(0).getId());
                        }
                    }
                });
            } else {
                rl_share.setVisibility(View.GONE);
            }

            // Later checks overwrite earlier ones. An `attach_type` of 4, 6 or -1 replaces the
            // vote tag, so a post with a valid vote and `attach_type` 4 is styled as `TYPE_PK`.
            int typeTag = SnsTxtStyleUtil.TYPE_NONE;
            if (isVote) {
                typeTag = SnsTxtStyleUtil.TYPE_VOTE;
            }
            if (model.getAttach_type() == 4) {
                typeTag = SnsTxtStyleUtil.TYPE_PK;
            }
            if (model.getAttach_type() == 6) {
                typeTag = SnsTxtStyleUtil.TYPE_ACTIVE;
            }
            if (model.getAttach_type() == -1) {
                typeTag = SnsTxtStyleUtil.TYPE_ASK;
            }
            // Without a title, the body text carries the type tag and the `is_good` marker. With a
            // title, the title gets them and the body is styled plainly.
            if (Judge.isEmpty(model.getTitle())) {
                context_title.setVisibility(View.GONE);
                SnsTxtStyleUtil.getStyle(context,
                        model.getContent(), false, model.getIs_good() == 1, typeTag);
            } else {
                context_title.setVisibility(View.VISIBLE);
                SnsTxtStyleUtil.getStyle(context, model.getContent());
                SnsTxtStyleUtil.getStyle(context_title,
                        model.getTitle(), false, model.getIs_good() == 1, typeTag);
            }
            // The cover image is shown only for posts with `is_html` 1 and a non-empty cover URL.
            if (model.getIs_html() == 1 && !Judge.isEmpty(model.getCover())) {
                iv_title.setVisibility(View.VISIBLE);
                PicassoUtils.loadNet(AutoApplication.getContext(), model.getCover(), iv_title);
            } else {
                iv_title.setVisibility(View.GONE);
            }

            // This test is looser than `isVote`: a first vote with a single option still shows the
            // vote block, but the text does not get the vote tag.
            if (model.getVote() != null && model.getVote().size() > 0
                    && model.getVote().get(0) != null
                    && model.getVote().get(0).getContent() != null && model.getVote().get(0).getContent().size() > 0) {
                vote_layout.setVisibility(View.VISIBLE);
                // The tag row is rebuilt on each bind. A fixed `key_layout_fix` view always comes
                // first, followed by one `key_layout` chip per tag.
                fl_key.removeAllViews();
                View view_key = View.inflate(mActivity, R.layout.key_layout_fix, null);
                fl_key.addView(view_key);
                // Tags come as JSON-like text. Brackets and double quotes are stripped, then the
                // rest is split on commas. Example: `["SUV","MPV"]` becomes `SUV,MPV`, giving two
                // chips; `[]` becomes an empty string and hides the row. Spaces after commas are
                // kept inside the chip text.
                String tags = model.getTags();
                tags = tags.replace("[", "");
                tags = tags.replace("]", "");
                tags = tags.replaceAll("\"", "");
                if (!tags.equals("")) {
                    fl_key.setVisibility(View.VISIBLE);
                    String[] split = tags.split(",");
                    for (int i = 0; i < split.length; i++) {
                        View inflate = View.inflate(mActivity, R.layout.key_layout, null);
                        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                        tv_name.setText(split[i]);
                        fl_key.addView(inflate);
                    }
                } else {
                    fl_key.setVisibility(View.GONE);
                }
                // Shows the total voter count of the first vote entry.
                total_vote.setText("共" + model.getVote().get(0).getTotal() + "人投票");
                // A closed vote always shows the closed label. The voted label appears only when
                // the viewer is not the post's author and `has_vote_id` is non-empty; otherwise
                // the label is hidden.
                if (model.getVote().get(0).getHas_closed() == 1) {
                    vote_close.setVisibility(View.VISIBLE);
                    vote_close.setText("已关闭");
                } else {
                    if (model.getUser().getUid() != LoginUtil.getInstance(mActivity).getUid() &&
                            !TextUtils.isEmpty(model.getVote().get(0).getHas_vote_id())) {
                        vote_close.setVisibility(View.VISIBLE);
                        vote_close.setText("已投票");
                    } else {
                        vote_close.setVisibility(View.GONE);
                    }
                }

                // Option rows are rebuilt from scratch. `index` is copied into a final local so
                // each click listener keeps its own option number.
                vote_child.removeAllViews();
                for (int i = 0; i < model.getVote().get(0).getContent().size(); i++) {
                    final int index = i;
                    View view = View.inflate(mActivity, R.layout.view_answerdetails_vote, null);
                    XTextView content = (XTextView) view.findViewById(R.id.content);
                    // Option type `car` opens the dealer screen with a `CarType` built from the
                    // option's text, id and urlspell. Type `series` opens `CarFragment`. Any other
                    // type leaves the row without a click handler.
                    if ("car".equals(model.getVote().get(0).getContent().get(i).getType())) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarType carType = new CarType();
                                carType.setName(model.getVote().get(0).getContent().get(index).getText());
                                carType.setCarid(model.getVote().get(0).getContent().get(index).getId());
                                carType.setUrlspell(model.getVote().get(0).getContent().get(index).getUrlspell());
                                DealerActivity.lauch(mActivity, carType, "问答详情页");
                            }
                        });
                    } else if ("series".equals(model.getVote().get(0).getContent().get(i).getType())) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarFragment.open(mActivity, model.getVote().get(0).getContent().get(index).getText(),
                                        model.getVote().get(0).getContent().get(index).getId());

                            }
                        });
                    }
                    content.setText(model.getVote().get(0).getContent().get(i).getText());
                    VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                    // Percentage = count / total * 100, computed in float and truncated by the int
                    // cast. Example: count 3, total 8 gives 37.5, shown as 37. A count of 0 gives
                    // 0 without dividing.
                    voteprogress.setData(model.getVote().get(0).getContent().get(i).getCount() == 0 ? 0 : (int) ((Float.valueOf(model.getVote().get(0).getContent().get(i).getCount()) / Float.valueOf(model.getVote().get(0).getTotal())) * 100));
                    // The vote button starts selected; whether it shows is decided just below.
                    final XTextView btn = (XTextView) view.findViewById(R.id.btn);
                    btn.setSelected(true);
                    // Because `&&` binds tighter than `||`, results show when any one holds: the
                    // viewer voted (`has_vote_id` non-empty and not "0") with a user present, the
                    // viewer is the author, or the vote is closed. In that case the progress bar
                    // shows and the vote button hides.
                    if ((!TextUtils.isEmpty(model.getVote().get(0).getHas_vote_id()) && !"0".equals(model.getVote().get(0).getHas_vote_id())) && model.getUser() != null || model.getUser().getUid() == LoginUtil.getInstance(mActivity).getUid() || model.getVote().get(0).getHas_closed() == 1) {
                        voteprogress.setVisibility(View.VISIBLE);
                        // The `has_vote_id` check runs after the author check, so it sets the
                        // final colour: `2896fe` after a vote, otherwise `8fc9ff`.
                        if (model.getUser().getUid() == LoginUtil.getInstance(mActivity).getUid()) {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }
                        if (!TextUtils.isEmpty(model.getVote().get(0).getHas_vote_id()) && !"0".equals(model.getVote().get(0).getHas_vote_id())) {
                            voteprogress.setTextColor(R.color.color_2896fe);
                        } else {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }
                        btn.setVisibility(View.GONE);
                    } else {
                        // No results yet, so only the vote button is shown; the progress colour
                        // still follows the same rule as above.
                        voteprogress.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        if (model.getUser().getUid() == LoginUtil.getInstance(mActivity).getUid()) {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }
                        if (!TextUtils.isEmpty(model.getVote().get(0).getHas_vote_id()) && !"0".equals(model.getVote().get(0).getHas_vote_id())) {
                            voteprogress.setTextColor(R.color.color_2896fe);
                        } else {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }
                    }
                    // The vote tap is checked in order: network first, then two analytics events,
                    // then login (a quick-login screen opens if logged out). Only then is the vote
                    // sent.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtil.checkNet()) {
                                Toast.makeText(mActivity, "网络不好,请稍后再试", Toast.LENGTH_SHORT).show();
                            } else {
                                XEvent.onEvent(mActivity, "QA_QAPage_VoteButtonClicked");
                                XEvent.onEvent(mActivity, "QA_VoteButton_Clicked", HashMapUtil.getHashMap("from", "TA的问答-TA发表的"));
                                if (!LoginUtil.getInstance(mActivity).checkLogin()) {
                                    FastLoginFragment.open(mActivity, "投票");
                                } else {
                                    // Content, city and picture path are empty. `reply_uid` is the
                                    // post author's uid, which lets `postAnswersReplyAdd` refuse a
                                    // vote on one's own post. `vote_id` and `index` identify the
                                    // chosen option for the later count update.
                                    postAnswersReplyAdd("", "" + model.getQuestion_id(), "", "", "" + LoginUtil.getInstance(AutoApplication.getContext()).getUid(), "" + model.getUser().getUid(), "", position, model.getVote().get(0).getContent().get(index).getVote_id(), index);
                                }
                            }
                        }
                    });
                    vote_child.addView(view);
                }
            } else {
                vote_layout.setVisibility(View.GONE);
            }
            // The category chip opens `MyAnswerActivity` with mode 5 and this category's name and
            // id; without a category the whole chip row is hidden.
            if (!TextUtils.isEmpty(model.getCategory_name())) {
                holder.obtainView(R.id.type_layout).setVisibility(View.VISIBLE);
                final XTextView tv_type = (XTextView) holder.obtainView(R.id.qa_type);
                final AnswerBean.ListBean finalModel = model;
                tv_type.setText(model.getCategory_name());
                tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyAnswerActivity.lauch(mActivity, 5, finalModel.getCategory_name(), finalModel.getCategory_id());
                    }
                });
            } else {
                holder.obtainView(R.id.type_layout).setVisibility(View.GONE);
            }
            RecyclerView gridView = (RecyclerView) holder.obtainView(R.id.recyclerView);
            XImageView recyclerView_img = (XImageView) holder.obtainView(R.id.recyclerView_img);
            XImageView recyclerView_img_long = (XImageView) holder.obtainView(R.id.recyclerView_img_long);
            LinearLayout gridView_layout = (LinearLayout) holder.obtainView(R.id.gridView_layout);
            // `getImgList()` must be non-null here. One image uses the single image views; two or
            // more use the grid; none hides the image area.
            if (model.getImgList().size() > 0) {
                gridView_layout.setVisibility(View.VISIBLE);
                final AnswerBean.ListBean finalModel = model;
                if (model.getImgList().size() == 1) {
                    recyclerView_img.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    // With attachment dimensions, `isLargeImage` chooses between the long view
                    // (top-aligned load at 150x225) and the normal view (sized from width and
                    // height). Without attachment data, the normal view gets a top-aligned 150x100
                    // load.
                    if (!Judge.isEmpty(model.getAttachs()) && !Judge.isEmpty(model.getAttachs().get(0))) {
                        int width = model.getAttachs().get(0).getWidth();
                        int height = model.getAttachs().get(0).getHeith();
                        if (ImageUtils.isLargeImage(mActivity, width, height)) {
                            recyclerView_img_long.setVisibility(View.VISIBLE);
                            recyclerView_img.setVisibility(View.GONE);
                            ImageUtils.loadNetTopImage(mActivity, model.getImgList().get(0), recyclerView_img_long, 150, 225, com.quavirio.carcenter.R.mipmap.img_ct_dl, null);
                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            recyclerView_img.setVisibility(View.VISIBLE);
                            PicassoUtil.load(model.getImgList().get(0), com.quavirio.carcenter.R.drawable.hold_img_serial, recyclerView_img,
                                    width, height, 150);
                        }
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        recyclerView_img.setVisibility(View.VISIBLE);
                        ImageUtils.loadNetTopImage(mActivity, model.getImgList().get(0), recyclerView_img, 150, 100, com.quavirio.carcenter.R.mipmap.img_ct_dl, null);
                    }
                    // Both single-image views open the picture browser at index 0 with the
                    // large-image list and the post's author name, share URL and question id.
                    recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            AnswerPictureBrowsActivity.lauch(mActivity, (ArrayList<String>) finalModel.getBigImgList(),
                                    0, finalModel.getUser() != null ? finalModel.getUser().getName() : "", finalModel.getShare_url(), finalModel.getQuestion_id());
                        }
                    });
                    recyclerView_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            AnswerPictureBrowsActivity.lauch(mActivity, (ArrayList<String>) finalModel.getBigImgList(),
                                    0, finalModel.getUser() != null ? finalModel.getUser().getName() : "", finalModel.getShare_url(), finalModel.getQuestion_id());
                        }
                    });
                } else {
                    recyclerView_img_long.setVisibility(View.GONE);
                    recyclerView_img.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    // Exactly 4 images use 2 columns at two thirds of the screen width, giving a
                    // 2x2 block. Any other count uses 3 full-width columns; for example, 5 images
                    // lay out as 3 + 2. Both decorations are removed before one is added, so a
                    // recycled grid never has two.
                    int spanCount = 3;
                    if (finalModel.getImgList().size() == 4) {
                        gridView.removeItemDecoration(gridSpacingItemDecoration2);
                        gridView.removeItemDecoration(gridSpacingItemDecoration3);
                        gridView.addItemDecoration(gridSpacingItemDecoration2);
                        gridView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(AutoApplication.getContext()) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                        spanCount = 2;

                    } else {
                        gridView.removeItemDecoration(gridSpacingItemDecoration3);
                        gridView.removeItemDecoration(gridSpacingItemDecoration2);
                        gridView.addItemDecoration(gridSpacingItemDecoration3);
                        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    gridView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    GridLayoutManager manager = new GridLayoutManager(mActivity, spanCount);
                    gridView.setLayoutManager(manager);
                    // A new grid adapter is created each bind. Its click reports the tapped
                    // position `i`, which becomes the browser's starting index into the
                    // large-image list.
                    AnswersRecommendItemGridAdapter adapter = new AnswersRecommendItemGridAdapter();
                    gridView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseUltimateViewAdapter baseUltimateViewAdapter, ViewHolder viewHolder, View view, int i) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("From", "Ta的提问列表");
                            XEvent.onEvent(mActivity, "QA_Image_Viewed", map);
                            AnswerPictureBrowsActivity.lauch(mActivity, (ArrayList<String>) finalModel.getBigImgList(),
                                    i, finalModel.getUser() != null ? finalModel.getUser().getName() : "", finalModel.getShare_url(),
                                    finalModel.getQuestion_id());
                        }
                    });

                    // At most nine thumbnails are bound. For example, 12 images show the first 9
                    // through `subList`, which is a view over the model's own list.
                    if (model.getImgList().size() > 9) {
                        adapter.bindData(true, model.getImgList().subList(0, 9));
                    } else {
                        adapter.bindData(true, model.getImgList());
                    }
                }
            } else {
                gridView_layout.setVisibility(View.GONE);
            }

            XImageView userLogo = (XImageView) holder.obtainView(R.id.userLogo);
            // Avatars load as circles, and an empty URL is passed when the user or avatar is
            // missing. `bindChildClick` registers the avatar for the adapter library's child-click
            // callback.
            if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar())) {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), model.getUser().getAvatar(), userLogo);
            } else {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
            }
            holder.bindChildClick(userLogo);

            XTextView name = (XTextView) holder.obtainView(R.id.name);
            // Name, formatted creation time and city fall back to empty text when their objects
            // are null.
            name.setText(model.getUser() != null ? model.getUser().getName() : "");

            XTextView time = (XTextView) holder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(model.getCreated_at()));

            XTextView local = (XTextView) holder.obtainView(R.id.local);
            local.setText(model.getCity() != null ? model.getCity().getName() : "");

            // Related-car chips are rebuilt each bind. Null entries and entries without a brand
            // are skipped; each chip opens `CarFragment` for that car and stores its id as the
            // view tag.
            FlowLayout flowlayout = (FlowLayout) holder.obtainView(R.id.flowlayout);
            flowlayout.removeAllViews();
            if (model.getCars() != null && model.getCars().size() > 0) {
                for (int i = 0; i < model.getCars().size(); i++) {
                    if (model.getCars().get(i) != null && model.getCars().get(i).getBrand() != null) {

                        XTextView xtv = new XTextView(mActivity);
                        // The margins are set after `setLayoutParams`, but on the same params
                        // object, so they still take effect when the view is laid out.
                        LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        xtv.setLayoutParams(xtvLp);
                        xtvLp.leftMargin = DensityUtil.dip2px(mActivity, 3);
                        xtvLp.topMargin = DensityUtil.dip2px(mActivity, 3);
                        xtvLp.rightMargin = DensityUtil.dip2px(mActivity, 3);
                        xtvLp.bottomMargin = DensityUtil.dip2px(mActivity, 3);

                        final AnswerBean.ListBean finalModel = model;
                        final int index = i;

                        xtv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                XEvent.onEvent(mActivity, "QA_RelatedCars_Clicked");
                                CarFragment.open(mActivity, finalModel.getCars().get(index).getName(), finalModel.getCars().get(index).getId());
                            }
                        });
                        xtv.setPadding(DensityUtil.dip2px(mActivity, 10), DensityUtil.dip2px(mActivity, 3), DensityUtil.dip2px(mActivity, 10), DensityUtil.dip2px(mActivity, 3));
                        xtv.setBackgroundResource(R.drawable.shape_answers);
                        xtv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_2896fe));

                        xtv.setText(model.getCars().get(i).getName());
                        xtv.setTag(model.getCars().get(i).getId());
                        flowlayout.addView(xtv);
                    }
                }
            }

            // The question row always shows the like count, with "0" when there are none. The
            // reply branch below shows empty text instead.
            final XTextView zan = (XTextView) holder.obtainView(R.id.zan);
            if (model.getAgree_count() > 0) {
                zan.setVisibility(View.VISIBLE);
                zan.setText(model.getAgree_count() + "");
            } else {
                zan.setVisibility(View.VISIBLE);
                zan.setText("0");
            }

            final XImageView zan_icon = (XImageView) holder.obtainView(R.id.zan_icon);
            holder.bindChildClick(R.id.zan_layout);
            // The like icon is selected only when `has_agree` is 1 and the viewer's uid, turned
            // into text, is non-empty.
            if (TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid())) || model.getHas_agree() != 1) {
                zan_icon.setSelected(false);
            } else {
                zan_icon.setSelected(true);
            }
            holder.obtainView(R.id.zan_layout).setVisibility(View.VISIBLE);

            // Shows the answer count; taps on the reply area go through the child-click callback.
            XTextView reply = (XTextView) holder.obtainView(R.id.reply);
            reply.setText(model.getAnswer_count() + "");
            holder.bindChildClick(R.id.reply_layout);

            XImageView type = (XImageView) holder.obtainView(R.id.type);
            // The official flag overrides the user type. Types 1, 2 and 3 each show their own
            // badge drawable; 0 and any other value hide the badge.
            if (model.getUser().getIs_official() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else {
                if (model.getUser().getType() == 0) {
                    type.setVisibility(View.GONE);
                } else if (model.getUser().getType() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_biaobing_dl);
                } else if (model.getUser().getType() == 2) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_zhuanjia_dl);
                } else if (model.getUser().getType() == 3) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                } else {
                    type.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == 101) { //回复
            // The price button shows only for type 3 authors who are not the logged-in viewer, and
            // its taps go through the child-click callback.
            if (model.getUser().getType() == 3 && model.getUser().getUid() != LoginUtil.getInstance(mActivity).getUid()) {
                holder.obtainView(R.id.tv_get_price).setVisibility(View.VISIBLE);
                holder.bindChildClick(R.id.tv_get_price);
            } else {
                holder.obtainView(R.id.tv_get_price).setVisibility(View.GONE);
            }
            ImageView userLogo = (ImageView) holder.obtainView(R.id.userLogo);
            if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar())) {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), model.getUser().getAvatar(), userLogo);
            } else {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
            }
            holder.bindChildClick(userLogo);

            XImageView type = (XImageView) holder.obtainView(R.id.type);
            if (model.getUser().getIs_official() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else {
                if (model.getUser().getType() == 0) {
                    type.setVisibility(View.GONE);
                } else if (model.getUser().getType() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_biaobing_dl);
                } else if (model.getUser().getType() == 2) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_zhuanjia_dl);
                } else if (model.getUser().getType() == 3) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                } else {
                    type.setVisibility(View.GONE);
                }

            }
            // The short introduction is always hidden in reply rows.
            XTextView shorintro = (XTextView) holder.obtainView(R.id.short_intro);
            shorintro.setVisibility(View.GONE);
            XTextView name = (XTextView) holder.obtainView(R.id.name);
            name.setText(model.getUser() != null && !TextUtils.isEmpty(model.getUser().getName()) ? model.getUser().getName() : "");
            XTextView time = (XTextView) holder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(model.getCreated_at()));
            XTextView local = (XTextView) holder.obtainView(R.id.local);
            local.setText(model.getCity() != null ? model.getCity().getName() : "");
            holder.bindChildClick(R.id.huifu_layout);

            final XTextView zan = (XTextView) holder.obtainView(R.id.zan);
            if (model.getAgree_count() > 0) {
                zan.setVisibility(View.VISIBLE);
                zan.setText(model.getAgree_count() + "");
            } else {
                zan.setVisibility(View.VISIBLE);
                zan.setText("");
            }
            XImageView zan_icon = (XImageView) holder.obtainView(R.id.zan_icon);
            holder.bindChildClick(R.id.zan_layout);

            if (TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid())) || model.getHas_agree() != 1) {
                zan_icon.setSelected(false);
            } else {
                zan_icon.setSelected(true);
            }
            holder.obtainView(R.id.zan_layout).setVisibility(View.VISIBLE);


            View reply_content_layout_line = (View) holder.obtainView(R.id.reply_content_layout_line);
            LinearLayout reply_content_layout = (LinearLayout) holder.obtainView(R.id.reply_content_layout);
            XTextView reply_name = (XTextView) holder.obtainView(R.id.reply_name);
            EllipsizeTextView reply_content = (EllipsizeTextView) holder.obtainView(R.id.reply_content);
            EllipsizeTextView reply_pic = (EllipsizeTextView) holder.obtainView(R.id.reply_pic);
            // The quoted question is shown in full only when it is present and its `deleted_at` is
            // 0 or less. A missing question, or one with `deleted_at` above 0, shows the
            // deleted-question text in the `else` branch.
            if (model.getQuestion() != null &&
                    (model.getQuestion() == null || model.getQuestion().getDeleted_at() <= 0)) {
                reply_pic.setVisibility(View.GONE);
                reply_content_layout.setVisibility(View.VISIBLE);
                reply_content_layout_line.setVisibility(View.VISIBLE);
                reply_content_layout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_ffffff));
                if (model.getQuestion().getDeleted_at() > 0) {
                    reply_name.setVisibility(View.GONE);
                    reply_content.setNewText("该提问已删除", false);
                } else {
                    reply_name.setVisibility(View.VISIBLE);
                    reply_name.setText(model.getQuestion().getUser() != null
                            && !TextUtils.isEmpty(model.getQuestion().getUser().getName()) ?
                            model.getQuestion().getUser().getName() + "发表的内容:" : "");
                    // The quoted question text is limited to three lines.
                    reply_content.setMaxLines(3);
                    reply_content.setText(model.getQuestion().getContent());
                    // When the question has attachments, a clickable "view picture" link is shown.
                    // `LinkMovementMethod` must be set (below) or taps on the `ClickableSpan` are
                    // not delivered.
                    if (model.getQuestion() != null && model.getQuestion().getHas_attach() == 1) {
                        reply_pic.setVisibility(View.VISIBLE);
                        final String pic = "[查看图片]";
                        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                        spanableInfo.append(pic);
                        spanableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#2896fe"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View v) {
                                // Opens the browser at index 0 only when the question's attachment
                                // list is non-empty; the question's large-image list is copied
                                // into a new list first.
                                ArrayList<String> lists = new ArrayList<>();
                                if (model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {
                                    lists.addAll(model.getQuestion().getBigImgList());
                                    AnswerPictureBrowsActivity.lauch(mActivity, lists,
                                            0, model.getUser() != null ? model.getUser().getName() : "", model.getShare_url(), model.getQuestion_id());
                                }
                            }
                        }, 0, pic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        reply_pic.setText(spanableInfo);
                        reply_pic.setMovementMethod(LinkMovementMethod.getInstance());

                    } else {
                        reply_pic.setVisibility(View.GONE);
                    }
                }
            } else {
                reply_pic.setVisibility(View.GONE);
                reply_content_layout.setVisibility(View.VISIBLE);
                reply_content_layout_line.setVisibility(View.VISIBLE);
                reply_name.setVisibility(View.GONE);
                reply_content_layout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_ffffff));
                reply_content.setNewText("该提问已删除", false);
            }
            // Only the reply's first attachment is considered, and only when its type is 0. Its
            // size picks a top-aligned 150x225 load or a sized load, and a tap opens the browser
            // with just that one URL.
            XImageView img = (XImageView) holder.obtainView(R.id.img);
            if (model.getAttachs() != null && model.getAttachs().size() > 0) {
                if (model.getAttachs().get(0).getType() == 0) {
                    img.setVisibility(View.VISIBLE);
                    int width = model.getAttachs().get(0).getWidth();
                    int height = model.getAttachs().get(0).getHeith();
                    if (ImageUtils.isLargeImage(mActivity, width, height)) {
                        ImageUtils.loadNetTopImage(mActivity, model.getAttachs().get(0).getUrl(), img, 150, 225, com.quavirio.carcenter.R.mipmap.img_ct_dl, null);
                    } else {
                        PicassoUtil.load(model.getAttachs().get(0).getUrl(), com.quavirio.carcenter.R.mipmap.img_ct_dl, img,
                                width, height, 150);
                    }

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final HashMap<String, String> map = new HashMap<String, String>();
                            map.put("From", "Ta的回答列表");
                            XEvent.onEvent(mActivity, "QA_Image_Viewed", map);
                            ArrayList<String> list = new ArrayList<String>();
                            list.add(model.getAttachs().get(0).getUrl());
                            AnswerPictureBrowsActivity.lauch(mActivity, list,
                                    0, model.getUser() != null ? model.getUser().getName() : "", model.getShare_url(), model.getQuestion_id());
                        }
                    });
                } else {
                    img.setVisibility(View.GONE);
                }
            } else {
                img.setVisibility(View.GONE);
            }

            final TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.obtainView(R.id.content);
            XImageView content_bottom = (XImageView) holder.obtainView(R.id.content_bottom);
            final LinearLayout open_content = (LinearLayout) holder.obtainView(R.id.open_content);
            holder.bindChildClick(R.id.open_content);
            final XTextView open_content_tv = (XTextView) holder.obtainView(R.id.open_content_tv);

            // The body is styled first, then its views are shown or hidden. An empty body hides
            // the text, the bottom image and the toggle.
            final String htmlLinkText = model.getContent();
            SnsTxtStyleUtil.getStyle(content, htmlLinkText, false, false, SnsTxtStyleUtil.TYPE_NONE);

            if (TextUtils.isEmpty(model.getContent())) {
                content.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                open_content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content.setVisibility(View.VISIBLE);
            }

            // `contentIsOpen` is stored on the model so the expand state survives recycling. 0
            // means not measured yet, 1 means collapsed to three lines with the expand label, 2
            // means short text with no toggle, and any other value means expanded with the
            // collapse label.
            if (model.getContentIsOpen() == 0) {
                // The line count arrives through a callback after layout. For example, 5 lines
                // moves the model to state 1 and collapses it; 2 lines moves it to state 2 with no
                // toggle.
                content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                    @Override
                    public void countLineCall(int count) {
                        // The model is re-checked inside the callback, so only the first count
                        // seen while still in state 0 decides the state; later callbacks for the
                        // same model change nothing.
                        if (model != null && model.getContentIsOpen() == 0) {
                            if (count > 3) {
                                model.setContentIsOpen(1);
                                content.setMaxLines(3);
                                open_content.setVisibility(View.VISIBLE);
                                content_bottom.setVisibility(View.VISIBLE);
                                open_content_tv.setVisibility(View.VISIBLE);
                                open_content_tv.setText("展开全部");
                                Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                            } else {
                                model.setContentIsOpen(2);
                                open_content.setVisibility(View.GONE);
                                content_bottom.setVisibility(View.GONE);
                                content.setMaxLines(Integer.MAX_VALUE);
                                open_content_tv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else if (model.getContentIsOpen() == 1) {
                // Already known to be long: re-applies the collapsed three-line view with the
                // expand label and its down-arrow icon.
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content_tv.setVisibility(View.VISIBLE);
                open_content_tv.setText("展开全部");
                Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                content.setMaxLines(3);
            } else if (model.getContentIsOpen() == 2) {
                // Already known to be short: full text and no toggle.
                open_content.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
                open_content_tv.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                open_content_tv.setVisibility(View.GONE);
            } else {
                // Any other state shows the full text with the collapse label and the pressed
                // arrow icon; only the bottom image is hidden.
                Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.btn_xiala_press);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                open_content_tv.setVisibility(View.VISIBLE);
                open_content_tv.setText("收起");
                content.setMaxLines(Integer.MAX_VALUE);
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Position 0 keeps the library's own type, used for the header. Every other position gets one
     * shared type: 100 when `layout` is the question layout, 101 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return super.getItemViewType(position);
        }
        return layout == R.layout.item_answersrecommend ? 100 : 101;
    }


    /**
     * Maps a view type to its item layout; 100 gives the question layout, and any other type falls
     * back to the answer-details layout.
     */
    @Override
    public int bindView(int viewType) {
        if (viewType == 100) {
            return com.quavirio.carcenter.R.layout.item_answersrecommend;
        } else {
            return R.layout.item_answerdetails;
        }
    }

    //list回复弹出层
    private String getKey(String question_id, int i) {
        return question_id + "_" + i;
    }

    /**
     * Opens the vote-reason dialog for one option. It resets `isPostVote` so that dismissing
     * without sending still submits the plain vote. A cached non-null dialog is shown directly.
     * Otherwise a new one is built and cached, and it is shown by the permission callback once no
     * permissions are missing.
     */
    public void reply(final int position, final String question_id, final String voteId, final int i) {
        isPostVote = false;
        if (diaLogHashMap.containsKey(getKey(question_id, i))
                && (!diaLogHashMap.containsKey(getKey(question_id, i)) || diaLogHashMap.get(getKey(question_id, i)) != null)) {
            PostAnswerDiaLog dialog = diaLogHashMap.get(getKey(question_id, i));
            if (dialog != null) {
                showPostDialog(dialog, question_id, i);
            }
        } else {
            final PostAnswerDiaLog dialog = new PostAnswerDiaLog(mActivity);
            // The new dialog hides its bottom layout and gets its own cancel label and hint text.
            dialog.setBottomLayout(false);
            dialog.setCancalTxt("不想说");
            dialog.Edit.setHintTextColor(ContextCompat.getColor(mActivity, R.color.color_b7b7b7));
            dialog.Edit.setHint("说说您的理由吧~");
            dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // Lets the user pick one photo, with camera and GIFs allowed and preview off.
                    // It is pre-selected from the dialog's list, and the result goes to the
                    // activity under request code 233.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setSelected(dialog.myPostSelectList)
                            .setPreviewEnabled(false)
                            .start(mActivity, 233);
                }
            });
            // On send, the analytics event records whether a picture is attached and whether a
            // city other than empty or "0" is set, and then the reply is uploaded.
            dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {
                    final HashMap<String, String> replymap = new HashMap<String, String>();
                    if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                        replymap.put("Picture", "带图片");
                    } else {
                        replymap.put("Picture", "不带图片");
                    }
                    if (!TextUtils.isEmpty(dialog.CityId) && !(TextUtils.isEmpty(dialog.CityId) || "0".equals(dialog.CityId))) {
                        replymap.put("Address", dialog.CityId);
                    } else {
                        replymap.put("Address", "不添加地理位置");
                    }
                    replymap.put("Type", "回复评论");
                    XEvent.onEvent(mActivity, "QA_Comment_Submitted", replymap);
                    // The vote-reason event fires here only while `isPostVote` is true, which the
                    // success and failure paths set.
                    if (isPostVote) {
                        XEvent.onEvent(mActivity, "QA_VoteReason_Submitted", HashMapUtil.getHashMap("from", "TA的问答-TA发表的"));
                    }
                    // Only the last selected picture path is used; an empty path makes `upLoadImg`
                    // skip the upload and post the text directly.
                    upLoadImg(dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", String.valueOf(question_id), dialog.Edit.getText().toString(), dialog.CityId, String.valueOf(LoginUtil.getInstance(mActivity).getUid()), position, voteId, i);
                }
            });
            // Dismissing clears the picked photos. If no vote was sent through this dialog, the
            // vote is still submitted with empty content. The flag is then reset, so a success
            // (which sets it before dismissing) does not post twice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.myPostSelectList.clear();
                    if (!isPostVote) {
                        postAnswersReplyAdd("", question_id, "", "", String.valueOf(LoginUtil.getInstance(mActivity).getUid()), "", "", position, voteId, i);
                    }
                    isPostVote = false;
                }
            });
            // Deleting the picture clears the whole selection list, matching the single-photo
            // limit.
            dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    dialog.myPostSelectList.clear();
                }
            });
            // The callback receives the permissions still missing. A non-empty list is requested
            // through the activity with code 300, and the key is recorded so `call()` can reopen
            // the dialog. An empty list shows the dialog at once.
            dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                @Override
                public void Call(ArrayList<? extends Object> map) {
                    if (map != null && map.size() > 0) {

                        // The list is assumed to hold permission name strings and is turned into
                        // the array the activity's request needs.
                        ArrayList<String> listStr = (ArrayList<String>) map;

                        if (mActivity != null && mActivity instanceof TaHomepageActivity) {
                            isApplyPermission = true;
                            showDialogQuestionPosition = getKey(question_id, i);
                            mActivity.permissionReq(300,
                                    listStr.toArray(new String[listStr.size()]));
                        } else {
                            Toast.makeText(mActivity, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showPostDialog(dialog, question_id, i);
                    }
                }
            });
            // The dialog is cached before it is shown, so a later `reply` for the same key reuses
            // it along with its listeners and its `position`, `voteId` and option index.
            diaLogHashMap.put(getKey(question_id, i), dialog);
        }
    }


    /**
     * True while a permission request started by `reply` is pending; `call()` clears it.
     */
    public boolean isApplyPermission = false;

    /**
     * Follow-up to the permission request: reopens the dialog whose key was recorded, if it is
     * still cached, non-null and not already showing.
     */
    public void call() {
        isApplyPermission = false;
        if (!TextUtils.isEmpty(showDialogQuestionPosition)) {
            if (diaLogHashMap.containsKey(showDialogQuestionPosition)) {
                if (diaLogHashMap.get(showDialogQuestionPosition) != null) {
                    if (!diaLogHashMap.get(showDialogQuestionPosition).isShowing()) {
                        diaLogHashMap.get(showDialogQuestionPosition).show();
                    }
                }
            }
        }
    }

    /**
     * 记录当前打开的弹出层
     */
    private String showDialogQuestionPosition = "";
    private boolean isPostVote = false;

    /**
     * Shows the dialog and records its key as the one currently open.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, String
            questionId, int i) {
        dialog.show();
        showDialogQuestionPosition = getKey(questionId, i);
    }

    /**
     * Dismisses the dialog and clears the recorded key, so a later `call()` reopens nothing.
     */
    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = "";
    }

    /**
     * Posts a reply, uploading the picture first when one was chosen. An empty path submits the
     * text at once. A path whose file is missing shows a toast and stops without submitting.
     * Otherwise the image is compressed to a temporary target, uploaded, and the returned data is
     * used as the reply's picture.
     */
    private void upLoadImg(String path, final String question_id, final String content, final String city_id, final String uid, final int position, final String voteId, final int i) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists()) {
                Toast.makeText(mActivity, "图片不存在!", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            postAnswersReplyAdd("", question_id, content, city_id, String.valueOf(LoginUtil.getInstance(mActivity).getUid()), "", "", position, voteId, i);
            return;
        }
        // Compresses into a path derived from the source; that target is uploaded and deleted
        // again in both the success and the failure callback.
        final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1 * 1000);
        AnswersUserPresenter answersPresenter = new AnswersUserPresenter(new
                AnswersUserPresenter.AnswersUploadImgP() {
                    // Each presenter callback posts its work through `runOnUiThread`, so views,
                    // dialogs and toasts are touched on the main thread whatever thread the
                    // presenter uses.
                    @Override
                    public void showProgress() {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void dimissProgress() {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(final XNetEntity
                                                  info) {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PictureUtil.delTargetPath(target);
                                    if (info != null) {
                                        // `info.getData()` becomes the picture argument of the
                                        // reply. The other fields are carried over from the
                                        // dialog, with an empty `reply_uid`.
                                        postAnswersReplyAdd(info.getData(), question_id, content, city_id, String.valueOf(LoginUtil.getInstance(mActivity).getUid()), "", "", position, voteId, i);
                                    } else {
                                        // A null result counts as a failure: `isPostVote` is set
                                        // so a later dismiss does not auto-submit the vote, and a
                                        // toast reports it.
                                        isPostVote = true;
                                        Toast.makeText(mActivity, "图片上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final String
                                                  msg) {
                        // Marks the vote as handled before the toast, so dismissing the dialog
                        // afterwards does not send another submission.
                        isPostVote = true;
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PictureUtil.delTargetPath(target);
                                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
        answersPresenter.postAnswersUpLoadImg(target);
    }

    /**
     * Shows the host activity's progress dialog while the picture uploads.
     */
    private void showLoading() {
        mActivity.showProgressDialog();
    }

    /**
     * Hides the host activity's progress dialog once the upload finishes.
     */
    private void hideLoading() {
        mActivity.hideProgressDialog();
    }

    /**
     * 提交回复/投票, 自己给自己投票时只做提示
     */
    private void postAnswersReplyAdd(String path, final String question_id, final String
            content, String city_id, String uid, String reply_uid, String reply_answer_id,
                                     final int position, final String vote_id, final int i) {
        // Submits a vote and optional reason. The presenter and its callbacks are built first, but
        // the request is sent only when the call is not a self-vote (checked at the end).
        AnswersReplyPresenter answersReplyPresenter = new AnswersReplyPresenter(new
                AnswersReplyPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        if (mActivity != null && mActivity instanceof XBaseActivity) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.showProgressDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void dimissProgress() {
                        if (mActivity != null && mActivity instanceof XBaseActivity) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.hideProgressDialog();
                                }
                            });
                        }
                    }

                    // On success, `isPostVote` is set before the dialog is dismissed, so its
                    // dismiss listener does not post again. The cached dialog is then removed, so
                    // the next `reply` builds a fresh one, and the row's vote data is updated
                    // locally instead of being reloaded.
                    @Override
                    public void onSuccess(AnswerBean.ListBean
                                                  info) {
                        if (mActivity != null && mActivity instanceof XBaseActivity) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isPostVote = true;
                                    Toast.makeText(mActivity, "投票发布成功", Toast.LENGTH_SHORT).show();
                                    if (!TextUtils.isEmpty(content)) {
                                        XEvent.onEvent(mActivity, "QA_VoteReason_Submitted");
                                    }
                                    // The dialog is dismissed only when it is cached, non-null and
                                    // currently showing; removal from the cache happens either
                                    // way.
                                    if (diaLogHashMap.containsKey(getKey(question_id, i))
                                            && diaLogHashMap.get(getKey(question_id, i)) != null
                                            && diaLogHashMap.get(getKey(question_id, i)).isShowing()) {
                                        dismissPostDialog(diaLogHashMap.get(getKey(question_id, i)));
                                    }
                                    //分类移除弹出层
                                    diaLogHashMap.remove(getKey(question_id, i));
                                    // Updates the first vote entry in place. `has_vote_id` gets a
                                    // non-empty value other than "0", the chosen option count and
                                    // the total each rise by one, and the row is rebound. Example:
                                    // count 3 of 8 becomes 4 of 9, so the bar shows 44.
                                    AnswerBean.ListBean.VoteBean b = getData().get(position - 1).getVote().get(0);
                                    b.setHas_vote_id("11111");
                                    b.getContent().get(i).setCount(b.getContent().get(i).getCount() + 1);
                                    b.setTotal(b.getTotal() + 1);
                                    // Clearing the list and re-adding `b` leaves the vote list
                                    // holding only this updated first entry.
                                    getData().get(position - 1).getVote().clear();
                                    getData().get(position - 1).getVote().add(b);
                                    AnswerBean.ListBean bean = getData().get(position - 1);
                                    // `notifyItemChanged` takes the adapter position, one more
                                    // than the data index used above.
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final String msg) {
                        if (mActivity != null && mActivity instanceof XBaseActivity) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Messages containing the network word are replaced by a
                                    // generic network toast; other messages are shown as received,
                                    // so `msg` must be non-null.
                                    if (msg.contains("网络")) {
                                        Toast.makeText(mActivity, "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
        // A self-vote is a call where `uid` equals `reply_uid` and a `vote_id` is set. The vote
        // button passes the post author as `reply_uid`, so authors get a toast instead of a
        // request. Dialog paths pass an empty `reply_uid`, which matches only an empty `uid`.
        if (uid.equals(reply_uid) && !Judge.isEmpty(vote_id)) {
            ToastUtil.ShowToast("自己不能给自己投票哦～");
        } else {
            answersReplyPresenter.postAnswersReply(question_id, content, path, city_id, uid, reply_uid, reply_answer_id, vote_id);
        }
    }
}
