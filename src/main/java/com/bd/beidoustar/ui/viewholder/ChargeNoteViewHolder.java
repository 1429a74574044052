/*
 * Fills one recharge record row with its price, the amount of 星光 bought and a description.
 */
package com.bd.beidoustar.ui.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.ChargeNoteItemInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ChargeNoteViewHolder extends BaseViewHolder<ChargeNoteItemInfo> {

    private TextView priceTv;
    private TextView starTv;
    private TextView descTv;

    public ChargeNoteViewHolder(ViewGroup parent) {
        super(parent, R.layout.charge_note_item_layout);
        priceTv = $(R.id.charge_note_item_price_tv);
        starTv = $(R.id.charge_note_item_star_tv);
        descTv = $(R.id.charge_note_item_desc_tv);
    }

    @Override
    public void setData(ChargeNoteItemInfo data) {
        // The price is prefixed with the full-width yen sign U+FFE5, e.g. 6 becomes "￥6".
        priceTv.setText("\uffe5" + data.getPrice());
        // The star amount takes a 星光 suffix, e.g. 60 shows "60星光".
        starTv.setText(data.getStarNum() + "星光");
        descTv.setText(data.getDesc());
    }
}
