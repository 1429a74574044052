/*
 * Builds a read-only detail panel for one cup event from a CupDetailInfo. setCupInfo stores the
 * info, inflates a fresh layout and fills its text fields, so getView returns null until
 * setCupInfo has been called.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.CupDetailInfo;

public class CupHDXXView {
	private Activity activity;
	private TextView titleTv,descTv,starTv,addressTv,numTv,startTv,endTv,timeTv;
	private CupDetailInfo info;
	private View mView;
	public CupHDXXView(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns null before the first setCupInfo; after each later call it returns the newly
	 * inflated view, not the earlier one.
	 */
	public View getView() {
		return mView;
	}
	
	/**
	 * Chainable, so a caller can write new CupHDXXView(activity).setCupInfo(info).getView() in one
	 * expression.
	 */
	public CupHDXXView setCupInfo(CupDetailInfo info) {
		this.info = info;
		initView();
		return this;
	}

	/**
	 * Reads info for every field, so setCupInfo must store it before this runs; a null info throws
	 * at the first getter.
	 */
	private void initView() {
		mView = View.inflate(activity, R.layout.cup_hdxx_layout, null);
		titleTv = (TextView)mView.findViewById(R.id.cup_hdxx_title_tv);
		descTv = (TextView)mView.findViewById(R.id.cup_hdxx_desc_tv);
		starTv = (TextView)mView.findViewById(R.id.cup_hdxx_star_tv);
		addressTv = (TextView)mView.findViewById(R.id.cup_hdxx_address_tv);
		numTv = (TextView)mView.findViewById(R.id.cup_hdxx_person_num_tv);
		startTv = (TextView)mView.findViewById(R.id.cup_hdxx_start_time_tv);
		endTv = (TextView)mView.findViewById(R.id.cup_hdxx_end_time_tv);
		timeTv = (TextView)mView.findViewById(R.id.cup_hdxx_timeing_tv);
		
		titleTv.setText(info.getTitle());
		// Each line except the title and star count is a fixed label followed by the raw value
		// from info.
		descTv.setText("主办方："+info.getDesc());
		// The star count comes first and a fixed suffix is appended, so 5 is shown as 5 followed
		// by that suffix.
		starTv.setText(info.getStarNum()+"星光");
		addressTv.setText("活动地址："+info.getAddress());
		numTv.setText("活动人数："+info.getPerNum());
		startTv.setText("开始时间："+info.getStartTime());
		endTv.setText("报名截止："+info.getEndTime());
		timeTv.setText("寻宝时长："+info.getDuration());
	}
}
