/*
 * Binds one season entry in a list: logo, title, a coloured status label, ranking, points and
 * start time. A divider appears under the row whose data position equals the owner adapter's item
 * count minus one. Status codes "1", "2" and "3" each have their own label, and any other value is
 * shown as not yet open; only "1" is red.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.SeasonInfo;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class JisaiListViewHolder extends BaseViewHolder<SeasonInfo> {

    private ImageView pic;
    private TextView title;
    private TextView status;
    private TextView ranking;
    private TextView integral;
    private TextView statTime;
    private LinearLayout fastStart;
    private View bottomLine;

    public JisaiListViewHolder(ViewGroup parent) {
        super(parent, R.layout.jisailist_viewholder);
        pic = $(R.id.jisailist_viewholder_pic);
        title = $(R.id.jisailist_viewholder_title);
        status = $(R.id.jisailist_viewholder_status);
        ranking = $(R.id.jisailist_viewholder_ranking);
        integral = $(R.id.jisailist_viewholder_integral);
        statTime = $(R.id.jisailist_viewholder_starttime);
        fastStart = $(R.id.jisailist_viewholder_fast_start);
        bottomLine = $(R.id.jisailist_viewholder_bottom_line);
        getOwnerAdapter();
    }

    @Override
    public void setData(SeasonInfo data) {
        BitmapUtils.DisplayImageResource((Activity) getContext(), data.getLogo(), pic);
        title.setText(data.getTitle());
        // Red is the default and each non-"1" branch greys it, so recycled rows get the right
        // colour; getStatus() must be non-null because equals is called on it.
        status.setTextColor(Color.parseColor("#F6543F"));
        if (data.getStatus().equals("1")) {
            status.setText("正在进行中");
        } else if (data.getStatus().equals("2")){
            status.setText("已结束");
            status.setTextColor(Color.parseColor("#999999"));
        }else if (data.getStatus().equals("3")) {
            status.setText("即将开始");
            status.setTextColor(Color.parseColor("#999999"));
        }else
        {
            status.setText("未开启");
            status.setTextColor(Color.parseColor("#999999"));
        }
        ranking.setText("排名" + data.getRanking());
        statTime.setText("开始时间:" + data.getStartTime());
        integral.setText("积分" + data.getIntegral());

        if (data.getStatus()!=null && data.getStatus().equals("1")) {
            integral.setVisibility(View.VISIBLE);
        } else {
            integral.setVisibility(View.VISIBLE);
        }

        // E.g. with an item count of 5, only data position 4 shows the divider; every other row
        // hides it, so recycled rows lose it.
        if (getDataPosition() == getOwnerAdapter().getItemCount() - 1) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }
}
