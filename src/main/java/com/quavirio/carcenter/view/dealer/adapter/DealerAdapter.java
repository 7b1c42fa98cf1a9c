/*
 * Serves the dealer screen's sub-tabs as pages, one per DealerModel. Each page's title and
 * fragment come from that model's title and fragment fields. A null list gives zero pages, and
 * getItem and getPageTitle then return null.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavirio.carcenter.view.dealer.model.DealerModel;

import java.util.List;

/**
 * 经销商界面Tab子tab适配器
 */
public class DealerAdapter extends FragmentPagerAdapter {


    private Context mContext;
    private FragmentManager mFm;
    private List<DealerModel> mList_fragment;
    public DealerAdapter(Context context, FragmentManager fm,  List<DealerModel> list_fragment) {
        super(fm);
        this.mContext = context;
        this.mFm = fm;
        this.mList_fragment = list_fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be within the list, because get throws for an index outside it.
        return mList_fragment == null ? null : mList_fragment.get(position).title;
    }

    @Override
    public Fragment getItem(int position) {
        return mList_fragment == null ? null : mList_fragment.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mList_fragment == null ? 0 : mList_fragment.size();
    }


}
