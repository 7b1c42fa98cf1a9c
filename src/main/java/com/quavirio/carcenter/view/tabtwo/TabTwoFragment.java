/*
 * Runs the car-filter screen: a list of filter groups read from a bundled JSON asset, a strip of
 * tags for the chosen filters, and a button that shows how many models match. A selection reported
 * by the list adapter, or a tag removed from the strip, goes through updateTagView, which rebuilds
 * the request map from the tags and sends a count query through the presenter. Each query carries
 * a rising counter, and onSuccess only updates the button when the reply carries the latest value,
 * so late replies to older queries are dropped. The button opens the result screen with that same
 * map.
 */
package com.quavirio.carcenter.view.tabtwo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.model.entity.SelectCarResult;
import com.quavirio.carcenter.presenter.SelectCarResultPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcar.activity.SelectCarResultActivity;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.carcenter.view.tabtwo.adapter.SelectCarAdapter;
import com.quavirio.carcenter.view.tabtwo.adapter.TagsAdapter;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.xframe.view.XTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class TabTwoFragment extends XBaseLazyFragment<SelectCarResultPresenter> implements SelectCarAdapter.onSelectCarListener,
        TagsAdapter.onTagClickListener, AdapterView.OnItemClickListener, SelectCarResultPresenter.SelectCarP{


    private static final int UPDATE_FAIL = 1000;
    private UltimateHeadRecyclerView mXhrv;
    private List<SelectCar> mResultData;
    private SelectCarAdapter mAdapter;
    private XHorizontalListView mHsv;
    private TagsAdapter mTagAdapter;
    private List<CarTag> mCarTags;
    private View mTagsContainer;
    /**
     * Kept as a field, so if a later asset read fails, getData parses the text from the last good
     * read.
     */
    private String json;
    private CarTag mCurrentPriceTag;
    private XTextView ok;
    /**
     * Raised once per query in post; replies whose counter differs from this value are ignored.
     */
    private volatile int isSend = 0;
    /**
     * Filter key to value, shared by post and the result button, so the result screen receives the
     * filters of the last query.
     */
    private HashMap<String, String> map;
    private int lastPosition = 0;
    private int lastOffset = 0;
    private XActionBar mXab;
    /**
     * onFailure may arrive off the main thread; posting through this handler moves the button
     * update onto the thread that built the fragment.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_FAIL:
                    ok.setText("查询失败,请重新查询");
                    okStatus(false);
                    break;
            }
        }
    };

    public static TabTwoFragment newInstance() {
        TabTwoFragment fragment = new TabTwoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPre() {
        mResultData = new ArrayList<>();
        mCarTags = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    public SelectCarResultPresenter getPresenter() {
        return new SelectCarResultPresenter(this);
    }

    /**
     * Turns the result button on or off; it is off while no model matches or after a failed query.
     */
    private void okStatus(boolean isClick){
        ok.setClickable(isClick);
        ok.setFocusable(isClick);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabtwo;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXab = (XActionBar) view.findViewById(R.id.actionBar);
        mXab.setRightOne("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reset();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mXab.setTitle("选车");
        mXhrv = (UltimateHeadRecyclerView) view.findViewById(R.id.xhrv_selectcar);
        mHsv = (XHorizontalListView) view.findViewById(R.id.hsv_tags);
        mTagsContainer = view.findViewById(R.id.tags_container);
        mAdapter = new SelectCarAdapter(getContext());

        // Posted so it runs after layout, when the bar's screen position is known; the adapter
        // gets the y of the bar's bottom edge.
        mXab.post(new Runnable() {
            @Override
            public void run() {
                int[] screen = new int[2];
                mXab.getLocationOnScreen(screen);
                // measure(0, 0) is an unspecified measure and gives the bar's own height.
                // With the bar at y=72 and 144 tall, the top is 216.
                mXab.measure(0, 0);
                mAdapter.setViewTop(screen[1]+mXab.getMeasuredHeight());
            }
        });
        mAdapter.setOnSelectCarListener(this);
        mAdapter.setClickAnimation(true);
        mXhrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXhrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mXhrv.setAdapter(mAdapter);
        mTagAdapter = new TagsAdapter(getContext(), this);
        mHsv.setAdapter(mTagAdapter);
        mHsv.setOnItemClickListener(this);
        // mCarTags is still empty here, so the tag strip starts empty and its container is not yet
        // updated.
        mTagAdapter.addAll(mCarTags);


        /**
         * 查看结果按钮
         */
        ok = (XTextView) view.findViewById(R.id.ok);

        /**
         * 开始查询并跳转
         */
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passes the live map, so the result screen receives the filters of the last query
                // sent.
                SelectCarResultActivity.lauch(getContext(),map);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mXhrv.scrollVerticallyToPosition(0);
        // Called before any rows are laid out, the capture finds no top child and leaves position
        // and offset at 0.
        getPositionAndOffset();
    }

    @Override
    public void bindListener() {


    }

    @Override
    public void fetchData() {
        // fetchData sends a fresh query, so the first count covers all models with no filters.
        mResultData = getData();
        mAdapter.addItems(mResultData);
        /**
         * 更新查询结果
         */
        post(true);
    }




    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        scrollToPosition();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("17","","");
    }

    /**
     * Restores the row and pixel offset saved by getPositionAndOffset when the fragment stopped.
     */
    private void scrollToPosition() {
        if (mXhrv.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mXhrv.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Saves the first visible row's adapter position and its top edge, so a resume can scroll back
     * to the same spot.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mXhrv.getLayoutManager();
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        getPositionAndOffset();
    }
    /**
     * 重置回初始状态
     */
    private void reset(){
        mAdapter.reset();
        mAdapter.clearData();
        // Reading the asset again builds new objects, so every selection made on the old list is
        // gone.
        mResultData = getData();
        mAdapter.addItems(mResultData);
        mAdapter.notifyDataSetChanged();
        mCarTags.clear();
        mTagAdapter.clear();
        mTagAdapter.notifyDataSetChanged();
        mHsv.setAdapter(mTagAdapter);
        // A fresh update sends a query with only an empty price value, which counts all models.
        updateTagView(true);
        XEvent.onEvent(getContext(),"SelectCar_ResetButton_Clicked");
    }


    /**
     * 获取初始所有筛选项目
     * @return list
     */
    private List<SelectCar> getData() {
        List<SelectCar> mOriginData = new ArrayList<>();
        InputStream is;
        try {
            is = getActivity().getAssets().open("selectCar");
            // available() sizes the buffer and one read fills it, so the whole asset is expected
            // in a single read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If no text was ever read, the list stays empty and no header entry is added.
        if (!TextUtils.isEmpty(json)) {
            mOriginData = JSON.parseArray(json, SelectCar.class);
            /**
             * 添加一个头
             */
            SelectCar s = new SelectCar();
            s.setType(1);
            // The header entry sits at index 0; onItemClick clears its start and end positions
            // when the price tag is removed.
            mOriginData.add(0,s);
        }


        return mOriginData;
    }

    @Override
    public void onTagClick(CarTag tag, int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        CarTag tag = mTagAdapter.getItem(i);
        // A uiType 1 tag is the price tag; removing it resets the header's range to 0–0.
        if (tag.getUiType()==1){
            mResultData.get(0).setStartPos(0);
            mResultData.get(0).setEndPos(0);
            mTagAdapter.remove(tag);
        }else if (!Judge.isEmpty(tag)) {
            // A type 100 tag stands for a whole option, so only that option is unselected.
            if (tag.getType() == 100) {
                mResultData.get(tag.getParentIndex()).getOptions().get(tag.getChildIndex()).setSelect(false);
            } else {
                mResultData.get(tag.getParentIndex()).getOptions().get(tag.getChildIndex()).getSubItems().get(tag.getSonIndex()).setSelect(false);
                boolean isHasSelectedChild = false;
                List<SelectCar.OptionsBean.SubItemsBean> subItems = mResultData.get(tag.getParentIndex()).getOptions().get(tag.getChildIndex()).getSubItems();
                for (SelectCar.OptionsBean.SubItemsBean bean : subItems) {
                    if (bean.isSelect()) {
                        isHasSelectedChild = true;
                    }
                }
                // The option itself is unselected when its "全部" tag is removed or when none of its
                // sub-items is still selected.
                if (tag.getName().equals("全部") || !isHasSelectedChild) {

                    mResultData.get(tag.getParentIndex()).getOptions().get(tag.getChildIndex()).setSelect(false);
                }
            }
            mTagAdapter.remove(tag);
        }

        mTagAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        mHsv.performClick();
        updateTagView(false);
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * 当选车选择之后
     */
    @Override
    public void onSelect(List<SelectCar> results, boolean isAdd, CarTag tag) {
        // Only one price tag is kept: the previous one is removed and the new one goes first in
        // the strip.
        if (tag.getUiType()==1){
            if (!Judge.isEmpty(mCurrentPriceTag))  mTagAdapter.remove(mCurrentPriceTag);
            mTagAdapter.add(0,tag);
            mCurrentPriceTag = tag;
        }else if (isAdd) {
            if (!Judge.isEmpty(tag)) mTagAdapter.add(tag);
        } else {
            if (!Judge.isEmpty(tag)) mTagAdapter.remove(tag);
        }
        updateTagView(false);
    }

    private void updateTagView(boolean isFresh) {
        // The tag strip hides when no tags remain.
        mTagsContainer.setVisibility(mTagAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        generatePostData(isFresh);

    }

    /**
     * 每次更新tag的时候，尝试通过http查找符合当前条件的选车数量
     */

    private void generatePostData(boolean isFresh) {
        // Tags sharing a value join their ids with "_" and repeats are skipped: tags (b,3), (b,7),
        // (b,3), (p,10) give b="3_7" and p="10".
        map.clear();
        List<CarTag> tags = mTagAdapter.getData();
        for (CarTag tag : tags) {
            if (map.containsKey(tag.getValue())) {
                if (!Arrays.asList(map.get(tag.getValue()).split("_")).contains(tag.getId())) {
                    String value = map.get(tag.getValue());
                    value = value + "_" + tag.getId();
                    map.put(tag.getValue(), value);
                }
            } else {
                map.put(tag.getValue(), tag.getId());
            }
        }
        post(isFresh);
    }

    private void post(boolean isFresh) {
        ok.setText("查询中...");
        // A fresh post throws away the built map, so the query carries only an empty price.
        if (isFresh) {
            map.clear();
            map.put("p", "");
        }
        // The price key is always sent, empty when no price tag is chosen; every other key missing
        // from the map is passed as null.
        if (!map.containsKey("p")) map.put("p", "");
        HttpEngine.cancelAll(77);
        // Raised after the cancel call and passed to the presenter, which hands it back in the
        // reply's obj for onSuccess to match.
        isSend++;

        presenter.getSelectCar(1, "0",
                map.get("p"),
                map.get("l"),
                map.get("b"),
                map.get("f"),
                map.get("g"),
                map.get("c"),
                map.get("t"),
                map.get("d"),
                map.get("dt"),
                map.get("pf"),
                map.get("dr"),
                map.get("zw"),
                map.get("more"),
                isSend
        );
    }

    @Override
    public void onSuccess(final XNetEntity info) {
        ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Judge.isEmpty(info.getObj()))return;
                int tag = (int)info.getObj();
                // With queries 3 and 4 sent quickly, a reply tagged 3 that arrives after 4 was
                // sent fails this check and is dropped.
                if(tag==isSend){
                    SelectCarResult obj = JSON.parseObject(info.getData(), SelectCarResult.class);
                    if (obj != null) {
                        ok.setText("有" + obj.getSerialCount() + "款符合要求");
                        // A count of zero leaves the text showing but makes the button
                        // unclickable.
                        if (obj.getSerialCount()> 0) {
                            okStatus(true);
                        }else {
                            okStatus(false);
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onFailure(String msg) {
        mHander.sendEmptyMessage(UPDATE_FAIL);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports resume or pause to the event tracker as the tab's visibility changes.
        if (isVisibleToUser){
            XEvent.getInstance().onResume();
        }else {
            XEvent.getInstance().onPause("25","","");
        }
    }
}
