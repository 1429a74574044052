/*
 * Binds one tracked cup entry into a card row showing status, rank, points, start time and sign-in
 * count. init caches the views and sizes the banner to the screen once. setData refreshes every
 * field on each bind, always hides the total count view, and shows the bottom divider only on the
 * first data row.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.CupInfo;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class TrackBeisaiViewHolder extends BaseViewHolder<CupInfo>{
	
	private ImageView pic,logo,yibaoming;

	private TextView status;

	private TextView title,ranking,integral,statTime,signInNum,totalNum;

	private View bottomView;
	
    public TrackBeisaiViewHolder(ViewGroup parent) {
        super(parent, R.layout.beisailist_viewholder);
        init();
    }

	private void init() {
        pic = (ImageView)$(R.id.beisailist_viewholder_pic);
		logo = (ImageView)$(R.id.beisailist_viewholder_logo);
    	yibaoming = (ImageView)$(R.id.beisailist_viewholder_yibaoming);
    	status = (TextView)$(R.id.beisailist_viewholder_status);
    	
    	//标题
    	title = (TextView)$(R.id.beisailist_viewholder_title);
		//排名
		ranking = (TextView)$(R.id.beisailist_viewholder_ranking);
		//积分
		integral = (TextView)$(R.id.beisailist_viewholder_integral);
		//开始时间
    	statTime = (TextView)$(R.id.beisailist_viewholder_starttime);
    	//已签到
		signInNum = (TextView)$(R.id.beisailist_viewholder_signnum);
		totalNum = (TextView)$(R.id.beisailist_viewholder_total);
		bottomView = $(R.id.beisailist_viewholder_bottom_line);
		// The picture height keeps a 141:345 ratio to the screen width minus 30dp. For example, width
		// = 990px gives 990 * 141 / 345 ≈ 404.6, truncated to 404.
		double width = AppUtils.getScreenWidth()-AppUtils.dipToPixel(30);
		double height = (width*141)/345;
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) height);
		pic.setLayoutParams(param);
	}

    @Override
    public void setData(final CupInfo data) {
    	BitmapUtils.DisplayImageResource((Activity) getContext(), data.getLogo(), logo);
    	BitmapUtils.displayActivityImg((Activity) getContext(), data.getPic(), pic);
    	
    	title.setText(data.getTitle());

		//设置比赛信息
		status.setTextColor(Color.parseColor("#F6543F"));
		// Status "1" means in progress and "0" means not started. Any other value, including an
		// unknown code, is shown as ended.
		if (data.getStatus().equals("1")) {
			status.setText("进行中");
		} else if(data.getStatus().equals("0")){
			status.setText("未开启");
			status.setTextColor(Color.parseColor("#999999"));
		}else{
			status.setText("已结束");
			status.setTextColor(Color.parseColor("#999999"));
		}
		// The values are appended to their labels by string concatenation, so a null rank or null
		// points show as the text "null".
		ranking.setText("排名" + data.getRanking());
		statTime.setText("开始时间:" + data.getStartTime());
		integral.setText("积分" + data.getIntegral());
		signInNum.setText(data.getSignInNum());

		totalNum.setVisibility(View.GONE);

		// Only data position 0 shows the divider. The else branch hides it again on recycled rows.
		if (getDataPosition() == 0) {
			bottomView.setVisibility(View.VISIBLE);
		}else{
			bottomView.setVisibility(View.GONE);
		}
    }
    
}
