/*
 * Binds one cup competition card: logo, banner picture, title, a coloured status label, ranking,
 * points, start time and a signed-up/total count. The banner's height is fixed once in the
 * constructor from the screen width. A bottom divider is shown for the first data item only. Image
 * loading goes through BitmapUtils with the context cast to Activity, so the holder must be
 * created inside an Activity.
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

public class BeisaiViewHolder extends BaseViewHolder<CupInfo> {
    private ImageView pic;
    private ImageView logo;
    private ImageView yibaoming;    //是否已报名
    private TextView title;
    private TextView status;
    private TextView ranking;
    private TextView integral;
    private TextView statTime;

    private TextView signInNum;     //当前报名人数
    private TextView totalNum;      //报名总人数
    private View bottomView;

    public BeisaiViewHolder(ViewGroup parent) {
        super(parent, R.layout.beisailist_viewholder);
        pic = $(R.id.beisailist_viewholder_pic);
        logo = $(R.id.beisailist_viewholder_logo);
        yibaoming = $(R.id.beisailist_viewholder_yibaoming);
        title = $(R.id.beisailist_viewholder_title);
        status = $(R.id.beisailist_viewholder_status);
        ranking = $(R.id.beisailist_viewholder_ranking);
        integral = $(R.id.beisailist_viewholder_integral);
        statTime = $(R.id.beisailist_viewholder_starttime);
        signInNum = $(R.id.beisailist_viewholder_signnum);
        totalNum = $(R.id.beisailist_viewholder_total);
        bottomView = $(R.id.beisailist_viewholder_bottom_line);
        // The banner keeps a 345:141 ratio over the screen width less 30dp; e.g. on a 1080px
        // screen where 30dp is 90px, it is 990px wide and 990*141/345 = 404px high after
        // truncation.
        double width = AppUtils.getScreenWidth() - AppUtils.dipToPixel(30);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 141d / 345d));
        pic.setLayoutParams(lp);
    }

    @Override
    public void setData(CupInfo data) {
        BitmapUtils.DisplayImageResource((Activity) getContext(), data.getLogo(), logo);
        BitmapUtils.displayActivityImg((Activity) getContext(), data.getPic(), pic);
        title.setText(data.getTitle());

        // Red is set first as the default, so a recycled row that showed grey is reset; only
        // status "1" keeps it.
        status.setTextColor(Color.parseColor("#F6543F"));
        if (data.getStatus().equals("1")) {
            status.setText("进行中");
        } else if (data.getStatus().equals("0")){
            status.setText("未开启");
            status.setTextColor(Color.parseColor("#999999"));
        }else
        {
            status.setText("已结束");
            status.setTextColor(Color.parseColor("#999999"));
        }
        ranking.setText("排名" + data.getRanking());
        statTime.setText("开始时间:" + data.getStartTime());
        integral.setText("积分" + data.getIntegral());
        // The current count and the "/total" part sit in separate views, e.g. "8" and "/50".
        signInNum.setText(data.getSignInNum());
        totalNum.setText("/" + data.getTotalNum());

        if (getDataPosition() == 0) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }
}
