/*
 * Lets the user pick one car model (CarType) from a list passed in the fragment arguments, grouped
 * into year tabs with section headers, and hands the choice back to the calling activity as an
 * activity result under the "data" extra. onPre reads the arguments and initView binds the views
 * and adapter. fetchData then calls generateCarType, which groups models by year, builds per-tab
 * header counts through generateCarParams and getKey, and passes everything to onCarTypeOnSale.
 * That method posts a message so the handler rebuilds the tabs and shows the first tab. Tab clicks
 * swap the adapter's contents, and item or "all" clicks finish the activity with a result.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CarTypeOnSale;
import com.quavirio.carcenter.view.car.adapter.CarTypeSelectAdapter;
import com.quavirio.carcenter.view.car.adapter.XPageAdapter;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XNoSwipeViewPager;
import com.quavirio.xframe.view.XTextView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for list item clicks, tab clicks and clicks on the "all" / no-year
 * views; onClick tells these views apart by view id.
 */
@NBSInstrumented
public class BrokerCarSelectTypeFragment extends
        XBaseFragment implements XSectionHeaderAdapter.OnItemClickListener,
        SmartTabLayout.OnTabClickListener, View.OnClickListener
{
    /**
     * Read in onPre and shown in mXtv_serial only when isShowAll is 2; openforCarType never puts
     * it, so it is null on that path.
     */
    private static final String ARG_SERIAL_NAME = "ARG_SERIAL_NAME";
    private static final String ARG_CARTYPE_ALL = "ARG_CARTYPE_ALL";
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";
    private static final String ARG_CARTYPES = "ARG_CARTYPES";
    private static final String ARG_STOP_SALE = "ARG_STOP_SALE";
    private static final String KEY_SERIALID = "KEY_SERIALID";
    /**
     * Message code that onCarTypeOnSale sends to mHandler to refresh tabs and list.
     */
    private static final int UPDATE_PARAMS = 1000;

    /**
     * Input list; onPre replaces the empty list with the serialized one from the arguments, which
     * may be null when the key was never put.
     */
    private List<CarType> carTypes;
    /**
     * Tab labels such as "2017款" or "未上市", sorted in descending string order by generateCarType.
     */
    private List<String> tabs;
    private List<Map.Entry<String, Integer>> mLetterPairs;
    private List<Pair<String, Integer>> yearPairs;
    /**
     * Maps each tab label to its CarTypeOnSale, which holds that tab's models and their header
     * pairs; null until onCarTypeOnSale runs.
     */
    private LinkedHashMap<String, CarTypeOnSale> all;
    private List<CarType> mCarTypes;
    private int requestCode;
    private int serialId;
    private int isShowAll =0;//是否显示所有车款
    private int mStopSaleShow=0;//是否显示停售车型
    private String mSerialName;
    private SmartTabLayout mStl;
    private XRecyclerView mXrv;
    private LinearLayoutManager mLlm;
    private XPageAdapter mPa;
    private CarTypeSelectAdapter mAdapter;
    private RelativeLayout mRl_noall;//不分年款
    private XTextView mXtv_noall;//不分年款
    private  XTextView mXtv_serial;//车系名称
    /**
     * Tab view currently highlighted, kept so changeTitle can restore its normal style when
     * another tab is chosen.
     */
    private TextView mLast;
    private XActionBar mXab;
    /**
     * Pager created in code rather than taken from the layout; it only feeds the tab labels to
     * mStl in updateTabs.
     */
    private XNoSwipeViewPager mXnsvp;
    private TextView tv_all;

    /**
     *isShowAll
     *0：不显示所有车型
     *1：显示所有车款
     *2：显示不分年款展示所有车型
     * target Active Context
     * @param req just for identifier
     * @param serialId serialid
     * @param carTypes car types
     */
    public static void openforCarType(ActivityHelper target,
                                      int serialId,
                                      List<CarType> carTypes,
                                      final int req)
    {
        // Both display flags are fixed at 0, so on this path neither the "all" view nor the
        // no-year row is shown.
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE,req);//请求码
        args.putInt(KEY_SERIALID, serialId);//车系
        args.putInt(ARG_CARTYPE_ALL,0);//是否显示所有车款
        args.putInt(ARG_STOP_SALE,0);//是否显示停售车型
        // The cast throws ClassCastException unless the caller's list implementation is
        // Serializable, as ArrayList is.
        args.putSerializable(ARG_CARTYPES, (Serializable) carTypes);
        XFragmentContainerActivity
                .openForResult(target, BrokerCarSelectTypeFragment.class.getName(),
                        args,
                        req,
                        1);
    }

    /**
     * Puts only the series id, so onPre reads 0 for the int flags and request code and null for
     * the name and the car type list.
     */
    public static BrokerCarSelectTypeFragment getInstance(int serialId)
    {
        Bundle args = new Bundle();
        BrokerCarSelectTypeFragment fragment = new BrokerCarSelectTypeFragment();
        args.putInt(KEY_SERIALID, serialId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayout()
    {
        return R.layout.fragment_selectcartype;
    }

    @Override
    public void onPre()
    {
        // Fields are allocated first so they are non-null even when no arguments are set.
        carTypes = new ArrayList<>();
        tabs = new ArrayList<>();
        mLetterPairs=new ArrayList<>();
        mCarTypes=new ArrayList<>();
        yearPairs=new ArrayList<>();
        if (!Judge.isEmpty(getArguments()))
        {
            serialId = getArguments().getInt(KEY_SERIALID);
            requestCode = getArguments().getInt(ARG_REQUEST_CODE);
            isShowAll=getArguments().getInt(ARG_CARTYPE_ALL);
            mSerialName=getArguments().getString(ARG_SERIAL_NAME);
            mStopSaleShow=getArguments().getInt(ARG_STOP_SALE);
            carTypes = (List<CarType>) getArguments().getSerializable(ARG_CARTYPES);
        }
    }

    @Override
    public void initView(View view,LayoutInflater inflater)
    {
        mXab= (XActionBar) findViewById(R.id.xab);
        mStl = (SmartTabLayout) findViewById(R.id.stl);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mLlm=new LinearLayoutManager(getActivity());
        mXrv.setLayoutManager(mLlm);
        tv_all= (TextView) findViewById(R.id.tv_all);//所有车款
        mXtv_noall= (XTextView) findViewById(R.id.xtv_notall);//不选年款
        mRl_noall= (RelativeLayout) findViewById(R.id.rl_notall);//不选年款
        mXtv_serial= (XTextView)findViewById(R.id.xtv_serial_name);//车系名称

        // Any value other than 1 or 2 hides both the "all" view and the no-year row, the same as
        // 0.
        switch (isShowAll)
        {
            case 0:
                tv_all.setVisibility(View.GONE);
                mRl_noall.setVisibility(View.GONE);
                break;
            case 1:
                tv_all.setVisibility(View.VISIBLE);
                mRl_noall.setVisibility(View.GONE);
                break;
            case 2:
                tv_all.setVisibility(View.GONE);
                mRl_noall.setVisibility(View.VISIBLE);
                mXtv_serial.setText(mSerialName);
                break;
            default:
                tv_all.setVisibility(View.GONE);
                mRl_noall.setVisibility(View.GONE);
                break;
        }
        mAdapter = new CarTypeSelectAdapter();
        mAdapter.setNeedTopHeader(false);
        mAdapter.setOnItemClickListener(this);

        mXnsvp=new XNoSwipeViewPager(getActivity());
        // Passes true to the adapter only when the stop-sale flag is exactly 1.
        mAdapter.setUsedCar(mStopSaleShow==1);

        mXab.setTitle("选择车款");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The request code is used as the result code, so callers must compare the result
                // code against their own request code rather than RESULT_OK.
                getActivity().setResult(requestCode,null);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mXrv.setAdapter(mAdapter);

        // Must come after setAdapter because it reads the adapter back from mXrv; the cast assumes
        // the adapter set just above is an UltimateViewAdapter.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration
                ((UltimateViewAdapter)mXrv.getAdapter());
        mXrv.addItemDecoration(decoration);


    }



    /**
     * Runs only from the handler. It builds a fresh page adapter from tabs each time and registers
     * the click listeners for the "all" views only now, so those views do nothing before data
     * arrives.
     */
    private void updateTabs()
    {
        mPa=new XPageAdapter();
        mPa.setTabs(tabs);
        mXnsvp.setAdapter(mPa);
        mStl.setViewPager(mXnsvp);
        mStl.setOnTabClickListener(this);
        tv_all.setOnClickListener(this);
        mXtv_noall.setOnClickListener(this);
        mRl_noall.setOnClickListener(this);
        // Highlights the first tab, matching the list the handler loads right after this call.
        changeTitle(0);
    }



    @Override
    public void bindListener()
    {
        // Registered again in updateTabs after the pager is attached.
        mStl.setOnTabClickListener(this);
    }

    @Override
    public void fetchData()
    {
        //set the data to list
        generateCarType(carTypes);
    }


    /**
     * Stores the grouped data and posts a message instead of touching views directly. The UI
     * update then runs on the Handler's thread, which is the thread that constructed the fragment.
     */
    public void onCarTypeOnSale(List<String> tabs, LinkedHashMap<String, CarTypeOnSale> all,
                                   List<CarType> mCarTypes){
        this.tabs=tabs;
        this.all=all;
        this.mCarTypes=mCarTypes;
        mHandler.sendEmptyMessage(UPDATE_PARAMS);
    }

    @Override
    public void onItemClick(View itemView, int position)
    {
        // Only a non-empty item finishes the activity; otherwise the click is ignored.
        CarType carType = mAdapter.getItemContent(position);
        if (!Judge.isEmpty(carType))
        {
            Intent intent = new Intent();
            intent.putExtra("data", carType);
            getActivity().setResult(requestCode, intent);
            getActivity().finish();
        }
    }

    /**
     * Anonymous Handler bound to the constructing thread's looper; onDestroy clears its queue.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case UPDATE_PARAMS:
                    updateTabs();
                    // With no tabs the tab strip is rebuilt empty and the adapter keeps whatever
                    // it already held.
                    if (tabs.size()>0)
                    {
                        // After the descending sort, index 0 is the largest label, for example
                        // "未上市" before "2017款".
                        CarTypeOnSale allList= all.get(tabs.get(0));
                        mAdapter.setLetterPairs(allList.getLettersPairs());
                        mAdapter.setList(allList.getCarTypes());
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onTabClicked(int position)
    {
        changeTitle(position);
        // Requires onCarTypeOnSale to have run, because all starts null and position indexes into
        // tabs.
        CarTypeOnSale allList= all.get(tabs.get(position));
        mAdapter.setLetterPairs(allList.getLettersPairs());
        mAdapter.setList(allList.getCarTypes());
    }


    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId())
        {
            case R.id.tv_all:
            case R.id.xtv_notall:
            case R.id.rl_notall:
                // Each of these views returns a freshly constructed CarType instead of a picked
                // item.
                Intent intent = new Intent();
                intent.putExtra("data", new CarType());
                getActivity().setResult(requestCode, intent);
                getActivity().finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending UPDATE_PARAMS so the handler cannot reach views after the fragment is
        // destroyed.
        if (mHandler!=null)mHandler.removeCallbacksAndMessages(null);
        // Cancels requests registered with HttpEngine under 1301.
        HttpEngine.cancelAll(1301);
    }

    /**
     * 动态改变标题滑动色值
     * @param position
     */
    private void changeTitle(int position)
    {
        // The tab view is cast to TextView. The first call only highlights it at 16sp dark; later
        // calls first reset mLast to 15sp grey, so clicking the same tab twice leaves it
        // highlighted.
        TextView cur= (TextView) mStl.getTabAt(position);
        if (!Judge.isEmpty(cur))
        {
            if (mLast==null){
                cur.setTextSize(16);
                cur.setTextColor(Color.parseColor("#333333"));
                mLast=cur;
            }else {
                mLast.setTextSize(15);
                mLast.setTextColor(Color.parseColor("#848484"));
                cur.setTextSize(16);
                cur.setTextColor(Color.parseColor("#333333"));
                mLast=cur;
            }
        }
    }

    /**
     * Groups models by year label, with year > 0 giving "<year>款" and anything else giving "未上市".
     * LinkedHashMap keeps first-seen order: years 2017, 2016, 2017, 0 give "2017款" (2 items),
     * "2016款", "未上市".
     */
    private void generateCarType(List<CarType> carTypes)
    {
        List<String> tabs = new ArrayList<>();
        LinkedHashMap<String, CarTypeOnSale> hashMap = new LinkedHashMap<>();
        LinkedHashMap<String, CarTypeOnSale> cars=new LinkedHashMap<>();
        CarTypeOnSale carTypeOnSale;
        if (!Judge.isEmpty(carTypes))
        {
            for (CarType carType : carTypes)
            {
                String key;
                if (carType.getCaryear()>0){
                    key = carType.getCaryear()+"款";
                }else {
                    key = "未上市";
                }

                if (!hashMap.containsKey(key))
                {
                    carTypeOnSale = new CarTypeOnSale();
                } else
                {
                    carTypeOnSale = hashMap.get(key);
                }
                carTypeOnSale.getCarTypes().add(carType);
                // Needed only for a newly created group; for an existing key it re-puts the same
                // object.
                hashMap.put(key, carTypeOnSale);
            }

            for (Map.Entry<String, CarTypeOnSale> entry : hashMap.entrySet())
            {
                List<Map.Entry<String, Integer>> lettersPairs;
                List<CarType> carTypekeys;
                tabs.add(entry.getKey());
                CarTypeOnSale allList= entry.getValue();
                carTypekeys = allList.getCarTypes();
                // generateCarParams sorts carTypekeys in place, so each tab's list ends up in
                // CarType natural order before it is stored back.
                lettersPairs=generateCarParams(carTypekeys);
                allList.setLettersPairs(lettersPairs);
                allList.setCarTypes(carTypekeys);
                cars.put(entry.getKey(),allList);
            }
            // String order then reversed; '未' sorts after digits, so "2016款", "2017款", "未上市"
            // become "未上市", "2017款", "2016款".
            Collections.sort(tabs);
            Collections.reverse(tabs);
        }
        // Called even for an empty or absent input, which yields empty tabs and an empty map.
        onCarTypeOnSale(tabs,cars,carTypes);
    }


    /**
     * 处理carType对应的type关系
     * @param mCarTypes
     * @return
     */
    private List<Map.Entry<String, Integer>> generateCarParams(final List<CarType> mCarTypes)
    {

        // Sorts the list in place, which requires CarType to be Comparable. It then counts how
        // many models share each getKey label and returns one (label, count) entry per distinct
        // label in first-seen order. For example, labels A, A, B give [(A,2), (B,1)].
        List<Map.Entry<String, Integer>> suspendsList=new ArrayList<>();

        Collections.sort(mCarTypes);

        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        List<Pair<String, Integer>> pairs = new ArrayList<>();
        // pair list
        int count = 0;
        for (CarType carType : mCarTypes)
        {
            String key = getKey(carType);
            if (map.containsKey(key))
            {
                count = map.get(key);
                map.put(key, count + 1);
            } else
            {
                map.put(key, 1);
                pairs.add(new Pair<>(key, 1));
            }
        }
        for (Pair<String, Integer> pair : pairs)
        {
            // A one-entry map per label is used only to get a Map.Entry object holding the final
            // count.
            LinkedHashMap<String, Integer> tempMap = new LinkedHashMap<>();
            tempMap.put(pair.first, map.get(pair.first));
            suspendsList.addAll(tempMap.entrySet());
        }
        return  suspendsList;
    }

    /**
     * 处理carType对应的type关系
     * @param carType
     * @return
     */
    private String getKey(CarType carType)
    {
        // Builds the header label for a model. An empty fuel type follows the same rules as fuel
        // types "0" to "2", and a pressure type of "无" is left out. For example, exhaust 2.0 and
        // power 140 with pressure type "无" give "2.0/140KW".
        StringBuffer result = new StringBuffer();
        if (Judge.isEmpty(carType.getFueltype()))
        {
            if(!Judge.isEmpty(carType.getEngineExhaustForFloat()))
            {
                result.append(carType.getEngineExhaustForFloat());
            }
            else
            {
                result.append("其他");
            }

            if(!Judge.isEmpty(carType.getEngineMaxPower()))
            {
                result.append("/" + carType.getEngineMaxPower() + "KW");
            }

            if(!Judge.isEmpty(carType.getEngineAddPressType())
                    && !"无".equals(carType.getEngineAddPressType()))
                result.append(" "+carType.getEngineAddPressType());
            return result.toString();
        }
        // Only non-empty fuel types reach this switch.
        switch (carType.getFueltype())
        {
            case "0":
            case "1":
            case "2":
            {
                if(!Judge.isEmpty(carType.getEngineExhaustForFloat()))
                {
                    result.append(carType.getEngineExhaustForFloat());
                }
                else
                {
                    result.append("其他");
                }

                if(!Judge.isEmpty(carType.getEngineMaxPower()))
                {
                    result.append("/" + carType.getEngineMaxPower() + "KW");
                }

                if(!Judge.isEmpty(carType.getEngineAddPressType())
                        && !"无".equals(carType.getEngineAddPressType()))
                    result.append(" "+carType.getEngineAddPressType());
                break;
            }
            // Labels engine and motor power separately: exhaust 1.5, power 100 and peak 60 give
            // "1.5/发动机100KW,电动机60KW".
            case "3":
            {
                if(!Judge.isEmpty(carType.getEngineExhaustForFloat()))
                {
                    result.append(carType.getEngineExhaustForFloat());
                }
                else
                {
                    result.append("其他");
                }

                if(!Judge.isEmpty(carType.getEngineMaxPower()))
                {
                    result.append("/发动机" + carType.getEngineMaxPower() + "KW");
                }
                if(!Judge.isEmpty(carType.getElectricPeakpower()))
                {
                    result.append(",电动机" + carType.getElectricPeakpower() + "KW");
                }
                if(!Judge.isEmpty(carType.getEngineAddPressType())
                        && !"无".equals(carType.getEngineAddPressType()))
                    result.append(" "+carType.getEngineAddPressType());
                break;
            }
            case "4":
            {
                // No exhaust value is used here; a peak of 150 gives "电动车/150KW", and with no peak
                // the label is just "电动车/".
                result.append("电动车/");
                if(!Judge.isEmpty(carType.getElectricPeakpower()))
                {
                    result.append(carType.getElectricPeakpower() + "KW");
                }
                break;
            }
            default:
            {
                // Any other fuel type starts with "其他" and then appends power and pressure type
                // under the same conditions as above.
                result.append("其他");
                if(!Judge.isEmpty(carType.getEngineMaxPower()))
                    result.append("/" + carType.getEngineMaxPower() + "KW");
                if(!Judge.isEmpty(carType.getEngineAddPressType())
                        && !"无".equals(carType.getEngineAddPressType()))
                    result.append(" "+carType.getEngineAddPressType());
                break;
            }
        }
        return result.toString();
    }




}
