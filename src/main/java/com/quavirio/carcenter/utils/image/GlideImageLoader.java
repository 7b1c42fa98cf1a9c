/*
 * XImage image loader built on Glide. It builds one Glide request per load call and adds the
 * placeholder and transformation only when they are given.
 */
package com.quavirio.carcenter.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.youth.xframe.utils.imageload.ImageLoader;

/**
 * XImage's loader, on Glide.
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Static field that every constructor overwrites, so it holds the circle transform from the
     * most recently created loader.
     */
    public static Transformation<Bitmap> circleTransform;

    public GlideImageLoader(Context context) {
        circleTransform = new GlideCircleTransform(context);
    }

    @Override
    public void load(ImageView imageView, Object model, int placeholder, Transformation<Bitmap> transformation) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            // A nonzero placeholder is shown both while loading and when loading fails.
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        // The request is bound to the ImageView's context, so Glide ties its lifecycle to that
        // context.
        Glide.with(imageView.getContext()).load(model).apply(options).into(imageView);
    }
}
