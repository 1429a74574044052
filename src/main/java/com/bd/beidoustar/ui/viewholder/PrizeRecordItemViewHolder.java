/*
 * Binds one prize redemption record into a list row. The constructor inflates the row and init
 * caches its views once, then setData fills them for each record the adapter supplies. The status
 * code picks a label and colour, and an empty courier company or tracking number falls back to a
 * placeholder. Only the last row shows its bottom divider.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.PrizeRecordItemInfo;
import com.bd.beidoustar.tools.BitmapUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 奖品兑换记录模块
 */

public class PrizeRecordItemViewHolder extends BaseViewHolder<PrizeRecordItemInfo>{

	private TextView title,status,name,spec,count,company,number;
	private View bottomLine;
	private ImageView pic;

    public PrizeRecordItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.prizerecorditem_layout);
        init();
    }

	private void init() {
		title = (TextView)$(R.id.prizerecord_item_title);
		status = (TextView)$(R.id.prizerecord_item_status);

		pic = (ImageView)$(R.id.prizerecord_item_pic);
		name = (TextView)$(R.id.prizerecord_item_name);
		spec = (TextView)$(R.id.prizerecord_item_spec);
		count = (TextView)$(R.id.prizerecord_item_count);
		
		company = (TextView)$(R.id.prizerecord_item_company);
		number = (TextView)$(R.id.prizerecord_item_number);
		bottomLine = $(R.id.bottom_line);
	}

    @Override
    public void setData(final PrizeRecordItemInfo data) {
    	title.setText(data.getTitle());

		// Status "1" gives a red not-shipped label and "2" a blue shipped label. Any other value,
		// including an unknown code, gives the dark completed label.
		if (data.getStatus().equals("1")) {
			status.setText("未发货");
			status.setTextColor(Color.parseColor("#F6543F"));
		} else if (data.getStatus().equals("2")) {
			status.setText("已发货");
			status.setTextColor(Color.parseColor("#66B9FF"));
		} else {
			status.setText("已完成");
			status.setTextColor(Color.parseColor("#333333"));
		}
    	BitmapUtils.DisplayImageResource((Activity) getContext(), data.getPic(), pic);
    	
    	name.setText(data.getName());
    	count.setText(data.getNum());

		// TextUtils.isEmpty treats null and "" alike, so either case shows the placeholder instead
		// of a blank field.
		if(TextUtils.isEmpty(data.getCompany())){
			company.setText("暂无");
		}else{
			company.setText(data.getCompany());
		}
		if(TextUtils.isEmpty(data.getNumber())){
			number.setText("暂无");
		}else{
			number.setText(data.getNumber());
		}

		// Views are recycled, so the divider must be set both ways on every bind. Otherwise a row
		// that was once last would keep its divider after scrolling.
		if (getAdapterPosition() == getOwnerAdapter().getItemCount()-1) {
			bottomLine.setVisibility(View.VISIBLE);
		}else{
			bottomLine.setVisibility(View.GONE);
		}
	}
    
}
