/*
 * Shows the rewards of one season: a banner of ad images above a list of prize items, both filled
 * from one request keyed by the season id from the intent. initData stores the response in the
 * info field, and on code 1 setData builds the banner and a fresh prize adapter; any other code
 * shows the server message as a toast. A PrizesEvent of "receive_success" reloads the data and
 * opens the prize record screen.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bd.beidoustar.R;
import com.bd.beidoustar.event.PrizesEvent;
import com.bd.beidoustar.model.AdInfo;
import com.bd.beidoustar.model.PrizeItemInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.PrizesViewHolder;
import com.bd.beidoustar.ui.wode.PrizesRecordAct;
import com.bd.beidoustar.widget.CommonWebViewActivity;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.xbanner.XBanner;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrizesAct extends ToolBarActivity {

    private XBanner banner;
    private RecyclerView rv;
    private RecyclerArrayAdapter<PrizeItemInfo> adapter;
    private String id;
    /**
     * Intent keys; the title extra gets a fixed suffix appended for the toolbar text.
     */
    public static final String PRIZES_ID = "season_id";
    public static final String PRIZES_TITLE = "season_TITLE";
    /**
     * Latest response; the banner click listener reads its ad list by position, so it must match
     * the pictures given to the banner.
     */
    private PirzesInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.season_prizes_layout);
        setTitleText(getIntent().getStringExtra(PRIZES_TITLE) + "奖励");
        id = getIntent().getStringExtra(PRIZES_ID);
        banner = (XBanner) findViewById(R.id.seson_prizes_banner);
        rv = (RecyclerView)findViewById(R.id.seson_prizes_rv);
        rv.setLayoutManager(new RecyclerLinearLayoutManager(this));
        // Keeps the banner at a 375:134 width-to-height ratio of the screen width: on a 1080 px
        // wide screen, 1080 * 134 / 375 = 385.92, cut to 385 px.
        double height =AppUtils.getScreenWidth()*134.0/375;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        banner.setLayoutParams(params);
        // Paired with the unregister in onDestroy; lets EventMethod receive PrizesEvent.
        EventBus.getDefault().register(this);
        initData();
    }
    private void initData(){
        RequestTools.getSesonPrizes(this, id, new CallBackClass() {
            @Override
            public <T> T callBack(T entity) {
                info = (PirzesInfo)entity;
                if (info.getCode() == 1){
                    setData();
                }else {
                    ToastUtils.showShort(info.getMsg());
                }
                return null;
            }
        }, PirzesInfo.class);
    }
    private void setData(){
        List<String> picList = new ArrayList<>();
        // The banner is hidden when the ad list is null or empty, but it is still given the empty
        // picture list below.
        if (info.getAdList() != null && info.getAdList().size() > 0){
            banner.setVisibility(View.VISIBLE);
        }else {
            banner.setVisibility(View.GONE);
        }
        if (info.getAdList() != null) {
            for (int i = 0 ;i < info.getAdList().size() ;i++){
                picList.add(info.getAdList().get(i).getPic());
            }
        }
        banner.setData(picList,null);
        // Each banner model is a picture URL string, loaded into that page's ImageView.
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BitmapUtils.displayActivityImg(PrizesAct.this,(String)model, (ImageView) view);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, int position) {
                // Only ads whose type parses to 1 open a web page with their title and URL; other
                // types do nothing, and a non-numeric type makes Integer.valueOf throw
                // NumberFormatException.
                if (Integer.valueOf(info.getAdList().get(position).getType()).intValue() == 1) {
                    startActivity( new Intent(PrizesAct.this, CommonWebViewActivity.class)
                            .putExtra("webview_title", info.getAdList().get(position).getTitle())
                            .putExtra("webview_url", info.getAdList().get(position).getUrl()));
                }

            }
        });
        // A new adapter is built on every setData call, so a reload replaces the prize list
        // instead of appending to it; each row's PrizesViewHolder gets the season id.
        adapter = new RecyclerArrayAdapter<PrizeItemInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PrizesViewHolder(parent, id);
            }
        };
        rv.setAdapter(adapter);
        adapter.addAll(info.getPrizeList());
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);  //解除注册
    }
    @Subscribe
    public void EventMethod(PrizesEvent event) {
        // After a prize is received the data is fetched again, and the record screen opens at once
        // without waiting for that response.
        if (event.getMsg().equals("receive_success")){
            initData();
            startActivity(new Intent(PrizesAct.this, PrizesRecordAct.class));
        }
    }
}
