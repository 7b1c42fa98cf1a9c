/*
 * Shows the car models stored locally through LitePal as CarType rows, listed in the reverse of
 * the order LitePal returns them. From this list the user can add a model through a picker, select
 * rows, delete the selected ones, compare them, or start a vote after a login check. The database
 * is the source of truth: onResume, onItemDelete and the result handler all refill the adapter
 * from LitePal.findAll. Selection is stored in each CarType's dataCheck, where 2 counts as
 * selected. After any change, compare is enabled only with two or more rows selected, vote with
 * one or more, and the select-all box shows whether every row is selected. The vote button hands
 * LoginUtil a LoginBean with code 1012, and onLoginEvent acts on a LoginBean event carrying that
 * code. This depends on the EventBus registration made in onCreate.
 */
package com.quavirio.carcenter.ui.car.compare;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.event.BadgeChangeEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.car.adapter.CompareListAdapter;
import com.quavirio.carcenter.ui.qa.fragment.PostVoteFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class CompareListFragment extends BaseFragment implements
        CompareListAdapter.CompareListSelectedListener {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_edit)
    LinearLayout mRlEdit;
    @BindView(R.id.cb_all)
    CheckBox mCbAll;
    @BindView(R.id.bt_delete)
    Button mBtDelete;
    @BindView(R.id.rl_all)
    RelativeLayout mRlAll;
    @BindView(R.id.rl_add_car)
    RelativeLayout mRlAddCar;
    @BindView(R.id.ll_compare)
    LinearLayout mLlCompare;
    @BindView(R.id.tv_vote)
    TextView mTvVote;
    @BindView(R.id.tv_compare)
    TextView mTvCompare;
    
    /**
     * Built in initView; the click listeners and lifecycle methods all read it, so it must exist
     * before any of them run.
     */
    private CompareListAdapter mAdapter;
    /**
     * Caller label passed in through open(), forwarded as the source field of the compare click
     * statistic.
     */
    private String mFrom;

    /**
     * Starts this fragment inside XFragmentContainerActivity and stores the caller label under the
     * argument key "str", which onPre reads back.
     */
    public static void open(ActivityHelper helper, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("str", from);
        XFragmentContainerActivity.open(helper, CompareListFragment.class
                .getName(), bundle, 0);
    }
    
    @Override
    protected void onPre() {
        // Expects the fragment to have been started through open(), which is what sets the "str"
        // argument.
        mFrom = getArguments().getString("str");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compare_list;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle(getString(R.string.compare_title));
        //添加车款
        mRlAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused with a dialog once the list holds 100 or more entries.
                // Otherwise the car picker opens, and the picked model is handled in
                // onActivityResult under SelectAllCarAcitivity.REQ.
                if (mAdapter.getItems().size() > 99) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.compare_max_toast))
                            .setPositiveButton(getString(R.string.compare_confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                } else {
                    SelectAllCarAcitivity.openForCar(CompareListFragment.this);
                    XEvent.onEvent(getContext(), "CarComparison_AddModelButton_Clicked",
                            HashMapUtil
                                    .getHashMapStr("From", "列表页"));
                }
            }
        });
        mTvCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected rows (dataCheck 2) in list order, plus a comma-terminated
                // id string for statistics; for example, ids 12 and 34 give "12,34,".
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
                // More than 10 selected rows shows the limit dialog instead of opening the
                // comparison. Because the button is only enabled from 2 selections, this branch
                // opens CompareFragment with between 2 and 10 rows.
                if (tempList.size() > 10) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.compare_max_toast))
                            .setPositiveButton(getString(R.string.compare_confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                } else {
                    XEvent.onEvent(getContext(), "CarComparison_StartButton_Clicked",
                            HashMapUtil
                                    .getHashMapStr("Num_Model", tempList.size() + ""));
                    CompareFragment.openForResult(CompareListFragment.this, tempList, 0);
                }
            }
        });

        

        // Voting continues only after the login check; the 1012 request code in the LoginBean is
        // what onLoginEvent matches on.
        mTvVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登陆检测
                LoginUtil.getInstance(getContext()).proceedOrLogin(CompareListFragment.this, "",
                        LoginBean.getNullLoginBean(1012));
            }
        });

        // Tapping the surrounding row sets every item to the opposite of the box's current state,
        // then sets the box to that new state.
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // A direct tap has already toggled the CheckBox before onClick runs, so the new state is
        // read and applied to every item.
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCbAll.isChecked()) {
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
            public void onClick(View v) {
                List<CarType> list = mAdapter.getItems();
                // Walks backwards so that removing index i does not shift the indices of rows not
                // yet visited.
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

        // Must run after the listeners are set and before showNormalLayout, because
        // showNormalLayout calls onSelectedClick, which reads mAdapter.
        mAdapter = new CompareListAdapter(mRv);
        mAdapter.setListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        showNormalLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills from the database on every resume, so rows changed by other screens show up
        // here.
        List<CarType> list = LitePal.findAll(CarType.class);
        Collections.reverse(list);
        mAdapter.clear();
        mAdapter.addAll(list);
        // For an empty list, 0 equals a check count of 0, so the select-all box ends up checked.
        if (list.size() == mAdapter.getCheckCount()) {
            mCbAll.setChecked(true);
        } else {
            mCbAll.setChecked(false);
        }

        // Uses the same thresholds as onSelectedClick: compare needs at least two selected rows,
        // vote at least one.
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
        // For an empty list, shows the empty message, hides the compare bar, and passes false as
        // the third flag to mXab.setVisible.
        if (Judge.isEmpty(list)) {
            mAdapter.showEmpty("暂无车款~");
            mLlCompare.setVisibility(View.GONE);
            mXab.setVisible(false, true, false);
        } else {
            mAdapter.showContent();
            mLlCompare.setVisibility(View.VISIBLE);
            mXab.setVisible(false, true, true);
        }

        // Paired with the XEvent.onPause call in onPause, which reports under code "27".
        XEvent.getInstance().onResume();//埋点统计
    }


    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("27", "", "");//埋点统计
    }

    /**
     * Called by the adapter when a selection changes, and by showNormalLayout. Example: with 3
     * items and 2 selected, compare and vote are both enabled and the select-all box is cleared.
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
     * Deletes only the first database row whose carid matches and posts a badge change. It then
     * removes the row from the adapter, switches between empty and content views, and refills the
     * adapter from the database so it matches what is stored.
     */
    @Override
    public void onItemDelete(int position) {
        CarType carType = mAdapter.getItem(position);
        // The carid is turned into a string to fill the query's "?" placeholder.
        List<CarType> find = LitePal.where("carid = ?", carType.getCarid() + "").find
                (CarType.class);
        if (!Judge.isEmpty(find)) {
            find.get(0).delete();
            BadgeChangeEvent.post(false);
        }
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItems().size() == 0) {
            mAdapter.showEmpty("暂无车款~");
            mLlCompare.setVisibility(View.GONE);
            showNormalLayout();
            mXab.setVisible(false, true, false);
        } else {
            mLlCompare.setVisibility(View.VISIBLE);
            mAdapter.showContent();
            mXab.setVisible(false, true, true);
        }

        List<CarType> list = LitePal.findAll(CarType.class);
        Collections.reverse(list);
        mAdapter.clear();
        mAdapter.addAll(list);
    }

    /**
     * Edit mode shows the select-all and delete bar, hides the compare bar, and turns the right
     * action into "finish", which returns to normal mode and leaves adapter edit mode.
     */
    private void showEditLayout() {
        mRlEdit.setVisibility(View.VISIBLE);
        mLlCompare.setVisibility(View.GONE);
        mXab.setRightOne(getString(R.string.text_finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalLayout();
                mAdapter.setEdit(false);
            }
        });
    }


    private void showNormalLayout() {
        // Runs first so the compare and vote buttons reflect the current selection before the
        // compare bar is shown again.
        onSelectedClick();//更新按钮可用状态
        mRlEdit.setVisibility(View.GONE);
        mLlCompare.setVisibility(View.VISIBLE);
        mXab.setRightOne(getString(R.string.my_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditLayout();
                mAdapter.setEdit(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 111, the list is refilled from the database only when the extra "add"
        // equals 1.
        if (resultCode == 111) {
            if (data.getIntExtra("add", 0) == 1) {
                List<CarType> list = LitePal.findAll(CarType.class);
                Collections.reverse(list);
                mAdapter.clear();
                mAdapter.addAll(list);
            }
        } else {
            // Any other result code is handled only when data is present and the request came from
            // the car picker.
            if (!Judge.isEmpty(data)) {
                if (requestCode == SelectAllCarAcitivity.REQ) {
                    CarType carType = (CarType) data.getSerializableExtra("data");
                    boolean isAdd = false;
                    // Treats the picked model as a duplicate when any listed row has the same
                    // carid. The loop has no break, so it scans the whole list.
                    for (CarType existing : mAdapter.getItems()) {
                        if (existing.getCarid() == carType.getCarid()) {
                            isAdd = true;
                        }
                    }
                    if (isAdd) {
                        XToast.error(carType.getSerialName() + carType.getName() + "已存在");
                    } else {
                        // A new model arrives selected (2) only while fewer than 10 rows are
                        // selected; with 10 already selected it is added unselected (1).
                        if (mAdapter.getCheckCount() >= 10) {
                            carType.setDataCheck(1);
                            mAdapter.addCar(carType);
                        } else {
                            carType.setDataCheck(2);
                            mAdapter.addCar(carType);

                        }
                        // Saved after being added to the adapter, so later refills from the
                        // database keep it along with its dataCheck value.
                        carType.save();
                        mLlCompare.setVisibility(View.VISIBLE);
                        mAdapter.showContent();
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
                }
            }
        }

    }


    /**
     * 对比投票
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Acts only on the 1012 login event. It needs 1 to 5 selected rows; more than 5 shows a
        // toast and nothing is opened.
        if (bean.getReqCode() == 1012) {
            if (mAdapter.getCheckCount() > 0) {
                if (mAdapter.getCheckCount() > 5) {
                    XToast.error("最多添加5款车型投票哦～");
                } else {
                    List<CarType> carTypes = mAdapter.getItems();
                    List<Serial> serials = new ArrayList<>();
                    for (CarType car : carTypes) {
                        if (car.getDataCheck() == 2) {
                            Serial data = new Serial();
                            data.setObjType(0);
                            data.setId(car.getCarid());
                            // The display name is the serial name, the year followed by "款", and
                            // the model name, separated by spaces.
                            data.setShowname(car.getSerialName() + " " + car.getCarYear() + "款 " + car
                                    .getName());
                            serials.add(data);
                        }
                    }

                    XEvent.onEvent(getContext(), "CarComparison_LaunchVoteButton_Clicked");
                    PostVoteFragment.openForResult(this, serials, 0, 17);
                }
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets onLoginEvent receive events for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
