/*
 * Builds a side-by-side table of car parameters for the cars held in mCarList, with one column per
 * car and one row per parameter field. onModelSuccess joins the car ids and asks the presenter to
 * compare them. onCompareSuccess turns each returned entity's JSON into a map, and buildJson fills
 * a config-defined template of sections and fields with one display value per car. setupData then
 * draws the car header cards, and initData flattens the sections into a full row list and a
 * differing-only row list, each with section start indices. StickAdapter renders those rows under
 * sticky section headers, keeping every row's horizontal scroll in step with the header row, and a
 * grid menu jumps to a section's first row.
 */
package com.quavirio.carcenter.ui.car.compare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.bean.CarTypeCompare;
import com.quavirio.carcenter.bean.Collections;
import com.quavirio.carcenter.bean.CompareItem;
import com.quavirio.carcenter.bean.CompareModel;
import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.carcenter.bean.KeyAndValues;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.event.BadgeChangeEvent;
import com.quavirio.carcenter.presenter.DuibiPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.SelectAllCarAcitivity;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ShareDialog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as the presenter's callback target: compare results arrive through onCompareSuccess or
 * onCompareFail, and collection state arrives through onCollectionsSuccess.
 */
public class DuiBiFragment extends BaseFragment<DuibiPresenter> implements DuibiPresenter.InterP {
    /**
     * Column order for header cards, value cells, delete and enquiry actions; handlers index this
     * list by column position, and later code mutates it in place through add, remove and clear.
     */
    private List<CarType> mCarList;
    /**
     * Assigned only in onCollectionsSuccess; setupData reads it by car index, only while logged
     * in, and only for indices below its size.
     */
    private List<Collections> mCollectionsList;
    private LayoutInflater mInflater;
    /**
     * Pixel width shared by every car card, placeholder column and value cell, so the header row
     * and the value rows line up column for column.
     */
    private int columnWidth;
    private StickyListHeadersListView mListView;
    private TextView mTvDiff;
    private ImageView mIvJump;
    /**
     * When true, delete icons are hidden, no add-car placeholder column is drawn, and enquiry taps
     * report the parameter-page event names.
     */
    private boolean isParam;
    /**
     * Kept so that onCollectionsSuccess, which arrives after an asynchronous collection check, can
     * still pass the built sections to setupData.
     */
    private List<CompareModel> mListFinal;
    private boolean addOrDelate = true;
    private LinearLayout mLlCarContainer;
    private CheckBox mCbDiff;
    private RelativeLayout mRlJump;
    private RecyclerView mRv;
    private CompareRecyclerViewAdapter recyclerViewAdapter;
    private MultiStateView mMsv;
    private LoginUtil mLoginUtil = LoginUtil.getInstance(getContext());
    protected List<CHScrollView> mHScrollViews = new ArrayList<>();
    /**
     * Horizontal scroll view of the header row; each value row's scroll view is linked to it in
     * both directions.
     */
    private MyHScrollView mCHCar;
    /**
     * Every field of every section flattened in section order, each wrapped with its section
     * index, which getMap returns.
     */
    private List<CompareHandlerEntity> mHandleList = new ArrayList<>();
    /**
     * The same flattening, keeping only the fields for which diff reports differing values.
     */
    private List<CompareHandlerEntity> mHandleDiffList = new ArrayList<>();
    /**
     * Maps a section index to its name, for every section, including sections with no fields.
     */
    private HashMap<Integer, String> mHeaderList = new HashMap<>();
    /**
     * Holds only the sections that contain at least one differing field.
     */
    private HashMap<Integer, String> mHeaderDiffList = new HashMap<>();
    private StickAdapter mAdapter;
    /**
     * Section names for the jump menu; only sections with fields are listed, because only they
     * produce rows.
     */
    private List<String> mStringList=new ArrayList<>();
    private List<String> mStringDiffList=new ArrayList<>();
    /**
     * Row index at which each section starts in mHandleList; the jump menu pairs entry k here with
     * entry k of mStringList.
     */
    private List<Integer> mJumpList=new ArrayList<>();
    /**
     * Start rows measured in mHandleDiffList, paired with mStringDiffList.
     */
    private List<Integer> mJumpDiffList=new ArrayList<>();

    /**
     * Reads the arguments and registers for EventBus events; onDestroy does the matching
     * unregister, and initView reads mCarList, which is set here.
     */
    @Override
    protected void onPre() {
        mCarList = (List<CarType>) getArguments().getSerializable("carlist");
        isParam = getArguments().getBoolean("isParam");
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getContext());
    }

    /**
     * Builds a new presenter bound to this fragment each time it is called.
     */
    @Override
    public DuibiPresenter getPresenter() {
        return new DuibiPresenter(this);
    }

    /**
     * Packs the car list, the mode flag and an extra string; that string is read back from the
     * arguments and passed as the second value of several analytics calls.
     */
    public static DuiBiFragment newInstance(ArrayList<CarType> list, boolean isParam, String str) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carlist", list);
        bundle.putBoolean("isParam", isParam);
        bundle.putString("str", str);
        DuiBiFragment fragment = new DuiBiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scroll;
    }

    @Override
    public void initView(View view) {
        mMsv = (MultiStateView) view.findViewById(R.id.multi_state_view);
        mMsv.setState(1);
        // The retry button on the failure view sends the same compare request again for the
        // current car list.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModelSuccess();
            }
        });
        mCbDiff = (CheckBox) view.findViewById(R.id.cb_diff_only);
        mTvDiff = (TextView) view.findViewById(R.id.tv_diff);
        mLlCarContainer = (LinearLayout) view.findViewById(R.id.car_container);
        mListView = (StickyListHeadersListView) view.findViewById(R.id.scroll_list);
        mListView.setDivider(null);
        mListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_duibi, null));
        mIvJump = (ImageView) view.findViewById(R.id.iv_jump);
        mRv = (RecyclerView) view.findViewById(R.id.jump_container);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRlJump = (RelativeLayout) view.findViewById(R.id.rl_jump);
        mCHCar = (MyHScrollView) view.findViewById(R.id.item_scroll_title);
        columnWidth = AutoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dp160);
        // Switches the row adapter between the full and differing-only lists; the jump menu reads
        // the checkbox state directly, so a refresh is enough for it to switch as well.
        mCbDiff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Guards against the listener running before the adapter is created further down
                // in this method.
                if (mAdapter != null)
                    mAdapter.diffChange(isChecked);
                recyclerViewAdapter.notifyDataSetChanged();
                // Checked means only differing rows are shown, so the label then offers to show
                // identical items; the analytics action text mirrors the label.
                if (isChecked) {
                    mTvDiff.setText(getString(R.string.compare_same_text));
                   XEvent.onEvent(getContext(),"Parameter_HideButton_Clicked",HashMapUtil.getHashMapStr("Action#From","显示相同项",getArguments().getString("str")));
                } else {
                    mTvDiff.setText(getString(R.string.compare_diff_text));
                    XEvent.onEvent(getContext(),"Parameter_HideButton_Clicked",HashMapUtil.getHashMapStr("Action#From","隐藏相同项",getArguments().getString("str")));
                }
            }
        });
        // The compare request is sent only when there is at least one car; with an empty list no
        // request is made here.
        if (!Judge.isEmpty(mCarList)) {
            onModelSuccess();
            mMsv.setState(1);
        }
        if (!isParam)
            XToast.info("横屏查看更多车款");
        // The adapter keeps its own copy of the checkbox state, which changes only through
        // diffChange.
        mAdapter = new StickAdapter(getContext(),mCbDiff.isChecked());
        mListView.setAdapter(mAdapter);

        // Toggles the section jump menu between visible and gone.
        mIvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRlJump.getVisibility() == View.VISIBLE)
                    mRlJump.setVisibility(View.GONE);
                else
                    mRlJump.setVisibility(View.VISIBLE);
            }
        });
        // Any scroll state change or scroll of the list hides the jump menu.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mRlJump.getVisibility() == View.VISIBLE)
                    mRlJump.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mRlJump.getVisibility() == View.VISIBLE)
                    mRlJump.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds every row, header and jump list from the sections, after clearing them so that
     * repeated compares do not pile up rows. Example: section A with fields a1 (same) and a2
     * (differing), then section B with b1 (same), gives full rows [a1, a2, b1], diff rows [a2],
     * menus [A, B] and [A], and jump lists [0, 2] and [0].
     */
    private void initData(List<CompareModel> list) {
        mHandleList.clear();
        mHandleDiffList.clear();
        mHeaderList.clear();
        mHeaderDiffList.clear();
        mJumpList.clear();
        mJumpDiffList.clear();
        mStringList.clear();
        mStringDiffList.clear();
        for (int i = 0; i < list.size(); i++) {
            CompareModel model = list.get(i);
            // Set once any field in this section differs, so the section gets a header and a menu
            // entry in differing-only mode.
            boolean areMin = false;
            for (int j = 0; j < model.getFields().size(); j++) {
                if (diff(model.getFields().get(j))) {
                    areMin = true;
                    CompareHandlerEntity sectionEntity = new CompareHandlerEntity(model.getFields().get(j), i);
                    mHandleDiffList.add(sectionEntity);
                }
                // Every field goes into the full list, whether or not it differs.
                CompareHandlerEntity sectionEntity = new CompareHandlerEntity(model.getFields().get(j), i);
                mHandleList.add(sectionEntity);
            }
            if (areMin){
                mHeaderDiffList.put(i, model.getName());
                mStringDiffList.add(model.getName());
            }
            // A section without fields still gets a header mapping, but no menu entry, because it
            // yields no rows to jump to.
            if (!model.getFields().isEmpty())
                mStringList.add(model.getName());
            mHeaderList.put(i, model.getName());
        }
        // The first listed section starts at row 0 in both modes; this entry is added even when
        // the lists are empty.
        mJumpList.add(0);
        mJumpDiffList.add(0);
        // A new section starts wherever the section index of a row differs from that of the next
        // row.
        for (int i = 0; i < mHandleList.size()-1; i++) {
            if(mHandleList.get(i).getMap()!=mHandleList.get(i+1).getMap()){
                mJumpList.add(i+1);
            }
        }
        // Same boundary scan over the differing-only rows, so these jump targets are positions in
        // the diff list.
        for (int i = 0; i < mHandleDiffList.size()-1; i++) {
            if(mHandleDiffList.get(i).getMap()!=mHandleDiffList.get(i+1).getMap()){
                mJumpDiffList.add(i+1);
            }
        }
    }

    /**
     * Redraws the car header cards, then rebuilds the row data, then resets the jump menu;
     * initData has to run before the notify so the adapter reads the new lists.
     */
    private void setupData(final List<CompareModel> list) {
        mLlCarContainer.removeAllViews();
        // A single car has nothing to differ from, so the differing-only switch is disabled.
        if (mCarList.size() == 1)
            mCbDiff.setEnabled(false);
        else
            mCbDiff.setEnabled(true);
        for (int i = 0; i < mCarList.size(); i++) {
            final int position = i;
            View view = mInflater.inflate(R.layout.item_compare_car, null);
            ((TextView) view.findViewById(R.id.tv_name)).setText(mCarList.get(i).getSerialName() + " " + mCarList.get(i).getCarYear() + " " + mCarList.get(i).getName());

            // A minimum dealer price of exactly 0.0 is shown as no quote instead of a formatted
            // price.
            if (mCarList.get(i).getDealerMinPrice() == 0.0)
                ((TextView) view.findViewById(R.id.tv_price)).setText("暂无报价");
            else
                ((TextView) view.findViewById(R.id.tv_price)).setText(FormatUtils.formatDouble(mCarList.get(i).getDealerMinPrice()) + "万起");
            final TextView tv = (TextView) view.findViewById(R.id.tv_collect);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_collect);
            view.findViewById(R.id.rl_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRlJump.getVisibility() == View.VISIBLE)
                        mRlJump.setVisibility(View.GONE);
                }
            });
            // Collection state is looked up by the car's column index, the same order in which
            // onCompareSuccess sent the ids to checkAll; cars beyond the list's end fall through
            // to the logged-out appearance.
            if (mLoginUtil.checkLogin() && i < mCollectionsList.size()) {
                final int id = mCollectionsList.get(i).getObjectid();
                // A count of zero means the car is not collected yet, so the card offers to
                // collect it.
                if (mCollectionsList.get(i).getCounts() == 0) {
                    tv.setText("收藏车款");
                    iv.setImageResource(R.drawable.icon_duibi_nor);
                    tv.setTextColor(Color.parseColor("#FFB20E"));
                } else {
                    tv.setText("已收藏");
                    iv.setImageResource(R.drawable.icon_duibi_collect);
                    tv.setTextColor(Color.parseColor("#848484"));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doCollection(tv, id, iv);
                    }
                });
            } else {
                tv.setText("收藏车款");
                iv.setImageResource(R.drawable.icon_duibi_nor);
                tv.setTextColor(Color.parseColor("#FFB20E"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FastLoginFragment.open(DuiBiFragment.this, "车型参数页-收藏车款");
                    }
                });
            }
            // The column position is captured when the card is built; the bound check skips taps
            // whose index no longer exists in the shrunken list.
            view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (position < mCarList.size()) {
                        // With two or fewer cars, one or none remains after the delete, so
                        // differing-only mode is switched off first.
                        if (mCarList.size() <= 2) {
                            mCbDiff.setChecked(false);
                        }
                        onDelete(position);
                    }
                }
            });
            if (isParam) {
                view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
            }
            // The card is inflated without a parent, which normally leaves no layout params, so
            // params are created here to force the column width.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            lp.width = columnWidth;
            view.setLayoutParams(lp);
            mLlCarContainer.addView(view);
        }

        // Below ten cars and outside parameter mode, an extra add-car column is appended;
        // StickAdapter.getView adds a matching empty cell to each row so rows stay as wide as the
        // header.
        if (mCarList.size() < 10 && !isParam) {
            View view = mInflater.inflate(R.layout.item_compare_car_empty, null);
            view.findViewById(R.id.ll_empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the car picker; the chosen car comes back through onActivityResult.
                    SelectAllCarAcitivity.openForCar(DuiBiFragment.this);
                    XEvent.onEvent(getContext(),"CarComparison_AddModelButton_Clicked",HashMapUtil.getHashMapStr("From","对比结果页"));
                }
            });
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            lp.width = columnWidth;
            view.setLayoutParams(lp);
            mLlCarContainer.addView(view);
        }
        initData(list);
        mAdapter.notifyDataSetChanged();
        mMsv.setState(0);
        initJumpMenu();
    }

    /**
     * Chooses add or remove from the label's current text, then changes the label, icon and colour
     * at once, without waiting for the presenter; onCollectSuccess and onCollectFailure leave the
     * UI as it is.
     */
    private void doCollection(TextView tv, int id, ImageView iv) {
        if (tv.getText().equals("收藏车款")) {
            presenter.addCollect(1, mLoginUtil.getToken(), id);
            tv.setText("已收藏");
            iv.setImageResource(R.drawable.icon_duibi_collect);
            tv.setTextColor(Color.parseColor("#848484"));
            XEvent.onEvent(getContext(),"SubBrandPage_Parameter_FavButton_Clicked",HashMapUtil.getHashMapStr("Action","收藏"));
        } else {
            presenter.deleteCollect(1, mLoginUtil.getToken(), id);
            tv.setText("收藏车款");
            iv.setImageResource(R.drawable.icon_duibi_nor);
            tv.setTextColor(Color.parseColor("#ffb20e"));
            XEvent.onEvent(getContext(),"SubBrandPage_Parameter_FavButton_Clicked",HashMapUtil.getHashMapStr("Action","取消收藏"));
        }
    }

    /**
     * Walks the values in order and returns true at the first one that differs, ignoring case,
     * from the value before it. Example: 2.0T, 2.0t, 1.5T gives no difference for the first pair
     * and a difference for the second, so the result is true; a null item, a null list or a single
     * value gives false.
     */
    private boolean diff(CompareItem o) {// 是否存在差异项
        if (o == null || o.getList() == null) {
            return false;
        }
        List<KeyAndValues> keyAndValues = o.getList();
        int size = keyAndValues.size();
        String lastValue = null;
        for (int i = 0; i < size; i++) {
            KeyAndValues keyAndValue = keyAndValues.get(i);
            if (lastValue != null && !lastValue.equalsIgnoreCase(keyAndValue.getValue())) {
                return true;
            } else {
                lastValue = keyAndValue.getValue();
            }
        }
        return false;
    }

    /**
     * A new adapter is created after each rebuild, so its item count and labels come from the
     * freshly built lists.
     */
    private void initJumpMenu() {
        recyclerViewAdapter=new CompareRecyclerViewAdapter();
        mRv.setAdapter(recyclerViewAdapter);
    }

    /**
     * Joins the car ids with commas and no trailing comma; for example ids 12, 34 and 56 give
     * "12,34,56". The string is kept in carIds for the share link, sent to the presenter, and the
     * share dialog is rebuilt so it always points at the current cars.
     */
    public void onModelSuccess() {
        String s = "";
        for (int i = 0; i < mCarList.size(); i++) {
            if (mCarList.size() == 1)
                s += mCarList.get(i).getCarid();
            else if (i == mCarList.size() - 1)
                s += mCarList.get(i).getCarid();
            else
                s += mCarList.get(i).getCarid() + ",";
        }
        carIds=s;
        presenter.doCompare(s);
        String title="一起来看看我在对比的这几款车";
        String content="来自示例车讯车型对比";
        String url="http://h5.example/carcontrast/?serialids="+carIds;
        String img="";
        String weibo="一起来看看我在对比的这几款车@示例车讯 ["+url+"]";
        sd=new ShareDialog(getContext(), ShareBean.getShareBean(title,content,url,img,weibo));
    }

    /**
     * Created in onModelSuccess, so shareEvent depends on that method having run at least once.
     */
    private ShareDialog sd;
    @Override
    public void onCompareSuccess(List<ComparePreEntity> o) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ComparePreEntity entity : o) {
            list.add(getMapForJson(entity.getParam()));
        }
        mListFinal = buildJson(list);
        if (mLoginUtil.checkLogin()) {
            String s = "";
            for (CarType carType : mCarList) {
                // The ids here end with a comma; for example cars 12 and 34 give "12,34,".
                s += carType.getCarid() + ",";
            }
            presenter.checkAll(1, mLoginUtil.getToken(), s);
        } else {
            setupData(mListFinal);
        }
    }

    @Override
    public void onCompareFail(String msg) {
        XToast.error(msg);
        mMsv.setState(2);
    }

    /**
     * Parses the section and field template from config entry 2 afresh on each call, so values do
     * not build up across compares. Each field receives one title and value pair per car map, in
     * map order. Blanks are then replaced with "-" unless every value is blank, and fields whose
     * values are all blank are removed.
     */
    private List<CompareModel> buildJson(List<Map<String, Object>> list) {
        List<CompareModel> tempList = new ArrayList<>();
        tempList.addAll(JSON.parseArray(ConfigManager.getInstance().getConfig(2), CompareModel.class));
        for (CompareModel model : tempList) {
            for (CompareItem bean : model.getFields()) {         // 循环所有字段内容 返回解析后的数据到CompareItem中
                String value;
                String value_c = "";
                String value_c1;
                String value_c2;
                String key = bean.getKey();
                String key_c = bean.getTitle();
                for (Map<String, Object> map : list) {
                    // A two-part key joins both values; for example X = 2.0 and Y = T give "2.0T".
                    // A missing first part blanks both, a second part equal to "无" is dropped, and
                    // for the exhaust key the second part is ignored.
                    if (key.contains(",")) {
                        String key1 = key.split(",")[0];
                        String key2 = key.split(",")[1];
                        if (map.get(key1) != null) {
                            if (key1.equals("Engine_ExhaustForFloat")) {
                                value_c1 = map.get(key1).toString();
                                value_c2 = "";
                            } else {
                                value_c1 = map.get(key1).toString();
                                if (map.get(key2) != null) {
                                    if (map.get(key2).toString().equals("无")) {
                                        value_c2 = "";
                                    } else {
                                        value_c2 = map.get(key2).toString();
                                    }
                                } else {
                                    value_c2 = "";
                                }
                            }
                        } else {
                            value_c1 = "";
                            value_c2 = "";
                        }
                        value_c = value_c1 + value_c2;
                    } else if (key.equals("CarColorList")) {
                        String json = map.get(key).toString();                    // 车身色漆：
                        value = getColorString(json);
                        value_c = value;
                    } else if (key.equals("referprice")) {                     // 厂家指导价：
                        if (map.containsKey("carParam")) {
                            String json = map.get("carParam").toString();
                            if (Judge.isEmpty(json)) {
                                value = "暂无";
                            } else {
                                CarTypeCompare ctc = JSON.parseObject(json, CarTypeCompare.class);
                                if (Judge.isEmpty(ctc)) {
                                    value = "暂无";
                                } else {
                                    if (Judge.isEmpty(ctc.getReferprice()) || ctc.getReferprice().equals("0.00") || ctc.getReferprice().equals("0") || ctc.getReferprice().equals("0.0") || ctc.getReferprice().equals("0.000"))
                                        value = "暂无";
                                    else
                                        value = ctc.getReferprice() + "万";
                                }
                            }
                            value_c = value;
                        } else
                            value_c = "暂无";
                    } else if (key.equals("dealerpricedesc")) {                 // 商家报价：
                        String json = map.get("carParam").toString();
                        if (Judge.isEmpty(json)) {
                            value = "暂无报价";
                        } else {
                            CarTypeCompare ctc = JSON.parseObject(json, CarTypeCompare.class);
                            if (Judge.isEmpty(ctc)) {
                                value = "暂无报价";
                            } else {
                                if (Judge.isEmpty(ctc.getDealerminprice()) || ctc.getDealerminprice().equals("0.00") || ctc.getDealerminprice().equals("0") || ctc.getDealerminprice().equals("0.0") || ctc.getDealerminprice().equals("0.000"))
                                    value = "暂无报价";
                                else
                                    value = ctc.getDealerminprice() + "万起";
                            }
                        }
                        value_c = value;
                    } else if (key.equals("UnderPan_TransmissionType") || key.equals("UnderPan_TransmissionType UnderPan_ForwardGearNum")) {
                        String Speeds = "";                                     //档位数
                        String TransmissionType = "";                     //变速箱类型
                        if (map.containsKey("UnderPan_ForwardGearNum"))
                            Speeds = map.get("UnderPan_ForwardGearNum").toString();
                        if (map.containsKey("UnderPan_TransmissionType"))
                            TransmissionType = map.get("UnderPan_TransmissionType").toString();
                        if (Judge.isEmpty(Speeds) || Speeds.equals("无") || Speeds.equals("0"))
                            value_c = TransmissionType;
                        else
                            value_c = Speeds + "挡 " + TransmissionType;
                    } else {
                        // Any other key is a plain lookup, and a missing key gives an empty
                        // string, which the blank handling below deals with.
                        if (map.get(key) != null) {
                            value = map.get(key).toString();
                        } else {
                            value = "";
                        }
                        value_c = value;
                    }
                    // Presence words become table symbols: "有" becomes ●, "无" becomes -, and "选配"
                    // becomes ○.
                    if (value_c.equals("有")) value_c = "●";
                    else if (value_c.equals("无")) value_c = "-";
                    else if (value_c.equals("选配")) value_c = "○";
                    KeyAndValues keyAndValue = new KeyAndValues();
                    keyAndValue.setKey(key_c);
                    keyAndValue.setValue(value_c);
                    List<KeyAndValues> newlist;
                    // Appends to the template's existing list when there is one; otherwise a new
                    // list is started for this field.
                    if (Judge.isEmpty(bean.getList())) {
                        newlist = new ArrayList<KeyAndValues>();
                    } else {
                        newlist = bean.getList();
                    }
                    newlist.add(keyAndValue);
                    bean.setList(newlist);
                }

                // 全部取值都为空时不补"-"，否则把空值替换为"-"
                boolean isDiff = false;
                // isDiff becomes true at the first adjacent pair that is not two blanks. For
                // example "" and "6" give true, and the result is "-" and "6". A single value
                // never enters the loop, so a lone blank stays blank.
                for (int i = 0; i < bean.getList().size() - 1; i++) {
                    if (bean.getList().get(i + 1).getValue().equals(bean.getList().get(i).getValue()) && bean.getList().get(i).getValue().equals("")) {
                        isDiff = false;
                    } else {
                        isDiff = true;
                        break;
                    }
                }

                if (isDiff) {// 如果存在差异项
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (bean.getList().get(i).getValue().equals("")) {
                            bean.getList().get(i).setValue("-");
                        }
                    }
                }
            }

            // 记录全部取值为空的字段位置，随后删除
            List<Integer> chooseDelNums = new ArrayList<>();
            // Collects the positions of fields whose values are all empty strings, which is only
            // possible when the padding step above was skipped.
            for (CompareItem bean : model.getFields()) {
                boolean allEmpty = true;
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (!bean.getList().get(i).getValue().equals("")) {
                        allEmpty = false;
                    }
                }
                if (allEmpty) {
                    // The position is the first field with the same key, so duplicate keys resolve
                    // to the earliest index.
                    for (int i = 0; i < model.getFields().size(); i++) {
                        if (model.getFields().get(i).getKey().equals(bean.getKey())) {
                            chooseDelNums.add(i);
                            break;
                        }
                    }
                }
            }

            // Copies the field entries into a new list so removals do not disturb the list being
            // iterated; the copies share the value lists.
            ArrayList<CompareItem> deleteList = new ArrayList<>();
            for (CompareItem compareItem : model.getFields()) {
                CompareItem ci = new CompareItem();
                ci.setKey(compareItem.getKey());
                ci.setList(compareItem.getList());
                ci.setTitle(compareItem.getTitle());
                ci.setUnits(compareItem.getUnits());
                deleteList.add(ci);
            }
            if (!Judge.isEmpty(chooseDelNums)) {
                // Removes from the highest recorded position down so earlier indices stay valid;
                // for example positions 1 and 3 remove 3 first, then 1.
                for (int i = chooseDelNums.size() - 1; i >= 0; i--) {
                    int pos = chooseDelNums.get(i);
                    if (pos < deleteList.size())
                        deleteList.remove(pos);
                }
                // The fields are replaced only when something was removed.
                model.setFields(deleteList);
            }
        }
        return tempList;
    }

    /**
     * Copies the top-level keys of the JSON object into a map. Nested objects and arrays stay as
     * org.json values whose toString gives JSON text, which the colour and carParam branches parse
     * again. A parse error prints the stack trace and returns null.
     */
    private Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the colour names with commas and no trailing comma; for example colours A and B give
     * "A,B". An empty or null parse result gives "-".
     */
    private String getColorString(String jsonStr) {
        List<CarColor> list = JSON.parseArray(jsonStr, CarColor.class);
        String s = "";
        if (Judge.isEmpty(list)) {
            s = "-";
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.size() == 1)
                    s += list.get(i).getColorName();
                else if (i == list.size() - 1)
                    s += list.get(i).getColorName();
                else
                    s += list.get(i).getColorName() + ",";
            }
        }
        return s;
    }

    /**
     * Treats any non-null intent as a picker result, taking the car from its "data" extra;
     * requestCode and resultCode are not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Judge.isEmpty(data)) {
            CarType carType = (CarType) data.getSerializableExtra("data");
            boolean isHave = false;
            for (CarType carType1 : mCarList) {
                // A car already in the list, matched by id, is only reported with a toast;
                // otherwise it is announced, saved to the local LitePal store, appended as a new
                // column, and the compare is run again.
                if (carType1.getCarid() == carType.getCarid()) {
                    isHave = true;
                }
            }
            if (isHave) {
                XToast.error(carType.getSerialName() + carType.getName() + "已存在");
            } else {
                ResultAddEvent.post();
                addOrDelate = true;
                carType.save();
                mCarList.add(carType);
                onModelSuccess();
                mMsv.setState(1);
            }
        }
    }

    /**
     * Deleting the last car closes the hosting activity. Otherwise the first stored row with that
     * car id is removed, the car leaves the column list, a badge change is posted, and the compare
     * is run again.
     */
    private void onDelete(int position) {
        if (mCarList.size() == 1) {
            getActivity().finish();
        } else {
            addOrDelate = false;
            List<CarType> list = LitePal.where("carid=?", mCarList.get(position).getCarid() + "").find(CarType.class);
            if (!Judge.isEmpty(list))
                list.get(0).delete();
            mCarList.remove(position);
            BadgeChangeEvent.post(false);
            onModelSuccess();
        }
    }


    /**
     * An empty event list puts the state view into state 3 without a request. Otherwise the car
     * list is replaced in place, so the same list object stays referenced, and the compare runs
     * for the new cars.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateCompareEvent event) {
        List<CarType> list = event.getList();
        if (Judge.isEmpty(list)) {
            mMsv.setState(3);
        } else {
            mMsv.setState(1);
            if (Judge.isEmpty(mCarList))
                addOrDelate = true;
            else if (mCarList.size() > list.size())
                addOrDelate = false;
            else
                addOrDelate = true;
            mCarList.clear();
            mCarList.addAll(list);
            mMsv.setState(1);
            onModelSuccess();
        }
    }

    private String carIds = "";

    /**
     * Shows the dialog built by the latest onModelSuccess, whose link carries the current car ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(DuibiShareEvent event) {
        sd.show();
        XEvent.onEvent(getContext(),"CarComparisonResult_ShareButton_Clicked");
    }

    /**
     * Dismisses the share dialog and unregisters from EventBus, balancing the registration made in
     * onPre.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sd != null) {
            sd.dismiss();
            sd = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the collection state and finishes the rendering postponed in onCompareSuccess, using
     * the sections kept in mListFinal.
     */
    @Override
    public void onCollectionsSuccess(List<Collections> list) {
        mCollectionsList = list;
        setupData(mListFinal);
    }

    @Override
    public void onCollectSuccess() {
    }

    @Override
    public void onCollectFailure() {
    }

    /**
     * After login the compare runs again, so the cards can show collection state from checkAll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        mMsv.setState(1);
        onModelSuccess();
    }

    @Override
    public void onHadCollected(boolean isCollocted) {

    }

    /**
     * Forwards a row's touch events to the header scroll view so that dragging a row also drags
     * the header; returning false lets the row's own scroll view handle the touch as well.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            if (mCHCar != null) {
                mCHCar.onTouchEvent(arg1);
            }
            return false;
        }

    }

    /**
     * Registered on the header once per inflated row; each header scroll smoothly scrolls that row
     * to the same offset, so a drag on one row reaches every row through the header.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Two-column grid of section names. Each bind and each count reads the checkbox directly, so
     * the checkbox listener's notify is enough to switch modes.
     */
    public class CompareRecyclerViewAdapter extends RecyclerView.Adapter<CompareRecyclerViewAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_jump, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int i) {
            final int position=i;
            holder.mTv.setText(mCbDiff.isChecked()?mStringDiffList.get(position):mStringList.get(position));
            holder.mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls the list to the section's first row in the active list, then hides
                    // the menu.
                    mListView.setSelection(mCbDiff.isChecked()?mJumpDiffList.get(position):mJumpList.get(position));
                    mRlJump.setVisibility(View.GONE);
                    XEvent.onEvent(getContext(),"Parameter_CatalogueSheet_ItemClicked",HashMapUtil.getHashMapStr("Item#From",mCbDiff.isChecked()?mStringDiffList.get(position):mStringList.get(position),getArguments().getString("str")));
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the jump list, while labels come from the name list at the same
            // position.
            return mCbDiff.isChecked()?mJumpDiffList.size():mJumpList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            private TextView mTv;

            public MyHolder(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.tv);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("28","","");
    }

    /**
     * Every data method picks the full or differing-only row list according to isChecked; header
     * ids are section indices, so consecutive rows of one section share one sticky header.
     */
    class StickAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private Context context;
        private boolean isChecked;

        public StickAdapter(Context context,boolean isChecked) {
            this.context = context;
            this.isChecked = isChecked;
        }

        @Override
        public View getHeaderView(final int position, View convertView, ViewGroup parent) {
            HeaderHolder holder;
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = mInflater.inflate(R.layout.layout_section_contrast, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_section);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_header);
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            holder.tv.setText(isChecked?mHeaderDiffList.get(mHandleDiffList.get(position).getMap()):mHeaderList.get(mHandleList.get(position).getMap()));
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRlJump.getVisibility() == View.VISIBLE)
                        mRlJump.setVisibility(View.GONE);
                }
            });
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Equal ids for neighbouring rows tell the sticky list that they belong under the same
            // header.
            return isChecked?mHandleDiffList.get(position).getMap():mHandleList.get(position).getMap();
        }

        @Override
        public int getCount() {
            return isChecked?mHandleDiffList.size():mHandleList.size();
        }

        @Override
        public Object getItem(int position) {
            return isChecked?mHandleDiffList.get(position):mHandleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StickHolder holder;
            if (convertView == null) {
                holder = new StickHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_scroll, null);
                MyHScrollView myHScrollView = (MyHScrollView) convertView.findViewById(R.id.item_scroll);
                holder.sv = myHScrollView;
                mCHCar.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.sv));
                holder.sv.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
                holder.sv.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // Uses an immediate scrollTo, so the header follows a row's scroll without
                        // animation.
                        mCHCar.scrollTo(l, t);
                    }
                });
                holder.tv = (TextView) convertView.findViewById(R.id.item_title);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.content_container);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(holder);
            } else {
                holder = (StickHolder) convertView.getTag();
            }
            CompareItem child;
            if(isChecked){
                child=(CompareItem)mHandleDiffList.get(position).getData();
            }else{
                child=(CompareItem)mHandleList.get(position).getData();
            }
            // The row title is the key of the first value, which buildJson sets to the field title
            // for every car, so the row needs at least one value.
            holder.tv.setText(child.getList().get(0).getKey());
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRlJump.getVisibility() == View.VISIBLE)
                        mRlJump.setVisibility(View.GONE);
                }
            });

            final boolean hasDiff = diff(child);            // 分辨是否为红框
            final List<KeyAndValues> data = child.getList();
            int columnNum;
            //占位view
            if (mCarList.size() < 10 && !isParam) {
                // One extra empty cell matches the header's add-car placeholder column, so cell
                // widths add up the same in header and rows.
                columnNum = data.size() + 1;
            }else{
                columnNum=data.size();
            }

            // Cells are removed and recreated on every bind, so a recycled row never keeps cells
            // from the previous field.
            holder.ll.removeAllViews();
            for (int i = 0; i < columnNum; i++) {
                create(holder.ll);
            }
            for (int i = 0; i < data.size(); i++) {
                final int tempPosition=i;
                View childView = holder.ll.getChildAt(i);
                if (!Judge.isEmpty(childView)) {
                    TextView tv = (TextView) childView.findViewById(R.id.tv_content);
                    Button btn= (Button) childView.findViewById(R.id.bt_price);
                    LinearLayout ll = (LinearLayout) childView.findViewById(R.id.ll_content_inner);
                    KeyAndValues keyAndValue = data.get(i);
                    tv.setText(keyAndValue.getValue());
                    // The enquiry button appears only in the dealer-quote row, and only when that
                    // cell holds a real quote.
                    if (keyAndValue.getKey().equals("商家报价")) {
                        if (keyAndValue.getValue().equals("暂无报价") || keyAndValue.getValue().equals("未上市"))
                            btn.setVisibility(View.GONE);
                        else
                            btn.setVisibility(View.VISIBLE);
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // tempPosition is the value column index and is used as an index into
                            // mCarList, so column k is taken to be car k.
                            XEvent.getInstance().addClickEvent("44",
                                    "",
                                    "",
                                    "cid", mCarList.get(tempPosition).getCarid() + "");
                            if (isParam) {
                                XEvent.onEvent(getContext(), "SubBrandPage_Parameter_EnquiryButton_Clicked");
                                EnquiryFragment.open(DuiBiFragment.this, mCarList.get(tempPosition).getCarid(), "SubBrandPage_Parameter_Enquiry_Submitted");
                            } else {
                                XEvent.onEvent(getContext(), "CarComparisonResult_EnquiryButton_Clicked");
                                EnquiryFragment.open(DuiBiFragment.this, mCarList.get(tempPosition).getCarid(), "CarComparisonResult_Enquiry_Submitted");
                            }
                        }
                    });
                    // Rows whose values differ get the highlighted background, and identical rows
                    // get the plain one.
                    if (hasDiff)
                        ll.setBackgroundResource(R.drawable.shape_compare_content_diff);
                    else
                        ll.setBackgroundResource(R.drawable.shape_compare_content_same);
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRlJump.getVisibility() == View.VISIBLE)
                                mRlJump.setVisibility(View.GONE);
                        }
                    });
                    // create already gave the cell this width; it is set again here on the params
                    // read back from the cell.
                    ViewGroup.LayoutParams lp = childView.getLayoutParams();
                    lp.width = columnWidth;
                    childView.setLayoutParams(lp);
                }
            }
            return convertView;
        }

        /**
         * Updates the adapter's own copy of the mode flag and refreshes, so every data method
         * switches lists.
         */
        public void diffChange(boolean isChecked) {
            this.isChecked=isChecked;
            notifyDataSetChanged();
        }

        public void delete(int position) {
            for (int i = 0; i < (isChecked?mHandleDiffList.size():mHandleList.size()); i++) {
                View row = getView(i, null, null);
                LinearLayout ll = (LinearLayout) row.findViewById(R.id.ll_content_inner);
                ll.removeViewAt(position);
            }
            notifyDataSetChanged();
        }

        //在View组件上不存在add和drop的匹配方法， 手动写一个给它用
        private void addOrDropViews(final int columnNum, final int childCount, final int deltaNum, final LinearLayout ll) {
            // The direction is chosen once from the current child count; for example columnNum 4,
            // childCount 2 and deltaNum 2 give two calls to create.
            final boolean add = childCount < columnNum;
            for (int i = 0; i < deltaNum; i++) {
                if (add) {
                    create(ll);
                } else {
                    drop(ll);
                }
            }
        }

        /**
         * Appends one value cell, full height and one column wide, to the end of the row's
         * container.
         */
        private void create(LinearLayout ll) {
            View view = mInflater.inflate(R.layout.item_compare_content_inner, ll, false);
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.addView(view, lp);
        }

        /**
         * Removes the last cell, so the container needs at least one child.
         */
        private void drop(LinearLayout ll) {
            ll.removeViewAt(ll.getChildCount() - 1);
        }

        class HeaderHolder {
            TextView tv;
            RelativeLayout rl;
        }

        /**
         * Cached views of a value row; sv is the scroll view tied to the header in getView.
         */
        class StickHolder {
            MyHScrollView sv;
            TextView tv;
            LinearLayout ll;
            RelativeLayout rl;
        }
    }
}
