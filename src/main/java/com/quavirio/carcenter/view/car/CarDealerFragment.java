/*
 * Shows, for one car series in the current city, the dealers that sell it as a pull-to-refresh
 * list with two popup filters: sort order, and all dealers versus 4S stores only. Every load goes
 * through the presenter, whose success or failure callback stores the result and posts a message
 * to the handler. The handler rebuilds two lists from the same response, one in server order and
 * one ordered by distance from the last located position, and shows whichever the sort tab
 * selects. Location, calling and map navigation are driven by permission callbacks and EventBus
 * events, registered in onCreate and unregistered in onDestroy.
 */
package com.quavirio.carcenter.view.car;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.DealerList;
import com.quavirio.carcenter.model.entity.DealerListEntity;
import com.quavirio.carcenter.presenter.DealerListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CarDealerAdapter;
import com.quavirio.carcenter.view.car.adapter.CarPriceAdapter;
import com.quavirio.carcenter.view.car.even.CarIdEvent;
import com.quavirio.carcenter.view.car.even.MapEnterEvent;
import com.quavirio.carcenter.view.dealer.activity.DealerDetailsActivity;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.dealer.activity.NavigationActivity;
import com.quavirio.carcenter.view.dealer.fragment.ExchangeFragment;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;
import com.quavirio.carcenter.utils.RangeUtil;
import com.quavirio.carcenter.widget.CityChangeEvent;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.xframe.view.XPopupButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 车型详情售卖详情
 */

public class CarDealerFragment extends XBaseLazyFragment<DealerListPresenter> implements OnRvItemClickListener,
		XPopupButton.OnPopupItemClickListener, DealerListPresenter.DealerListP, CarPriceAdapter.onSubItemButtonClickListener {

	/**
	 * Bundle key under which getInstance stores the series id that onCreate reads back into
	 * mFromType.
	 */
	private static final String FROM_TYPE = "type";

	private XPopupButton mXpb;
	private MultiStateView mMsv;
	private XRecyclerView mRv;
	private CarDealerAdapter mAdapter;
	private RelativeLayout mRlLocation;
	private TextView mTvLocation;
	private AlertDialog mAd;
	private ImageView mIvRetry;

	/**
	 * Page passed to the next getDealerList call; refresh, retry, filter changes and city changes
	 * reset it to 1.
	 */
	private int pageIndex;
	private int mFromType;    //车系id
	/**
	 * commonList keeps the latest response in server order and rangeList the same dealers in
	 * distance order; the handler rebuilds both together on every message 0.
	 */
	private List<Dealer> commonList = new ArrayList<>();
	private List<Dealer> rangeList = new ArrayList<>();
	/**
	 * Sent as the last request argument: 1 asks for 4S stores only, 0 for all dealers; set by the
	 * right-hand popup tab.
	 */
	private int is_4s = 0;
	/**
	 * Last located coordinates; both are reset to 0 when a fix comes back without an address.
	 */
	private double lat;
	private double lon;
	/**
	 * Read from SharedPreferences on each item click and also overwritten by CarIdEvent.
	 */
	private int carId = 0;
	/**
	 * True while the nearest-first sort is selected; decides which list the handler hands to the
	 * adapter after each reload.
	 */
	private boolean isRange = false;

	/**
	 * Last successful response; the handler reads its data list, so the location callback only
	 * posts message 0 once this is non-null.
	 */
	private DealerList mDl;
	private String errorMsg;
	/**
	 * Number of the dealer whose phone button was pressed, kept across the permission request so
	 * successP can dial it.
	 */
	private String phone;
	private DialogOkCancel mAds;
	/**
	 * Message 0 renders mDl into the list, message 1 switches the state view to state 2; both are
	 * posted by the presenter callbacks or the location callback.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Replaces state 1, which initView sets before the first response arrives.
					mMsv.setState(0);
					// An empty result clears the adapter and shows the empty view. commonList and
					// rangeList are emptied as well.
					if (Judge.isEmpty(mDl.getDataList())) {
						mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
						commonList.clear();
						rangeList.clear();
						mAdapter.clearData();
						mRv.showEmptyView();
					} else {
						mRv.hideEmptyView();
						commonList.clear();
						rangeList.clear();
						commonList.addAll(mDl.getDataList());

						//离我最近排序携带距离计算
						List<Dealer> dealers = new ArrayList<>();
						dealers.addAll(commonList);

						// lat and lon stay 0 until a location with an address arrives. fetchData
						// starts locating and loading together, so distances may be measured from
						// 0,0 until the location arrives and the list is rebuilt.
						for (Dealer dealer : dealers) {
							if (Judge.isNum(dealer.getLongitude())) {
								// RangeUtil.getDistance takes longitude before latitude for both
								// points, unlike the usual lat/lon order.
								dealer.setDistance(RangeUtil.getDistance(lon, lat, Double.parseDouble(dealer.getLongitude()), Double.parseDouble(dealer.getLatitude())));
							} else {
								// Dealers without a numeric longitude get Long.MAX_VALUE instead
								// of a computed distance.
								dealer.setDistance(Long.MAX_VALUE);
							}
						}

						// dealers is a separate list, so ordering it leaves commonList in server
						// order, but the Dealer objects are shared, so commonList entries carry
						// the same distances.
						rangeList.addAll(RangeUtil.getSort(dealers));

						if (isRange) {
							mAdapter.updateItems(rangeList);
						} else {
							mAdapter.updateItems(commonList);
						}
					}
					break;
				case 1:
					mMsv.setState(2);
					break;
			}
		}
	};

	/**
	 * type becomes the series id sent with every dealer request; title is read back when opening
	 * map navigation.
	 */
	public static CarDealerFragment getInstance(int type, String title) {
		Bundle args = new Bundle();
		args.putInt(FROM_TYPE, type);
		args.putString("title", title);
		CarDealerFragment fragment = new CarDealerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public DealerListPresenter getPresenter() {
		// The presenter reports back through this fragment's onDealerSuccess and onDealerFail.
		return new DealerListPresenter(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mFromType = getArguments().getInt(FROM_TYPE);
		}
		// Needed for the @Subscribe methods below to receive events; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_car_dealer;
	}

	@Override
	public void initView(View view, LayoutInflater inflater) {
		pageIndex = 1;
		mMsv = (MultiStateView) findViewById(R.id.multi_state_view);
		mMsv.setState(1);
		// Retry reloads page 1 with the current city and 4S filter; the 0 and 2 arguments are the
		// same in every request this class makes.
		mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
			}
		});
		mTvLocation = (TextView) view.findViewById(R.id.tv_location);
		mIvRetry = (ImageView) view.findViewById(R.id.iv_retry);
		mRlLocation = (RelativeLayout) view.findViewById(R.id.rl_location);
		mRlLocation.setVisibility(View.GONE);
		mXpb = (XPopupButton) view.findViewById(R.id.xpb);
		mRv = (XRecyclerView) view.findViewById(R.id.xrv);
		mRv.setLayoutManager(new LinearLayoutManager(getContext()));
		mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
			}
		});
		mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				// Load-more passes pageIndex as it currently stands.
				presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
			}
		});
		mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
		((TextView) (TextView) mRv.getEmptyView().findViewById(R.id.text)).setText("该城市暂无该车型经销商");

		mXpb.setTabOneText("默认排序");
		mXpb.setTabTwoText("全部商家");

		ArrayList<String> sortOptions = new ArrayList<>();
		sortOptions.add("默认排序");
		sortOptions.add("离我最近");
		// Index 0 shows server order and index 1 distance order; onPopupItemClick relies on these
		// positions.
		mXpb.setListTabOne(sortOptions);

		ArrayList<String> dealerOptions = new ArrayList<>();
		dealerOptions.add("全部商家");
		dealerOptions.add("只看4S店");
		mXpb.setListTabTwo(dealerOptions);

		mXpb.setOnPopupClick(this);
		mIvRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1000 routes a grant to success(), which relocates and reloads, and
				// a refusal to failed().
				permissionReq(1000, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
			}
		});
		mAdapter = new CarDealerAdapter();
		mAdapter.setmListener(this);
		// Distance display starts off and is toggled by the sort tab.
		mAdapter.setEdit(false);
		mAdapter.setDistance(false);
		mAdapter.setOnSubItemButtonClickListener(this);
		mRv.setAdapter(mAdapter);
	}

	@Override
	public void bindListener() {
	}

	@Override
	public void onItemClick(final int position) {
		// Re-read on every click, so the stored value wins over any id set earlier by CarIdEvent.
		carId = SPUtils.get("SP_CARID_FOR_DEALER", 0);

		DealerDetailsActivity.lauch(getContext(), mAdapter.getItem(position), carId, false);
		// Rank is the zero-based adapter position sent as a string.
		XEvent.onEvent(getContext(), "SubBrandPage_Dealer_Item_Clicked", HashMapUtil.getHashMap("Rank", position + ""));
	}

	@Override
	public void onItemLongClick(int position) {

	}

	@Override
	public void onDeleteClick(int position) {

	}

	@Override
	public void fetchData() {
		// Locating and the first load run together: if the response arrives first, a successful
		// fix posts message 0 to rebuild with real coordinates; if the fix arrives first,
		// onDealerSuccess renders with them.
		MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
			@Override
			public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
				if (bdLocation != null) {
					if (Judge.isEmpty(bdLocation.getAddrStr())) {
						mTvLocation.setText("定位失败，请重试");
						lat = 0;
						lon = 0;
					} else {
						mTvLocation.setText(bdLocation.getAddrStr());
						lat = bdLocation.getLatitude();
						lon = bdLocation.getLongitude();
						if (mDl != null) {
							handler.sendEmptyMessage(0);
						}
					}
				}
				// The client is stopped after a single callback, whether or not a fix was
				// obtained.
				mLocClient.stop();
			}
		});
		presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAd != null) {
			mAd.dismiss();
			mAd = null;
		}

		if (handler != null) {
			// Drops pending render messages so the handler does not touch views after the fragment
			// is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPopupItemClick(int position, boolean isLeftTab) {
		// The sort tab makes no request; both orders were already built by the handler, so it only
		// swaps which list the adapter shows.
		if (isLeftTab) {
			if (position == 0) {
				mAdapter.setDistance(false);
				mAdapter.updateItems(commonList);
				mRlLocation.setVisibility(View.GONE);
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DistanceFilter_Submitted", HashMapUtil.getHashMap("Condition", "默认排序"));
				isRange = false;
			} else {
				mAdapter.setDistance(true);
				mAdapter.updateItems(rangeList);
				mRlLocation.setVisibility(View.VISIBLE);
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DistanceFilter_Clicked");
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DistanceFilter_Submitted", HashMapUtil.getHashMap("Condition", "离我最近"));
				isRange = true;
			}
		} else {
			if (position == 0) {
				// The dealer tab changes is_4s and reloads page 1; the result reaches the adapter
				// through the handler, which keeps the selected sort.
				pageIndex = 1;
				is_4s = 0;
				presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerFilter_Submitted", HashMapUtil.getHashMap("Type", "全部商家"));
			} else {
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerFilter_Clicked");
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerFilter_Submitted", HashMapUtil.getHashMap("Type", "只看4S店"));
				pageIndex = 1;
				is_4s = 1;
				presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
			}
		}
	}

	@Override
	public void onSubItemButtonClick(int bt, int position) {
		// position indexes the adapter's current list, which is commonList or rangeList depending
		// on the sort tab.
		Dealer dealer = (Dealer) mAdapter.getDealers().get(position);
		int carId = SPUtils.get("SP_CARID_FOR_DEALER", 0);
		int serialId = SPUtils.get("SP_SERIALID", 0);
		String serialName = SPUtils.get("SP_SERIALNAME", "");
		// Button 0 opens the exchange screen, 1 the enquiry screen, 2 the call dialog; other
		// values do nothing.
		switch (bt) {
			case 0:
				CarType carType = new CarType();
				carType.setCarid(carId);
				carType.setSerialid(serialId);
				carType.setSerialname(serialName);
				ExchangeFragment.open(this, carType, dealer, "");
				XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerCard_ExchangeButton_Clicked");
				break;
			case 1:
				if (!Judge.isEmpty(dealer)) {
					XEvent.getInstance().addClickEvent("37", "", "", "cid", carId + "");
					XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerCard_EnquiryButton_Clicked");
					EnquiryActivity.lauch(getActivity(), carId, dealer.getDealerId(), dealer.getShortName(), "SubBrandPage_Dealer_DealerCard_EnquiryButton_Submitted");
				}
				break;
			case 2:
				if (!Judge.isEmpty(dealer)) {
					XEvent.onEvent(getContext(), "SubBrandPage_Dealer_DealerCard_PhoneButton_Clicked");
					phone = dealer.getServicephone();
					// The call is only offered after the permission is granted, in successP via
					// request code 2000.
					permissionReq(2000, Manifest.permission.CALL_PHONE);
				}
				break;
		}
	}

	@Override
	public void onDealerSuccess(DealerList dl) {
		mDl = dl;
		// The response is stored before posting, since the handler reads mDl when it runs.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onDealerFail(String msg) {
		errorMsg = msg;
		// Message 1 switches the view to state 2, the same state whatever the message says.
		handler.sendEmptyMessage(1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void editEvent(CityChangeEvent event) {
		pageIndex = 1;
		presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void MapEventEnter(MapEnterEvent event) {
		DealerListEntity dle = new DealerListEntity();
		// Navigation always receives commonList in server order, whatever sort is selected.
		dle.setList(commonList);
		dle.setSerialId(mFromType);
		dle.setCarId(SPUtils.get("SP_CARID_FOR_DEALER", 0));
		NavigationActivity.lauch(this, dle, getArguments().getString("title"));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CarIdChangeEvent(CarIdEvent event) {
		carId = event.getCarId();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CarIdChangeEvent(com.quavirio.carcenter.view.car.even.CityChangeEvent event) {
		pageIndex = 1;
		presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
	}

	@Override
	protected void onResumeLazy() {
		super.onResumeLazy();
		XEvent.getInstance().onResume();
	}

	@Override
	protected void onPauseLazy() {
		super.onPauseLazy();
		// The pause event reports the series id stored in SharedPreferences, 0 if none is stored.
		XEvent.getInstance().onPause("15", "sid", SPUtils.get("SP_SERIALID", 0) + "");
	}

	@PermissionGen.PermissionSuccess(requestCode = 1000)
	public void success() {
		// Spins the retry icon one full turn over 800 ms as feedback while relocating.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRetry, "rotation", new float[]{0.0f, 360f});
		animator.setDuration(800);
		animator.start();

		MapUtils.getLocalInfo(getContext(), new MapUtils.MapListener() {
			@Override
			public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
				if (bdLocation != null) {
					if (Judge.isEmpty(bdLocation.getAddrStr())) {
						mTvLocation.setText("定位失败，请重试");
						lat = 0;
						lon = 0;
					} else {
						mTvLocation.setText(bdLocation.getAddrStr());
						lat = bdLocation.getLatitude();
						lon = bdLocation.getLongitude();
					}
				}
				// Reloads the current page after every callback, even when locating failed and the
				// coordinates were reset to 0.
				presenter.getDealerList(getCity().getCityId(), mFromType, pageIndex, 0, 2, is_4s);
				mLocClient.stop();
			}
		});
	}

	@PermissionGen.PermissionFail(requestCode = 1000)
	public void failed() {
		ToastUtil.ShowToast("请求定位权限失败");
	}


	@PermissionGen.PermissionSuccess(requestCode = 2000)
	public void successP() {
		// With no stored number nothing happens; otherwise a dialog shows the number and calls
		// only after the user confirms.
		if (!Judge.isEmpty(phone)) {
			XEvent.getInstance().addClickEvent("28", "", "", "", "");
			mAds = new DialogOkCancel.Builder(getContext())
					.setMessage(phone)
					.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Builds a tel: URI from the stored number and starts the call
							// directly with ACTION_CALL, which needs the permission granted above.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							mAds.dismiss();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mAds.dismiss();
						}
					}).create();
			mAds.show();
		}
	}

	@PermissionGen.PermissionFail(requestCode = 2000)
	public void failedP() {
		ToastUtil.ShowToast("请求电话权限失败");
	}
}
