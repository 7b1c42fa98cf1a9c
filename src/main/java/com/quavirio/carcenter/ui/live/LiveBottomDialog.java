/*
 * Bottom sheet dialog that lists LiveShowSerial entries, each with a name, live price, intent
 * price and image, and reports the chosen entry's position to an OnActionItemClickListener. The
 * constructor copies the list, sizes the window to the display width and half its height, and
 * builds the views. show() applies the sizing again once the dialog is up. Tapping a row, its
 * content area or its check button all report the item's index, and the listener decides whether
 * to dismiss. A null or empty list shows the empty text instead of the list.
 */
package com.quavirio.carcenter.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class LiveBottomDialog extends Dialog {

    private MyAdapter mAdapter;
    /**
     * Filled from the constructor argument, so later adds or removals on the caller's list do not
     * change what the dialog shows.
     */
    ArrayList<LiveShowSerial> actionItems = new ArrayList<LiveShowSerial>();
    Context mContext;
    OnActionItemClickListener itemClickListener;

    public LiveBottomDialog(Context context, List<LiveShowSerial> items, OnActionItemClickListener onItemClickListener) {
        super(context, R.style.post_answer_dialog);
        mContext = context;
        itemClickListener = onItemClickListener;
        actionItems.clear();
        // A null list leaves this empty, which leads initView to show the empty text.
        if (items != null) {
            actionItems.addAll(new ArrayList<>(items));
        }
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_order_bottom, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        // Half the display height. For example, a display 1920 pixels tall gives a dialog 960
        // pixels tall.
        p.height = d.getHeight() / 2;
        getWindow().setAttributes(p);
        setContentView(content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(content);
    }

    @Override
    public void show() {
        // The attributes are applied after super.show() so these values are the ones in effect
        // once the dialog is showing. The decor padding is zeroed so the sheet reaches the screen
        // edges.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DeviceInfoUtil.getScreenHeight(getContext()) / 2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View v) {
        ListView listview = (ListView) v.findViewById(R.id.listview);
        Button btClose = (Button) v.findViewById(R.id.bt_close);
        TextView tvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        if (!Judge.isEmpty(actionItems)) {
            listview.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            mAdapter = new MyAdapter(v.getContext());
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A position not backed by an item dismisses the dialog instead of reporting
                    // an index that is out of range.
                    if (i >= actionItems.size()) {
                        dismiss();
                    } else {
                        //设置了回调则通知监听
                        if (itemClickListener != null) {
                            // The dialog itself is passed so the listener can dismiss it or keep
                            // it open.
                            itemClickListener.onItemClick(LiveBottomDialog.this, i);
                        }
                    }
                }
            });
            // The adapter is filled only after the click listener is set. The non-empty check
            // above guarantees at least one row.
            mAdapter.addAll(actionItems);
        } else {
            listview.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }


    class MyAdapter extends BaseQuickAdapter<LiveShowSerial, MyAdapter.OrderHelper> {
        public MyAdapter(Context context) {
            super(context, R.layout.item_live_order_bottom);
        }

        @Override
        protected void convert(OrderHelper helper, final LiveShowSerial item) {
            helper.setText(R.id.tv_car_name, item.getSerialName());
            // The label text and unit are fixed here. Only the number comes from the item.
            helper.setText(R.id.tv_referPrice, "直播价:" + NumberUtils.numberFormat2Decimal(item.getNudePrice()) + "万起");
            helper.setText(R.id.tv_price, "¥ " + NumberUtils.numberFormat2Decimal(item.getIntentPrice()));
            XImage.getInstance().load((ImageView) helper.getView(R.id.iv_avatar), item.getFocusImgUrl());
            helper.setOnClickListener(R.id.bt_check, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position comes from an equality lookup in the adapter data.
                        // Duplicate entries therefore report the first matching index, and an item
                        // no longer in the data reports -1.
                        itemClickListener.onItemClick(LiveBottomDialog.this, getData().indexOf(item));
                    }
                }
            });
            // Tapping the row body behaves exactly like tapping the check button.
            helper.setOnClickListener(R.id.rl_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(LiveBottomDialog.this, getData().indexOf(item));
                    }
                }
            });
        }

        @Override
        protected OrderHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            // Each call builds a new helper from the adapter's layoutResId, so every row inflates
            // item_live_order_bottom.
            return new OrderHelper(context, parent, position);
        }

        public class OrderHelper extends BaseAdapterHelper {

            protected OrderHelper(Context context, ViewGroup parent, int position) {
                super(context, parent, layoutResId, position);
            }
        }
    }

    /**
     * position indexes the list given to the constructor, in the same order.
     */
    public interface OnActionItemClickListener {
        void onItemClick(LiveBottomDialog dialog, int position);
    }
}
