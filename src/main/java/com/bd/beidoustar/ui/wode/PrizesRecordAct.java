/*
 * Shows a paged list of prize records with pull-to-refresh and load-more. A refresh sets the page
 * back to 1 and empties both the local list and the adapter before calling initData, while
 * load-more only moves to the next page. initData requests the current page, appends its items to
 * the local list, then rebuilds the adapter from that whole list, so the list is what the screen
 * shows. The total count from the server decides whether load-more stays on, and an empty list
 * shows the empty layout and turns off pull-to-refresh.
 */
package com.bd.beidoustar.ui.wode;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.PrizeRecordItemInfo;
import com.bd.beidoustar.model.PrizesRecordInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.ui.viewholder.PrizeRecordItemViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PrizesRecordAct extends ToolBarActivity {

    private TwinklingRefreshLayout refreshLayout;

    private RecyclerView rv;

    /**
     * 1-based page number, sent to the server as a string. A refresh sets it to 1, load-more adds
     * one, and a failed response takes one away again.
     */
    private int paging = 1;

    private RecyclerArrayAdapter adapter;

    private RelativeLayout emptyLayout;

    /**
     * Last parsed response, overwritten by every callback.
     */
    private PrizesRecordInfo info;

    /**
     * Total record count reported by the server, parsed from the response's num string on each
     * success.
     */
    private int cnt;

    /**
     * Every record loaded since the last refresh, in page order. After each successful page the
     * adapter is cleared and refilled from this list.
     */
    private List<PrizeRecordItemInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prizes_record_layout);
        setTitleText("奖品记录");
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.prizes_record_refresh);
        // Load-more starts enabled; the first successful response turns it off once the list holds
        // the server's full count.
        refreshLayout.setEnableLoadmore(true);
        rv = (RecyclerView) findViewById(R.id.prizes_record_rv);
        rv.setLayoutManager(new RecyclerLinearLayoutManager(this));
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                paging = 1;
                // Both are emptied before the request, because the callback appends to list;
                // without this, page 1 would be added again after the old rows.
                adapter.clear();
                list.clear();
                initData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                paging++;
                initData(false);
            }
        });
        adapter = new RecyclerArrayAdapter<PrizeRecordItemInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PrizeRecordItemViewHolder(parent);
            }
        };
        rv.setAdapter(adapter);
        // The first load counts as a refresh, so its callback ends with finishRefreshing.
        initData(true);
    }

    /**
     * isRefresh only picks which indicator the callback stops: finishRefreshing for a refresh,
     * finishLoadmore for a page load.
     */
    private void initData(final boolean isRefresh) {
        RequestTools.excuteGetPrizesRecordInfo(this, paging + "", new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                info = (PrizesRecordInfo) t;
                if (info != null && info.getCode() == 1) {
                    for (int i = 0; i < info.getPrizeList().size(); i++) {
                        list.add(info.getPrizeList().get(i));
                    }
                    // Rebuilding from the full list, rather than adding only the new page, keeps
                    // the adapter equal to list.
                    adapter.clear();
                    adapter.addAll(list);
                    Log.e("info.getNum()", info.getNum());
                    cnt = Integer.parseInt(info.getNum());
                    // Example: num "25" and two pages of 10 give 20 rows, so load-more stays on; a
                    // third page of 5 makes 25 >= 25 and turns it off.
                    if (list.size() >= cnt) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    // A successful but empty result shows the empty layout and also disables
                    // pull-to-refresh.
                    if (list.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(false);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        refreshLayout.setEnableRefresh(true);
                    }
                } else {
                    // A null or non-1 response lowers the page again, so the next load-more asks
                    // for the failed page. The list keeps whatever earlier pages it already held,
                    // and the empty layout shows only while it holds none.
                    paging--;
                    if (list.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setEnableRefresh(false);
                    }
                }
                // Runs on both success and failure, so the indicator that started this request is
                // always stopped.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                return null;
            }
        }, PrizesRecordInfo.class);
    }
}
