/*
 * Shows the answers for one week in a paged list fetched through excuteSeasonAnswerListInfo. The
 * week id comes from the launching intent, page 1 is requested at creation, and each load-more
 * gesture asks for the next page. Each successful reply is appended to one adapter that is never
 * cleared, and the empty view stands in for the list while that adapter holds nothing. The toolbar
 * button and the close button both call finish, which adds a slide-down transition.
 */
package com.bd.beidoustar.ui.xunbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class AnswerDetailActivity extends BaseActivity {
    private String weekId = "";
    private RecyclerView recyclerView;
    private RecyclerArrayAdapter adapter;
    private RelativeLayout emptyView;
    private TwinkleRefreshLayout twinkleRefreshLayout;
    /**
     * Page counter shared by the load-more listener and the reply callback. It is raised before
     * each load-more request and lowered after a failure, never below 1.
     */
    private int paging=1;

    /**
     * Key for the week id extra. A missing extra yields null from getStringExtra.
     */
    public static final String WEEKID = "weekid";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_detail_layout);
        weekId = getIntent().getStringExtra(WEEKID);
        initView();
        // Needs initView to have run, since the callback writes to adapter, emptyView and
        // twinkleRefreshLayout.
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
        LinearLayout close = findViewById(R.id.answer_detail_close_ll);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        twinkleRefreshLayout = findViewById(R.id.answer_detail_tr);
        twinkleRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Moving from 1 to 2 here makes initData request "2". If that reply fails, the
                // counter returns to 1, so the next gesture asks for "2" again.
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

    @Override
    public void finish() {
        super.finish();
        // Follows super.finish(), so every finish call from either button uses the slide-down
        // pair.
        overridePendingTransition(R.anim.anim_finish_down_enter,R.anim.anim_finish_down_exit);
    }

    private void initData() {
        RequestTools.excuteSeasonAnswerListInfo(this, weekId, paging+"", new CallBackClass() {
            @Override
            public <T> T callBack(T result) {
                AnswerListInfo data = (AnswerListInfo) result;
                if (data.getCode() == 1) {
                    adapter.addAll(data.getStarAnswerList());
                    twinkleRefreshLayout.finishLoadmore();
                    // Uses the total across pages: 8 items from page 1 plus 0 from page 2 gives 8,
                    // so the list stays shown.
                    if (adapter.getAllData().size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        // While hidden, the refresh layout takes no load-more gesture, so an empty
                        // first page ends paging here.
                        twinkleRefreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        twinkleRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On any code other than 1, nothing is appended and the server message is
                    // shown; the failed page is asked for again on the next load-more.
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
