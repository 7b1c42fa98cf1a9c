/*
 * Loads images into ImageViews with Picasso. Each method has its own placeholder that also serves
 * as the error image. When Judge.isEmpty reports the url as empty, the placeholder resource itself
 * is loaded, so the view shows it instead of keeping its previous image. loadCustom fills a size
 * into a "{0}x{1}" template in the url, then hands off to loadNet.
 */
package com.quavirio.xframe.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.R;

public class PicassoUtils {

    /**
     * 加载中图片
     */
    private static final int loadIngImg = R.drawable.zhanwei_full;
    /**
     * 错误图片
     */
    private static final int errorImg = R.drawable.zhanwei_full;
    /**
     * 头像占位符
     */
    private static final int avatarImg = R.mipmap.avatar_142;
    /**
     * 长图占位符
     */
    private static final int longImg = R.drawable.zhanwei_full;
    /**
     * 正方形占位符
     */
    private static final int squareImg = R.drawable.index_tuijian_dl;

    /**
     * 加载网络图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param iv      imgeView
     */
    public static void loadNet(Context context, String url, ImageView iv) {
        // Judge.isEmpty decides between the network load and the local placeholder load.
        if (!Judge.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(loadIngImg).error(errorImg).into(iv);
        } else {
            // Loads the placeholder as a resource so the view is still reset when there is no url.
            Picasso.with(context).load(loadIngImg).placeholder(loadIngImg).error(errorImg).into(iv);
        }
    }

    /**
     * 加载网络人物头像
     *
     * @param context 上下文
     * @param url     地址
     * @param iv      控件
     */
    public static void loadPerson(Context context, String url, ImageView iv) {
        if (!Judge.isEmpty(url)) {
            // The avatar image covers loading, failure and a missing url alike.
            Picasso.with(context).load(url).placeholder(avatarImg).error(avatarImg).into(iv);
        } else {
            Picasso.with(context).load(avatarImg).placeholder(avatarImg).error(avatarImg).into(iv);
        }
    }

    /**
     * 加载网络图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param iv      imgeView
     */
    public static void loadLongImg(Context context, String url, ImageView iv) {
        if (!Judge.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(longImg).error(longImg).into(iv);
        } else {
            Picasso.with(context).load(longImg).placeholder(longImg).error(longImg).into(iv);
        }
    }

    /**
     * 加载网络正方形图片
     *
     * @param context 上下文
     * @param url     图片地址
     * @param iv      imgeView
     */
    public static void loadSquareImg(Context context, String url, ImageView iv) {
        if (!Judge.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(squareImg).error(squareImg).into(iv);
        } else {
            Picasso.with(context).load(squareImg).placeholder(squareImg).error(squareImg).into(iv);
        }
    }

    /**
     * 加载图片（自定义）
     *
     * @param context 上下文
     * @param url     地址
     * @param iv      控件
     * @param res     未加载完成图片
     */
    public static void loadImg(Context context, String url, ImageView iv, int res) {
        // res is used as placeholder, error image and the fallback when there is no url.
        if (!Judge.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(res).error(res).into(iv);
        } else {
            Picasso.with(context).load(res).placeholder(res).error(res).into(iv);
        }
    }

    public static void loadCustom(Context context, String url, ImageView iv,String size){
        if (!Judge.isEmpty(url)) {
            // String.replace is literal and replaces every match, e.g. "img_{0}x{1}.jpg" with size
            // "200x200" gives "img_200x200.jpg"; a url without the template is passed on
            // unchanged.
            loadNet(context, url.replace("{0}x{1}",size), iv);
        } else {
            // Same fallback as the empty-url branch of loadNet.
            Picasso.with(context).load(loadIngImg).placeholder(loadIngImg).error(errorImg).into(iv);
        }
    }
}
