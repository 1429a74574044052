/*
 * Deletes stale entries under a cache directory, judged by modification time, and removes
 * WebView's cache databases by name through the context.
 */
package com.bd.beidoustar.tools;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件清理。
 */
public class FileUtils {

    /**
     * 递归删除目录下修改时间早于 curTime 的文件和子目录（目录本身保留）。
     */
    public static void clearCacheFolder(File dir, long curTime) {
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                // A subdirectory is emptied first so that deleting it afterwards can succeed,
                // because File.delete removes only empty directories.
                clearCacheFolder(child, curTime);
            }
            if (child.lastModified() < curTime) {
                child.delete();
            }
        }
    }

    /**
     * 删除 WebView 的缓存数据库；WebView 的 HTTP 缓存在应用缓存目录里，由 clearCacheFolder 清理。
     */
    public static void clearWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
