/*
 * Shows a given bitmap in the answer-share layout's image view. The view is looked up in
 * onBindView, so setData works only after binding. No save folder is given, since getSaveFold
 * returns null.
 */
package com.quavirio.carcenter.view.answers.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.XBaseImgModel;
import com.quavirio.xframe.view.XImageView;

public class AnswerImgShareModel extends XBaseImgModel {
    private XImageView img;

    @Override
    public int getLayout() {
        return R.layout.view_answerimgshare;
    }

    public void setData(Context context, Bitmap bitMap) {
        img.setImageBitmap(bitMap);
    }

    @Override
    public void onBindView(View view) {
        img = (XImageView) view.findViewById(R.id.img);
    }

    @Override
    public String getSaveFold() {
        return null;
    }
}
