/*
 * Lays out one message card beside an optional timeline column. The column shows a top, middle or
 * bottom marker depending on where the row sits in the owner adapter. Two margin sets are built
 * once in the constructor and swapped onto the card on each bind. A closing divider appears only
 * under the last row of a list of three or more items.
 */
package com.bd.beidoustar.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.MessItemInfo;
import com.bd.beidoustar.tools.AppUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class MessItemViewHolder extends BaseViewHolder<MessItemInfo> {

    private TextView title;
    private TextView content;
    private ImageView topIv, middleIv, bottomIv;
    private View bottomLine;
    private FrameLayout timelineFl;
    private LinearLayout cardLl;
    /**
     * The left margin is 9dp with the timeline and 15dp without it; the 10dp top and 15dp right
     * margins are shared.
     */
    private LinearLayout.LayoutParams timelineParams;
    private LinearLayout.LayoutParams noTimelineParams;

    public MessItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.mess_item_layout);
        title = $(R.id.mess_title);
        content = $(R.id.mess_content);
        topIv = $(R.id.mess_t);
        middleIv = $(R.id.mess_m);
        bottomIv = $(R.id.mess_b);
        bottomLine = $(R.id.mess_bottom_line);
        timelineFl = $(R.id.mess_left_fl);
        cardLl = $(R.id.mess_ll);

        timelineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timelineParams.setMargins(AppUtils.dipToPixel(9), AppUtils.dipToPixel(10), AppUtils.dipToPixel(15), 0);
        noTimelineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noTimelineParams.setMargins(AppUtils.dipToPixel(15), AppUtils.dipToPixel(10), AppUtils.dipToPixel(15), 0);

    }

    @Override
    public void setData(MessItemInfo data) {
        title.setText(data.getTitle());
        content.setText(data.getContent());

        // The timeline is shown and the divider hidden before the branches, so a recycled row
        // starts from the common case.
        timelineFl.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.GONE);
        // A single item gets no timeline column and the 15dp-left card margin; the markers are
        // left as they are because their column is hidden.
        if (getOwnerAdapter().getItemCount() <= 1) {
            cardLl.setLayoutParams(noTimelineParams);
            timelineFl.setVisibility(View.GONE);
        } else if (getOwnerAdapter().getItemCount() <= 2) {
            cardLl.setLayoutParams(timelineParams);
            if (getAdapterPosition() == 0) {
                topIv.setVisibility(View.VISIBLE);
                middleIv.setVisibility(View.GONE);
                bottomIv.setVisibility(View.GONE);
            } else {
                topIv.setVisibility(View.GONE);
                middleIv.setVisibility(View.GONE);
                bottomIv.setVisibility(View.VISIBLE);
            }
        }
        else {
            cardLl.setLayoutParams(timelineParams);
            if (getAdapterPosition() == 0) {
                topIv.setVisibility(View.VISIBLE);
                middleIv.setVisibility(View.GONE);
                bottomIv.setVisibility(View.GONE);
            } else if (getAdapterPosition() == getOwnerAdapter().getItemCount() - 1) {
                topIv.setVisibility(View.GONE);
                middleIv.setVisibility(View.GONE);
                bottomIv.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                topIv.setVisibility(View.GONE);
                middleIv.setVisibility(View.VISIBLE);
                bottomIv.setVisibility(View.GONE);
            }
        }


    }
}
