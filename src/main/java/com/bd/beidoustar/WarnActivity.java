/*
 * Shows a warning screen from warn_layout with a single button. Tapping the button calls
 * finishAllActivity, inherited from BaseActivity; the screen keeps no state and offers no other
 * action.
 */
package com.bd.beidoustar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bd.beidoustar.base.BaseActivity;

/**
 * 警告退出的Activity
 */

public class WarnActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_layout);
        TextView warnBtn = (TextView) findViewById(R.id.warn_btn);
        warnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAllActivity();
            }
        });
    }
}
