/*
 * Lists consultants page by page, filtered by city and brand, and lets a logged-in user pick one
 * to ask a question. All loading goes through the presenter. reQuestionData clears the list and
 * restarts the cursor at "0", while load-more reuses the stored cursor and filters.
 * onConsultantSuccess and onConsultantFailed then set the list state. The city and brand pickers
 * report back through onActivityResult, which changes city_id or brand_id and asks the refresh
 * view to reload.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswerMoreConsultantPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.qa.adapter.AnswerMoreConsultantAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDividerUtils;

public class AnswerMoreConsultantFragment extends BaseFragment<AnswerMoreConsultantPresenter> implements AnswerMoreConsultantPresenter.Inter {


    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.more_dealer_rv)
    RecyclerView mRv;
    @BindView(R.id.action_bar)
    XActionBar mXab;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.ll_city)
    LinearLayout mLlCity;
    @BindView(R.id.ll_brand)
    LinearLayout mLlBrand;

    private AnswerMoreConsultantAdapter mAdapter;
    /**
     * Paging cursor sent with every request. It is null until reQuestionData sets "0", and after
     * that it takes each response's next_max.
     */
    private String max;
    /**
     * Page size passed unchanged to every getConsultant call.
     */
    private int limit = 20;
    private int city_id = 0;
    /**
     * brand_id stays 0 with the default car_name label until a brand is picked. Both return to
     * these values when the brand picker comes back without a Master.
     */
    private int brand_id = 0;
    private String car_name = "全部品牌";

    /**
     * Opens this fragment inside XFragmentContainerActivity with no arguments.
     */
    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper,AnswerMoreConsultantFragment.class.getName(),null,0);
    }

    @Override
    public AnswerMoreConsultantPresenter getPresenter() {
        return new AnswerMoreConsultantPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_dealer;
    }

    @Override
    public void initView(View view) {
        XEvent.onEvent(getContext(), "QA_AgentPage_Viewed");
        initActionBar();
        initRv();
        initRvClick();
    }

    private void initRvClick() {
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Login is checked on every tap. A logged-out user gets the fast login screen
                // instead of the question form.
                if (!LoginUtil.getInstance().checkLogin()){
                    FastLoginFragment.open(AnswerMoreConsultantFragment.this,"问答-提问");
                }else {
                    // The tapped consultant becomes the addressee of the question. Its uid and
                    // name are read by position from the adapter's current data list and copied
                    // into a User with type 3.
                    User mUser = new User(mAdapter.getDataLists().get(position).getUid(), mAdapter.getDataLists().get(position).getName(), 3);
                    PostAnswerFragment.open(AnswerMoreConsultantFragment.this, 0, mUser, PostAnswerFragment.LIST_CHEGUWEN);
                }
            }
        });
    }

    private void initRv() {
        mAdapter = new AnswerMoreConsultantAdapter(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0,0));
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reQuestionData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reQuestionData();
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more send the same request with the saved cursor, so a failed
                // page is asked for again with the same max.
                presenter.getConsultant(max,limit,city_id,brand_id);
            }

            @Override
            public void onLoadMore() {
                presenter.getConsultant(max,limit,city_id,brand_id);
            }
        });
    }

    private void reQuestionData() {
        // Clearing the list and resetting max to "0" makes the next success rebuild the list from
        // the first page instead of appending to old rows.
        mAdapter.clear();
        max = "0";
        presenter.getConsultant(max, limit,city_id,brand_id);
    }

    private void initActionBar() {
        mXab.setTitle("咨询车顾问");
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {
        // Seeds the city filter from getCity(), so requests are restricted to that city until the
        // user picks another.
        city_id = getCity().getCityId();
    }

    @Override
    public void onConsultantSuccess(AnswerBean answerBean) {
        // Load-more responses also arrive here, so the refresh animation is stopped only if one is
        // running.
        if (mRefreshView.isRefreshing)
            mRefreshView.stopRefresh(true);
        mAdapter.addAll(answerBean.getList());
        max = answerBean.getNext_max();
        // has_more of 0 ends paging: load-more is turned off and the footer shows completion.
        // Otherwise load-more stays enabled for the next page.
        if (answerBean.getHas_more() == 0){
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        }else {
            mAdapter.isLoadMore(true);
        }
        // Emptiness is judged on the whole list, not on this page. A later page with no rows
        // therefore still shows the existing content.
        if (mAdapter.getDataCount() == 0){
            mAdapter.showEmpty();
        }else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onConsultantFailed(String error) {
        if (mRefreshView.isRefreshing)
            mRefreshView.stopRefresh(true);
        // The error view replaces the list. Retrying from it calls reQuestionData, which starts
        // over from the first page.
        mAdapter.showError();
    }

    @OnClick({R.id.ll_brand, R.id.ll_city})
    public void onClick(View view) {
        // Both pickers report their choice back through onActivityResult under the request codes
        // handled there.
        switch (view.getId()) {
            case R.id.ll_city:
                XEvent.onEvent(getContext(), "QA_AgentPage_CityFilter_Clicked");
                SelectCityActivity.openforResult(AnswerMoreConsultantFragment.this);
                break;
            case R.id.ll_brand:
                XEvent.onEvent(getContext(), "QA_AgentPage_BrandFilter_Clicked");
                SelectAllCarAcitivity.openForMaster(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // City result: a CityEntity under "city_name" becomes the new filter and label.
            // Whenever data is present, a reload is requested with load-more off until the first
            // page arrives. Without data, only the label is restored from getCity().
            case 9999:
                if(!Judge.isEmpty(data)) {
                    CityEntity cityEntity =  (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityEntity)){
                        city_id = cityEntity.getCityId();
                        updateCity(cityEntity);
                        mTvCity.setText(cityEntity.getCityName());
                    }
                    mRefreshView.setAutoRefresh(true);
                    mAdapter.isLoadMore(false);
                }else {
                    mTvCity.setText(getCity().getCityName());
                }
                break;
            case 1357:
                // The brand result counts only when its type extra is "Master". A missing Master
                // resets the filter to all brands. The label is set from car_name even when no
                // result came back, which keeps showing the previous choice.
                if(!Judge.isEmpty(data) && data.getStringExtra("type").equals("Master")) {
                    Master master = (Master) data.getSerializableExtra("data");
                    if (!Judge.isEmpty(master)){
                        brand_id = master.getId();
                        car_name = master.getName();
                    }else {
                        brand_id = 0;
                        car_name = "全部品牌";
                    }
                    mRefreshView.setAutoRefresh(true);
                }
                mTvBrand.setText(car_name);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("107","","");
    }
}
