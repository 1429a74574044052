/*
 * Shows the app's version name and, when the update text is tapped, sends the version and device
 * details to a version check. A response with code 1 and a non-empty URL asks for storage read
 * permission and opens the update dialog. Code 1 without a URL shows the server message as a
 * toast, and any other code does nothing.
 */
package com.bd.beidoustar.ui.wode;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.UpdateInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.PermissionsUtils;
import com.bd.beidoustar.tools.ToastUtils;

public class AboutUsActivity extends ToolBarActivity {
    private TextView updateTv;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        setTitleText("关于我们");
        updateTv=(TextView)findViewById(R.id.about_us_gx);
        version=(TextView)findViewById(R.id.about_us_version);
        version.setText(AppUtils.getVersionName(this));
        updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoadVersion();
            }
        });
    }

    /**
     * The callback result is cast to UpdateInfo, matching the UpdateInfo.class passed as the last
     * argument.
     */
    private void upLoadVersion(){
        RequestTools.excuteCheckVersion(this, AppUtils.getVersionName(this), AppUtils.getDeviceBrand(),
                AppUtils.getSystemModel(), AppUtils.getSystemVersion(), new CallBackClass() {
                    @Override
                    public <T> T callBack(T t) {
                        UpdateInfo info=(UpdateInfo)t;
                        if(info.getCode()==1){
                            if(info.getUrl()!=null&&!info.getUrl().equals("")){
                                // The update dialog is opened right after this permission request
                                // in the same callback, not from inside the permission callback,
                                // so it does not wait for the permission result.
                                PermissionsUtils.requestSinglePermissions(AboutUsActivity.this,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, new CallBack() {
                                            @Override
                                            public void callBack(Object result) {
                                                // The result is cast to int, so it must arrive as an
                                                // Integer. Any value other than 1 shows a dialog
                                                // that asks for the storage permission, and its
                                                // callback opens the system details screen for the
                                                // package name given.
                                                if((int)result!=1){
                                                    DialogUtils.showDialog(AboutUsActivity.this, "提示", "请在权限管理中打开存储权限", "进入设置", "", true, false, new CallBack() {
                                                        @Override
                                                        public void callBack(Object o) {
                                                            AppUtils.showInstalledAppDetails(AboutUsActivity.this,"com.bd.beidoustar");
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                DialogUtils.showUpdateDialog(AboutUsActivity.this,info);
                            }else{
                                ToastUtils.showShort(info.getMsg());
                            }
                        }
                        return null;
                    }
                }, UpdateInfo.class);
    }
}
