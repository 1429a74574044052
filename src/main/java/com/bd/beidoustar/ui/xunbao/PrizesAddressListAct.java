/*
 * Lists the user's delivery addresses in pages, lets the user tick one, and claims a prize for
 * that address. The prize and season ids arrive as intent extras; onResume reloads from page 1
 * each time the page shows, and pull-to-refresh and load-more both call initData, which appends
 * each page to addList and refills the adapter from it. The row checkboxes share lastPosition so
 * that at most one address stays chosen. Receive sends the chosen address id with the prize ids
 * and, on success, closes the page and posts a PrizesEvent; tapping a row or the add text opens
 * the detail page in edit or add mode.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.event.PrizesEvent;
import com.bd.beidoustar.model.AddressInfo;
import com.bd.beidoustar.model.AddressListInfo;
import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
进入地址列表(领取)
 */
public class PrizesAddressListAct extends BaseActivity {
    /**
     * These are intent extra keys; ADDRESS_INFO has the same value as the literal key used in
     * onItemClick and read by the detail page.
     */
    public static final String PRIZES_SEASON_ID = "season_season_id";
    public static final String PRIZES_ID = "prizes_id";
    public static final String ADDRESS_INFO = "address_info";
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayout receive; //领取
    private TextView addTv;
    /**
     * Refilled from addList after every load, so adapter positions equal addList indexes.
     */
    private RecyclerArrayAdapter adapter;
    private LinearLayout addAddress;

    /**
     * The total address count reported by the server, compared with addList's size to decide
     * whether load-more stays on.
     */
    private int cnt;
    AddressListInfo addressInfo;
    /**
     * Every address loaded so far across pages, in load order, and the list lastPosition and row
     * taps index into.
     */
    private List<AddressInfo> addList = new ArrayList<>();
    /**
     * The 1-based number of the last page requested.
     */
    private int paging = 1;
    /**
     * Index in addList of the ticked checkbox. -1 means no address has been chosen, as after
     * unticking it or reloading the list.
     */
    private int lastPosition = -1;
    private String prizesSeasonId;
    private String prizesId;
    private RelativeLayout emptyLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prizes_addresslistact_layout);
        prizesId = getIntent().getStringExtra(PRIZES_ID);
        prizesSeasonId = getIntent().getStringExtra(PRIZES_SEASON_ID);
        initView();
    }

    private void initView() {
        receive = (LinearLayout) findViewById(R.id.addresslistact_receive);
        addTv = (TextView) findViewById(R.id.addresslistact_add_tv);
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrizesAddressListAct.this, PrizesAddressDetailAct.class));
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.addresslistact_rv);
        recyclerview.setLayoutManager(new RecyclerLinearLayoutManager(this));
        recyclerview.setAdapter(adapter = new RecyclerArrayAdapter<AddressInfo>(this) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyaddressViewHolder(parent);
            }
        });
        //领取点击事件
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claiming needs a ticked address; -1 means none is chosen.
                if (lastPosition == -1) {
                    ToastUtils.showShort("还没有选择收货地址");
                    return;
                }
                // The chosen address id comes from addList at lastPosition, which matches the
                // ticked row because the adapter mirrors addList.
                RequestTools.excutereceiveGift(PrizesAddressListAct.this, prizesSeasonId, prizesId, addList.get(lastPosition).getId(), new CallBackClass() {
                    @Override
                    public <T> T callBack(T result) {
                        Response response = (Response) result;
                        // finish only schedules the close, so the event is still posted after it;
                        // any other code shows the server message and keeps the page open.
                        if (response.getCode() == 1) {
                            finish();
                            /*发送领取该商品成功的消息通知*/
                            EventBus.getDefault().post(new PrizesEvent("receive_success"));
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                        return null;
                    }
                }, Response.class);


            }
        });

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrizesAddressListAct.this, PrizesAddressDetailAct.class);
                startActivity(intent);
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(PrizesAddressListAct.this, PrizesAddressDetailAct.class);
                Bundle bundle = new Bundle();
                // Passing the tapped address under "address_info" opens the detail page in edit
                // mode; the add text passes nothing and opens it in add mode.
                bundle.putParcelable("address_info", addList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.addresslistact_rl);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh starts over at page 1 with no choice, and clears both the adapter and
                // the list before loading.
                paging = 1;
                lastPosition = -1;
                adapter.clear();
                addList.clear();
                initData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page number goes up before the request; a failed response takes it back
                // down.
                paging++;
                initData(false);
            }
        });

    }

    /**
     * Requests the page in paging and, on code 1, appends its addresses to addList and refills the
     * adapter with the whole list. isRefresh chooses which animation to end, refresh or load-more.
     */
    private void initData(boolean isRefresh) {
        RequestTools.getAddressInfo(PrizesAddressListAct.this, paging + "", new CallBackClass() {
            @Override
            public <T> T callBack(T result) {
                addressInfo = (AddressListInfo) result;
                if (addressInfo.getCode() == 1) {
                    for (int j = 0; j < addressInfo.getAddrList().size(); j++) {
                        addList.add(addressInfo.getAddrList().get(j));
                    }

                    adapter.clear();
                    adapter.addAll(addList);
                    // The server sends the total as a string; with "12", load-more turns off once
                    // 12 addresses are loaded, and with 10 loaded it stays on.
                    cnt = Integer.parseInt(addressInfo.getNum());
                    if (addList.size() >= cnt) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }

                    if (isRefresh)
                        refreshLayout.finishRefreshing();
                    else
                        refreshLayout.finishLoadmore();

                    // The empty panel follows the loaded list: shown at 0 addresses, hidden
                    // otherwise.
                    if (addList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }

                } else {
                    // The empty panel shows only while no address is loaded.
                    if (addList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showShort(addressInfo.getMsg());
                    // Ends the animation here too; a failed page is asked for again on the next
                    // load-more.
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        // Stepping back means the next load-more asks for the same page again.
                        paging--;
                        refreshLayout.finishLoadmore();
                    }
                }
                return null;
            }
        }, AddressListInfo.class);


    }


    /**
     * Binds one address row: name, phone, a default marker, the full address, a divider and the
     * checkbox used to choose the address.
     */
    private class MyaddressViewHolder extends BaseViewHolder<AddressInfo> {
        private TextView name;
        private TextView phone;
        private TextView isDefault;
        private TextView address;
        private View devider;
        private CheckBox checkBox;


        public MyaddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.address_item_layout);
            name = (TextView) $(R.id.address_item_name);
            phone = (TextView) $(R.id.address_item_phone);
            isDefault = (TextView) $(R.id.address_item_default);
            address = (TextView) $(R.id.address_item_address);
            devider = (View) $(R.id.address_item_devider);
            checkBox = (CheckBox) $(R.id.addressdetail_isdefault);

        }


        @Override
        public void setData(final AddressInfo data) {
            name.setText(data.getName());
            phone.setText(data.getPhone());

            if (data.getIsDefault() != null && data.getIsDefault().equals("1")) {
                isDefault.setVisibility(View.VISIBLE);
            } else {
                isDefault.setVisibility(View.GONE);
            }
            //开始设置checkbox的显示
            boolean checked = data.isChecked();
            // The ticked state is read from the model, not the view, so recycled rows show each
            // address's stored choice.
            checkBox.setChecked(checked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check为最后一次选择框被选中的
                    lastPosition = getAdapterPosition();
                    boolean check = ((CheckBox) v).isChecked();
                    if (!check) {
                        lastPosition = -1;
                    }
                    // The new state is stored on the address itself so it survives rebinding.
                    data.setChecked(check);
                    setCheckMethod();
                }
            });
            // Region text and street address are joined with no separator.
            address.setText(data.getAddress() + data.getDescAddr());

            // The last row hides its divider; every other row shows one.
            if (getAdapterPosition() == addList.size() - 1) {
                devider.setVisibility(View.GONE);
            } else {
                devider.setVisibility(View.VISIBLE);
            }

        }

        //将其他的checkbox全都置为false
        void setCheckMethod() {
            // Clears the flag on every address except the one at lastPosition and rebinds the list
            // so other rows untick; with lastPosition at -1 every address is cleared.
            for (int i = 0; i < addList.size(); i++) {
                if (lastPosition != i) {
                    addList.get(i).setChecked(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, so this is the initial load. It runs again after
        // returning from the detail page, so adds, edits and deletes show up. It starts again from
        // page 1 with no address chosen.
        paging = 1;
        lastPosition = -1;
        // The adapter is not cleared here; initData clears it and refills it from the list once
        // the page arrives.
        addList.clear();
        initData(true);
    }
}
