/*
 * Builds a fixed list of a cup's prizes to embed in another screen. setCupInfo stores the
 * CupDetailInfo and inflates a fresh view with pull refresh and load-more turned off. It then
 * fills a RecyclerArrayAdapter with the whole prize list at once. getView returns null until
 * setCupInfo has run.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.CupDetailInfo;
import com.bd.beidoustar.ui.viewholder.PrizesViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.TwinkleRefreshLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CupPrizeView {

	private Activity activity;
	private CupDetailInfo info;
	private RecyclerView mRecyclerView;
	private RecyclerArrayAdapter adapter;
	private TwinkleRefreshLayout mRefreshLayout;
	private View mView;

	public CupPrizeView(Activity activity) {
		this.activity = activity;
	}

	public View getView() {
		return mView;
	}

	/**
	 * Each call inflates a new view and adapter, so a view taken earlier from getView is not
	 * updated.
	 */
	public CupPrizeView setCupInfo(CupDetailInfo info) {
		this.info = info;
		initView();
		return this;
	}

	private void initView() {
		mView = View.inflate(activity, R.layout.tk_recycler_view_layout, null);
		mRefreshLayout = (TwinkleRefreshLayout) mView.findViewById(R.id.view_tkrefresh);
		mRefreshLayout.setEnableLoadmore(false);
		mRefreshLayout.setEnableRefresh(false);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.view_recycler);
		mRefreshLayout.setEnableLoadmore(false);
		mRecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(
				activity));
		mRecyclerView.setAdapter(adapter = new RecyclerArrayAdapter(activity) {

			@Override
			public BaseViewHolder OnCreateViewHolder(ViewGroup parent,
					int viewType) {
				return new PrizesViewHolder(parent, "");
			}
		});
		adapter.addAll(info.getPrizeList());
	}

}
