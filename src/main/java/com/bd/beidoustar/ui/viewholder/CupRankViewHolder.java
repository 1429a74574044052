/*
 * Binds one row of a cup leaderboard: avatar drawn as a circle, name, points and a rank marker.
 * The first three data positions replace the numeric rank with a medal image.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.CupRankItemInfo;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CupRankViewHolder extends BaseViewHolder<CupRankItemInfo> {
    private ImageView picIv;
    private TextView nameTv;
    private TextView integralTv;
    private TextView numTv;
    private ImageView rankIv;

    public CupRankViewHolder(ViewGroup parent) {
        super(parent, R.layout.cup_rank_item_layout);
        numTv = $(R.id.cup_rank_item_num_tv);
        rankIv = $(R.id.cup_rank_item_iv);
        picIv = $(R.id.cup_rank_item_pic_iv);
        nameTv = $(R.id.cup_rank_item_name_tv);
        integralTv = $(R.id.cup_rank_item_integral_tv);
    }


    @Override
    public void setData(CupRankItemInfo data) {
        // The number is shown and the medal hidden up front, so a recycled row from the top three
        // goes back to a plain number.
        numTv.setVisibility(View.VISIBLE);
        rankIv.setVisibility(View.GONE);
        // The rank comes from the row's place among the data, not from the item, e.g. 0 shows "1".
        numTv.setText("" + (getDataPosition() + 1));
        // Casts the context to Activity, so the holder has to live in an Activity.
        BitmapUtils.displayHeadImageCircle((Activity) getContext(), data.getLogo(), picIv);
        nameTv.setText(data.getName());
        integralTv.setText(data.getIntegral());
        // Positions 0, 1 and 2 map to xunzhang1, xunzhang2 and xunzhang3; position 3 and beyond
        // keep the number, e.g. position 3 shows "4".
        switch (getDataPosition()) {
            case 0:
                numTv.setVisibility(View.GONE);
                rankIv.setVisibility(View.VISIBLE);
                rankIv.setBackgroundResource(R.drawable.xunzhang1);
                break;
            case 1:
                numTv.setVisibility(View.GONE);
                rankIv.setVisibility(View.VISIBLE);
                rankIv.setBackgroundResource(R.drawable.xunzhang2);
                break;
            case 2:
                numTv.setVisibility(View.GONE);
                rankIv.setVisibility(View.VISIBLE);
                rankIv.setBackgroundResource(R.drawable.xunzhang3);
                break;
        }

    }
}
