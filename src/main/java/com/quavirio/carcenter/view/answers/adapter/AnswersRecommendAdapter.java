package com.quavirio.carcenter.view.answers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.view.answers.activity.ConsultantActivity;
import com.quavirio.carcenter.view.answers.activity.MyAnswerActivity;
import com.quavirio.carcenter.view.answers.activity.NewAnswerExpertGroupActivity;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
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
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.youth.xframe.widget.FlowLayout;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XCircleImageView;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

/**
 * Items are AnswersRecommend.ListBean objects; the base adapter supplies getData(), getItem(),
 * hasHeaderView() and the ViewHolder with obtainView and bindChildClick, while this class supplies
 * the layout per view type and the binding.
 */
public class AnswersRecommendAdapter extends BaseArrayUltimateViewAdapter<AnswersRecommend.ListBean> {

    /**
     * Source screen codes passed as come. They choose the analytics label stored in mFrom and
     * whether positions are shifted by one when reading getData(); CarFragmentOfAnswer reads the
     * list without the shift.
     */
    public static final int AnswersRecommendFragment = 0;
    public static final int AnswersNewsFragment = 1;
    public static final int CarFragmentOfAnswer = 2;
    /**
     * Used as an activity throughout: it is cast to XBaseActivity or ActivityHelper for dialogs,
     * the photo picker, login screens and runOnUiThread, so a non-activity context makes those
     * taps throw ClassCastException.
     */
    private Context mContext;
    /**
     * One of the three source codes above; set once in the constructor and read on every bind, in
     * getItemViewType and in the success callback that maps positions back to data indexes.
     */
    private
    @come
    int mCome;
    /**
     * Display width in pixels read once in the constructor; onBindHoder declares a local width
     * from attachment sizes, which hides this field inside that block.
     */
    private final int width;
    /**
     * Shared decoration instances, one per column count. The grid binding removes both before
     * adding one, so a recycled inner RecyclerView never carries two spacing decorations at once.
     */
    private final GridSpacingItemDecoration gridSpacingItemDecoration2;
    private final GridSpacingItemDecoration gridSpacingItemDecoration3;
    /**
     * Analytics label for the current screen, reassigned on each post-row bind and read later by
     * vote taps and by the reason dialog's send handler.
     */
    private String mFrom;
    /**
     * Reason dialogs keyed by getKey(question_id, option index), so reopening the same option
     * reuses the dialog with its typed text and picked image; a successful post removes the entry
     * so the next reply starts fresh.
     */
    private HashMap<String,PostAnswerDiaLog> diaLogHashMap=new HashMap<>();
    /**
     * Raised once a post attempt has ended in success or failure; the dialog's dismiss handler
     * reads it to decide whether to cast the vote without a reason. reply clears it before use and
     * onDismiss clears it afterwards.
     */
    private boolean isPostVote=false;
    /**
     * Public flag raised when the reason dialog asked the host fragment for permissions; call
     * clears it when the permission result comes back.
     */
    public boolean isApplyPermission=false;
    /**
     * Host fragment: its activity is the thread target for reply presenter callbacks and the
     * source of the login uid, and it runs permission requests and progress dialogs. Several
     * posting paths dereference it without a null check.
     */
    XBaseFragment mBaseFragment;
    /**
     * Key of the dialog to restore after a permission round trip, or the empty string when none is
     * tracked; showPostDialog sets it and dismissPostDialog clears it.
     */
    private String showDialogQuestionPosition="";
    /**
     * Internal view types returned by getItemViewType and mapped to layouts in bindView; they come
     * from item_type 2, 0 or 1, 3 and 4 in that order.
     */
    private static final int ITEM_AD = 100;
    private static final int ITEM_NORMAL = 101;
    private static final int ITEM_ANSWER = 102;
    private static final int ITEM_CONSULTANT = 103;

    /**
     * Marker annotation for the come argument. It declares no members, retention or allowed
     * values, so it documents intent and the compiler checks nothing with it.
     */
    public @interface come {
    }

    /**
     * Caches the context, source code and host fragment, reads the display width through
     * WindowManager and builds the two- and three-column spacing decorations reused by every image
     * grid.
     */
    public AnswersRecommendAdapter(Context context, @come int come, XBaseFragment baseFragment) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mContext = context;
        mCome = come;
        mBaseFragment=baseFragment;
        width = wm.getDefaultDisplay().getWidth();
        gridSpacingItemDecoration2 = new GridSpacingItemDecoration(2, 10, true);
        gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, 10, true);
    }

    /**
     * Binds one row according to getItemViewType(position), recomputed here rather than stored. In
     * each branch the item is re-read from getData() at position - 1 unless mCome is
     * CarFragmentOfAnswer, in which case the passed model is used. Listeners are attached anew on
     * every bind and capture the item and position of this bind.
     */
    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final AnswersRecommend.ListBean model, final int position) {
        final AnswersRecommend.ListBean item;
        if(getItemViewType(position)==ITEM_NORMAL){
            if(mCome!=CarFragmentOfAnswer){
                // Slot 0 belongs to the header in shifted lists, so adapter position 5 reads
                // getData().get(4).
                item = getData().get(position-1);
            }else{
                item = model;
            }
            // A come value outside the three cases leaves mFrom holding whatever an earlier bind
            // set.
            switch (mCome) {
                case AnswersNewsFragment:
                    mFrom = "最新页";
                    break;
                case AnswersRecommendFragment:
                    mFrom = "推荐页";
                    break;
                case CarFragmentOfAnswer:
                    mFrom = "车型-问答页";
                    break;
            }

            // Body text view; context_title below is the optional title, held to two lines by
            // setCustomMaxLine.
            TextViewFixTouchConsume context = holder.obtainView(R.id.context1);

            TextViewFixTouchConsume context_title = holder.obtainView(R.id.context_title);
            context_title.setCustomMaxLine(2);
            ImageView iv_title=holder.obtainView(R.id.iv_title);

            SpannableStringBuilder sbm = new SpannableStringBuilder();
            LinearLayout vote_layout = holder.obtainView(R.id.vote_layout);
            LinearLayout vote_child = holder.obtainView(R.id.vote_child);
            // When Judge.isEmpty reports the item empty, none of the views below are touched and a
            // recycled row keeps what its previous bind showed.
            if (!Judge.isEmpty(item)) {
                // A post counts as a vote post only when its first vote has at least two options;
                // this decides the TYPE_VOTE text style. The vote block further down needs just
                // one option, so a single-option vote is drawn without the vote style.
                boolean isVote =!Judge.isEmpty(item.getVote())&&!Judge.isEmpty(item.getVote().get(0).getContent()) && !Judge.isEmpty(item.getVote().get(0).getContent()) && item.getVote().get(0).getContent().size() >= 2;
                final RelativeLayout rl_share=holder.obtainView(R.id.rl_share);
                final TextView tv_share=holder.obtainView(R.id.tv_share);
                final ImageView iv_share=holder.obtainView(R.id.iv_share);
                // The share strip is shown only when the first distribute entry has a non-null
                // first content element; any null or empty level along the way hides it.
                if (item.getDistribute() != null && item.getDistribute().size() > 0 && item.getDistribute().get(0) != null && item.getDistribute().get(0).getContent() != null && item.getDistribute().get(0).getContent().size() > 0 && item.getDistribute().get(0).getContent().get(0) != null) {
                    final AnswersRecommend.ListBean.DistributeBean distributeBean = item.getDistribute().get(0);
                    rl_share.setVisibility(View.VISIBLE);
                    PicassoUtils.loadSquareImg(tv_share.getContext(), distributeBean.getContent().get(0).getImage(), iv_share);
                    tv_share.setText(distributeBean.getContent().get(0).getText());
                    rl_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // "video" content opens the video page. Any other type opens the news
                            // page of the same id.
                            if("video".equals(distributeBean.getContent().get(0).getType())){
                                // The video screen takes an int id, so the string id is parsed
                                // here with Integer.valueOf.
                                VideoDetailActivity.open(mContext, Integer.valueOf(distributeBean.getContent().get(0).getId()));
                            }else{
                                NewsDetailActivity.open(mContext, distributeBean.getContent().get(0).getId());
                            }
                        }
                    });
                } else {
                    rl_share.setVisibility(View.GONE);
                }

                // Style tag handed to SnsTxtStyleUtil: a vote post wins, otherwise attach_type 4,
                // 6 and -1 map to PK, active and ask, and any other value gets TYPE_NONE.
                int typeTag;
                if (isVote) {
                    typeTag = SnsTxtStyleUtil.TYPE_VOTE;
                } else {
                    if (item.getAttach_type()==4) {
                        typeTag = SnsTxtStyleUtil.TYPE_PK;
                    } else if (item.getAttach_type()==6) {
                        typeTag = SnsTxtStyleUtil.TYPE_ACTIVE;
                    } else if (item.getAttach_type()==-1) {
                        typeTag = SnsTxtStyleUtil.TYPE_ASK;
                    } else {
                        typeTag = SnsTxtStyleUtil.TYPE_NONE;
                    }
                }
                // With no title the body carries the type tag and the is_good highlight; with a
                // title the body gets plain styling and the title carries both.
                if(Judge.isEmpty(item.getTitle())){
                    context_title.setVisibility(View.GONE);
                    SnsTxtStyleUtil.getStyle(context, item.getContent(),false,item.getIs_good()==1, typeTag);
                }else{
                    context_title.setVisibility(View.VISIBLE);
                    SnsTxtStyleUtil.getStyle(context, item.getContent());
                    SnsTxtStyleUtil.getStyle(context_title,item.getTitle(),false,item.getIs_good()==1, typeTag);
                }

                // The cover image appears only for HTML posts (is_html == 1) that also have a
                // cover URL.
                if(item.getIs_html()==1&&!Judge.isEmpty(item.getCover())){
                    iv_title.setVisibility(View.VISIBLE);
                    PicassoUtils.loadNet(AutoApplication.getContext(),item.getCover(),iv_title);
                }else{
                    iv_title.setVisibility(View.GONE);
                }


                XTextView total_vote = holder.obtainView(R.id.total_vote);
                XTextView vote_close = holder.obtainView(R.id.vote_close);
                FlowLayout fl_key = holder.obtainView(R.id.fl_key);
                // The vote block needs a first vote with at least one option. All its child views
                // are rebuilt on each bind because rows are recycled.
                if (item.getVote() != null && item.getVote().size() > 0 && item.getVote().get(0) != null && item.getVote().get(0).getContent() != null && item.getVote().get(0).getContent().size() > 0) {
                    vote_layout.setVisibility(View.VISIBLE);
                    // Clearing first stops chips piling up across binds; key_layout_fix is added
                    // ahead of the tag chips each time.
                    fl_key.removeAllViews();
                    View view_key=View.inflate(mContext,R.layout.key_layout_fix,null);
                    fl_key.addView(view_key);
                    // tags arrives as an array-style string; stripping brackets and quotes and
                    // splitting on commas turns ["x","y"] into x,y and two chips. A tag containing
                    // a comma becomes two chips.
                    String tags=item.getTags();
                    if (tags != null) {
                        tags = tags.replace("[", "");
                        tags = tags.replace("]", "");
                        tags = tags.replaceAll("\"", "");
                    }
                    if(!Judge.isEmpty(tags)) {
                        fl_key.setVisibility(View.VISIBLE);
                        String[] split = tags.split(",");
                        for (int i = 0; i < split.length; i++) {
                            View inflate = View.inflate(mContext, R.layout.key_layout, null);
                            TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                            tv_name.setText(split[i]);
                            fl_key.addView(inflate);
                        }
                    }else {
                        fl_key.setVisibility(View.GONE);
                    }
                    // The total comes straight from the vote's total field; the per-option
                    // percentages below divide by the same number.
                    total_vote.setText("共" + item.getVote().get(0).getTotal() + "人投票");
                    // Closed outranks voted: a closed vote the user already answered still reads
                    // as closed.
                    if (item.getVote().get(0).getHas_closed() == 1) {
                        vote_close.setVisibility(View.VISIBLE);
                        vote_close.setText("已关闭");
                    } else if (!TextUtils.isEmpty(item.getVote().get(0).getHas_vote_id())) {
                        vote_close.setVisibility(View.VISIBLE);
                        vote_close.setText("已投票");
                    } else {
                        vote_close.setVisibility(View.GONE);
                    }
                    vote_child.removeAllViews();
                    // Final copy of the item so the option listeners created in the loop can read
                    // it after this bind returns.
                    final AnswersRecommend.ListBean finalModel1 = item;
                    for (int i = 0; i < item.getVote().get(0).getContent().size(); i++) {
                        View view = View.inflate(mContext, R.layout.view_answerdetails_vote, null);
                        XTextView content = (XTextView) view.findViewById(R.id.content);
                        View view_bottom = view.findViewById(R.id.view_bottom);
                        // The divider is hidden under the last option only.
                        if(i==item.getVote().get(0).getContent().size()-1){
                            view_bottom.setVisibility(View.GONE);
                        }else {
                            view_bottom.setVisibility(View.VISIBLE);
                        }
                        final int index=i;
                        // Options of type car open the dealer screen with a CarType built from the
                        // option's text, id and urlspell; series options open the car screen;
                        // other types get no row tap. Rows are inflated fresh, so no stale
                        // listener carries over.
                        if("car".equals(item.getVote().get(0).getContent().get(i).getType())){
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CarType carType=new CarType();
                                    carType.setName(finalModel1.getVote().get(0).getContent().get(index).getText());
                                    carType.setCarid(finalModel1.getVote().get(0).getContent().get(index).getId());
                                    carType.setUrlspell(finalModel1.getVote().get(0).getContent().get(index).getUrlspell());
                                    DealerActivity.lauch(mContext, carType, "问答详情页");
                                }
                            });
                        }else if("series".equals(item.getVote().get(0).getContent().get(i).getType())){
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CarFragment.open((XBaseActivity) mContext, finalModel1.getVote().get(0).getContent().get(index).getText(),finalModel1.getVote().get(0).getContent().get(index).getId());
                                }
                            });
                        }
                        content.setText(item.getVote().get(0).getContent().get(i).getText());
                        VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                        // Whole-number share of the total, truncated by the int cast: 3 votes of 7
                        // gives 42.857 and shows 42. A zero count skips the division and shows 0.
                        int count = item.getVote().get(0).getContent().get(i).getCount() == 0 ? 0 : (int) ((Float.valueOf(item.getVote().get(0).getContent().get(i).getCount()) / Float.valueOf(item.getVote().get(0).getTotal())) * 100);
                        voteprogress.setData(count);
                        XTextView btn = (XTextView) view.findViewById(R.id.btn);
                        btn.setSelected(true);
                        // Results replace the vote button when the user has voted (has_vote_id set
                        // and not "0"), when the viewer is the post's author (uid equal to
                        // LoginUtil's uid), or when the vote is closed.
                        if ((!TextUtils.isEmpty(item.getVote().get(0).getHas_vote_id()) && !"0".equals(item.getVote().get(0).getHas_vote_id())) || (item.getUser() != null && item.getUser().getUid()== LoginUtil.getInstance(mContext).getUid()) || item.getVote().get(0).getHas_closed() == 1) {
                            voteprogress.setVisibility(View.VISIBLE);
                            if(item.getUser() != null && item.getUser().getUid()== LoginUtil.getInstance(mContext).getUid())
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            btn.setVisibility(View.GONE);
                            // Of the setTextColor calls in each branch the last one decides:
                            // color_2896fe when has_vote_id marks a vote, color_8fc9ff otherwise.
                            if (!TextUtils.isEmpty(item.getVote().get(0).getHas_vote_id()) && !"0".equals(item.getVote().get(0).getHas_vote_id())) {
                                voteprogress.setTextColor(R.color.color_2896fe);
                            } else {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                        } else {
                            voteprogress.setVisibility(View.GONE);
                            btn.setVisibility(View.VISIBLE);
                            if (item.getUser() != null && item.getUser().getUid() == LoginUtil.getInstance(mContext).getUid())
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            if (!TextUtils.isEmpty(item.getVote().get(0).getHas_vote_id()) && !"0".equals(item.getVote().get(0).getHas_vote_id())) {
                                voteprogress.setTextColor(R.color.color_2896fe);
                            } else {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                        }


                        // Vote tap: with no network a toast shows and nothing is sent; a
                        // logged-out user is sent to fast login; otherwise the vote is posted with
                        // empty content, the author's uid as reply_uid and this option's vote_id,
                        // so postAnswersReplyAdd can refuse a self-vote.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!NetUtil.checkNet()) {
                                    Toast.makeText(mContext, "网络不好,请稍后再试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Logged before the login check, so it also counts taps by
                                // logged-out users.
                                XEvent.onEvent(mContext, "QA_QAPage_VoteButtonClicked");
                                if (!LoginUtil.getInstance(mContext).checkLogin()) {
                                    FastLoginFragment.open((XBaseActivity) mContext,"投票");
                                    return;
                                }else {
                                    XEvent.onEvent(mContext, "QA_VoteButton_Clicked", HashMapUtil.getHashMap("from", mFrom));
                                    // position is the adapter position, not a data index; the
                                    // success callback converts it back before updating counts.
                                    postAnswersReplyAdd("", finalModel1.getQuestion_id() + "", "", "", LoginUtil.getInstance(AutoApplication.getContext()).getUid() + "", finalModel1.getUser().getUid() + "", "", position, finalModel1.getVote().get(0).getContent().get(index).getVote_id(),index);
                                }
                            }
                        });
                        vote_child.addView(view);
                    }
                } else {
                    vote_layout.setVisibility(View.GONE);
                }

                // The category chip opens the category list screen in mode 5 for this category id;
                // without a category name the whole type_layout is hidden.
                if (!TextUtils.isEmpty(item.getCategory_name())) {
                    View type_layout = holder.obtainView(R.id.type_layout);
                    type_layout.setVisibility(View.VISIBLE);
                    final XTextView tv_type = holder.obtainView(R.id.qa_type);
                    tv_type.setText(item.getCategory_name());
                    final AnswersRecommend.ListBean finalModel = item;
                    tv_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyAnswerActivity.lauch(mContext, 5, finalModel.getCategory_name(), finalModel.getCategory_id());
                        }
                    });
                } else {
                    View type_layout = holder.obtainView(R.id.type_layout);
                    type_layout.setVisibility(View.GONE);
                }

                final LinearLayout gridView_layout = holder.obtainView(R.id.gridView_layout);
                RecyclerView gridView = holder.obtainView(R.id.recyclerView);
                XImageView recyclerView_img = holder.obtainView(R.id.recyclerView_img);
                XImageView recyclerView_img_long = holder.obtainView(R.id.recyclerView_img_long);
                // Image area: one image uses a single view, two or more use the grid, and an empty
                // list hides the block.
                if (item.getImgList().size() > 0) {
                    final AnswersRecommend.ListBean finalModel = item;
                    gridView_layout.setVisibility(View.VISIBLE);
                    if (item.getImgList().size() == 1) {
                        recyclerView_img.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        // Without attachment dimensions the single image loads into the normal
                        // view at a fixed 150 by 100 request; with dimensions
                        // ImageUtils.isLargeImage picks the tall view at 150 by 225 or a
                        // size-aware load into the normal view.
                        if(Judge.isEmpty(item.getAttachs())||Judge.isEmpty(item.getAttachs().get(0))) {
                            recyclerView_img_long.setVisibility(View.GONE);
                            recyclerView_img.setVisibility(View.VISIBLE);
                            ImageUtils.loadNetTopImage(mContext, item.getImgList().get(0), recyclerView_img, 150, 100,R.mipmap.img_ct_dl, null);
                        }else{
                            // These locals hold the first attachment's size and hide the width
                            // field for the rest of this block.
                            int width = item.getAttachs().get(0).getWidth();
                            int height = item.getAttachs().get(0).getHeith();
                            if (ImageUtils.isLargeImage(mContext, width, height)) {
                                recyclerView_img_long.setVisibility(View.VISIBLE);
                                recyclerView_img.setVisibility(View.GONE);
                                ImageUtils.loadNetTopImage(mContext, item.getImgList().get(0), recyclerView_img_long, 150, 225,R.mipmap.img_ct_dl, null);
                            } else {
                                recyclerView_img_long.setVisibility(View.GONE);
                                recyclerView_img.setVisibility(View.VISIBLE);
                                if (!Judge.isEmpty(item.getImgList())) {
                                    PicassoUtil.load(item.getImgList().get(0),R.drawable.hold_img_serial, recyclerView_img, width, height, 150);
                                }
                            }
                        }
                        // Both single-image views get a listener whichever one is visible; each
                        // opens the picture browser at index 0 with the big-image list, author
                        // name, share url and question id.
                        recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                // Any source other than the recommend page, the car screen
                                // included, is logged with the latest-list label.
                                if (mCome == AnswersRecommendFragment) {
                                    map.put("From", "推荐列表");
                                } else {
                                    map.put("From", "最新列表");
                                }
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                AnswerPictureBrowsActivity.lauch(mContext, (ArrayList) finalModel.getBigImgList(), 0,
                                        finalModel.getUser() != null ? finalModel.getUser().getName() : "", finalModel.getShare_url(), finalModel.getQuestion_id());
                            }
                        });
                        recyclerView_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                HashMap<String, String> map = new HashMap<String, String>();
                                if (mCome == AnswersRecommendFragment) {
                                    map.put("From", "推荐列表");
                                } else {
                                    map.put("From", "最新列表");
                                }
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                AnswerPictureBrowsActivity.lauch(mContext, (ArrayList) finalModel.getBigImgList(), 0,
                                        finalModel.getUser() != null ? finalModel.getUser().getName() : "", finalModel.getShare_url(), finalModel.getQuestion_id());
                            }
                        });

                    } else {
                        // Column count: exactly four images give a 2 by 2 grid two thirds of the
                        // screen wide; any other count of two or more uses three columns at full
                        // width, so 5 images lay out as 3 plus 2.
                        recyclerView_img_long.setVisibility(View.GONE);
                        recyclerView_img.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        GridLayoutManager linearLayoutManager;
                        int i = 3;
                        if (item.getImgList().size() == 4) {
                            i = 2;
                            // Removing both shared decorations before adding one keeps a recycled
                            // grid from stacking spacing.
                            gridView.removeItemDecoration(gridSpacingItemDecoration2);
                            gridView.removeItemDecoration(gridSpacingItemDecoration3);
                            gridView.addItemDecoration(gridSpacingItemDecoration2);
                            gridView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(AutoApplication.getContext()) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            i = 3;
                            gridView.removeItemDecoration(gridSpacingItemDecoration2);
                            gridView.removeItemDecoration(gridSpacingItemDecoration3);
                            gridView.addItemDecoration(gridSpacingItemDecoration3);
                            gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                        // Measures with unspecified specs (MeasureSpec value 0) after the layout
                        // params change.
                        gridView.measure(0, 0);


                        // A new layout manager and grid adapter are built on every bind, so
                        // nothing from the previous row's grid survives recycling.
                        linearLayoutManager = new GridLayoutManager(mContext, i);
                        gridView.setLayoutManager(linearLayoutManager);
                        final AnswersRecommendItemGridAdapter gridAdapter = new AnswersRecommendItemGridAdapter();
                        // The grid's own click position indexes into getBigImgList, so the browser
                        // opens on the tapped picture.
                        gridAdapter.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                if (mCome == AnswersRecommendFragment) {
                                    map.put("From", "推荐列表");
                                } else {
                                    map.put("From", "最新列表");
                                }
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                AnswerPictureBrowsActivity.lauch(mContext, (ArrayList) finalModel.getBigImgList(), position,
                                        finalModel.getUser() != null ? finalModel.getUser().getName() : "", finalModel.getShare_url(), finalModel.getQuestion_id());
                            }
                        });
                        gridView.setAdapter(gridAdapter);
                        // At most nine thumbnails; later images are left out of the grid but
                        // remain in the big-image list the browser receives.
                        if (item.getImgList().size() > 9) {
                            gridAdapter.bindData(true, item.getImgList().subList(0, 9));
                        } else {
                            gridAdapter.bindData(true, item.getImgList());
                        }

                    }
                } else {
                    gridView_layout.setVisibility(View.GONE);
                }

                // With no avatar an empty URL goes to the same circle loader instead of skipping
                // the call.
                ImageView userLogo = holder.obtainView(R.id.userLogo);
                if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getAvatar())) {
                    ImageUtils.loadNetCircleImage(userLogo.getContext(), item.getUser().getAvatar(), userLogo);
                } else {
                    ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
                }
                // Avatar, reply, like text and like layout taps are not handled here;
                // bindChildClick hands them to the base adapter's child-click dispatch.
                holder.bindChildClick(userLogo);

                XTextView name = holder.obtainView(R.id.name);
                // A missing user leaves the name empty, and a missing city leaves the location
                // text empty.
                name.setText(item.getUser() != null ? item.getUser().getName() : "");
                XTextView time = holder.obtainView(R.id.time);
                time.setText(DateUtils.getDataFormat(item.getCreated_at()));
                XTextView local = holder.obtainView(R.id.local);
                local.setText(item.getCity() != null ? item.getCity().getName() : "");
                FlowLayout flowlayout = holder.obtainView(R.id.flowlayout);
                // Car chips are rebuilt each bind; null entries and cars without a brand are
                // skipped, and each chip opens the car screen for that car's name and id.
                flowlayout.removeAllViews();
                if (item.getCars() != null && item.getCars().size() > 0) {
                    for (int i = 0; i < item.getCars().size(); i++) {
                        if (item.getCars().get(i) != null && item.getCars().get(i).getBrand() != null) {
                            XTextView xtv = new XTextView(mContext);
                            // Margins are set after setLayoutParams, which works because the view
                            // holds this same params object.
                            LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                            xtv.setLayoutParams(xtvLp);
                            xtvLp.leftMargin = DensityUtil.dip2px(mContext, 3);
                            xtvLp.topMargin = DensityUtil.dip2px(mContext, 3);
                            xtvLp.rightMargin = DensityUtil.dip2px(mContext, 3);
                            xtvLp.bottomMargin = DensityUtil.dip2px(mContext, 3);

                            final AnswersRecommend.ListBean finalModel = item;
                            final int index=i;
                            xtv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    XEvent.onEvent(mContext, "QA_RelatedCars_Clicked");
                                    CarFragment.open((XBaseActivity) mContext, finalModel.getCars().get(index).getName(),finalModel.getCars().get(index).getId());
                                }
                            });
                            xtv.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 3));
                            xtv.setBackgroundResource(R.drawable.shape_answers);
                            xtv.setTextColor(ContextCompat.getColor(mContext, R.color.color_2896fe));
                            xtv.setText(item.getCars().get(i).getName());
                            // Each chip's tag carries its car id as an Integer.
                            xtv.setTag(Integer.valueOf(item.getCars().get(i).getId()));
                            flowlayout.addView(xtv);
                        }
                    }
                }

                XTextView reply = holder.obtainView(R.id.reply);
                reply.setText(item.getAnswer_count()+"");
                // reply_layout taps go through the base adapter's child-click dispatch like the
                // avatar.
                holder.bindChildClick(R.id.reply_layout);
                LinearLayout zan_layout = holder.obtainView(R.id.zan_layout);
                XImageView zan_icon = holder.obtainView(R.id.zan_icon);
                XTextView zan = holder.obtainView(R.id.zan);
                zan_layout.setVisibility(View.VISIBLE);
                zan.setText(item.getAgree_count()+"");
                // The like icon is selected when has_agree is 1; the count text comes from
                // agree_count and is not recomputed here.
                if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid())) && item.getHas_agree() == 1) {
                    zan_icon.setSelected(true);
                } else {
                    zan_icon.setSelected(false);
                }
                holder.bindChildClick(R.id.zan);
                holder.bindChildClick(zan_layout);
                // Badge priority: official accounts first, then user types 1, 2 and 3 each map to
                // their own icon; no user, type 0 or any other type hides it.
                XImageView type = holder.obtainView(R.id.type);
                if (item.getUser() == null) {
                    type.setVisibility(View.GONE);
                } else if (item.getUser().getIs_official() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                } else if (item.getUser().getType() == 0) {
                    type.setVisibility(View.GONE);
                } else if (item.getUser().getType() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_biaobing_dl);
                } else if (item.getUser().getType() == 2) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_zhuanjia_dl);
                } else if (item.getUser().getType() == 3) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                } else {
                    type.setVisibility(View.GONE);
                }
            }
        }else if (getItemViewType(position)==ITEM_AD){
            if(mCome!=CarFragmentOfAnswer){
                item = getData().get(position-1);
            }else{
                item = model;
            }
            TextView tv_ad=holder.obtainView(R.id.tv_ad);
            ImageView iv_ad=holder.obtainView(R.id.iv_ad);
            tv_ad.setText(item.getTitle());
            Picasso.with(mContext).load(item.getImg()).placeholder(R.drawable.zhanwei_full).error(R.drawable.zhanwei_full).into(iv_ad);
        }else if (getItemViewType(position)==ITEM_ANSWER){
            if(mCome!=CarFragmentOfAnswer){
                item = getData().get(position-1);
            }else{
                item = model;
            }
            LinearLayout ll_ad=holder.obtainView(R.id.ll_ad);
            ll_ad.removeAllViews();
            TextView tv_all_expert=holder.obtainView(R.id.tv_all_expert);
            tv_all_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XEvent.onEvent(view.getContext(), "QA_ExpertListMoreButton_Clicked");
                    NewAnswerExpertGroupActivity.lauch(mContext);
                }
            });
            for (int i=0;i<item.getList().size();i++){
                View view=LayoutInflater.from(mContext).inflate(R.layout.item_answer_question,null);
                RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,70));
                view.setLayoutParams(itemLp);
                ll_ad.addView(view);
                XCircleImageView iv_answer=(XCircleImageView)view.findViewById(R.id.iv_answer);
                TextView tv_answer_name=(TextView)view.findViewById(R.id.tv_answer_name);
                TextView tv_answer=(TextView)view.findViewById(R.id.tv_answer);
                // Copied into finals so each row's listeners keep their own user after the loop
                // moves on.
                final  int uid=item.getList().get(i).getUid();
                final int type=item.getList().get(i).getType();
                final User listBean = item.getList().get(i);
                PicassoUtils.loadPerson(mContext,listBean.getAvatar(),iv_answer);
                tv_answer_name.setText(item.getList().get(i).getName());
                tv_answer.setText(item.getList().get(i).getWord());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        XEvent.onEvent(mContext,"QA_RecommendPage_ExpertGroup_Headportrait2_Clicked");
                        // The avatar row opens the user's home page by uid and type; mContext must
                        // be an ActivityHelper here.
                        RouteManager.openTaHome((ActivityHelper) mContext, uid + "", type);
                    }
                });
                // Asking requires login; a logged-in user goes to the question composer aimed at
                // this user with mode 1, while the consultant strip passes 18.
                view.findViewById(R.id.btn_ask).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LoginUtil.getInstance(mContext).checkLogin()) {
                            FastLoginFragment.open((ActivityHelper) mContext,"问答-提问");
                            return;
                        }else {
                            PostAnswersActivity.lauch(mContext, 0, listBean, 1);
                            XEvent.onEvent(mContext, "QA_ExpertGroup_AskButton2_Clicked");
                        }
                    }
                });
            }

        }else if (getItemViewType(position)==ITEM_CONSULTANT){
            if(mCome!=CarFragmentOfAnswer){
                item = getData().get(position-1);
            }else{
                item = model;
            }
            LinearLayout ll_ad_consultant=holder.obtainView(R.id.ll_ad_consultant);
            ll_ad_consultant.removeAllViews();
            TextView tv_all_consultant=holder.obtainView(R.id.tv_all_consultant);
            tv_all_consultant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultantActivity.lauch(mContext);
                }
            });
            for (int i=0;i<item.getList().size();i++){
                View view=LayoutInflater.from(mContext).inflate(R.layout.item_answer_question,null);
                RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,70));
                view.setLayoutParams(itemLp);
                ll_ad_consultant.addView(view);
                XCircleImageView iv_answer=(XCircleImageView)view.findViewById(R.id.iv_answer);
                TextView tv_answer_name=(TextView)view.findViewById(R.id.tv_answer_name);
                TextView tv_answer=(TextView)view.findViewById(R.id.tv_answer);
                final  int uid=item.getList().get(i).getUid();
                final int type=item.getList().get(i).getType();
                final User listBean = item.getList().get(i);
                PicassoUtils.loadPerson(mContext,listBean.getAvatar(),iv_answer);
                tv_answer_name.setText(item.getList().get(i).getName());
                tv_answer.setText(item.getList().get(i).getWord());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> replymap = new HashMap<String, String>();
                        replymap.put("From", "推荐页信息流车顾问");
                        RouteManager.openTaHome((ActivityHelper) mContext, uid + "", type);
                        XEvent.onEvent(mContext, "QA_UserAvatar_Clicked", replymap);
                    }
                });
                view.findViewById(R.id.btn_ask).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View view) {
                        if (!LoginUtil.getInstance(mContext).checkLogin()) {
                            FastLoginFragment.open((ActivityHelper) mContext,"问答-提问");
                            return;
                        }else {
                            PostAnswersActivity.lauch(mContext, 0, listBean, 18);
                            XEvent.onEvent(mContext, "QA_ConsultAgent_AskButton_Clicked");
                        }
                    }
                });
            }

        }
    }

    /**
     * Key for the dialog cache and the pending-permission slot: question 123 and option 2 give
     * "123_2".
     */
    private String getKey(String question_id,int i){
        return question_id + "_"+i;
    }

    /**
     * Shows a reason dialog for one vote option. A missing or null cache entry leads to building
     * and configuring a new dialog, running the permission check and caching it; an existing entry
     * is shown again. isPostVote is cleared first so this dialog's dismiss handler can tell
     * whether a post finished.
     */
    public void reply(final int position, final String question_id, final String voteId, final int i) {
        isPostVote=false;
        if (!diaLogHashMap.containsKey(getKey(question_id,i)) || (diaLogHashMap.containsKey(getKey(question_id,i))&& diaLogHashMap.get(getKey(question_id,i))==null)) {
            // Built on mContext as an XBaseActivity, so reply needs an activity context.
            final PostAnswerDiaLog dialog = new PostAnswerDiaLog((XBaseActivity) mContext);
            dialog.setBottomLayout(false);
            dialog.setCancalTxt("不想说");
            dialog.Edit.setHintTextColor(ContextCompat.getColor(mContext, R.color.color_b7b7b7));
            dialog.Edit.setHint("说说您的理由吧~");
            // Add-image opens the photo picker for one photo with camera and GIF allowed,
            // preselecting the dialog's list; the result returns to the activity with request code
            // 233.
            dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setSelected(dialog.myPostSelectList)
                            .setPreviewEnabled(false)
                            .start((XBaseActivity) mContext, 233);
                }
            });
            // Send logs whether a picture and a location were attached, logs the vote-reason event
            // when isPostVote is already raised, then passes the last picked image (or "") and the
            // typed text to upLoadImg.
            dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {

                    HashMap<String, String> replymap = new HashMap<String, String>();
                    if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                        replymap.put("Picture", "带图片");
                    } else {
                        replymap.put("Picture", "不带图片");
                    }
                    // A location counts as added when CityId is non-empty and not "0"; otherwise
                    // the fixed no-location label is logged.
                    if (!TextUtils.isEmpty(dialog.CityId) && (TextUtils.isEmpty(dialog.CityId) || !"0".equals(dialog.CityId))) {
                        replymap.put("Address", dialog.CityId);
                    } else {
                        replymap.put("Address", "不添加地理位置");
                    }
                    replymap.put("Type", "回复评论");
                    XEvent.onEvent((XBaseActivity) mContext, "QA_Comment_Submitted", replymap);
                    if(isPostVote){
                        XEvent.onEvent(mContext, "QA_VoteReason_Submitted", HashMapUtil.getHashMap("from", mFrom));
                    }
                    upLoadImg(dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", question_id + "", dialog.Edit.getText().toString(), dialog.CityId, LoginUtil.getInstance(mContext).getUid() + "", position, voteId,i);
                }
            });

            // Dismissing clears the picked images; if no post attempt has finished, the vote is
            // still cast with empty content, so closing the dialog records the vote without a
            // reason. The flag is then cleared for the next dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialog.myPostSelectList.clear();
                    if(!isPostVote){
                        postAnswersReplyAdd("", question_id, "", "", LoginUtil.getInstance(mBaseFragment.getActivity()).getUid() + "", "", "", position, voteId,i);
                    }
                    isPostVote=false;
                }
            });
            dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    dialog.myPostSelectList.clear();
                }
            });
            // If permissions are still missing and a host fragment exists, the request goes
            // through the fragment with code 300 and this key is remembered for call; with no
            // fragment a failure toast shows and the dialog does not open. With nothing missing
            // the dialog opens at once.
            dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                @Override
                public void Call(ArrayList<? extends Object> mNeedCheckList) {
                    if (mNeedCheckList != null && mNeedCheckList.size() > 0) {
                        // Unchecked cast: the callback list is treated as permission name strings.
                        ArrayList<String> mNeedCheckList_Str = (ArrayList<String>) mNeedCheckList;
                        if (mBaseFragment != null) {
                            isApplyPermission = true;
                            showDialogQuestionPosition=getKey(question_id,i);
                            mBaseFragment.permissionReq(300, mNeedCheckList_Str.toArray(new String[mNeedCheckList_Str.size()]));
                        } else {
                            Toast.makeText(mContext, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showPostDialog(dialog, question_id,i);
                    }
                }
            });
            // Cached right after setup, before any permission result, so a second reply on the
            // same option reuses this instance.
            diaLogHashMap.put(getKey(question_id,i), dialog);
        } else {
            // A cached entry opens directly without rechecking permissions.
            PostAnswerDiaLog dialog = diaLogHashMap.get(getKey(question_id,i));
            if (dialog != null) {
                showPostDialog(dialog, question_id, i);
            }
        }
    }

    /**
     * Meant for the end of the permission request: reopens the remembered dialog if it is cached,
     * non-null and not already showing.
     */
    public void call(){
        isApplyPermission=false;
        if(!TextUtils.isEmpty(showDialogQuestionPosition)&&diaLogHashMap.containsKey(showDialogQuestionPosition)&&diaLogHashMap.get(showDialogQuestionPosition)!=null&&!diaLogHashMap.get(showDialogQuestionPosition).isShowing()){
            diaLogHashMap.get(showDialogQuestionPosition).show();
        }
    }

    /**
     * Records the key so call can reopen this dialog after a permission round trip.
     */
    private void showPostDialog( PostAnswerDiaLog dialog,String questionId,int i){
        dialog.show();
        showDialogQuestionPosition=getKey(questionId,i);
    }

    /**
     * Clears the key so call will not reopen a dialog that was closed on purpose.
     */
    private void dismissPostDialog( PostAnswerDiaLog dialog){
        dialog.dismiss();
        showDialogQuestionPosition="";
    }

    /**
     * Posts the reason with an optional picture. A non-empty path to a missing file stops with a
     * toast; an empty path posts the text at once; otherwise the image is compressed to a
     * temporary file, uploaded, and the returned data is posted as the picture, with the temporary
     * file deleted on either outcome.
     */
    private void upLoadImg(String path, final String question_id, final String content, String city_id, final String uid, final int position, final String vote_id,final int i) {

        // With a missing file nothing is posted and the dialog is left as it is.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(mContext, "图片不存在!", Toast.LENGTH_SHORT).show();
        } else {

            if (TextUtils.isEmpty(path)) {
                // The uid argument is not used in this call; the uid is read again from LoginUtil
                // through the host fragment's activity.
                postAnswersReplyAdd("", question_id, content, city_id, LoginUtil.getInstance(mBaseFragment.getActivity()).getUid() + "", "", "", position, vote_id,i);
            } else {
                // The compressed copy goes to the path from getTargetPath; 1000 is passed through
                // to PictureUtil.compressImage.
                final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);

                // Each upload callback hops onto the activity's UI thread before touching the
                // progress dialog, toasts or the reply call.
                AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {

                    @Override
                    public void showProgress() {
                        if(mContext!=null){
                            ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void dimissProgress() {
                        if(mContext!=null){
                            ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(final XNetEntity info) {
                        if(mContext!=null){
                            ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PictureUtil.delTargetPath(target);
                                    // A null entity counts as a failed upload: isPostVote is
                                    // raised so dismissing the dialog does not also cast a bare
                                    // vote.
                                    if (info != null) {
                                        postAnswersReplyAdd(info.getData(), question_id, content, city_id, LoginUtil.getInstance(mBaseFragment.getActivity()).getUid() + "", "", "", position, vote_id,i);
                                    } else {
                                        isPostVote=true;
                                        Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(final String msg) {
                        // Marks the attempt finished so a later dismiss does not post a bare vote;
                        // the dialog is left open for another try.
                        isPostVote=true;
                        if(mContext!=null){
                            ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PictureUtil.delTargetPath(target);
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                // Starts the upload of the compressed file.
                answersUserPresenter.postAnswersUpLoadImg(target);
            }

        }
    }
    /**
     * Progress dialog helpers for the upload, run on the activity behind mContext.
     */
    private void showLoading(){
        ((XBaseActivity)mContext).showProgressDialog();
    }

    private void hideLoading(){
        ((XBaseActivity)mContext).hideProgressDialog();
    }

    /**
     * Sends one vote, with optional reason text, picture reference and city, through
     * AnswersReplyPresenter. path here is the uploaded picture reference, not a local file.
     * Callbacks run on the host fragment's activity thread; on success the cached dialog is closed
     * and dropped and the row's vote numbers are updated locally.
     */
    private void postAnswersReplyAdd(String path, final String question_id, String content, String city_id, String uid, String reply_uid, String reply_answer_id, final int position, final String vote_id,final int i) {

        AnswersReplyPresenter answersReplyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {

            @Override
            public void showProgress() {
                // Progress callbacks do nothing when the fragment has no activity.
                if(mBaseFragment.getActivity()!=null){
                    mBaseFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBaseFragment.showProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void dimissProgress() {
                if(mBaseFragment.getActivity()!=null){
                    mBaseFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBaseFragment.hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(AnswerBean.ListBean info) {
                if(mBaseFragment.getActivity()!=null){
                    mBaseFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // Raised before dismissing so onDismiss sees the vote as posted
                                // and does not post it a second time.
                                isPostVote=true;
                                Toast.makeText(mContext, "投票发布成功", Toast.LENGTH_SHORT).show();
                                if(!TextUtils.isEmpty(content)){
                                    XEvent.onEvent(mContext, "QA_VoteReason_Submitted");
                                }
                                // Closes the dialog if it is open, then removes the cache entry
                                // either way so the next reply builds a new dialog.
                                if (diaLogHashMap.containsKey(getKey(question_id,i)) && diaLogHashMap.get(getKey(question_id,i))!=null&&diaLogHashMap.get(getKey(question_id,i)).isShowing()) {
                                    dismissPostDialog(diaLogHashMap.get(getKey(question_id,i)));
                                }
                                diaLogHashMap.remove(getKey(question_id,i));
                                // Maps the adapter position back to a data index: shifted lists
                                // subtract one, the car screen uses it as is.
                                int index=position;
                                if(mCome!=CarFragmentOfAnswer){
                                    index=position-1;
                                }
                                // Any non-empty value other than "0" makes the bind treat the user
                                // as having voted, so the row switches from buttons to results.
                                getData().get(index).getVote().get(0).setHas_vote_id("11111");
                                // Local counts: an option at 3 of a total of 7 becomes 4 of 8,
                                // which the bind shows as 50 percent; notifyItemChanged redraws
                                // just this row.
                                getData().get(index).getVote().get(0).getContent().get(i).setCount(getData().get(index).getVote().get(0).getContent().get(i).getCount()+1);
                                getData().get(index).getVote().get(0).setTotal(getData().get(index).getVote().get(0).getTotal()+1);
                                notifyItemChanged(position);

                        }
                    });
                }
            }

            @Override
            public void onFailure(final String msg) {
                // Marks the attempt finished so a later dismiss does not post a bare vote.
                isPostVote=true;
                if(mBaseFragment!=null && mBaseFragment.getActivity()!=null) {
                    mBaseFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Messages containing the network keyword get a fixed retry toast; any
                            // other message is shown as received.
                            if (msg.contains("网络")) {
                                Toast.makeText(mBaseFragment.getActivity(), "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mBaseFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        // Self-vote guard: when the voter's uid equals reply_uid and a vote_id is present, a toast
        // shows and no request goes out. The dialog paths pass an empty reply_uid, so the guard
        // applies to the vote-button path.
        if (uid.equals(reply_uid) && !Judge.isEmpty(vote_id)) {
            ToastUtil.ShowToast("自己不能给自己投票哦～");
        } else {
            answersReplyPresenter.postAnswersReply(question_id, content, path, city_id, uid, reply_uid, reply_answer_id, vote_id);
        }
    }

    /**
     * Maps view types to layouts; any value other than the first three falls through to the
     * consultant layout.
     */
    @Override
    public int bindView(int viewType) {
        if(viewType == ITEM_ANSWER){
            return R.layout.item_answer;
        }else if(viewType == ITEM_AD){
            return R.layout.item_ad;
        }else if(viewType == ITEM_NORMAL) {
            return R.layout.item_answersrecommend;
        }else {
            return R.layout.item_consultant;
        }
    }
    /**
     * Position 0 with a header defers to the base class. Otherwise the item's item_type picks the
     * type: 0 or 1 normal, 2 ad, 3 expert group, 4 consultant; a null item, an unknown item_type
     * or a position past the range check defers to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0&&hasHeaderView()){
            return super.getItemViewType(position);
        }else {
            if (position-1 < getData().size()) {
                AnswersRecommend.ListBean listBean;
                // Shifted lists read getItem(position - 1); the car screen reads
                // getItem(position), matching the lookup in onBindHoder.
                if(mCome!=CarFragmentOfAnswer){
                    listBean = getItem(position-1);
                }else{
                    listBean = getItem(position);
                }
                if (listBean != null) {
                    int item_type=listBean.getItem_type();
                    if(item_type==1||item_type==0){
                        return ITEM_NORMAL;
                    }else if(item_type==2){
                        return ITEM_AD;
                    }else if(item_type==3){
                        return ITEM_ANSWER;
                    }else if(item_type==4){
                        return ITEM_CONSULTANT;
                    }else {
                        return super.getItemViewType(position);
                    }
                }else {
                    return super.getItemViewType(position);
                }
            }else {
                return super.getItemViewType(position);
            }
        }
    }
}
