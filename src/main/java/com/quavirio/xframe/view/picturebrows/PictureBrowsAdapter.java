/*
 * Grid adapter that loads each CarDetails url into an XImageView via Picasso and reports taps on
 * that image as child clicks.
 */
package com.quavirio.xframe.view.picturebrows;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.xframe.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.view.XImageView;

public class PictureBrowsAdapter extends BaseArrayUltimateViewAdapter<CarDetails> {

    @Override
    public int bindView(int viewType) {
        return R.layout.item_picturebrows;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, CarDetails url, int position) {
        // The holder looks up the image view by id. The CarDetails url must be one that ImageUtils
        // can load.
        XImageView img = (XImageView) holder.obtainView(R.id.img);
        ImageUtils.loadNetImageForPicasso(img.getContext(), url.url, img);
        // Without this, taps on the image would not reach the OnItemChildClickListener that
        // PictureBrowsFragmentItem registers and forwards.
        holder.bindChildClick(img);
    }
}
