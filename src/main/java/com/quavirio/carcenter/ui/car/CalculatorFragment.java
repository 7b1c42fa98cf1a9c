/*
 * Shows a car cost calculator with two tabs, full payment and loan, both built from the CarType
 * held in the arguments. The two static open methods go through LitePal's CarTypeCalculator table:
 * one clears it and saves the given car before opening, and the other reads a stored car back.
 * This way the last car used is remembered between visits. The fragment runs inside
 * XFragmentContainerActivity, stays registered with EventBus from create to destroy, and reports
 * view, resume and pause events with the car id and the source string.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.CarTypeCalculator;
import com.quavirio.carcenter.event.CalculatorResetDownEvent;
import com.quavirio.carcenter.event.CalculatorResetEvent;
import com.quavirio.carcenter.event.CalculatorResetUpEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.base.XNavAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.XActionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class CalculatorFragment extends BaseFragment {

    private CalculatorVpAdapter mVpAdapter;
    private CarType mCarType;

    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp_calculator)
    ViewPager mVp;
    @BindView(R.id.xab_calculator)
    XActionBar mXab;
    private String eventSource;

    /**
     * Deletes every stored CarTypeCalculator row asynchronously and saves the given car only in
     * the delete callback, so the table ends with just this car; the screen opens after the save,
     * and carType must be non-null because its getters are called.
     */
    public static void open(final ActivityHelper helper, final CarType carType, String str) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("carType", carType);
        bundle.putString("str", str);
        LitePal.deleteAllAsync(CarTypeCalculator.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                CarTypeCalculator calculator = new CarTypeCalculator();
                // The car id is reused as the row id, which the other open reads back into carid.
                calculator.setId(carType.getCarid());
                calculator.setCaryear(carType.getCarYear());
                calculator.setName(carType.getName());
                calculator.setSerialname(carType.getSerialName());
                calculator.setReferprice(carType.getReferPrice());
                calculator.setEngineExhaustForFloat(carType.getEngineExhaustForFloat());
                calculator.save();
                XFragmentContainerActivity.open(helper, CalculatorFragment.class.getName(),bundle,0);
            }
        });

    }

    /**
     * Opens with the remembered car if a row exists; otherwise the bundle holds only the source
     * string, so mCarType ends up null.
     */
    public static void open(final ActivityHelper helper, String str) {
        final Bundle bundle = new Bundle();
        bundle.putString("str", str);
        LitePal.findAllAsync(CarTypeCalculator.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {

                if (!Judge.isEmpty(list)) {
                    // Only the first row is read; the other open keeps the table to a single row.
                    CarTypeCalculator calculator = ((List<CarTypeCalculator>) list).get(0);
                    CarType carType = new CarType();
                    carType.setCarid(calculator.getId());
                    carType.setCarYear(calculator.getCaryear());
                    carType.setName(calculator.getName());
                    carType.setSerialName(calculator.getSerialname());
                    carType.setReferPrice(calculator.getReferprice());
                    carType.setEngineExhaustForFloat(calculator.getEngineExhaustForFloat());
                    bundle.putSerializable("carType", carType);
                }
                // Runs whether or not a row was found.
                XFragmentContainerActivity.open(helper, CalculatorFragment.class.getName(),bundle,0);
            }
        });

    }

    private static final String TAG = CalculatorFragment.class.getSimpleName().toString();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calculator;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalculatorResetEvent.post();
                SPUtils.save("carid",0);
            }
        });
        mVpAdapter = new CalculatorVpAdapter(getChildFragmentManager());
        // With only two tabs, a limit of 2 keeps both pages alive, so switching tabs does not
        // rebuild them.
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(mVpAdapter);
        mStl.setViewPager(mVp);
    }

    @Override
    protected void onPre() {
        // Reads the source string; onCreate reads the same argument again for the view event.
        eventSource = getArguments().getString("str");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the @Subscribe methods receive events only while
        // the fragment is registered.
        EventBus.getDefault().register(this);
        // Null when opened through the no-car open with nothing stored; onPause guards against
        // this with Judge.isEmpty.
        mCarType = (CarType) getArguments().getSerializable("carType");
        XEvent.onEvent(getContext(),"CarCalculator_Viewed", HashMapUtil.getHashMapStr("From", getArguments().getString("str")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerReset(CalculatorResetUpEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerDisable(CalculatorResetDownEvent event) {

    }

    class CalculatorVpAdapter extends XNavAdapter {

        /**
         * getString needs an attached fragment, so the adapter must be made after attach; the
         * number of titles also sets the page count.
         */
        String[] titles = {getString(R.string.calculator_full), getString(R.string.calculator_loan)};
        private SparseArray<BaseFragment> mFragmentArray = new SparseArray<>();

        public CalculatorVpAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 occur, since getCount is 2; both tabs get the same mCarType,
            // which may be null.
            BaseFragment fragment = null ;
            switch (position){
                case 0:
                    fragment = CalculatorFullFragment.getInstance(mCarType);
                   break;
                case 1:
                    fragment = CalculatorLoanFragment.getInstance(mCarType);
                    break;
            }
            // Each created fragment is kept by position, replacing any earlier one at that
            // position.
            mFragmentArray.put(position,fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and rebuild the pages instead of
            // keeping them.
            return PagerAdapter.POSITION_NONE;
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
        // Pause reports the car id, or 0 when there is no car, along with the action bar title.
        XEvent.getInstance().onPause("7","cid#tab", (!Judge.isEmpty(mCarType)?mCarType.getCarid():0)+"",mXab.getTitle().getText().toString());
    }
}
