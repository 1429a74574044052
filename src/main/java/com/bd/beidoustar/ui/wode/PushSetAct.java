/*
 * Lets the user switch push messages on or off with one checkbox. The box starts checked when
 * PushUtils.isPushStopped returns false, and each later toggle calls resumePush or stopPush with
 * the application context.
 */
package com.bd.beidoustar.ui.wode;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bd.beidoustar.R;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.PushUtils;

public class PushSetAct extends ToolBarActivity {

    private CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_set_layout);
        setTitleText("推送消息设置");
        cb = (CheckBox) findViewById(R.id.push_set_cb);
        // The state is set before the listener is attached, so this initial value does not call
        // resumePush or stopPush.
        cb.setChecked(!PushUtils.isPushStopped(this));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PushUtils.resumePush(getApplicationContext());
                } else {
                    PushUtils.stopPush(getApplicationContext());
                }
            }
        });
    }
}
