/*
 * Loads one season's details from the server, using the id passed in the intent, and shows its
 * title, time, rank, points and weekly rounds. The load callback also looks for a week the user
 * has signed up for whose status is "1" and stores that week's id and title. The start button
 * passes them on to the map screen. A SeasonRefreshEvent posted on the default EventBus clears the
 * list and repeats the load; the activity is registered for events from onCreate to onDestroy.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.event.SeasonRefreshEvent;
import com.bd.beidoustar.model.SeasonDetailInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.WeekViewHolder;
import com.bd.beidoustar.widget.CommonWebViewActivity;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeasonDetailActivity extends ToolBarActivity {

    private TextView titleTv, timeTv, rankTv, integralTv, prizeTv;

    private RecyclerView recyclerView;
    private RecyclerArrayAdapter adapter;
    private LinearLayout startLl;
    private ImageView integralRuleIv;

    /**
     * Intent extra keys a caller sets: TITLE becomes the toolbar title and is also forwarded to
     * the prizes screen, and SEASON_ID selects the season to load.
     */
    public static final String TITLE = "title";
    public static final String SEASON_ID = "season_id";

    /**
     * Both start empty. getStringExtra replaces seasonId with null when the caller sets no
     * SEASON_ID. Until a load succeeds, the rule page opens with an empty URL.
     */
    private String seasonId = "", integralUrl = "";
    /**
     * Set only by the load callback; an empty weekId means no signed-up week is running, which the
     * start button checks before opening the map.
     */
    private String weekId = "", weekTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.season_detail_layout);
        setTitleText(getIntent().getStringExtra(TITLE));
        seasonId = getIntent().getStringExtra(SEASON_ID);
        // Must be paired with the unregister in onDestroy, because the default bus holds a
        // reference to every registered subscriber.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        titleTv = findViewById(R.id.season_detail_title_tv);
        timeTv = findViewById(R.id.season_detail_time_tv);
        rankTv = findViewById(R.id.season_detail_paiming_tv);
        integralTv = findViewById(R.id.season_detail_integral_tv);
        prizeTv = findViewById(R.id.season_detail_look_tv);
        recyclerView = findViewById(R.id.season_detail_recyclerview);
        startLl = findViewById(R.id.season_detail_start_ll);
        integralRuleIv = findViewById(R.id.season_detail_integral_rule_iv);

        // Vertical scrolling is turned off here and nested scrolling just below, so the week list
        // does not scroll on its own.
        RecyclerLinearLayoutManager layoutmanager = new RecyclerLinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setNestedScrollingEnabled(false);
        // Every item gets the same WeekViewHolder, whatever its view type.
        adapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new WeekViewHolder(parent);
            }
        };
        recyclerView.setAdapter(adapter);
        prizeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prizes screen gets the season id and the title taken from this activity's
                // own intent, under keys of its own rather than the TITLE and SEASON_ID constants.
                startActivity(new Intent(SeasonDetailActivity.this, PrizesAct.class).
                        putExtra("season_id", seasonId).
                        putExtra("season_TITLE", getIntent().getStringExtra(TITLE)));
            }
        });

        integralRuleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SeasonDetailActivity.this, CommonWebViewActivity.class).
                        putExtra("webview_title", "积分规则").
                        putExtra("webview_url", integralUrl));
            }
        });

        startLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // weekId is empty before the first load succeeds and whenever no signed-up week is
                // running; in both cases only a toast appears.
                if (TextUtils.isEmpty(weekId)){
                    ToastUtils.showShort("当前没有正在参加的周赛");
                }else {
                    startActivity(new Intent(SeasonDetailActivity.this,SeasonMapActivity.class).
                            putExtra(SeasonMapActivity.TITLE,weekTitle).
                            putExtra(SeasonMapActivity.WEEKID,weekId));
                }
            }
        });
    }

    private void initData() {
        RequestTools.excuteGetSeasonDetailInfo(this, seasonId, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                SeasonDetailInfo baseBean = (SeasonDetailInfo) t;
                // Code 1 marks success; any other code only shows the server message and leaves
                // the labels, the list and the stored week as they were.
                if (baseBean.getCode() == 1) {
                    titleTv.setText(baseBean.getSeasonTitle());
                    timeTv.setText(baseBean.getSeasonTimeDesc());
                    rankTv.setText("排名" + baseBean.getSeasonRank());
                    integralTv.setText("积分" + baseBean.getSeasonIntegral());
                    integralUrl = baseBean.getIntegralRule();
                    // addAll appends to what the adapter already holds, so a reload must clear it
                    // first, as RefreshMethod does.
                    adapter.addAll(baseBean.getWeekList());
                    // If several weeks match, the last one in list order wins; if none does, the
                    // week of an earlier load is no longer running and is dropped.
                    weekId = "";
                    weekTitle = "";
                    for (int i = 0; i < baseBean.getWeekList().size(); i++) {
                        if (baseBean.getWeekList().get(i).getIsSignUp().equals("1") &&
                                baseBean.getWeekList().get(i).getStatus().equals("1")) {
                            weekId = baseBean.getWeekList().get(i).getId();
                            weekTitle = baseBean.getWeekList().get(i).getTitle();
                        }
                    }
                } else {
                    ToastUtils.showShort(baseBean.getMsg());
                }
                return null;
            }
        }, SeasonDetailInfo.class);
    }

    @Subscribe
    public void RefreshMethod(SeasonRefreshEvent event){
        // Clearing first keeps the addAll in initData from showing a second copy of the weeks next
        // to the old ones.
        adapter.clear();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so the bus stops delivering refresh events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
