/*
 * Makes sure every subclass screen has a toolbar. setContentView inflates the layout into a
 * FrameLayout and reuses a Toolbar with id_tool_bar if the layout has one. Otherwise it stacks a
 * newly inflated toolbar_layout above the content in a vertical LinearLayout. Either way, the
 * toolbar's navigation click finishes the activity, and its toolbar_title TextView is kept for
 * setTitleText. So setTitleText works only after setContentView has run.
 */
package com.bd.beidoustar.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;

/**
 * 带标题栏的页面。子类布局若自己 include 了 toolbar_layout（id_tool_bar），就用那一个；
 * 否则 setContentView 在布局上方加一个 toolbar_layout。返回箭头（toolbar_layout 里设好）关闭页面。
 */
public class ToolBarActivity extends BaseActivity {

    private TextView titleTv;

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content, true);
        Toolbar toolbar = (Toolbar) content.findViewById(R.id.id_tool_bar);
        if (toolbar != null) {
            super.setContentView(content);
        } else {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_layout, root, false);
            root.addView(toolbar);
            // Height 0 with weight 1 makes the content fill all the height left below the toolbar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(root);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv = (TextView) toolbar.findViewById(R.id.toolbar_title);
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }
}
