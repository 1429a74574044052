/*
 * Uploads form fields and files as one multipart/form-data POST over HttpURLConnection.
 * sendMethodPost runs post on a new thread, then hands the outcome to a main-thread Handler: a
 * null result shows a toast, and any other result is parsed into tClass for the callback. post
 * writes the field parts, then the file parts, then the closing boundary, and reads the whole
 * reply as UTF-8.
 */
package com.bd.beidoustar.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bd.beidoustar.tools.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 文件上传：multipart/form-data 提交表单字段和文件，在后台线程发送，在主线程回调。
 */
public class XUtilsTools {

    /**
     * This text must not appear inside any field value or file content, or the server would split
     * the body there.
     */
    private static final String BOUNDARY = "----BeidouStarFormBoundary";
    private static XUtilsTools instance;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread started the
     * upload.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static XUtilsTools getInstances() {
        if (instance == null) {
            instance = new XUtilsTools();
        }
        return instance;
    }

    /**
     * @param params      表单字段
     * @param loadingText 进度框文字；调用处都传 ""（不显示进度框），故不用
     * @param files       每项为 "字段名@文件路径"，如 "file@/sdcard/head.jpg"
     */
    public <T> void sendMethodPost(Context context, final String url, final Map<String, String> params, String loadingText,
                                   final List<String> files, final Class<T> tClass, final CallBackClass callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when post throws IOException, which the main-thread code turns into
                // the failure toast.
                String result = null;
                try {
                    result = post(url, params, files);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String response = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            ToastUtils.showShort("上传失败，请稍后重试");
                        } else {
                            callBack.callBack(JSON.parseObject(response, tClass));
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, Map<String, String> params, List<String> files) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each field part is the boundary line, a Content-Disposition line naming the key, a
            // blank line, then the value; for example, key uid with value 7 gives name="uid"
            // followed by 7.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (String item : files) {
            // Splits at the first "@", so "file@/sdcard/head.jpg" gives field file and path
            // /sdcard/head.jpg; each item must contain "@", and a path may contain further ones.
            int at = item.indexOf("@");
            File file = new File(item.substring(at + 1));
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + item.substring(0, at)
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            copy(in, out);
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing boundary ends with "--", which tells the server the body is complete.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        // HttpURLConnection throws IOException here for error status codes, which ends as a null
        // result.
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(in, body);
        in.close();
        conn.disconnect();
        return body.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks, so a large file is never held in memory whole.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
