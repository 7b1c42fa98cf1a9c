/*
 * Fills a share card with a title, source, price, type tag, main image and optional QR code. The
 * base constructor inflates share_img and calls onBindView to find the views. setData then fills
 * them, so it may only be called after construction.
 */
package com.quavirio.carcenter.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.WriterException;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.BitmapUtil;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

public class ShareImgModel extends XBaseImgModel {

    private XTextView title;

    private XTextView come;

    private XTextView price;

    private XImageView img;

    private XImageView qrcode;

    private XTextView carImgType;

    private RelativeLayout qrcodeLayout;

    @Override
    public int getLayout() {
        return R.layout.share_img;
    }

    /**
     * This is called from the XBaseImgModel constructor. The view fields have no initializers, so
     * the lookups made here survive this class's own field setup.
     */
    @Override
    public void onBindView(View view) {
        title = (XTextView) view.findViewById(R.id.title);
        come = (XTextView) view.findViewById(R.id.come);
        img = (XImageView) view.findViewById(R.id.img);
        qrcode = (XImageView) view.findViewById(R.id.qrcode);
        carImgType = (XTextView) view.findViewById(R.id.carImgType);
        qrcodeLayout = (RelativeLayout) view.findViewById(R.id.qrcode_layout);
        price = (XTextView) view.findViewById(R.id.price);
    }

    /**
     * Empty text arguments leave the current text as it is, while an empty type hides the tag. The
     * parameters come, title and price share names with fields, so the fields are reached through
     * this. A blank qr hides the whole QR layout. Otherwise a logo QR is drawn at 100 dp converted
     * to pixels, and a WriterException is only printed, leaving the layout visible with no new
     * image.
     */
    public void setData(Context context, String come, String title, Bitmap bitMap, String qr, String price, String type) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
        if (!TextUtils.isEmpty(come)) {
            this.come.setText(come);
        }
        if (!TextUtils.isEmpty(price)) {
            this.price.setText(price);
        }
        if (TextUtils.isEmpty(type)) {
            carImgType.setVisibility(View.GONE);
        } else {
            carImgType.setVisibility(View.VISIBLE);
            carImgType.setText(type);
        }
        if (bitMap != null) {
            img.setImageBitmap(bitMap);
        }
        if (!TextUtils.isEmpty(qr)) {
            try {
              Bitmap bitmap=  BitmapUtil.createQRCodeWithLogo(context, qr, DensityUtil.dip2px(context,100));
                qrcode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            qrcodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSaveFold() {
        return null;
    }
}
