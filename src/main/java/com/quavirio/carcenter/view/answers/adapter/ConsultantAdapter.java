/*
 * Binds dealer consultant cards with a dealer-kind tag, avatar, name, title, service count, years
 * of work and dealer name. The ask button routes through a login check: a logged-out user is sent
 * to fast login, a logged-in one to the question posting screen addressed to this consultant.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XCircleImageView;

public class ConsultantAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {
    private Context mContext;

    /**
     * The context must also be an ActivityHelper, since the logged-out click path casts it to one.
     */
    public ConsultantAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_activity_consultant;
    }

    @Override
    public void onBindHoder(ViewHolder holder, final AnswerBean.ListBean listBean, int position) {
        // Empty beans are skipped, leaving the recycled row's previous content.
        if (!Judge.isEmpty(listBean)) {
            XCircleImageView iv_user = (XCircleImageView) holder.obtainView(R.id.iv_user);
            TextView tv_answer_name = (TextView) holder.obtainView(R.id.tv_answer_name);
            TextView tv_title = (TextView) holder.obtainView(R.id.tv_title);
            TextView tv_follow_count = (TextView) holder.obtainView(R.id.tv_follow_count);
            TextView tv_seniority = (TextView) holder.obtainView(R.id.tv_seniority);
            TextView tv_word = (TextView) holder.obtainView(R.id.tv_word);
            TextView btn_ask = (TextView) holder.obtainView(R.id.btn_ask);
            TextView tv_property = (TextView) holder.obtainView(R.id.tv_property);
            // Dealer type 1 gets a red [4S] tag, 2 the [特许] tag in black, and any other value,
            // including 0, the [综合] tag in black; the colors are opaque ARGB values.
            if (listBean.getDealer_type()==1){
                tv_property.setText("[4S]");
                tv_property.setTextColor(0xffff0000);
            }else if (listBean.getDealer_type()==2){
                tv_property.setText("[特许]");
                tv_property.setTextColor(0xff000000);
            }else {
                tv_property.setText("[综合]");
                tv_property.setTextColor(0xff000000);
            }

            // A null or empty avatar becomes an empty string, so the circle loader runs on every
            // bind.
            if (!TextUtils.isEmpty(listBean.getAvatar())) {
                ImageUtils.loadNetCircleImage(iv_user.getContext(),listBean.getAvatar(),iv_user);
            }else {
                ImageUtils.loadNetCircleImage(iv_user.getContext(),"",iv_user);
            }
            tv_answer_name.setText(listBean.getName());
            tv_title.setText(listBean.getTitle());
            // Example: a service count of 120 is shown as 服务:120人.
            tv_follow_count.setText("服务:" + listBean.getService_count() + "人");
            tv_seniority.setText("从业:" + listBean.getWork_seniority() + "年");
            tv_word.setText(listBean.getDealer_name());
            btn_ask.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onClick(View v) {
                    // The login state is checked at click time, so logging in after the row was
                    // bound takes effect.
                    if (!LoginUtil.getInstance(mContext).checkLogin()) {
                        // The string names the screen that opened fast login.
                        FastLoginFragment.open((ActivityHelper) mContext, "问答-提问");
                    } else {
                        // Builds a User from this consultant's uid and name with type 3 and passes
                        // it, with the fixed values 0 and 19, to the posting screen.
                        PostAnswersActivity.lauch(mContext, 0, new User(listBean.getUid(), listBean.getName(),3), 19);
                    }
                }
            });
        }
    }
}
