/*
 * Shows the parameter sheet of one car: a fixed dimensions row followed by one row per non-empty
 * parameter, grouped under sticky headers, plus a grid that jumps to each group. Becoming visible
 * or pulling to refresh calls onModelSuccess, which asks ComparePresenter to compare the single
 * carId, and the presenter answers through onCompareSuccess or onFail. onCompareSuccess parses
 * each entity's param JSON into a map, buildJson fills the CompareModel templates with display
 * strings, and setupData runs through mHandler to turn them into adapter rows and the jump lists.
 * The title argument chooses between templates with and without price fields and decides whether
 * the action bar shows. mHeaderList and mJumpList are rebuilt together by setupData and read by
 * position in JumpAdapter.
 */
package com.quavirio.carcenter.view.dealer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CarTypeCompare;
import com.quavirio.carcenter.bean.CompareItem;
import com.quavirio.carcenter.bean.CompareModel;
import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.carcenter.bean.KeyAndValues;
import com.quavirio.carcenter.presenter.CompareModelPresenter;
import com.quavirio.carcenter.presenter.ComparePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.dealer.adapter.CarParameterAdapter;
import com.quavirio.carcenter.view.tabfive.utils.CompareModelUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class CarParameterFragment extends XBaseLazyFragment implements BaseUltimateViewAdapter.OnItemChildClickListener, CompareModelPresenter.ModelP, ComparePresenter.CompareP, CarParameterAdapter.OnItemCancelClick {
    private CarParameterAdapter adapter;
    /**
     * Read from the arguments in onCreate; used for the compare request, the enquiry screen and
     * the pause statistic.
     */
    private int carId;
    /**
     * Set by onFail just before message 1 is posted, so the handler toasts the latest failure
     * text.
     */
    private String errorMsg;
    private GridView mGv;
    private ImageView mIvJump;
    private JumpAdapter mJumpAdapter;
    private List<CompareModel> mListCompareModel;
    /**
     * Written by onCompareSuccess before message 136 is sent; the handler passes it to setupData.
     */
    private List<CompareModel> mListFinal;
    private ComparePresenter mPresenter;
    private RelativeLayout mRlJump;
    private XActionBar mXab;
    private XHeadRecyclerView recyclerView;
    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that built
     * the fragment; setupData and the failure toast run there whichever thread the presenter calls
     * back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 136) {
                CarParameterFragment.this.setupData(CarParameterFragment.this.mListFinal);
            } else if (msg.what == 1) {
                CarParameterFragment.this.hideProgressDialog();
                ToastUtil.ShowToast(CarParameterFragment.this.errorMsg);
            }
        }
    };
    /**
     * Is 1 when the fragment is opened through open() and stays 0 for newInstance, whose arguments
     * have no title key, because Bundle.getInt defaults to 0. It picks the template set in
     * onModelSuccess and buildJson and shows or hides the action bar.
     */
    private int mTitle = 0;
    /**
     * Group names for the jump grid: the dimensions entry first, then one name per group that
     * produced rows.
     */
    private List<String> mHeaderList = new ArrayList<>();
    /**
     * Adapter positions where each run of rows with the same headerType starts; JumpAdapter pairs
     * entry k with mHeaderList entry k.
     */
    private List<Integer> mJumpList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpEngine.cancelAll(4108);
    }

    /**
     * Puts only carId into the arguments, so a fragment built here hides its action bar and uses
     * the templates that include prices.
     */
    public static CarParameterFragment newInstance(CarType carType) {
        Bundle args = new Bundle();
        args.putInt("carId", carType.getCarid());
        CarParameterFragment fragment = new CarParameterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hosts the fragment in XFragmentContainerActivity with title 1, which shows the action bar
     * and selects the templates without price fields.
     */
    public static void open(ActivityHelper helper, int carId) {
        Bundle bundle = new Bundle();
        bundle.putInt("carId", carId);
        bundle.putInt("title", 1);
        XFragmentContainerActivity.open(helper, CarParameterFragment.class.getName(), bundle, 0);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        // The whole sheet is reloaded every time the fragment becomes visible; the dialog is
        // hidden again by setupData or by the failure branch of mHandler.
        if (isVisibleToUser) {
            onModelSuccess(null);
            showProgressDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced, so the fragment must be created with arguments, as
        // newInstance and open do.
        this.carId = getArguments().getInt("carId");
        this.mTitle = getArguments().getInt("title");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_carparameter;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        this.recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        this.mIvJump = (ImageView) view.findViewById(R.id.iv_jump);
        this.mGv = (GridView) view.findViewById(R.id.jump_container);
        this.mRlJump = (RelativeLayout) view.findViewById(R.id.rl_jump);
        this.mXab = (XActionBar) view.findViewById(R.id.xab);
        this.mXab.hasFinishBtn(getActivity());
        this.mXab.setTitle("新车参数");
        if (this.mTitle == 1) {
            this.mXab.setVisibility(View.VISIBLE);
        } else {
            this.mXab.setVisibility(View.GONE);
        }
        this.adapter = new CarParameterAdapter();
        this.adapter.setListener(this);
        // The sticky header decoration reads from the same adapter, which receives one group name
        // per row through setHeaderMap in setupData.
        this.recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(this.adapter));
        // Pull to refresh follows the same reload path as becoming visible.
        this.recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                CarParameterFragment.this.onModelSuccess(null);
                CarParameterFragment.this.showProgressDialog();
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter.setOnItemChildClickListener(this);
        // The presenter gets this fragment as the target of onCompareSuccess and onFail.
        this.mPresenter = new ComparePresenter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.mJumpAdapter = new JumpAdapter();
        // The grid reads mJumpList and mHeaderList directly, so it only needs notifyDataSetChanged
        // after setupData rebuilds them.
        this.mGv.setAdapter(this.mJumpAdapter);
    }

    @Override
    public void bindListener() {
        // The jump icon toggles the jump panel between visible and gone.
        this.mIvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (CarParameterFragment.this.mRlJump.getVisibility() == View.VISIBLE) {
                    CarParameterFragment.this.mRlJump.setVisibility(View.GONE);
                } else {
                    CarParameterFragment.this.mRlJump.setVisibility(View.VISIBLE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Any scroll closes an open jump panel.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (CarParameterFragment.this.mRlJump.getVisibility() == View.VISIBLE) {
                    CarParameterFragment.this.mRlJump.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Only the price button reacts: it logs a click event and opens EnquiryActivity for this
        // carId, passing the event name to use on submission.
        switch (view.getId()) {
            case R.id.bt_price:
                XEvent.onEvent(getContext(), "ModelPage_Parameter_EnquiryButton_Clicked");
                EnquiryActivity.lauch(getActivity(), this.carId, "ModelPage_Parameter_Enquiry_Submitted");
                return;
            default:
                return;
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onModelSuccess(List<CompareModel> models) {
        if (this.mTitle == 1) {
            this.mListCompareModel = CompareModelUtil.getModelWithOutPrice();
        } else {
            this.mListCompareModel = CompareModelUtil.getModel();
        }
        this.mPresenter.doCompare(this.carId + "");
    }

    @Override
    public void onCompareSuccess(List<ComparePreEntity> entities) {
        // Each entity's param JSON becomes one map. buildJson gets one map per parsed entity, in the
        // same order; entities whose JSON does not parse are skipped.
        List<Map<String, Object>> list = new ArrayList<>();
        for (ComparePreEntity entity : entities) {
            Map<String, Object> map = getMapForJson(entity.getParam());
            if (map != null) {
                list.add(map);
            }
        }
        this.mListFinal = buildJson(list);
        // setupData touches views, so it runs from mHandler after mListFinal is stored, not
        // directly inside this callback.
        this.mHandler.sendEmptyMessage(136);
    }

    @Override
    public void onFail(String msg) {
        this.errorMsg = msg;
        // Message 1 hides the progress dialog and toasts errorMsg on the handler's thread.
        this.mHandler.sendEmptyMessage(1);
    }

    /**
     * Turns the filled templates into adapter rows. Row 0 is the dimensions row (type 101,
     * headerType 0); every later row is a type 102 parameter row. header gets one group name per
     * row, so header entry k names the group of datalist row k.
     */
    private void setupData(List<CompareModel> list) {
        this.mJumpList.clear();
        this.mHeaderList.clear();
        List<CarParameter> datalist = new ArrayList<>();
        CarParameter cp1 = new CarParameter();
        // Each field of cl starts at "0" and keeps it when the matching parameter row is absent or
        // empty; the filled object goes to the adapter through setCl.
        CarLength cl = new CarLength();
        cp1.type = 101;
        cp1.headerType = 0;
        datalist.add(cp1);
        List<String> header = new ArrayList<>();
        header.add("基本尺寸");
        this.mHeaderList.add("基本尺寸");
        for (int i = 0; i < list.size(); i++) {
            int rowsBefore = datalist.size();
            for (CompareItem bean : list.get(i).getFields()) {
                // Only the first value of each field is used, and a field whose first value is
                // empty gets no row.
                KeyAndValues keyAndValues = bean.getList().get(0);
                if (!keyAndValues.getValue().equals("")) {
                    CarParameter cp = new CarParameter();
                    cp.type = 102;
                    cp.headerType = list.get(i).getGroupID();
                    cp.name = keyAndValues.getKey();
                    cp.value = keyAndValues.getValue();
                    datalist.add(cp);
                    header.add(list.get(i).getName());
                    // Rows are also copied into cl by exact name match, parenthesis style
                    // included: 轴距（mm） and the two angle names use full-width parentheses, the
                    // others ASCII ones.
                    if (cp.name.equals("车长(mm)")) {
                        cl.length = cp.value;
                    } else if (cp.name.equals("车宽(mm)")) {
                        cl.width = cp.value;
                    } else if (cp.name.equals("车高(mm)")) {
                        cl.height = cp.value;
                    } else if (cp.name.equals("轴距（mm）")) {
                        cl.zhou = cp.value;
                    } else if (cp.name.equals("前轮距(mm)")) {
                        cl.head_wheel = cp.value;
                    } else if (cp.name.equals("后轮距(mm)")) {
                        cl.back_wheel = cp.value;
                    } else if (cp.name.equals("接近角（°）")) {
                        cl.head_angel = cp.value;
                    } else if (cp.name.equals("离去角（°）")) {
                        cl.back_angel = cp.value;
                    } else if (cp.name.equals("最小离地间隙(mm)")) {
                        cl.to_ground = cp.value;
                    }
                }
            }
            // A group name is added only if the group produced rows.
            if (datalist.size() > rowsBefore) {
                this.mHeaderList.add(list.get(i).getName());
            }
        }
        // Position 0 is the target for the dimensions row, then each index whose headerType
        // differs from the previous row's; headerTypes 0,3,3,5,5 give 0,1,3.
        this.mJumpList.add(0);
        for (int i2 = 0; i2 < datalist.size() - 1; i2++) {
            if (datalist.get(i2).headerType != datalist.get(i2 + 1).headerType) {
                this.mJumpList.add(Integer.valueOf(i2 + 1));
            }
        }
        // The dialog shown by the load paths is hidden only here or in the failure branch.
        hideProgressDialog();
        // header holds exactly one entry per row of datalist, in the same order.
        this.adapter.setHeaderMap(header);
        this.adapter.setCl(cl);
        this.adapter.bindData(true, datalist);
        this.mJumpAdapter.notifyDataSetChanged();
    }

    /**
     * Copies every top-level key of the JSON object into a HashMap, keeping nested values as
     * org.json objects, whose toString later gives JSON text for carParam and CarColorList. Any
     * parse failure is printed and yields null, which onCompareSuccess skips.
     */
    private Map<String, Object> getMapForJson(String jsonStr) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            map = new HashMap<>();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Parses a JSON array of CarColor and joins the color names with commas and no spaces, so
     * colors A, B, C give "A,B,C"; when Judge.isEmpty reports the list empty the result is "-".
     */
    private String getColorString(String jsonStr) {
        List<CarColor> list = JSON.parseArray(jsonStr, CarColor.class);
        String s;
        if (Judge.isEmpty(list)) {
            s = "-";
        } else {
            s = "";
            for (int i = 0; i < list.size(); i++) {
                // The single-color branch and the last-element branch both append without a
                // trailing comma.
                if (list.size() == 1) {
                    s = s + list.get(i).getColorName();
                } else if (i == list.size() - 1) {
                    s = s + list.get(i).getColorName();
                } else {
                    s = s + list.get(i).getColorName() + ",";
                }
            }
        }
        return s;
    }

    /**
     * Adds the templates chosen by mTitle to a new list and fills them: for every field of every
     * group, one KeyAndValues per entity map is appended, in entity order, with the field title as
     * key and a display string as value. Values are then normalised, and fields with no non-empty
     * value are removed from their group.
     */
    private List<CompareModel> buildJson(List<Map<String, Object>> list) {
        List<CompareModel> tempList = new ArrayList<>();
        if (this.mTitle == 1) {
            tempList.addAll(CompareModelUtil.getModelWithOutPrice());
        } else {
            tempList.addAll(CompareModelUtil.getModel());
        }
        for (CompareModel model : tempList) {
            for (CompareItem bean : model.getFields()) {
                String key = bean.getKey();
                String key_c = bean.getTitle();
                for (Map<String, Object> map : list) {
                    // Each map starts from empty strings, so a missing key yields "" rather than
                    // null.
                    String value_c1 = "";
                    String value_c2 = "";
                    // A key of the form key1,key2 joins two entries, key1's value then key2's, so
                    // "2.0" and "T" give "2.0T". key2 is dropped when it equals "无" or when key1
                    // is Engine_ExhaustForFloat, and the result is "" when key1 is missing, even
                    // if key2 exists.
                    if (key.contains(",")) {
                        String key1 = key.split(",")[0];
                        String key2 = key.split(",")[1];
                        if (map.get(key1) != null) {
                            if (key1.equals("Engine_ExhaustForFloat")) {
                                value_c1 = map.get(key1).toString();
                            } else {
                                value_c1 = map.get(key1).toString();
                                if (map.get(key2) != null) {
                                    if (map.get(key2).toString().equals("无")) {
                                        value_c2 = "";
                                    } else {
                                        value_c2 = map.get(key2).toString();
                                    }
                                }
                            }
                        }
                        value_c1 = value_c1 + value_c2;
                    } else if (key.equals("CarColorList")) {
                        value_c1 = getColorString(map.get(key).toString());
                    } else if (key.equals("referprice")) {
                        // Prices come from the carParam entry, read as CarTypeCompare JSON. Empty
                        // JSON, an empty parsed object, an empty price or a zero written as 0,
                        // 0.0, 0.00 or 0.000 gives "暂无"; otherwise "万" is appended, so "12.98"
                        // becomes "12.98万".
                        String json = map.get("carParam").toString();
                        if (Judge.isEmpty(json)) {
                            value_c1 = "暂无";
                        } else {
                            CarTypeCompare ctc = JSON.parseObject(json, CarTypeCompare.class);
                            if (Judge.isEmpty(ctc)) {
                                value_c1 = "暂无";
                            } else if (!Judge.isEmpty(ctc.getReferprice()) && !ctc.getReferprice().equals("0.00") && !ctc.getReferprice().equals("0") && !ctc.getReferprice().equals("0.0") && !ctc.getReferprice().equals("0.000")) {
                                value_c1 = ctc.getReferprice() + "万";
                            } else {
                                value_c1 = "暂无";
                            }
                        }
                    } else if (key.equals("dealerpricedesc")) {
                        // Same rules as referprice but on dealerminprice, with "暂无报价" as the empty
                        // text and "万起" as the suffix.
                        String json2 = map.get("carParam").toString();
                        if (Judge.isEmpty(json2)) {
                            value_c1 = "暂无报价";
                        } else {
                            CarTypeCompare ctc2 = JSON.parseObject(json2, CarTypeCompare.class);
                            if (Judge.isEmpty(ctc2)) {
                                value_c1 = "暂无报价";
                            } else if (!Judge.isEmpty(ctc2.getDealerminprice()) && !ctc2.getDealerminprice().equals("0.00") && !ctc2.getDealerminprice().equals("0") && !ctc2.getDealerminprice().equals("0.0") && !ctc2.getDealerminprice().equals("0.000")) {
                                value_c1 = ctc2.getDealerminprice() + "万起";
                            } else {
                                value_c1 = "暂无报价";
                            }
                        }
                    } else if (map.get(key) != null) {
                        value_c1 = map.get(key).toString();
                    }
                    // The words 有, 无 and 选配 become ●, - and ○; other values pass through
                    // unchanged.
                    if (value_c1.equals("有")) {
                        value_c1 = "●";
                    } else if (value_c1.equals("无")) {
                        value_c1 = "-";
                    } else if (value_c1.equals("选配")) {
                        value_c1 = "○";
                    }
                    KeyAndValues keyAndValue = new KeyAndValues();
                    keyAndValue.setKey(key_c);
                    keyAndValue.setValue(value_c1);
                    // The value is appended to the field's existing list, or to a new list when
                    // Judge.isEmpty reports it empty, so with n entity maps each field gains n
                    // values in entity order.
                    List<KeyAndValues> newlist = Judge.isEmpty(bean.getList()) ? new ArrayList<KeyAndValues>() : bean.getList();
                    newlist.add(keyAndValue);
                    bean.setList(newlist);
                }
                // Unless every value in the row is empty, empty values are shown as "-"
                boolean judge = false;
                int i = 0;
                // Walks adjacent pairs and sets judge at the first pair that is not both empty.
                // With a single value there are no pairs, so judge stays false and an empty value
                // stays "", which removes the field below; values "", "5" set judge and the ""
                // becomes "-".
                while (true) {
                    if (i >= bean.getList().size() - 1) {
                        break;
                    }
                    if (bean.getList().get(i + 1).getValue().equals(bean.getList().get(i).getValue()) && bean.getList().get(i).getValue().equals("")) {
                        i++;
                    } else {
                        judge = true;
                        break;
                    }
                }
                if (judge) {
                    for (int i2 = 0; i2 < bean.getList().size(); i2++) {
                        if (bean.getList().get(i2).getValue().equals("")) {
                            bean.getList().get(i2).setValue("-");
                        }
                    }
                }
            }
            // Positions of the fields whose values are all empty
            List<Integer> emptyFieldIndices = new ArrayList<>();
            for (CompareItem bean2 : model.getFields()) {
                boolean judges = false;
                for (int i3 = 0; i3 < bean2.getList().size(); i3++) {
                    if (!bean2.getList().get(i3).getValue().equals("")) {
                        judges = true;
                    }
                }
                if (!judges) {
                    for (int i4 = 0; i4 < model.getFields().size(); i4++) {
                        if (model.getFields().get(i4).getKey().equals(bean2.getKey())) {
                            emptyFieldIndices.add(Integer.valueOf(i4));
                            break;
                        }
                    }
                }
            }
            // deleteList holds new CompareItem objects that share the value lists of the
            // originals, so removals from it leave the group's field list untouched until
            // setFields.
            ArrayList<CompareItem> deleteList = new ArrayList<>();
            for (CompareItem compareItem : model.getFields()) {
                CompareItem ci = new CompareItem();
                ci.setKey(compareItem.getKey());
                ci.setList(compareItem.getList());
                ci.setTitle(compareItem.getTitle());
                ci.setUnits(compareItem.getUnits());
                deleteList.add(ci);
            }
            if (!Judge.isEmpty(emptyFieldIndices)) {
                // Indices are removed from the end so earlier positions stay valid: removing 3
                // then 1 from five fields leaves fields 0, 2 and 4, while removing 1 first would
                // shift field 3 to index 2.
                for (int i5 = emptyFieldIndices.size() - 1; i5 >= 0; i5--) {
                    int pos = emptyFieldIndices.get(i5).intValue();
                    if (pos < deleteList.size()) {
                        deleteList.remove(pos);
                    }
                }
                // A group's fields are replaced only when at least one field was recorded.
                model.setFields(deleteList);
            }
        }
        return tempList;
    }

    @Override
    public void onItemClick() {
        if (this.mRlJump.getVisibility() == View.VISIBLE) {
            this.mRlJump.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // The pause event carries "30", "cid" and carId as a string; it pairs with the resume call
        // in onResumeLazy.
        XEvent.getInstance().onPause("30", "cid", this.carId + "");
    }

    /**
     * One grid cell per jump target; the cell text comes from mHeaderList at the same position, so
     * each cell needs a matching name there.
     */
    private class JumpAdapter extends BaseAdapter {
        private JumpAdapter() {
        }

        @Override
        public int getCount() {
            return CarParameterFragment.this.mJumpList.size();
        }

        @Override
        public Object getItem(int position) {
            return CarParameterFragment.this.mJumpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JumpHolder holder;
            // The holder is created once per inflated cell and reused through the view tag.
            if (convertView == null) {
                holder = new JumpHolder();
                convertView = LayoutInflater.from(CarParameterFragment.this.getContext()).inflate(R.layout.item_compare_jump, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (JumpHolder) convertView.getTag();
            }
            holder.tv.setText((CharSequence) CarParameterFragment.this.mHeaderList.get(position));
            // A new listener is set on every bind so that it captures this cell's position.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Scrolls to the first row of the chosen group, hides the panel, and logs the
                    // group name together with the fragment's str argument.
                    CarParameterFragment.this.recyclerView.scrollVerticallyToPosition(CarParameterFragment.this.mJumpList.get(position).intValue());
                    CarParameterFragment.this.mRlJump.setVisibility(View.GONE);
                    XEvent.onEvent(CarParameterFragment.this.getContext(), "Parameter_CatalogueSheet_ItemClicked", HashMapUtil.getHashMap("Item#From", CarParameterFragment.this.mHeaderList.get(position), CarParameterFragment.this.getArguments().getString("str")));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

        class JumpHolder {
            TextView tv;

            JumpHolder() {
            }
        }
    }

    /**
     * One adapter row: type 101 marks the dimensions row and 102 a parameter row; headerType is
     * the group id that drives the jump positions.
     */
    public class CarParameter {
        public int headerType;
        public String name;
        public int type;
        public String value;

        public CarParameter() {
        }
    }

    /**
     * Dimension values copied out of parameter rows by name in setupData; each field keeps "0"
     * when its row is missing.
     */
    public class CarLength {
        public String length = "0";
        public String width = "0";
        public String height = "0";
        public String zhou = "0";
        public String head_wheel = "0";
        public String back_wheel = "0";
        public String to_ground = "0";
        public String head_angel = "0";
        public String back_angel = "0";

        public CarLength() {
        }
    }
}
