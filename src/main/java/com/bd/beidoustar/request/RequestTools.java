/*
 * Turns each app action into a POST request. Each method fills a new HashMap of string parameters,
 * picks a server path, and passes both, with the caller's result class, to
 * VolleyTools.excuteRequest. The avatar upload is the one exception and goes through XUtilsTools
 * instead. The caller's CallBackClass is wrapped in an anonymous CallBackClass that only forwards
 * the argument it receives, so results reach the caller through that callback alone, and every
 * method returns null. No mutable state is kept; the shared inputs are the two progress-text
 * constants and the account id read from UserManager.getAid() each time a request is built.
 */
package com.bd.beidoustar.request;

import android.content.Context;

import com.android.volley.Request;
import com.bd.beidoustar.app.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求工具类
 */
public class RequestTools {
    /**
     * 加载中提示文字
     */
    private static final String JIAZAIZHONG = "\u52a0\u8f7d\u4e2d";
    /**
     * 处理中提示文字
     */
    private static final String CHULIZHONG = "\u5904\u7406\u4e2d";

    /**
     * 首页数据
     */
    public static <T> T getHomeData(Context context, final CallBackClass callBack, Class<T> tClass) {
        // A new map is made on every call, so parameters from one request never carry into
        // another. HashMap keeps no key order, so the order of the put calls below does not change
        // what is handed on.
        Map<String, String> map = new HashMap<>();
        // The account id is read at call time, not cached, so a request built after the stored id
        // changes carries the new value. If getAid returns null, HashMap still stores the null
        // under "aid", and handling it is left to VolleyTools.
        map.put("aid", UserManager.getAid());
        // The base address and the endpoint path go in as separate arguments. The JIAZAIZHONG
        // text, the two true flags and tClass are passed through unchanged. Nearly every method
        // below repeats this call shape, so editing one call's flags affects only that endpoint.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/info", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    // The anonymous class declares its own type parameter T, which shadows the
                    // method's T, so the compiler does not tie args to tClass. The outer callBack
                    // parameter is final so that this inner class may capture it.
                    @Override
                    public <T> T callBack(T args) {
                        // The object VolleyTools delivers is handed to the caller's callback as
                        // is, with no checking or conversion here.
                        callBack.callBack(args);
                        // The wrapper reports null back to VolleyTools, and any value the caller's
                        // callBack returns is discarded at this point.
                        return null;
                    }
                });
        // Nothing is returned synchronously. The response exists only inside the callback, and
        // reading this return value always yields null.
        return null;
    }

    /**
     * 我的页面数据
     */
    public static <T> T getWodeData(Context context, final CallBackClass callBack, Class<T> tClass) {
        // The body matches getHomeData: only "aid" is sent, and the single difference is the path
        // "userPage".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        // Uses the same JIAZAIZHONG text and true, true flags as the home request, so both behave
        // alike apart from the endpoint.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "userPage", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        // Forwards the delivered object unchanged, exactly as in getHomeData.
                        callBack.callBack(args);
                        return null;
                    }
                });
        // Always null; read the page data in the callback.
        return null;
    }

    /**
     * 登录
     */
    public static <T> T excuteLogin(Context context, String phone, String pwd, final CallBackClass callBack, Class<T> tClass) {
        // No "aid" is added here, unlike the account methods. The map holds only the caller's
        // phone and pwd, with no trimming or empty-string checks in this class.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // pwd is stored exactly as received; this class applies no transformation to it.
        map.put("pwd", pwd);
        // The path is "login" with the same JIAZAIZHONG text and true, true flags as the other
        // account calls.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "login", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        // The login response reaches the caller only through this forward.
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取验证码
     */
    public static <T> T excuteGetCode(Context context, String phone, String type, final CallBackClass callBack, Class<T> tClass) {
        // No "aid" is sent. The map carries phone and a caller-chosen type, which is forwarded
        // unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // For requests with the same phone, type is the only field that differs between them, so
        // callers must pass the value the server expects.
        map.put("type", type);
        // The path is "sendCode". The parameters are not validated before sending, so an empty
        // phone still produces a request.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "sendCode", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 注册
     */
    public static <T> T excuteRegister(Context context, String phone, String pwd, String code, final CallBackClass callBack, Class<T> tClass) {
        // Three caller values and no "aid". The puts place code before pwd, but with a HashMap
        // that order has no effect.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        // The path is "register"; the response arrives only through the wrapped callback below.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "register", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 忘记密码
     */
    public static <T> T excuteForgetPwd(Context context, String phone, String pwd, String code, final CallBackClass callBack, Class<T> tClass) {
        // Sends the same three keys as excuteRegister (phone, code, pwd); only the path differs,
        // "recoverPassword".
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        // Same flags and progress text as registration.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "recoverPassword", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 提交答案
     */
    public static <T> T getRightAnswer(Context context, String id, String code, String questionId, String answerId, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" plus four caller strings. This weekly variant sends "code" where
        // getCupRightAnswer sends "starId".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("code", code);
        // questionId and answerId are passed as strings; converting a numeric id, for example
        // String.valueOf(7), is the caller's job.
        map.put("questionId", questionId);
        map.put("answerId", answerId);
        // The path is "homepage/answer", under the same prefix as the home info and question
        // requests.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/answer", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 杯赛星区提交答案
     */
    public static <T> T getCupRightAnswer(Context context, String id, String starId, String questionId, String answerId, final CallBackClass callBack, Class<T> tClass) {
        // Mirrors getRightAnswer key for key, except that "starId" replaces "code". Calling the
        // wrong one of the pair sends the other key name.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("starId", starId);
        map.put("questionId", questionId);
        map.put("answerId", answerId);
        // The path is "cup/checkProblem", which pairs with "cup/getProblem" in
        // getCupStartQuestion.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cup/checkProblem", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 本季奖品列表
     */
    public static <T> T getSesonPrizes(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and one id; the path is "seasonGiftList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "seasonGiftList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取问题
     */
    public static <T> T getStartQuestion(Context context, String id, String code, final CallBackClass callBack, Class<T> tClass) {
        // Sends the same three keys as getStartPageInfo (aid, id, code); the two differ only by
        // path.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("code", code);
        // The path is "homepage/getProblem". Its cup counterpart uses "cup/getProblem" with
        // "starId" instead of "code".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/getProblem", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 杯赛星区获取问题
     */
    public static <T> T getCupStartQuestion(Context context, String id, String starId, final CallBackClass callBack, Class<T> tClass) {
        // The cup form of getStartQuestion: "starId" takes the place of "code".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("starId", starId);
        // The path is "cup/getProblem".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cup/getProblem", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 进入周星区
     */
    public static <T> T getStartPageInfo(Context context, String id, String code, final CallBackClass callBack, Class<T> tClass) {
        // Builds the same map as getStartQuestion. Only the path, "enterWeekStarArea", tells the
        // two apart.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("code", code);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "enterWeekStarArea", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 进入杯赛星区
     */
    public static <T> T getCupStartPageInfo(Context context, String id, String starId, final CallBackClass callBack, Class<T> tClass) {
        // Same keys as getCupStartQuestion (aid, id, starId).
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("starId", starId);
        // The path is "enterStarArea", with no "cup/" prefix even though the parameters match the
        // cup question request.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "enterStarArea", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 修改姓名
     */
    public static <T> T setPersonalNameInfo(Context context, String name, final CallBackClass callBack, Class<T> tClass) {
        // Each setPersonal method below sends "aid" plus exactly one value. This one puts the
        // caller's name under "name".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("name", name);
        // The path is "setName". The new value is not compared with the current one, so an
        // unchanged name still triggers a request.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setName", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 修改手机号
     */
    public static <T> T setPersonalPhoneInfo(Context context, String phone, final CallBackClass callBack, Class<T> tClass) {
        // Puts the new number under "phone"; the path is "setPhone".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("phone", phone);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setPhone", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 修改身份证号
     */
    public static <T> T setPersonalIdcardInfo(Context context, String idcard, final CallBackClass callBack, Class<T> tClass) {
        // Puts the value under "idcard" with no format check here.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("idcard", idcard);
        // The path is "setIdcard".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setIdcard", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 修改昵称
     */
    public static <T> T setPersonalNickInfo(Context context, String nickName, final CallBackClass callBack, Class<T> tClass) {
        // The key is "nickName" in camel case, matching the parameter name.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("nickName", nickName);
        // The path is "setNickName".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setNickName", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 修改班级
     */
    public static <T> T setPersonalClassInfo(Context context, String className, final CallBackClass callBack, Class<T> tClass) {
        // The parameter is className, but the map key is "clas"; renaming the key changes what the
        // server receives.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("clas", className);
        // The path is "setClass".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setClass", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 修改我的身份
     */
    public static <T> T setPersonalIdentityInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends the caller's id under "id"; the choices come from getPersonalIdentInfo's
        // "identity" request.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        // The path is "setIdentity".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setIdentity", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 修改学校
     */
    public static <T> T setPersonalSchoolInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // The parameter is named id, but its value is stored under "school", not "id".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("school", id);
        // The path is "setSchool".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setSchool", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 修改生日
     */
    public static <T> T setPersonalBirthdayInfo(Context context, String birthday, final CallBackClass callBack, Class<T> tClass) {
        // birthday is passed as an opaque string; this class applies no date parsing or
        // formatting.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("birthday", birthday);
        // The path is "setBirthday".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setBirthday", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 修改地址
     */
    public static <T> T setPersonalAddressInfo(Context context, String address, final CallBackClass callBack, Class<T> tClass) {
        // Sends one address string under "address". This is a separate endpoint from the
        // address-book calls that use "address/add" and "address/update".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("address", address);
        // The path is "setAddress".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setAddress", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 修改地区
     */
    public static <T> T setPersonalAreaInfo(Context context, String area, final CallBackClass callBack, Class<T> tClass) {
        // Puts the value under "area"; the path is "setArea".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("area", area);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "setArea", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取身份列表
     */
    public static <T> T getPersonalIdentInfo(Context context, final CallBackClass callBack, Class<T> tClass) {
        // Sends only "aid". The path "identity" returns the data that setPersonalIdentityInfo
        // later refers to by id.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "identity", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取我的基本信息
     */
    public static <T> T getPersonalPageInfo(Context context, final CallBackClass callBack, Class<T> tClass) {
        // Sends only "aid"; the path is "userInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "userInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 上传头像
     */
    public static <T> T excuteUploadHeadImg(Context context, String imagePath, final CallBackClass callBack, Class<T> tClass) {
        // The upload still carries "aid" in the plain parameter map, alongside the file entry
        // below.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        // A list is used because sendMethodPost takes a list of file entries; here it always holds
        // exactly one.
        List<String> imagePathes = new ArrayList<>();
        // Joins the literal "file", an "@" and the path, so an imagePath of "/tmp/a.jpg" becomes
        // "file@/tmp/a.jpg". How that entry is split is decided inside XUtilsTools.
        imagePathes.add("file" + "@" + imagePath);
        // The upload goes through the XUtilsTools singleton with one complete address on a
        // different host. It passes an empty string argument and none of the progress-text
        // constants used by the Volley calls.
        XUtilsTools.getInstances().sendMethodPost(context, "http://upload.service.example/userapi/uploadPhoto", map, "", imagePathes, tClass, new CallBackClass() {
            @Override
            public <T> T callBack(T args) {
                // The upload result is forwarded the same way as the Volley responses, so callers
                // handle both kinds alike.
                callBack.callBack(args);
                return null;
            }
        });
        // Always null; the upload outcome arrives only through the callback.
        return null;
    }

    /**
     * 获取领取记录
     */
    public static <T> T excuteGetPrizesRecordInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and paging. paging is a string, so a page number must be converted by the
        // caller, for example String.valueOf(2) gives "2".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        // The path is "receiveGiftList"; excutereceiveGift adds to what this list returns.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "receiveGiftList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 我的排行显示区
     */
    public static <T> T getWodeRankInfo(Context context, final CallBackClass callBack, Class<T> tClass) {
        // Sends only "aid"; the path is "rankInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "rankInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 排行列表
     */
    public static <T> T getRankingRuleInfo(Context context, final CallBackClass callBack, Class<T> tClass) {
        // Sends only "aid". Despite the method name, the path is "rankList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "rankList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 检测版本号
     */
    public static <T> T excuteCheckVersion(Context context, String version, String deviceBrand, String systemModel, String systemVersion, final CallBackClass callBack, Class<T> tClass) {
        // No "aid" is sent. The map carries the version and three device descriptors exactly as
        // the caller supplies them.
        Map<String, String> map = new HashMap<>();
        map.put("currentVersion", version);
        map.put("deviceBrand", deviceBrand);
        map.put("systemModel", systemModel);
        map.put("systemVersion", systemVersion);
        // "systemType" is fixed to "0" here whatever arguments are given.
        map.put("systemType", "0");
        // The only request here that uses CHULIZHONG instead of JIAZAIZHONG. It also passes false
        // as its second flag, and what that flag controls is decided in VolleyTools.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "check_version", CHULIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取消息
     */
    public static <T> T excuteGetMessInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and a paging string; the path is "message".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "message", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取充值列表
     */
    public static <T> T excuteGetChargeStarListInfo(Context context, String deviceType, final CallBackClass callBack, Class<T> tClass) {
        // deviceType is forwarded as given and is the only caller input besides the account id.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("deviceType", deviceType);
        // The path is "rechargeList"; the paired order history uses "orderlist".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "rechargeList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取充值订单列表
     */
    public static <T> T excuteChargeStarOrderListInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Same key shape as the other paged lists (aid, paging).
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        // The path "orderlist" is all lower case, unlike most paths here.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "orderlist", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取微信支付订单信息
     */
    public static <T> T excuteJointWeixinInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and the id of the chosen item; the path is "getWechatOrder".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "getWechatOrder", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取支付宝支付订单信息
     */
    public static <T> T excuteJointAlipayInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Builds the same map as excuteJointWeixinInfo; only the path, "getAlipayOrder", differs.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "getAlipayOrder", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取杯赛微信支付订单信息
     */
    public static <T> T excuteJointCupWeixinInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // The cup payment requests send the account id under "uid" instead of "aid". The server
        // therefore sees a different field name for the same value.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getAid());
        map.put("id", id);
        // "type" is fixed to "1" for both cup payment requests.
        map.put("type", "1");
        // The path is "wechatOrder", with no "get" prefix, unlike the season payment path.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "wechatOrder", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取杯赛支付宝支付订单信息
     */
    public static <T> T excuteJointCupAlipayInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Builds the same map as excuteJointCupWeixinInfo ("uid", id, fixed "type" of "1"); only
        // the path differs.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getAid());
        map.put("id", id);
        map.put("type", "1");
        // The path is "alipayOrder".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "alipayOrder", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 检索
     */
    public static <T> T excuteSearchInfo(Context context, String cityId, String keyword, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends four keys: aid, cityId, keyword and paging. The keyword is not trimmed, so an
        // empty keyword is still sent.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("cityId", cityId);
        map.put("keyword", keyword);
        map.put("paging", paging);
        // Passes false as the second flag, unlike the true, true used by most list requests.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "searchActivity", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取杯赛列表
     */
    public static <T> T excuteGetXBCupInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and paging; the path is "cupList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取赛季活动列表
     */
    public static <T> T excuteGetSeasonInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Same shape as the cup list; the path is "seasonActivityList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "seasonActivityList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取地址列表
     */
    public static <T> T getAddressInfo(Context context, String paging,
                                           final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and paging; the path "address" lists the saved addresses that the add,
        // update and delete methods below change.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);


        // Same flags and progress text as the other account calls, split across several lines.
        VolleyTools.excuteRequest(context,
                Request.Method.POST, "http://api.service.example/", "address",
                JIAZAIZHONG, map, true, true, tClass,
                new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 添加地址
     */
    public static <T> T initAddAddress(Context context, String name, String phone, String address, String descAddr, String postCode, String isDefault,
                                           final CallBackClass callBack, Class<T> tClass) {
        // Sends seven keys for a new address. isDefault is a string, so the caller must supply it
        // in whatever form the server expects.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("descAddr", descAddr);
        map.put("postCode", postCode);
        // No id is sent, and that absence is what separates this map from the update map.
        map.put("isDefault", isDefault);


        // The path is "address/add".
        VolleyTools.excuteRequest(context,
                Request.Method.POST, "http://api.service.example/", "address/add",
                JIAZAIZHONG, map, true, true, tClass,
                new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 修改地址
     */
    public static <T> T initUpdateAddress(Context context, String id, String name, String phone, String address, String descAddr, String postCode, String isDefault,
                                           final CallBackClass callBack, Class<T> tClass) {
        // Sends the same seven keys as initAddAddress plus "id", which names the address to
        // change.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("descAddr", descAddr);
        map.put("postCode", postCode);
        map.put("isDefault", isDefault);


        // The path is "address/update"; all fields are sent, not just the changed ones.
        VolleyTools.excuteRequest(context,
                Request.Method.POST, "http://api.service.example/", "address/update",
                JIAZAIZHONG, map, true, true, tClass,
                new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 删除地址
     */
    public static <T> T initDelAddress(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends only "aid" and the address id.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);


        // The path is "address/delete".
        VolleyTools.excuteRequest(context,
                Request.Method.POST, "http://api.service.example/", "address/delete",
                JIAZAIZHONG, map, true, true, tClass,
                new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取赛季详情
     */
    public static <T> T excuteGetSeasonDetailInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "seasonInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "seasonInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取周星信息
     */
    public static <T> T excuteGetWeekStarInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Same two keys as the season detail request; the path is "weekInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "weekInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 赛季报名
     */
    public static <T> T excuteSeasonBmInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and the season id to "joinSeason". Repeated calls send identical requests,
        // and this class does nothing to block duplicates.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "joinSeason", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取赛季问题信息
     */
    public static <T> T excuteSeasonAnswerListInfo(Context context, String id, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid", id and paging; the path is "seasonProblemInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "seasonProblemInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取杯赛问题信息
     */
    public static <T> T excuteCupAnswerListInfo(Context context, String id, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Same keys as the season version; the path is "cupProblemInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupProblemInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取杯赛信息
     */
    public static <T> T excuteCupBmInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Despite the Bm in its name, the path is "cupInfo" and the map holds only "aid" and id.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 加入杯赛
     */
    public static <T> T excuteJoinCupInfo(Context context, String id, String sbCode, final CallBackClass callBack, Class<T> tClass) {
        // Adds "sbCode" to "aid" and id; the caller's value is sent unchecked.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("sbCode", sbCode);
        // The path is "joinCup".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "joinCup", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取杯赛签到信息
     */
    public static <T> T excuteCupSignInInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "signInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "signInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取签到信息
     */
    public static <T> T excuteCupSignInPostionInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Same two keys as excuteCupSignInInfo, but to "getSignInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        // Passes false as the second flag, unlike the "signInfo" request above.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "getSignInfo", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 离开杯赛
     */
    public static <T> T excuteCupSignInLogoutInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "leaveCup".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "leaveCup", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 签到
     */
    public static <T> T excuteCupSignInActiveInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Same keys; the path "cupSignIn" carries out the sign-in itself.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupSignIn", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取杯赛活动详情
     */
    public static <T> T excuteGetCupActiveInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "cupActivityInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupActivityInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 积分明细
     */
    public static <T> T excuteGetCupIntegralDetailInfo(Context context, String id, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends the same keys (aid, id, paging) as excuteCupAnswerListInfo.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("paging", paging);
        // Uses the same "cupProblemInfo" path as excuteCupAnswerListInfo, so both methods send
        // identical requests.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupProblemInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 杯赛用户排名
     */
    public static <T> T excuteGetCupRankDetailInfo(Context context, String id, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Same key shape as the cup problem list; the path is "userRankList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "userRankList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取杯赛实时信息
     */
    public static <T> T excuteGetCupCurTimeInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "getConstantlyInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        // Passes false as the second flag, like the other lookups in this file that also pass
        // false.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "getConstantlyInfo", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取星区信息
     */
    public static <T> T excuteGetCupAreaStarInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "starAreaInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "starAreaInfo", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 获取往季列表
     */
    public static <T> T excuteSeasonHistoryListInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and paging; the path is "seasonHistoryList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "seasonHistoryList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取往赛列表
     */
    public static <T> T excuteCupHistoryListInfo(Context context, String paging, final CallBackClass callBack, Class<T> tClass) {
        // The cup counterpart of the season history list; the path is "cupHistoryList".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("paging", paging);
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "cupHistoryList", JIAZAIZHONG,
                map, true, true, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取往季详情
     */
    public static <T> T excuteSeasonHistoryInfo(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id; the path is "seasonHistoryInfo".
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        // Passes false as the second flag, unlike the two history lists above, which pass true.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "seasonHistoryInfo", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }


    /**
     * 领取礼品
     */
    public static <T> T excutereceiveGift(Context context, String id, String giftId, String addressId, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" plus id, giftId and addressId. addressId ties the gift to an entry from the
        // address list.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        map.put("giftId", giftId);
        map.put("addressId", addressId);
        // The path is "receiveGift"; this request passes false as the second flag.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "receiveGift", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取城市列表
     */
    public static <T> T excuteCityList(Context context, final CallBackClass callBack, Class<T> tClass) {
        // The map is left empty on purpose: no "aid" and no other key are sent.
        Map<String, String> map = new HashMap<>();
        // The path is "homepage/getCity"; its result supplies the cityId values used by the search
        // and type-list requests.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/getCity", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 按类型获取活动列表
     */
    public static <T> T excuteActiveListByType(Context context, String page, String cityId, String typeId, final CallBackClass callBack, Class<T> tClass) {
        // Sends four keys, with the page number under "page" rather than the "paging" key used
        // elsewhere.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        // Keep this key as "page"; changing it to match the other lists alters what the server
        // receives.
        map.put("page", page);
        map.put("cityId", cityId);
        map.put("typeId", typeId);
        // The path is "homepage/getActivityListByType"; this request passes false as the second
        // flag.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/getActivityListByType", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 获取详情信息
     */
    public static <T> T excuteGetInfoById(Context context, final CallBackClass callBack, Class<T> tClass) {
        // Sends only "aid"; no item id is put in the map.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        // The path is "homepage/getInfoById".
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/getInfoById", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }

    /**
     * 报名
     */
    public static <T> T excuteZHXHSignUp(Context context, String id, final CallBackClass callBack, Class<T> tClass) {
        // Sends "aid" and id.
        Map<String, String> map = new HashMap<>();
        map.put("aid", UserManager.getAid());
        map.put("id", id);
        // The path is "homepage/isJoin"; this request passes false as the second flag, like the
        // other "homepage/" lookups that follow the city list.
        VolleyTools.excuteRequest(context, Request.Method.POST, "http://api.service.example/", "homepage/isJoin", JIAZAIZHONG,
                map, true, false, tClass, new CallBackClass() {
                    @Override
                    public <T> T callBack(T args) {
                        callBack.callBack(args);
                        return null;
                    }
                });
        return null;
    }
}
