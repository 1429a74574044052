/*
 * Lets the user search one city's events by keyword and shows the results as a paged, tappable
 * list. A keyboard search resets paging and bumps searchNo before searchCupList sends the request,
 * and load-more advances page and calls searchCupList again. Each successful answer appends its
 * items to list and refills the adapter from the whole of list, so adapter positions match list
 * indexes for the item click handler. Every keyword sent is posted on the default EventBus, and an
 * empty string is posted when the activity is destroyed.
 */
package com.bd.beidoustar.ui.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.model.CupInfo;
import com.bd.beidoustar.model.SearchInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.ui.viewholder.SearchViewHoldwe;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.TwinkleRefreshLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAct extends BaseActivity implements View.OnClickListener
{
    private LinearLayout backLl;
    private EditText searchEt;
    private ImageView clearIv;
    private TextView searchTv;
    private TwinkleRefreshLayout searchTr;
    private RecyclerView recyclerView;
    /**
     * Refilled from list after each successful answer, so its positions line up with list.
     */
    private RecyclerArrayAdapter searchAdapter;
    /**
     * A page number starting at 1. It is sent as a string with each request, reset by a new search
     * and advanced by load-more.
     */
    private int page = 1;
    // Counts the searches started, so a page that answers a previous search is dropped.
    private int searchNo;
    /**
     * All results received for the current search, in the order they arrived.
     */
    List<CupInfo> list = new ArrayList<CupInfo>();
    /**
     * Replaced in onCreate by the CITY_ID extra, which is null when the caller did not pass it.
     */
    private String cityId = "";
    private RelativeLayout emptyRl;

    /**
     * Intent extra key that callers use to pass the city id to search in.
     */
    public static final String CITY_ID = "city_id";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        cityId = getIntent().getStringExtra(CITY_ID);

        initView();
    }

    private void initView()
    {
        backLl = (LinearLayout) findViewById(R.id.search_back);
        searchEt = (EditText) findViewById(R.id.search_et);
        clearIv = (ImageView) findViewById(R.id.search_close_iv);
        searchTv = (TextView) findViewById(R.id.search_tv);
        searchTr = (TwinkleRefreshLayout) findViewById(R.id.search_tr);
        recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        emptyRl = (RelativeLayout) findViewById(R.id.empty_layout);
        backLl.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s.length() > 0)
                {
                    clearIv.setVisibility(View.VISIBLE);
                } else
                {
                    // Emptying the field hides the clear icon and the empty state, shows the list
                    // area again and empties the adapter, which returns the screen to its blank
                    // start.
                    clearIv.setVisibility(View.GONE);
                    emptyRl.setVisibility(View.GONE);
                    searchTr.setVisibility(View.VISIBLE);
                    searchAdapter.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Accepts both the keyboard's search action and an Enter key-down. The null check
                // is needed because IME actions can arrive with no KeyEvent.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || //搜索按钮
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()))
                {//软键盘的enter按钮
                    // With an empty keyword, a toast is shown and the action is consumed without
                    // searching.
                    if (TextUtils.isEmpty(searchEt.getText().toString()))
                    {
                        Toast.makeText(SearchAct.this, "请输入关键字", Toast.LENGTH_LONG)
                                .show();
                        return true;
                    }
                    //搜索需要做的操作
                    AppUtils.hideInputMethod(searchEt);
                    // The adapter is emptied and paging goes back to 1. searchNo is then bumped
                    // before the request, so the callback captures the new number and any answer
                    // still pending for the old keyword is dropped.
                    searchAdapter.clear();
                    page = 1;
                    searchNo++;
                    searchCupList();
                    list.clear();
                    return true;
                }
                // Actions other than search and Enter return false, so the editor's default
                // handling runs.
                return false;
            }
        });

        searchTr.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout)
            {
                // page advances before the request; a failed answer takes it back.
                page++;
                searchCupList();
            }
        });

        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter = new RecyclerArrayAdapter(this)
        {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new SearchViewHoldwe(parent);
            }
        });
        searchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // position indexes list directly. A blank type name falls back to a fixed title,
                // which is passed on to the next screen.
                String type = list.get(position).getTypeName();
                if (TextUtils.isEmpty(type))
                {
                    type = "活动详情";
                }
                // userStatus 1 opens entry, 2 opens sign-in and 3 opens detail, each with the cup
                // id and title. Any other value does nothing.
                if (list.get(position).getUserStatus().equals("1"))
                {   //立即报名
                    startActivity(new Intent(SearchAct.this, CupEnterActivity.class).putExtra("cupid", list.get(position).getId())
                            .putExtra("title", type));

                } else if (list.get(position).getUserStatus().equals("2"))
                {   //已报名,立即签到;
                    startActivity(new Intent(SearchAct.this, CupSignInActivity.class).putExtra("cupid", list.get(position).getId())
                            .putExtra("title", type));
                } else if (list.get(position).getUserStatus().equals("3"))
                {   //已签到，查看详情
                    startActivity(new Intent(SearchAct.this, CupDetailActivity.class).putExtra("cupid", list.get(position).getId())
                            .putExtra("title", type));
                }
            }
        });

    }

    /**
     * Posts the current keyword on the default EventBus, then requests the current page of results
     * for cityId and that keyword. The answer comes back through the callback as a SearchInfo.
     */
    private void searchCupList()
    {
        EventBus.getDefault().post(searchEt.getText().toString());
        // Records the search number at send time, so the callback can tell whether a newer search
        // has started since.
        final int no = searchNo;
        RequestTools.excuteSearchInfo(this, cityId, searchEt.getText().toString(), page + "", new CallBackClass()
        {
            @Override
            public <T> T callBack(T t)
            {
                SearchInfo info = (SearchInfo) t;
                if (no != searchNo)
                {
                    return null;
                }
                // A null response or any code other than 1 leaves list, adapter and the load-more
                // state untouched; a failed load-more takes page back, and its spinner stops.
                if (info != null && info.getCode() == 1)
                {
                    // After any successful answer the search text view reads "取消". A click on it
                    // finishes the activity either way.
                    searchTv.setText("取消");
                    for (int i = 0; i < info.getList().size(); i++)
                    {
                        list.add(info.getList().get(i));
                    }
                    // The adapter is rebuilt from the whole of list, not just the new page, so
                    // earlier pages stay in place.
                    searchAdapter.clear();
                    searchAdapter.addAll(list);
                    searchTr.finishLoadmore();
                    // getNum is the total match count as a string, and Integer.valueOf throws
                    // NumberFormatException if it is not a whole number. For example, a total of
                    // "12" with pages of 10 and 2 items leaves 12 in the adapter; since 12 >= 12,
                    // load-more is switched off.
                    if (searchAdapter.getCount() >= Integer.valueOf(info.getNum()))
                    {
                        searchTr.setEnableLoadmore(false);
                    } else
                    {
                        searchTr.setEnableLoadmore(true);
                    }
                    // A successful answer with no items at all swaps the list area for the empty
                    // state.
                    if (searchAdapter.getCount() <= 0)
                    {
                        emptyRl.setVisibility(View.VISIBLE);
                        searchTr.setVisibility(View.GONE);
                    } else
                    {
                        emptyRl.setVisibility(View.GONE);
                        searchTr.setVisibility(View.VISIBLE);
                    }
                } else if (page > 1)
                {
                    page--;
                    searchTr.finishLoadmore();
                }
                return null;
            }
        }, SearchInfo.class);
    }

    @Override
    public void onClick(View v)
    {
        // Both the back area and the search text view close the screen. The clear icon empties the
        // field, which runs the watcher's empty-text branch, and reopens the keyboard.
        switch (v.getId())
        {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_close_iv:
                searchEt.setText("");
                AppUtils.showInputMethod(searchEt);
                break;
            case R.id.search_tv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Posts an empty string on the default bus, the same channel searchCupList uses for
        // keywords, before unregistering this activity.
        EventBus.getDefault().post("");
        EventBus.getDefault().unregister(this);
    }
}
