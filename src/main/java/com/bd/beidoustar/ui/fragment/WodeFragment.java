/*
 * Shows the user's profile screen in one of two states, chosen from the "is_already_logined"
 * preference: a logged-out look with a login prompt and a default head image, or a logged-in look
 * filled from a network profile request. The logged-in path runs through initData, whose callback
 * calls setData and then ends any pull-to-refresh animation. Taps on the rows go through one
 * onClick switch, and most branches send a logged-out user to LoginActivity instead of the target
 * screen. EventBus messages repeat the same state switch after a login or logoff, or reload the
 * data when the REFRESH string is posted. The fragment registers on the bus at the end of
 * onCreateView, after all views are bound.
 */
package com.bd.beidoustar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.LoginActivity;
import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseFragment;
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

public class WodeFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RelativeLayout guijiRl;
    private RelativeLayout duanweiRl;
    private RelativeLayout xingguangRl;
    private RelativeLayout chargeRl;
    private RelativeLayout addressRl;
    private RelativeLayout recordRl;
    /**
     * unLoginTv acts as the tappable login prompt. unLoginFl wraps the head image, and its
     * background is set only in the logged-in state.
     */
    private FrameLayout unLoginTv, unLoginFl;
    private ImageView messIv, headIv;
    private ImageView setIv;
    private TextView nameTv, phoneTv, xunbaoCountTv, jifenCountTv, xingguangCountTv, shibiemaTv;
    private TwinklingRefreshLayout refreshLayout;
    private RelativeLayout shibiemaRl;

    /**
     * When this exact string is posted on the default EventBus, Refresh() reloads the profile. Any
     * other string is ignored.
     */
    public static final String REFRESH = "refresh_data";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflate call passes false for attachToRoot because the fragment manager adds the
        // returned view to the container itself.
        view = inflater.inflate(R.layout.wode_fragment, container, false);
        initView();
        // The preference defaults to false, so a device with no stored value starts in the
        // logged-out state.
        if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
            unLoginTv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            // Pull-to-refresh is turned off here, so a logged-out user can't start a profile
            // request by pulling.
            refreshLayout.setEnableRefresh(false);
            xunbaoCountTv.setText("");
            jifenCountTv.setText("");
            xingguangCountTv.setText("");
            shibiemaTv.setText("");
            // In the logged-out state the head image is 99dp square and centred in unLoginFl. The
            // logged-in state uses 81dp, so each state change must reset these layout params.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPixel(99),
                    AppUtils.dipToPixel(99));
            layoutParams.gravity = Gravity.CENTER;
            headIv.setLayoutParams(layoutParams);
            Glide.with(WodeFragment.this).load(R.drawable.head_samll_iv).into(headIv);
            // A resource id of 0 clears the background drawable.
            unLoginFl.setBackgroundResource(0);
        } else {
            refreshLayout.setEnableRefresh(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPixel(81),
                    AppUtils.dipToPixel(81));
            layoutParams.gravity = Gravity.CENTER;
            headIv.setLayoutParams(layoutParams);
            // The request is asynchronous. Until the callback arrives, the name and phone views
            // keep whatever visibility the layout gives them.
            initData();
            unLoginTv.setVisibility(View.GONE);
            unLoginFl.setBackgroundResource(R.drawable.wode_xingqiu_iv);
        }

        // Registration happens after initView, so subscriber methods never touch unbound views.
        // Events posted before this line don't reach this fragment.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The profile request is started through RequestTools. The response is parsed as WodeInfo, the
     * class passed as the last argument, and handed back as the generic result cast below.
     */
    private void initData() {
        RequestTools.getWodeData(getActivity(), new CallBackClass() {
            @Override
            public <T> T callBack(T o) {
                WodeInfo wodeInfo = (WodeInfo) o;
                // A code of 1 means success, and only then are the views shown and filled. Any
                // other code shows the server message as a toast and leaves the current views
                // unchanged.
                if (wodeInfo.getCode() == 1) {
                    nameTv.setVisibility(View.VISIBLE);
                    phoneTv.setVisibility(View.VISIBLE);
                    headIv.setVisibility(View.VISIBLE);
                    setData(wodeInfo);
                } else {
                    ToastUtils.showShort(wodeInfo.getMsg());
                }
                // This runs on both branches, so a pull-to-refresh always stops spinning. It is
                // also reached when the request came from onCreateView or an event rather than a
                // pull.
                refreshLayout.finishRefreshing();
                return null;
            }
        }, WodeInfo.class);
    }

    private void setData(WodeInfo wodeInfo) {
        nameTv.setText(wodeInfo.getUsername());
        // The phone number is masked by keeping characters 0–2 and 7–10. For example,
        // "12345678901" becomes "123****8901". This needs at least 11 characters; a shorter string
        // makes substring throw, and anything after index 10 is dropped.
        phoneTv.setText(wodeInfo.getPhone().substring(0, 3)+"****"
                +wodeInfo.getPhone().substring(7,11));
        xunbaoCountTv.setText(wodeInfo.getGjDesc());
        jifenCountTv.setText(wodeInfo.getIntegralDesc());
        xingguangCountTv.setText(wodeInfo.getStarNum());
        // TextUtils.isEmpty treats both null and "" as empty, which hides the code text.
        if (TextUtils.isEmpty(wodeInfo.getSbCode())) {
            shibiemaTv.setVisibility(View.GONE);
        } else {
            shibiemaTv.setVisibility(View.VISIBLE);
            shibiemaTv.setText(wodeInfo.getSbCode());
        }
        // The photo is loaded as a circular head image into the same headIv that shows the default
        // drawable when logged out.
        BitmapUtils.displayHeadImageCircle(getActivity(), wodeInfo.getPhoto(), headIv);
        // Only the exact string "1" shows the code row. Any other value hides it.
        if (wodeInfo.getIsShowCode().equals("1")) {
            shibiemaRl.setVisibility(View.VISIBLE);
        } else {
            shibiemaRl.setVisibility(View.GONE);
        }
    }

    private void initView() {

        // The close view in this layout is hidden on this screen.
        view.findViewById(R.id.wode_close).setVisibility(View.GONE);
        messIv = (ImageView) view.findViewById(R.id.wode_fragment_mess);
        unLoginFl = (FrameLayout) view.findViewById(R.id.wode_unlogin_iv_fl);
        unLoginTv = (FrameLayout) view.findViewById(R.id.wode_unlogin_tv);
        unLoginTv.setOnClickListener(this);
        setIv = (ImageView) view.findViewById(R.id.wode_fragment_set);
        nameTv = (TextView) view.findViewById(R.id.wode_name_tv);
        phoneTv = (TextView) view.findViewById(R.id.wode_phone_tv);
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.wode_fragment_refresh_layout);
        // Load-more is turned off, so pull-down refresh is the only gesture handled. Each pull
        // re-runs initData, whose callback ends the animation.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                initData();
            }
        });
        headIv = (ImageView) view.findViewById(R.id.wode_unlogin_iv);
        shibiemaTv = (TextView) view.findViewById(R.id.wode_fragment_shibiema_tv);
        guijiRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_guiji_rl);
        duanweiRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_duanwei_rl);
        xingguangRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_xingguang_rl);
        chargeRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_charge_rl);
        addressRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_address_rl);
        recordRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_record_rl);
        shibiemaRl = (RelativeLayout) view.findViewById(R.id.wode_fragment_shibiema_rl);
        xunbaoCountTv = (TextView) view.findViewById(R.id.wode_fragment_xunbao_count_tv);
        jifenCountTv = (TextView) view.findViewById(R.id.wode_fragment_jifen_count);
        xingguangCountTv = (TextView) view.findViewById(R.id.wode_fragment_xingguang_count);
        guijiRl.setOnClickListener(this);
        duanweiRl.setOnClickListener(this);
        xingguangRl.setOnClickListener(this);
        chargeRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        recordRl.setOnClickListener(this);
        setIv.setOnClickListener(this);
        messIv.setOnClickListener(this);
        // unLoginFl is clickable in both states. onClick decides whether a tap opens the login
        // screen or the personal data screen.
        unLoginFl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every branch that checks login reads the preference at tap time instead of a cached
        // flag, so a login or logoff takes effect on the next tap.
        switch (view.getId()) {
            case R.id.wode_fragment_guiji_rl:
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TrackActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.wode_fragment_duanwei_rl:
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WodeRankAct.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.wode_fragment_xingguang_rl:
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StarActivity.class);
                    this.startActivity(intent);
                }
                break;
            // The charge row opens StarActivity, the same target as the xingguang row above.
            case R.id.wode_fragment_charge_rl:

                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StarActivity.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.wode_fragment_address_rl:
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AddressListAct.class);
                    this.startActivity(intent);
                }
                break;
            case R.id.wode_fragment_record_rl:

                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PrizesRecordAct.class);
                    this.startActivity(intent);
                }
                break;
            // Settings opens with no login check, so it works in both states.
            case R.id.wode_fragment_set:
                Intent intent = new Intent(getActivity(), SetAct.class);
                this.startActivity(intent);
                break;
            case R.id.wode_fragment_mess:
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), MessAct.class);
                    this.startActivity(intent1);
                }
                break;
            case R.id.wode_unlogin_iv_fl:
                if (!PreferencesUtils.getPreferences("is_already_logined", false)) {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    this.startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), PersonalDataAct.class);
                    this.startActivity(intent1);
                }
                break;
            // The login prompt always opens LoginActivity. It is visible only in the logged-out
            // state, so no check is made.
            case R.id.wode_unlogin_tv:
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                this.startActivity(intent1);
                break;
        }
    }

    /**
     * Handles LoginEvent messages. "login_success" switches to the logged-in look and reloads the
     * data; "logoff" restores the logged-out look. Any other message does nothing. With EventBus's
     * default thread mode, this runs on the posting thread, so the view changes need the event to
     * be posted from the main thread.
     */
    @Subscribe
    public void EventMethod(LoginEvent mess) {
        if (mess.getMsg().equals("login_success")) {
            unLoginTv.setVisibility(View.GONE);
            unLoginFl.setBackgroundResource(R.drawable.wode_xingqiu_iv);
            // Pull-to-refresh is turned back on only after a login, matching the else branch of
            // onCreateView.
            refreshLayout.setEnableRefresh(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPixel(81),
                    AppUtils.dipToPixel(81));
            layoutParams.gravity = Gravity.CENTER;
            headIv.setLayoutParams(layoutParams);
            // The name, phone and counts stay stale or empty until this request's callback calls
            // setData.
            initData();
        } else if (mess.getMsg().equals("logoff")) {
            unLoginTv.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
            // The counts and the code text are cleared rather than hidden, so their rows stay in
            // the layout with no text.
            xunbaoCountTv.setText("");
            jifenCountTv.setText("");
            xingguangCountTv.setText("");
            shibiemaTv.setText("");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPixel(99),
                    AppUtils.dipToPixel(99));
            layoutParams.gravity = Gravity.CENTER;
            headIv.setLayoutParams(layoutParams);
            // Glide.with(this fragment) ties the image load to the fragment's lifecycle. The
            // default head drawable replaces the circular user photo set by setData.
            Glide.with(WodeFragment.this).load(R.drawable.head_samll_iv).into(headIv);
            unLoginFl.setBackgroundResource(0);
        }
    }


    /**
     * Receives every String posted on the bus. The isEmpty check skips null and "" before the
     * comparison, and only REFRESH triggers initData.
     */
    @Subscribe
    public void Refresh(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals(REFRESH)) {
                initData();
            }
        }
    }

}
