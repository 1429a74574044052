/*
 * Shows two paged lists, SeasonInfo items (jisai) and CupInfo items (beisai), each in its own
 * pull-to-refresh RecyclerView, with two tab headers that switch which list is visible and a login
 * overlay shown while no user is logged in. onCreateView inflates the layout and wires views and
 * adapters through initView, then requests page 1 of both lists only when a user is logged in.
 * Each list keeps a backing List that collects every page received; the request callback appends
 * the new page, rebuilds the adapter from the whole backing list and keeps load-more enabled only
 * while that list is shorter than the server's total count. Pull-to-refresh, login and the two
 * EventBus refresh events reset a page counter and clear its list and adapter before requesting,
 * while load-more only raises the counter.
 */
package com.bd.beidoustar.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.LoginActivity;
import com.bd.beidoustar.R;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.base.BaseFragment;
import com.bd.beidoustar.event.CupMapRefreshEvent;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.event.SeasonMapRefreshEvent;
import com.bd.beidoustar.model.CupInfo;
import com.bd.beidoustar.model.SeasonInfo;
import com.bd.beidoustar.model.XBCupInfo;
import com.bd.beidoustar.model.XBSeasonInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.BeisaiViewHolder;
import com.bd.beidoustar.ui.viewholder.JisaiListViewHolder;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;
import com.bd.beidoustar.ui.xunbao.SeasonDetailActivity;
import com.bd.beidoustar.ui.xunbao.SeasonMapActivity;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the login prompt, the quick-start button and the two tab headers, all
 * registered in initView.
 */
public class XunbaoFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView jisaiTv, beisaiTv;
    private View jisaiView, beisaiView;
    private FrameLayout jisaiFl, beisaiFl;
    private TwinklingRefreshLayout jisaiRefreshLayout, beisaiRefreshLayout;
    private RecyclerView jisaiRecyclerview, beisaiRecyclerview;
    private RecyclerArrayAdapter<SeasonInfo> jisaiAdapter;
    private RecyclerArrayAdapter<CupInfo> beisaiAdapter;
    /**
     * Pages are 1-based. A refresh or a logoff resets the counter to 1, and each load-more
     * increments it before the request is sent; a failed load-more takes it back.
     */
    private int jisaiPaging = 1, beisaiPaging = 1;
    private XBSeasonInfo xBSeasonInfo;//季赛返回数据
    private XBCupInfo xBCupInfo;//杯赛返回数据
    /**
     * The backing lists and the adapters must be cleared together on refresh, because each
     * response appends to the list and then refills the adapter from it.
     */
    private List<SeasonInfo> jisailist = new ArrayList<>();//季赛数据
    private List<CupInfo> beisailist = new ArrayList<>();//杯赛数据
    /**
     * Parsed from the response's count string and used only to decide whether load-more stays
     * enabled.
     */
    private int jisaiCnt, beisaiCnt;//季赛、杯赛总数量
    private RelativeLayout unLoginRl;//未登录提醒界面布局
    private LinearLayout unLoginTv;//请登录
    private LinearLayout fastStart;//快速参赛
    /**
     * Set from each successful season response; the quick-start visibility and onClick both test
     * it with TextUtils.isEmpty.
     */
    String weekId = "";//一周赛的Id
    String weekTitle;//一周赛标题
    private RelativeLayout jisaiEmptyLayout, beisaiEmptyLayout;//季赛、杯赛一行空数据的提示布局

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before any view work so the @Subscribe handlers below can receive LoginEvent
        // and the map refresh events for this fragment.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.xunbao_fragment, container, false);
        // initView has to run before the login check, because it assigns unLoginRl and creates the
        // adapters that the request callbacks write into.
        initView();
        // When no user is logged in, no request is sent; the lists stay empty until a
        // login_success LoginEvent arrives.
        if (UserManager.getIsAlreadyLogin()) {
            unLoginRl.setVisibility(View.GONE);
            initData();
        } else {
            unLoginRl.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The two requests are independent; each callback updates only its own list, adapter and
     * refresh layout.
     */
    private void initData() {
        initJisaiData(true);
        initBeisaiData(true);
    }

    private void initView() {
        beisaiFl = (FrameLayout) view.findViewById(R.id.xunbao_beisai_fl);
        beisaiFl.setOnClickListener(this);
        jisaiEmptyLayout = (RelativeLayout) view.findViewById(R.id.jisai_empty_layout);
        beisaiEmptyLayout = (RelativeLayout) view.findViewById(R.id.beisai_empty_layout);
        unLoginTv = (LinearLayout) view.findViewById(R.id.jisailist_viewholder_login);
        unLoginTv.setOnClickListener(this);
        unLoginRl = (RelativeLayout) view.findViewById(R.id.xunbao_unlogin_rl);
        fastStart = (LinearLayout) view.findViewById(R.id.jisailist_viewholder_fast_start);
        fastStart.setOnClickListener(this);
        jisaiFl = (FrameLayout) view.findViewById(R.id.xunbao_jisai_fl);
        jisaiTv = (TextView) view.findViewById(R.id.xunbao_jisai_tv);
        beisaiTv = (TextView) view.findViewById(R.id.xunbao_beisai_tv);
        RelativeLayout beisaiRl = (RelativeLayout) view.findViewById(R.id.xunbao_beisai_rl);
        RelativeLayout jisaiRl = (RelativeLayout) view.findViewById(R.id.xunbao_jisai_rl);
        jisaiRl.setOnClickListener(this);
        beisaiRl.setOnClickListener(this);
        jisaiView = view.findViewById(R.id.xunbao_jisai_view);
        beisaiView = view.findViewById(R.id.xunbao_beisai_view);
        jisaiRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.xunbao_jisai_refreshLayout);
        beisaiRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.xunbao_beisai_refreshLayout);
        //季赛
        jisaiRecyclerview = (RecyclerView) view.findViewById(R.id.xunbao_jisai_recyclerview);
        jisaiRecyclerview.setLayoutManager(new RecyclerLinearLayoutManager(getActivity()));
        SpaceDecoration jisaiItemDecoration = new SpaceDecoration(AppUtils.dipToPixel(5));
        //杯赛
        beisaiRecyclerview = (RecyclerView) view.findViewById(R.id.xunbao_beisai_recyclerview);
        beisaiRecyclerview.setLayoutManager(new RecyclerLinearLayoutManager(getActivity()));
        SpaceDecoration beisaiItemDecoration = new SpaceDecoration(AppUtils.dipToPixel(15));

        //季赛
        jisaiRefreshLayout.setEnableLoadmore(true);
        jisaiRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The counter is reset and both the adapter and the backing list are cleared
                // before the request, otherwise the page 1 response would be appended after the
                // old items.
                jisaiPaging = 1;
                jisaiAdapter.clear();
                jisailist.clear();
                initJisaiData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The request runs with isRefresh false, so its callback ends the gesture with
                // finishLoadmore rather than finishRefreshing.
                jisaiPaging++;
                initJisaiData(false);
            }
        });
        jisaiAdapter = new RecyclerArrayAdapter<SeasonInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new JisaiListViewHolder(parent);
            }
        };
        jisaiRecyclerview.setAdapter(jisaiAdapter);
        jisaiAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with the tapped item's title and id under the keys title
                // and season_id.
                startActivity(new Intent(getActivity(), SeasonDetailActivity.class)
                        .putExtra("title", jisaiAdapter.getItem(position).getTitle())
                        .putExtra("season_id", jisaiAdapter.getItem(position).getId()));
            }
        });
        //杯赛
        beisaiRefreshLayout.setEnableLoadmore(true);
        beisaiRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                beisaiPaging = 1;
                beisaiAdapter.clear();
                beisailist.clear();
                initBeisaiData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                beisaiPaging++;
                initBeisaiData(false);
            }
        });

        beisaiAdapter = new RecyclerArrayAdapter<CupInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BeisaiViewHolder(parent);
            }
        };
        beisaiRecyclerview.setAdapter(beisaiAdapter);
        beisaiAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //1：去报名    2：去签到    其他：进入详情界面
                if (beisailist.get(position).getUserStatus().equals("1")) {
                    // The position indexes beisailist directly; this lines up with the adapter
                    // because every response refills the adapter from beisailist in the same
                    // order.
                    startActivity(new Intent(getActivity(), CupEnterActivity.class).putExtra("cupid", beisailist.get(position).getId()));
                } else if (beisailist.get(position).getUserStatus().equals("2")) {
                    startActivity(new Intent(getActivity(), CupSignInActivity.class).putExtra("cupid", beisailist.get(position).getId()));
                } else {
                    startActivity(new Intent(getActivity(), CupDetailActivity.class).putExtra("cupid", beisailist.get(position).getId()));
                }
            }
        });

    }

    private void initBeisaiData(final boolean isRefresh) {
        // The page number is sent as a string, and the callback casts the result to XBCupInfo, the
        // class passed as the last argument.
        RequestTools.excuteGetXBCupInfo(getActivity(), beisaiPaging + "", new CallBackClass() {
            @Override
            public <T> T callBack(T object) {
                xBCupInfo = (XBCupInfo) object;
                // Only a non-null response with code 1 is treated as success; any other result
                // falls to the failure branch.
                if (xBCupInfo != null && xBCupInfo.getCode() == 1) {
                    for (int i = 0; i < xBCupInfo.getCupList().size(); i++) {
                        beisailist.add(xBCupInfo.getCupList().get(i));
                    }
                    // Clearing and then adding the whole accumulated list makes the adapter show
                    // all pages in order; for example, pages of 10 and 10 leave 20 items after the
                    // second response.
                    beisaiAdapter.clear();
                    beisaiAdapter.addAll(beisailist);
                    // Example: with a count of 25, two pages of 10 give 20 < 25 so load-more stays
                    // on, and a third page gives 30 >= 25 so load-more is turned off.
                    beisaiCnt = Integer.parseInt(xBCupInfo.getCnt());
                    if (beisailist.size() >= beisaiCnt) {
                        beisaiRefreshLayout.setEnableLoadmore(false);
                    } else {
                        beisaiRefreshLayout.setEnableLoadmore(true);
                    }
                    if (beisailist.size() <= 0) {
                        beisaiEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        beisaiEmptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The empty layout is shown on any failure, even when earlier pages are
                    // already listed.
                    beisaiEmptyLayout.setVisibility(View.VISIBLE);
                    if (!isRefresh) {
                        beisaiPaging--;
                    }
                }

                // Each request closes only the gesture that started it, chosen by the isRefresh
                // flag captured when the request was made.
                if (isRefresh) {
                    beisaiRefreshLayout.finishRefreshing();
                } else {
                    beisaiRefreshLayout.finishLoadmore();
                }
                return null;
            }
        }, XBCupInfo.class);
    }

    private void initJisaiData(final boolean isRefresh) {
        RequestTools.excuteGetSeasonInfo(getActivity(), "" + jisaiPaging, new CallBackClass() {
            @Override
            public <T> T callBack(T object) {
                xBSeasonInfo = (XBSeasonInfo) object;
                if (xBSeasonInfo != null && xBSeasonInfo.getCode() == 1) {
                    // The week id and title are replaced on every successful season response,
                    // load-more pages included; the quick-start button is shown only when the id
                    // is non-empty.
                    weekId = xBSeasonInfo.getWeekingId();
                    weekTitle = xBSeasonInfo.getWeekingTitle();
                    if (!TextUtils.isEmpty(weekId)) {
                        fastStart.setVisibility(View.VISIBLE);
                    } else {
                        fastStart.setVisibility(View.GONE);
                    }
                    // Same accumulation as the cup list: append this page, refill the adapter from
                    // the whole list, then compare its size with the parsed count.
                    for (int i = 0; i < xBSeasonInfo.getSeasonList().size(); i++) {
                        jisailist.add(xBSeasonInfo.getSeasonList().get(i));
                    }
                    jisaiAdapter.clear();
                    jisaiAdapter.addAll(jisailist);
                    jisaiCnt = Integer.parseInt(xBSeasonInfo.getCnt());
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
                    // On failure the empty layout is shown, and for a load-more the counter is
                    // taken back so the next attempt asks for the same page again.
                    jisaiEmptyLayout.setVisibility(View.VISIBLE);
                    if (!isRefresh) {
                        jisaiPaging--;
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jisailist_viewholder_login://登录
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.jisailist_viewholder_fast_start://快速开赛
                // Guards the case where no week id has arrived yet, showing a short toast instead
                // of opening the map.
                if (!TextUtils.isEmpty(weekId)) {
                    startActivity(new Intent(getActivity(), SeasonMapActivity.class).putExtra("title", weekTitle).putExtra("weekid", weekId));
                } else {
                    ToastUtils.showShort("当前没有正在参加的周赛");
                }

                break;
            // Switching tabs shows one list container and its underline view, hides the other
            // pair, and darkens the selected label while greying the other one.
            case R.id.xunbao_jisai_rl://季赛
                beisaiFl.setVisibility(View.GONE);
                jisaiFl.setVisibility(View.VISIBLE);
                jisaiView.setVisibility(View.VISIBLE);
                beisaiView.setVisibility(View.GONE);
                jisaiTv.setTextColor(Color.parseColor("#333333"));
                beisaiTv.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.xunbao_beisai_rl://杯赛
                beisaiFl.setVisibility(View.VISIBLE);
                jisaiFl.setVisibility(View.GONE);
                jisaiView.setVisibility(View.GONE);
                beisaiView.setVisibility(View.VISIBLE);
                beisaiTv.setTextColor(Color.parseColor("#333333"));
                jisaiTv.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    @Subscribe
    public void EventMethod(LoginEvent event) {
        // Login reloads both lists. Logoff resets the pages, clears the lists and adapters and
        // shows the login overlay again.
        if (event.getMsg().equals("login_success")) {
            unLoginRl.setVisibility(View.GONE);
            // initData sends the current page counters without resetting them; they are 1 at first
            // start and after a logoff.
            initData();
        } else if (event.getMsg().equals("logoff")) {
            unLoginRl.setVisibility(View.VISIBLE);
            jisaiPaging = 1;
            beisaiPaging = 1;
            jisailist.clear();
            beisailist.clear();
            beisaiAdapter.clear();
            jisaiAdapter.clear();
        }
    }

    /**
     * Reloads the cup list from page 1 with the same steps as a pull-to-refresh when a
     * CupMapRefreshEvent is posted.
     */
    @Subscribe
    public void RefreshMethod(CupMapRefreshEvent event) {
        if (event != null) {
            beisaiPaging = 1;
            beisaiAdapter.clear();
            beisailist.clear();
            initBeisaiData(true);
        }
    }

    /**
     * Reloads the season list from page 1, which also refreshes the week id and the quick-start
     * button, when a SeasonMapRefreshEvent is posted.
     */
    @Subscribe
    public void RefreshMethod(SeasonMapRefreshEvent event) {
        if (event != null) {
            jisaiPaging = 1;
            jisaiAdapter.clear();
            jisailist.clear();
            initJisaiData(true);
        }
    }
}
