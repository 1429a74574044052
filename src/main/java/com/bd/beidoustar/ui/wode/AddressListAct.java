/*
 * Shows the user's delivery addresses as a paged list, with pages fetched through
 * RequestTools.getAddressInfo. The list is rebuilt from page 1 each time the screen resumes or is
 * pulled down, and load-more asks for the next page. The field addList holds every loaded address
 * and is copied into the adapter after each successful page, so the item click and the row divider
 * both read positions from it. Tapping a row or the add button opens AddressDetailAct, with or
 * without the chosen address.
 */
package com.bd.beidoustar.ui.wode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bd.beidoustar.R;
import com.bd.beidoustar.model.AddressInfo;
import com.bd.beidoustar.model.AddressListInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.widget.RecyclerLinearLayoutManager;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表页面
 */

public class AddressListAct extends ToolBarActivity {
    private LinearLayout addAddress;              //新增地址
    /**
     * Extra key under which a tapped address is put as a Parcelable for AddressDetailAct; the add
     * button sends an Intent without this extra.
     */
    public static final String ADDRESS_INFO = "address_info";
    private RecyclerView recyclerview;            //地址列表
    private RecyclerArrayAdapter adapter;  //地址列表适配器
    private List<AddressInfo> addList = new ArrayList<>();  //数据集合
    /**
     * Total reported by the server in num; once addList holds this many or more, load-more is
     * switched off.
     */
    private int cnt;          //地址总数
    private int paging = 1;   //当前页码
    private RelativeLayout emptyLayout;                                //空页面
    private TwinklingRefreshLayout refreshLayout;           //刷新加载管理

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置界面布局文件
        setContentView(R.layout.addresslistact_layout);
        //设置标题栏文字
        setTitleText("收货地址");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新获取数据
        paging = 1;
        addList.clear();
        initData(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        //通过id获取控件实例
        addAddress = (LinearLayout) findViewById(R.id.addresslistact_add);
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //新增地址
                startActivity(new Intent(AddressListAct.this, AddressDetailAct.class));
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.addresslistact_rv);
        recyclerview.setLayoutManager(new RecyclerLinearLayoutManager(this));
        // The holder only binds rows; the data reaches the adapter through the clear and addAll
        // calls in initData.
        adapter = new RecyclerArrayAdapter<AddressInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyaddressViewHolder(parent);
            }
        };

        recyclerview.setAdapter(adapter);
        //地址列表高级适配器中Item点击
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                Intent intent = new Intent(AddressListAct.this, AddressDetailAct.class);
                Bundle bundle = new Bundle();
                // The position indexes addList, which lines up with the adapter because each
                // successful load refills the adapter with the whole of addList.
                bundle.putParcelable(ADDRESS_INFO, addList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.addresslistact_rl);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                paging = 1;
                // Both the adapter and addList are emptied so that page 1 replaces the shown rows
                // instead of being added after them.
                adapter.clear();
                addList.clear();
                initData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page number is raised before the request, and the callback appends that page
                // to what is already loaded, or lowers the number again when the request fails.
                paging = paging + 1;
                initData(false);
            }
        });
    }

    /**
     * The request sends paging as a string, and isRefresh tells the callback which indicator to
     * stop: true after onResume or pull-down, false after load-more.
     */
    private void initData(final boolean isRefresh) {
        RequestTools.getAddressInfo(this, paging + "", new CallBackClass() {
            @Override
            public <T> T callBack(T data) {
                AddressListInfo addressListInfo = (AddressListInfo) data;
                if (addressListInfo.getCode() == 1) {
                    for (int i = 0; i < addressListInfo.getAddrList().size(); i++) {
                        addList.add(addressListInfo.getAddrList().get(i));
                    }
                    // The adapter is emptied and refilled with all of addList rather than given
                    // only the new page, so the two stay equal. Example: if each page brings 10
                    // addresses and num is "23", addList holds 10 after page 1 and load-more stays
                    // on; after page 3 it holds 23, 23 >= 23, and load-more is turned off.
                    adapter.clear();
                    adapter.addAll(addList);
                    // num arrives as a string; parseInt throws NumberFormatException if it is not
                    // a whole number.
                    cnt = Integer.parseInt(addressListInfo.getNum());
                    if (addList.size() >= cnt) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // Even a successful response can leave no address at all, and then the empty
                    // page is shown over the list.
                    if (addList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than 1 stops the indicator and shows the server message; the
                    // failed page is asked again by the next load-more, and the empty page shows
                    // only while no address is loaded.
                    paging = paging - 1;
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    if (addList.size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showShort(addressListInfo.getMsg());
                }
                return null;
            }
        }, AddressListInfo.class);
    }

    /**
     * 地址列表ViewHolder
     */
    private class MyaddressViewHolder extends BaseViewHolder<AddressInfo> {
        private TextView name;
        private TextView phone;
        private TextView isDefault;
        private TextView address;
        private View devider;
        private CheckBox cb;

        public MyaddressViewHolder(ViewGroup parent) {
            super(parent, R.layout.address_item_layout);
            name = (TextView) $(R.id.address_item_name);
            phone = (TextView) $(R.id.address_item_phone);
            isDefault = (TextView) $(R.id.address_item_default);
            address = (TextView) $(R.id.address_item_address);
            devider = $(R.id.address_item_devider);
            cb = (CheckBox) $(R.id.addressdetail_isdefault);
        }

        @Override
        public void setData(AddressInfo data) {
            name.setText(data.getName());
            phone.setText(data.getPhone());
            //隐藏复选框
            cb.setVisibility(View.GONE);
            //设置是否是默认图标
            if (data.getIsDefault() != null && data.getIsDefault().equals("1")) {
                isDefault.setVisibility(View.VISIBLE);
            } else {
                isDefault.setVisibility(View.GONE);
            }
            // The two parts of the address are joined with no separator between them.
            address.setText(data.getAddress() + data.getDescAddr());
            // The divider under the last row is hidden so that dividers appear only between rows;
            // the last index is taken from addList, which the adapter mirrors.
            if (getAdapterPosition() == addList.size() - 1) {
                devider.setVisibility(View.GONE);
            } else {
                devider.setVisibility(View.VISIBLE);
            }
        }
    }
}
