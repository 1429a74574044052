/*
 * Runs the sign-up screen for one treasure-hunt cup, whose id and title arrive as intent extras.
 * onCreate binds the map first, then initView wires the widgets, then initData fetches the cup
 * details. The fetched details fill the text views, draw the activity area and star points on the
 * map, and set the price and dialog text that EnterMethod reads later. A signed-in user's tap
 * opens a dialog that takes a leader code. A free cup joins directly; a paid cup joins and then
 * pays through Alipay or WeChat, whose result comes back through a listener. Every success posts
 * "refresh_data" on EventBus, opens either the sign-in or the detail screen according to is_sign,
 * and finishes.
 */
package com.bd.beidoustar.ui.xunbao;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.bd.beidoustar.LoginActivity;
import com.bd.beidoustar.R;
import com.bd.beidoustar.alipay.JointAlipayUtils;
import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.model.AreaLocInfo;
import com.bd.beidoustar.model.CupEnterInfo;
import com.bd.beidoustar.model.CupPayInfo;
import com.bd.beidoustar.model.JointAlipayInfo;
import com.bd.beidoustar.model.JointWeiXinInfo;
import com.bd.beidoustar.model.StarLocInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.wode.StarActivity;
import com.bd.beidoustar.widget.CommonWebViewActivity;
import com.bd.beidoustar.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
* 杯赛报名界面
* */
public class CupEnterActivity extends BaseActivity implements View.OnClickListener, WXPayEntryActivity.WXPayListener {
    /**
     * Intent extra keys that callers use to pass the cup id and the toolbar title into this
     * screen.
     */
    public static final String CUPID = "cupid";
    public static final String TITLE = "title";
    /**
     * Parsed from the server price in initData; EnterMethod reads it to choose between the confirm
     * button and the payment buttons. It stays 0 until the details arrive.
     */
    private double price;
    private TextView titleTv;
    private TextView descTv;
    private TextView starTv;
    private TextView addressTv;
    private TextView personNumTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView timeingTv;
    private TextView baomingTv;
    //报名
    private LinearLayout baomingLl;
    //未开始签到
    private LinearLayout notSignInLl;
    /**
     * Sent with every request on this screen and passed on as the "cupid" extra to whichever
     * screen opens after a successful sign-up.
     */
    private String cupId = "";
    //积分规则的url
    private String integralUrl = "";
    private String type = "1";
    //报名弹出框内容
    private String dialogContent = "";
    /*参与活动所需星光*/
    private String starNum = "";
    //为1时报名后跳转签到界面，否则跳转详情界面
    private String is_sign = "1";
    /**
     * Shown in the toolbar, and passed as the "title" extra when the detail screen is opened.
     */
    private String titleStr = "";
    //报名弹出框
    private Dialog dialog;

    //地图相关
    private MapView mMapView;
    /**
     * Fetched once from mMapView in onCreate. initView and the initData callback both draw on it,
     * so it must be set before either runs.
     */
    private AMap aMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cup_enter_layout);
        cupId = getIntent().getStringExtra(CUPID);
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.cup_sign_mapview);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // The null check makes the map lookup happen only once, even if onCreate runs on a reused
        // instance.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // initView must run before initData, because the request callback writes into the views
        // that initView binds.
        initView();
        initData();
    }

    /**
     * Binds every widget that initData and onClick use, and sets the toolbar arrow to close the
     * screen. It also hides all four map controls so the map only shows the area.
     */
    private void initView() {
        titleStr = getIntent().getStringExtra(TITLE);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(titleStr);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回图标事件
                finish();
            }
        });
        TextView integralRuleTv = (TextView) findViewById(R.id.cup_sign_integral_rule_tv);
        baomingLl = (LinearLayout) findViewById(R.id.sup_sign_baoming_ll);
        baomingTv = (TextView) findViewById(R.id.cup_enter_baoming_tv);
        // Both clickable views are routed to this activity's onClick, which tells them apart by
        // view id.
        integralRuleTv.setOnClickListener(this);
        baomingLl.setOnClickListener(this);

        titleTv = (TextView) findViewById(R.id.cup_sign_title_tv);
        descTv = (TextView) findViewById(R.id.cup_sign_desc_tv);
        starTv = (TextView) findViewById(R.id.cup_sign_star_tv);
        addressTv = (TextView) findViewById(R.id.cup_sign_address_tv);
        personNumTv = (TextView) findViewById(R.id.cup_sign_person_num_tv);
        startTimeTv = (TextView) findViewById(R.id.cup_sign_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.cup_sign_end_time_tv);
        timeingTv = (TextView) findViewById(R.id.cup_sign_timeing_tv);
        notSignInLl = (LinearLayout) findViewById(R.id.cup_sign_not_signin_ll);
        //地图
        UiSettings uiSettings = aMap.getUiSettings();
        //隐藏缩放控件
        uiSettings.setZoomControlsEnabled(false);
        //隐藏指南针控件
        uiSettings.setCompassEnabled(false);
        //隐藏定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //隐藏比例尺控件
        uiSettings.setScaleControlsEnabled(false);
    }

    /**
     * Requests the sign-up details for cupId. When the code is 1, the callback fills the screen,
     * saves what later steps need (is_sign, integralUrl, price, dialogContent, starNum), and draws
     * the map. Any other code only shows the server message.
     */
    private void initData() {
        RequestTools.excuteCupBmInfo(this, cupId, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                CupEnterInfo data = (CupEnterInfo) t;
                if (data.getCode() == 1) {
                    is_sign = data.getIs_sign();
                    titleTv.setText(data.getTitle());
                    descTv.setText("主办方：" + data.getDesc());
                    addressTv.setText("活动地址：" + data.getAddress());
                    personNumTv.setText("活动人数：" + data.getPerNum() + "人");
                    startTimeTv.setText("开始时间：" + data.getStartTime());
                    endTimeTv.setText("报名截止：" + data.getEndTime());
                    timeingTv.setText("寻宝时长：" + data.getDuration());
                    // When isBmEnd is "1", the sign-up bar turns grey and is disabled, so onClick
                    // never sees a tap on it. Any other value re-enables the bar in the red style.
                    if (data.getIsBmEnd().equals("1")) {
                        baomingLl.setBackgroundColor(Color.rgb(211, 211, 211));
                        baomingTv.setText("报名已截止");
                        baomingLl.setEnabled(false);
                    } else {
                        baomingLl.setBackgroundColor(Color.rgb(246, 84, 63));
                        baomingTv.setText("报名");
                        baomingLl.setEnabled(true);
                    }
                    integralUrl = data.getIntegralRule();
                    type = data.getType();
                    // The price string is parsed once here. Both the label below and EnterMethod's
                    // choice of buttons depend on it. For example, "0" takes the free branch and
                    // shows "0元".
                    price = Double.valueOf(data.getPrice());
                    if (price <= 0) {
                        starTv.setText(data.getPrice() + "元");
                        // HTML markup that EnterMethod renders with Html.fromHtml. The free text
                        // only asks for the leader code, with 0000 as the value to enter when
                        // there is no leader.
                        dialogContent = "<font color='#333333'>是否报名参加活动?<br>开始时间：" + data.getStartTime() + "<br>请填写领队识别码，如无领队组织请填写</font><font color='#F6543F'>0000</font>";
                    } else {
                        // For a paid cup, money_type picks the label. A price of "30" with
                        // money_type "1" shows "30元 (报名费用)"; any other money_type shows "30元
                        // (保险费用)", and the dialog text changes to match.
                        if (data.getMoney_type().equals("1")) {
                            starTv.setText(data.getPrice() + "元 (报名费用)");
                            dialogContent = "<font color='#333333'>是否支付</font><font color='#F6543F'>" + data.getPrice() + "元</font><font color='#333333'>报名参加活动?<br>开始时间：" + data.getStartTime() + "<br>请填写领队识别码，如无领队组织请填写</font><font color='#F6543F'>0000</font>";
                        } else {
                            starTv.setText(data.getPrice() + "元 (保险费用)");
                            dialogContent = "<font color='#333333'>是否支付</font><font color='#F6543F'>" + data.getPrice() + "元</font><font color='#333333'>保险费用报名参加活动?<br>开始时间：" + data.getStartTime() + "<br>请填写领队识别码，如无领队组织请填写</font><font color='#F6543F'>0000</font>";
                        }

                    }
                    // Used only by payMethod's message when the user does not have enough stars.
                    starNum = data.getStarNum();
                    //地图相关
                    //活动区域的边界点
                    List<AreaLocInfo> courseLatList = data.getAreaList();
                    //所有点的集合
                    List<LatLng> alllatLngList = new ArrayList<>();
                    // The area points go into the polygon and also into alllatLngList, which later
                    // sets the camera bounds.
                    PolygonOptions polygonOption = new PolygonOptions();
                    polygonOption.strokeWidth(15); // 多边形的边框宽度
                    // The fill alpha is 1 out of 255, so the area is outlined in green and its
                    // inside stays almost fully see-through.
                    polygonOption.strokeColor(Color.rgb(48, 185, 147)).fillColor(Color.argb(1, 1, 1, 1)); // 多边形的边框颜色// 多边形的填充色
                    for (int i = 0; i < courseLatList.size(); i++) {
                        LatLng latlng = new LatLng(Double.valueOf(courseLatList.get(i).getLatitude()), Double.valueOf(courseLatList.get(i).getLongitude()));
                        alllatLngList.add(latlng);
                        LatLng latlng1 = new LatLng(Double.valueOf(courseLatList.get(i).getLatitude()), Double.valueOf(courseLatList.get(i).getLongitude()));
                        polygonOption.add(latlng1);
                    }
                    // Points are added to the polygon in list order, so the server's order of
                    // boundary points sets the shape of the outline.
                    aMap.addPolygon(polygonOption);
                    /**
                     * 在地图上添加marker
                     */
                    //星光点位
                    List<StarLocInfo> starLocList = data.getStarList();
                    // Each star point becomes a flat marker with the shared marker icon, and is
                    // also added to the bounds list.
                    for (int i = 0; i < starLocList.size(); i++) {
                        LatLng latlng = new LatLng(Double.valueOf(starLocList.get(i).getLatitude()), Double.valueOf(starLocList.get(i).getLongitude()));
                        alllatLngList.add(latlng);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(Double.valueOf(starLocList.get(i).getLatitude()), Double.valueOf(starLocList.get(i).getLongitude())));
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_icon)));
                        markerOptions.setFlat(true);//设置marker平贴地图效果
                        aMap.addMarker(markerOptions);
                    }

                    /**
                     * 当有很多个点要显示在地图上的时候
                     */
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < alllatLngList.size(); i++) {
                        builder.include(alllatLngList.get(i));
                    }
                    //第二个参数为四周留空宽度
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                return null;
            }
        }, CupEnterInfo.class);
    }

    //报名弹出框
    private void EnterMethod() {
        // A new dialog is built on each tap and kept in the dialog field, so the payment success
        // paths can dismiss the dialog that is currently shown.
        View dialogView = View.inflate(this, R.layout.cup_enter_dialog_layout, null);
        dialog = new Dialog(this);
        //提示内容
        TextView contentTv = (TextView) dialogView.findViewById(R.id.cup_enter_dialog_content_tv);
        final EditText codeEt = (EditText) dialogView.findViewById(R.id.cup_enter_dialog_code_et);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.cup_enter_dialog_cancel_tv);
        //确定报名
        TextView sureTv = (TextView) dialogView.findViewById(R.id.cup_enter_dialog_sure_tv);
        LinearLayout payLl = (LinearLayout) dialogView.findViewById(R.id.cup_enter_pay_ll);
        //微信支付
        LinearLayout weixinLl = (LinearLayout) dialogView.findViewById(R.id.cup_enter_dialog_weixin_ll);
        //支付宝支付
        LinearLayout alipayLl = (LinearLayout) dialogView.findViewById(R.id.cup_enter_dialog_alipay_ll);
        contentTv.setText(Html.fromHtml(dialogContent));
        // With price at 0 or below, only the confirm button shows and it joins for free. Otherwise
        // only the WeChat and Alipay buttons show.
        if (price <= 0) {
            sureTv.setVisibility(View.VISIBLE);
            payLl.setVisibility(View.GONE);
        } else {
            sureTv.setVisibility(View.GONE);
            payLl.setVisibility(View.VISIBLE);
        }
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_blank);
        dialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 5.5/7 of the screen width. On a 1080-pixel screen that is 5940/7 = 848.57,
        // cast down to 848.
        params.width = (int) (5.5 * AppUtils.getScreenWidth() / 7);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm checks that a leader code was typed, then closes the dialog at once without
        // waiting for the join request to finish.
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入领队识别码");
                    return;
                }
                payMethod(code);
                dialog.dismiss();
            }
        });
        // The payment buttons check the same code but leave the dialog open. The dialog is closed
        // only by a payment success in alipayaMethod or goSuccessView.
        weixinLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入领队识别码");
                    return;
                }
                weixinMethod(code);
            }
        });
        alipayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入领队识别码");
                    return;
                }
                alipayMethod(code);
            }
        });
    }

    /**
     * The free join path. It sends the leader code with cupId, and the callback acts on the
     * result.
     */
    private void payMethod(String code) {
        RequestTools.excuteJoinCupInfo(this, cupId, code, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                CupPayInfo data = (CupPayInfo) t;
                if (data.getCode() == 1) {
                    // When the code is 1 and the status is "1", the join worked. Any other status
                    // is read as too few stars, and a dialog shows the current star count next to
                    // starNum.
                    if (data.getStatus().equals("1")) {
                        // Posted before the next screen opens, so that EventBus subscribers
                        // elsewhere can reload their data.
                        EventBus.getDefault().post("refresh_data");
                        // When is_sign is "1", the sign-in screen opens. Any other value opens the
                        // detail screen, which also gets the title.
                        if (is_sign.equals("1")) {
                            startActivity(new Intent(CupEnterActivity.this, CupSignInActivity.class).putExtra("cupid", cupId));
                        } else {
                            //is_sign不为1时跳转寻宝详情界面
                            startActivity(new Intent(CupEnterActivity.this, CupDetailActivity.class).putExtra("cupid", cupId).putExtra("title", titleStr));
                        }
                        finish();
                    } else {
                        String errMsg = "您当前的星光为<font color='#333333'>" + data.getCurrentStar() + "</font>，参与此活动需要<font color='#333333'>" + starNum + "</font>星光，不足以购买，请充值。";
                        DialogUtils.showDialog(CupEnterActivity.this, "提示", Html.fromHtml(errMsg), "去充值", "取消", false, false, new CallBack() {
                            @Override
                            public void callBack(Object o) {
                                // The dialog callback passes an int. A value of 1 opens the star
                                // top-up screen; any other value does nothing.
                                int num = (int) o;
                                if (num == 1) {
                                    startActivity(new Intent(CupEnterActivity.this, StarActivity.class));
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
                return null;
            }
        }, CupPayInfo.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //报名
            case R.id.sup_sign_baoming_ll:
                // A user who is not signed in is sent to the login screen instead, and no dialog
                // opens.
                if (UserManager.getIsAlreadyLogin()) {
                    EnterMethod();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            //积分规则
            case R.id.cup_sign_integral_rule_tv:
                // Opens the points-rules page from the URL that initData saved. Until the details
                // arrive, that URL is an empty string.
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("webview_url", integralUrl).putExtra("webview_title", "积分规则"));
                break;
        }
    }

    /**
     * 支付宝支付
     *
     * @param code 领队识别码
     */
    private void alipayMethod(String code) {
        // Alipay takes two requests in a row. The join request returns an order reference in its
        // msg field, which is sent to the Alipay info request. The data string from that second
        // request is then passed to alipayaMethod.
        RequestTools.excuteJoinCupInfo(this, cupId, code, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                CupPayInfo payInfo = (CupPayInfo) t;
                if (payInfo.getCode() == 1) {
                    RequestTools.excuteJointCupAlipayInfo(CupEnterActivity.this, payInfo.getMsg(), new CallBackClass() {
                        @Override
                        public <T> T callBack(T t) {
                            JointAlipayInfo data = (JointAlipayInfo) t;
                            if (data.getCode() == 1) {
                                alipayaMethod(data.getData());
                            } else {
                                ToastUtils.showShort(data.getMsg());
                            }
                            return null;
                        }
                    }, JointAlipayInfo.class);
                } else {
                    ToastUtils.showShort(payInfo.getMsg());
                }
                return null;
            }
        }, CupPayInfo.class);
    }

    /**
     * Starts the Alipay SDK call through JointAlipayUtils, with a callback that receives a result
     * string.
     */
    private void alipayaMethod(String orderInfo) {
        JointAlipayUtils aliPay = new JointAlipayUtils(this, new CallBack() {
            @Override
            public void callBack(Object t) {
                String data = (String) t;
                // Both "success" and "delaySuccess" count as paid and follow the same path as the
                // free join. Any other string shows a payment-failed toast and leaves the dialog
                // open so the user can retry.
                if (data.equals("success") || data.equals("delaySuccess")) {
                    EventBus.getDefault().post("refresh_data");
                    if (is_sign.equals("1")) {
                        startActivity(new Intent(CupEnterActivity.this, CupSignInActivity.class).putExtra("cupid", cupId));
                    } else {
                        //is_sign不为1时跳转寻宝详情界面
                        startActivity(new Intent(CupEnterActivity.this, CupDetailActivity.class).putExtra("cupid", cupId).putExtra("title", titleStr));
                    }
                    // The dialog is still open at this point, because the payment buttons do not
                    // close it.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                } else {
                    ToastUtils.showShort("支付失败");
                }
            }
        });
        aliPay.pay(orderInfo);
    }

    /**
     * 微信支付
     *
     * @param code 领队识别码
     */
    private void weixinMethod(String code) {
        RequestTools.excuteJoinCupInfo(this, cupId, code, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                CupPayInfo payInfo = (CupPayInfo) t;
                if (payInfo.getCode() == 1) {
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(CupEnterActivity.this, null);
                    // If WeChat is not installed or not supported, nothing more happens here after
                    // the join request has worked.
                    if (AppUtils.isWXAppInstalledAndSupported(CupEnterActivity.this, msgApi)) {
                        RequestTools.excuteJointCupWeixinInfo(CupEnterActivity.this, payInfo.getMsg(), new CallBackClass() {
                            @Override
                            public <T> T callBack(T t) {
                                JointWeiXinInfo data = (JointWeiXinInfo) t;
                                if (data.getCode() == 1) {
                                    PayReq request = new PayReq();
                                    request.appId = data.getData().getAppid();
                                    request.partnerId = data.getData().getPartnerid();
                                    request.prepayId = data.getData().getPrepayid();
                                    request.packageValue = data.getData().getPackageValue();
                                    request.nonceStr = data.getData().getNoncestr();
                                    request.timeStamp = data.getData().getTimestamp();
                                    request.sign = data.getData().getSign();
                                    // The app id from the server is registered on the API object
                                    // just before the request is sent.
                                    msgApi.registerApp(data.getData().getAppid());
                                    msgApi.sendReq(request);
                                    // Registers this activity with WXPayEntryActivity's setter, so
                                    // that the payment result comes back later through
                                    // goSuccessView or goCancelView.
                                    WXPayEntryActivity.setWXPayListener(CupEnterActivity.this);
                                } else {
                                    ToastUtils.showShort(data.getMsg());
                                }
                                return null;
                            }
                        }, JointWeiXinInfo.class);
                    }
                } else {
                    ToastUtils.showShort(payInfo.getMsg());
                }
                return null;
            }
        }, CupPayInfo.class);
    }

    @Override
    public void goSuccessView() {
        EventBus.getDefault().post("refresh_data");
        if (is_sign.equals("1")) {
            startActivity(new Intent(CupEnterActivity.this, CupSignInActivity.class).putExtra("cupid", cupId));
        } else {
            //is_sign不为1时跳转寻宝详情界面
            startActivity(new Intent(CupEnterActivity.this, CupDetailActivity.class).putExtra("cupid", cupId).putExtra("title", titleStr));
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void goCancelView() {
        ToastUtils.showShort("支付失败");
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback passes the event on to mMapView, because the AMap MapView needs
        // to receive these events.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

}
