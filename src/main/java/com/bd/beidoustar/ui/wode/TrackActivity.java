/*
 * Shows two paged history lists in one screen: SeasonInfo rows from
 * RequestTools.excuteSeasonHistoryListInfo and CupInfo rows from excuteCupHistoryListInfo. Each
 * list has its own refresh layout and RecyclerView, and two tab rows switch which frame is
 * visible. Each list keeps a page counter, an accumulated list and an adapter in step. The refresh
 * and load-more callbacks set the counter and the request reads it. The response callback then
 * appends rows, refills the adapter from the whole list, enables or disables load-more against the
 * server count, and stops the matching indicator. Tapping a row opens a detail screen for that
 * item.
 */
package com.bd.beidoustar.ui.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.CupInfo;
import com.bd.beidoustar.model.SeasonInfo;
import com.bd.beidoustar.model.XBCupInfo;
import com.bd.beidoustar.model.XBSeasonInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.ui.viewholder.JisaiListViewHolder;
import com.bd.beidoustar.ui.viewholder.TrackBeisaiViewHolder;
import com.bd.beidoustar.ui.xunbao.AnswerCupDetailBackActivity;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends ToolBarActivity implements View.OnClickListener {
    private TwinklingRefreshLayout jisaiRefreshLayout;
    private TwinklingRefreshLayout beisaiRefreshLayout;
    // 季赛
    private RecyclerView jisaiRecyclerview;
    // 备赛
    private RecyclerView beisaiRecyclerview;

    private RecyclerArrayAdapter<SeasonInfo> jisaiAdapter;
    private RecyclerArrayAdapter<CupInfo> beisaiAdapter;

    /**
     * Pages start at 1. A refresh resets the counter to 1, a load-more raises it before the
     * request is sent, and a failed request lowers it again.
     */
    private int jisaiPaging = 1;
    private int beisaiPaging = 1;

    /**
     * Total row count from the last successful response, parsed from its string field; it is
     * compared with the accumulated list size to decide whether another page exists.
     */
    private int jisaiCnt;
    private int beisaiCnt;

    /**
     * Most recent parsed response for each list, overwritten by every callback, including with
     * null.
     */
    private XBSeasonInfo xBSeasonInfo;
    private XBCupInfo xBCupInfo;

    /**
     * All rows loaded so far across pages. The adapter is rebuilt from these lists on each
     * success, so each must be cleared together with its adapter on refresh.
     */
    private List<SeasonInfo> jisailist = new ArrayList<>();
    private List<CupInfo> beisailist = new ArrayList<>();

    private RelativeLayout jisaiEmptyLayout;  // 空页面
    private RelativeLayout beisaiEmptyLayout;  // 空页面

    //备赛 季赛
    private FrameLayout beisaiFl, jisaiFl;
    /**
     * Indicator views under the two tab labels; onClick shows the one under the selected tab and
     * hides the other.
     */
    private View beisaiView, jisaiView;
    private TextView beisaiTv, jisaiTv;

    //未登录
    private RelativeLayout unLoginRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunbao_fragment);
        setTitleText("轨迹");
        initView();
        initData();

    }

    private void initData() {
        // Both lists are requested at start, so either tab shows its rows or its empty layout.
        initJisaiData(true);
        initBeisaiData(true);
    }

    private void initView() {
        jisaiEmptyLayout = ((RelativeLayout) findViewById(R.id.jisai_empty_layout));
        beisaiEmptyLayout = ((RelativeLayout) findViewById(R.id.beisai_empty_layout));
        beisaiFl = (FrameLayout) findViewById(R.id.xunbao_beisai_fl);
        beisaiFl.setOnClickListener(this);


        //隐藏快速开始
        LinearLayout fastStartLl = (LinearLayout) findViewById(R.id.jisailist_viewholder_fast_start);
        fastStartLl.setVisibility(View.GONE);

        unLoginRl = (RelativeLayout) findViewById(R.id.xunbao_unlogin_rl);
        unLoginRl.setVisibility(View.GONE);

        jisaiTv = (TextView) findViewById(R.id.xunbao_jisai_tv);
        beisaiTv = (TextView) findViewById(R.id.xunbao_beisai_tv);
        RelativeLayout beisai = (RelativeLayout) findViewById(R.id.xunbao_beisai_rl);
        RelativeLayout jisai = (RelativeLayout) findViewById(R.id.xunbao_jisai_rl);
        jisai.setOnClickListener(this);
        beisai.setOnClickListener(this);
        jisaiFl = (FrameLayout) findViewById(R.id.xunbao_jisai_fl);

        jisaiView = findViewById(R.id.xunbao_jisai_view);
        beisaiView = findViewById(R.id.xunbao_beisai_view);
        jisaiRefreshLayout = ((TwinklingRefreshLayout) findViewById(R.id.xunbao_jisai_refreshLayout));
        beisaiRefreshLayout = ((TwinklingRefreshLayout) findViewById(R.id.xunbao_beisai_refreshLayout));
        jisaiRecyclerview = ((RecyclerView) findViewById(R.id.xunbao_jisai_recyclerview));
        jisaiRecyclerview.setLayoutManager(new RecyclerLinearLayoutManager(this));

        SpaceDecoration jisaiItemDecoration = new SpaceDecoration(AppUtils.dipToPixel(5f));


        beisaiRecyclerview = ((RecyclerView) findViewById(R.id.xunbao_beisai_recyclerview));
        beisaiRecyclerview.setLayoutManager(new RecyclerLinearLayoutManager(this));
        SpaceDecoration beisaiItemDecoration = new SpaceDecoration(AppUtils.dipToPixel(15F));


        jisaiRefreshLayout.setEnableLoadmore(true);
        jisaiRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The counter is set before the request because initJisaiData reads jisaiPaging
                // when it builds the request. Clearing both the adapter and the list keeps the new
                // page 1 rows from being appended after the old ones.
                jisaiPaging = 1;
                jisaiAdapter.clear();
                jisailist.clear();
                initJisaiData(true);

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Raised first so the request asks for the next page; the response then appends to
                // jisailist rather than replacing it.
                jisaiPaging++;
                initJisaiData(false);

            }
        });

        jisaiRecyclerview.setAdapter(jisaiAdapter = new RecyclerArrayAdapter<SeasonInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new JisaiListViewHolder(parent);
            }
        }
        );
        jisaiAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the row's title and id under TrackSeasonActivity's own keys, which that
                // screen reads in onCreate for its title and its detail request.
                startActivity(new Intent(TrackActivity.this, TrackSeasonActivity.class)
                        .putExtra(TrackSeasonActivity.TITLE, jisaiAdapter.getItem(position).getTitle())
                        .putExtra(TrackSeasonActivity.SEASON_ID, jisaiAdapter.getItem(position).getId()));
            }
        });

        beisaiRefreshLayout.setEnableLoadmore(true);
        beisaiRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Same reset as the season list: page 1, adapter and list both emptied, then a
                // refresh request.
                beisaiPaging = 1;
                beisaiAdapter.clear();
                beisailist.clear();
                initBeisaiData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                beisaiPaging++;
                initBeisaiData(false);
            }
        });

        beisaiRecyclerview.setAdapter(beisaiAdapter = new RecyclerArrayAdapter<CupInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new TrackBeisaiViewHolder(parent);
            }
        });
        beisaiAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cup detail screen receives only the row id, under the literal key cupid.
                startActivity(new Intent(TrackActivity.this, AnswerCupDetailBackActivity.class)
                        .putExtra("cupid", beisaiAdapter.getItem(position).getId()));
            }
        });

        // The cup tab is visible first.
        beisaiFl.setVisibility(View.VISIBLE);
        jisaiFl.setVisibility(View.GONE);

    }

    /**
     * Requests page beisaiPaging of the cup history. isRefresh only decides which indicator is
     * stopped when the response arrives: finishRefreshing for a pull or the first load,
     * finishLoadmore for a load-more.
     */
    private void initBeisaiData(final boolean isRefresh) {

        RequestTools.excuteCupHistoryListInfo(this, "" + beisaiPaging, new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                xBCupInfo = (XBCupInfo) obj;
                if (xBCupInfo != null && xBCupInfo.getCode() == 1) {
                    // New rows are appended to the accumulated list, then the adapter is cleared
                    // and refilled with the whole list, so it shows every page loaded so far, in
                    // order.
                    for (int i = 0; i < xBCupInfo.getCupList().size(); i++) {
                        beisailist.add(xBCupInfo.getCupList().get(i));
                    }
                    beisaiAdapter.clear();
                    beisaiAdapter.addAll(beisailist);
                    beisaiCnt = Integer.parseInt(xBCupInfo.getCnt());
                    //所有数据请求结束或者已经加载完毕
                    if (beisailist.size() >= beisaiCnt) {
                        beisaiRefreshLayout.setEnableLoadmore(false);
                    } else {
                        beisaiRefreshLayout.setEnableLoadmore(true);
                    }

                    // Visibility depends only on the accumulated size, so a later page with no
                    // rows keeps earlier rows on screen.
                    if (beisailist.size() <= 0) {
                        beisaiEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        beisaiEmptyLayout.setVisibility(View.GONE);
                    }

                } else {
                    // A null result or a code other than 1 leaves the adapter rows as they were and
                    // lowers the page again, so the next load-more asks for the failed page.
                    beisaiPaging--;
                    // On failure the empty layout is only shown when nothing is loaded; this
                    // branch never hides it.
                    if (beisailist.size() <= 0) {
                        beisaiEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (isRefresh) {
                    beisaiRefreshLayout.finishRefreshing();
                } else {
                    beisaiRefreshLayout.finishLoadmore();
                }


                return null;
            }
        }, XBCupInfo.class);
    }

    /**
     * Same flow as initBeisaiData, for the season list: page jisaiPaging is requested, its rows
     * are appended to jisailist and the adapter is rebuilt. Load-more is toggled by comparing the
     * list size with jisaiCnt, and on failure the page counter is lowered.
     */
    private void initJisaiData(final boolean isRefresh) {
        RequestTools.excuteSeasonHistoryListInfo(this, "" + jisaiPaging, new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                xBSeasonInfo = (XBSeasonInfo) obj;
                if (xBSeasonInfo != null && xBSeasonInfo.getCode() == 1) {
                    for (int i = 0; i < xBSeasonInfo.getSeasonList().size(); i++) {
                        jisailist.add(xBSeasonInfo.getSeasonList().get(i));
                    }
                    jisaiAdapter.clear();
                    jisaiAdapter.addAll(jisailist);
                    jisaiCnt = Integer.parseInt(xBSeasonInfo.getCnt());
                    //所有数据请求结束或者已经加载完毕
                    if (jisailist.size() >= jisaiCnt) {
                        jisaiRefreshLayout.setEnableLoadmore(false);
                    } else {
                        jisaiRefreshLayout.setEnableLoadmore(true);
                    }


                    if (jisailist.size() <= 0) {
                        jisaiEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        jisaiEmptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    jisaiPaging--;
                    if (jisailist.size() <= 0) {
                        jisaiEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (isRefresh) {
                    jisaiRefreshLayout.finishRefreshing();
                } else {
                    jisaiRefreshLayout.finishLoadmore();
                }

                return null;
            }
        }, XBSeasonInfo.class);
    }

    /**
     * Only the two tab rows switch views; any other id, including the cup frame that also has this
     * listener, changes nothing. The selected tab's frame and indicator are shown and the other's
     * are hidden, and its label gets the darker of the two greys.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xunbao_beisai_rl:
                beisaiFl.setVisibility(View.VISIBLE);
                jisaiFl.setVisibility(View.GONE);
                jisaiView.setVisibility(View.GONE);
                beisaiView.setVisibility(View.VISIBLE);
                beisaiTv.setTextColor(Color.parseColor("#333333"));
                jisaiTv.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.xunbao_jisai_rl:

                beisaiFl.setVisibility(View.GONE);
                jisaiFl.setVisibility(View.VISIBLE);
                jisaiView.setVisibility(View.VISIBLE);
                beisaiView.setVisibility(View.GONE);
                jisaiTv.setTextColor(Color.parseColor("#333333"));
                beisaiTv.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

}
