/*
 * Draws one recharge option tile showing its price in 元 and the 星光 it gives, styled by the item's
 * own selected flag. Both branches set the background and both text colours, so a recycled tile
 * never keeps the previous item's look.
 */
package com.bd.beidoustar.ui.viewholder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.ChargeStarItemInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChargeViewHolder extends BaseViewHolder<ChargeStarItemInfo> {

    private TextView priceTv;
    private TextView starTv;
    private LinearLayout itemLl;

    public ChargeViewHolder(ViewGroup parent) {
        super(parent, R.layout.charge_item_layout);
        priceTv = $(R.id.charge_item_price_tv);
        starTv = $(R.id.charge_item_star_tv);
        itemLl = $(R.id.charge_item_ll);
    }


    @Override
    public void setData(ChargeStarItemInfo data) {
        priceTv.setText(data.getPrice() + "元");
        starTv.setText(data.getStarNum() + "星光");
        // Selected tiles use the select drawable and the same red for both texts; unselected tiles
        // use a dark grey price over lighter grey stars.
        if (data.isSelected()) {
            itemLl.setBackgroundResource(R.drawable.charge_item_select);
            priceTv.setTextColor(Color.rgb(0xf6, 0x54, 0x3f));
            starTv.setTextColor(Color.rgb(0xf6, 0x54, 0x3f));
        } else {
            itemLl.setBackgroundResource(R.drawable.charge_item_default);
            priceTv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            starTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        }
    }
}
