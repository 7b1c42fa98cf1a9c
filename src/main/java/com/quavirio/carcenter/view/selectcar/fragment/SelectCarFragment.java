/*
 * Builds the car-filter screen from a bundled JSON asset and keeps a "matching models" count on
 * the confirm button current as filters change. initView reads the asset, flattens it into the
 * CarType list that SelectCarView renders, and wires the action bar, confirm button, presenter and
 * filter-click callback. Each filter change turns the view's selection into the shared
 * key-to-string map, sends analytics labels, and asks the presenter for a count tagged with the
 * isSend sequence number. Only the reply whose tag equals the current isSend updates the button. A
 * failure reply shows a retry message through the handler. postData sends an unfiltered query,
 * both at start-up and after a reset.
 */
package com.quavirio.carcenter.view.selectcar.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.model.entity.SelectCarResult;
import com.quavirio.carcenter.presenter.SelectCarResultPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcar.activity.SelectCarResultActivity;
import com.quavirio.carcenter.view.selectcar.view.SelectCarView;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fragment hosting the filter view; initView must run before postData, smoothScrollToTop or the
 * filter callback, since it creates the presenter and the list they use.
 */
public class SelectCarFragment extends XBaseFragment {
    /**
     * 最小的防重复点击时间(1秒)
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Message code used only by mHander for a failed count query; it has no link to the click
     * delay constant despite the same value.
     */
    private static final int UPDATE_FAIL = 1000;
    /**
     * Filter key to value string sent with each query and passed to the result screen; it is
     * rebuilt on every filter click and cleared by postData, so a reset leaves it empty.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Flat list handed to SelectCarView: each group header followed by that group's options;
     * sub-items hang off their option's subItems and are not in this list.
     */
    private ArrayList<SelectCarView.CarType> list;
    private SelectCarView selectcar;
    private String json;
    private XTextView ok;
    /**
     * Starts at creation time, so a reset tapped within one second of the fragment being built is
     * ignored.
     */
    private long lastClickTime = Calendar.getInstance().getTimeInMillis();
    private SelectCarResultPresenter selectCarResultPresenter;

    /**
     * Turns a failure message into button text and disables the button, taking the work off the
     * presenter's callback thread onto this handler's looper.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_FAIL:
                    SelectCarFragment.this.ok.setText("查询失败,请重新查询");
                    SelectCarFragment.this.okStatus(false);
                    break;
                default:
                    break;

            }
        }

    };

    public static SelectCarFragment newInstance() {
        return new SelectCarFragment();
    }

    /**
     * Clickable and focusable are switched together, so a disabled button takes neither taps nor
     * focus.
     */
    private void okStatus(boolean isClick) {
        ok.setClickable(isClick);
        ok.setFocusable(isClick);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_selectcar;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {

        // A fresh list on each initView call keeps headers from being added twice if the view is
        // rebuilt.
        list = new ArrayList<SelectCarView.CarType>();
        try {
            // The whole "selectCar" asset is read into one buffer sized by available() and decoded
            // as UTF-8; on IOException json stays null, the parse below is skipped and the view
            // gets an empty list.
            InputStream is = getActivity().getAssets().open("selectCar");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (!TextUtils.isEmpty(json)) {
            List<SelectCar> selectCar = JSON.parseArray(json, SelectCar.class);
            if (selectCar != null && selectCar.size() > 0) {
                for (int i = 0; i < selectCar.size(); i++) {
                    SelectCarView.CarType car = new SelectCarView.CarType();
                    // Type 0 marks a group header; headers are added before their options so the
                    // list reads header, options, next header.
                    car.type = 0;
                    car.isMoreSelect = true;
                    car.name = selectCar.get(i).getName();
                    car.excludeEdge = true;
                    list.add(car);
                    if (selectCar.get(i).getOptions() != null && selectCar.get(i).getOptions().size() > 0) {
                        for (int j = 0; j < selectCar.get(i).getOptions().size(); j++) {
                            SelectCarView.CarType option = new SelectCarView.CarType();
                            // Options in the "级别" group get type 2, all others type 1; in both
                            // branches each sub-item gets type 1, is single-select, and records
                            // its position m out of count.
                            if ("级别".equals(selectCar.get(i).getName())) {
                                option.type = 2;
                                if (selectCar.get(i).getOptions().get(j).getSubItems() != null && selectCar.get(i).getOptions().get(j).getSubItems().size() > 0) {
                                    for (int m = 0; m < selectCar.get(i).getOptions().get(j).getSubItems().size(); m++) {
                                        SelectCarView.CarType subItem = new SelectCarView.CarType();
                                        subItem.type = 1;
                                        subItem.isMoreSelect = false;
                                        subItem.parentName = selectCar.get(i).getName();
                                        subItem.id = selectCar.get(i).getOptions().get(j).getSubItems().get(m).getId();
                                        subItem.name = selectCar.get(i).getOptions().get(j).getSubItems().get(m).getName();
                                        subItem.index = m;
                                        subItem.count = selectCar.get(i).getOptions().get(j).getSubItems().size();
                                        subItem.value = selectCar.get(i).getOptions().get(j).getSubItems().get(m).getValue();
                                        option.subItems.add(subItem);
                                    }
                                }
                            } else {
                                option.type = 1;
                                if (selectCar.get(i).getOptions().get(j).getSubItems() != null && selectCar.get(i).getOptions().get(j).getSubItems().size() > 0) {
                                    for (int m = 0; m < selectCar.get(i).getOptions().get(j).getSubItems().size(); m++) {
                                        SelectCarView.CarType subItem = new SelectCarView.CarType();
                                        subItem.type = 1;
                                        subItem.isMoreSelect = false;
                                        subItem.parentName = selectCar.get(i).getName();
                                        subItem.id = selectCar.get(i).getOptions().get(j).getSubItems().get(m).getId();
                                        subItem.name = selectCar.get(i).getOptions().get(j).getSubItems().get(m).getName();
                                        subItem.index = m;
                                        subItem.count = selectCar.get(i).getOptions().get(j).getSubItems().size();
                                        subItem.value = selectCar.get(i).getOptions().get(j).getSubItems().get(m).getValue();
                                        option.subItems.add(subItem);
                                    }
                                }
                            }
                            // Only options in the "配置选项" group allow several picks; every other
                            // group's options are single-select.
                            if ("配置选项".equals(selectCar.get(i).getName())) {
                                option.isMoreSelect = true;
                            } else {
                                option.isMoreSelect = false;
                            }

                            option.parentName = selectCar.get(i).getName();
                            option.id = selectCar.get(i).getOptions().get(j).getId();
                            option.name = selectCar.get(i).getOptions().get(j).getName();
                            // index j and count store the option's position among its siblings,
                            // e.g. the third of five options gets index 2 and count 5.
                            option.index = j;
                            option.value = selectCar.get(i).getOptions().get(j).getValue();
                            option.count = selectCar.get(i).getOptions().size();
                            list.add(option);
                        }
                    }

                }
            }
        }
        // The view is set up with the list built above, so the parse must finish first.
        selectcar = (SelectCarView) findViewById(R.id.selectcar);
        selectcar.setClickAnimation(true);
        LinearLayout layout = (LinearLayout) findViewById(R.id.content);
        selectcar.init(list, true, true, null, false);
        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        actionBar.setRightOne("重置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // A tap under one second after the last one is dropped, and the drop also moves
                // lastClickTime, so taps every 0.5 s are all ignored after the first.
                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                lastClickTime = currentTime;
                // 进行点击事件后的逻辑操作
                selectcar.setReset();
                postData();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar.setTitle("选车");
        // Posted so it runs after layout, when the bar has a screen position; the filter view's
        // top is set to the bar's on-screen y plus its measured height.
        actionBar.post(new Runnable() {
            @Override
            public void run() {
                int[] screen = new int[2];
                actionBar.getLocationOnScreen(screen);
                actionBar.measure(0, 0);
                selectcar.setViewTop(screen[1] + actionBar.getMeasuredHeight());
            }
        });
        ok = (XTextView) view.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the result screen with the map built by the latest filter click, or an
                // empty map after postData.
                SelectCarResultActivity.lauch(getContext(), map);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        selectCarResultPresenter = new SelectCarResultPresenter(new SelectCarResultPresenter.SelectCarP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onSuccess(final XNetEntity info) {

                // The fragment may be detached when the reply arrives; then getActivity is null
                // and the reply is dropped.
                XBaseActivity activity = (XBaseActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // only the response of the latest request is shown
                        if (!Judge.isEmpty(info.getObj())) {
                            // The presenter hands back the sequence number the query was sent
                            // with; e.g. if two quick changes raise isSend to 5 then 6, a late
                            // reply tagged 5 is ignored and only reply 6 changes the text.
                            int tag = (int) info.getObj();
                            if (tag == isSend) {
                                SelectCarResult obj = JSON.parseObject(info.getData(),
                                        SelectCarResult.class);
                                if (obj != null) {
                                    SelectCarFragment.this.ok.setText("有" + obj.getSerialCount() + "款符合要求");
                                    // The count is always shown, but the button is enabled only
                                    // when at least one model matches.
                                    if (obj.getSerialCount() > 0) {
                                        SelectCarFragment.this.okStatus(true);
                                    } else {
                                        SelectCarFragment.this.okStatus(false);
                                    }
                                }
                            }
                        }

                    }
                });

            }

            @Override
            public void onFailure(String msg) {

                // Posts the failure code so mHander sets the retry text and disables the button.
                SelectCarFragment.this.mHander.sendEmptyMessage(UPDATE_FAIL);

            }
        });
        selectcar.setOnClickCall(new SelectCarView.onClickListenter() {
            @Override
            public void click(HashMap<String, ArrayList<SelectCarView.postData>> postData, ArrayList<SelectCarView.CarType> list) {

                // For each filter key the selected ids are joined with "_" into map and, where a
                // label is found, recorded for analytics.
                Iterator<Map.Entry<String, ArrayList<SelectCarView.postData>>> it = postData.entrySet().iterator();
                // Clearing first means keys the view no longer reports drop out of the next query.
                SelectCarFragment.this.map.clear();
                while (it.hasNext()) {
                    Map.Entry<String, ArrayList<SelectCarView.postData>> entry = it.next();
                    ArrayList<SelectCarView.postData> tempList = entry.getValue();
                    // For a key whose list is null or empty the builder stays empty, so map still
                    // gets that key with "".
                    StringBuffer temSb = new StringBuffer();
                    if (tempList != null && tempList.size() > 0) {
                        // Labels are collected per key, so one event carries only the labels of
                        // the key being processed.
                        HashMap<String, String> MobclickMap = new HashMap<>();
                        for (int i = 0; i < tempList.size(); i++) {
                            // Each known key maps to an analytics label such as "Level" or
                            // "Gearbox"; the label value is the option name found by
                            // getNameIdForValue, and keys with no branch (e.g. "pf", "dr", "zw")
                            // are sent in the query but not tracked.
                            if ("more".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                //更多
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Config", s);
                                }
                            } else if ("l".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                //级别
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Level", s);
                                }
                            } else if ("c".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                //国别
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Country", s);
                                }
                            } else if ("g".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                //厂商
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Manufacturer", s);
                                }
                            } else if ("t".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                //变速箱
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Gearbox", s);
                                }
                            } else if ("f".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                //能源
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Energy", s);
                                }
                            } else if ("b".equals(entry.getKey())) {
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Box", s);
                                }
                            } else if ("d".equals(entry.getKey())) {//排量
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Displacement", s);
                                }

                            } else if ("dt".equals(entry.getKey())) {//驱动类型
                                String s = getNameIdForValue(entry.getKey(), tempList.get(i).id);
                                if (!TextUtils.isEmpty(s)) {
                                    MobclickMap.put("Drive", s);
                                }
                            }
                            // The event fires inside the item loop, so a key with two selected
                            // items sends two events, the second carrying the labels gathered so
                            // far.
                            if (MobclickMap != null && MobclickMap.size() > 0) {
                                XEvent.onEvent(getContext(), "SelectCar_ResultButton_Clicked", MobclickMap);

                            }
                            // Ids 3 then 5 produce "3_5"; a single id 3 produces "3".
                            if (i != 0) {
                                temSb.append("_");
                            }
                            temSb.append(tempList.get(i).id);

                        }

                    }

                    SelectCarFragment.this.map.put(entry.getKey(), temSb.toString());
                }
                int startPrice = selectcar.psv.startPrice;
                int endPrice = selectcar.psv.endPrice;

                // A range from 0 to above 100 adds no "p" key, so the query has no price limit.
                if (startPrice == 0 && endPrice > 100) {
                    // no price limit
                } else if (startPrice > 0 && endPrice > 100) {
                    // A nonzero start with an open top is sent with 9999 as the upper bound, e.g.
                    // 20 to 120 becomes "20-9999"; any other range such as 10 to 30 is sent as
                    // "10-30".
                    endPrice = 9999;
                    SelectCarFragment.this.map.put("p", startPrice + "-" + endPrice);
                } else {
                    SelectCarFragment.this.map.put("p", startPrice + "-" + endPrice);
                }

                // Raised before sending so the tag on this query is the one onSuccess will accept.
                isSend++;
                SelectCarFragment.this.ok.setText("查询中...");

                // Passes "0" as the second argument, unlike postData, and reads each filter key
                // from map, giving null for absent keys.
                selectCarResultPresenter.getSelectCar(1, "0", map.get("p"), map.get("l"), map
                        .get("b"), map.get("f"), map.get("g"), map.get("c"), map.get("t"), map
                        .get("d"), map.get("dt"), map.get("pf"), map.get("dr"), map.get("zw"), map
                        .get("more"), isSend);

            }
        });
        postData();
    }

    public void smoothScrollToTop() {
        if (selectcar != null) {
            selectcar.smoothScrollToTop();
        }
    }

    /**
     * Returns the name of the first list entry whose value equals key s and whose id equals id, or
     * null; only the flat list is searched, so sub-items are never matched.
     */
    private String getNameIdForValue(String s, String id) {
        for (int i = 0; i < list.size(); i++) {
            // Empty key, empty id and entries with an empty value are skipped, so headers with no
            // value are never matched.
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(list.get(i).value)) {
                if (list.get(i).value.equals(s)) {

                    if (list.get(i).id.equals(id)) {
                        return list.get(i).name;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void bindListener() {

    }


    /**
     * Called at the end of initView and on reset; it needs the presenter built in initView.
     */
    public void postData() {

        // With map just cleared every filter argument below is null, and "1" is passed where the
        // filter callback passes "0".
        map.clear();
        // Raising the counter here also makes any reply to an earlier filtered query stale.
        isSend++;
        selectCarResultPresenter.getSelectCar(1, "1", map.get("p"), map.get("l"), map
                .get("b"), map.get("f"), map.get("g"), map.get("c"), map.get("t"), map
                .get("d"), map.get("dt"), map.get("pf"), map.get("dr"), map.get("zw"), map
                .get("more"), isSend);

    }

    /**
     * Sequence number for result queries. Each filter change increments it before sending, and
     * onSuccess ignores any response whose tag no longer equals it. postData also increments it
     * before sending.
     */
    private volatile int isSend = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Analytics tracking is resumed when the page becomes visible and paused with these fixed
        // arguments when it is hidden.
        if (isVisibleToUser) {
            XEvent.getInstance().onResume();
        } else {
            XEvent.getInstance().onPause("25", "", "");
        }
    }

}
