/*
 * Lists the car styles of one AlbumCarTypeEntity taken from the fragment arguments, with no
 * refresh or paging. onPre reads the entity, and initOtherViews turns off refresh and load-more
 * before calling generate. generate copies each group's styles into the adapter data in group
 * order, stamping each style with its group key. adapterBindData shows that key as a header only
 * where it differs from the previous row. Tapping a row posts the style's id as an event and
 * closes the screen.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.json.AlbumCarTypeEntity;
import com.quavirio.carcenter.event.AlbumCarTypeEvent;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarAlbumCatTypeListFragment extends BaseListFragment<BasePresenter, AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> {
    private AlbumCarTypeEntity mEntity;
    private List<AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> beans;

    /**
     * The entity goes through the arguments as a Serializable, and onPre reads it back under the
     * same key.
     */
    public static CarAlbumCatTypeListFragment getInstance(AlbumCarTypeEntity entity ) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity",entity);
        CarAlbumCatTypeListFragment fragment = new CarAlbumCatTypeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onPre() {
        super.onPre();
        mEntity = (AlbumCarTypeEntity) getArguments().getSerializable("entity");
        beans    = new ArrayList<>();
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_album_cartype;
    }

    @Override
    public View getHeader() {
        return null;
    }

    // Flattens all car styles into one list, tagging each with its group key
    private void generate()
    {
        // beans is rebuilt on every call, while mData is only appended to.
        beans.clear();
        // A null entity or an empty group list adds nothing, and groups that are null or have no
        // styles are skipped.
        if(!Judge.isEmpty(mEntity)&&!Judge.isEmpty(mEntity.getCarStyleKeyApps()))
        {
            for(AlbumCarTypeEntity.CarStyleKeyAppsBean bean:mEntity.getCarStyleKeyApps())
            {
                if(Judge.isEmpty(bean)||Judge.isEmpty(bean.getCarStyles()))
                    continue;
                for(AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean subBean:bean.getCarStyles())
                {
                    // Writes the group key onto the style object itself. adapterBindData depends
                    // on this key to decide where headers appear.
                    subBean.setCarStyleKey(bean.getCarStyleKey());
                    beans.add(subBean);
                }
            }
        }
        mData.addAll(beans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initOtherViews() {
        mRefreshView.setCanRefresh(false);
        mRefreshView.setAutoRefresh(false);
        mAdapter.isLoadMore(false);
        generate();
    }

    @Override
    public void adapterBindData(XViewHolder holder, AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean carType, int position) {
        // Show the group header only on the first item of each group
        if(position==0){
            holder.setVisible(R.id.tv_car_params,true);
            holder.setText(R.id.tv_car_params, carType.getCarStyleKey());
        }
        else if(!Judge.isEmpty(mAdapter.getItem(position-1))&&mAdapter.getItem(position-1).getCarStyleKey().equals(carType.getCarStyleKey()))
        {
            holder.setVisible(R.id.tv_car_params,false);
        }
        else {
            holder.setVisible(R.id.tv_car_params,true);
            holder.setText(R.id.tv_car_params, carType.getCarStyleKey());
        }
        holder.setText(R.id.xtv_name, carType.getName());
        // A price of zero or less counts as having no quote and shows fixed placeholder text;
        // otherwise the formatted number is followed by a unit suffix.
        if (carType.getDealerMinPrice() > 0)
            holder.setText(R.id.xtv_price, FormatUtils.formatDouble(carType.getDealerMinPrice()) + "万起");
        else
            holder.setText(R.id.xtv_price, "暂无报价");
        if (carType.getReferPrice() > 0)
            holder.setText(R.id.xtv_dealer_price, "指导价：" + FormatUtils.formatDouble(carType.getReferPrice()) + "万");
        else
            holder.setText(R.id.xtv_dealer_price, "指导价：暂无");
        TextView type = (TextView) holder.getView(R.id.xtv_type);
        type.setText(carType.getRemarkExtends());
    }

    /**
     * Refresh is switched off in initOtherViews, and if a refresh is triggered anyway it is
     * stopped at once.
     */
    @Override
    public void onPullToRefresh() {
        mRefreshView.stopRefresh(true);
    }

    /**
     * The chosen style's id reaches the caller only through the posted event, and then this screen
     * finishes.
     */
    @Override
    public void onItemClickOpen(AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean o, int position) {
        AlbumCarTypeEvent.postCarType(o.getId());
        finish();
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }
}
