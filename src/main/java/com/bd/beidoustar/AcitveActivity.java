/*
 * Shows a list of activities for the city and type passed in the starting Intent, loaded through
 * RequestTools into a RecyclerArrayAdapter. A tap sends a logged-out user to login. A logged-in
 * user goes to a detail, entry or sign-in screen chosen from the item's state, status and is_sign.
 * Pull-to-refresh, a "refresh_data" string event and login or logoff events all clear the adapter
 * and reload. The EventBus registration made in onCreate is removed in onDestroy.
 */
package com.bd.beidoustar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.model.ActiveListInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.ui.viewholder.ActiveViewHolder;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcitveActivity extends ToolBarActivity {

    /**
     * Intent extra keys: TITLE sets the toolbar text, and the two ids are sent with every list
     * request.
     */
    public static final String TITLE = "title";
    public static final String CITY_ID = "city_id";
    public static final String TYPE_ID = "type_id";
    private RecyclerView recyclerView;
    private LinearLayout emptyLl;
    private RecyclerArrayAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Read once in onCreate and reused on every reload. Each is null if the extra was not
     * supplied.
     */
    private String cityId;
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_layout);
        // Registered before the first load, so events that arrive during it are handled. Paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        setTitleText(getIntent().getStringExtra(TITLE));
        cityId = getIntent().getStringExtra(CITY_ID);
        typeId = getIntent().getStringExtra(TYPE_ID);
        initView();
        // true makes the callback end with finishRefreshing rather than finishLoadmore.
        initData(true);
    }

    private void initView() {
        emptyLl = (LinearLayout) findViewById(R.id.active_empty_ll);
        recyclerView = (RecyclerView) findViewById(R.id.active_recycler);
        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ActiveViewHolder(parent);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!UserManager.getIsAlreadyLogin()) {
                    startActivity(new Intent(AcitveActivity.this, LoginActivity.class));
                } else {
                    // The position indexes the adapter's data directly, and the cast requires
                    // every item added through addAll to be an ActiveInfo.
                    ActiveListInfo.ActiveInfo activeInfo = (ActiveListInfo.ActiveInfo) adapter.getAllData().get(position);
                    String typeName = activeInfo.getTypeName();
                    // A missing type name becomes "", so the title extra is never null.
                    if (TextUtils.isEmpty(typeName)) {
                        typeName = "";
                    }
                    // Routing: state "2" opens the detail screen whatever the status. Otherwise
                    // status "1" opens entry, and status "2" opens detail when is_sign is "0" or
                    // sign-in otherwise. Any other status opens detail. For example, state "1",
                    // status "2", is_sign "1" leads to CupSignInActivity. These getters must not
                    // return null, since equals is called on them.
                    if (activeInfo.getState().equals("2")) {
                        startActivity(new Intent(AcitveActivity.this, CupDetailActivity.class)
                                .putExtra("cupid", activeInfo.getId())
                                .putExtra("title", typeName));
                    } else {
                        if (activeInfo.getStatus().equals("1")) {
                            startActivity(new Intent(AcitveActivity.this, CupEnterActivity.class)
                                    .putExtra("cupid", activeInfo.getId())
                                    .putExtra("title", typeName));
                        } else if (activeInfo.getStatus().equals("2")) {
                            if (activeInfo.getIs_sign().equals("0")) {
                                startActivity(new Intent(AcitveActivity.this, CupDetailActivity.class)
                                        .putExtra("cupid", activeInfo.getId())
                                        .putExtra("title", typeName));
                            } else {
                                startActivity(new Intent(AcitveActivity.this, CupSignInActivity.class)
                                        .putExtra("cupid", activeInfo.getId())
                                        .putExtra("title", typeName));
                            }
                        } else {
                            startActivity(new Intent(AcitveActivity.this, CupDetailActivity.class)
                                    .putExtra("cupid", activeInfo.getId())
                                    .putExtra("title", typeName));
                        }
                    }
                }
            }
        });

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.active_tr);
        // Load-more is switched off, so onLoadMore normally does not fire. If it did, it would
        // request the same "0" argument again and append the results.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The callback only appends, so the list must be cleared first or a refresh would
                // duplicate items.
                adapter.clear();
                initData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                initData(false);
            }
        });
    }

    /**
     * isRefresh only chooses which refresh indicator to stop; the request parameters are the same
     * either way.
     */
    private void initData(final boolean isRefresh) {
        RequestTools.excuteActiveListByType(this, "0", cityId, typeId, new CallBackClass() {
            @Override
            public <T> T callBack(T model) {
                ActiveListInfo activeListInfo = (ActiveListInfo) model;
                // Only code 1 with a non-empty list shows the list. An empty or null list, or any
                // other code, shows the empty view, and the adapter keeps whatever it already
                // held, which callers have cleared.
                if (activeListInfo.getCode() == 1) {
                    if (activeListInfo.getList() == null || activeListInfo.getList().size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLl.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLl.setVisibility(View.GONE);
                        adapter.addAll(activeListInfo.getList());
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                }
                // Runs on success and failure alike, so the indicator stops whenever this callback
                // is invoked.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // Nothing is produced for the caller, so null is returned.
                return null;
            }
        }, ActiveListInfo.class);
    }

    @Subscribe
    public void EventMethod(String str) {
        // Any other string posted on the bus is ignored.
        if (str.equals("refresh_data")) {
            if (adapter != null) {
                adapter.clear();
            }
            initData(true);
        }
    }

    @Subscribe
    public void EventMethod(LoginEvent loginEvent) {
        // Login and logoff both reload, so the list is refetched after the user's session changes.
        // Other messages are ignored.
        if (loginEvent.getMsg().equals("login_success")) {
            if (adapter != null) {
                adapter.clear();
            }
            initData(true);
        } else if (loginEvent.getMsg().equals("logoff")) {
            if (adapter != null) {
                adapter.clear();
            }
            initData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription registered in onCreate so no events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
