/*
 * Action sheet pinned to the bottom of the screen that lists the given strings plus a final grey
 * "取消" row. The constructor copies the items, inflates dialog_bottom, sizes the window and builds
 * the list through MyAdapter. show re-applies bottom gravity, full width and zero padding once the
 * window is up. Tapping a real item passes the dialog and the index to the listener, and tapping
 * the last row dismisses the dialog.
 */
package com.quavirio.xframe.view;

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

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.xframe.R;
import com.quavirio.xframe.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomDiaLog extends Dialog {
    private String mTitle;
    OnActionItemClickListener itemClickListener;
    Context mContext;
    /**
     * Holds a private copy, so later changes to the caller's list do not change the rows.
     */
    ArrayList<String> actionItems = new ArrayList<>();

    public BottomDiaLog(Context context, String title, List<String> actionItems, OnActionItemClickListener onItemClickListener) {
        super(context, R.style.post_answer_dialog);
        mContext = context;
        this.mTitle = title;
        itemClickListener = onItemClickListener;
        this.actionItems.clear();
        if (actionItems != null) {
            // A null list leaves only the cancel row.
            this.actionItems.addAll(new ArrayList<>(actionItems));
        }

        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom, null);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        // Display width in pixels; show later replaces this with MATCH_PARENT.
        p.width = d.getWidth(); // 宽度设置为全屏
        getWindow().setAttributes(p); // 设置生效

        setContentView(content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(content);
    }

    @Override
    public void show() {
        // The layout parameters are applied after the window has been shown, together with zero
        // decor padding, so the sheet hugs the bottom edge at full width.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 取消边框
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View v) {
        XTextView title = (XTextView) v.findViewById(R.id.title);
        if (TextUtils.isEmpty(mTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
        }
        ListView listview = (ListView) v.findViewById(R.id.listview);
        listview.setAdapter(new MyAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The index equal to actionItems.size() is the cancel row. With 3 items, taps on 0
                // to 2 go to the listener and a tap on 3 dismisses. Item taps do not dismiss, so
                // the listener must call dismiss itself.
                if (position >= actionItems.size()) {
                    dismiss();
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(BottomDiaLog.this, position);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The extra count is the trailing cancel row.
            return actionItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Only positions below actionItems.size() have a backing string; the cancel row is
            // produced only in getView.
            return actionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh 50dp-tall row with 16sp centred text is built on each call, and convertView
            // is not reused.
            XTextView tv = new XTextView(mContext);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, 50));
            tv.setLayoutParams(lp);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            // Real items get dark text; the extra last row gets grey "取消".
            if (position < actionItems.size()) {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                tv.setText(actionItems.get(position));
            } else {
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_9a9a9a));
                tv.setText("取消");
            }
            return tv;
        }
    }

    /**
     * The dialog is passed in so the handler can dismiss it after acting on the index.
     */
    public interface OnActionItemClickListener {
        void onItemClick(BottomDiaLog dialog, int position);
    }
}
