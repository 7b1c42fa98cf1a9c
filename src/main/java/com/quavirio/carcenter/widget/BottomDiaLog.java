/*
 * Bottom-anchored dialog that lists text actions under an optional title, with one extra cancel
 * row after the items. Tapping an item calls the listener with the dialog and the item's position,
 * and tapping the cancel row dismisses the dialog. The window is widened to the screen in the
 * constructor. It is set again to full width with no decor padding each time it is shown.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomDiaLog extends Dialog {

    Context mContext;

    ArrayList<String> actionItems = new ArrayList<String>();
    /**
     * Called for item rows only; the dialog stays open unless the listener dismisses it.
     */
    OnActionItemClickListener itemClickListener;
    private String mTitle;

    public BottomDiaLog(Context context,
                        String title,
                        List<String> items,
                        OnActionItemClickListener onItemClickListener) {
        super(context,
                R.style.post_answer_dialog);
        this.mContext = context;
        this.mTitle = title;
        this.itemClickListener = onItemClickListener;

        this.actionItems.clear();
        if (items != null)
            this.actionItems.addAll(new ArrayList<>(items));
        View content = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_bottom, null);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效
        this.setContentView(content);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initView(content);
    }

    @Override
    public void show() {
        // The attributes are reapplied after super.show, once the window is displayed. The decor
        // padding is removed so the sheet spans the full width.
        super.show();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View v) {
        TextView title = (TextView) v.findViewById(R.id.title);
        // The title view is hidden when the title is null or empty.
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
        }
        ListView listview = (ListView) v.findViewById(R.id.listview);
        listview.setAdapter(new MyAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions at or past actionItems.size() belong to the cancel row: with two
                // items, position 2 dismisses.
                if (position >= actionItems.size()) {
                    dismiss();
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(BottomDiaLog.this,
                                position);
                    }
                }
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row more than there are items, for the cancel entry.
            return actionItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Valid only for item positions; the cancel row's position is out of range for the
            // list.
            return actionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new 50dp TextView is built for every row, and convertView is not reused.
            TextView tv = new TextView(mContext);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(50f));
            tv.setLayoutParams(lp);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            if (position < actionItems.size()) {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                tv.setText(actionItems.get(position));
            } else {
                // The last row is the cancel entry, drawn in the lighter color.
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_9a9a9a));
                tv.setText("取消");
            }
            return tv;
        }

    }

    public interface OnActionItemClickListener {
        public abstract void onItemClick(BottomDiaLog dialog, int position);
    }
}
