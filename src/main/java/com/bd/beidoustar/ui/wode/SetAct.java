/*
 * Settings screen that opens push settings and the about page, clears caches and logs out.
 * onCreate shows the cache size from BitmapUtils and shows the logout entry only when UserManager
 * reports a logged-in user. Clearing empties the image caches, the app cache directory and the
 * WebView cache, then reads the size again. Logout first asks for confirmation in a dialog.
 */
package com.bd.beidoustar.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.FileUtils;
import com.bd.beidoustar.tools.PushUtils;
import com.bd.beidoustar.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One click listener serves all four entries and dispatches on the view id.
 */
public class SetAct extends ToolBarActivity implements View.OnClickListener {

    private RelativeLayout tuisongRl;

    private RelativeLayout clearCacheRl;

    private RelativeLayout aboutUsRl;

    private TextView cacheTv;

    private TextView loginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setact_layout);
        setTitleText("设置");
        tuisongRl = (RelativeLayout) findViewById(R.id.set_tuisong);
        clearCacheRl = (RelativeLayout) findViewById(R.id.set_clear_catch);
        aboutUsRl = (RelativeLayout) findViewById(R.id.set_about_us);

        cacheTv = (TextView) findViewById(R.id.set_chche_tv);
        loginOut = (TextView) findViewById(R.id.set_login_out);

        tuisongRl.setOnClickListener(this);
        clearCacheRl.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);

        cacheTv.setText(BitmapUtils.getCacheSize());
        loginOut.setOnClickListener(this);

        // Guests never see the logout entry, so its click case only runs for a logged-in user.
        if (!UserManager.getIsAlreadyLogin()) {
            loginOut.setVisibility(View.GONE);
        } else {
            loginOut.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_tuisong:
                startActivity(new Intent(this, PushSetAct.class));
                break;
            case R.id.set_clear_catch:
                BitmapUtils.clearCache();
                BitmapUtils.cleanCatchDisk();
                FileUtils.clearCacheFolder(getCacheDir(), System.currentTimeMillis());
                FileUtils.clearWebViewCache(this);
                // The size is read again after clearing, so the label shows what is left, not the
                // old value.
                cacheTv.setText(BitmapUtils.getCacheSize());
                ToastUtils.showShort("清除完成");
                break;
            case R.id.set_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.set_login_out:
                DialogUtils.showDialog(this, "提示", "是否退出当前账号", "确定", "取消", false, true, new CallBack() {
                    @Override
                    public void callBack(Object o) {
                        // The dialog passes its choice as an Integer; only 1 logs out, and any
                        // other value leaves the session as it was.
                        int tag = (int) o;
                        if (tag == 1) {
                            logOff();
                            PushUtils.stopPush(getApplicationContext());
                            // logOff has already returned when the event is posted, so subscribers
                            // that check UserManager see the logged-out state.
                            EventBus.getDefault().post(new LoginEvent("logoff"));
                            SetAct.this.finish();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Ends the session through UserManager and hides the logout entry on this screen.
     */
    void logOff() {
        UserManager.logoff();
        loginOut.setVisibility(View.GONE);
    }
}
