/*
 * Shows a paged, pull-to-refresh list of answers for one cup's points detail. setCupId inflates
 * the layout, wires refresh and load-more, and fetches page 1. Pull-to-refresh and a "JFXQ" string
 * on the EventBus both reset paging to 1, clear the adapter and reload, while load-more fetches
 * the next page. The shared paging counter drives every request. The adapter exists only after
 * setCupId, so that call must come before any refresh or bus event.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.AnswerListInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.ui.viewholder.AnswerViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.TwinkleRefreshLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CupJFXQView {
	private RecyclerArrayAdapter adapter;
	private RecyclerView mRecyclerView;
	private TwinkleRefreshLayout mRefreshLayout;
	private View mView;
	/**
	 * The one-based page number, sent as a string with each request.
	 */
	private int paging = 1;
	private Activity activity;
	/**
	 * Stays empty until setCupId, so requests made before then carry no id.
	 */
	private String cupId = "";
	
	public CupJFXQView(Activity activity){
		this.activity = activity;
		// Registered at construction, so this instance receives every String posted on the default
		// bus until its view leaves the window.
		EventBus.getDefault().register(this);
	}
	
	public View getView() {
		return mView;
	} 
	
	/**
	 * Each call inflates a new view and adapter and starts a page-1 load, replacing whatever the
	 * previous call built.
	 */
	public CupJFXQView setCupId(String cupId) {
		this.cupId = cupId; 
		initView();
		initData(true);
		return this;
	}
	
	private void initView(){
		mView = View.inflate(activity,R.layout.tk_recycler_view_layout, null);
		// The page is removed from the pager or its screen is closed: the bus lets this instance go.
		mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				EventBus.getDefault().unregister(CupJFXQView.this);
			}
		});
		mRefreshLayout = (TwinkleRefreshLayout) mView.findViewById(R.id.view_tkrefresh);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.view_recycler);
		
		mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// Paging is reset and old rows are cleared before the fetch, because a successful
				// response is appended with addAll rather than replacing the list.
				paging = 1;
				adapter.clear();
				initData(true);
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// The page number advances before the request is sent; a failed page takes it
				// back.
				paging++;
				initData(false);
			}
		});
		
		mRecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(activity));
	    adapter = new RecyclerArrayAdapter(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AnswerViewHolder(parent);
            }
        };
        mRecyclerView.setAdapter(adapter);
	}
	
	/**
	 * isRefresh only chooses which indicator to stop. For example, a load-more from page 2 sets
	 * paging to 3; if the response code is not 1, paging returns to 2.
	 */
	private void initData(final boolean isRefresh) {
		RequestTools.excuteGetCupIntegralDetailInfo(activity, cupId, paging+"", new CallBackClass() {
			@Override
			public <T extends Object> T callBack(T result) {
				AnswerListInfo info = (AnswerListInfo) result;
				// Only code 1 counts as success; any other code adds no rows.
				if (info.getCode()==1) {
					adapter.addAll(info.getStarAnswerList());
				} else if (!isRefresh) {
					// A failed page is asked for again on the next load-more.
					paging--;
				}
				// The indicator is stopped whatever the outcome, so a failed request does not
				// leave the layout spinning.
				if (isRefresh) {
					mRefreshLayout.finishRefreshing();
				}else {
					mRefreshLayout.finishLoadmore();
				}
				return null;
			}
		}, AnswerListInfo.class);
	}
	
	/**
	 * Only the exact string "JFXQ" triggers a reload, with the same reset as pull-to-refresh. Any
	 * other string posted on the default bus is ignored.
	 */
	@Subscribe
	public void EventMethod(String s) {
		if (s.equals("JFXQ")) {
			paging = 1;
			adapter.clear();
			initData(true);
		}
	}
}
