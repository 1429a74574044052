/*
 * Shows one season's detail using the title and season id from its starting intent. It requests
 * that season's history, then fills the header text views and a non-scrolling list of weekly rows
 * from the response. A text view links to a prizes screen for the same season. initView must run
 * before initData because the response callback writes into the views and adapter that initView
 * creates.
 */
package com.bd.beidoustar.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.SeasonDetailInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.WeekViewHolder;
import com.bd.beidoustar.ui.xunbao.PrizesAct;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TrackSeasonActivity extends ToolBarActivity {

    private TextView titleTv;
    private TextView timeTv;
    private TextView rankTv;
    private TextView integralTv;
    private TextView prizeTv;
    private RecyclerView recyclerView;
    private RecyclerArrayAdapter adapter;

    /**
     * Intent extra keys shared with callers such as TrackActivity; both are read as strings in
     * onCreate.
     */
    public final static String TITLE = "title";
    public final static String SEASON_ID = "season_id";
    /**
     * Replaced in onCreate by the SEASON_ID extra, then used for both the detail request and the
     * prizes link.
     */
    private String seasonId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_season_detail_layout);
        setTitleText(getIntent().getStringExtra(TITLE));
        seasonId = getIntent().getStringExtra(SEASON_ID);
        initView();
        initData();
    }
    private void initView(){
        titleTv = (TextView) findViewById(R.id.season_detail_title_tv);
        timeTv = (TextView) findViewById(R.id.season_detail_time_tv);
        rankTv = (TextView) findViewById(R.id.season_detail_paiming_tv);
        integralTv = (TextView) findViewById(R.id.season_detail_integral_tv);
        prizeTv = (TextView) findViewById(R.id.season_detail_look_tv);
        recyclerView = (RecyclerView) findViewById(R.id.season_detail_recyclerview);
        // Vertical scrolling and nested scrolling are both turned off, so this list does not
        // scroll by itself.
        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter=new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new WeekViewHolder(parent);
            }
        });
        prizeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id goes under the literal key season_id, which equals SEASON_ID, and the
                // title is read again from this screen's own intent.
                startActivity(new Intent(TrackSeasonActivity.this, PrizesAct.class)
                        .putExtra("season_id", seasonId)
                        .putExtra("season_TITLE", getIntent().getStringExtra(TITLE)));
            }
        });
    }

    private void initData(){
        RequestTools.excuteSeasonHistoryInfo(this, seasonId, new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                SeasonDetailInfo seasonDetailInfo = (SeasonDetailInfo) obj;
                // On code 1 the header is filled and the week rows are appended to the adapter;
                // the rank and integral follow fixed label prefixes, e.g. rank 3 is shown as 排名3.
                // Any other code shows the response message in a short toast and leaves the views
                // unchanged.
                if(seasonDetailInfo.getCode()==1){
                    titleTv.setText(seasonDetailInfo.getSeasonTitle());
                    timeTv.setText(seasonDetailInfo.getSeasonTimeDesc());
                    rankTv.setText("排名"+seasonDetailInfo.getSeasonRank());
                    integralTv.setText("积分"+seasonDetailInfo.getSeasonIntegral());
                    adapter.addAll(seasonDetailInfo.getWeekList());
                }else{
                    ToastUtils.showShort(seasonDetailInfo.getMsg());
                }
                return null;
            }
        },SeasonDetailInfo.class);
    }
}
