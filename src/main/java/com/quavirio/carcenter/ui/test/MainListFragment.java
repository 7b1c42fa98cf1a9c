/*
 * Placeholder list page used by each tab of MainFragment. initView gives its RecyclerView a
 * vertical linear layout and an adapter over fifteen identical strings. Rows are inflated from the
 * item layout, and bindData leaves them unchanged.
 */
package com.quavirio.carcenter.ui.test;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainListFragment extends BaseFragment {

    @BindView(R.id.rv)
    public RecyclerView mRv;

    public static MainListFragment newInstance() {
        return new MainListFragment();
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_list;
    }

    @Override
    public void initView(View view) {
        // The layout manager is set before the adapter; RecyclerView lays out nothing without one.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        List<String> list = new ArrayList<>();
        // Fifteen identical "1" entries only give the list fifteen rows; their value is never
        // shown because bindData does nothing.
        for (int i = 0; i < 15; i++) {
            list.add("1");
        }
        mRv.setAdapter(new MainListAdapter(mRv, list));
    }

    public class MainListAdapter extends XRecyclerViewAdapter<String> {
        public MainListAdapter(@NonNull RecyclerView mRecyclerView, List<String> dataLists) {
            // The adapter base class receives the RecyclerView and the row layout id, and inflates
            // every row from that layout.
            super(mRecyclerView, dataLists, R.layout.item_main_list);
        }

        @Override
        protected void bindData(XViewHolder holder, String data, int position) {

        }
    }
}
