/*
 * Shows the user's rank screen: a rank description, the current integral and a list of PerInfo
 * rows, all loaded by one request when the activity is created. The status bar is colored, the
 * back image finishes the activity and the rule text opens RankingRuleAct. All views and the
 * adapter are bound before the request is sent, since its callback writes into them.
 */
package com.bd.beidoustar.ui.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.model.PerInfo;
import com.bd.beidoustar.model.WodeRankInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.ui.viewholder.WodeRankViewHOlder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class WodeRankAct extends BaseActivity {
    private ImageView back;
    private TextView rankDesc;
    private TextView integral;
    private TextView empty;
    private TextView guize;
    private RecyclerView rv;
    private RecyclerArrayAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woderank_layout);
        StatusBarUtil.setColor(this, Color.parseColor("#0EAAF5"));
        back= (ImageView) findViewById(R.id.woderank_back);
        rankDesc= (TextView) findViewById(R.id.woderank_desc);
        integral= (TextView) findViewById(R.id.woderank_integral);
        rv= (RecyclerView) findViewById(R.id.woderank_rv);
        empty= (TextView) findViewById(R.id.woderank_empty_layout);
        rv.setLayoutManager(new RecyclerLinearLayoutManager(this));
        guize= (TextView) findViewById(R.id.woderank_guize);
        guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WodeRankAct.this,RankingRuleAct.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each PerInfo row is bound by WodeRankViewHOlder.
        rv.setAdapter(adapter=new RecyclerArrayAdapter<PerInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new WodeRankViewHOlder(parent);
            }
        });
        // Requested once in onCreate. Code 1 fills the rank text, the integral and the list. Any
        // other code, or an empty list, hides the list and shows the empty text.
        RequestTools.getWodeRankInfo(this, new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                WodeRankInfo wodeRankInfo= (WodeRankInfo) obj;
                if(wodeRankInfo.getCode()==1){
                    rankDesc.setText(wodeRankInfo.getRankDesc());
                    // The integral follows a fixed label, e.g. an integral of 120 is shown as
                    // 当前积分：120.
                    integral.setText("当前积分："+wodeRankInfo.getIntegral());
                    adapter.addAll(wodeRankInfo.getPerList());
                }
                // A successful response with no rows shows the empty text as a failure does.
                if(adapter.getCount()<=0){
                    empty.setVisibility(View.VISIBLE);
                    // No other code in this screen changes the list's visibility, so once hidden
                    // it stays hidden.
                    rv.setVisibility(View.GONE);
                }
                return null;
            }
        },WodeRankInfo.class);
    }
}
