/*
 * Shows one answer sheet: its title, time and points text, followed by a nested vertical list in
 * which AnswerItemViewHolder draws each question. The nested list's layout manager is set once
 * when the holder is made. Each bind then builds a fresh adapter over the sheet's answer list.
 */
package com.bd.beidoustar.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.AnswerStarInfo;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class AnswerViewHolder extends BaseViewHolder<AnswerStarInfo> {

    private TextView titleTv;
    private TextView timeTv;
    private TextView integralTv;
    private RecyclerView recyclerView;
    private RecyclerArrayAdapter adapter;

    public AnswerViewHolder(ViewGroup parent) {
        super(parent, R.layout.answer_star_layout);
        titleTv = $(R.id.answer_star_title_tv);
        timeTv = $(R.id.answer_star_time_tv);
        integralTv = $(R.id.answer_star_integral_tv);
        recyclerView = $(R.id.answer_star_recyclerview);
        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(getContext()));
    }


    @Override
    public void setData(AnswerStarInfo data) {
        titleTv.setText(data.getTitle());
        timeTv.setText(data.getTime());
        integralTv.setText(data.getIntegralDesc());
        // A new adapter is created on every bind, so the nested list shows only this sheet's
        // answers and never those of a recycled row.
        adapter = new RecyclerArrayAdapter(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AnswerItemViewHolder(parent);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.addAll(data.getAnswerList());
    }
}
