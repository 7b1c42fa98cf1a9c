/*
 * Shows the valuation result for one used car, using only the UsedCarValueInfo that open() put in
 * the fragment arguments. onPre reads that info and creates mResults. initView then builds the
 * two-column grid around mResults and calls fetchData, which fills the list, the picture and the
 * header texts. The same list object is given to CarEstimateAdapter when it is built and again
 * through setDataLists after filling, so onPre has to set both fields before initView runs.
 */
package com.quavirio.carcenter.ui.usedcar;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.EstimateResult;
import com.quavirio.carcenter.bean.car.UsedCarValueInfo;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.usedcar.adapter.CarEstimateAdapter;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class CarEstimateResultFragment extends BaseFragment {
    private XActionBar mXab;

    /**
     * Puts the valuation into a Bundle under KEY_USEDCARVALUEINFO and asks the container activity
     * to host this fragment by class name; onPre reads the same key back.
     */
    public static void open(ActivityHelper activityHelper, UsedCarValueInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_USEDCARVALUEINFO, info);
        XFragmentContainerActivity.open(activityHelper, CarEstimateResultFragment.class.getName(), bundle, 0x1);
    }

    private ImageView mIvCar;
    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvPrice;
    private RecyclerView mXhrv;
    private CarEstimateAdapter mAdapter;
    /**
     * Created empty in onPre and filled by dataChange2List; the adapter is handed this list.
     */
    private List<EstimateResult> mResults;
    private UsedCarValueInfo mValueInfo;
    private static final String KEY_USEDCARVALUEINFO = "KEY_USEDCARVALUEINFO";

    @Override
    public void onPre() {
        mResults = new ArrayList<>();
        // If the info is missing or counts as empty for Judge, fetchData skips everything and the
        // views keep their layout defaults.
        mValueInfo = (UsedCarValueInfo) getArguments().getSerializable(KEY_USEDCARVALUEINFO);
    }

    /**
     * Turns the six price fields into grid cells in a fixed order: for each condition grade
     * (excellent, fairly good, average) the purchase price comes first and the retail price
     * second, so every label appears twice. Each call appends, so a second call would add the same
     * six cells again.
     */
    private void dataChange2List() {
        mResults.add(new EstimateResult(mValueInfo.getGoodpurchaseprice(), "车况优秀"));
        mResults.add(new EstimateResult(mValueInfo.getGoodretialprice(), "车况优秀"));
        mResults.add(new EstimateResult(mValueInfo.getNormalpurchaseprice(), "车况较好"));
        mResults.add(new EstimateResult(mValueInfo.getNormalretialprice(), "车况较好"));
        mResults.add(new EstimateResult(mValueInfo.getBadpurchaseprice(), "车况一般"));
        mResults.add(new EstimateResult(mValueInfo.getBadretialprice(), "车况一般"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_estimate_result;
    }

    @Override
    public void initView(View view) {
        mXab = view.findViewById(R.id.xab);
        mIvCar = view.findViewById(R.id.iv_car);
        mTvName = view.findViewById(R.id.tv_name);
        mTvDesc = view.findViewById(R.id.tv_desc);
        mTvPrice = view.findViewById(R.id.tv_price);

        mXhrv = view.findViewById(R.id.xrv);
        // Two vertical spans; cells are placed in list order across them.
        mXhrv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new CarEstimateAdapter(mXhrv, mResults);
        mXhrv.setAdapter(mAdapter);
        initActionBar();
        // Runs after the adapter is attached, so setDataLists inside fetchData refreshes a grid
        // that is already bound.
        fetchData();
    }

    private void initActionBar() {
        mXab.setTitle("车辆估值");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void fetchData() {
        // Every view below is filled only when a valuation was passed in.
        if (!Judge.isEmpty(mValueInfo)) {
            dataChange2List();
            mAdapter.setDataLists(mResults);

            XImage.getInstance().load(mIvCar, mValueInfo.getBottompicurl());

            mTvName.setText(mValueInfo.getNewcarname());
            // Joins registration date, mileage and city, putting " | " only between parts that are
            // present; with no date but with mileage and city the text starts with the mileage
            // part, with no leading separator.
            String desc = "";
            if (!Judge.isEmpty(mValueInfo.getRegisterdate())) {
                desc += mValueInfo.getRegisterdate() + "上牌";
            }
            if (!Judge.isEmpty((mValueInfo.getMiles()))) {
                // Mileage is shown in units of ten thousand kilometres, after
                // FormatUtils.formatDouble.
                desc += (desc.isEmpty() ? "" : " | ") + FormatUtils.formatDouble(mValueInfo.getMiles()) + "万公里";
            }
            if (!Judge.isEmpty((mValueInfo.getCityname()))) {
                desc += (desc.isEmpty() ? "" : " | ") + mValueInfo.getCityname();
            }
            mTvDesc.setText(desc);
            if (!Judge.isEmpty(mValueInfo.getNewcarprice())) {
                // Only the exact string "0.0" counts as no price and shows the "not available"
                // text; any other non-empty value is formatted and gets the ten-thousand suffix.
                if ("0.0".equals(mValueInfo.getNewcarprice())) {
                    mTvPrice.setText("暂无");
                } else {
                    mTvPrice.setText(FormatUtils.formatDouble(mValueInfo.getNewcarprice()) + "万");
                }
            } else {
                mTvPrice.setText("暂无");
            }

        }
    }

}
