/*
 * Loads images into ImageViews through Picasso, using the application context, one shared list tag
 * and RGB_565 bitmaps. With an empty URL, the placeholder resource itself is loaded. The overloads
 * chain: the width-aware one converts the view's dp width to pixels, derives a height that keeps
 * the source aspect ratio, and calls the resize variant. It falls back to the plain variant when
 * the source size is unknown.
 */
package com.quavirio.carcenter.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.common.AppConstants;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.carcenter.utils.Judge;

public class PicassoUtil {

    public static void load(String picUrl, int holdImg, ImageView iv) {
        // 如果地址不为空
        if (!Judge.isEmpty(picUrl)) {
            // The shared tag groups these requests so Picasso can pause, resume or cancel them
            // together by that tag.
            Picasso.with(AutoApplication.getContext())
                    .load(picUrl)
                    .placeholder(holdImg)
                    .error(holdImg)
                    .tag(AppConstants.PICASSO_LIST_TAG)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        } else {
            Picasso.with(AutoApplication.getContext())
                    .load(holdImg)
                    .placeholder(holdImg)
                    .error(holdImg)
                    .tag(AppConstants.PICASSO_LIST_TAG)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        }
    }

    /**
     * 需要指定宽高
     */
    public static void load(String picUrl, int holdImg, ImageView iv, int width, int height) {
        // 如果地址不为空
        if (!Judge.isEmpty(picUrl)) {
            // resize scales the decoded bitmap to exactly width by height pixels.
            Picasso.with(AutoApplication.getContext())
                    .load(picUrl)
                    .placeholder(holdImg)
                    .error(holdImg)
                    .resize(width, height)
                    .tag(AppConstants.PICASSO_LIST_TAG)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        } else {
            // The empty-URL path skips resize, so the placeholder is drawn at its own size.
            Picasso.with(AutoApplication.getContext())
                    .load(holdImg)
                    .placeholder(holdImg)
                    .error(holdImg)
                    .tag(AppConstants.PICASSO_LIST_TAG)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        }
    }

    /**
     * 依据宽高生成新的分辨率
     *
     * @param width   获取到的宽
     * @param height  获取到的高
     * @param wightdp 控件的宽度，dp
     */
    public static void load(String picUrl, int holdImg, ImageView iv, int width, int height, int wightdp) {
        //如果宽高<=0，就用默认的方式显示
        if (width > 0 && height > 0) {
            int iw = DensityUtil.dip2px(AutoApplication.getContext(), wightdp);
            // Scale factor from source to target width. For example, if dip2px gives 300 px and
            // the source is 750x500, rate is 0.4 and ih is 200.
            float rate = (float) iw / (float) width;
            float ih = rate * height;
            // The cast drops any fraction, so a height of 200.8 becomes 200.
            load(picUrl, holdImg, iv, iw, (int) ih);
        } else {
            // A zero or negative source size, such as an unknown 0x0, loads without resizing.
            load(picUrl, holdImg, iv);
        }
    }
}
