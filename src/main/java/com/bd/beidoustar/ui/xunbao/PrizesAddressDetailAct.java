/*
 * Shows a form for one delivery address, editing the AddressInfo passed in the intent under
 * "address_info" or creating a new address when none is passed. onCreate calls initView, which
 * wires every listener and starts initRegion, and then fills the form when an address was passed.
 * initRegion reads a bundled region asset on a background thread, parses it with parseData and
 * getJson, and publishes three parallel lists on the UI thread. showRegion does nothing until
 * those lists exist; after that it opens a three-column picker whose choice becomes the region
 * text. Save checks the fields and then sends an update or an add request, delete sends a removal,
 * and each closes the page when the server answers with code 1.
 */
package com.bd.beidoustar.ui.xunbao;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bd.beidoustar.R;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.model.AddressInfo;
import com.bd.beidoustar.model.ProvinceInfo;
import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
收货地址详情页面
 */
public class PrizesAddressDetailAct extends BaseActivity {
    private TextView title;
    private TextView del;
    private ImageView arrow;
    private EditText name;
    private EditText phone;
    private TextView diqu;
    private EditText address;
    private EditText postCode;
    private CheckBox isDefault;
    private LinearLayout save;
    private AddressInfo lastInfo; //上个页面传过来的数据
    String json;

    /**
     * Holds, for each province, its list of cities, indexed by province position so that
     * options2Items.get(p) belongs to options1Items.get(p).
     */
    List<ArrayList<ProvinceInfo.CityInfo>> options2Items = new ArrayList<>();
    /**
     * Holds, for each province and city, that city's areas, indexed the same way; a city without
     * areas gets one placeholder area so every city has at least one entry.
     */
    List<ArrayList<ArrayList<ProvinceInfo.AreaInfo>>> options3Items = new ArrayList<>();
    /**
     * Stays null until the loader thread in initRegion() has filled all three lists.
     */
    ArrayList<ProvinceInfo> options1Items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressdetail_layout);
        initView();
        // This is null when the page is opened to add an address; the list page passes the tapped
        // AddressInfo under this key to edit it.
        lastInfo = getIntent().getParcelableExtra("address_info");
        if (lastInfo != null) {
            title.setText("收货地址");
            del.setVisibility(View.VISIBLE);
            setData();
        } else {
            title.setText("添加收货地址");
            del.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the passed address into the form and is only called when lastInfo is non-null; the
     * toolbar back action is also installed only here, so it only exists in edit mode.
     */
    private void setData() {
        name.setText(lastInfo.getName());
        phone.setText(lastInfo.getPhone());
        diqu.setText(lastInfo.getAddress()); //显示地区
        address.setText(lastInfo.getDescAddr()); //街道地址
        postCode.setText(lastInfo.getPostCode());
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only "1" marks the default address; any other value leaves the box unticked.
        if (lastInfo.getIsDefault().equals("1")) {
            isDefault.setChecked(true);
        } else {
            isDefault.setChecked(false);
        }
    }

    /**
     * 收起键盘
     *
     * @param context
     * @param view
     */
    public static void hideInput(Context context, View view) {
        // Asks the system input method manager to hide the soft keyboard attached to the view's
        // window, with no flags.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.toolbar_title);
        del = (TextView) findViewById(R.id.addressdetail_del);
        arrow = (ImageView) findViewById(R.id.addressdetail_arrow);
        name = (EditText) findViewById(R.id.addressdetail_name);
        phone = (EditText) findViewById(R.id.addressdetail_phone);
        diqu = (TextView) findViewById(R.id.addressdetail_diqu);
        address = (EditText) findViewById(R.id.addressdetail_add);
        postCode = (EditText) findViewById(R.id.addressdetail_postcode);
        isDefault = (CheckBox) findViewById(R.id.addressdetail_isdefault);
        save = (LinearLayout) findViewById(R.id.addressdetail_save);
        // Tapping the region text closes the keyboard before opening the picker, while the arrow
        // opens the picker without doing so.
        diqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInput(PrizesAddressDetailAct.this, diqu);
                showRegion();
            }
        });
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegion();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete text is only visible in edit mode, so lastInfo is set here and its id
                // names the address to remove.
                RequestTools.initDelAddress(PrizesAddressDetailAct.this, lastInfo.getId(), new CallBackClass() {
                    @Override
                    public <T> T callBack(T result) {
                        Response response = (Response) result;
                        // Code 1 means success and closes the page, and the server message is
                        // shown whenever a response arrives, so on success the toast still appears
                        // after finish.
                        if (response != null && response.getCode() == 1) {
                            finish();
                        }
                        if (response != null) {
                            ToastUtils.showShort(response.getMsg());
                        }
                        return null;
                    }
                }, Response.class);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nameStr = name.getText().toString();
                String phoneStr = phone.getText().toString();
                String diquStr = diqu.getText().toString();
                String postCodeStr = postCode.getText().toString();
                // The checkbox is sent as "1" or "0", the same encoding setData reads back.
                String isDefaultStr = isDefault.isChecked() ? "1" : "0";
                String addressStr = address.getText().toString();
                // The checks run in this order and stop at the first failure, so only one message
                // shows; with an empty name and a short phone, only the name message appears.
                if (nameStr == null || nameStr.length() <= 0) {
                    ToastUtils.showShort("请输入收货人姓名");
                    return;
                }
                if (phoneStr == null || phoneStr.length() <= 0) {
                    ToastUtils.showShort("请输入联系您的电话");
                    return;
                }
                if (diquStr == null || diquStr.length() <= 0) {
                    ToastUtils.showShort("请选择地区");
                    return;
                }
                if (addressStr == null || addressStr.length() <= 0) {
                    ToastUtils.showShort("请输入街道地址信息");
                    return;
                }
                // Counts the characters in the phone field, and exactly 11 are required, so a
                // 10-character entry is rejected even though it passed the empty check.
                if (phone.length() != 11) {
                    ToastUtils.showShort("您输入的手机号格式不正确");
                    return;
                }
                if (postCodeStr == null || postCodeStr.length() <= 0) {
                    ToastUtils.showShort("请输入邮政编号");
                    return;
                }
                // Whether an address was passed decides between updating it under its id and
                // adding a new one with the same fields.
                if (lastInfo != null) { //有值的时候，更新地址
                    RequestTools.initUpdateAddress(PrizesAddressDetailAct.this,
                            lastInfo.getId(), nameStr, phoneStr, diquStr, addressStr, postCodeStr, isDefaultStr, new CallBackClass() {
                                @Override
                                public <T> T callBack(T result) {
                                    Response response = (Response) result;
                                    if (response != null && response.getCode() == 1) {
                                        finish();
                                    }
                                    if (response != null) {
                                        ToastUtils.showShort(response.getMsg());
                                    }
                                    return null;
                                }
                            }, Response.class);
                } else { //没值的时候，添加地址
                    RequestTools.initAddAddress(PrizesAddressDetailAct.this, nameStr, phoneStr, diquStr, addressStr, postCodeStr, isDefaultStr, new CallBackClass() {
                        @Override
                        public <T> T callBack(T result) {
                            Response response = (Response) result;
                            if (response != null && response.getCode() == 1) {
                                finish();
                            }
                            if (response != null) {
                                ToastUtils.showShort(response.getMsg());
                            }
                            return null;
                        }
                    }, Response.class);
                }
            }
        });

        // Loading starts after all listeners are wired; until it finishes, taps on the region just
        // return.
        initRegion();

    }


    /**
     * 选择地区
     */
    private void showRegion() {
        // Until the region lists are loaded there is nothing to pick from.
        if (options1Items == null) {
            return;
        }
        // A new picker is built on each call, so it always reads the current lists.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PrizesAddressDetailAct.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getName()
                        + " " + options2Items.get(options1).get(option2).getName()
                        + " " + options3Items.get(options1).get(option2).get(options3).getName();

                // Positions (0, 1, 2) give the name of province 0, its city 1 and that city's area
                // 2, joined by single spaces; with a placeholder area the text ends in a space.
                diqu.setText(tx);
            }
        }).build();

        // The three lists must share one shape: one city list per province and one area list per
        // city, in matching order.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Reads and shapes the region data off the main thread, since both reading the asset and
     * parsing it can be slow.
     */
    private void initRegion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonData = getJson(PrizesAddressDetailAct.this, "regionsall.json");
                // Logs the whole asset text before parsing.
                Log.e("JsonData====", jsonData);//解析省市区
                final ArrayList<ProvinceInfo> list = parseData(jsonData);
                // City and area lists are built here and handed to the UI thread together with
                // the provinces, so the picker never sees them half filled.
                final List<ArrayList<ProvinceInfo.CityInfo>> cityItems = new ArrayList<>();
                final List<ArrayList<ArrayList<ProvinceInfo.AreaInfo>>> areaItems = new ArrayList<>();

                Log.e("json==", (list.size() + ""));

                // For each province, collects its cities in order and, beside them, one area list
                // per city, so positions line up across all three lists.
                for (int i = 0; i < list.size(); i++) {
                    ArrayList<ProvinceInfo.CityInfo> cities = new ArrayList<>();
                    ArrayList<ArrayList<ProvinceInfo.AreaInfo>> areas = new ArrayList<>();
                    for (int j = 0; j < list.get(i).getCity().size(); j++) {
                        cities.add(list.get(i).getCity().get(j));
                        ArrayList<ProvinceInfo.AreaInfo> areaInfos = new ArrayList<>();//该城市的所有地区列表
                        // A null or empty area list is replaced by one area with empty name and
                        // id, so the third column always has a row to select.
                        if (list.get(i).getCity().get(j).getArea() == null || list.get(i).getCity().get(j).getArea().size() == 0) {
                            ProvinceInfo.AreaInfo areaInfo = new ProvinceInfo.AreaInfo();
                            areaInfo.setName("");
                            areaInfo.setId("");
                            areaInfos.add(areaInfo);
                        } else {
                            areaInfos.addAll(list.get(i).getCity().get(j).getArea());
                        }
                        areas.add(areaInfos);
                    }
                    cityItems.add(cities);
                    areaItems.add(areas);
                }
                // All three fields are set in one runnable on the UI thread, so code on that
                // thread sees either none or all of them; options1Items goes last because
                // showRegion tests only that field.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        options2Items = cityItems;
                        options3Items = areaItems;
                        options1Items = list;
                    }
                });
            }
        }).start();

    }

    /**
     * Splits the top-level JSON array with org.json and binds each element to ProvinceInfo with
     * fastjson; any exception stops the loop and returns the provinces parsed so far, so an empty
     * string yields an empty list.
     */
    public ArrayList<ProvinceInfo> parseData(String result) {//fastjson 解析
        ArrayList<ProvinceInfo> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and the toString
                // call on it then throws, ending the loop at that element.
                JSONObject jsonObject = data.optJSONObject(i);
                ProvinceInfo provinceBean = JSON.parseObject(jsonObject.toString(), ProvinceInfo.class);
                detail.add(provinceBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Reads an asset line by line and joins the lines without separators, which leaves JSON
     * meaning unchanged because line breaks there are only whitespace; on IOException it returns
     * whatever was read, possibly an empty string.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
