/*
 * Shows one car model's parameter sheet. A pull-to-refresh asks the presenter for data and gets
 * back raw entities. The JSON param text of each entity becomes a key map, which is merged with a
 * grouped field template from configuration and then flattened into rows for a sticky-header list.
 * A grid catalogue jumps to the first row of each group; it reads mHeaderList and mJumpList, which
 * setupData rebuilds together on every load. The adapter calls back for row taps and the price
 * button, and pause/resume report page statistics keyed by the car id.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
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

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.bean.CarTypeCompare;
import com.quavirio.carcenter.bean.CompareItem;
import com.quavirio.carcenter.bean.CompareModel;
import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.carcenter.bean.KeyAndValues;
import com.quavirio.carcenter.presenter.CarParameterPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.adapter.CarParameterAdapter;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CarParameterFragment extends BaseFragment<CarParameterPresenter> implements CarParameterPresenter.Inter, CarParameterAdapter.OnItemCancelClick {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_jump)
    ImageView mIvJump;

    @BindView(R.id.jump_container)
    GridView mGv;

    @BindView(R.id.rl_jump)
    RelativeLayout mRlJump;

    @BindView(R.id.refreshView)
    RefreshView refreshView;

    @BindView(R.id.xab)
    XActionBar mXab;

    private CarParameterAdapter adapter;

    private int carId;

    /**
     * Set to 1 only by open(), which also supplies the two-part title; newInstance leaves the
     * argument unset, so getInt returns 0 and the action bar is hidden.
     */
    private int mTitle = 0;

    /**
     * Catalogue labels: the fixed basic-dimensions entry, then one name per group that produced at
     * least one row; rebuilt by setupData.
     */
    private List<String> mHeaderList = new ArrayList<>();

    /**
     * Adapter positions where each catalogue section starts; JumpAdapter matches them to
     * mHeaderList by index.
     */
    private List<Integer> mJumpList = new ArrayList<>();

    /**
     * Inflated once in initView and appended after the rows on every load in setupData.
     */
    private View mFooterView;

    /**
     * Sets only carId, so a fragment created here has no action bar.
     */
    public static CarParameterFragment newInstance(int carId) {
        Bundle args = new Bundle();
        args.putInt("carId", carId);
        CarParameterFragment fragment = new CarParameterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the fragment in a container activity; title must hold two parts separated by '#',
     * shown as the action bar's two title lines.
     */
    public static void open(ActivityHelper activity, int carId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("carId",carId);
        bundle.putInt("title", 1);
        bundle.putString("titles", title);
        XFragmentContainerActivity.open(activity, CarParameterFragment.class.getName(), bundle, 0);
    }

    @Override
    public CarParameterPresenter getPresenter() {
        return new CarParameterPresenter(this);
    }

    @Override
    protected void onPre() {
        carId = getArguments().getInt("carId");
        mTitle = getArguments().getInt("title");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_carparameter;
    }

    @Override
    public void initView(View view) {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.footer_duibi, null);

        mXab.hasFinishBtn(getActivity());
        if (mTitle == 1) {
            // Both halves of the '#'-split title are read, so the string passed to open() must
            // contain a '#'.
            mXab.setMultiTitle(getArguments().getString("titles").split("#")[0], getArguments().getString("titles").split("#")[1]);
            mXab.setVisibility(View.VISIBLE);
        } else {
            mXab.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setAutoRefresh(true);
        // The refresh listener is what requests data: it sends carId as a string, and results come
        // back through onCompareSuccess or onCompareFail.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.doCompare("" + carId);
            }
        });
        adapter = new CarParameterAdapter(recyclerView);
        adapter.setListener(this);
        // The decoration takes its header info from the same adapter, so it is built from the
        // adapter before the adapter is attached.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        mGv.setAdapter(new JumpAdapter());
        // The jump button toggles the catalogue panel; scrolling the list (next listener) or
        // tapping a row hides it again.
        mIvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRlJump.getVisibility() == View.VISIBLE) {
                    mRlJump.setVisibility(View.GONE);
                } else {
                    mRlJump.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRlJump.getVisibility() == View.VISIBLE) {
                    mRlJump.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * getMapForJson returns null for text it cannot parse; such entities are skipped.
     */
    @Override
    public void onCompareSuccess(List<ComparePreEntity> entities) {
        // Entities are converted in order, so the position of each value in a field's value list
        // follows the entity order.
        refreshView.stopRefresh(true);
        List<Map<String, Object>> list = new ArrayList<>();
        for (ComparePreEntity entity : entities) {
            Map<String, Object> map = getMapForJson(entity.getParam());
            if (map != null) {
                list.add(map);
            }
        }
        // buildJson fills the configured template, and setupData turns the result into list rows.
        setupData(buildJson(list));
    }

    @Override
    public void onCompareFail(String msg) {
        // Only stops the spinner and shows the message; rows from an earlier load stay on screen.
        refreshView.stopRefresh(true);
        XToast.error(msg);
    }

    /**
     * Flattens the grouped models into adapter rows and rebuilds the catalogue. Row 0 is a fixed
     * summary row (type 101, headerType 0). After it comes one type-102 row per field whose first
     * value is non-empty. header gets one group name per row, so it stays index-aligned with
     * datalist for the sticky headers.
     */
    private void setupData(List<CompareModel> list) {
        mJumpList.clear();
        mHeaderList.clear();
        List<CarParameter> datalist = new ArrayList<>();
        CarParameter cp1 = new CarParameter();
        CarLength cl = new CarLength();
        cp1.type = 101;
        cp1.headerType = 0;
        datalist.add(cp1);
        List<String> header = new ArrayList<String>();
        header.add("基本尺寸");
        mHeaderList.add("基本尺寸");
        for (int i = 0; i < list.size(); i++) {
            boolean hasRow = false;
            for (CompareItem bean : list.get(i).getFields()) {
                // Only the first entry of each field's value list is used, and an empty value adds
                // no row.
                KeyAndValues keyAndValues = bean.getList().get(0);
                if (!keyAndValues.getValue().equals("")) {
                    CarParameter cp = new CarParameter();
                    cp.type = 102;
                    cp.headerType = list.get(i).getGroupID();
                    cp.name = keyAndValues.getKey();
                    cp.value = keyAndValues.getValue();
                    datalist.add(cp);
                    hasRow = true;
                    header.add(list.get(i).getName());
                    // Rows whose title matches exactly also fill the summary dimensions. Some
                    // titles use full-width brackets, so they must match character for character.
                    // Any dimension that is absent keeps CarLength's default "0".
                    if (cp.name.equals("车长(mm)")) cl.length = cp.value;
                    else if (cp.name.equals("车宽(mm)")) cl.width = cp.value;
                    else if (cp.name.equals("车高(mm)")) cl.height = cp.value;
                    else if (cp.name.equals("轴距（mm）")) cl.zhou = cp.value;
                    else if (cp.name.equals("前轮距(mm)")) cl.head_wheel = cp.value;
                    else if (cp.name.equals("后轮距(mm)")) cl.back_wheel = cp.value;
                    else if (cp.name.equals("接近角（°）")) cl.head_angel = cp.value;
                    else if (cp.name.equals("离去角（°）")) cl.back_angel = cp.value;
                    else if (cp.name.equals("最小离地间隙(mm)")) cl.to_ground = cp.value;
                }
            }
            // A group adds a catalogue label only if it produced a row, matching the jump index
            // that its first row adds below.
            if (hasRow) {
                mHeaderList.add(list.get(i).getName());
            }
        }
        // Jump indices are 0 for the summary row, then every position where headerType changes.
        // Example: headerTypes [0,3,3,5] give [0,1,3], lining up with basic-dimensions, group 3
        // and group 5. The pairing with labels holds while each group's groupID differs from the
        // previous group's and from 0.
        mJumpList.add(0);
        for (int i = 0; i < datalist.size() - 1; i++) {
            if (datalist.get(i).headerType != datalist.get(i + 1).headerType) {
                mJumpList.add(i + 1);
            }
        }
        // clear followed by addAll replaces the previous load's rows, and the footer goes after
        // them.
        hideProgressDialog();
        adapter.setHeaderMap(header);
        adapter.setCl(cl);
        adapter.clear();
        adapter.addAll(datalist);
        adapter.addFooterView(mFooterView);
    }

    /**
     * 解析json获得map
     */
    private Map<String, Object> getMapForJson(String jsonStr) {
        // Copies the top-level keys of a JSON object into a map. Nested objects and arrays stay
        // org.json values whose toString gives JSON text, which buildJson re-parses for
        // CarColorList and carParam. Any parse error, including null or non-object text, yields
        // null.
        JSONObject jsonObject = null;
        Map<String, Object> map = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            map = new HashMap<String, Object>();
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
     * 处理颜色数据
     */
    private String getColorString(String jsonStr) {
        List<CarColor> list = JSON.parseArray(jsonStr, CarColor.class);
        String s = "";
        // Joins colour names with commas, e.g. entries A, B, C give "A,B,C"; an empty or null list
        // gives "-".
        if (Judge.isEmpty(list)) {
            s = "-";
        } else {
            for (int i = 0; i < list.size(); i++) {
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
     * 生成新的数据源
     */
    private List<CompareModel> buildJson(List<Map<String, Object>> list) {
        // Fills the grouped field template with one value per car map. Each field's value list
        // gains one KeyAndValues per map, in map order, keyed by the field's title. Afterwards
        // empty values become "-" when the field has data elsewhere, and fields with no data at
        // all are dropped from their group.
        List<CompareModel> tempList = new ArrayList<>();
        // The template is parsed fresh on every call, so values appended below do not carry over
        // between loads.
        tempList.addAll(JSON.parseArray(ConfigManager.getInstance().getConfig(2), CompareModel.class));
        for (CompareModel model : tempList) {
            for (CompareItem bean : model.getFields()) {
                String key = bean.getKey();
                String value_c;
                String key_c = bean.getTitle();
                for (Map<String, Object> map : list) {
                    // A key "a,b" concatenates two source values: a=10 and b=20 give "1020". b is
                    // dropped when it is missing or equals 无, and for Engine_ExhaustForFloat only
                    // a is used. When a is missing, the whole value is empty.
                    if (key.contains(",")) {
                        String key1 = key.split(",")[0];
                        String key2 = key.split(",")[1];
                        String value_c1;
                        String value_c2;
                        if (map.get(key1) == null) {
                            value_c1 = "";
                            value_c2 = "";
                        } else {
                            if (key1.equals("Engine_ExhaustForFloat")) {
                                value_c1 = map.get(key1).toString();
                                value_c2 = "";
                            } else {
                                value_c1 = map.get(key1).toString();
                                if (map.get(key2) == null) {
                                    value_c2 = "";
                                } else {
                                    if (map.get(key2).toString().equals("无")) {
                                        value_c2 = "";
                                    } else {
                                        value_c2 = map.get(key2).toString();
                                    }
                                }
                            }
                        }
                        value_c = value_c1 + value_c2;
                    } else if (key.equals("CarColorList")) {
                        // Colour lists arrive as JSON array text (see getMapForJson); a missing
                        // key shows "-".
                        value_c = map.get(key) == null ? "-" : getColorString(map.get(key).toString());
                    } else if (key.equals("referprice")) {
                        // The reference price comes from the nested carParam object. An empty
                        // price or any of the listed zero spellings shows 暂无; otherwise e.g.
                        // "12.5" becomes "12.5万".
                        if (map.containsKey("carParam")) {
                            String json = map.get("carParam").toString();
                            if (Judge.isEmpty(json)) {
                                value_c = "暂无";
                            } else {
                                CarTypeCompare ctc = JSON.parseObject(json, CarTypeCompare.class);
                                if (Judge.isEmpty(ctc)) {
                                    value_c = "暂无";
                                } else {
                                    if (Judge.isEmpty(ctc.getReferprice()) || ctc.getReferprice().equals("0.00") ||
                                            ctc.getReferprice().equals("0") || ctc.getReferprice().equals("0.0") || ctc.getReferprice().equals("0.000")) {
                                        value_c = "暂无";
                                    } else {
                                        value_c = ctc.getReferprice() + "万";
                                    }
                                }
                            }
                        } else {
                            value_c = "暂无";
                        }
                    } else if (key.equals("dealerpricedesc")) {
                        // Parsed the same way as referprice but from the dealer minimum price,
                        // with 暂无报价 as the fallback and 万起 appended.
                        String json = map.get("carParam") == null ? "" : map.get("carParam").toString();
                        if (Judge.isEmpty(json)) {
                            value_c = "暂无报价";
                        } else {
                            CarTypeCompare ctc = JSON.parseObject(json, CarTypeCompare.class);
                            if (Judge.isEmpty(ctc)) {
                                value_c = "暂无报价";
                            } else {
                                if (Judge.isEmpty(ctc.getDealerminprice()) || ctc.getDealerminprice().equals("0.00") ||
                                        ctc.getDealerminprice().equals("0") || ctc.getDealerminprice().equals("0.0") || ctc.getDealerminprice().equals("0.000")) {
                                    value_c = "暂无报价";
                                } else {
                                    value_c = ctc.getDealerminprice() + "万起";
                                }
                            }
                        }
                    } else if (key.equals("UnderPan_TransmissionType") || key.equals("UnderPan_TransmissionType UnderPan_ForwardGearNum")) {
                        String name, type;
                        if (map.containsKey("UnderPan_ForwardGearNum")) {
                            name = map.get("UnderPan_ForwardGearNum").toString();
                        } else {
                            name = "";
                        }
                        if (map.containsKey("UnderPan_TransmissionType")) {
                            type = map.get("UnderPan_TransmissionType").toString();
                        } else {
                            type = "";
                        }
                        if (Judge.isEmpty(name) || name.equals("无") || name.equals("0")) {
                            value_c = type;
                        } else {
                            value_c = name + "挡 " + type;
                        }
                    } else {
                        // Plain keys copy the value's text, or empty when the key is absent.
                        if (map.get(key) == null) {
                            value_c = "";
                        } else {
                            value_c = map.get(key).toString();
                        }
                    }

                    // Three marker words become symbols: 有 to ●, 无 to - and 选配 to ○. An empty
                    // value stays empty so the checks below can still see missing data.
                    if (value_c.equals("有")) {
                        value_c = "●";
                    } else if (value_c.equals("无")) {
                        value_c = "-";
                    } else if (value_c.equals("选配")) {
                        value_c = "○";
                    }

                    KeyAndValues keyAndValue = new KeyAndValues();
                    keyAndValue.setKey(key_c);
                    keyAndValue.setValue(value_c);
                    List<KeyAndValues> newlist;
                    // A template field may already carry entries, and new values are appended
                    // after them.
                    if (Judge.isEmpty(bean.getList())) {
                        newlist = new ArrayList<>();
                    } else {
                        newlist = bean.getList();
                    }
                    newlist.add(keyAndValue);
                    bean.setList(newlist);
                }
                // judge turns true as soon as one adjacent pair differs or a non-last value is
                // non-empty, and every empty value then becomes "-". Example: ["", "5"] becomes
                // ["-", "5"], while ["", ""] stays empty. A single-entry list is never changed, so
                // it can still be dropped below.
                boolean judge = false;
                for (int i = 0; i < bean.getList().size() - 1; i++) {
                    if (!bean.getList().get(i + 1).getValue().equals(bean.getList().get(i).getValue()) ||
                            !bean.getList().get(i).getValue().equals("")) {
                        judge = true;
                        break;
                    } else {
                        judge = false;
                    }
                }
                if (judge) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (bean.getList().get(i).getValue().equals("")) {
                            bean.getList().get(i).setValue("-");
                        }
                    }
                }
            }
            // Collects the position of every field whose values are all empty. The search takes
            // the first field with the same key.
            List<Integer> emptyFieldIndices = new ArrayList<>();
            for (CompareItem bean : model.getFields()) {
                boolean judges = false;
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (!bean.getList().get(i).getValue().equals("")) {
                        judges = true;
                    }
                }
                if (!judges) {
                    for (int i = 0; i < model.getFields().size(); i++) {
                        if (model.getFields().get(i).getKey().equals(bean.getKey())) {
                            emptyFieldIndices.add(i);
                            break;
                        }
                    }
                }
            }
            // Removals happen on a copy so the field list being read stays intact; each copy
            // shares its value list with the original.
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
                // Removing from the highest collected index down keeps the lower indices valid:
                // [1,3] removes 3 and then 1. Fields are replaced only when something was
                // collected.
                for (int i = emptyFieldIndices.size() - 1; i >= 0; i--) {
                    int pos = emptyFieldIndices.get(i);
                    if (pos < deleteList.size()) {
                        deleteList.remove(pos);
                    }
                }
                model.setFields(deleteList);
            }
        }
        return tempList;
    }

    @Override
    public void onItemClick() {
        if (mRlJump.getVisibility() == View.VISIBLE) {
            mRlJump.setVisibility(View.GONE);
        }
    }

    /**
     * Grid of catalogue labels. Cell i shows mHeaderList[i] and scrolls to mJumpList[i], while
     * getCount uses mJumpList, so both lists must keep the same length.
     */
    private class JumpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mJumpList.size();
        }

        @Override
        public Object getItem(int position) {
            return mJumpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JumpHolder holder;
            // View-holder reuse: a recycled cell keeps its TextView in the tag.
            if (convertView == null) {
                holder = new JumpHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_compare_jump, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (JumpHolder) convertView.getTag();
            }
            holder.tv.setText(mHeaderList.get(position));
            // The listener is set again on every bind, so a recycled cell targets its current
            // position.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.scrollToPosition(mJumpList.get(position));
                    mRlJump.setVisibility(View.GONE);
                    // Reports the chosen label together with the "str" argument of this fragment.
                    XEvent.onEvent(getContext(), "Parameter_CatalogueSheet_ItemClicked", HashMapUtil.getHashMapStr("Item#From", mHeaderList.get(position), getArguments().getString("str")));
                }
            });
            return convertView;
        }

        class JumpHolder {
            TextView tv;
        }
    }

    @Override
    public void onPriceClick() {
        XEvent.onEvent(getContext(), "ModelPage_Parameter_EnquiryButton_Clicked");
        EnquiryFragment.open(this,carId, "ModelPage_Parameter_Enquiry_Submitted");
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page pause with the car id, paired with the resume call above.
        XEvent.getInstance().onPause("30", "cid", carId+"");
    }

    /**
     * Summary dimensions for the type-101 row. Every field starts as "0", and setupData overwrites
     * the ones whose rows exist.
     */
    public class CarLength {
        public String length = "0", width = "0", height = "0", zhou = "0", head_wheel = "0", back_wheel = "0", to_ground = "0", head_angel = "0", back_angel = "0";
    }


    /**
     * One list row. Type 101 is the summary row and 102 a name/value parameter row; headerType
     * holds the group ID behind the sticky headers and jump positions.
     */
    public class CarParameter {
        public String name;
        public String value;
        public int type;
        public int headerType;
    }
}
