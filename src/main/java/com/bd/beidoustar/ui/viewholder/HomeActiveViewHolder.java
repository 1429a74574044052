/*
 * Fills one home activity tile with a picture, a name and a description split across two lines.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.HomeActiveItemInfo;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeActiveViewHolder extends BaseViewHolder<HomeActiveItemInfo> {

    private TextView desc1Tv;
    private TextView desc2Tv;
    private TextView nameTv;
    private ImageView picIv;

    public HomeActiveViewHolder(ViewGroup parent) {
        super(parent, R.layout.home_active_item_layout);

        picIv = $(R.id.home_active_item_iv);
        nameTv = $(R.id.home_active_item_name_tv);
        desc1Tv = $(R.id.home_active_item_desc1_tv);
        desc2Tv = $(R.id.home_active_item_desc2_tv);
    }


    @Override
    public void setData(HomeActiveItemInfo data) {
        BitmapUtils.DisplayImageResource((Activity) getContext(), data.getPic(), picIv);
        nameTv.setText(data.getName());
        String desc = data.getDes();
        // Cleared first, so a recycled tile shows none of an earlier item's lines.
        desc1Tv.setText("");
        desc2Tv.setText("");
        if (!TextUtils.isEmpty(desc)) {
            // The test looks for the two characters backslash and n, not a newline; text without
            // them leaves both lines empty.
            if (desc.contains("\\n")) {
                String commaDesc = desc.replace("\\n", ",");
                // Markers become commas, so A\n B with a literal backslash becomes "A,B" and
                // splits into A and B; the -1 limit keeps a trailing empty part, so text ending in
                // the marker still gives two entries.
                String[] lines = commaDesc.split(",", -1);
                desc1Tv.setText(lines[0]);
                desc2Tv.setText(lines[1]);
            }
        }

    }
}
