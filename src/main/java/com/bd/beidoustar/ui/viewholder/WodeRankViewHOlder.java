/*
 * Binds one leaderboard row: rank, avatar, name and integral value. The rank comes from the row's
 * adapter position, not from the data, so the list order decides each shown rank. The divider line
 * is dropped under the last row.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.PerInfo;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class WodeRankViewHOlder extends BaseViewHolder<PerInfo> {
    private TextView rankTv;
    private ImageView rankIv;
    private ImageView pic;
    private TextView name;
    private TextView integral;
    private View line;
    public WodeRankViewHOlder(ViewGroup parent) {
        super(parent, R.layout.cup_rank_item_layout);
        rankTv=(TextView)$(R.id.cup_rank_item_num_tv);
        rankIv=(ImageView)$(R.id.cup_rank_item_iv);
        pic=(ImageView)$(R.id.cup_rank_item_pic_iv);
        name=(TextView) $(R.id.cup_rank_item_name_tv);
        integral=(TextView) $(R.id.cup_rank_item_integral_tv);
        line=(View) $(R.id.cup_rank_item_pic_line);
    }

    @Override
    public void setData(PerInfo data) {
        // Both rank views are made visible first so that a reused holder does not keep a view
        // hidden by an earlier row; the switch then hides one of them.
        rankIv.setVisibility(View.VISIBLE);
        rankTv.setVisibility(View.VISIBLE);
        // Ranks are one-based, so position 0 reads "1". The first three positions replace the
        // number with medal images, so position 3 is the first to show its text, "4".
        rankTv.setText((getAdapterPosition()+1)+"");
        switch (getAdapterPosition()){
            case 0:
                rankTv.setVisibility(View.GONE);
                rankIv.setImageResource(R.drawable.xunzhang1);
                break;
            case 1:
                rankTv.setVisibility(View.GONE);
                rankIv.setImageResource(R.drawable.xunzhang2);
                break;
            case 2:
                rankTv.setVisibility(View.GONE);
                rankIv.setImageResource(R.drawable.xunzhang3);
                break;
            default:
                rankIv.setVisibility(View.GONE);
                break;
        }
        BitmapUtils.displayHeadImageCircle((Activity) getContext(),data.getLogo(),pic);
        name.setText(data.getName());
        integral.setText(data.getIntegral());
        if(getAdapterPosition()==getOwnerAdapter().getItemCount()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
    }
}
