/*
 * Binds one recommended Q&A post into a feed row, using the item_answer_news layout. bindData runs
 * five binders in a fixed order: author info, title and content with an optional vote block,
 * images, car tags with reply and like counts, and the forwarded-content card. Each binder first
 * clears the dynamic child views it added on an earlier bind and resets visibility. This matters
 * because the same holder is reused for other posts. Only the image grid keeps state across rows,
 * in the two spacing-decoration fields. Clicks on tags, images and grid cells show a toast; vote
 * clicks go to postAnswersReplyAdd.
 */
package com.quavirio.carcenter.ui.car.adapter;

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
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.qa.Vote;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.ui.qa.widget.VoteProgress;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.GridSpacingDecoration;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.FlowLayout;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class AnswerNewsAdapter extends XRecyclerViewAdapter<AnswersRecommend.ListBean> {
    private static final String TAG = AnswerNewsAdapter.class.getSimpleName().toString();

    /**
     * Kept as fields so the same instance added to a recycled grid can be found again and removed
     * by removeItemDecoration on the next bind.
     */
    private GridSpacingDecoration gridSpacingItemDecoration2 = new GridSpacingDecoration(2, 10, true);

    private GridSpacingDecoration gridSpacingItemDecoration3 = new GridSpacingDecoration(3, 10, true);

    public AnswerNewsAdapter(@NonNull RecyclerView mRecyclerView, List<AnswersRecommend.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answer_news);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswersRecommend.ListBean data, int position) {
        //头像+用户名 绑定数据处理
        bindUserInfo(holder, data, position);
        //标题+内容+投票选项 绑定数据处理
        bindContentData(holder, data, position);
        //图片处理
        bindPicData(holder, data, position);
        //车型标签处理
        bindCarTypeData(holder, data, position);
        //转发内容处理
        bindShareData(holder, data, position);

    }

    /**
     * Builds one rounded tag per car that has a brand, then writes the reply and like counts and
     * registers the reply and like areas for child clicks.
     */
    private void bindCarTypeData(XViewHolder holder, final AnswersRecommend.ListBean data, final int position) {
        FlowLayout fl_car_type=holder.getView(R.id.fl_car_type);
        // Clearing first stops tags from an earlier post piling up when this row is reused.
        if(fl_car_type.getChildCount()!=0){
            fl_car_type.removeAllViews();
        }
        if(!Judge.isEmpty(data.getCars())){
            for(int i=0;i<data.getCars().size();i++){
                final AnswersRecommend.ListBean.CarsBean carsBean=data.getCars().get(i);
                // A car is skipped when Judge.isEmpty rejects it or its brand is null, so there
                // can be fewer tags than cars.
                if(!Judge.isEmpty(carsBean) && null!=carsBean.getBrand()){
                    TextView tagTv=new TextView(getContext());
                    LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagTv.setLayoutParams(xtvLp);
                    xtvLp.leftMargin = XDensityUtils.dp2px(3);
                    xtvLp.topMargin = XDensityUtils.dp2px(3);
                    xtvLp.rightMargin = XDensityUtils.dp2px(3);
                    xtvLp.bottomMargin = XDensityUtils.dp2px(3);
                    tagTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XToast.normal("点击了标签！");
                        }
                    });
                    tagTv.setPadding(XDensityUtils.dp2px(10), XDensityUtils.dp2px(3), XDensityUtils.dp2px(10), XDensityUtils.dp2px(3));
                    tagTv.setBackgroundResource(R.drawable.shape_answers);
                    tagTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                    tagTv.setText(carsBean.getName());
                    // The car id is stored as the view tag so a click handler can tell which car
                    // was tapped.
                    tagTv.setTag(carsBean.getId());
                    fl_car_type.addView(tagTv);

                }
            }
        }
        // Concatenation with an empty string turns the int count into a String before it is passed
        // as text.
        holder.setText(R.id.reply,""+data.getAnswer_count());
        holder.bindChildClick(R.id.reply_layout);
        holder.bindChildClick(R.id.zan_layout);
        holder.setText(R.id.zan,""+data.getAgree_count());
    }

    /**
     * description : 图片绑定数据
     */
    private void bindPicData(XViewHolder holder, final AnswersRecommend.ListBean data, int position) {
        // One image uses a single ImageView. Two or more use a grid RecyclerView. Zero hides the
        // whole picture block.
        LinearLayout picLl=holder.getView(R.id.pic_gridView_layout);
        RecyclerView picRv= holder.getView(R.id.rv_pic);
        final ImageView picIv=holder.getView(R.id.iv_pic);
        ImageView picLongIv=holder.getView(R.id.iv_pic_long);
        if(data.getImgList().size()>0){
            picLl.setVisibility(View.VISIBLE);
            // Attachment 0 gives the size of the lone image. ImageUtil.isLargeImage decides
            // between the long-image view (no size cap) and the normal view capped at 150x225.
            // Without size data the normal view is capped at 150x100.
            if(1==data.getImgList().size()){//只有一张图时单独处理
                picRv.setVisibility(View.GONE);
                picIv.setVisibility(View.VISIBLE);
                //根据宽高判断是否为大图，大图用长图控件显示，否则用普通控件显示
                if (!Judge.isEmpty(data.getAttachs()) && !Judge.isEmpty(data.getAttachs().get(0))) {
                    int width = data.getAttachs().get(0).getWidth();
                    int height = data.getAttachs().get(0).getHeith();
                    if(ImageUtil.isLargeImage(getContext(), width, height)){
                        picLongIv.setVisibility(View.VISIBLE);
                        picIv.setVisibility(View.GONE);
                        XImage.getInstance().load(picLongIv, data.getImgList().get(0), R.drawable.zhanwei_full);
                    }else{//一般图片
                        picLongIv.setVisibility(View.GONE);
                        picIv.setVisibility(View.VISIBLE);
                        picIv.setMaxWidth(150);
                        picIv.setMaxHeight(225);
                        XImage.getInstance().load(picIv, data.getImgList().get(0), R.drawable.zhanwei_full);
                    }
                } else {
                    //宽高没有获取到，就使用统一的样式了
                    picLongIv.setVisibility(View.GONE);
                    picIv.setVisibility(View.VISIBLE);
                    picIv.setMaxWidth(150);
                    picIv.setMaxHeight(100);
                    XImage.getInstance().load(picIv, data.getImgList().get(0), R.drawable.zhanwei_full);
                }
                //只给当前可见的图片控件设置点击事件
                if (picIv.getVisibility()==View.VISIBLE){
                    picIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XToast.normal("点击图片");
                        }
                    });
                }
                if (picLongIv.getVisibility()==View.VISIBLE){
                    picLongIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XToast.normal("点击图片");
                        }
                    });
                }
            }else{
                picIv.setVisibility(View.GONE);
                picLongIv.setVisibility(View.GONE);
                picRv.setVisibility(View.VISIBLE);
                int spancount;//每行显示个数
                // Four images use 2 columns at two thirds of the screen width, for example 720 px
                // on a 1080 px screen. Any other count of two or more uses 3 columns at full
                // width.
                if(data.getImgList().size()==4){//4张时每行显示2个
                    // Both decorations are removed before one is added. addItemDecoration appends,
                    // so rebinding a recycled grid would otherwise stack spacing.
                    picRv.removeItemDecoration(gridSpacingItemDecoration2);
                    picRv.removeItemDecoration(gridSpacingItemDecoration3);
                    picRv.addItemDecoration(gridSpacingItemDecoration2);
                    spancount=2;
                    picRv.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(getContext())*2/3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }else{
                    spancount=3;
                    picRv.removeItemDecoration(gridSpacingItemDecoration2);
                    picRv.removeItemDecoration(gridSpacingItemDecoration3);
                    picRv.addItemDecoration(gridSpacingItemDecoration3);
                    picRv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                picRv.measure(0,0);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spancount);// 参数--每行显示多少个
                picRv.setLayoutManager(gridLayoutManager);
                List<String> picStringList;
                // At most the first nine URLs are shown. For 12 images subList(0,9) keeps indices
                // 0 to 8.
                if(data.getImgList().size()>9){//只允许显示9张图片，多余的不显示
                    picStringList=data.getImgList().subList(0,9);
                }else{
                    picStringList=data.getImgList();
                }
                // A new grid adapter is created on every bind, so the grid always reflects this
                // post's list.
                final AnswersRecommendItemGridAdapter picAdapter = new AnswersRecommendItemGridAdapter(picRv,   picStringList);
                picRv.setAdapter(picAdapter);
                picAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        XToast.normal("点击了："+position);
                    }
                });
            }
        }else{
            picLl.setVisibility(View.GONE);
        }
    }


    /**
     * description : 转发动态 绑定数据处理
     */
    private void bindShareData(XViewHolder holder, AnswersRecommend.ListBean data, int position) {
        // Only the first distribute entry is used: its first content item supplies the card's
        // image and text. The card is hidden when the list or its first entry is empty.
        RelativeLayout rl_share=(RelativeLayout) holder.getView(R.id.rl_share) ;
        TextView tv_share=holder.getView(R.id.tv_share);
        ImageView iv_share  =holder.getView(R.id.iv_share);
        if(!Judge.isEmpty(data.getDistribute()) && !Judge.isEmpty(data.getDistribute().get(0))){
            AnswersRecommend.ListBean.DistributeBean distributeBean = data.getDistribute().get(0);
            rl_share.setVisibility(View.VISIBLE);
            XImage.getInstance().load(iv_share, distributeBean.getContent().get(0).getImage(), R.drawable.zhanwei_full);
            tv_share.setText(distributeBean.getContent().get(0).getText());
        }else{
            rl_share.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses a style tag for the title or content text, shows the cover image for HTML posts,
     * then builds the vote block: keyword tags, a status label, and one row per option with either
     * a progress bar or a vote button.
     */
    private void bindContentData(XViewHolder holder, final AnswersRecommend.ListBean data, final int position) {
        TextViewFixTouchConsume titleTvTouch= holder.getView(R.id.tvftc_answer_title);
        titleTvTouch.setCustomMaxLine(2);//标题最多两行
        TextViewFixTouchConsume contentTvTouch= holder.getView(R.id.tvftc_answer_content);
        boolean isVote=false;//是否为投票状态
        // A post counts as a vote only when the first vote entry has at least two options. A
        // single option leaves isVote false.
        if(!Judge.isEmpty(data.getVote()) && !Judge.isEmpty(data.getVote().get(0).getContent())) {
            List<Vote> voteList = data.getVote().get(0).getContent();
            if (!Judge.isEmpty(voteList)
                    && voteList.size() >= 2) {//至少两个选项才算投票
                isVote=true;
            }
        }
        // A vote takes precedence over attach_type. For example, attach_type 4 with two vote
        // options gives 101, not 102. Any attach_type other than -1, 4 or 6 keeps the default 100.
        int typeTag = 100;
        if(isVote){
            typeTag = 101;
        }else if (data.getAttach_type()==-1){
            typeTag = 105;
        }else if (data.getAttach_type()==4){
            typeTag = 102;
        }else if (data.getAttach_type()==6){
            typeTag = 103;
        }
        // With no title the styled tag goes on the content text. Otherwise the content is styled
        // plainly and the title carries the tag and the is_good flag.
        if(Judge.isEmpty(data.getTitle())){
            titleTvTouch.setVisibility(View.GONE);
            //处理微博风格
            SnsTxtStyleUtil.getStyle(contentTvTouch, data.getContent(),false,data.getIs_good()==1,typeTag);
        }else{
            titleTvTouch.setVisibility(View.VISIBLE);
            //处理微博风格
            SnsTxtStyleUtil.getStyle(contentTvTouch, data.getContent());
            SnsTxtStyleUtil.getStyle(titleTvTouch, data.getTitle(),false,data.getIs_good()==1,typeTag);
        }
        //标题的带图
        ImageView titleIv=holder.getView(R.id.iv_title);
        if(1==data.getIs_html() && !Judge.isEmpty(data.getCover())){//显示标题图片
            titleIv.setVisibility(View.VISIBLE);
            XImage.getInstance().load(titleIv,data.getCover(), R.drawable.zhanwei_full);
        }else{//不显示
            titleIv.setVisibility(View.GONE);
        }
        LinearLayout vote_layout = holder.getView(R.id.vote_layout);
        LinearLayout vote_child = holder.getView(R.id.vote_child);
        FlowLayout fl_key = holder.getView(R.id.fl_key);
        // Keyword views are cleared before the early return below, so a reused row never shows an
        // earlier post's tags.
        if(fl_key.getChildCount()!=0){
            fl_key.removeAllViews();//先移除所有View，再添加，否则会重复添加内容的view
        }
        // Without vote options the method returns here. The keyword tags, vote status and option
        // rows after this point are only built for vote posts.
        if(Judge.isEmpty(data.getVote()) || Judge.isEmpty(data.getVote().get(0)) || Judge.isEmpty(data.getVote().get(0).getContent())){
            vote_layout.setVisibility(View.GONE);
            return;
        }
        vote_layout.setVisibility(View.VISIBLE);

        AnswersRecommend.ListBean.VoteBean voteBean = data.getVote().get(0);
        // key_layout_fix is always added first in the FlowLayout, before any tag views.
        View viewKey = View.inflate(getContext(), R.layout.key_layout_fix, null);
        fl_key.addView(viewKey);
        String tags = data.getTags();
        // Brackets and double quotes are stripped, then the rest is split on commas. For example
        // ["a","b"] becomes a,b and gives two tag views.
        if (tags != null) {
            tags = tags.replace("[", "");
            tags = tags.replace("]", "");
            tags = tags.replaceAll("\"", "");
        }
        if (!Judge.isEmpty(tags)) {
            fl_key.setVisibility(View.VISIBLE);
            String[] Ptags = tags.split(",");
            for (int i = 0; i < Ptags.length; i++) {
                View inflate = View.inflate(getContext(), R.layout.key_layout, null);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                tv_name.setText(Ptags[i]);
                fl_key.addView(inflate);
            }
        } else {
            fl_key.setVisibility(View.GONE);
        }

        holder.setText(R.id.total_vote,"共"+voteBean.getTotal()+"人投票");//共X人投票的值
        TextView  voteCloseTv= holder.getView(R.id.vote_close);
        // A closed vote shows "已关闭" even when the user has already voted. Only an open vote can
        // show "已投票", and only when has_vote_id is neither empty nor "0".
        if(1==voteBean.getHas_closed()){//投票已关闭
            voteCloseTv.setVisibility(View.VISIBLE);
            voteCloseTv.setText("已关闭");
        }else if(!Judge.isEmpty(voteBean.getHas_vote_id()) && !"0".equals(voteBean.getHas_vote_id())){
            voteCloseTv.setVisibility(View.VISIBLE);
            voteCloseTv.setText("已投票");
        }else{
            voteCloseTv.setVisibility(View.GONE);
        }
        if (vote_child.getChildCount() != 0) {
            vote_child.removeAllViews();
        }
        for (int i = 0; i < voteBean.getContent().size(); i++) {
            //投票选项
            final View view = View.inflate(getContext(), R.layout.view_answerdetails_vote, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            View view_bottom = view.findViewById(R.id.view_bottom);
            // The separator is hidden only on the last option row.
            if(i==voteBean.getContent().size() -1){
                view_bottom.setVisibility(View.GONE);//最后一项隐藏底部分隔
            }else{
                view_bottom.setVisibility(View.VISIBLE);
            }
            // The loop index is copied into a final local so the click listener below can use it
            // to pick this option's vote_id.
            final int index = i;
            if("car".equals(voteBean.getContent().get(i).getType())){//车型选项
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XToast.normal("跳转问答详情页！");
                    }
                });
            }else  if("series".equals(voteBean.getContent().get(i).getType())){//车系选项
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            //选项内容
            content.setText(voteBean.getContent().get(i).getText());
            //进度设置
            VoteProgress voteProgress = (VoteProgress) view.findViewById(R.id.voteprogress);
            // The percentage is truncated to an int. For example, a count of 3 of 8 total gives
            // 37.5, stored as 37. A count of 0 short-circuits to 0.
            int val= voteBean.getContent().get(i).getCount()==0?0: (int)(Float.valueOf(voteBean.getContent().get(i).getCount())/Float.valueOf(voteBean.getTotal())*100);
            voteProgress.setData(val);
            //投票按钮
            final TextView voteBtn = (TextView) view.findViewById(R.id.btn);
            voteBtn.setSelected(true);
            // The row is treated as not voted, so it shows the button and hides the progress, when
            // has_vote_id is empty or "0", or when the post has no user.
            if(Judge.isEmpty(voteBean.getHas_vote_id())|| "0".equals(voteBean.getHas_vote_id()) || data.getUser()==null){//未投票
                voteProgress.setVisibility(View.GONE);
                voteBtn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                    voteProgress.setTextColor(R.color.color_2896fe);
                } else {
                    voteProgress.setTextColor(R.color.color_8fc9ff);
                }
            }else{
                voteProgress.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getVote().get(0).getHas_vote_id()) && !"0".equals(data.getVote().get(0).getHas_vote_id())) {
                    voteProgress.setTextColor(R.color.color_2896fe);
                } else {
                    voteProgress.setTextColor(R.color.color_8fc9ff);
                }
                voteBtn.setVisibility(View.GONE);
            }
            voteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no network the click stops after the toast. Otherwise it logs the
                    // event, then submits the question id, user uid, row position, this option's
                    // vote_id and its index.
                    if(!NetUtil.checkNet()){
                        XToast.normal("网络不好,请稍后再试");
                        return;
                    }
                    XEvent.onEvent(getContext(),"QA_QAPage_VoteButtonClicked");
                    //提交投票
                    postAnswersReplyAdd("","" + data.getQuestion_id(), "", "", "",  "" + data.getUser().getUid(), "", position,  data.getVote().get(0).getContent().get(index).getVote_id(),index);
                }
            });
            vote_child.addView(view);
        }


    }
    private void postAnswersReplyAdd(String path, String question_id, String content, String city_id, String uid, String reply_uid, String reply_answer_id, int position,String vote_id,int index) {
    }

    /**
     * Loads the avatar through a circle transform and picks the badge: the official icon wins over
     * the user-type switch. Then it writes the name, the formatted time and the optional category
     * label.
     */
    private void bindUserInfo(XViewHolder holder, AnswersRecommend.ListBean data, int position) {
        // With no user, null is passed as the avatar URL along with R.drawable.avatar_142.
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_userLogo), data.getUser()!=null?data.getUser().getAvatar():null, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        ImageView typeIv=holder.getView(R.id.iv_type);
        if(data.getUser()!=null && 1==data.getUser().getIs_official()){//是否显示官方图标，等于1显示
            //[官]小图标
            typeIv.setVisibility(View.VISIBLE);
            typeIv.setImageResource(R.drawable.img_guanfang_small_dl);
        }else{
            // A missing user maps to type 0. Type 0 and any value outside 1 to 3 hide the badge.
            switch (data.getUser()!=null?data.getUser().getType():0) {//用户类型--- 0 普通用户【隐藏】，1 认证用户【标兵】，2 专家用户【专家】，3 认证经纪人【经纪人】
                case 0:
                    typeIv.setVisibility(View.GONE);
                    break;
                case 1:
                    typeIv.setVisibility(View.VISIBLE);
                    typeIv.setImageResource(R.drawable.img_biaobing_dl);
                    break;
                case 2:
                    typeIv.setVisibility(View.VISIBLE);
                    typeIv.setImageResource(R.drawable.img_zhuanjia_dl);
                    break;
                case 3:
                    typeIv.setVisibility(View.VISIBLE);
                    typeIv.setImageResource(R.drawable.img_jingjiren_small_dl);
                    break;
                default:
                    typeIv.setVisibility(View.GONE);
                    break;
            }
        }
        holder.setText(R.id.tv_name, data.getUser()!=null?data.getUser().getName():"");
        holder.setText(R.id.tv_time, XDateUtils.getDataFormat(data.getCreated_at()));// 格式化发布时间
        LinearLayout llType=holder.getView(R.id.ll_type_layout);
        if(!Judge.isEmpty(data.getCategory_name())){
            llType.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_qa_type, data.getCategory_name());
            // The category area is registered for child clicks only when a category name is
            // present and the area is shown.
            holder.bindChildClick(llType);
        }else{
            llType.setVisibility(View.GONE);
        }
    }
}
