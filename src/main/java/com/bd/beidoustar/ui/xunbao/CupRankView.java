/*
 * Builds a paged ranking list for one cup, which the caller embeds through getView. setCupId
 * inflates the list and loads page 1. Pull refresh resets paging to 1 and clears the adapter,
 * while load-more asks for the following page. Each successful reply appends rows, rebuilds the
 * header and turns load-more on or off against the server's total.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.CupRankInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.ui.viewholder.CupRankViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.TwinkleRefreshLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CupRankView {

	private Activity activity;
	private String cupId = "";
	/**
	 * Number of the last page asked for, starting at 1.
	 */
	private int paging = 1;
	private RecyclerView mRecyclerView;
	private RecyclerArrayAdapter adapter;
	private TwinkleRefreshLayout mRefreshLayout;
	private View mView;

	public CupRankView(Activity activity) {
		this.activity = activity;
	}

	public View getView() {
		return mView;
	}

	public CupRankView setCupId(String cupId) {
		this.cupId = cupId;
		initView();
		initData(true);
		return this;
	}

	private void initView() {
		mView = View.inflate(activity, R.layout.tk_recycler_view_layout, null);
		mRefreshLayout = (TwinkleRefreshLayout) mView.findViewById(R.id.view_tkrefresh);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.view_recycler);
		mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// The page number is advanced before the request, so the request asks for the next
				// page; a failed page takes it back.
				paging++;
				initData(false);
			}

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// A refresh starts over from page 1 with an empty list, so the reply's rows are
				// not appended after old ones.
				paging = 1;
				adapter.clear();
				initData(true);
			}

		});

		mRecyclerView.setLayoutManager(new RecyclerLinearLayoutManager(activity));
		mRecyclerView.setAdapter(adapter = new RecyclerArrayAdapter(activity) {

			@Override
			public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
				return new CupRankViewHolder(parent);
			}
		});
	}

	/**
	 * Sends paging as a string. On code 1 the rows are appended before the header is reset, and a
	 * header carrying the reply message is added only while is_finish_rank is "0". The refresh or
	 * load-more indicator is stopped whatever the reply code.
	 */
	private void initData(final boolean isRefresh) {
		RequestTools.excuteGetCupRankDetailInfo(activity, cupId,
				paging + "", new CallBackClass() {

					@Override
					public <T> T callBack(T result) {
						final CupRankInfo info = (CupRankInfo) result;

						if (info.getCode() == 1) {
							adapter.addAll(info.getPerList());
							adapter.removeAllHeader();
							if (info.getIs_finish_rank().equals("0")) {
								adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

									@Override
									public View onCreateView(ViewGroup parent) {
										View view = View.inflate(activity, R.layout.cup_rank_header_layout, null);
										((TextView) view.findViewById(R.id.cup_rank_header_tv)).setText(info.getMsg());
										return view;
									}

									@Override
									public void onBindView(View headerView) {

									}
								});
							}
							// Load-more stays on while the adapter holds fewer rows than num: with
							// num "25" and pages of 10, it stays on after 10 and 20 rows and turns
							// off at 25.
							if (adapter.getCount() >= Integer.valueOf(info
									.getNum())) {
								mRefreshLayout.setEnableLoadmore(false);
							} else {
								mRefreshLayout.setEnableLoadmore(true);
							}
						} else if (!isRefresh) {
							// A failed page is asked for again on the next load-more.
							paging--;
						}
						if (isRefresh) {
							mRefreshLayout.finishRefreshing();
						} else {
							mRefreshLayout.finishLoadmore();
						}
						return null;
					}
				}, CupRankInfo.class);

	}
}
