package com.quavirio.carcenter.view.tabfive;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CollectionType;
import com.quavirio.carcenter.bean.HistoryType;
import com.quavirio.carcenter.presenter.CollectAddPresenter;
import com.quavirio.carcenter.presenter.CollectionTypePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.activity.DealerActivity;
import com.quavirio.carcenter.view.tabfive.adapter.CarTypeListAdapter;
import com.quavirio.carcenter.view.tabfive.utils.HistoryUtil;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.event.ClearEvent;
import com.quavirio.carcenter.event.CollectionEditEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarTypeListFragment extends XBaseFragment<CollectionTypePresenter> implements OnRvItemClickListener,
        CollectionTypePresenter.CollectionTypeP,CollectAddPresenter.onCollectInter{

   
    private int mFromType;
    private static final String FROM_TYPE = "type";
    private XRecyclerView mRv;
    private CarTypeListAdapter mAdapter;
    private LoadMoreView mlmv;
    private Handler mHandelr = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {//更新列表
                mRv.setRefreshing(false);
                if (pageIndex == 1) {
                    if(!Judge.isEmpty(mData)){
                        CalculatorResetUpEvent.post();
                        mRv.hideEmptyView();
                        mAdapter.setmData(mData);
                        pageIndex++;
                        if (mData.size()<10) {
                            mlmv.gone();
                            mRv.disableLoadmore();
                        }else {
                            mlmv.loadMore();
                        }
                    }else{
                        mRv.showEmptyView();
                    }
                }else {
                    mAdapter.addItems(mData);
                    pageIndex++;
                    if (mData.size()<10) {
                        mlmv.noMore();
                    }else {
                        mlmv.loadMore();
                    }
                }

            } else if (msg.what == 1) {
                mRv.setRefreshing(false);
                ToastUtil.ShowToast(errorMsg);
            }else if(msg.what == 2){
                int position = mPendingDeletes.isEmpty() ? -1 : indexOfItem(mPendingDeletes.remove(0));
                if (position >= 0) {
                    mAdapter.removeItem(position);
                }
               if (mAdapter.getCount() == 0) {
                   CalculatorResetDownEvent.post();
                    mRv.showEmptyView();
                } else {
                   CalculatorResetUpEvent.post();
                   mRv.hideEmptyView();
               }
                ToastUtil.ShowToast("取消收藏成功");
            }else if(msg.what == 3){
                if (!mPendingDeletes.isEmpty()) {
                    mPendingDeletes.remove(0);
                }
                ToastUtil.ShowToast("取消收藏失败");
            }
        }
    };
    private List<HistoryType> mData = new ArrayList<>();
    private String errorMsg;
    private int pageIndex;
    private AlertDialog mAd;
    private CollectAddPresenter addPresenter;
    private final List<HistoryType> mPendingDeletes = new ArrayList<>();

    public static CarTypeListFragment getInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(FROM_TYPE, type);
        CarTypeListFragment fragment = new CarTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CollectionTypePresenter getPresenter() {
        return new CollectionTypePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFromType = getArguments().getInt(FROM_TYPE);

        }
    }
    private boolean isFirst = true;
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        if(isVisibleToUser) {
            if (isFirst) {
                if (mFromType == 0) {
                    pageIndex = 1;
                    presenter.getCollectionType(LoginUtil.getInstance(getContext()).getToken(), pageIndex);
                } else {
                    List<HistoryType> list = HistoryUtil.getTypeList();
                    mAdapter.setmData(list);
                    if(Judge.isEmpty(list)){
                        mRv.showEmptyView();
                    }
                }
                isFirst = false;
            }
        }
        if(mAdapter.getCount() == 0){
            CalculatorResetDownEvent.post();
        }else {
            CalculatorResetUpEvent.post();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_type_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        mlmv = new LoadMoreView();
        if (mFromType == 0) {
            mRv.setLoadMoreView(mlmv.getLoadMoreView());
            ((TextView)mRv.getEmptyView().findViewById(R.id.text)).setText("暂无收藏相关车款");
        }else {
            ((TextView)mRv.getEmptyView().findViewById(R.id.text)).setText("您现在还没有浏览任何车款\n" +
                    "请前往车款页浏览吧！");
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                if(mFromType == 0) {
                    mRv.setRefreshing(true);
                    mRv.reenableLoadmore();
                    pageIndex = 1;
                    presenter.getCollectionType(LoginUtil.getInstance(getContext()).getToken(), pageIndex);
                }else {
                    mRv.setRefreshing(false);
                }
            }
        });
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                if(mFromType == 0) {
                    presenter.getCollectionType(LoginUtil.getInstance(getContext()).getToken(), pageIndex);
                }
            }
        });
        mAdapter = new CarTypeListAdapter();
        mAdapter.setmListener(this);
        if(mFromType == 0) {
            mAdapter.setCollection(true);
        }else {
            mAdapter.setCollection(false);
        }
        mRv.setAdapter(mAdapter);
        addPresenter = new CollectAddPresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onItemClick(int position) {
        if (position < mAdapter.getItemCount() && !isEdit) {
            CarType carType = new CarType();
            carType.setName(mAdapter.getItem(position).getName());
            carType.setCarid(mAdapter.getItem(position).getType_id());
            carType.setBrandname(mAdapter.getItem(position).getBrandName());
            carType.setSerialname(mAdapter.getItem(position).getSerialName());
            carType.setCaryear(Integer.parseInt(mAdapter.getItem(position).getCarYear()));
            if (mAdapter.getItem(position).getPrice().equals("暂无报价")) {
                carType.setReferprice(0);
            } else {
                double price = Double.parseDouble(mAdapter.getItem(position).getPrice().replace("万起", ""));
                carType.setReferprice(price);
            }
            XEvent.onEvent(getContext(), "Mine_ScanHistoryItem_Clicked", HashMapUtil.getHashMap("Type","车款"));
            DealerActivity.lauch(getContext(), carType, "收藏夹");
        }
    }

    @Override
    public void onItemLongClick(final int position) {
        if (position < mAdapter.getItemCount()) {
            if (mFromType == 0) {
                mAd = new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.my_cancel_collection))
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                addPresenter.deleteCollect(1,LoginUtil.getInstance(getContext()).getToken(),mAdapter.getItem(position).getType_id());
                                mPendingDeletes.add(mAdapter.getItem(position));
                            }
                        }).setNegativeButton("否", null)
                        .show();
            }else {
                android.support.v7.app.AlertDialog ad = new android.support.v7.app.AlertDialog.Builder(getContext()).setMessage("您确定要删除此车款的浏览记录嘛?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mAdapter.getItem(position).delete();
                               List<HistoryType> list = HistoryUtil.getTypeList();
                                mAdapter.setmData(list);
                                if(Judge.isEmpty(list)){
                                    mRv.showEmptyView();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                ad.show();
                }
        }
    }

    @Override
    public void onDeleteClick(int position) {
        addPresenter.deleteCollect(1,LoginUtil.getInstance(getContext()).getToken(),mAdapter.getItem(position).getType_id());
        mPendingDeletes.add(mAdapter.getItem(position));
    }

    private int indexOfItem(HistoryType item) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mAd != null ){
            mAd.dismiss();
            mAd = null;
        }
        HttpEngine.cancelAll(4014,4017,4018,4020
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    private boolean isEdit = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CollectionEditEvent event){
        if(event.getType() == 1){
            mAdapter.setEdit(event.isEdit());
            mAdapter.setCollection(event.isEdit()? false : true);
            isEdit = event.isEdit();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(ClearEvent event){
        if(event.getPosition() == 1){
            final android.support.v7.app.AlertDialog ad = new android.support.v7.app.AlertDialog.Builder(getContext()).setMessage("您确定要清除车款的浏览记录嘛?")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAdapter.removeAll();
                            HistoryUtil.clearType();
                            mRv.showEmptyView();
                            CalculatorResetDownEvent.post();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            ad.show();
        }
    }
    @Override
    public void onTypeSuccess(CollectionType collectionType) {
        List<CollectionType.DataBean> types = collectionType.getData();
        if(!Judge.isEmpty(types)) {
            List<HistoryType> list = new ArrayList<>();
            for (CollectionType.DataBean type : types) {
                HistoryType historyType = new HistoryType(type.getCarcover(), type.getCarname(), FormatUtils.formatDouble(type.getDealerminprice()) + "万起", type.getCar_id(), type.getCaryear(),type.getSerialname(),type.getBrandname());
                list.add(historyType);
            }
            mData.clear();
            mData.addAll(list);
            mHandelr.sendEmptyMessage(1000);

        }else {
            mData.clear();
            mHandelr.sendEmptyMessage(1000);
        }
    }

    @Override
    public void onTypeFail(String message) {
        errorMsg = message;
        mHandelr.sendEmptyMessage(1);
    }

    @Override
    public void onCollectSuccess() {
       mHandelr.sendEmptyMessage(2);
    }

    @Override
    public void onCollectFailure() {
        mHandelr.sendEmptyMessage(3);
    }
    @Override
    public void onHadCollected(boolean isCollocted) {

    }
    @Override
    public void onResume() {
        super.onResume();
       if(mFromType == 0){
           XEvent.onEvent(getContext(), "Favorites_Segment_Viewed", HashMapUtil.getHashMap("Segment#Num_Model","车款收藏",""+mAdapter.getItemCount()));
       }else {
           XEvent.onEvent(getContext(), "Mine_ScanHistory_Segment_Viewed", HashMapUtil.getHashMap("Segment#Num_Model","车款",""+mAdapter.getItemCount()));
       }
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("38","tp","2");
        XEvent.getInstance().onPause("45","tp","2");
    }
}
