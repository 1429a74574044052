/*
 * Bottom dialog that shows itself when constructed. The gallery and camera buttons dismiss it, set
 * compression and start TakePhoto; cancel only dismisses. The constructor stores the dialog in the
 * static instance field. This lets the page, once TakePhoto returns an image, reach the latest
 * dialog's cb.
 */
package com.bd.beidoustar.widget;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bd.beidoustar.R;
import com.bd.beidoustar.request.CallBack;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * 选择图片对话框：从相册选或拍照，图片压缩后由 TakePhoto 交回页面的 takeSuccess。
 * 页面拿到图片后通过 instance.cb 继续（如上传头像）。
 */
public class UploadDialog extends Dialog implements View.OnClickListener {

    /** 最近打开的对话框，供 takeSuccess 找到它的回调。 */
    public static UploadDialog instance;

    /** 图片选好后由页面调用。 */
    public CallBack cb;

    private final Activity activity;
    private final TakePhoto takePhoto;

    /**
     * 创建即显示。
     */
    public UploadDialog(Activity activity, TakePhoto takePhoto, CallBack cb) {
        super(activity);
        this.activity = activity;
        this.takePhoto = takePhoto;
        this.cb = cb;
        // Each new dialog replaces the previous one here, so only the most recent callback is
        // reachable.
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_dialog_layout);
        findViewById(R.id.upload_dialog_gallery).setOnClickListener(this);
        findViewById(R.id.upload_dialog_camera).setOnClickListener(this);
        findViewById(R.id.upload_dialog_cancel).setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and wrap height, together with bottom gravity, make the dialog span the
        // bottom edge of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch covers every button, so cancel needs no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.upload_dialog_gallery:
                enableCompress();
                takePhoto.onPickFromGallery();
                break;
            case R.id.upload_dialog_camera:
                enableCompress();
                // The timestamp in the name gives each capture its own file in the app's external
                // cache directory.
                File file = new File(activity.getExternalCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
                takePhoto.onPickFromCapture(Uri.fromFile(file));
                break;
        }
    }

    /**
     * 头像压到 200KB、长边 800 像素以内，不显示压缩进度框。
     */
    private void enableCompress() {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(config, false);
    }
}
