/*
 * Shows the message center as a paged list fetched through RequestTools.excuteGetMessInfo, with
 * rows drawn by MessItemViewHolder. onCreate wires the refresh layout, sets the adapter and loads
 * page 1; pull-down restarts from page 1 and load-more asks for the next page. Each successful
 * page is appended to list, the adapter is refilled with the whole of list, and the server's total
 * decides whether load-more stays on. Data is loaded once in onCreate, so returning to the screen
 * does not reload it.
 */
package com.bd.beidoustar.ui.wode;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.MessInfo;
import com.bd.beidoustar.model.MessItemInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.MessItemViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessAct extends ToolBarActivity {
    private int paging = 1;    //当前页码
    private int cnt;           //消息总数
    private RecyclerView rv;                                 //消息列表
    private RecyclerArrayAdapter adapter;                               //消息列表适配器
    private RelativeLayout emptyLayout;                                //空页面
    /**
     * Holds the last parsed response and is replaced on every callback.
     */
    private MessInfo info;              //消息信息类
    private TwinklingRefreshLayout refreshLayout;           //刷新加载管理
    private List<MessItemInfo> list = new ArrayList<>();  //数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面布局文件
        setContentView(R.layout.mess_lyout);
        //设置标题栏文字
        setTitleText("消息中心");
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.mess_rl);
        // Load-more starts enabled before any total is known; the first successful response may
        // turn it off.
        refreshLayout.setEnableLoadmore(true);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        rv = (RecyclerView) findViewById(R.id.mess_rv);
        rv.setLayoutManager(new RecyclerLinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                paging = 1;
                // Both the adapter and list are emptied so that page 1 replaces the rows instead
                // of being added after them.
                adapter.clear();
                list.clear();
                initData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised first. The callback then appends the new items to list, or
                // lowers the page again when the request fails.
                paging = paging + 1;
                initData(false);
            }
        });
        // The adapter is assigned before initData runs, since the callback calls adapter.clear and
        // addAll.
        adapter = new RecyclerArrayAdapter<MessItemInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new MessItemViewHolder(parent);
            }
        };
        rv.setAdapter(adapter);
        initData(true);
    }


    private void initData(final boolean isRefresh) {
        RequestTools.excuteGetMessInfo(this, paging + "", new CallBackClass() {
            @Override
            public <T> T callBack(T data) {
                info = (MessInfo) data;
                // A null result takes the failure path: the page is lowered and the empty page may
                // show, but no toast appears because there is no message to read.
                if (info != null && info.getCode() == 1) {
                    for (int i = 0; i < info.getMsgList().size(); i++) {
                        list.add(info.getMsgList().get(i));
                    }
                    adapter.clear();
                    adapter.addAll(list);
                    // Example: if num is "15" and list holds 15 after two loads, load-more is
                    // turned off; with 14 it stays on.
                    cnt = Integer.parseInt(info.getNum());
                    if (list.size() >= cnt) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    if (list.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The failed page is asked again by the next load-more; rows already loaded
                    // stay on show.
                    paging = paging - 1;
                    if (list.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (info != null) {
                        ToastUtils.showShort(info.getMsg());
                    }
                }
                // The indicator is stopped after success and failure alike, so a failed request
                // does not leave the spinner running.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                return null;
            }
        }, MessInfo.class);


    }
}
