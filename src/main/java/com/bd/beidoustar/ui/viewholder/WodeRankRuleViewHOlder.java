/*
 * Binds one rank-rule row: a logo image, a title and an integral text, and styles the integral
 * text by whether the item is flagged as center. It also shows a bottom view, but only under the
 * list's last row.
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
import com.bd.beidoustar.model.RankRuleItemInfo;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class WodeRankRuleViewHOlder extends BaseViewHolder<RankRuleItemInfo> {
    private ImageView pic;
    private TextView title;
    private TextView isCenter;
    private TextView integral;
    private LinearLayout bottomView;
    public WodeRankRuleViewHOlder(ViewGroup parent) {
        super(parent, R.layout.woderankrule_layout);
        pic=(ImageView)$(R.id.woderankrule_pic);
        title=(TextView) $(R.id.woderankrule_title);
        isCenter=(TextView) $(R.id.woderankrule_is_center);
        integral=(TextView) $(R.id.woderankrule_integral);
        bottomView=(LinearLayout)$(R.id.woderankrule_bottom);
    }

    @Override
    public void setData(RankRuleItemInfo data) {
        BitmapUtils.DisplayImageResource((Activity) getContext(),data.getLogo(),pic);
        title.setText(data.getTitle());
        integral.setText(data.getIntegralInfo());
        // getIsCenter() must be non-null because equals is called on it. Only the exact string "1"
        // gets the highlighted background with white text; any other value gets the plain
        // background and the fixed hex color.
        if(data.getIsCenter().equals("1")){
            isCenter.setVisibility(View.VISIBLE);
            integral.setBackgroundResource(R.drawable.shape_main_cup_status);
            integral.setTextColor(Color.parseColor("#ffffff"));
        }else{
            isCenter.setVisibility(View.GONE);
            integral.setBackgroundResource(R.drawable.shape_rank_rule);
            integral.setTextColor(Color.parseColor("#F6543F"));
        }
        // Both branches set visibility because holders are reused across rows. With 5 items, only
        // position 4 equals 5 - 1 and shows the bottom view.
        if(getAdapterPosition()==getOwnerAdapter().getItemCount()-1){
            bottomView.setVisibility(View.VISIBLE);
        }else{
            bottomView.setVisibility(View.GONE);
        }
    }
}
