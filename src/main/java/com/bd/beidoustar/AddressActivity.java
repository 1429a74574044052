/*
 * Shows the server's city list in a ListView and, when a row is tapped, posts a CityEvent with
 * that city's name and id on the default EventBus and closes the page. onCreate wires the empty
 * adapter and click handler first, then initData requests the list once. The callback flattens the
 * letter-keyed groups, in key order, into two parallel collections: cities and the adapter's
 * strings. Because of that, a row position indexes both.
 */
package com.bd.beidoustar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bd.beidoustar.address.City2Bean;
import com.bd.beidoustar.event.CityEvent;
import com.bd.beidoustar.model.CityListInfo;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 城市选择：列出服务器的城市（按首字母排序），选中后发出 CityEvent 并关闭。
 */
public class AddressActivity extends ToolBarActivity {

    /**
     * Kept in step with the adapter's rows. Each entry is appended at the same moment as its name,
     * so row N in the list is cities.get(N).
     */
    private List<City2Bean> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        setTitleText("选择城市");
        ListView listView = (ListView) findViewById(R.id.address_city_list);
        // Starts empty; rows appear only when the city request returns.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on cities and the adapter having the same order and length, which holds
                // because a row exists only after both were appended.
                City2Bean city = cities.get(position);
                EventBus.getDefault().post(new CityEvent(city.getCity(), city.getId()));
                finish();
            }
        });
        initData();
    }

    private void initData() {
        RequestTools.excuteCityList(this, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                CityListInfo info = (CityListInfo) t;
                // Any code other than 1 leaves the list empty and shows no message.
                if (info.getCode() == 1) {
                    // 分组键是首字母，排序后城市按字母顺序排列
                    for (Map.Entry<String, List<CityListInfo.CityGroupMap.ObjBean>> group
                            : new TreeMap<>(info.getCityList()).entrySet()) {
                        for (CityListInfo.CityGroupMap.ObjBean objBean : group.getValue()) {
                            City2Bean city = new City2Bean();
                            city.setCity(objBean.getName());
                            city.setId(objBean.getId());
                            // Appending here and to the adapter in the same iteration is what
                            // keeps positions aligned; splitting these two lines apart would break
                            // the click lookup.
                            cities.add(city);
                            adapter.add(objBean.getName());
                        }
                    }
                }
                return null;
            }
        }, CityListInfo.class);
    }
}
