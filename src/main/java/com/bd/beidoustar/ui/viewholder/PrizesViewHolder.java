/*
 * Binds one prize entry into a ranked list row and lets the user claim it. The id given to the
 * constructor is kept for the holder's lifetime and sent with every claim. When the prize type is
 * "1" it goes as an extra to the address list screen; otherwise it goes to the receive-gift
 * request. setData shows the top spacer only on the first row and swaps the rank number for a
 * medal image on the first three positions.
 */
package com.bd.beidoustar.ui.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.PrizeItemInfo;
import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.wode.PrizesRecordAct;
import com.bd.beidoustar.ui.xunbao.PrizesAddressListAct;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 *  勋章
 */
public class PrizesViewHolder extends BaseViewHolder<PrizeItemInfo>{

	/**
	 * Supplied when the holder is created. Sent as the season_season_id extra and as the first
	 * argument of excutereceiveGift.
	 */
	private String id;
	private ImageView pic,rankIv;
	private TextView title,rank,lingqu;
	private View topView;

	public PrizesViewHolder(ViewGroup parent,String id) {
        super(parent, R.layout.prizesitem_layout);
        this.id = id;
        init();
    }

	private void init() {
		rankIv = (ImageView)$(R.id.prizesitem_ranking_iv);
		rank = (TextView)$(R.id.prizesitem_ranking_tv);
		pic = (ImageView)$(R.id.prizesitem_pic);
		title = (TextView)$(R.id.prizesitem_title);
		lingqu = (TextView)$(R.id.prizesitem_lingqu);
		
		topView = $(R.id.prizesitem_botm_view);
	}

    @Override
    public void setData(final PrizeItemInfo data) {
		if (getAdapterPosition() == 0) {
			topView.setVisibility(View.VISIBLE);
		}else{
			topView.setVisibility(View.GONE);
		}
    	BitmapUtils.DisplayImageResource((Activity) getContext(), data.getPic(), pic);
    	title.setText(data.getTitle());
    	// The claim flag decides the button: "1" is a clickable claim button, "2" is a grey
    	// claimed label, and other values hide it, as does an empty flag.
    	if (!TextUtils.isEmpty(data.getIsCanReceive())) {
    		// Disabled first so that only the "1" branch ends up clickable. The "2" and hidden
    		// cases stay disabled even if an earlier bind of this recycled holder enabled the
    		// button.
    		lingqu.setEnabled(false);
    		if (data.getIsCanReceive().equals("1")) {
        		lingqu.setText("领取");
        		lingqu.setVisibility(View.VISIBLE);
        		lingqu.setBackgroundResource(R.drawable.shape_main_cup_status);
        		lingqu.setEnabled(true);
			} else if (data.getIsCanReceive().equals("2")) {
				lingqu.setVisibility(View.VISIBLE);
				lingqu.setText("已领取");
	    		lingqu.setBackgroundResource(R.drawable.shape_prizes_gray);
			} else {
	    		lingqu.setVisibility(View.GONE);
			}
    	// Each bind replaces the listener and captures the current data, so a recycled holder
    	// claims the prize it now shows.
    	lingqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	if (data.getType().equals("1")) {
					getContext().startActivity(new Intent(getContext(),PrizesAddressListAct.class).putExtra("season_season_id", id).putExtra("prizes_id", data.getId()));
				} else {
					RequestTools.excutereceiveGift(getContext(), id, data.getId(), "", new CallBackClass() {
						
						@Override
						public <T> T callBack(T t) {
							Response response = (Response) t;
							// A code of 1 marks success. The button switches to the claimed state
							// in place, without reloading the list, and the record screen opens.
							// Any other code only shows the server message.
							if (response.getCode()==1) {
								lingqu.setVisibility(View.VISIBLE);
								lingqu.setText("已领取");
					    		lingqu.setBackgroundResource(R.drawable.shape_prizes_gray);
								lingqu.setEnabled(false);
								getContext().startActivity(new Intent(getContext(),PrizesRecordAct.class));
							} else {
								ToastUtils.showShort(response.getMsg());
							}
							return null;
						}
					}, Response.class);
				}
			}
		});
    	} else {
    		lingqu.setVisibility(View.GONE);
    	}
    	// Both rank views are made visible first because a recycled row may have hidden either
    	// one. The switch then hides whichever view does not apply.
    	rankIv.setVisibility(View.VISIBLE);
    	rank.setVisibility(View.VISIBLE);
    	switch (getAdapterPosition()) {
		case  0:
			rank.setVisibility(View.GONE);
			rankIv.setImageResource(R.drawable.xunzhang1);
			break;
		case 1:
			rank.setVisibility(View.GONE);
			rankIv.setImageResource(R.drawable.xunzhang2);
			break;
		case 2:
			rank.setVisibility(View.GONE);
			rankIv.setImageResource(R.drawable.xunzhang3);
			break;
		default:
			rankIv.setVisibility(View.GONE);
			break;
		}
    	// The number is set on every row but is visible only from position 3 on, which shows "4".
    	rank.setText(""+(getAdapterPosition()+1));
		
	}
    
}
