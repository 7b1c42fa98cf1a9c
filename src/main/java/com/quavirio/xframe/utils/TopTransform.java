/*
 * Glide BitmapTransformation. When ImageUtils.isLargeImage reports the source as large, it keeps
 * the top part of the image at the aspect of the configured width and height in dp, notifies the
 * listener, and stamps an icon resource in the bottom-right corner, scaled in step with the crop.
 * Other images are returned unchanged. Crop sizes come from the constructor values, not from
 * Glide's outWidth and outHeight. The disk cache key is built from the class name, the size and
 * the icon id.
 */
package com.quavirio.xframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.security.MessageDigest;

@NBSInstrumented
public class TopTransform extends BitmapTransformation {

	Context mContext;
	int width=0;
	int height=0;
    ImageUtils.imgBackCallListenter imgBackCallListenter;
	int resourcesImg;
	
	public TopTransform(Context context, int width, int height, int img,ImageUtils.imgBackCallListenter setImgListenter) {
		super();
		
		this.width = width;
		this.height = height;
		this.imgBackCallListenter = setImgListenter;
		mContext = context;
		resourcesImg = img;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
			int outWidth, int outHeight) {
		return topCrop(pool, toTransform);
	}
	
	// 大图时截取顶部区域并添加标志，否则原样返回
	private Bitmap topCrop(BitmapPool pool, Bitmap source) {
		// A null input yields null.
		if (source == null) {
			return null;
		}
		
		if(!ImageUtils.isLargeImage(mContext, source.getWidth(), source.getHeight())){
			// Smaller images are returned as the same bitmap, without copying.
			return source;
		}

        // sc is source pixels per target pixel, e.g. a 1080-wide source and a target width of 540
        // px give 2.0; the crop height is the target height times sc.
        float sc = (float) source.getWidth() / DensityUtil.dip2px(mContext, this.width);

        // The listener fires only for large images, before the crop is made.
        if(imgBackCallListenter != null){
			imgBackCallListenter.setImgListenter();
		}

		/**得到最终的bitmap*/
        Bitmap result =  Bitmap.createBitmap(source, 0, 0, source.getWidth(), (int)( DensityUtil.dip2px(mContext, this.height)*sc)).copy(Bitmap.Config.ARGB_8888, true);
        
		/**添加高清图片标志*/
        Canvas canvas = new Canvas(result);
        // The icon is decoded again on every transform call.
        Bitmap ico = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), resourcesImg);
	    // The icon is scaled by 1.5 times sc on both axes, e.g. sc 2.0 makes it three times its
	    // decoded size.
	    float w = sc*1.5f;
	    float h = sc*1.5f;

		/**对图片进行放伸缩*/
	    Matrix matrix = new Matrix();
	    matrix.postScale(w, h);
	    Bitmap resizeBmp = Bitmap.createBitmap(ico, 0, 0,ico.getWidth(), ico.getHeight(),matrix,true);
	    Paint paint = new Paint();
		// Positions the scaled icon so its bottom-right corner lines up with the result's
		// bottom-right corner.
		canvas.drawBitmap(resizeBmp, result.getWidth() -resizeBmp.getWidth(), result.getHeight() - resizeBmp.getHeight(), paint);

		return result;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The listener and the context do not affect the key, so instances that differ only in
		// those share cached results.
		messageDigest.update((getClass().getName() + width + "x" + height + resourcesImg).getBytes());
	}

}
