/*
 * Edits or adds one shipping address. If the launching intent carries an "address_info" parcel,
 * the form is prefilled and a delete action is shown; otherwise the screen adds a new address. The
 * region field is filled from a three-level picker whose province, city and area lists are parsed
 * from an asset on a background thread. Saving checks the fields, then calls the update or add
 * request, and each request callback closes the screen on code 1 and toasts any server message.
 */
package com.bd.beidoustar.ui.wode;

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

public class AddressDetailAct extends BaseActivity {
	private TextView title;
	private TextView del;
	private ImageView arrow;
	private EditText name;
	private EditText phone;
	private EditText address;
	private TextView diqu;
	private AddressInfo lastInfo;
	private EditText postCode;
	private CheckBox isDefault;
	private LinearLayout save;
 	/**
 	 * Volatile because the background thread in initRegion writes it and the UI thread reads it in
 	 * showRegion. Under the Java memory model, a thread that reads the non-null reference also
 	 * sees the entries added to options2Items and options3Items before that write.
 	 */
 	volatile ArrayList<ProvinceInfo> options1Items;
	/**
	 * These lists run parallel to options1Items. Index i in each belongs to province i, and
	 * options3Items[i][c] holds the areas of city c in that province. options1Items is set only
	 * once both are complete, so it stays null while they are filled.
	 */
	List<ArrayList<ProvinceInfo.CityInfo>> options2Items = new ArrayList<>();
	List<ArrayList<ArrayList<ProvinceInfo.AreaInfo>>> options3Items = new ArrayList<>();
	String json;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressdetail_layout);
		initView();
		// A null result selects add mode, and every later branch on lastInfo follows from this
		// value, including the choice between update and add on save.
		lastInfo=getIntent().getParcelableExtra("address_info");
		if(lastInfo!=null){
			title.setText("收货地址");
			del.setVisibility(View.VISIBLE);
			setData();
		}else{
			title.setText("添加收货地址");
			del.setVisibility(View.GONE);
		}
	}
	private void setData(){
		name.setText(lastInfo.getName());
		phone.setText(lastInfo.getPhone());
		diqu.setText(lastInfo.getAddress());
		address.setText(lastInfo.getDescAddr());
		postCode.setText(lastInfo.getPostCode());
		// getIsDefault() must be non-null. Only "1" checks the box, the same encoding that save
		// uses for isDefaultStr.
		if(lastInfo.getIsDefault().equals("1")){
			isDefault.setChecked(true);
		}else{
			isDefault.setChecked(false);
		}
	}
	/**
	 * Closes the soft keyboard attached to the given view's window. The region text calls it
	 * before opening the picker; the arrow icon does not.
	 */
	public static void hideInput(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	private void initView() {
		title =(TextView) findViewById(R.id.toolbar_title);
		del =(TextView) findViewById(R.id.addressdetail_del);
		arrow = (ImageView) findViewById(R.id.addressdetail_arrow);
		name = (EditText) findViewById(R.id.addressdetail_name);
		phone = (EditText) findViewById(R.id.addressdetail_phone);
		diqu = (TextView) findViewById(R.id.addressdetail_diqu);
		address = (EditText) findViewById(R.id.addressdetail_add);
		postCode = (EditText) findViewById(R.id.addressdetail_postcode);
		isDefault = (CheckBox) findViewById(R.id.addressdetail_isdefault);
		save = (LinearLayout) findViewById(R.id.addressdetail_save);

		diqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideInput(AddressDetailAct.this,diqu);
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
				// The screen closes only when the server answers with code 1. The server message
				// is shown as a toast whenever there is a response.
				RequestTools.initDelAddress(AddressDetailAct.this, lastInfo.getId(), new CallBackClass() {
					@Override
					public <T> T callBack(T t) {
						Response response=(Response)t;
						if(response!=null&&response.getCode()==1){
							finish();
						}
						if(response!=null){
							ToastUtils.showShort(response.getMsg());
						}
						return null;
					}
				},Response.class);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String nameStr=name.getText().toString();
				String phoneStr=phone.getText().toString();
				String diquStr=diqu.getText().toString();
				String postCodeStr=postCode.getText().toString();
				String isDefaultStr=isDefault.isChecked()?"1":"0";
				String addressStr=address.getText().toString();
				// Checks run in a fixed order: name, phone present, region, street, phone length,
				// then post code. The first failure toasts its message and returns, so one tap
				// reports one problem.
				if(nameStr==null||nameStr.length()<=0){
					ToastUtils.showShort("请输入收货人姓名");
					return;
				}
				if(phoneStr==null||phoneStr.length()<=0){
					ToastUtils.showShort("请输入联系您的电话");
					return;
				}
				if(diquStr==null||diquStr.length()<=0){
					ToastUtils.showShort("请选择地区");
					return;
				}
				if(addressStr==null||addressStr.length()<=0){
					ToastUtils.showShort("请输入街道地址信息");
					return;
				}

				// The phone must be exactly 11 characters. This check runs after the emptiness
				// checks, so an empty field gets the enter-phone message and a 10-digit number
				// gets the format message.
				if(phone.length()!=11){
					ToastUtils.showShort("您输入的手机号格式不正确");
					return;
				}
				if(postCodeStr==null||postCodeStr.length()<=0){
					ToastUtils.showShort("请输入邮政编号");
					return;
				}
				//提交服务器
				if(lastInfo!=null){
					// An existing address is updated by its id. The callback follows the same
					// close-on-code-1, toast-on-response rule as delete.
					RequestTools.initUpdateAddress(AddressDetailAct.this, lastInfo.getId(),nameStr, phoneStr, diquStr, addressStr, postCodeStr, isDefaultStr, new CallBackClass() {
						@Override
						public <T> T callBack(T t) {
							Response response=(Response)t;
							if(response!=null&&response.getCode()==1){
								finish();
							}
							if(response!=null){
								ToastUtils.showShort(response.getMsg());
							}
							return null;
						}
					},Response.class);
				}else{

					// Without a prior address, the same fields are sent as a new entry with no id.
					RequestTools.initAddAddress(AddressDetailAct.this, nameStr, phoneStr, diquStr, addressStr, postCodeStr, isDefaultStr, new CallBackClass() {
						@Override
						public <T> T callBack(T t) {
							Response response=(Response)t;
							if(response!=null&&response.getCode()==1){
								finish();
							}
							if(response!=null){
								ToastUtils.showShort(response.getMsg());
							}
							return null;
						}
					},Response.class);

				}
			}
		});
		((Toolbar)findViewById(R.id.id_tool_bar)).setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Region loading starts only after all listeners are attached, so a tap can arrive before
		// the lists exist; showRegion's null check covers that window.
		initRegion();
	}


	/**
	 * A new picker is built on each call; until the region lists are read a tap does nothing. The
	 * chosen text joins province, city and area with spaces. If a city has only the empty
	 * placeholder area, the text ends in a space, e.g. "A B ".
	 */
	private void showRegion() {
		if(options1Items==null){
			return;
		}
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			// options1 indexes provinces, option2 indexes that province's list in options2Items,
			// and options3 indexes that city's list in options3Items. This holds only because
			// initRegion builds the three lists in step.
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				diqu.setText(options1Items.get(options1).getName()+" "+options2Items.get(options1).get(option2).getName()+" "+options3Items.get(options1).get(option2).get(options3).getName());

			}
		}).build();

		pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
		pvOptions.show();
	}

	/**
	 * Reads and parses regionsall.json on a background thread. It then fills the three picker
	 * levels, one entry per province in the same order, and sets options1Items last.
	 */
	private void initRegion(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = getJson(AddressDetailAct.this, "regionsall.json");//获取assets目录下的json文件数据
				Log.e("JsonData====",json);
				// parseData returns an empty list on failure. The loop is then skipped, and
				// options1Items becomes an empty list rather than staying null.
				ArrayList<ProvinceInfo> provinceInfoArrayList = parseData(json);//转成实体
				Log.e("json==",""+provinceInfoArrayList.size());
				//选项1
				for (int i=0;i<provinceInfoArrayList.size();i++){//遍历省份
					ArrayList<ProvinceInfo.CityInfo> cityList = new ArrayList<>();//该省的城市列表（第二级）
					ArrayList<ArrayList<ProvinceInfo.AreaInfo>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）
					for (int c=0; c<provinceInfoArrayList.get(i).getCity().size(); c++){//遍历该省份的所有城市
						cityList.add(provinceInfoArrayList.get(i).getCity().get(c));
						ArrayList<ProvinceInfo.AreaInfo> cityAreaList = new ArrayList<>();//该城市的所有地区列表
						// A city with a null or empty area list gets one area with an empty name
						// and id, so the third column always has an entry at index 0 for that
						// city.
						if (provinceInfoArrayList.get(i).getCity().get(c).getArea()==null || provinceInfoArrayList.get(i).getCity().get(c).getArea().size()==0){
							ProvinceInfo.AreaInfo info=new ProvinceInfo.AreaInfo();
							info.setName("");
							info.setId("");
							cityAreaList.add(info);
						}else {
							cityAreaList.addAll(provinceInfoArrayList.get(i).getCity().get(c).getArea());
						}
						provinceAreaList.add(cityAreaList);//添加该省所有地区数据
					}
					options2Items.add(cityList);
					options3Items.add(provinceAreaList);
				}
				// Assigned only after the loop, so showRegion never sees a province without its
				// city and area lists.
				options1Items=provinceInfoArrayList;



			}
		}).start();

	}
	/**
	 * Each array element is turned back into JSON text and mapped by fastjson onto ProvinceInfo.
	 * The first exception ends the loop but keeps the provinces parsed so far; for example, a
	 * failure on element 3 returns elements 0 to 2. A non-object element yields a null here and
	 * stops the loop the same way.
	 */
	public ArrayList<ProvinceInfo> parseData(String result) {
		ArrayList<ProvinceInfo> detail = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject opt = array.optJSONObject(i);
				ProvinceInfo provinceInfo=JSON.parseObject(opt.toString(),ProvinceInfo.class);
				detail.add(provinceInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
	/**
	 * Reads the named asset line by line and joins the lines with no separator, which JSON
	 * tolerates because line breaks only act as whitespace between tokens. An IOException returns
	 * whatever was read before it, possibly an empty string.
	 */
	public String getJson(Context context, String fileName) {

		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		try (BufferedReader bf = new BufferedReader(new InputStreamReader(
				assetManager.open(fileName)))) {
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}
}
