/*
 * Shows the signed-in user's profile and lets each field be edited in place. onCreate binds the
 * rows, starts a background thread that reads a region list from the app's assets, and sends two
 * requests: one for the selectable professions and one for the profile itself, whose reply fills
 * the labels through setData. A tap on a row opens a text dialog, a date picker or an options
 * picker. The chosen value is sent to the server, and the label changes only when the reply has
 * code 1. The head image path runs from TakePhoto's takeSuccess through a Handler into runnableUi,
 * which sets headImgPath and then fires the UploadDialog callback that uploads that path. State is
 * shared between callbacks: idInfo and idList are filled by the identity reply, and the three
 * region lists are filled by the asset thread.
 */
package com.bd.beidoustar.ui.wode;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bd.beidoustar.R;
import com.bd.beidoustar.model.IdentityInfo;
import com.bd.beidoustar.model.PersonDataInfo;
import com.bd.beidoustar.model.ProfessionInfo;
import com.bd.beidoustar.model.ProvinceInfo;
import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBack2;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.BitmapUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.widget.UploadDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends TakePhotoActivity so the photo flow can report back through takeSuccess, takeFail and
 * takeCancel. The activity itself is the click listener for every profile row.
 */
public class PersonalDataAct extends TakePhotoActivity implements View.OnClickListener {
    private static final int REQUEST_TO_DATE_PICKER = 33;
    private RelativeLayout headRl, nameRl, birthdayRl, phoneRl, schoolRl, areaRl, idRl,
            identityRl, classRl, addressRl, nickNameRl;
    private TextView nameTv, birthdayTv, phoneTv, addressTv, idTv, schoolTv, classTv, identityTv, nickNameTv, areaTv;
    private ImageView headIv;
    private int imgClickIndex = 0;
    private IdentityInfo idInfo;
    private PersonDataInfo dataInfo;
    /**
     * Holds the latest TakePhoto result between takeSuccess and the posted runnableUi, which reads
     * its first image.
     */
    private TResult result;
    /**
     * Starts empty and is set only in runnableUi. The head upload callback reads it.
     */
    private String headImgPath = "";
    /**
     * Created in onCreate, so it posts to the main thread's looper.
     */
    private Handler handler = null;

    /**
     * Holds profession names in the same order as idInfo's profession list. A picker index
     * therefore selects the matching profession entry.
     */
    List<String> idList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because the profile reply calls setData, which writes
        // into the text views found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_data_layout);
        handler = new Handler();
        initView();
        // Only starts the region thread and returns at once. The region picker stays inert until
        // that thread publishes options1Items.
        initRegion();
        initData();
    }


    /**
     * Sends two independent requests, so their replies may arrive in either order. Neither reply
     * depends on the other.
     */
    private void initData() {
        RequestTools.getPersonalIdentInfo(this, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                idInfo = (IdentityInfo) t;
                // A failed request carries no profession list, and idList stays empty.
                if (idInfo.getProfessionList() == null) {
                    return null;
                }
                // Appends to idList without clearing it first. This works because initData is
                // called only from onCreate, so the list is filled once.
                for (int i = 0; i < idInfo.getProfessionList().size(); i++) {
                    idList.add(idInfo.getProfessionList().get(i).getName());
                }
                return null;
            }
        }, IdentityInfo.class);
        RequestTools.getPersonalPageInfo(this, new CallBackClass() {
            @Override
            public <T> T callBack(T t) {
                // Every label is refreshed from this single reply. Later edits update only their
                // own label.
                dataInfo = (PersonDataInfo) t;
                setData();
                return null;
            }
        }, PersonDataInfo.class);
    }

    /**
     * For most fields, a null or empty value shows the placeholder text "未设置" and any other value
     * is shown as is. Phone and ID card are masked instead.
     */
    private void setData() {
        if (dataInfo.getUsername() != null && !dataInfo.getUsername().equals("")) {
            nameTv.setText(dataInfo.getUsername());
        } else {
            nameTv.setText("未设置");
        }
        if (dataInfo.getBirthday() != null && !dataInfo.getBirthday().equals("")) {
            birthdayTv.setText(dataInfo.getBirthday());
        } else {
            birthdayTv.setText("未设置");
        }
        // Phone has no else branch, so a missing phone leaves whatever text the layout gives the
        // label.
        if (dataInfo.getPhone() != null && !dataInfo.getPhone().equals("")) {
            // Keeps characters 0–2 and 7–10 and masks the middle with four stars. For example,
            // 13812345678 is shown as 138****5678. The fixed indexes assume an 11-character
            // number.
            phoneTv.setText(dataInfo.getPhone().substring(0, 3) + "****" + dataInfo.getPhone().substring(7, 11));
        }
        if (dataInfo.getAddress() != null && !dataInfo.getAddress().equals("")) {
            addressTv.setText(dataInfo.getAddress());
        } else {
            addressTv.setText("未设置");
        }
        if (dataInfo.getArea() != null && !dataInfo.getArea().equals("")) {
            areaTv.setText(dataInfo.getArea());
        } else {
            areaTv.setText("未设置");
        }
        if (dataInfo.getIdcard() != null && !dataInfo.getIdcard().equals("")) {
            // Drops the last four characters and appends four stars. An 18-character ID shows its
            // first 14 characters followed by ****.
            idTv.setText(dataInfo.getIdcard().substring(0, dataInfo.getIdcard().length() - 4) + "****");
        } else {
            idTv.setText("未设置");
        }
        if (dataInfo.getSchool() != null && !dataInfo.getSchool().equals("")) {
            schoolTv.setText(dataInfo.getSchool());
        } else {
            schoolTv.setText("未设置");
        }
        if (dataInfo.getClas() != null && !dataInfo.getClas().equals("")) {
            classTv.setText(dataInfo.getClas());
        } else {
            classTv.setText("未设置");
        }
        if (dataInfo.getIdinfo() != null && !dataInfo.getIdinfo().equals("")) {
            identityTv.setText(dataInfo.getIdinfo());
        } else {
            identityTv.setText("未设置");
        }
        if (dataInfo.getNickName() != null && !dataInfo.getNickName().equals("")) {
            nickNameTv.setText(dataInfo.getNickName());
        } else {
            nickNameTv.setText("未设置");
        }
        // The photo value goes straight to BitmapUtils.displayPDHead together with the head
        // ImageView.
        BitmapUtils.displayPDHead(this, dataInfo.getPhoto(), headIv);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.id_tool_bar);
        // The toolbar's navigation icon just closes the activity. No unsaved state needs handling,
        // because each edit is sent to the server as soon as it is confirmed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headRl = findViewById(R.id.person_data_head_rl);
        nameRl = findViewById(R.id.person_data_name_rl);
        birthdayRl = findViewById(R.id.person_data_birthday_rl);
        phoneRl = findViewById(R.id.person_data_phone_rl);
        areaRl = findViewById(R.id.person_data_area_rl);
        idRl = findViewById(R.id.person_data_id_rl);
        schoolRl = findViewById(R.id.person_data_school_rl);
        classRl = findViewById(R.id.person_data_class_rl);
        addressRl = findViewById(R.id.person_data_detail_address_rl);
        identityRl = findViewById(R.id.person_data_identity_rl);
        nickNameRl = findViewById(R.id.person_data_nicheng_rl);
        nickNameTv = findViewById(R.id.person_data_nicheng_tv);
        areaTv = findViewById(R.id.person_data_area_tv);
        // All eleven rows share this activity as their listener. onClick tells them apart by view
        // id.
        nickNameRl.setOnClickListener(this);
        headRl.setOnClickListener(this);
        nameRl.setOnClickListener(this);
        birthdayRl.setOnClickListener(this);
        phoneRl.setOnClickListener(this);
        areaRl.setOnClickListener(this);
        idRl.setOnClickListener(this);
        schoolRl.setOnClickListener(this);
        classRl.setOnClickListener(this);
        identityRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        headIv = findViewById(R.id.person_data_head_img);
        nameTv = findViewById(R.id.person_data_name_tv);
        birthdayTv = findViewById(R.id.person_data_birthday_tv);
        phoneTv = findViewById(R.id.person_data_phone_tv);
        addressTv = findViewById(R.id.person_data_detail_address_tv);
        idTv = findViewById(R.id.person_data_id_tv);
        schoolTv = findViewById(R.id.person_data_school_tv);
        classTv = findViewById(R.id.person_data_class_tv);
        identityTv = findViewById(R.id.person_data_identity_tv);
    }

    /**
     * Kept as a field but rebuilt on every birthday tap. No picker instance is reused.
     */
    TimePickerView pvTime;

    @Override
    public void onClick(View view) {
        // Each case follows the same pattern: collect a value, send it with the matching
        // RequestTools setter, then update the label only on reply code 1. Name, nickname and head
        // image also post "refresh_data" on EventBus. The other fields do not.
        switch (view.getId()) {
            case R.id.person_data_area_rl://地区
                showRegion();
                break;
            case R.id.person_data_nicheng_rl://昵称
                // The callback acts only when type is 1. Any other type leaves everything
                // unchanged. An empty entry shows a prompt toast and sends nothing.
                DialogUtils.showPersonDataDia(this, "昵称", "请输入昵称", "确定", "取消", false, false, new CallBack2() {
                    @Override
                    public void callBack(int type, final String msg) {
                        if (type == 1) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort("请输入昵称");
                            } else {
                                // msg is final so the nested reply callback can write it into the
                                // label after the server accepts it.
                                RequestTools.setPersonalNickInfo(PersonalDataAct.this, msg, new CallBackClass() {
                                    @Override
                                    public <T> T callBack(T t) {
                                        Response response = (Response) t;
                                        // The label changes only when the server answers with code
                                        // 1. The toast shows the server message whenever there is one.
                                        if (response != null && response.getCode() == 1) {
                                            EventBus.getDefault().post("refresh_data");
                                            nickNameTv.setText(msg);
                                        }
                                        if (response != null) {
                                            ToastUtils.showShort(response.getMsg());
                                        }
                                        return null;
                                    }
                                }, Response.class);
                            }
                        }
                    }
                });
                break;
            case R.id.person_data_head_rl://设置头像
                // The upload runs from the dialog's callback, which runnableUi fires after a photo
                // has been taken. By then headImgPath already holds the compressed image path.
                new UploadDialog(this, getTakePhoto(), new CallBack() {
                    // This callback is fired from runnableUi, not directly by a tap. headImgPath
                    // therefore already refers to the new compressed image when the upload starts.
                    @Override
                    public void callBack(Object o) {
                        RequestTools.excuteUploadHeadImg(PersonalDataAct.this, headImgPath, new CallBackClass() {
                            @Override
                            public <T> T callBack(T t) {
                                Response response = (Response) t;
                                // On code 1, other screens listening for "refresh_data" can
                                // reload. The toast shows the server message whether or not the
                                // upload succeeded.
                                if (response.getCode() == 1) {
                                    EventBus.getDefault().post("refresh_data");
                                }
                                ToastUtils.showShort(response.getMsg());
                                return null;
                            }
                        }, Response.class);
                    }
                });
                break;
            case R.id.person_data_name_rl://姓名
                DialogUtils.showPersonDataDia(this, "姓名", "请输入姓名", "确定", "取消", false, false, new CallBack2() {
                    @Override
                    public void callBack(int type, final String msg) {
                        if (type == 1) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort("请输入姓名");
                            } else {
                                // Same flow as the nickname row, but the label is set before the
                                // refresh event is posted.
                                RequestTools.setPersonalNameInfo(PersonalDataAct.this, msg, new CallBackClass() {
                                    @Override
                                    public <T> T callBack(T t) {
                                        Response response = (Response) t;
                                        if (response != null && response.getCode() == 1) {
                                            nameTv.setText(msg);
                                            EventBus.getDefault().post("refresh_data");
                                        }
                                        if (response != null) {
                                            ToastUtils.showShort(response.getMsg());
                                        }
                                        return null;
                                    }
                                }, Response.class);
                            }
                        }
                    }
                });
                break;
            case R.id.person_data_birthday_rl://生日
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Formats the picked date as year-month-day with zero padding. For
                        // example, 5 March 2001 becomes "2001-03-05". The same string is sent and,
                        // on success, shown.
                        CharSequence format = DateFormat.format("yyyy-MM-dd", date);
                        final String dates = (String) format;
                        // Unlike the text rows, the birthday row has no confirm dialog. Selecting
                        // a date in the picker sends it at once.
                        RequestTools.setPersonalBirthdayInfo(PersonalDataAct.this, dates, new CallBackClass() {
                            @Override
                            public <T> T callBack(T t) {
                                Response response = (Response) t;
                                // The birthday update posts no refresh event. Only the label here
                                // changes.
                                if (response != null && response.getCode() == 1) {
                                    birthdayTv.setText(dates);
                                }
                                if (response != null) {
                                    ToastUtils.showShort(response.getMsg());
                                }
                                return null;
                            }
                        }, Response.class);
                    }
                }).setSubmitColor(Color.parseColor("#66B9FF"))
                        .setCancelColor(Color.parseColor("#333333"))
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setContentTextSize(24)
                        .isCyclic(true)
                        .setTitleSize(40)
                        .build();
                pvTime.show();
                break;
            case R.id.person_data_school_rl://学校
                DialogUtils.showPersonDataDia(this, "学校", "请输入所在学校", "确定", "取消", false, false, new CallBack2() {
                    @Override
                    public void callBack(int type, final String msg) {
                        if (type == 1) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort("请输入所在学校");
                            } else {
                                // The school update posts no EventBus event, so other screens are
                                // not told of the change.
                                RequestTools.setPersonalSchoolInfo(PersonalDataAct.this, msg, new CallBackClass() {
                                    @Override
                                    public <T> T callBack(T t) {
                                        Response response = (Response) t;
                                        if (response != null && response.getCode() == 1) {
                                            schoolTv.setText(msg);
                                        }
                                        if (response != null) {
                                            ToastUtils.showShort(response.getMsg());
                                        }
                                        return null;
                                    }
                                }, Response.class);
                            }
                        }
                    }
                });
                break;
            case R.id.person_data_class_rl://班级
                DialogUtils.showPersonDataDia(this, "班级", "请输入所在班级", "确定", "取消", false, false, new CallBack2() {
                    @Override
                    public void callBack(int type, final String msg) {
                        if (type == 1) {
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort("请输入班级");
                            } else {
                                // The class row follows the school pattern: an empty entry is
                                // rejected locally and only code 1 changes the label.
                                RequestTools.setPersonalClassInfo(PersonalDataAct.this, msg, new CallBackClass() {
                                    @Override
                                    public <T> T callBack(T t) {
                                        Response response = (Response) t;
                                        if (response != null && response.getCode() == 1) {
                                            classTv.setText(msg);
                                        }
                                        if (response != null) {
                                            ToastUtils.showShort(response.getMsg());
                                        }
                                        return null;
                                    }
                                }, Response.class);
                            }
                        }
                    }
                });
                break;
            case R.id.person_data_detail_address_rl://详细地址
                DialogUtils.showPersonDataDia(this, "详细地址", "请输入详细地址", "确定", "取消",
                        false, false, new CallBack2() {
                            @Override
                            public void callBack(int type, final String msg) {
                                if (type == 1) {
                                    if (TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("请输入详细地址");
                                    } else {
                                        // The detail address is sent as typed. The separate area
                                        // row holds the region names.
                                        RequestTools.setPersonalAddressInfo(PersonalDataAct.this, msg,
                                                new CallBackClass() {
                                                    @Override
                                                    public <T> T callBack(T t) {
                                                        Response response = (Response) t;
                                                        if (response != null && response.getCode() == 1) {
                                                            addressTv.setText(msg);
                                                        }
                                                        if (response != null) {
                                                            ToastUtils.showShort(response.getMsg());
                                                        }
                                                        return null;
                                                    }
                                                }, Response.class);
                                    }
                                }
                            }
                        });
                break;
            // The identity picker reads idList and idInfo, so it depends on the identity request
            // having returned; until then the picker is empty and a selection does nothing.
            case R.id.person_data_identity_rl://身份
                // Built with one level only: setPicker below receives just idList, so option2 and
                // options3 in the callback are not used.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (idList.isEmpty()) {
                            return;
                        }
                        //返回的分别是三个级别的选中位置
                        final String name = idInfo.getProfessionList().get(options1).getName();
                        // Sends the profession's id while the label shows its name. Both come from
                        // the same options1 index into idInfo's profession list.
                        RequestTools.setPersonalIdentityInfo(PersonalDataAct.this,
                                idInfo.getProfessionList().get(options1).getId(), new CallBackClass() {
                                    @Override
                                    public <T> T callBack(T t) {
                                        Response response = (Response) t;
                                        // The label changes only when the server answers with code 1.
                                        if (response != null && response.getCode() == 1) {
                                            // This branch posts no toast, so a failed identity
                                            // update gives no visible message.
                                            identityTv.setText(name);
                                        }
                                        return null;
                                    }
                                }, Response.class);
                    }
                }).setSubmitColor(Color.parseColor("#66B9FF"))
                        .setCancelColor(Color.parseColor("#333333"))
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setContentTextSize(24)
                        .setCyclic(false, false, false)
                        .setTitleSize(40)
                        .build();
                // The list is read at tap time. Names that arrive after the picker is shown do not
                // appear until the next tap.
                pvOptions.setPicker(idList);
                pvOptions.show();
                break;
            case R.id.person_data_id_rl://身份证
                DialogUtils.showPersonDataDia(this, "身份证号", "请输入身份证号", "确定", "取消",
                        false, false, new CallBack2() {
                            @Override
                            public void callBack(int type, final String msg) {
                                if (type == 1) {
                                    if (TextUtils.isEmpty(msg)) {
                                        ToastUtils.showShort("请输入身份证号");
                                    } else {
                                        // The full number is sent to the server.
                                        RequestTools.setPersonalIdcardInfo(PersonalDataAct.this, msg,
                                                new CallBackClass() {
                                                    @Override
                                                    public <T> T callBack(T t) {
                                                        Response response = (Response) t;
                                                        if (response != null && response.getCode() == 1) {
                                                            // On success, the label shows the number exactly as
                                                            // typed, not in the masked form that setData uses.
                                                            idTv.setText(msg);
                                                        }
                                                        if (response != null) {
                                                            ToastUtils.showShort(response.getMsg());
                                                        }
                                                        return null;
                                                    }
                                                }, Response.class);
                                    }
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void takeCancel() {
        // Only delegates to TakePhotoActivity. No head image state changes on cancel.
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only delegates. headImgPath keeps its previous value after a failed capture.
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The result is stored in a field and the work is posted rather than run inline.
        // runnableUi then runs on the main thread, where it updates headIv and starts the upload.
        super.takeSuccess(result);
        this.result = result;
        handler.post(runnableUi);
    }

    /**
     * Order matters here: headImgPath must be set before the dialog callback runs, because that callback
     * uploads headImgPath. Only the first image is used. Any exception, for example from an empty image
     * list or a missing dialog instance, is only printed. The head-image callback does not read
     * the index argument.
     */
    Runnable runnableUi = new Runnable() {
        // Reads the static UploadDialog.instance and its cb field. The head image row's upload
        // only happens if that dialog instance is still set when this runs.
        @Override
        public void run() {
            try {
                // The compressed path is stored before the callback is fired. The callback uploads
                // from headImgPath, not from the result.
                headImgPath = result.getImages().get(0).getCompressPath();
                BitmapUtils.displayPDHead(PersonalDataAct.this, result.getImages().get(0).getCompressPath(), headIv);
                UploadDialog.instance.cb.callBack(imgClickIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * These lists are filled on the thread started by initRegion and read by the region picker.
     * options2Items and options3Items have one entry per province, in the same order as
     * options1Items, which is set only once they are complete.
     */
    String json;
    /**
     * Declared volatile because it is written by the asset thread and read on the main thread. The
     * other two lists are made visible through this single write.
     */
    volatile ArrayList<ProvinceInfo> options1Items;
    List<ArrayList<ProvinceInfo.CityInfo>> options2Items = new ArrayList<>();
    List<ArrayList<ArrayList<ProvinceInfo.AreaInfo>>> options3Items = new ArrayList<>();

    /**
     * The three indexes are positions in options1Items, options2Items and options3Items, which
     * line up level by level.
     */
    private void showRegion() {
        // Until the region lists are read a tap does nothing.
        if (options1Items == null) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                final String areaS = options1Items.get(options1).getName() + " "
                        + options2Items.get(options1).get(option2).getName() + " "
                        + options3Items.get(options1).get(option2).get(options3).getName();
                // Sends province, city and area names joined by single spaces. For indexes 0, 1
                // and 2 this is the name of province 0, then city 1 of that province, then area 2
                // of that city. A city stored with the empty placeholder area leaves a trailing
                // space.
                RequestTools.setPersonalAreaInfo(PersonalDataAct.this, areaS, new CallBackClass() {
                    @Override
                    public <T> T callBack(T t) {
                        Response response = (Response) t;
                        // Here the toast appears only on success. A failed area update shows
                        // nothing.
                        if (response != null && response.getCode() == 1) {
                            areaTv.setText(areaS);
                            ToastUtils.showShort(response.getMsg());
                        }
                        return null;
                    }
                }, Response.class);
            }
        })
                .build();

        // The three lists must keep the same nesting: one city list per province and one area list
        // per city. Otherwise the picker's indexes would not line up.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initRegion() {
        // Parsing runs off the main thread so reading and parsing the asset does not block the UI.
        // The thread holds a reference to the activity until it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取assets目录下的json文件数据
                String jsonData = getJson(PersonalDataAct.this, "regionsall.json");
                // Logs the whole asset text at error level.
                Log.e("JsonData====", jsonData);

                //解析json数据
                ArrayList<ProvinceInfo> options1Items = parseData(jsonData);
                // The local list shadows the field. Work happens on the local copy until it is
                // published.
                Log.e("json==", options1Items.size() + "");
                for (int i = 0; i < options1Items.size(); i++) {//遍历省份
                    ArrayList<ProvinceInfo.CityInfo> cityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<ProvinceInfo.AreaInfo>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                    // Each city adds exactly one area list, so options3Items.get(i) always has as
                    // many entries as options2Items.get(i).
                    for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                        cityList.add(options1Items.get(i).getCity().get(c));//添加城市
                        ArrayList<ProvinceInfo.AreaInfo> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                        //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                        if (options1Items.get(i).getCity().get(c).getArea() == null
                                || options1Items.get(i).getCity().get(c).getArea().size() == 0) {
                            // The placeholder has empty name and id. It gives the third picker
                            // column one selectable row for a city without areas.
                            ProvinceInfo.AreaInfo areaInfo = new ProvinceInfo.AreaInfo();
                            areaInfo.setName("");
                            areaInfo.setId("");
                            cityAreaList.add(areaInfo);
                        } else {
                            cityAreaList.addAll(options1Items.get(i).getCity().get(c).getArea());
                        }
                        provinceAreaList.add(cityAreaList);//添加该省所有地区数据
                    }
                    // These two field lists are appended to directly. They are read only after
                    // options1Items is published, which happens after this loop ends.
                    options2Items.add(cityList);
                    options3Items.add(provinceAreaList);
                }
                // The field is assigned once the city and area lists are complete, so the picker
                // never sees them part filled.
                PersonalDataAct.this.options1Items = options1Items;
            }
        }).start();
    }

    //解析地区json数据
    public ArrayList<ProvinceInfo> parseData(String result) {
        // Returns whatever was parsed before any exception. For example, text that is not a JSON
        // array yields an empty list, and the region picker then shows no provinces.
        ArrayList<ProvinceInfo> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                // Each array element is turned back into a string and mapped onto ProvinceInfo by
                // fastjson. If an element fails, parsing stops there and earlier entries are kept.
                ProvinceInfo entity = JSON.parseObject(object.toString(), ProvinceInfo.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    //获取地区json数据
    public String getJson(Context context, String fileName) {
        // Lines are joined with no separator. This leaves JSON intact, because newlines between
        // tokens carry no meaning.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only printed. The method then returns whatever was
            // read, possibly an empty string, which parseData turns into an empty list.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
