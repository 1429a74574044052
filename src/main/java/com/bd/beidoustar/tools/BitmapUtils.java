/*
 * Loads images into ImageViews through Glide, with requests tied to the given activity. Circular
 * heads go through intoCircle, which replaces the target's bitmap setter so the bitmap is wrapped
 * in a circular RoundedBitmapDrawable. The class also reports the size of Glide's photo disk cache
 * and clears the caches. clearCache and cleanCatchDisk clear different caches, so emptying both
 * takes both calls.
 */
package com.bd.beidoustar.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bd.beidoustar.app.MyApplication;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * 图片加载（Glide）与图片缓存的大小、清理。
 */
public class BitmapUtils {

    public static void DisplayImageResource(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * 活动大图，裁剪铺满。
     */
    public static void displayActivityImg(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).centerCrop().into(imageView);
    }

    public static void displayBanner(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).centerCrop().into(imageView);
    }

    /**
     * 圆形头像。
     */
    public static void displayHeadImageCircle(Activity activity, String url, ImageView imageView) {
        // asBitmap makes the request deliver a Bitmap, which RoundedBitmapDrawableFactory needs in
        // order to build the circle.
        intoCircle(activity, Glide.with(activity).load(url).asBitmap().centerCrop(), imageView);
    }

    /**
     * 个人资料页的圆形头像，可能是刚上传的本地文件路径；不走缓存，换头像后同一地址也显示新图。
     */
    public static void displayPDHead(Activity activity, String path, ImageView imageView) {
        // Turning off both the memory and disk caches makes each call decode the path afresh.
        intoCircle(activity, Glide.with(activity).load(path).asBitmap().centerCrop()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE), imageView);
    }

    private static void intoCircle(final Activity activity, BitmapRequestBuilder<String, Bitmap> request, ImageView imageView) {
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                drawable.setCircular(true);
                // view is the ImageView given to BitmapImageViewTarget's constructor.
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * 图片磁盘缓存的大小，如 "1.25MB"。
     */
    public static String getCacheSize() {
        long size = folderSize(Glide.getPhotoCacheDir(MyApplication.getInstance()));
        // Bytes are divided twice by 1024: 1310720 bytes gives 1.25, formatted as "1.25MB" with
        // two decimals in the default locale.
        return String.format("%.2fMB", size / 1024f / 1024f);
    }

    /**
     * 清除内存缓存，须在主线程调用。
     */
    public static void clearCache() {
        Glide.get(MyApplication.getInstance()).clearMemory();
    }

    /**
     * 清除磁盘缓存，Glide 要求在后台线程执行。
     */
    public static void cleanCatchDisk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        }).start();
    }

    private static long folderSize(File file) {
        if (!file.isDirectory()) {
            // A plain file contributes its length. A directory contributes the recursive sum of
            // its children, so nested cache folders are counted.
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += folderSize(child);
        }
        return size;
    }
}
