/*
 * Buys star credit through WeChat Pay or Alipay and shows the charge history. Two tabs switch
 * between a grid of charge options and a paged history list. initData loads the options,
 * preselects the first and keeps its id in chargeId, and tapping an item moves the selection. The
 * confirm button sends chargeId to the server for WeChat or Alipay order data, depending on
 * payType, and hands the result to the payment SDK. A successful payment on either path posts
 * "refresh_data" on the default EventBus and reloads the history from page 1.
 */
package com.bd.beidoustar.ui.wode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.alipay.JointAlipayUtils;
import com.bd.beidoustar.model.ChargeNoteInfo;
import com.bd.beidoustar.model.ChargeStarInfo;
import com.bd.beidoustar.model.ChargeStarItemInfo;
import com.bd.beidoustar.model.JointAlipayInfo;
import com.bd.beidoustar.model.JointWeiXinInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.viewholder.ChargeNoteViewHolder;
import com.bd.beidoustar.ui.viewholder.ChargeViewHolder;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.bd.beidoustar.widget.TwinkleRefreshLayout;
import com.bd.beidoustar.wxapi.WXPayEntryActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements WXPayListener so that, once it registers itself after sending a WeChat request,
 * WXPayEntryActivity can report the result through goSuccessView or goCancelView.
 */
public class StarActivity extends ToolBarActivity implements View.OnClickListener, WXPayEntryActivity.WXPayListener {
    private RelativeLayout emptyLayout;
    private TextView czxgTv;
    private View czxgView;
    private TextView czjlTv;
    private View czjlView;
    private LinearLayout czxgLl;
    private RelativeLayout czxgRl;
    private RelativeLayout czjlRl;

    private RecyclerView czxgRv;
    private RecyclerArrayAdapter chargeAdapter;
    private RecyclerArrayAdapter noteAdapter;

    private LinearLayout weixinLl;
    private LinearLayout alipayLl;
    private ImageView wxSelectIv;
    private ImageView alipaySelectIv;

    /**
     * Chosen payment method: 1 runs the WeChat flow and 2 the Alipay flow. It starts at 1, and the
     * two method rows in onClick switch it.
     */
    private int payType = 1;
    /**
     * 1-based page of the charge history. Load-more increments it, a failed request lowers it
     * again, and a successful payment resets it to 1.
     */
    private int paging = 1;
    /**
     * Id of the selected charge option, sent unchanged with either order request; it stays empty
     * until the options load.
     */
    private String chargeId = "";

    /**
     * Options backing chargeAdapter; the selected flag on each item marks the chosen one.
     */
    private List<ChargeStarItemInfo> chargeStarList;

    private RecyclerView recyclerView;
    private FrameLayout trFl;
    private TwinkleRefreshLayout tr;
    private TwinkleRefreshLayout twinkleRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_layout);
        setTitleText("星光");
        // initView has to run first, because the callbacks of initData and getNotes use the
        // adapters and layouts it creates.
        initView();
        initData();
        getNotes();
    }

    private void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.star_empty_layout);
        czxgTv = (TextView) findViewById(R.id.star_czxg_tv);
        czxgView = findViewById(R.id.star_czxg_view);
        czjlTv = (TextView) findViewById(R.id.star_czjl_tv);
        czjlView = findViewById(R.id.star_czjl_view);
        czxgLl = (LinearLayout) findViewById(R.id.star_charge_ll);
        czxgRl = (RelativeLayout) findViewById(R.id.star_czxg_rl);
        czjlRl = (RelativeLayout) findViewById(R.id.star_czjl_rl);

        czxgRv = (RecyclerView) findViewById(R.id.star_cz_recyclerview);
        weixinLl = (LinearLayout) findViewById(R.id.star_weixin_ll);
        alipayLl = (LinearLayout) findViewById(R.id.star_alipay_ll);
        wxSelectIv = (ImageView) findViewById(R.id.star_weixin_select_iv);
        alipaySelectIv = (ImageView) findViewById(R.id.star_alipay_select_iv);

        czxgRl.setOnClickListener(this);
        czjlRl.setOnClickListener(this);
        weixinLl.setOnClickListener(this);
        alipayLl.setOnClickListener(this);

        tr = (TwinkleRefreshLayout) findViewById(R.id.star_tr);
        trFl = (FrameLayout) findViewById(R.id.tr_fl);
        recyclerView = (RecyclerView) findViewById(R.id.star_recycler_view);
        // Found by the same view id as tr, so both fields refer to one layout; the load-more
        // listener and the finishLoadmore calls go through this field.
        twinkleRefreshLayout = (TwinkleRefreshLayout) findViewById(R.id.star_tr);
        // Only onLoadMore is overridden. It advances the page before getNotes reads it.
        twinkleRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                paging++;
                getNotes();
            }
        });


        // Three columns whose manager refuses vertical scrolling, together with nested scrolling
        // turned off, so the grid does not scroll by itself.
        czxgRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        czxgRv.addItemDecoration(new SpaceDecoration(30));
        czxgRv.setNestedScrollingEnabled(false);
        chargeAdapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChargeViewHolder(parent);
            }
        };
        czxgRv.setAdapter(chargeAdapter);


        recyclerView.setLayoutManager(new RecyclerLinearLayoutManager(this));
        noteAdapter = new RecyclerArrayAdapter(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChargeNoteViewHolder(parent);
            }
        };
        recyclerView.setAdapter(noteAdapter);

        LinearLayout sureLl = (LinearLayout) findViewById(R.id.star_sure_btn);
        sureLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 1 and 2 are ever assigned, so each press starts exactly one of the two
                // payment flows.
                switch (payType) {
                    case 1:
                        weixinMethod();
                        break;
                    case 2:
                        alipayMethod();
                        break;
                }
            }
        });
    }

    private void initData() {
        //星光选项接口
        RequestTools.excuteGetChargeStarListInfo(this, "1", new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                ChargeStarInfo info = (ChargeStarInfo) obj;
                if (info.getCode() == 1) {
                    chargeStarList = info.getChargeStarList();
                    // The first option is preselected so that pressing confirm without a tap still
                    // sends a valid chargeId.
                    chargeStarList.get(0).setSelected(true);
                    chargeId = chargeStarList.get(0).getId();
                    chargeAdapter.addAll(chargeStarList);
                } else {
                    ToastUtils.showShort(info.getMsg());
                }
                return null;
            }
        }, ChargeStarInfo.class);

        // Positions index straight into chargeStarList, which matches the adapter's order because
        // the adapter is always filled from that list.
        chargeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every flag is cleared before one is set, so exactly one option stays selected.
                // Example: with option 0 selected, tapping position 2 clears 0, sets 2 and makes
                // chargeId the id of item 2.
                for (ChargeStarItemInfo starBeanInfo : chargeStarList) {
                    starBeanInfo.setSelected(false);
                }
                chargeStarList.get(position).setSelected(true);

                // Clearing and refilling the adapter makes every row bind again with the new
                // flags.
                chargeAdapter.clear();
                chargeAdapter.addAll(chargeStarList);

                chargeId = chargeStarList.get(position).getId();
            }
        });
    }

    /**
     * Each page is appended to noteAdapter; a failed one lowers paging again. Callers that restart
     * from page 1 clear the adapter first.
     */
    private void getNotes() {
        RequestTools.excuteChargeStarOrderListInfo(this, paging + "", new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                ChargeNoteInfo noteObj = (ChargeNoteInfo) obj;
                if (noteObj.getCode() == 1) {
                    noteAdapter.addAll(noteObj.getChargeNoteList());
                    twinkleRefreshLayout.finishLoadmore();
                    // Empty-layout visibility follows the rows the list holds, not the latest page.
                    if (noteAdapter.getCount() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // The failed page is asked again by the next load-more.
                    paging--;
                    twinkleRefreshLayout.finishLoadmore();
                    if (noteAdapter.getCount() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                return null;
            }
        }, ChargeNoteInfo.class);
    }

    private void weixinMethod() {
        // An order is requested only when isWXAppInstalledAndSupported returns true; otherwise the
        // press does nothing and shows no message.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(StarActivity.this, null);
        if (AppUtils.isWXAppInstalledAndSupported(this, msgApi)) {
            RequestTools.excuteJointWeixinInfo(this, chargeId, new CallBackClass() {
                @Override
                public <T> T callBack(T obj) {
                    JointWeiXinInfo info = (JointWeiXinInfo) obj;
                    if (info.getCode() == 1) {
                        // Each field of the server's prepay data goes into the PayReq, and the
                        // same app id is registered with the API before the request is sent.
                        PayReq req = new PayReq();
                        req.appId = info.getData().getAppid();
                        req.partnerId = info.getData().getPartnerid();
                        req.prepayId = info.getData().getPrepayid();
                        req.packageValue = info.getData().getPackageValue();
                        req.nonceStr = info.getData().getNoncestr();
                        req.timeStamp = info.getData().getTimestamp();
                        req.sign = info.getData().getSign();
                        msgApi.registerApp(info.getData().getAppid());
                        msgApi.sendReq(req);
                        // The listener is set after sendReq; the outcome then arrives through
                        // goSuccessView or goCancelView.
                        WXPayEntryActivity.setWXPayListener(StarActivity.this);
                    } else {
                        ToastUtils.showShort(info.getMsg());
                    }
                    return null;
                }
            }, JointWeiXinInfo.class);
        }
    }

    private void alipayMethod() {
        RequestTools.excuteJointAlipayInfo(this, chargeId, new CallBackClass() {
            @Override
            public <T> T callBack(T obj) {
                JointAlipayInfo info = (JointAlipayInfo) obj;
                if (info.getCode() == 1) {
                    // The response's data string is passed as the order string to
                    // JointAlipayUtils.pay.
                    alipayMethod(info.getData());
                } else {
                    ToastUtils.showShort(info.getMsg());
                }
                return null;
            }
        }, JointAlipayInfo.class);
    }

    private void alipayMethod(String sign) {
        new JointAlipayUtils(this, new CallBack() {
            @Override
            public void callBack(Object args) {
                String resultStatus = (String) args;
                // Only the statuses "success" and "delaySuccess" count as paid; any other status
                // shows the failure toast.
                if (resultStatus.equals("success") || resultStatus.equals("delaySuccess")) {
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post("refresh_data");
                    // The page is reset and the adapter emptied before getNotes, because getNotes
                    // appends; without the clear, page 1 would be added again below the existing
                    // rows.
                    paging = 1;
                    noteAdapter.clear();
                    getNotes();
                } else {
                    ToastUtils.showShort("支付失败");
                }
            }
        }).pay(sign);
    }

    @Override
    public void onClick(View v) {
        // The two tab cases mirror each other: the active label gets the darker colour and its
        // underline, and only its content (option grid or history frame) is visible.
        switch (v.getId()) {
            case R.id.star_czxg_rl:
                czxgTv.setTextColor(Color.rgb(51, 51, 51));
                czjlTv.setTextColor(Color.rgb(153, 153, 153));
                czxgView.setVisibility(View.VISIBLE);
                czjlView.setVisibility(View.GONE);
                czxgLl.setVisibility(View.VISIBLE);
                trFl.setVisibility(View.GONE);
                break;
            case R.id.star_czjl_rl:
                czxgTv.setTextColor(Color.rgb(153, 153, 153));
                czjlTv.setTextColor(Color.rgb(51, 51, 51));
                czxgView.setVisibility(View.GONE);
                czjlView.setVisibility(View.VISIBLE);
                czxgLl.setVisibility(View.GONE);
                trFl.setVisibility(View.VISIBLE);
                break;
            // The payment rows set payType and show the check icon only on the chosen method.
            case R.id.star_weixin_ll:
                payType = 1;
                wxSelectIv.setVisibility(View.VISIBLE);
                alipaySelectIv.setVisibility(View.GONE);
                break;
            case R.id.star_alipay_ll:
                payType = 2;
                wxSelectIv.setVisibility(View.GONE);
                alipaySelectIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void goSuccessView() {
        ToastUtils.showShort("充值成功");
        EventBus.getDefault().post("refresh_data");
        paging = 1;
        noteAdapter.clear();
        getNotes();
    }

    @Override
    public void goCancelView() {
        // A cancelled or failed WeChat payment only shows a toast, and the selection and history
        // stay as they are.
        ToastUtils.showShort("充值失败");
    }
}
