/*
 * Lists the car types saved in LitePal storage for comparison, in reverse storage order, and lets
 * the user add, select, delete, compare or vote on them. Selection lives on each CarType as its
 * dataCheck value, where 2 is the state this file treats as selected, and button states are
 * recomputed from the adapter's check count. New cars come back from CarSelectFragment under
 * request code 300 and are saved at once; deletions remove the stored row and post a
 * BadgeChangeEvent. Voting first goes through login, whose result arrives as a LoginBean on
 * EventBus. The adapter is rebuilt from storage on every onResume.
 */
package com.quavirio.carcenter.view.tabtwo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.PostOtherAnswersActivity;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.event.BadgeChangeEvent;
import com.quavirio.carcenter.view.tabfive.entity.LoginBean;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabtwo.adapter.SwipeAdapter;
import com.quavirio.carcenter.view.tabtwo.compare.CompareFragment;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XButton;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompareListFragment extends XBaseFragment implements SwipeAdapter.CompareListSelectedListener {
    private XActionBar mXab;
    private UltimateRecyclerView mRv;
    private SwipeAdapter mAdapter;
    private TextView mTvVote, mTvCompare;
    /**
     * Source tag from the opening arguments, sent with the compare click event.
     */
    private String mFrom;
    private RelativeLayout mRlEdit;
    private CheckBox mCbAll;
    private XButton mBtDelete;
    private RelativeLayout mRlAll, mRlAddCar;
    private LinearLayout mLlCompare;


    @Override
    public void onPre() {
        super.onPre();
        // Arguments must exist with the "str" key as open() sets them; getArguments() returns null
        // otherwise and this line throws.
        mFrom = getArguments().getString("str");
    }

    public static void open(ActivityHelper helper, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("str", from);
        XFragmentContainerActivity.open(helper, CompareListFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_compare_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXab = (XActionBar) view.findViewById(R.id.xab);
        mRv = (UltimateRecyclerView) view.findViewById(R.id.rv);
        mTvVote = (TextView) view.findViewById(R.id.tv_vote);
        mTvCompare = (TextView) view.findViewById(R.id.tv_compare);
        mRlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        mCbAll = (CheckBox) view.findViewById(R.id.cb_all);
        mBtDelete = (XButton) view.findViewById(R.id.bt_delete);
        mRlAll = (RelativeLayout) view.findViewById(R.id.rl_all);
        mRlAddCar = (RelativeLayout) view.findViewById(R.id.rl_add_car);
        mLlCompare = (LinearLayout) view.findViewById(R.id.ll_compare);
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle(getString(R.string.compare_title));
        mRlAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 100 or more stored cars, adding is refused with a dialog; with 99, the
                // picker still opens, using request code 300, which onActivityResult handles.
                if (mAdapter.getItems().size() > 99) {
                    new AlertDialog.Builder(getContext()).setTitle(getString(R.string.compare_max_toast)).setPositiveButton(getString(R.string.compare_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    CarSelectFragment.openForCar(CompareListFragment.this, 300);
                    XEvent.onEvent(getContext(), "CarComparison_AddModelButton_Clicked", HashMapUtil.getHashMap("From", "列表页"));
                }
            }
        });
        mTvCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects each selected car and builds a comma-terminated id string, so ids 5 and
                // 7 give "5,7,"; the click is logged before the limit is checked.
                List<CarType> list = mAdapter.getItems();
                StringBuffer sb = new StringBuffer();
                ArrayList<CarType> tempList = new ArrayList<>();
                for (CarType carType : list) {
                    if (carType.getDataCheck() == 2) {
                        sb.append(carType.getCarid() + ",");
                        tempList.add(carType);
                    }
                }
                XEvent.getInstance().addClickEvent("45", mFrom, "", "cids", sb.toString());
                // More than 10 selected cars are refused with the same max dialog used for adding;
                // exactly 10 may still be compared.
                if (tempList.size() > 10) {
                    new AlertDialog.Builder(getContext()).setTitle(getString(R.string.compare_max_toast)).setPositiveButton(getString(R.string.compare_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    XEvent.onEvent(getContext(), "CarComparison_StartButton_Clicked", HashMapUtil.getHashMap("Num_Model", tempList.size() + ""));
                    CompareFragment.openForResult(CompareListFragment.this, tempList, 0);
                }
            }
        });
        mTvVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands off to LoginUtil with request code 1012; the vote screen opens in
                // onLoginEvent once a LoginBean with that code arrives.
                LoginUtil.getInstance(getContext()).proceedOrLogin(CompareListFragment.this, "", LoginBean.getNullLoginBean(1012));
            }
        });
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle driven by the checkbox's current state: if it is checked, every
                // item is cleared, otherwise every item is selected, and then the box is set to
                // match.
                if (mCbAll.isChecked()) {
                    for (int i = 0; i < mAdapter.getItems().size(); i++) {
                        mAdapter.changeChecked(i, false);
                    }
                    mCbAll.setChecked(false);
                } else {
                    for (int i = 0; i < mAdapter.getItems().size(); i++) {
                        mAdapter.changeChecked(i, true);
                    }
                    mCbAll.setChecked(true);
                }
            }
        });
        mBtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<CarType> list = mAdapter.getItems();
                // Walks from the end so that removing index i leaves the indices still to visit
                // unchanged; with selected items at 0 and 2, removing 2 first keeps 0 valid.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getDataCheck() == 2) {
                        onItemDelete(i);
                    }
                }
                if (mAdapter.getItems().size() == 0) {
                    mLlCompare.setVisibility(View.GONE);
                }
            }
        });
        // The first load mirrors reloadList() but also sets the empty view and layout manager,
        // which later adapter swaps keep using.
        List<CarType> list = LitePal.findAll(CarType.class);
        Collections.reverse(list);
        mAdapter = new SwipeAdapter(list, this);
        mAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        mRv.setEmptyView(R.layout.view_compare_list_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.setLayoutManager(new ScrollSmoothLineaerLayoutManager(getContext(), ScrollSmoothLineaerLayoutManager.VERTICAL, false, 500));
        mRv.setAdapter(mAdapter);
        showListState(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old adapter is dropped and reloadList() assigns a new one before any check count is
        // read below, so the stored list and the adapter agree.
        mAdapter = null;
        List<CarType> list = reloadList();
        // An empty list gives 0 == 0, so the select-all box shows checked when nothing is stored.
        if (list.size() == mAdapter.getCheckCount()) {
            mCbAll.setChecked(true);
        } else {
            mCbAll.setChecked(false);
        }
        if (mAdapter.getCheckCount() > 1) {
            mTvCompare.setEnabled(true);
        } else {
            mTvCompare.setEnabled(false);
        }
        if (mAdapter.getCheckCount() > 0) {
            mTvVote.setEnabled(true);
        } else {
            mTvVote.setEnabled(false);
        }
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("27", "", "");
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void bindListener() {

    }

    /**
     * Recomputes the bottom controls: compare needs two or more selected, vote one or more, and
     * select-all is checked only when the selected count equals getItemCount().
     */
    @Override
    public void onSelectedClick() {
        int selected = mAdapter.getCheckCount();
        if (selected > 1) {
            mTvCompare.setEnabled(true);
        } else {
            mTvCompare.setEnabled(false);
        }
        if (selected > 0) {
            mTvVote.setEnabled(true);
        } else {
            mTvVote.setEnabled(false);
        }
        if (selected == mAdapter.getItemCount()) {
            mCbAll.setChecked(true);
        } else {
            mCbAll.setChecked(false);
        }
    }

    @Override
    public void onLongClick(int position) {
    }

    /**
     * Deletes the first stored row with the item's carid and posts a badge update only when such a
     * row exists; the adapter item is removed either way. When the list becomes empty, the empty
     * view replaces the compare bar and the layout returns to normal mode.
     */
    @Override
    public void onItemDelete(int position) {
        CarType carType = mAdapter.getItem(position);
        // The carid is turned into a string to fill the query placeholder.
        List<CarType> find = LitePal.where("carid = ?", carType.getCarid() + "").find(CarType.class);
        if (!Judge.isEmpty(find)) {
            find.get(0).delete();
            BadgeChangeEvent.post(false);
        }
        mAdapter.remove(position);
        if (mAdapter.getItems().size() == 0) {
            mRv.showEmptyView();
            mLlCompare.setVisibility(View.GONE);
            showNormalLayout();
            mXab.setVisible(false, true, false);
        } else {
            mLlCompare.setVisibility(View.VISIBLE);
            mRv.hideEmptyView();
            mXab.setVisible(false, true, true);
        }
    }

    /**
     * Edit mode hides the compare bar, shows the select-all and delete bar, and turns the action
     * bar button into Finish, which returns to normal mode and ends adapter editing.
     */
    private void showEditLayout() {
        mRlEdit.setVisibility(View.VISIBLE);
        mLlCompare.setVisibility(View.GONE);
        mXab.setRightOne(getString(R.string.text_finish), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNormalLayout();
                mAdapter.setEdit(false);
            }
        });
    }

    /**
     * Calls onSelectedClick() first, so mAdapter must already be set; the action bar button then
     * switches both the layout and the adapter into edit mode.
     */
    private void showNormalLayout() {
        onSelectedClick();
        mRlEdit.setVisibility(View.GONE);
        mLlCompare.setVisibility(View.VISIBLE);
        mXab.setRightOne(getString(R.string.my_edit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditLayout();
                mAdapter.setEdit(true);
            }
        });
    }

    /**
     * Normal mode is restored first; then whether the list has items decides the empty view, the
     * compare bar and the action bar's third flag together.
     */
    private void showListState(List<CarType> list) {
        showNormalLayout();
        if (Judge.isEmpty(list)) {
            mRv.showEmptyView();
            mLlCompare.setVisibility(View.GONE);
            mXab.setVisible(false, true, false);
        } else {
            mRv.hideEmptyView();
            mLlCompare.setVisibility(View.VISIBLE);
            mXab.setVisible(false, true, true);
        }
    }

    /**
     * Rebuilds the adapter from storage, last-stored car first, and returns the list it shows.
     */
    private List<CarType> reloadList() {
        List<CarType> list = LitePal.findAll(CarType.class);
        Collections.reverse(list);
        mAdapter = new SwipeAdapter(list, this);
        mAdapter.setMode(SwipeItemManagerInterface.Mode.Single);
        mRv.setAdapter(mAdapter);
        showListState(list);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 with an add flag of 1 reloads the whole list from storage instead of
        // adding a single car.
        if (resultCode == 111) {
            if (data.getIntExtra("add", 0) == 1) {
                //添加车型
                reloadList();
            }
        } else {
            if (Judge.isEmpty(data)) {
                return;
            }
            switch (requestCode) {
                case 300:
                    // Request 300 is the car picker opened from the add row; a car whose carid is
                    // already listed is only reported with a toast.
                    CarType carType = (CarType) data.getSerializableExtra("data");
                    int judge = 0;
                    for (CarType type : mAdapter.getItems()) {
                        if (type.getCarid() == carType.getCarid()) {
                            judge = 1;
                        }
                    }
                    if (judge == 1) {
                        ToastUtil.ShowToast(carType.getSerialname() + carType.getName() + "已存在");
                    } else {
                        // A new car joins the selection only while fewer than 10 are selected:
                        // with 9 selected it gets 2 and makes 10, with 10 it gets 1 and stays out.
                        if (mAdapter.getCheckCount() >= 10) {
                            carType.setDataCheck(1);
                            mAdapter.addCar(carType);
                        } else {
                            carType.setDataCheck(2);
                            mAdapter.addCar(carType);
                        }
                        // Saving after addCar stores the car with the check state just chosen, so
                        // the next reload from storage keeps it.
                        carType.save();
                        mLlCompare.setVisibility(View.VISIBLE);
                        mRv.hideEmptyView();
                        BadgeChangeEvent.post(false);
                        mXab.setVisible(false, true, true);
                        if (mAdapter.getCheckCount() > 1) {
                            mTvCompare.setEnabled(true);
                        } else {
                            mTvCompare.setEnabled(false);
                        }
                        if (mAdapter.getCheckCount() > 0) {
                            mTvVote.setEnabled(true);
                        } else {
                            mTvVote.setEnabled(false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 接收EventBus传值 登录完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Reacts only to the 1012 login started by the vote button, and only with one to five
        // selected cars; more than five shows a toast and opens nothing.
        if (bean.getReqCode()==1012){
            if (mAdapter.getCheckCount()>0){
                if (mAdapter.getCheckCount()>5){
                    ToastUtil.ShowToast("最多添加5款车型投票哦～");
                }else {
                    List<CarType> carTypes = mAdapter.getItems();
                    List<Serial> serials = new ArrayList<>();
                    for (CarType car :carTypes){
                        if (car.getDataCheck()==2){
                            Serial data = new Serial();
                            data.setObjType(0);
                            data.setId(car.getCarid());
                            // Each selected car becomes a Serial whose display name joins the
                            // series name, the model year with its literal suffix, and the car
                            // name.
                            data.setShowname(car.getSerialname()+" "+car.getCaryear()+"款 "+car.getName());
                            serials.add(data);
                        }
                    }
                    XEvent.onEvent(getContext(), "CarComparison_LaunchVoteButton_Clicked");
                    PostOtherAnswersActivity.lauchForResult(this, serials, 0, 17);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onLoginEvent receives posts for the
        // whole fragment lifetime, even while another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
