/*
 * Lists the brands of one master entry as selectable rows. onPre turns the master's brand list
 * into SerialEntity rows, each with the brand's name, the brand id as stick id, and the master's
 * logo. A tap attaches the master to the row. With type 1 the row is sent back to the host
 * activity as its result and the activity finishes; any other type opens CarsFragment to go on to
 * a car.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.BrandEntity;
import com.quavirio.carcenter.bean.MasterEntity;
import com.quavirio.carcenter.bean.SerialEntity;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.adapter.SerialAdapter;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 车系
 */
public class SerialFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener {
    public static final String KEY_MASTER = "KEY_MASTER";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_REQ = "KEY_REQ";
    public static final String KEY_UID = "KEY_UID";

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private SerialAdapter mAdapter;

    private List<SerialEntity> mSerialList;
    private MasterEntity mMaster;
    private int mType;
    private int reqCode, uid;

    /**
     * Puts every value in the arguments under the KEY_* constants, where onPre reads them back.
     */
    public static SerialFragment newInstance(MasterEntity masterEntity, int type, int uid, int reqCode) {
        SerialFragment fragment = new SerialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MASTER, masterEntity);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_REQ, reqCode);
        bundle.putInt(KEY_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_searial;
    }

    @Override
    protected void onPre() {
        // This empty list is replaced a few lines below by the one generateSerial returns.
        mSerialList = new ArrayList<>();
        mMaster = (MasterEntity) getArguments().getSerializable(KEY_MASTER);
        List<BrandEntity> brandEntities = mMaster.getBrandList();
        mSerialList = generateSerial(brandEntities);
        mType = getArguments().getInt(KEY_TYPE);
        reqCode = getArguments().getInt(KEY_REQ);
        // uid falls back to 0 when the argument is absent.
        uid = getArguments().getInt(KEY_UID, 0);
    }

    /**
     * Makes one row per brand, in order, so an empty brand list gives an empty list. It reads
     * mMaster, which must be set before this is called.
     */
    public List<SerialEntity> generateSerial(List<BrandEntity> brandEntities) {
        List<SerialEntity> serialEntities = new ArrayList<>();
        for (int i = 0; i < brandEntities.size(); i++) {
            SerialEntity serial = new SerialEntity();
            serial.setBrandName(brandEntities.get(i).getBrandName());
            serial.setStickId(brandEntities.get(i).getBrandId());
            serial.setBottomImgUrl(mMaster.getLogo());
            serialEntities.add(serial);
        }
        return serialEntities;
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"),
                1, XDensityUtils.dp2px(20), 0));
        // Pull-to-refresh is off because every row is built locally from the arguments.
        mRefreshView.setCanRefresh(false);
        mAdapter = new SerialAdapter(mRv, mSerialList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        SerialEntity serialEntity = mSerialList.get(position);
        serialEntity.setMaster(mMaster);
        if (mType == 1) {
            Intent intent = new Intent();
            intent.putExtra("data", serialEntity);
            // reqCode is passed as the result code, with the row under the "data" extra.
            getActivity().setResult(reqCode, intent);
            getActivity().finish();
        } else {
            CarsFragment.openForCar(this, uid, serialEntity, reqCode);
        }
    }
}
