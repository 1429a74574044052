/*
 * Binds one activity entry into a list row: title, street address, an enrolled/total count and a
 * deadline line, plus a round two-word badge. The badge's words, text colour and background depend
 * on the entry's flags. The badge is chosen in a fixed order: the ended state first, then a closed
 * sign-up flag, then the status code.
 */
package com.bd.beidoustar.ui.viewholder;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.ActiveListInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ActiveViewHolder extends BaseViewHolder<ActiveListInfo.ActiveInfo> {

    private ImageView line;
    private TextView titleTv;
    private TextView schoolTv;
    private TextView personNumTv;
    private TextView timeTv;
    private LinearLayout circleLl;
    private TextView circleTv1;
    private TextView circleTv2;

    public ActiveViewHolder(ViewGroup parent) {
        super(parent, R.layout.active_item_layout);
        line = $(R.id.active_item_iv_line);
        titleTv = $(R.id.active_item_title_tv);
        schoolTv = $(R.id.active_item_school_tv);
        personNumTv = $(R.id.active_item_person_num_tv);
        timeTv = $(R.id.active_item_time_tv);
        circleLl = $(R.id.active_cicle_ll);
        circleTv1 = $(R.id.active_item_circle_tv1);
        circleTv2 = $(R.id.active_item_circle_tv2);
    }


    @Override
    public void setData(ActiveListInfo.ActiveInfo data) {

        titleTv.setText(data.getTitle());
        schoolTv.setText(data.getAddressStreet());
        // Shown as enrolled over capacity, e.g. 12 and 30 give "12/30".
        personNumTv.setText(data.getEnterNum() + "/" + data.getPerTotalNum());
        timeTv.setText("报名截止 " + data.getEndTime());
        // State "2" takes priority over every other flag and greys the badge text; getState() must
        // not be null because equals is called on it.
        if (data.getState().equals("2")) {
            circleTv1.setText("活动");
            circleTv2.setText("结束");
            circleTv1.setTextColor(Color.rgb(0x61, 0x61, 0x61));
            circleTv2.setTextColor(Color.rgb(0x61, 0x61, 0x61));
            circleLl.setBackgroundResource(R.drawable.jieshu);
        } else {
            // White text is set once here for both remaining badge cases, so a row recycled from
            // an ended entry loses its grey.
            circleTv1.setTextColor(Color.rgb(0xff, 0xff, 0xff));
            circleTv2.setTextColor(Color.rgb(0xff, 0xff, 0xff));
            // Checked before status, so a closed sign-up overrides whatever status says;
            // getIsBmEnd() must not be null.
            if (data.getIsBmEnd().equals("1")) {
                circleTv1.setText("报名");
                circleTv2.setText("结束");
                circleLl.setBackgroundResource(R.drawable.sign_up);
            } else {
                switch (data.getStatus()) {
                    case "1":
                        circleTv1.setText("活动");
                        circleTv2.setText("报名");
                        circleLl.setBackgroundResource(R.drawable.sign_up);
                        break;
                    // Status "2" and "3" share one badge text and background.
                    case "2":
                    case "3":
                        circleTv1.setText("进入");
                        circleTv2.setText("活动");
                        circleLl.setBackgroundResource(R.drawable.jinru);
                        break;
                }

            }

        }

    }
}
