/*
 * Downloads an update package from the URL in extra "down_url" to update.apk in the app's external
 * files directory, shows progress, then hands the file to the system installer. onCreate starts a
 * worker thread that runs download. Each chunk posts a progress update to the UI thread through
 * showProgress, and the final result is posted there too: success calls install, failure shows a
 * toast. The page finishes in both cases.
 */
package com.bd.beidoustar.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（extra "down_url"），显示进度，完成后交给系统安装器并关闭。
 */
public class DownActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView percentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_layout);
        progressBar = (ProgressBar) findViewById(R.id.down_progress);
        percentTv = (TextView) findViewById(R.id.down_percent_tv);
        final String url = getIntent().getStringExtra("down_url");
        // The file name is fixed, so each download overwrites the previous file.
        final File apk = new File(getExternalFilesDir(null), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, apk);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            install(apk);
                        } else {
                            ToastUtils.showShort("下载失败");
                        }
                        // Finishes only after the install intent has been started or the failure
                        // toast shown.
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * 写入 file，边下边报进度；长度未知时只显示已下载的 KB。
     */
    private boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the server sends no length, and showProgress treats
            // any value of 0 or below as unknown.
            long total = conn.getContentLength();
            long done = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Posts one UI update for each read of up to 8192 bytes.
                    showProgress(done, total);
                }
            } finally {
                // The streams close even if a read or write throws; the exception still reaches
                // the outer catch, so the method returns false.
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Releases the connection on success and failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showProgress(final long done, final long total) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (total > 0) {
                    // Multiplies before dividing, in long arithmetic: 4,096 of 10,000 bytes gives
                    // 409,600 / 10,000 = 40 percent, with the fraction dropped.
                    int percent = (int) (done * 100 / total);
                    progressBar.setProgress(percent);
                    percentTv.setText(percent + "%");
                } else {
                    // For example, 5,000 bytes shows 4KB, since integer division drops the
                    // remainder.
                    percentTv.setText(done / 1024 + "KB");
                }
            }
        });
    }

    /**
     * 以 file:// 交给安装器，故放开 StrictMode 的文件 Uri 检查。
     */
    private void install(File apk) {
        // Replaces the VM policy for the whole process with an empty one, not just for this
        // intent.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
