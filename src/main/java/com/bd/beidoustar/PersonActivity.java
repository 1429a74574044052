/*
 * Shows the user's profile screen in one of two states, logged out or logged in, chosen by the
 * "is_already_logined" preference. onCreate picks the starting state, and later LoginEvent
 * messages on the default EventBus switch between the two states. The same view changes therefore
 * appear in both places and must be kept in step. In the logged-in state, initData fetches
 * WodeInfo and setData fills the views; pull-to-refresh and a posted REFRESH string repeat that
 * fetch. onClick routes menu taps and, for most entries, sends users without the login flag to
 * LoginActivity instead of the chosen screen.
 */
package com.bd.beidoustar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.model.WodeInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.wode.AddressListAct;
import com.bd.beidoustar.ui.wode.MessAct;
import com.bd.beidoustar.ui.wode.PersonalDataAct;
import com.bd.beidoustar.ui.wode.PrizesRecordAct;
import com.bd.beidoustar.ui.wode.SetAct;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.ui.wode.TrackActivity;
import com.bd.beidoustar.ui.wode.WodeRankAct;
import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的主页面
 */

public class PersonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Clickable rows of the menu. shibiemaRl gets no click listener; setData only shows or hides
     * it according to the server's show-code flag.
     */
    private RelativeLayout guijiRl, duanweiRl, xingguangRl, chargeRl, addressRl, recordRl, shibiemaRl;
    private ImageView messIv, setIv;
    private ImageView headIv;
    private TextView nameTv, phoneTv, xunbaoCountTv, jifenCountTv, xingguangCountTv, shibiemaTv;
    /**
     * Frame around the head image. It has the planet background only while logged in and is
     * cleared with resource 0 when logged out.
     */
    private FrameLayout unLoginFl;
    /**
     * Login prompt frame, visible only while logged out; tapping it always opens LoginActivity.
     */
    private FrameLayout unLoginTv;

    private View view;
    /**
     * Pull-to-refresh is enabled only while logged in, so the gesture never fetches data for a
     * logged-out user. Load-more is switched off in initView.
     */
    private TwinklingRefreshLayout refreshLayout;//刷新

    /**
     * Posting exactly this string on the default EventBus makes Refresh call initData again; any
     * other string is ignored.
     */
    public static final String REFRESH = "refresh_data";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wode_fragment);
        // Must run before the branch below, because every field the branch touches is assigned in
        // initView.
        initView();
        if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
            unLoginTv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            // Logged-out state: stats are blanked and the head shows the default drawable at 99dp.
            // EventMethod's "logoff" branch repeats these exact steps.
            refreshLayout.setEnableRefresh(false);
            xunbaoCountTv.setText("");
            jifenCountTv.setText("");
            xingguangCountTv.setText("");
            shibiemaTv.setText("");

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dipToPixel(99),
                    AppUtils.dipToPixel(99));
            params.gravity = Gravity.CENTER;
            headIv.setLayoutParams(params);
            Glide.with(this).load(R.drawable.head_samll_iv).into(headIv);
            unLoginFl.setBackgroundResource(0);
        } else {
            refreshLayout.setEnableRefresh(true);

            // Logged-in state uses a smaller 81dp head. Name and phone stay as laid out until
            // initData's response with code 1 makes them visible.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dipToPixel(81),
                    AppUtils.dipToPixel(81));
            params.gravity = Gravity.CENTER;
            headIv.setLayoutParams(params);

            initData();//加载数据
            unLoginTv.setVisibility(View.GONE);
            unLoginFl.setBackgroundResource(R.drawable.wode_xingqiu_iv);
        }
        // Registered after the starting state is set. Events posted before this point are not
        // received, and onDestroy unregisters so the bus drops this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Asynchronous request. The callback casts its argument to WodeInfo, matching the class
        // passed as the last argument.
        RequestTools.getWodeData(this, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                WodeInfo info = (WodeInfo) t;
                // Code 1 means success. Any other code leaves the current views unchanged and only
                // toasts the server's message.
                if (info.getCode() == 1) {
                    nameTv.setVisibility(View.VISIBLE);
                    phoneTv.setVisibility(View.VISIBLE);
                    headIv.setVisibility(View.VISIBLE);
                    //设置数据
                    setData(info);
                } else {
                    ToastUtils.showShort(info.getMsg());
                }
                // Runs in both branches because this callback also answers pull-to-refresh, and
                // the indicator would otherwise keep spinning.
                refreshLayout.finishRefreshing();
                return null;
            }
        }, WodeInfo.class);
    }

    /**
     * 设置数据
     */
    private void setData(WodeInfo info) {
        nameTv.setText(info.getUsername());
        // The phone must have at least 11 characters, or substring throws. For example,
        // "13812345678" becomes "138" + "****" + "5678" = "138****5678".
        phoneTv.setText(info.getPhone().substring(0, 3) + "****" + info.getPhone().substring(7, 11));
        xunbaoCountTv.setText(info.getGjDesc());
        jifenCountTv.setText(info.getIntegralDesc());
        xingguangCountTv.setText(info.getStarNum());
        // A null or empty code hides the code text. The row holding it is controlled separately by
        // the flag below.
        if (TextUtils.isEmpty(info.getSbCode())) {
            shibiemaTv.setVisibility(View.GONE);
        } else {
            shibiemaTv.setVisibility(View.VISIBLE);
            shibiemaTv.setText(info.getSbCode());
        }
        BitmapUtils.displayHeadImageCircle(this, info.getPhoto(), headIv);

        // getIsShowCode must not be null. Only the exact value "1" shows the row; anything else
        // hides it.
        if (info.getIsShowCode().equals("1")) {//是否显示识别码
            shibiemaRl.setVisibility(View.VISIBLE);
        } else {
            shibiemaRl.setVisibility(View.GONE);
        }
    }

    private void initView() {
        //关闭按钮
        findViewById(R.id.wode_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messIv = (ImageView) findViewById(R.id.wode_fragment_mess);
        unLoginFl = (FrameLayout) findViewById(R.id.wode_unlogin_iv_fl);
        unLoginTv = (FrameLayout) findViewById(R.id.wode_unlogin_tv);
        unLoginTv.setOnClickListener(this);
        setIv = (ImageView) findViewById(R.id.wode_fragment_set);
        nameTv = (TextView) findViewById(R.id.wode_name_tv);
        phoneTv = (TextView) findViewById(R.id.wode_phone_tv);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.wode_fragment_refresh_layout);
        // Only the pull-down gesture is used; its listener calls initData, whose callback ends the
        // refresh.
        refreshLayout.setEnableLoadmore(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }
        });
        headIv = (ImageView) findViewById(R.id.wode_unlogin_iv);
        shibiemaTv = (TextView) findViewById(R.id.wode_fragment_shibiema_tv);
        guijiRl = (RelativeLayout) findViewById(R.id.wode_fragment_guiji_rl);
        duanweiRl = (RelativeLayout) findViewById(R.id.wode_fragment_duanwei_rl);
        xingguangRl = (RelativeLayout) findViewById(R.id.wode_fragment_xingguang_rl);
        chargeRl = (RelativeLayout) findViewById(R.id.wode_fragment_charge_rl);
        addressRl = (RelativeLayout) findViewById(R.id.wode_fragment_address_rl);
        recordRl = (RelativeLayout) findViewById(R.id.wode_fragment_record_rl);
        shibiemaRl = (RelativeLayout) findViewById(R.id.wode_fragment_shibiema_rl);

        xunbaoCountTv = (TextView) findViewById(R.id.wode_fragment_xunbao_count_tv);
        jifenCountTv = (TextView) findViewById(R.id.wode_fragment_jifen_count);
        xingguangCountTv = (TextView) findViewById(R.id.wode_fragment_xingguang_count);


        guijiRl.setOnClickListener(this);
        duanweiRl.setOnClickListener(this);
        xingguangRl.setOnClickListener(this);
        chargeRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        recordRl.setOnClickListener(this);
        setIv.setOnClickListener(this);
        messIv.setOnClickListener(this);
        unLoginFl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every entry except settings and the login prompt checks the login flag at tap time, not
        // at creation. Both charge and star-account open StarActivity.
        switch (v.getId()) {
            case R.id.wode_fragment_address_rl://地址列表
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, AddressListAct.class));
                }
                break;
            case R.id.wode_fragment_charge_rl://充值
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, StarActivity.class));
                }
                break;
            case R.id.wode_fragment_duanwei_rl://段位
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, WodeRankAct.class));
                }
                break;
            case R.id.wode_fragment_guiji_rl://轨迹
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, TrackActivity.class));
                }
                break;
            case R.id.wode_fragment_mess://消息
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MessAct.class));
                }
                break;
            case R.id.wode_fragment_record_rl://中奖记录
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, PrizesRecordAct.class));
                }
                break;
            // Opens without a login check, so settings stays reachable in either state.
            case R.id.wode_fragment_set://设置 这里不判断是否登录  这里可以退出登录了
                startActivity(new Intent(this, SetAct.class));
                break;
            case R.id.wode_fragment_xingguang_rl://星光账户
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, StarActivity.class));
                }
                break;
            // Tapping the head opens personal data when logged in, or login otherwise.
            case R.id.wode_unlogin_iv_fl://头像
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, PersonalDataAct.class));
                    //个人资料页面
                }
                break;
            case R.id.wode_unlogin_tv://点击状态、跳转登录界面
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    /**
     * Receives LoginEvent posts. getMsg must not be null, and only "login_success" and "logoff"
     * change anything; other messages are ignored.
     */
    @Subscribe
    public void EventMethod(LoginEvent message) {
        if (message.getMsg().equals("login_success")) {//登录成功
            // Mirrors onCreate's logged-in branch, then fetches the data.
            unLoginTv.setVisibility(View.GONE);
            unLoginFl.setBackgroundResource(R.drawable.wode_xingqiu_iv);
            refreshLayout.setEnableRefresh(true);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dipToPixel(81),
                    AppUtils.dipToPixel(81));
            params.gravity = Gravity.CENTER;
            headIv.setLayoutParams(params);
            //加载数据
            initData();
        } else if (message.getMsg().equals("logoff")) {//退出登录
            // Mirrors onCreate's logged-out branch.
            unLoginTv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            xunbaoCountTv.setText("");
            jifenCountTv.setText("");
            xingguangCountTv.setText("");
            shibiemaTv.setText("");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dipToPixel(99),
                    AppUtils.dipToPixel(99));
            params.gravity = Gravity.CENTER;
            headIv.setLayoutParams(params);
            Glide.with(this).load(R.drawable.head_samll_iv).into(headIv);
            unLoginFl.setBackgroundResource(0);
        }
    }

    @Subscribe
    public void Refresh(String refresh) {
        // A String subscriber receives every String posted on the default bus, so the value is
        // checked before reloading.
        if (!TextUtils.isEmpty(refresh) && refresh.equals(REFRESH)) {
            initData();
        }
    }
}
