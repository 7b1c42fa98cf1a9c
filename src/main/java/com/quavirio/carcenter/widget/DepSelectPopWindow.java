/*
 * Shows a full-screen filter popup built around a SelectCarView. setData flattens the SelectCar
 * groups, options and sub-items into one CarType list for that view and registers this popup as
 * its callback. The view reports selections through click, which stores the latest map. The select
 * button turns that map into key-to-id lists and passes them, along with the view's price range,
 * to the result listener before dismissing.
 */
package com.quavirio.carcenter.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DepSelectPopWindow extends XPopWindow implements SelectCarView.onClickListenter, View.OnClickListener, PopupWindow.OnDismissListener {


    private View mContentView;
    private SelectCarView mScv;
    private TextView xtv_reset;
    private TextView xtv_select;
    private RelativeLayout dimiss;
    private Activity context;

    private ArrayList<SelectCarView.CarType> list;
    /**
     * Holds the latest selection reported by SelectCarView. Each click callback replaces it as a
     * whole.
     */
    private HashMap<String,ArrayList<SelectCarView.postData>> mPostData;
    private OnSelectResultListener listener;
    /**
     * Rebuilt on each confirm from mPostData's entries, so key order follows that HashMap's
     * iteration. The same instance is handed to the listener each time.
     */
    private LinkedHashMap<String, List<String>> selectMap;

    /**
     * When isWrap is true, the SelectCarView height is set to wrap its content instead of using
     * its layout default.
     */
    public DepSelectPopWindow(Activity context,boolean isWrap) {
        super(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.context = context;
        list = new ArrayList<>();
        selectMap = new LinkedHashMap<>();
        mPostData = new HashMap<>();
        init(isWrap);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, not of the popup.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public void setOnSelectResultListener(OnSelectResultListener l) {
        listener = l;
    }

    private void init(boolean isWrap) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_select_dep, null, false);
        mScv = (SelectCarView) mContentView.findViewById(R.id.scv);
        xtv_reset = (TextView) mContentView.findViewById(R.id.xtv_reset);
        xtv_select = (TextView) mContentView.findViewById(R.id.xtv_select);
        dimiss = (RelativeLayout) mContentView.findViewById(R.id.dimiss);
        if (isWrap) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mScv.setLayoutParams(params);
        }
        setTouchable(true);
        setOutsideTouchable(true);
        // Uses a semi-transparent black background drawable, together with touchable and
        // outside-touchable settings.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        setBackgroundDrawable(dw);
        xtv_reset.setOnClickListener(this);
        xtv_select.setOnClickListener(this);
        dimiss.setOnClickListener(this);
        setOnDismissListener(this);
        setContentView(mContentView);
    }

    @Override
    public void onDismiss() {}

    /**
     * For each group, adds a multi-select header row of type 0. Each option gets the group's type,
     * multi-select taken from isMore, and its index and count within the group. Sub-items become
     * single-select type 1 entries nested in option.subItems, not in list. For example, a group
     * with 3 options adds 4 rows. A null or empty input still reinitializes the view with an empty
     * list.
     */
    public void setData(ArrayList<SelectCar> selectCar,boolean needHeadPrice) {
        list.clear();
        if (selectCar != null && selectCar.size() > 0) {
            SelectCarView.CarType car;
            for (int i = 0; i < selectCar.size(); i++) {
                car = new SelectCarView.CarType();
                car.type = 0;
                car.isMoreSelect = true;
                car.name = selectCar.get(i).getName();
                car.excludeEdge = true;
                list.add(car);
                if (selectCar.get(i).getOptions() != null && selectCar.get(i).getOptions().size() > 0) {
                    for (int j = 0; j < selectCar.get(i).getOptions().size(); j++) {
                        SelectCarView.CarType option = new SelectCarView.CarType();
                        option.type = selectCar.get(i).getType();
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

                        if (selectCar.get(i).isMore()) {
                            option.isMoreSelect = true;
                        }else{
                            option.isMoreSelect = false;
                        }
                        option.parentName = selectCar.get(i).getName();
                        option.id = selectCar.get(i).getOptions().get(j).getId();
                        option.name = selectCar.get(i).getOptions().get(j).getName();
                        option.index = j;
                        option.value = selectCar.get(i).getOptions().get(j).getValue();
                        option.count =  selectCar.get(i).getOptions().size();
                        list.add(option);

                    }
                }
            }
        }

        // Passes this popup as the callback, so later selections arrive in click.
        mScv.init(list, true,needHeadPrice, this,false);
    }

    @Override
    public void click(HashMap<String,ArrayList<SelectCarView.postData>> postData,ArrayList<SelectCarView.CarType> allList) {
        this.mPostData = postData;
    }


    /**
     * Forwards the price bounds to the SelectCarView.
     */
    public void setData(float min, float max) {
        mScv.setData(min, max);
    }

    public void reset() {
        // Clears only the view. Unlike the reset button, it leaves mPostData intact, so a later
        // confirm can still report the old selection.
        mScv.setReset();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xtv_reset:
                // The reset button clears both the stored selection and the view.
                mPostData.clear();
                mScv.setReset();
                break;
            case R.id.xtv_select:
                // The result is delivered to the listener before the popup closes.
                generateData();
                dismiss();
                break;
            case R.id.dimiss:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Keeps only each entry's ids. For example, a key mapped to two postData items becomes that
     * key mapped to their two id strings. Without a listener, the map is built but not delivered.
     */
    private void generateData() {
        List<Map.Entry<String, ArrayList<SelectCarView.postData>>> list =
                new ArrayList<>(mPostData.entrySet());
        selectMap.clear();
        for (Map.Entry<String, ArrayList<SelectCarView.postData>> item : list) {
            String key = item.getKey();
            List<String> subs = new ArrayList<>();
            for (SelectCarView.postData data : item.getValue()) {
                subs.add(data.id);
            }
            selectMap.put(key, subs);
        }
        if (listener != null) {
            listener.onSelectResult(this.selectMap, mScv.getStartPrice(), mScv.getEndPrice(), mScv.getStartPostion(), mScv.getEndPostion());
        }
    }

    /**
     * 设置数据结果回调
     */
    public interface OnSelectResultListener {
        void onSelectResult(LinkedHashMap<String, List<String>> selectMap, float startPrice, float endPrice, float startPostion, float endPostion);
    }

    public SelectCarView getScv() {
        return mScv;
    }
}
