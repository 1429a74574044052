/*
 * Binds one cup entry in the search results into a card row. init caches the views and sizes the
 * banner picture once from the screen width. setData loads the logo and banner, fills the title
 * and start time, shows the bottom divider only on the last row, and toggles the signed-up badge.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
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

/**
 * 搜索结果中的北赛
 */

public class SearchViewHoldwe extends BaseViewHolder<CupInfo>{

	private ImageView pic,logo,yibaoming;
	private TextView title,statTime;
	private View bottomView;

    public SearchViewHoldwe(ViewGroup parent) {
        super(parent, R.layout.search_item);
        init();
    }

	private void init() {
        pic = (ImageView)$(R.id.beisailist_viewholder_pic);
		logo = (ImageView)$(R.id.beisailist_viewholder_logo);
		//已报名
		yibaoming = (ImageView)$(R.id.beisailist_viewholder_yibaoming);
    	
    	//标题
    	title = (TextView)$(R.id.beisailist_viewholder_title);
		statTime = (TextView)$(R.id.beisailist_viewholder_starttime);
		bottomView = $(R.id.beisailist_viewholder_bottom_line);
		// The picture height keeps a 141:345 ratio to the screen width minus 30dp. For example, a
		// 1080px screen at 3x density gives width = 990 and a height of 404 after truncation.
		double width = AppUtils.getScreenWidth()-AppUtils.dipToPixel(30);
		double height = (width*141)/345;
		// The size depends only on the screen, not on the item, so it is fixed once per holder
		// here rather than on each bind.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) height);
		pic.setLayoutParams(param);
	}

    @Override
    public void setData(final CupInfo data) {
    	BitmapUtils.DisplayImageResource((Activity) getContext(), data.getLogo(), logo);
    	BitmapUtils.displayActivityImg((Activity) getContext(), data.getPic(), pic);
    	
    	title.setText(data.getTitle());

		statTime.setText("开始时间:" + data.getStartTime());
		// The else branch matters because views are recycled: without it, a row that was once last
		// would keep the divider.
		if (getDataPosition() == getOwnerAdapter().getItemCount()-1) {
			bottomView.setVisibility(View.VISIBLE);
		}else{
			bottomView.setVisibility(View.GONE);
		}
		// A user status of "1" hides the signed-up badge with INVISIBLE, so it still takes its
		// space. Every other value shows the badge.
		if (data.getUserStatus().equals("1")) {
			yibaoming.setVisibility(View.INVISIBLE);
		} else {
			yibaoming.setVisibility(View.VISIBLE);
		}
    }
    
}
