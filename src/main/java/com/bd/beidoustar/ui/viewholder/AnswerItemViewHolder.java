/*
 * Renders one quiz question with up to four options in slots A to D, then marks options as wrong
 * or right. The marks come from matching ids in two comma-separated strings against the option
 * ids. Each slot has a row container, a letter view and a text view, and a row is made visible
 * only when its option exists. Only the first four options are ever shown or marked. Wrong marks
 * are applied before right marks, so an id listed in both strings ends up with the right drawable.
 */
package com.bd.beidoustar.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.AnswerInfo;
import com.bd.beidoustar.model.AnswerOptionInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AnswerItemViewHolder extends BaseViewHolder<AnswerInfo> {

    /**
     * Letter badges for slots A to D; they are TextViews whose letter text is cleared when a mark
     * drawable is set.
     */
    private TextView titleTv;
    private TextView aIv;
    private TextView bIv;
    private TextView cIv;
    private TextView dIv;
    private TextView aContentTv;
    private TextView bContentTv;
    private TextView cContentTv;
    private TextView dContentTv;
    private LinearLayout aLL;
    private LinearLayout bLL;
    private LinearLayout cLL;
    private LinearLayout dLL;

    public AnswerItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.answer_star_item_layout);
        titleTv = $(R.id.answer_star_item_title_tv);
        aIv = $(R.id.answer_star_item_a_iv);
        bIv = $(R.id.answer_star_item_b_iv);
        cIv = $(R.id.answer_star_item_c_iv);
        dIv = $(R.id.answer_star_item_d_iv);
        aContentTv = $(R.id.answer_star_item_a_content_tv);
        bContentTv = $(R.id.answer_star_item_b_content_tv);
        cContentTv = $(R.id.answer_star_item_c_content_tv);
        dContentTv = $(R.id.answer_star_item_d_content_tv);
        aLL = $(R.id.answer_star_item_a_ll);
        bLL = $(R.id.answer_star_item_b_ll);
        cLL = $(R.id.answer_star_item_c_ll);
        dLL = $(R.id.answer_star_item_d_ll);
    }


    @Override
    public void setData(AnswerInfo data) {
        titleTv.setText(data.getTitle());
        // Options are read by index: 0 fills slot A, 1 fills B and so on, so a list with five
        // options shows only the first four.
        List<AnswerOptionInfo> list = data.getOptionList();
        // Each size check is independent, so a list of size 3 passes the first three and leaves
        // slot D untouched.
        if (list.size() >= 1) {
            aLL.setVisibility(View.VISIBLE);
            aContentTv.setText(list.get(0).getDesc());
        }
        if (list.size() >= 2) {
            bLL.setVisibility(View.VISIBLE);
            bContentTv.setText(list.get(1).getDesc());
        }
        if (list.size() >= 3) {
            cLL.setVisibility(View.VISIBLE);
            cContentTv.setText(list.get(2).getDesc());
        }
        if (list.size() >= 4) {
            dLL.setVisibility(View.VISIBLE);
            dContentTv.setText(list.get(3).getDesc());
        }

        String error = data.getError();
        if (!TextUtils.isEmpty(error)) {
            // E.g. error "12,15" with option ids 11, 12, 15, 13 marks slots B and C; ids with no
            // matching option are ignored.
            String[] errorIds = error.split(",");
            for (int i = 0; i < errorIds.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (errorIds[i].equals(list.get(j).getId())) {
                        // The option's index picks the slot, and the letter text is cleared so
                        // only the mark drawable shows.
                        switch (j) {
                            case 0:
                                aIv.setBackgroundResource(R.drawable.error);
                                aIv.setText("");
                                break;
                            case 1:
                                bIv.setBackgroundResource(R.drawable.error);
                                bIv.setText("");
                                break;
                            case 2:
                                cIv.setBackgroundResource(R.drawable.error);
                                cIv.setText("");
                                break;
                            case 3:
                                dIv.setBackgroundResource(R.drawable.error);
                                dIv.setText("");
                                break;
                        }
                    }
                }
            }
        }

        // Runs after the error pass, so for an id present in both strings the right drawable
        // replaces the error one on the same slot.
        String right = data.getRight();
        if (!TextUtils.isEmpty(right)) {
            String[] rightIds = right.split(",");
            for (int i = 0; i < rightIds.length; i++) {
                for (int j = 0; j < list.size(); j++) {
                    // Uses the same index-to-slot mapping as the error pass; indexes past 3 match
                    // no case and are skipped.
                    if (rightIds[i].equals(list.get(j).getId())) {
                        switch (j) {
                            case 0:
                                aIv.setBackgroundResource(R.drawable.right);
                                aIv.setText("");
                                break;
                            case 1:
                                bIv.setBackgroundResource(R.drawable.right);
                                bIv.setText("");
                                break;
                            case 2:
                                cIv.setBackgroundResource(R.drawable.right);
                                cIv.setText("");
                                break;
                            case 3:
                                dIv.setBackgroundResource(R.drawable.right);
                                dIv.setText("");
                                break;
                        }

                    }
                }
            }
        }

    }
}
