/*
 * Renders a car picture with a QR code into a shareable view. The base constructor inflates
 * share_model_car and calls onBindView, and afterwards setData fills both images.
 */
package com.quavirio.carcenter.model;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.BitmapUtil;

public class ShareCarScreenImgModel extends XBaseImgModel {

    private ImageView img;
    private ImageView qr;

    @Override
    public int getLayout() {
        return R.layout.share_model_car;
    }


    /**
     * This runs from the base constructor, before this class's field setup. img and qr must keep
     * having no initializers, or they would be reset to null.
     */
    @Override
    public void onBindView(View view) {
        img = (ImageView) view.findViewById(R.id.img);
        qr = (ImageView) view.findViewById(R.id.qr);
    }

    @Override
    public String getSaveFold() {
        return Environment.DIRECTORY_PICTURES + "/" + "qichedaquan";
    }

    public void setData(Bitmap bitMap, String url) {
        img.setImageBitmap(bitMap);
        Bitmap qrBitMap = BitmapUtil.generateBitmap(url, 600, 200);
        qr.setImageBitmap(qrBitMap);
    }



}
