/*
 * Shows a PictureBrowsView with spacing 3, 3 and 10 and two titled sections, 名字0 and 名字1, each
 * numbered by the size of its bean's urlList. The item child click listener does nothing and the
 * last two setData arguments are null, while bindListener and fetchData are empty, so the view
 * holds only what initView passes in.
 */
package com.quavirio.carcenter.view.dealer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.xframe.view.picturebrows.PictureBrowsBean;
import com.quavirio.xframe.view.picturebrows.PictureBrowsView;

import java.util.ArrayList;

public class CarPhotoFragment extends XBaseLazyFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_carphoto;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        PictureBrowsView pbv = (PictureBrowsView) view.findViewById(R.id.pbv);
        pbv.setSpanSpacing(3, 3, 10);
        ArrayList<PictureBrowsBean> list_title = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PictureBrowsBean bean = new PictureBrowsBean();
            bean.title = new PictureBrowsBean.PictureBrowsTitleBean();
            bean.title.name = "名字" + i;
            bean.title.number = bean.urlList.size();
            list_title.add(bean);
        }
        // The host activity is cast to XBaseActivity, so this fragment must be shown inside one.
        pbv.setData((XBaseActivity) getActivity(), list_title, getChildFragmentManager(), new BaseUltimateViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view2, int position) {
            }
        }, null, null);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void fetchData() {
    }
}
