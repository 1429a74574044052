/*
 * Lists one week's answers page by page in answer_detail_back_layout, fetched through
 * excuteSeasonAnswerListInfo. The week id comes from the intent, page 1 loads at creation, and
 * each load-more gesture increments paging before requesting again. Replies accumulate in a single
 * adapter that is never cleared. A failed reply lowers paging, never below 1. Only the toolbar
 * navigation button is wired to close the screen.
 */
package com.bd.beidoustar.ui.xunbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.model.AnswerListInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.AnswerViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.TwinkleRefreshLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AnswerDetailBackActivity extends BaseActivity {
    private String weekId = "";
    private RecyclerView recyclerView;
    private RecyclerArrayAdapter adapter;
    private RelativeLayout emptyView;
    private TwinkleRefreshLayout twinkleRefreshLayout;
    /**
     * Next page to request. It starts at 1, rises on each load-more and falls back after a failed
     * reply.
     */
    private int paging=1;

    public static final String WEEKID = "weekid";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_detail_back_layout);
        // Without the extra, weekId becomes null rather than the empty default.
        weekId = getIntent().getStringExtra(WEEKID);
        initView();
        // initView runs first so the callback finds the adapter and views already assigned.
        initData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        twinkleRefreshLayout = findViewById(R.id.answer_detail_tr);
        twinkleRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // From 1 this sends page "2". After a failed reply, paging is 1 again, so the next
                // gesture retries "2".
                paging++;
                initData();
            }
        });

        emptyView = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.answer_detail_recyclerview);
        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AnswerViewHolder(parent);
            }
        });
    }

    private void initData() {
        RequestTools.excuteSeasonAnswerListInfo(this, weekId, paging+"", new CallBackClass() {
            @Override
            public <T> T callBack(T result) {
                AnswerListInfo data = (AnswerListInfo) result;
                if (data.getCode() == 1) {
                    adapter.addAll(data.getStarAnswerList());
                    twinkleRefreshLayout.finishLoadmore();
                    // The check uses the adapter's running total, so an empty later page does not
                    // bring back the empty view.
                    if (adapter.getAllData().size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        // Hiding the refresh layout also stops load-more gestures, so an empty
                        // first page ends paging.
                        twinkleRefreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        twinkleRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A code other than 1 leaves the list unchanged and shows the server message;
                    // the failed page is asked for again on the next load-more.
                    ToastUtils.showShort(data.getMsg());
                    twinkleRefreshLayout.finishLoadmore();
                    if (paging > 1) {
                        paging--;
                    }
                }
                return null;
            }
        }, AnswerListInfo.class);
    }
}
