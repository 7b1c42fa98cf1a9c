/*
 * Shows one car model's detail page: a header with image, name, prices, tax and subsidy cards,
 * above a three-tab pager of quote, price-drop and dealer-map pages. `open` packs the model and an
 * origin string into the fragment arguments, `onPre` reads the model back, and `initView` builds
 * the action bar and tabs and asks the presenter for tax and header data for the current city. The
 * presenter answers through `onTaxSuccess`, `onTaxFail` and `onHeadSuccess`. Picking a new city
 * posts a `CarTypeMapEvent`, and this fragment's own subscriber then repeats both requests. Child
 * pages send a `CarMainHideEvent` to show or hide `mLlHide`.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarMainHead;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.event.CarMainHideEvent;
import com.quavirio.carcenter.event.CarTypeMapEvent;
import com.quavirio.carcenter.presenter.CarMainPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.dealer.MapFragment;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarMainFragment extends BaseFragment<CarMainPresenter> implements CarMainPresenter.Inter {


    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.stl)
    public SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    public XViewPager mVp;
    @BindView(R.id.iv)
    public ImageView mIv;
    @BindView(R.id.tv_name)
    public TextView mTvCarName;
    @BindView(R.id.tv_sale_area)
    public TextView mTvSaleArea;
    @BindView(R.id.tv_price)
    public TextView mTvPrice;
    @BindView(R.id.tv_price2)
    public TextView mTvPrice2;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.tv_param)
    public TextView mTvParam;
    @BindView(R.id.tv_tax)
    public TextView mTvTax;
    @BindView(R.id.tv_sub)
    public TextView mTvSub;
    @BindView(R.id.tv_tab_tax)
    public TextView mTvTabTax;
    @BindView(R.id.ll_tax)
    public LinearLayout mLlTax;
    @BindView(R.id.ll_sub)
    public LinearLayout mLlSub;
    @BindView(R.id.ll_hide)
    public LinearLayout mLlHide;
    /**
     * Tab labels; `getCount` returns this size, so the pager has exactly as many pages as
     * `initView` adds here.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Model passed in the arguments; its car id is used in every presenter request, and it is
     * handed to each tab page.
     */
    private CarType carType;

    /**
     * `str` is kept in the arguments and logged as the "From" value each time the fragment
     * resumes.
     */
    public static void open(ActivityHelper activityHelper, CarType carType, String str) {
        Bundle args = new Bundle();
        args.putSerializable("carType", carType);
        args.putString("str", str);

        XFragmentContainerActivity.open(activityHelper, CarMainFragment.class.getName(), args, 1);

    }

    @Override
    public CarMainPresenter getPresenter() {
        // Each call makes a new presenter bound to this fragment as its view.
        return new CarMainPresenter(this);
    }

    @Override
    public void initView(View view) {
        // The title prefers the series name and falls back to the model name when the series name
        // is empty.
        String name = "";

        if (!Judge.isEmpty(carType.getSerialName())) {
            name = carType.getSerialName();
        } else {
            name = carType.getName();
        }


        mXab.setTitle(name);
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button shows the current city name and opens the city picker; its result comes
        // back through `onActivityResult`.
        mXab.setRightOne(getCity().getCityName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityActivity.openforResult(CarMainFragment.this);
            }
        });

        // Clearing first keeps a repeated `initView` from adding the three labels a second time.
        titles.clear();
        titles.add("报价");
        titles.add("降价");
        titles.add("商家地图");
        // A limit of 3 covers all three pages, so switching tabs keeps each page alive instead of
        // rebuilding it.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(new TabAdapter(getChildFragmentManager()));

        mStl.setViewPager(mVp);

        // Positions follow the order of `titles`; each selected tab logs the same event with its
        // label as the segment. Reselecting a tab does nothing.
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(position == 0) {
                    XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "报价"));
                } else if(position == 1) {
                    XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "降价"));
                } else if(position == 2) {
                    XEvent.onEvent(getContext(), "ModelPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "商家地图"));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //请求数据
        presenter.getTax(getCity().getCityId(), carType.getCarid());
        // Both requests use the current city id and this model's car id; their results arrive in
        // the callbacks below.
        presenter.getHead(getCity().getCityId(), carType.getCarid());

        // This listener holds only until `onHeadSuccess` arrives, which sets a replacement that
        // sends no analytics event.
        mTvParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "ModelPage_Parameter_Clicked");

                // The title is built as "series year款#name", for example "S 2020款#N".
                CarParameterFragment.open(CarMainFragment.this, carType.getCarid(), carType.getSerialName() + " " + carType.getCarYear() + "款#" + carType.getName());
            }
        });
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        // `initView` dereferences `carType` at once, so it depends on this having run first.
        carType = (CarType) getArguments().getSerializable("carType");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car;
    }

    @Override
    public void onTaxSuccess(TaxAndSub tas) {
        //更新税
        if (!Judge.isEmpty(tas.getFreeTax()) && !tas.getFreeTax().equals("无")) {
            // The tax card appears only for a non-empty value other than "无"; "免征" sets the tab
            // label to "免税".
            if (tas.getFreeTax().equals("免征")) {
                mTvTabTax.setText("免税");
            } else if (tas.getFreeTax().contains("")) {
                mTvTabTax.setText("减税");
            }
            mTvTax.setText("购置税" + tas.getFreeTax());
            mLlTax.setVisibility(View.VISIBLE);
        } else {
            // With no tax offer the text is still set, but the whole card is hidden.
            mTvTax.setText("暂无优惠");
            mLlTax.setVisibility(View.GONE);
        }
        //更新补贴
        if (Judge.isEmpty(tas.getNationSubsidyNum()) && tas.getLocalSubsidyNum() == 0) {
            mTvSub.setText("暂无补贴");
            mLlSub.setVisibility(View.GONE);
        } else {
            // Reached when either subsidy is present. The national amount is printed as received,
            // and the local number is divided by 10000 to express it in 万: 25000 becomes 2.5,
            // appended as "  地方补贴2.5万".
            String str = "国家补贴" + tas.getNationSubsidyNum() + "万";
            if (tas.getLocalSubsidyNum() != 0) {
                double num = (tas.getLocalSubsidyNum() / 10000.0);
                str = str + "  地方补贴" + num + "万";
            }
            mTvSub.setText(str);
            mLlSub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeadSuccess(final CarMainHead head) {
        XImage.getInstance().load(mIv, head.getImgUrl());
        String str = "";
        if (!Judge.isEmpty(head.getSerialName())) {
            str = str + head.getSerialName() + " ";
        }
        if (!Judge.isEmpty(head.getCarYear())) {
            str = str + head.getCarYear() + "款 ";
        }
        if (!Judge.isEmpty(head.getCarName())) {
            str = str + head.getCarName();
        }
        mTvCarName.setText(str);
        mTvPrice.setText(head.getMinPriceShow());
        mTvPrice2.setText(FormatUtils.formatDouble(head.getReferPrice()) + "万");
        // Replaces the listener from `initView`, so later clicks use the id and names from this
        // header.
        mTvParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarParameterFragment.open(CarMainFragment.this, head.getCarId(), head.getSerialName() + " " + head.getCarYear() + "款#" + head.getCarName());
            }
        });

        // The lowest-price city hint shows only when the server names a city different from the
        // one now selected.
        if (Judge.isEmpty(head.getCityName())) {
            mTvCity.setVisibility(View.GONE);
        } else {
            if (head.getCityName().equals(getCity().getCityName())) {
                mTvCity.setVisibility(View.GONE);
            } else {
                mTvCity.setText("全国经销商最低报价位于" + head.getCityName());
                mTvCity.setVisibility(View.VISIBLE);
            }
        }

        // Records this model in browsing history with the price as "…万起"; the brand name comes
        // from the `carType` argument.
        HistoryUtil.saveType(head.getImgUrl(), head.getCarName(), FormatUtils.formatDouble(head.getReferPrice()) + "万起", head.getCarId(), "" + head.getCarYear(), head.getSerialName(), carType.getBrandName());

    }

    @Override
    public void onTaxFail(String msg) {
        // No view is changed here, so the tax and subsidy cards keep whatever they showed before.
        XToast.error(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a view on every resume, not only the first, with the origin string from `open`.
        XEvent.onEvent(getContext(), "ModelPage_Viewed", HashMapUtil.getHashMapStr("From", getArguments().getString("str")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the chosen city under "city_name"; a null intent leaves everything
        // unchanged.
        if (resultCode == SelectCityActivity.CITY_REQUEST_CODE) {
            if (!Judge.isEmpty(data)) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                mXab.setRightOne(cityEntity.getCityName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectCityActivity.openforResult(CarMainFragment.this);
                    }
                });
                // The stored city is updated before the event is posted, so the subscriber's
                // requests use the new city id.
                updateCity(cityEntity);
                CarTypeMapEvent.post();

                //更新后如果获取到的数据与当前城市相同则不再显示
                if (mTvCity.getText().toString().equals("全国经销商最低报价位于" + cityEntity.getCityName())) {
                    // Hides the hint at once if it already names the new city, before the fresh
                    // header arrives.
                    mTvCity.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs on the main thread after a city change and repeats both requests with the now current
     * city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarTypeMapEvent event) {
        //请求数据
        presenter.getTax(getCity().getCityId(), carType.getCarid());
        presenter.getHead(getCity().getCityId(), carType.getCarid());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarMainHideEvent event) {

        // Only the page in the selected tab may toggle the bar, so pages in other tabs cannot hide
        // it. Visibility is changed only when it actually differs.
        if (event.getPosition() == mStl.getCurrentTab()) {
            if (event.isHide()) {
                if (mLlHide.getVisibility() == View.VISIBLE) {
                    mLlHide.setVisibility(View.GONE);
                }
            } else {
                if (mLlHide.getVisibility() == View.GONE) {
                    mLlHide.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Page 0 is the dealer-price list, page 1 the price-drop list, and any other position the
     * dealer map. All three receive the same `carType`.
     */
    private class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? CarDealerPriceFragment.newInstance(carType) : position == 1 ? CarDepreciateFragment.newInstance(carType) : MapFragment.getInstance(carType);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning `POSITION_NONE` makes the pager treat every page as changed on
            // `notifyDataSetChanged` and rebuild it.
            return POSITION_NONE;
        }
    }
}
