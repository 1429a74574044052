/*
 * Fetches the ranking rules once when the screen is created and lists them, one
 * WodeRankRuleViewHOlder row per entry. There is no refresh or paging, and only the single
 * request's callback ever fills the adapter.
 */
package com.bd.beidoustar.ui.wode;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.RankRuleItemInfo;
import com.bd.beidoustar.model.RankingRuleInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.ui.viewholder.WodeRankRuleViewHOlder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RankingRuleAct extends ToolBarActivity {

    private RecyclerView rv;

    private RecyclerArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_rule_layout);
        setTitleText("段位规则");
        rv = (RecyclerView) findViewById(R.id.ranking_rule_rv);
        rv.setLayoutManager(new RecyclerLinearLayoutManager(this));
        // The adapter is attached empty; rows appear only when the callback calls addAll.
        adapter = new RecyclerArrayAdapter<RankRuleItemInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new WodeRankRuleViewHOlder(parent);
            }
        };
        rv.setAdapter(adapter);
        // Called only from onCreate, so the rules are requested once per activity instance and a
        // failed request leaves the list blank until the screen is opened again.
        RequestTools.getRankingRuleInfo(this, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                RankingRuleInfo info = (RankingRuleInfo) t;
                // Only code 1 fills the list. Any other code, or no response, leaves it empty and
                // shows no message.
                if (info != null && info.getCode() == 1) {
                    adapter.addAll(info.getRankList());
                }
                return null;
            }
        }, RankingRuleInfo.class);
    }
}
