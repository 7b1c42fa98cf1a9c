/*
 * Static helpers for showing images in views with Picasso or Glide, most sharing one placeholder
 * and error resource, plus saving bitmaps to external storage and screen-ratio checks. Downloads
 * to save go through savaImgNet, which keeps its Picasso Target alive in saveTargets until a
 * callback fires, then hands the bitmap to saveImage; saveImage writes a JPEG, reports by Toast
 * and asks the media scanner to index the file. isLargeImage compares an image's height-to-width
 * ratio with the screen's and is used by LongTransform, which loadNetTopImage applies and which
 * calls back through imgBackCallListenter.
 */
package com.quavirio.xframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quavirio.xframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class ImageUtils {
    private static final int loadIngImg = R.mipmap.index_chexing_dl;
    private static final int errorImg = R.mipmap.index_chexing_dl;
    private static final int avatarImg = R.mipmap.avatar_142;
    /**
     * Picasso holds Targets only weakly, so each pending save target is kept here to stop it being
     * collected before it receives a bitmap.
     */
    private static final Set<Target> saveTargets = new HashSet<>();

    /**
     * 加载网络图片（picasso）
     */
    public static void loadNetImage(Context context, String url, ImageView iv) {
        // A blank URL skips the load entirely, leaving whatever the view already shows.
        if (!Judge.isEmpty(url)) {
            PicassoUtils.loadNet(context, url, iv);
        }
    }

    /**
     * The target receives a decoded Bitmap rather than filling a view; blank URLs never reach it.
     */
    public static void loadNetImage(Context context, String url, SimpleTarget listener) {
        if (!Judge.isEmpty(url)) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(listener);
        }
    }

    public static void loadNetTopImage(Context context, String url, ImageView iv, int width, int height, int img, imgBackCallListenter setImgListenter) {
        if (!Judge.isEmpty(url)) {
            // loadIngImg serves as both placeholder and error image; LongTransform crops long
            // images to the given box and then triggers the callback.
            Picasso.with(context).load(url).placeholder(loadIngImg)
                    .error(loadIngImg)
                    .transform(new LongTransform(context, width, height, img, setImgListenter))
                    .into(iv);
        }
    }

    public static void loadNetCircleImage(Context context, String url, ImageView iv) {
        // Blank URLs and ones containing the default-avatar marker both load the local avatar
        // resource, cropped to a circle, with no network fetch.
        if (Judge.isEmpty(url)||url.contains("user-default-avatar")) {
            Glide.with(context)
                    .load(avatarImg)
                    .apply(new RequestOptions().placeholder(avatarImg)
                    .error(avatarImg)
                    .dontAnimate()
                    .transform(new GlideCircleTransform(context)))
                    .into(iv);
        }else {
            // Fills the size template in the URL, e.g. ".../a_{0}x{1}.jpg" becomes
            // ".../a_200x200.jpg"; a URL without the template is loaded unchanged.
            String replace = url.replace("{0}x{1}" ,"200x200");
        Glide.with(context)
                .load(replace)
                .apply(new RequestOptions().placeholder(avatarImg)
                .error(avatarImg)
                .dontAnimate()
                .transform(new GlideCircleTransform(context)))
                .into(iv);
        }

    }


    public static void loadNetImageForPicasso(Context context, String url, ImageView iv) {
        if (!Judge.isEmpty(url)) {
            Picasso.with(context).load(url)
                    .placeholder(loadIngImg)
                    .error(errorImg)
                    .into(iv);
        } else {
            // Loading the placeholder resource itself means a blank URL still replaces the view's
            // previous image.
            Picasso.with(context).load(loadIngImg)
                    .placeholder(loadIngImg)
                    .error(errorImg)
                    .into(iv);
        }

    }

    /**
     * 加载本地资源图片（glide）
     */
    public static void loadResIdImage(Context context, int ResId, ImageView iv) {
        Glide.with(context).load(ResId)
                .apply(new RequestOptions().placeholder(loadIngImg)
                .error(errorImg)
                .dontAnimate())
                .into(iv);
    }

    /**
     * 加载本地图片资源（glide）
     */
    public static void loadSdImage(Context context, String SdPath, ImageView iv) {
        if (!Judge.isEmpty(SdPath)) {
            File file = new File(SdPath);
            Glide.with(context).load(file)
                    .apply(new RequestOptions().placeholder(loadIngImg)
                    .error(errorImg)
                    .dontAnimate())
                    .into(iv);
        }
    }

    /**
     * 加载网络图片（glide）
     */
    public static void loadNetImage(Context context, String url, ImageView iv, int loadIngImg, int errorImg) {
        // The loadIngImg and errorImg parameters shadow the static fields, so callers choose both
        // images here.
        if (!Judge.isEmpty(url)) {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(loadIngImg)
                    .error(errorImg)
                    .dontAnimate())
                    .into(iv);
        }
    }

    /**
     * 加载本地资源图片（glide）
     */
    public static void loadResIdImage(Context context, int ResId, ImageView iv, int loadIngImg, int errorImg) {
        Glide.with(context).load(ResId)
                .apply(new RequestOptions().placeholder(loadIngImg)
                .error(errorImg)
                .dontAnimate())
                .into(iv);
    }

    /**
     * 加载本地图片资源（glide）
     */
    public static void loadSdImage(Context context, String SdPath, ImageView iv, int loadIngImg, int errorImg) {
        if (!Judge.isEmpty(SdPath)) {
            File file = new File(SdPath);
            Glide.with(context).load(file)
                    .apply(new RequestOptions().placeholder(loadIngImg)
                    .error(errorImg)
                    .dontAnimate())
                    .into(iv);

        }
    }

    public static void saveImage(Bitmap bmp, Context context) {
        // Files go into one fixed folder directly under the external storage root.
        String path = Environment.getExternalStorageDirectory() + File.separator + "xingyuanauto" + File.separator;
        File appDir = new File(path);
        if (!appDir.exists()) {
            // mkdir creates only this single level and its result is not checked, so a failure
            // shows up as an IOException when the stream opens.
            appDir.mkdir();
        }
        // Each file is named after the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // On failure the method returns before the media scan, so the file is never announced.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Scanning registers the new file with the media store so gallery apps can list it; the
        // completion callback does nothing.
        MediaScannerConnection.scanFile(context, new String[]{path + fileName}, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String s, Uri uri) {
            }
        });
    }

    public static void savaImgNet(String url, final Context context) {
        // Must run on the main thread: it shows a Toast, and Picasso's into requires the main
        // thread.
        Toast.makeText(context, "保存中,请稍后", Toast.LENGTH_SHORT).show();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap loadedImage, Picasso.LoadedFrom from) {
                // Each callback drops its target from saveTargets so the set only holds loads
                // still pending.
                saveTargets.remove(this);
                saveImage(loadedImage, context);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                saveTargets.remove(this);
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        saveTargets.add(target);
        Picasso.with(context).load(url).into(target);
    }

    /**
     * 判断一张图的高宽比是不是长图
     *
     * @param mContext
     * @param originWidth
     * @param originHeight
     * @return true 是长图
     */
    public static boolean isLargeImage(Context mContext, int originWidth, int originHeight) {
        // True when the image is proportionally taller than the screen, e.g. on a 1080×1920 screen
        // (ratio 1.78) a 1000×3000 image (3.0) is long and 1000×1500 (1.5) is not; a zero or
        // negative width returns false.
        if (originWidth > 0 && (((float) originHeight) / ((float) originWidth) > (((float) getScreenHeight(mContext) / (float) getScreenWidth(mContext))))) {
            return true;
        }
        return false;
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width of the default display in pixels, read through the WindowManager service.
        int width = display.getWidth();
        return width;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
        return height;
    }

    /**
     * Hook that LongTransform calls when it crops a long image.
     */
    public static interface imgBackCallListenter {
        public void setImgListenter();
    }

}
