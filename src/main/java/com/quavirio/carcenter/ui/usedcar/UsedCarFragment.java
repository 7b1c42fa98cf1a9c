/*
 * Lists used cars for the current city with a four-tab drop-down (brand, price, filters, sort),
 * pull-to-refresh and paged loading. All query state lives in mFpe. Each filter change writes into
 * it, resets pageIndex to 1 and calls load(), which requests a list page and the total count from
 * the presenter. The presenter answers through onUsedCarListSuccess, onUsedCarListFailure and
 * onUsedCarCountSuccess. Page 1 replaces mUsedCarList and later pages append to it. The brand tab
 * does not drop down; it opens a car picker whose result, like the city picker's, arrives in
 * onActivityResult and updates mFpe.
 */
package com.quavirio.carcenter.ui.usedcar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.bean.car.SecondCarList;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.http.NetEntity;
import com.quavirio.carcenter.presenter.UsedCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.usedcar.adapter.UsedCarAdapter;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterParamEntity;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterView;
import com.quavirio.carcenter.ui.usedcar.chooseview.PriceView;
import com.quavirio.carcenter.ui.usedcar.chooseview.RankView;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车fragment
 */

public class UsedCarFragment extends BaseFragment<UsedCarPresenter> implements
    FilterView.OnFilterItemClick, PriceView.OnPriceClickListener, RankView.OnRankSelectListener,
    UsedCarPresenter.Inter, XRecyclerViewAdapter.OnItemClickListener {

  /**
   * Opens this fragment inside XFragmentContainerActivity with no arguments.
   */
  public static void open(ActivityHelper helper) {
    XFragmentContainerActivity.open(helper, UsedCarFragment.class.getName(), null, 0);
  }


  @BindView(R.id.xab)
  XActionBar mXab;

  @BindView(R.id.filterDropDownView)
  DropDownMenu ddm;

  @BindView(R.id.mFilterContentView)
  RefreshView mRefreshV;

  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.ll)
  RelativeLayout mLl;

  private FilterView mFilterView;
  private PriceView mPriceView;
  private RankView mRankView;

  /**
   * The same list object is handed to the adapter and is only cleared and appended.
   * notifyDataSetChanged therefore shows the changes without passing a new list.
   */
  private List<SecondCar> mUsedCarList;
  private UsedCarAdapter mAdapter;
  private List<String> titles = new ArrayList<>();

  /**
   * Next page to request. Reset to 1 before each new query and advanced only after a page that
   * contains cars.
   */
  private int pageIndex = 1;
  /**
   * The single query held across all tabs. Each tab overwrites only its own fields, so brand,
   * price, sort and panel filters combine.
   */
  private FilterParamEntity mFpe;
  private NetEntity mData;
  private String errorMsg, selectedCar;
  /**
   * 0 when the last list response was empty, 1 otherwise. Scroll handling ignores the banner while
   * it is 0.
   */
  private int count = 0;
  private int carNum = 0;
  /**
   * Set when a drop-down opens so that stopping at the top does not bring the banner back. It
   * clears once the list stops past the first item.
   */
  private boolean isManual = false;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_used_car;
  }

  @Override
  public UsedCarPresenter getPresenter() {
    return new UsedCarPresenter(this);
  }

  @Override
  protected void onPre() {
    mUsedCarList = new ArrayList<>();
  }

  @Override
  public void initView(View view) {
    mFpe = new FilterParamEntity();
    mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    mRefreshV.setAutoRefresh(true);
    mRefreshV.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        pageIndex = 1;
        load();
      }
    });
    mAdapter = new UsedCarAdapter(mRv, mUsedCarList);
    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {

      @Override
      public void onRetry() {
      }

      @Override
      public void onLoadMore() {
        // Load-more fetches only the list at the current pageIndex, not the count. The previous
        // successful page has already advanced pageIndex.
        presenter
            .getUsedCarList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
      }
    });
    mRv.setAdapter(mAdapter);

    mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // When scrolling stops on item 0, mLl is shown unless a drop-down hid it. Stopping
        // anywhere else hides it and re-arms isManual.
        if (count != 0) {
          int firstItemPosition = ((LinearLayoutManager) mRv.getLayoutManager())
              .findFirstVisibleItemPosition();
          if (firstItemPosition == 0) {
            if (!isManual) {
              mLl.setVisibility(View.VISIBLE);
            }
          } else {
            isManual = false;
            mLl.setVisibility(View.GONE);
          }
        }
      }
    });

    // Each of these panels is built once and returned every time its tab opens, so its selections
    // persist between openings.
    mFilterView = new FilterView(getContext());
    mFilterView.setListener(this);
    mPriceView = new PriceView(getContext());
    mPriceView.setListener(this);
    mRankView = new RankView(getContext());
    mRankView.setListener(this);

    mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mXab.setRightOne(getCity().getCityName(), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SelectCityActivity.openforResult(UsedCarFragment.this);
      }
    });
    mXab.setTitle("二手车");

    titles.add("品牌");
    titles.add("价格");
    titles.add("筛选");
    titles.add("排序");
    ddm.setMenuAdapter(new MenuAdapter() {
      @Override
      public int getMenuCount() {
        return 4;
      }

      @Override
      public String getMenuTitle(int position) {
        return titles.get(position);
      }

      @Override
      public int getBottomMargin(int position) {
        return 0;
      }

      @Override
      public View getView(int position, FrameLayout parentContainer) {
        View v;
        if (position == 2) {
          v = mFilterView;
        } else if (position == 1) {
          v = mPriceView;
        } else if (position == 3) {
          v = mRankView;
        } else {
          // Tab 0 gets an empty placeholder list. setNotDrop below makes that tab open the brand
          // picker instead of dropping down.
          v = createSingleListView();
        }
        return v;
      }
    });
    ddm.setNotDrop(new OnNotDropListener() {
      @Override
      public void onNotDrop() {
        // The menu is closed before the brand picker activity starts.
        ddm.close();
        SelectAllCarAcitivity.openForCar(UsedCarFragment.this);
        XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Clicked");
      }
    }, 0);
    ddm.setOpenCloseListener(new DropDownMenu.OnOpenCloseListener() {
      @Override
      public void onOpen(int position) {
        if (position == 2) {
          // Tab 2 is the filter panel; its seek bar is repositioned each time it opens.
          mFilterView.setSeekBarPosition();
        }
        isManual = true;
        mLl.setVisibility(View.GONE);
      }

      @Override
      public void onClose() {

      }
    });

    mLl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        XEvent.onEvent(getContext(), "SecondHandCar_CarRate_Clicked");
        CarEstimateFragment.open(UsedCarFragment.this);
      }
    });
  }

  /**
   * Both requests use the same mFpe and city. Callers set pageIndex first, and the count request
   * takes no page.
   */
  public void load() {
    presenter.getUsedCarList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
    presenter.getUsedCarCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
  }

  @Override
  public void onSelectedNow(FilterParamEntity fpe) {
    fpe.setCarId(mFpe.getCarId());
    fpe.setSerialId(mFpe.getSerialId());
    fpe.setMasterId(mFpe.getMasterId());
    fpe.setOrderType(mFpe.getOrderType());
    fpe.setSortType(mFpe.getSortType());
    fpe.setMaxPrice(mFpe.getMaxPrice());
    fpe.setMinPrice(mFpe.getMinPrice());
    presenter.getUsedCarCount(fpe, getCity().getCityId(), getCity().getProvinceId());
  }

  @Override
  public void onSearchClick(FilterParamEntity fpe) {
    ddm.close();
    pageIndex = 1;
    mFpe.setStartDate(fpe.getStartDate());
    mFpe.setEndDate(fpe.getEndDate());
    mFpe.setMilage(fpe.getMilage());
    mFpe.setLevelName(fpe.getLevelName());
    mFpe.setCountryName(fpe.getCountryName());
    mFpe.setGearBox(fpe.getGearBox());
    mFpe.setDisplacement(fpe.getDisplacement());
    mFpe.setEmissionVal(fpe.getEmissionVal());
    load();
  }

  @Override
  public void onResetClick(FilterParamEntity fpe, boolean flag) {
    mFpe.setStartDate(fpe.getStartDate());
    mFpe.setEndDate(fpe.getEndDate());
    mFpe.setMilage(fpe.getMilage());
    mFpe.setLevelName(fpe.getLevelName());
    mFpe.setCountryName(fpe.getCountryName());
    mFpe.setGearBox(fpe.getGearBox());
    mFpe.setDisplacement(fpe.getDisplacement());
    mFpe.setEmissionVal(fpe.getEmissionVal());
    if (flag) {
      presenter.getUsedCarCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
    }
  }

  @Override
  public void onPriceSelected(int minPrice, int maxPrice, boolean flag) {
    String s = null;
    if (minPrice == 0 && maxPrice == 9999) {
      s = "价格";
      XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted",
          HashMapUtil.getHashMapStr("Price", "不限"));
    } else if (minPrice == 0) {
      s = maxPrice + "万以下";
      XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted",
          HashMapUtil.getHashMapStr("Price", s));
    } else if (maxPrice == 9999) {
      s = minPrice + "万以上";
      XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted",
          HashMapUtil.getHashMapStr("Price", s));
    } else {
      s = minPrice + "-" + maxPrice + "万";
      XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted",
          HashMapUtil.getHashMapStr("Price", s));
    }
    ddm.setPositionIndicatorText(1, s);
    ddm.close();
    InputMethodManager inputMethodManager = (InputMethodManager) getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // 没有获得焦点的控件时无需隐藏键盘
    View focusView = getActivity().getCurrentFocus();
    if (focusView != null) {
      inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
    // The range is stored even when flag is false, so the next load uses it. With flag true the
    // list reloads now from page 1.
    mFpe.setMinPrice(minPrice);
    mFpe.setMaxPrice(maxPrice);
    if (flag) {
      pageIndex = 1;
      load();
    }
  }

  @Override
  public void onRankSelected(FilterEntity fe) {
    ddm.setPositionIndicatorText(3, fe.getName());
    XEvent.onEvent(getContext(), "SecondHandCar_ConditonTerm_Clicked",
        HashMapUtil.getHashMapStr("Condition", fe.getName()));
    ddm.close();
    // Maps sort ids 2 to 6 to fixed sortType and orderType pairs; for example, id 4 gives sort 3
    // and order 2. Any other id resets both to 0.
    if (fe.getId() == 2) {
      mFpe.setSortType(2);
      mFpe.setOrderType(1);
    } else if (fe.getId() == 3) {
      mFpe.setSortType(2);
      mFpe.setOrderType(2);
    } else if (fe.getId() == 4) {
      mFpe.setSortType(3);
      mFpe.setOrderType(2);
    } else if (fe.getId() == 5) {
      mFpe.setSortType(4);
      mFpe.setOrderType(1);
    } else if (fe.getId() == 6) {
      mFpe.setSortType(1);
      mFpe.setOrderType(1);
    } else {
      mFpe.setSortType(0);
      mFpe.setOrderType(0);
    }
    pageIndex = 1;
    load();
  }

  private View createSingleListView() {
    SingleListView<String> singleListView = new SingleListView<String>(getContext())
        .adapter(new SimpleTextAdapter<String>(null, getContext()) {
          @Override
          public String provideText(String string) {
            return string;
          }
        });
    List<String> list = new ArrayList<>();
    // Empty data with no item selected, used only as the placeholder for tab 0.
    singleListView.setList(list, -1);
    return singleListView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The brand picker answers request 1357 with result 2468. With no data, only the
    // indicator text is restored, falling back to "品牌".
    if (requestCode == SelectAllCarAcitivity.REQ && resultCode == SelectAllCarAcitivity.RESULT) {
      if (!Judge.isEmpty(data)) {
        String type = data.getStringExtra("type");
        if (type.equals("Serial")) {
          XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Submitted",
              HashMapUtil.getHashMapStr("Type", "车型"));
          Serial serial = (Serial) data.getSerializableExtra("data");
          // A series sets only serialId and leaves any carId or masterId set earlier. A model sets
          // only carId. A master clears both and sets masterId, or 0 when absent.
          selectedCar = serial.getShowname();
          ddm.setPositionIndicatorText(0, serial.getShowname());
          mFpe.setSerialId(serial.getId());
          pageIndex = 1;
          load();
        } else if (type.equals("CarType")) {
          XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Submitted",
              HashMapUtil.getHashMapStr("Type", "车款"));
          CarType carType = (CarType) data.getSerializableExtra("data");
          selectedCar = carType.getName();
          ddm.setPositionIndicatorText(0, carType.getName());
          mFpe.setCarId(carType.getCarid());
          pageIndex = 1;
          load();
        } else if (type.equals("Master")) {
          XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Submitted",
              HashMapUtil.getHashMapStr("Type", "全部车型"));
          mFpe.setSerialId(0);
          mFpe.setCarId(0);
          Master master = (Master) data.getSerializableExtra("data");
          if (!Judge.isEmpty(master)) {
            mFpe.setMasterId(master.getId());
            selectedCar = master.getName();
          } else {
            mFpe.setMasterId(0);
            selectedCar = "品牌";
          }
          ddm.setPositionIndicatorText(0, selectedCar);
          pageIndex = 1;
          load();
        }
      } else {
        // With no data, tab 0 shows the last selection, or "品牌" if none has been made.
        if (Judge.isEmpty(selectedCar)) {
          selectedCar = "品牌";
        }
        ddm.setPositionIndicatorText(0, selectedCar);
      }
    } else if (requestCode == 9999
        && !Judge.isEmpty(data)) {
      CityEntity mCityEntity = (CityEntity) data.getSerializableExtra("city_name");
      mXab.setRightOne(mCityEntity.getCityName(), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          SelectCityActivity.openforResult(UsedCarFragment.this);
        }
      });
      updateCity(mCityEntity);
      pageIndex = 1;
      load();
    }
  }

  @Override
  public void onUsedCarCountSuccess(int num) {
    carNum = num;
    mFilterView.setSearchText(carNum);
  }

  @Override
  public void onUsedCarListSuccess(SecondCarList SecondCarList) {
    mRefreshV.stopRefresh(true);
    List<SecondCar> tempList = SecondCarList.getUsedCars();
    if (Judge.isEmpty(tempList)) {
      count = 0;
    } else {
      count = 1;
      // On page 1, if the first car's scope is not 1, a blank SecondCar with scope 4 is inserted
      // at the front. For example, [scope 2, scope 2] becomes [scope 4, scope 2, scope 2]. The
      // presenter's list itself is modified.
      if (tempList.get(0).getScope() != 1 && pageIndex == 1) {
        SecondCar secondCar = new SecondCar();
        secondCar.setScope(4);
        tempList.add(0, secondCar);
      }
    }
    // Page 1 replaces the shown cars; any later page appends to them.
    if (pageIndex == 1) {
      mUsedCarList.clear();
    }
    mUsedCarList.addAll(tempList);
    mAdapter.notifyDataSetChanged();
    // An empty page is the end of the results: the load-more row shows 没有更多了 and asks no more.
    if (count == 0) {
      mAdapter.showLoadComplete();
      return;
    }
    // pageIndex moves forward only after a page with cars, so the next load-more asks for the
    // following page. A failure leaves it unchanged. Every new query resets it to 1 before load().
    pageIndex++;
    mAdapter.isLoadMore(true);
  }

  @Override
  public void onUsedCarListFailure(String error) {
    mRefreshV.stopRefresh(true);
    XToast.error(error);
  }

  @Override
  public void onItemClick(View v, int position) {
    XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_Viewed");//二手车车系页被查看
  }

}
