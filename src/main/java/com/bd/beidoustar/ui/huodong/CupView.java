/*
 * Builds one card view for a cup event and fills it from a CupInfo. The constructor inflates the
 * layout, finds the child views, and sizes the status button and the bottom section from the
 * screen size. setData then writes the info's fields into those views and picks the status
 * button's text, background and enabled state. It also keeps the info, which the card's click
 * listener reads, so setData must run before the card is tapped. getView hands the root view to
 * the caller to place in its own container.
 */
package com.bd.beidoustar.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.app.Constant;
import com.bd.beidoustar.model.CupInfo;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.ui.xunbao.CupDetailActivity;
import com.bd.beidoustar.ui.xunbao.CupEnterActivity;
import com.bd.beidoustar.ui.xunbao.CupSignInActivity;

public class CupView {

    private Activity activity;

    private View view;

    private ImageView topIv;

    private TextView startTime;

    private TextView title;

    private TextView type;

    private TextView perNum;

    private TextView endTime;

    private ImageView mapIv;

    private TextView address;

    private TextView detailAddress;

    private TextView enteredNum;

    private TextView status;

    private String id;

    /**
     * Set by setData and read by the click listener to choose which screen to open.
     */
    private CupInfo info;

    /**
     * setData makes this visible for statuses 2 and 3 and hides it when registration has ended or
     * the status is 1.
     */
    private ImageView ybm;

    private LinearLayout viewLayout;

    public CupView(Activity activity){
        this.activity = activity;
        initView();
    }

    /**
     * Returns this, so construction, filling and getView can be chained, as in new
     * CupView(a).setData(info).getView().
     */
    public CupView setData(CupInfo info){
        this.info = info;
        BitmapUtils.displayActivityImg(activity, info.getPic(), topIv);
        startTime.setText("活动开始时间：" + info.getStartTime());
        title.setText(info.getTitle());
        type.setText(info.getType());
        perNum.setText(info.getPerTotalNum() + "人");
        endTime.setText(info.getEndTime());
        BitmapUtils.displayBanner(activity, info.getAddressPic(), mapIv);

        address.setText(info.getAddressStreet());
        detailAddress.setText(info.getAddressDesc());
        enteredNum.setText(info.getEnterNum() + "人");

        // The ended flag is checked before the status, so an ended registration shows the closed,
        // disabled button whatever the status is.
        if (info.getIsBmEnd().equals("1")){
            //报名已经截止
            status.setText("报名结束");
            status.setEnabled(false);
            status.setBackgroundResource(R.drawable.shape_mess_gray);
            ybm.setVisibility(View.GONE);
        } else {
            // Statuses 2 and 3 look the same. Any other value leaves the status button and ybm as
            // the layout or an earlier setData call left them.
            switch (info.getStatus()){
                case "1":   //立即报名
                    status.setText("立即报名");
                    ybm.setVisibility(View.GONE);
                    status.setBackgroundResource(R.drawable.shape_main_cup_status);
                    status.setEnabled(true);
                    break;

                case "2":   //已报名,立即签到;
                    status.setText("活动详情");
                    status.setEnabled(false);
                    status.setBackgroundResource(R.drawable.shape_mess_blue);
                    ybm.setVisibility(View.VISIBLE);
                    break;

                case "3":   //已签到，查看详情
                    status.setText("活动详情");
                    status.setEnabled(false);
                    status.setBackgroundResource(R.drawable.shape_mess_blue);
                    ybm.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return this;
    }

    /**
     * Inflates the card with no parent, caches every child view, and fixes sizes that depend on
     * the screen, so all of this is ready before setData runs.
     */
    private void initView(){
        view = View.inflate(activity, R.layout.cup_view_layout, null);

        viewLayout = (LinearLayout) view.findViewById(R.id.cup_view_ll);
        // The target screen is chosen by status alone, not by the ended flag. Status 1 opens
        // entry, 2 opens sign-in, and any other value opens the detail screen, each with the cup
        // id under "cupid".
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getStatus().equals("1")){
                    activity.startActivity(new Intent(activity, CupEnterActivity.class)
                        .putExtra("cupid", info.getId()));
                } else if (info.getStatus().equals("2")){
                    activity.startActivity(new Intent(activity, CupSignInActivity.class)
                            .putExtra("cupid", info.getId()));
                } else {
                    activity.startActivity(new Intent(activity, CupDetailActivity.class)
                            .putExtra("cupid", info.getId()));
                }
            }
        });

        double width = AppUtils.getScreenWidth() - AppUtils.dipToPixel(56);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int)(width * 130 / 319));

        topIv = (ImageView) view.findViewById(R.id.cup_view_topimg);
        ybm = (ImageView) view.findViewById(R.id.cup_view_ybm);

        startTime = (TextView) view.findViewById(R.id.cup_view_starttime);
        title = (TextView) view.findViewById(R.id.cup_view_title);
        type = (TextView) view.findViewById(R.id.cup_view_type);

        perNum = (TextView) view.findViewById(R.id.cup_view_pernum);
        endTime = (TextView) view.findViewById(R.id.cup_view_endtime);

        mapIv = (ImageView) view.findViewById(R.id.cup_view_addressiv);

        address = (TextView) view.findViewById(R.id.cup_view_addresstv);
        detailAddress = (TextView) view.findViewById(R.id.cup_view_address_desc);
        enteredNum = (TextView) view.findViewById(R.id.cup_view_enternum);

        status = (TextView) view.findViewById(R.id.cp_view_status);

        // On screens taller than 1920 px the status button gets a fixed, centered 192 x 40 dp size
        // with 17 sp text. Shorter screens keep the layout's own sizing.
        if (AppUtils.getScreenHeight() > 1920){
            int statusWidth = AppUtils.dipToPixel(192);
            int statusHeight = AppUtils.dipToPixel(40);
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(statusWidth, statusHeight);
            statusParams.gravity = Gravity.CENTER;
            status.setLayoutParams(statusParams);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }

        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.cup_view_bottom_layout);
        // The bottom section gets what remains after taking off 100 + 44 + 15 dp of fixed space
        // and the home ad height. The top image's height, 130/319 of the card width, is then
        // subtracted below.
        double height = AppUtils.getScreenHeight() - AppUtils.dipToPixel(100) - AppUtils.dipToPixel(44) - AppUtils.dipToPixel(15) - Constant.HOME_AD_HEIGHT;
        // The card width is the screen width less 56 dp, the same figure as above.
        width = AppUtils.getScreenWidth() - AppUtils.dipToPixel(56);
        // For example, at 1920 x 1080 px and 3 px per dp, 159 dp is 477 px. The card width is 1080
        // - 168 = 912, so the image is 912 x 130 / 319 ≈ 371.7. Then bottomHeight = 1920 - 477 - ad - 371.7
        // - 50, which truncates to 1021 - ad for a whole-number ad height.
        int bottomHeight = (int)(height - width * 130 / 319 - 50);
        // Setting an explicit height stops the bottom section from sizing to its content, so the
        // card fills the computed space.
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight));
        // The params are replaced wholesale, so the 15 dp side padding is set here as part of the
        // sizing step.
        bottomLayout.setPadding(AppUtils.dipToPixel(15), 0, AppUtils.dipToPixel(15), 0);
    }

    public View getView(){
        return view;
    }
}
