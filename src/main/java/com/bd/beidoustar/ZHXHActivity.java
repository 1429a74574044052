package com.bd.beidoustar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.model.ZHXHInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.xunbao.ZHXHExploreStarAct;

/**
 * Shows one activity card loaded from the server and lets the user sign up for it. onResume calls
 * initData, which stores the returned activity id and score in fields and fills the views. Tapping
 * the start row calls signUpMethod, which sends that id and, on success, opens ZHXHExploreStarAct
 * carrying the id and score. The caller supplies the title through the TITLE extra.
 */
public class ZHXHActivity extends ToolBarActivity {
    public static final String TITLE = "title";
    private TextView integralTv, nameTv, userNameTv;
    private ImageView iv;//中间圆形
    /**
     * Set only by a successful initData. Until then a tap on start sends this empty value, and
     * score keeps its default of "20".
     */
    private String activeId = "";//活动id 用来报名参加
    private String score = "20";
    private LinearLayout startLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhxh_layout);
        setTitleText(getIntent().getStringExtra(TITLE));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the explore screen, so the id, score
        // and views reflect the latest response.
        initData();
    }

    private void initView() {
        userNameTv = (TextView) findViewById(R.id.zhxh_name);
        integralTv = (TextView) findViewById(R.id.zhxh_integral_tv);
        nameTv = (TextView) findViewById(R.id.zhxh_name_tv);
        iv = (ImageView) findViewById(R.id.zhxh_qiu_bg);
        startLl = (LinearLayout) findViewById(R.id.zhxh_start_ll);
        startLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUpMethod();//报名
            }
        });
    }

    /**
     * 报名
     */
    private void signUpMethod() {
        RequestTools.excuteZHXHSignUp(this, activeId, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                Response response = (Response) t;
                // On code 1, passes activeId as "weekid", a fixed marker of "0", and the score
                // from the last load. Other codes only toast the message.
                if (response.getCode() == 1) {
                    startActivity(new Intent(ZHXHActivity.this, ZHXHExploreStarAct.class)
                            .putExtra("weekid", activeId)
                            .putExtra("marker", "0")
                            .putExtra("score", score));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
                return null;
            }
        }, Response.class);
    }

    /**
     * 请求数据
     */
    private void initData() {
        RequestTools.excuteGetInfoById(this, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                ZHXHInfo info = (ZHXHInfo) t;
                // A code other than 1 leaves the fields and views as they were, with no message.
                if (info.getCode() == 1) {
                    // Overwrites the "map_id" preference on each successful load.
                    PreferencesUtils.setPreferences("map_id", info.getPanorama());
                    // The score sent to the explore screen comes from the top-level response. The
                    // number shown on screen comes from info.getInfo().getScore(), a different
                    // field.
                    score = info.getScore();
                    BitmapUtils.DisplayImageResource(ZHXHActivity.this, info.getInfo().getPic(), iv);
                    integralTv.setText(info.getInfo().getScore());
                    nameTv.setText(info.getInfo().getName());
                    userNameTv.setText(info.getInfo().getUserName());
                    activeId = info.getInfo().getId();
                }
                return null;
            }
        }, ZHXHInfo.class);
    }

}
