/*
 * Shows a car filter screen with option groups parsed from config JSON, plus a price group placed
 * first. It also has a side index list kept in step with scrolling, a strip of chosen tags, and a
 * button that shows how many matches exist. Chosen tags live in the SelectTagManager singleton,
 * and option taps and strip taps add or release tags there. The listener registered in initView
 * rebuilds the groups, marks the chosen options and asks the presenter for a match count, which
 * onSelectSuccess writes to the button. The listener is removed in onDestroy.
 */
package com.quavirio.carcenter.ui.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.presenter.TabTwoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.main.adapter.ChooseTypeAdapter;
import com.quavirio.carcenter.ui.main.adapter.SelectCarAdapter;
import com.quavirio.carcenter.ui.main.adapter.TagsAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterCarFragment extends BaseFragment<TabTwoPresenter> implements TagsAdapter.onTagClickListener, TabTwoPresenter.Inter, SelectCarAdapter.onSelectCarListener {
    @BindView(R.id.rv_choose)
    public RecyclerView mRvChoose;
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.ok)
    public TextView ok;

    @BindView(R.id.hsv_tags)
    public XHorizontalListView mHsv;

    /**
     * Main group list, refilled with mResultData each time addCondition runs.
     */
    private SelectCarAdapter mAdapter;

    /**
     * Side index list holding the same groups in the same order as mAdapter, so a position names
     * the same group in both.
     */
    private ChooseTypeAdapter mChooseAdapter;

    private LinearLayoutManager mLayoutManager;
    private TagsAdapter mTagAdapter;
    /**
     * Groups last built by getData, with the price group always at index 0. addCondition sets
     * select flags and prices on these items.
     */
    private List<SelectCar> mResultData;
    /**
     * Kept so onDestroy can unregister it from the singleton.
     */
    private SelectTagManager.OnTagChangeListener mTagListener;

    /**
     * Opens this fragment in a container activity for a result and passes the energy flag that
     * getData reads to pick its config source.
     */
    public static void openForResult(ActivityHelper helper, boolean isEnergy) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("energy", isEnergy);
        XFragmentContainerActivity.openForResult(helper, FilterCarFragment.class.getName(), bundle, 135, 0);
    }

    @Override
    public TabTwoPresenter getPresenter() {
        return new TabTwoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabtwo;
    }

    @Override
    protected void onPre() {
        mResultData = new ArrayList<>();
        // getData reads the fragment arguments, so they must be set, as openForResult does.
        mResultData = getData();
        XEvent.onEvent(getContext(), "FilterPage_Viewed");
    }

    @Override
    public void initView(View v) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("筛选条件");
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When position 0, the price group, is at the top, side entry 1 is highlighted.
                // Any other fully visible top position highlights the same index, so group 4 at
                // the top highlights entry 4.
                if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    mChooseAdapter.chooseOne(1);
                } else
                    mChooseAdapter.chooseOne(mLayoutManager.findFirstCompletelyVisibleItemPosition());
            }
        });
        mAdapter = new SelectCarAdapter(mRv);
        // Posted so it runs after the bar is laid out and has a real screen position. The sum
        // tells the adapter where the list area starts.
        mXab.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mXab.getLocationOnScreen(location);
                // Measuring with unspecified specs gives the bar's own height. For example, screen
                // y 75 plus height 144 gives a view top of 219.
                mXab.measure(0, 0);
                mAdapter.setViewTop(location[1] + mXab.getMeasuredHeight());
            }
        });
        mAdapter.setOnSelectCarListener(this);
        mAdapter.setClickAnimation(true);
        mRv.setAdapter(mAdapter);

        mRvChoose.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChooseAdapter = new ChooseTypeAdapter(mRvChoose);
        mRvChoose.setAdapter(mChooseAdapter);
        // Tapping a side entry highlights it and scrolls the main list so that group's top sits at
        // offset 0.
        mChooseAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                mChooseAdapter.chooseOne(position);
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        // Both adapters are filled from the same list so that their positions line up.
        mAdapter.clear();
        mAdapter.addAll(mResultData);
        mChooseAdapter.clear();
        mChooseAdapter.addAll(mResultData);
        // Only onOtherTagChange reacts; the other three callbacks are left empty.
        SelectTagManager.getInstance().addListener(mTagListener = new SelectTagManager.OnTagChangeListener() {
            @Override
            public void onTagChange(List<CarTag> selectedTag, Map<String, String> selectedMap) {

            }

            @Override
            public void onMasterTagChange(List<CarTag> selectedTag, Map<String, String> selectedMap) {

            }

            @Override
            public void onPriceTagChange(List<CarTag> selectedTag, Map<String, String> selectedMap) {

            }

            @Override
            public void onOtherTagChange(List<CarTag> selectedTag, final Map<String, String> selectedMap) {
                // The strip is rebuilt from the full selection each time and hidden when nothing
                // is chosen.
                mTagAdapter.clear();
                if (selectedTag.size() > 0) {
                    mHsv.setVisibility(View.VISIBLE);
                    mTagAdapter.addAll(selectedTag);
                } else
                    mHsv.setVisibility(View.GONE);
                // Parses fresh groups so that marks on the previous list do not carry over, then
                // reapplies only the current tags.
                mResultData = getData();
                addCondition(selectedTag);
                // The loading text stays until onSelectSuccess replaces it; a failed request only
                // shows a toast.
                ok.setText("查询中...");
                presenter.getSelectCar(1, "0", selectedMap);
                // With tags chosen, the right button clears them all through the manager.
                // Otherwise it is blanked with a listener that does nothing.
                if (selectedTag.size() > 0)
                    mXab.setRightOne("清空条件", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "FilterPage_ResetButton_Clicked");
                            SelectTagManager.getInstance().releaseAllOtherTag();
                        }
                    });
                else
                    mXab.setRightOne("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            }
        });
        // Must exist before notifyChange, since the listener registered above uses it in
        // onOtherTagChange without a null check.
        mTagAdapter = new TagsAdapter(getContext(), this);
        mHsv.setAdapter(mTagAdapter);
        // Asks the manager to notify its listeners, but only once every adapter the listener
        // touches has been created.
        SelectTagManager.getInstance().notifyChange();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(),"SelectCar_ResultPage_MoreTerm_ResultButton_Clicked");
                finish();
            }
        });
    }

    /**
     * A price tag (id "p") with value "10-30" sets start 10 and end 30 on the price group, and the
     * value must be two integers joined by one dash or parseInt or s[1] throws. Any other tag
     * marks every matching option or sub-item across all groups, matching its getResStr() against
     * the value=id string, so value 5 with id 7 matches "5=7". When an option has sub-items, those
     * are checked instead of the option itself.
     */
    private void addCondition(List<CarTag> selectedTag) {
        for (CarTag st : selectedTag) {
            if (st.getId().equals("p")) {
                String[] s = st.getValue().split("-");
                mResultData.get(0).setStartPrice(Integer.parseInt(s[0]));
                mResultData.get(0).setEndPrice(Integer.parseInt(s[1]));
            } else {
                for (SelectCar sc : mResultData) {
                    if (!Judge.isEmpty(sc.getOptions())) {
                        for (SelectCar.OptionsBean so : sc.getOptions()) {
                            if (!Judge.isEmpty(so.getSubItems())) {
                                for (SelectCar.OptionsBean.SubItemsBean sb : so.getSubItems()) {
                                    if (st.getResStr().equals(sb.getValue() + "=" + sb.getId())) {
                                        sb.setSelect(true);
                                    }
                                }
                            } else {
                                if (st.getResStr().equals(so.getValue() + "=" + so.getId())) {
                                    so.setSelect(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Refills the main list with the marked groups; the side list is not refilled here.
        mAdapter.clear();
        mAdapter.addAll(mResultData);
    }

    private void reset() {
        mAdapter.clear();
        mResultData = getData();
        mAdapter.addAll(mResultData);
        mAdapter.notifyDataSetChanged();
        SelectTagManager.getInstance().reset();
        XEvent.onEvent(getContext(),"SelectCar_ResetButton_Clicked");
    }

    /**
     * Parses config 8 when the energy argument is true and config 7 otherwise. It then inserts a
     * type 2 price group at index 0, so each group sits one past its config index.
     */
    private List<SelectCar> getData() {
        List<SelectCar> mOriginData;
        if (getArguments().getBoolean("energy"))
            mOriginData = JSON.parseArray(ConfigManager.getInstance().getConfig(8), SelectCar.class);
        else
            mOriginData = JSON.parseArray(ConfigManager.getInstance().getConfig(7), SelectCar.class);
        SelectCar s = new SelectCar();
        s.setType(2);
        s.setName("价格");
        mOriginData.add(0, s);
        return mOriginData;
    }

    @Override
    public void onSelectSuccess(SelectCarResult info) {
        // A null result leaves the button showing its loading text.
        if (info != null) {
            ok.setText("有" + info.getSerialCount() + "款符合要求");
            // A count of 12 reads 有12款符合要求 and makes the button tappable, while 0 makes it
            // untappable.
            if (info.getSerialCount() > 0)
                okStatus(true);
            else
                okStatus(false);
        }
    }

    @Override
    public void onSelectFailure(String msg) {
        XToast.error(msg);
    }

    /**
     * Turns taps on the result button on or off without removing its click listener.
     */
    private void okStatus(boolean isPerform) {
        ok.setClickable(isPerform);
        ok.setFocusable(isPerform);
    }

    /**
     * Releases the tapped strip tag in the manager; the strip itself is only redrawn in
     * onOtherTagChange.
     */
    @Override
    public void onTagClick(CarTag st, int pos) {
        SelectTagManager.getInstance().releaseTag(st);
    }

    /**
     * Adds or releases the toggled option's tag according to isSelect; selectCars is not used.
     */
    @Override
    public void onSelect(List<SelectCar> selectCars, boolean isSelect, CarTag info) {
        if (isSelect)
            SelectTagManager.getInstance().addCarTag(info);
        else
            SelectTagManager.getInstance().releaseTag(info);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("79","","");
    }

    /**
     * Unregisters the listener so the singleton stops calling into this fragment's views once it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SelectTagManager.getInstance().releaseListener(mTagListener);
    }
}
