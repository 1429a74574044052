// Stand-in for the app's backend: its endpoints and the in-memory state behind them, computed from
// each request and the fixed world of world.json.
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Api {
    private static final String BASE = "http://api.service.example/";
    private static final int PAGE_SIZE = 10;
    static final Set<String> blocked = Collections.synchronizedSet(new HashSet<String>());
    /** Paths whose next call fails with code 0, as a server in trouble answers. */
    static final Set<String> failing = Collections.synchronizedSet(new HashSet<String>());
    static volatile String lastCode;

    /** One answered (or asked) star: the question put and the answer given. */
    public static class Ans {
        public String q, ans, title;
        public long time;
        public boolean right;
        public int points;
    }

    public static class User {
        public String aid, phone, pwd, nick = "", name = "", birthday = "", idcard = "", school = "",
                clas = "", identity = "", address = "", area = "", photo = "";
        public int star, base;
        public boolean zhxh;
        public final Set<String> weeks = new LinkedHashSet<>();
        /** Joined cups: cup id to signed in. */
        public final Map<String, Boolean> cups = new LinkedHashMap<>();
        /** Per context ("w"+week, "c"+cup, "z"+zhxh): star key to answer. */
        public final Map<String, LinkedHashMap<String, Ans>> answers = new HashMap<>();
        public final List<Map<String, Object>> msgs = new ArrayList<>(), addrs = new ArrayList<>(),
                gifts = new ArrayList<>(), orders = new ArrayList<>();
    }

    private final Map<String, Object> world;
    private final long t0 = System.currentTimeMillis();
    private final Random random = new Random();
    private int seq = 100;
    /** Registered users by phone, in registration order. */
    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byAid = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Map<String, Object>> seasons = new LinkedHashMap<>(), weeks = new LinkedHashMap<>(),
            questions = new LinkedHashMap<>(), prizes = new HashMap<>();
    /** The cups by id, as in world.json (the organiser may move a cup's sign-in point: signLat, signLon). */
    public final Map<String, Map<String, Object>> cups = new LinkedHashMap<>();
    /** Week id, season id or cup id of each prize, as a context key ("w11", "s1", "c21"). */
    private final Map<String, String> prizeOwner = new HashMap<>();
    /** Calls whose id names a cup. */
    private static final Set<String> CUP_CALLS = new HashSet<>(Arrays.asList("cupInfo", "joinCup", "signInfo", "getSignInfo",
            "cupActivityInfo", "getConstantlyInfo", "starAreaInfo", "userRankList", "enterStarArea", "cup/getProblem", "cup/checkProblem"));

    Api(Map<String, Object> world) {
        this.world = world;
        blocked.clear();
        failing.clear();
        lastCode = null;
        for (Map<String, Object> q : list(world, "questions")) {
            questions.put(str(q, "id"), q);
        }
        for (Map<String, Object> s : list(world, "seasons")) {
            seasons.put(str(s, "id"), s);
            index(s, "s" + str(s, "id"));
            for (Map<String, Object> w : list(s, "weeks")) {
                weeks.put(str(w, "id"), w);
                index(w, "w" + str(w, "id"));
            }
        }
        for (Map<String, Object> c : list(world, "cups")) {
            cups.put(str(c, "id"), c);
            index(c, "c" + str(c, "id"));
        }
        for (Map<String, Object> d : list(world, "users")) {
            User u = newUser(str(d, "phone"), str(d, "pwd"));
            u.nick = str(d, "nickName");
            u.base = num(d, "integral");
        }
    }

    private void index(Map<String, Object> owner, String ctx) {
        for (Map<String, Object> p : list(owner, "prizes")) {
            prizes.put(str(p, "id"), p);
            prizeOwner.put(str(p, "id"), ctx);
        }
    }

    private User newUser(String phone, String pwd) {
        User u = new User();
        u.aid = String.valueOf(byAid.size() + 1);
        u.phone = phone;
        u.pwd = pwd;
        u.star = num(world, "initialStar");
        users.put(phone, u);
        byAid.put(u.aid, u);
        return u;
    }

    /** Handles one API call; path is the URL path without its leading slash, file an uploaded file. */
    synchronized Object call(String path, Map<String, String> p, byte[] file) {
        String aid = p.containsKey("uid") ? p.get("uid") : p.get("aid");
        if (aid != null && blocked.contains(aid)) {
            return fail(-1, "账号已被冻结");
        }
        if (failing.remove(path)) {
            return fail(0, "服务器繁忙");
        }
        User u = aid == null ? null : byAid.get(aid);
        String id = p.get("id");
        if (CUP_CALLS.contains(path) && !cups.containsKey(id)) {
            return fail(0, "活动不存在");
        }
        switch (path) {
            case "sendCode": return sendCode(p.get("phone"), p.get("type"));
            case "register": return register(p.get("phone"), p.get("code"), p.get("pwd"));
            case "login": return login(p.get("phone"), p.get("pwd"));
            case "recoverPassword": return recover(p.get("phone"), p.get("code"), p.get("pwd"));
            case "check_version": return checkVersion(p.get("currentVersion"));
            case "homepage/getCity": return ok("").with("cityList", world.get("cities"));
            case "homepage/info": return home(u);
            case "homepage/getActivityListByType": return activities(u, p.get("cityId"), p.get("typeId"));
            case "searchActivity": return search(u, p.get("cityId"), p.get("keyword"), p.get("paging"));
            case "cupList": return cupList(u, p.get("paging"), false);
            case "seasonActivityList": return seasonList(u, p.get("paging"), false);
            case "identity": return ok("").with("professionList", world.get("professions"));
            case "rankList": return rankRules(u);
            case "rechargeList": return charges();
            // Payment notices here arrive as plain form fields, either a prepay_id with its
            // two-letter prefix cut off or an out_trade_no, and no sign is read. WeChat Pay itself
            // posts an XML body that carries out_trade_no and a sign but no prepay_id.
            case "payNotify": return payNotify(p.containsKey("prepay_id") ? p.get("prepay_id").substring(2) : p.get("out_trade_no"));
            case "cupInfo": return cupEnter(id);
            default: break;
        }
        if (u == null) {
            return fail(0, "请先登录");
        }
        switch (path) {
            case "userPage": return userPage(u);
            case "userInfo": return userInfo(u);
            case "userapi/uploadPhoto": return uploadPhoto(u, file);
            case "setName": u.name = p.get("name"); return ok("修改成功");
            case "setNickName": return setNick(u, p.get("nickName"));
            case "setPhone": return setPhone(u, p.get("phone"));
            case "setIdcard": return setIdcard(u, p.get("idcard"));
            case "setClass": u.clas = p.get("clas"); return ok("修改成功");
            case "setIdentity": u.identity = id; return ok("修改成功");
            case "setSchool": u.school = p.get("school"); return ok("修改成功");
            case "setBirthday": u.birthday = p.get("birthday"); return ok("修改成功");
            case "setAddress": u.address = p.get("address"); return ok("修改成功");
            case "setArea": u.area = p.get("area"); return ok("修改成功");
            case "address": return ok("").with("addrList", page(sortedAddrs(u), p.get("paging"))).with("num", "" + u.addrs.size());
            case "address/add": return saveAddress(u, null, p);
            case "address/update": return saveAddress(u, find(u.addrs, id), p);
            case "address/delete": return deleteAddress(u, id);
            case "message": return ok("").with("msgList", page(u.msgs, p.get("paging"))).with("num", "" + u.msgs.size());
            case "receiveGiftList": return ok("").with("prizeList", page(u.gifts, p.get("paging"))).with("num", "" + u.gifts.size());
            case "rankInfo": return rankInfo(u);
            case "orderlist": return orderList(u, p.get("paging"));
            case "getWechatOrder": return chargeOrder(u, id, true);
            case "getAlipayOrder": return chargeOrder(u, id, false);
            case "wechatOrder": return payOrder(find(u.orders, id), true);
            case "alipayOrder": return payOrder(find(u.orders, id), false);
            case "seasonHistoryList": return seasonList(u, p.get("paging"), true);
            case "seasonInfo":
            case "seasonHistoryInfo": return seasonInfo(u, id);
            case "joinSeason": return joinWeek(u, id);
            case "weekInfo": return weekInfo(u, id);
            case "enterWeekStarArea": return enterWeek(u, id, p.get("code"));
            case "homepage/getProblem": return weekProblem(u, id, p.get("code"));
            case "homepage/answer": return weekAnswer(u, id, p.get("code"), p.get("questionId"), p.get("answerId"));
            case "seasonProblemInfo": return answerList(u, "w" + id, p.get("paging"));
            case "seasonGiftList": return giftList(u, id);
            case "receiveGift": return receiveGift(u, p.get("giftId"), p.get("addressId"));
            case "cupHistoryList": return cupList(u, p.get("paging"), true);
            case "joinCup": return joinCup(u, id, p.get("sbCode"));
            case "signInfo": return signInfo(id);
            case "getSignInfo": return signPoint(id);
            case "cupSignIn": return cupSignIn(u, id);
            case "leaveCup": return leaveCup(u, id);
            case "cupActivityInfo": return cupDetail(u, id);
            case "getConstantlyInfo": return cupTime(u, id);
            case "starAreaInfo": return starArea(u, id);
            case "enterStarArea": return enterCupStar(u, id, p.get("starId"));
            case "cup/getProblem": return cupProblem(u, id, p.get("starId"));
            case "cup/checkProblem": return cupAnswer(u, id, p.get("starId"), p.get("questionId"), p.get("answerId"));
            case "cupProblemInfo": return answerList(u, "c" + id, p.get("paging"));
            case "userRankList": return cupRanks(u, id, p.get("paging"));
            case "homepage/getInfoById": return zhxhInfo(u);
            case "homepage/isJoin": return zhxhJoin(u, id);
            default: return fail(0, "接口不存在: /" + path);
        }
    }

    // ---- account ----

    private Object sendCode(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(0, "请输入正确的手机号");
        }
        boolean reg = "1".equals(type);
        if (reg && users.containsKey(phone)) {
            return fail(0, "该手机号已注册");
        }
        if (!reg && !users.containsKey(phone)) {
            return fail(0, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + (reg ? "#reg" : "#pwd"), code);
        lastCode = code;
        return ok("验证码已发送：" + code);
    }

    /** Why the SMS code or the new password is refused, or null (then the code is used up). */
    private Ok badCode(String key, String code, String pwd) {
        if (code == null || !code.equals(codes.get(key))) {
            return fail(0, "验证码错误");
        }
        if (pwd == null || pwd.length() < 6) {
            return fail(0, "密码至少6位");
        }
        codes.remove(key);
        return null;
    }

    private Object register(String phone, String code, String pwd) {
        if (users.containsKey(phone)) {
            return fail(0, "该手机号已注册");
        }
        Ok bad = badCode(phone + "#reg", code, pwd);
        if (bad != null) {
            return bad;
        }
        User u = newUser(phone, pwd);
        msg(u, "欢迎加入", "注册成功，送您" + u.star + "星光，快去寻宝吧！");
        return ok("注册成功").with("aid", u.aid);
    }

    private Object login(String phone, String pwd) {
        User u = users.get(phone);
        if (u == null) {
            return fail(0, "该手机号未注册");
        }
        if (!u.pwd.equals(pwd)) {
            return fail(0, "密码错误");
        }
        if (blocked.contains(u.aid)) {
            return fail(-1, "账号已被冻结");
        }
        return ok("登录成功").with("aid", u.aid);
    }

    private Object recover(String phone, String code, String pwd) {
        User u = users.get(phone);
        if (u == null) {
            return fail(0, "该手机号未注册");
        }
        Ok bad = badCode(phone + "#pwd", code, pwd);
        if (bad != null) {
            return bad;
        }
        u.pwd = pwd;
        return ok("密码已重置");
    }

    private Object checkVersion(String current) {
        Map<String, Object> v = map(world, "version");
        String[] a = str(v, "version").split("\\."), b = current.split("\\.");
        int cmp = 0;
        for (int i = 0; i < Math.max(a.length, b.length) && cmp == 0; i++) {
            cmp = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? parse(b[i]) : 0);
        }
        if (cmp <= 0) {
            return ok("已是最新版本").with("url", "");
        }
        return ok("发现新版本 " + str(v, "version")).with("url", BASE + "download/" + str(v, "file"))
                .with("content", str(v, "content")).with("state", str(v, "state"));
    }

    // ---- the "my" area ----

    private String display(User u) {
        return !u.nick.isEmpty() ? u.nick : !u.name.isEmpty() ? u.name : "星友" + u.aid;
    }

    private String photo(User u) {
        return u.photo.isEmpty() ? img("head") : u.photo;
    }

    private String sbCode(User u) {
        return "3".equals(u.identity) ? String.valueOf(8000 + Integer.parseInt(u.aid)) : "";
    }

    private Object userPage(User u) {
        int played = u.weeks.size() + u.cups.size() + (u.zhxh ? 1 : 0);
        return ok("").with("username", display(u)).with("phone", u.phone).with("gjDesc", played + "次")
                .with("integralDesc", "" + total(u)).with("starNum", "" + u.star).with("sbCode", sbCode(u))
                .with("photo", photo(u)).with("isShowCode", sbCode(u).isEmpty() ? "0" : "1");
    }

    private Object userInfo(User u) {
        String idinfo = "";
        for (Map<String, Object> pr : list(world, "professions")) {
            if (str(pr, "id").equals(u.identity)) {
                idinfo = str(pr, "name");
            }
        }
        return ok("").with("username", u.name).with("nickName", u.nick).with("birthday", u.birthday)
                .with("phone", u.phone).with("address", u.address).with("area", u.area).with("idcard", u.idcard)
                .with("school", u.school).with("clas", u.clas).with("idinfo", idinfo).with("photo", photo(u));
    }

    private Object setNick(User u, String nick) {
        if (nick == null || nick.trim().isEmpty()) {
            return fail(0, "请输入昵称");
        }
        u.nick = nick.trim();
        return ok("修改成功");
    }

    private Object setPhone(User u, String phone) {
        if (phone == null || users.containsKey(phone)) {
            return fail(0, "手机号已被使用");
        }
        users.remove(u.phone);
        u.phone = phone;
        users.put(phone, u);
        return ok("修改成功");
    }

    private Object setIdcard(User u, String idcard) {
        if (idcard == null || !idcard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return fail(0, "身份证号格式不正确");
        }
        u.idcard = idcard;
        return ok("修改成功");
    }

    /** Stores an uploaded head image and makes it the user's photo. */
    private Object uploadPhoto(User u, byte[] file) {
        if (file == null || file.length == 0) {
            return fail(0, "请选择图片");
        }
        String path = "/img/head/" + u.aid + "-" + (++seq) + ".png";
        uploads.put(path, file);
        u.photo = BASE + path.substring(1);
        return ok("头像上传成功");
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    String page(String name) {
        return "<html><body><p>" + str(map(world, "pages"), name) + "</p></body></html>";
    }

    private List<Map<String, Object>> sortedAddrs(User u) {
        List<Map<String, Object>> l = new ArrayList<>(u.addrs);
        l.sort((a, b) -> str(b, "isDefault").compareTo(str(a, "isDefault")));
        return l;
    }

    private Object saveAddress(User u, Map<String, Object> a, Map<String, String> p) {
        if (p.get("id") != null && a == null) {
            return fail(0, "地址不存在");
        }
        for (String k : new String[]{"name", "phone", "address", "descAddr"}) {
            if (p.get(k) == null || p.get(k).trim().isEmpty()) {
                return fail(0, "请填写完整的收货信息");
            }
        }
        boolean add = a == null;
        if (add) {
            a = new LinkedHashMap<>();
            a.put("id", "" + (++seq));
            u.addrs.add(a);
        }
        boolean isDefault = "1".equals(p.get("isDefault"));
        if (isDefault) {
            for (Map<String, Object> other : u.addrs) {
                other.put("isDefault", "0");
            }
        }
        for (String k : new String[]{"name", "phone", "address", "descAddr", "postCode"}) {
            a.put(k, p.get(k) == null ? "" : p.get(k));
        }
        a.put("isDefault", isDefault ? "1" : "0");
        return ok(add ? "添加成功" : "修改成功");
    }

    private Object deleteAddress(User u, String id) {
        Map<String, Object> a = find(u.addrs, id);
        if (a == null) {
            return fail(0, "地址不存在");
        }
        u.addrs.remove(a);
        return ok("删除成功");
    }

    private int total(User u) {
        int t = u.base;
        for (String ctx : u.answers.keySet()) {
            t += integral(u, ctx);
        }
        return t;
    }

    private Map<String, Object> level(int integral) {
        Map<String, Object> found = null;
        for (Map<String, Object> l : list(world, "levels")) {
            if (integral >= num(l, "min")) {
                found = l;
            }
        }
        return found;
    }

    private Object rankInfo(User u) {
        List<User> all = new ArrayList<>(users.values());
        all.sort((a, b) -> total(b) - total(a));
        List<Object> per = new ArrayList<>();
        for (User o : all.subList(0, Math.min(20, all.size()))) {
            per.add(m("logo", photo(o), "name", display(o), "integral", "" + total(o)));
        }
        return ok("").with("rankDesc", "当前段位：" + str(level(total(u)), "title") + "，排名第" + (all.indexOf(u) + 1))
                .with("integral", "" + total(u)).with("perList", per);
    }

    private Object rankRules(User u) {
        List<Map<String, Object>> levels = list(world, "levels");
        Map<String, Object> mine = u == null ? null : level(total(u));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < levels.size(); i++) {
            Map<String, Object> l = levels.get(i);
            String info = i + 1 < levels.size() ? str(l, "min") + "-" + (num(levels.get(i + 1), "min") - 1) + "积分" : str(l, "min") + "积分以上";
            out.add(m("logo", img(str(l, "logo")), "title", str(l, "title"), "integralInfo", info, "isCenter", l == mine ? "1" : "0"));
        }
        return ok("").with("rankList", out);
    }

    private Object charges() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : list(world, "charges")) {
            out.add(m("id", str(c, "id"), "price", str(c, "price"), "starNum", str(c, "star")));
        }
        return ok("").with("chargeStarList", out);
    }

    private Object orderList(User u, String paging) {
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> o : u.orders) {
            if ("charge".equals(o.get("kind")) && "1".equals(o.get("status"))) {
                notes.add(m("price", o.get("price"), "starNum", o.get("star"),
                        "desc", o.get("time") + " " + o.get("way") + " 已支付"));
            }
        }
        return ok("").with("chargeNoteList", page(notes, paging));
    }

    private Map<String, Object> newOrder(User u, String kind, String price, String star, String subject) {
        Map<String, Object> o = m("id", "" + (++seq), "kind", kind, "price", price, "star", star,
                "subject", subject, "way", "", "status", "0", "time", fmt(System.currentTimeMillis()));
        u.orders.add(0, o);
        return o;
    }

    private Object chargeOrder(User u, String chargeId, boolean wechat) {
        for (Map<String, Object> c : list(world, "charges")) {
            if (str(c, "id").equals(chargeId)) {
                return payOrder(newOrder(u, "charge", str(c, "price"), str(c, "star"), str(c, "star") + "星光"), wechat);
            }
        }
        return fail(0, "充值选项不存在");
    }

    /** Order parameters for the payment SDK; the order itself stays unpaid here. */
    private Object payOrder(Map<String, Object> o, boolean wechat) {
        if (o == null) {
            return fail(0, "订单不存在");
        }
        o.put("way", wechat ? "微信支付" : "支付宝支付");
        String key = str(world, "payKey");
        if (wechat) {
            Map<String, Object> d = m("appid", "wxstandin0000001", "partnerid", "1900000109", "prepayid", "wx" + o.get("id"),
                    "packageValue", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()),
                    "timestamp", "" + System.currentTimeMillis() / 1000);
            d.put("sign", md5("appid=" + d.get("appid") + "&noncestr=" + d.get("noncestr") + "&package=Sign=WXPay&partnerid="
                    + d.get("partnerid") + "&prepayid=" + d.get("prepayid") + "&timestamp=" + d.get("timestamp") + "&key=" + key));
            return ok("").with("data", d);
        }
        // This order string gives out_trade_no, subject and total_amount as top-level parameters
        // and signs with an MD5 of the string plus the key. Alipay's alipay.trade.app.pay expects
        // those fields inside a biz_content JSON parameter, together with charset, timestamp and
        // version, signed with RSA or RSA2.
        String s = "app_id=standin&method=alipay.trade.app.pay&notify_url=" + BASE + "payNotify&out_trade_no=" + o.get("id")
                + "&subject=" + o.get("subject") + "&total_amount=" + o.get("price");
        return ok("").with("data", s + "&sign=" + md5(s + key));
    }

    /** The payment provider's word (server to server) that an order was paid: a charge adds its stars, a cup order joins its cup. */
    private Object payNotify(String id) {
        for (User u : users.values()) {
            Map<String, Object> o = find(u.orders, id);
            if (o != null && !"1".equals(o.get("status"))) {
                o.put("status", "1");
                u.star += num(o, "star");
                if (o.get("cup") != null) {
                    joined(u, (String) o.get("cup"));
                }
                return ok("success");
            }
        }
        return fail(0, "订单不存在");
    }

    // ---- seasons ----

    private String weekState(Map<String, Object> w) {
        long now = System.currentTimeMillis(), start = at(w, "start"), end = start + hours(w, "hours");
        return now < start ? "3" : now < end ? "1" : "2";
    }

    private String seasonState(Map<String, Object> s) {
        boolean allEnded = true;
        for (Map<String, Object> w : list(s, "weeks")) {
            if (weekState(w).equals("1")) {
                return "1";
            }
            allEnded &= weekState(w).equals("2");
        }
        return allEnded ? "2" : "3";
    }

    private boolean inSeason(User u, Map<String, Object> s) {
        for (Map<String, Object> w : list(s, "weeks")) {
            if (u.weeks.contains(str(w, "id"))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> seasonItem(User u, Map<String, Object> s) {
        String ctx = "s" + str(s, "id");
        return m("id", str(s, "id"), "title", str(s, "title"), "logo", img(str(s, "logo")), "status", seasonState(s),
                "ranking", rankText(u, ctx), "startTime", fmt(at(list(s, "weeks").get(0), "start")), "integral", "" + integral(u, ctx));
    }

    private Object seasonList(User u, String paging, boolean history) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> s : seasons.values()) {
            if (!history || inSeason(u, s)) {
                items.add(seasonItem(u, s));
            }
        }
        String weekingId = "", weekingTitle = "";
        for (Map<String, Object> w : weeks.values()) {
            if (u != null && u.weeks.contains(str(w, "id")) && weekState(w).equals("1")) {
                weekingId = str(w, "id");
                weekingTitle = str(w, "title");
            }
        }
        return ok("").with("seasonList", page(items, paging)).with("cnt", "" + items.size())
                .with("weekingId", weekingId).with("weekingTitle", weekingTitle);
    }

    private Map<String, Object> weekItem(User u, Map<String, Object> w, int n) {
        String id = str(w, "id");
        return m("id", id, "number", "第" + n + "周", "title", str(w, "title"), "num", participants("w" + id).size() + "人参与",
                "integral", integral(u, "w" + id) + "积分", "status", weekState(w), "isSignUp", u.weeks.contains(id) ? "1" : "2",
                "startTime", fmt(at(w, "start")), "starNum", str(w, "cost"));
    }

    private Object seasonInfo(User u, String id) {
        Map<String, Object> s = seasons.get(id);
        if (s == null) {
            return fail(0, "赛季不存在");
        }
        List<Map<String, Object>> ws = list(s, "weeks");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < ws.size(); i++) {
            items.add(weekItem(u, ws.get(i), i + 1));
        }
        Map<String, Object> last = ws.get(ws.size() - 1);
        return ok("").with("seasonTitle", str(s, "title"))
                .with("seasonTimeDesc", fmt(at(ws.get(0), "start")) + " 至 " + fmt(at(last, "start") + hours(last, "hours")))
                .with("seasonRank", rankText(u, "s" + id)).with("seasonIntegral", "" + integral(u, "s" + id))
                .with("integralRule", BASE + "page/integral").with("weekList", items);
    }

    private Object joinWeek(User u, String id) {
        Map<String, Object> w = weeks.get(id);
        if (w == null) {
            return fail(0, "活动不存在");
        }
        if (weekState(w).equals("2")) {
            return fail(0, "本周活动已结束");
        }
        if (u.weeks.contains(id)) {
            return fail(0, "您已报名本周活动");
        }
        int cost = num(w, "cost");
        if (u.star < cost) {
            return ok("星光不足").with("status", "2").with("currentStar", "" + u.star);
        }
        u.star -= cost;
        u.weeks.add(id);
        msg(u, "报名成功", "您已报名" + str(w, "title") + "，消耗" + cost + "星光");
        return ok("报名成功").with("status", "1").with("currentStar", "" + u.star);
    }

    private Object weekInfo(User u, String id) {
        Map<String, Object> w = weeks.get(id);
        if (w == null || !u.weeks.contains(id)) {
            return fail(0, "您还未报名本周活动");
        }
        return ok("").with("answerNum", "" + answered(u, "w" + id)).with("integral", "" + integral(u, "w" + id))
                .with("starNum", str(w, "stars")).with("refreshTime", str(w, "refresh"));
    }

    /** Why the star can't be explored now, or null. */
    private Ok weekCheck(User u, Map<String, Object> w, String code) {
        if (w == null || !u.weeks.contains(str(w, "id"))) {
            return fail(0, "您还未报名本周活动");
        }
        if (!weekState(w).equals("1")) {
            return fail(0, "本周活动不在进行中");
        }
        Ans a = answers(u, "w" + str(w, "id")).get(code);
        if (a != null && a.ans != null) {
            return fail(0, "该星球已被探索");
        }
        if (answered(u, "w" + str(w, "id")) >= num(w, "limit")) {
            return fail(0, "本周星球已全部探索完");
        }
        return null;
    }

    private Object enterWeek(User u, String id, String code) {
        Map<String, Object> w = weeks.get(id);
        Ok why = weekCheck(u, w, code);
        int limit = w == null ? 0 : num(w, "limit");
        return starInfo(u, "w" + id, limit, w == null ? "0" : str(w, "points"), why);
    }

    /** ExploreStarInfo: why is the refusal, or null. */
    private Ok starInfo(User u, String ctx, int stars, String points, Ok why) {
        return (why == null ? ok("") : why).with("answerNum", "" + answered(u, ctx)).with("integral", "" + integral(u, ctx))
                .with("questionNum", "" + Math.max(0, stars - answered(u, ctx))).with("getStarNum", points);
    }

    private Object weekProblem(User u, String id, String code) {
        Map<String, Object> z = map(world, "zhxh");
        if (str(z, "id").equals(id)) {
            if (!u.zhxh) {
                return fail(0, "请先报名");
            }
            int n = answered(u, "z" + id);
            List<String> ids = new ArrayList<>(questions.keySet());
            return ask(u, "z" + id, "" + n, ids.get(n % ids.size()), "第" + (n + 1) + "题");
        }
        Map<String, Object> w = weeks.get(id);
        Ok why = weekCheck(u, w, code);
        if (why != null) {
            return why;
        }
        Set<String> used = new HashSet<>();
        for (Ans a : answers(u, "w" + id).values()) {
            used.add(a.q);
        }
        String next = null;
        for (String q : questions.keySet()) {
            if (next == null && !used.contains(q)) {
                next = q;
            }
        }
        Ans pending = answers(u, "w" + id).get(code);
        if (pending == null && next == null) {
            return fail(0, "本周星球已全部探索完");
        }
        return ask(u, "w" + id, code, pending != null ? pending.q : next, "星球" + (answered(u, "w" + id) + 1));
    }

    /** Puts question q at star key (keeping one already put there) and answers it as StarQuestionInfo. */
    private Object ask(User u, String ctx, String key, String q, String title) {
        Map<String, Ans> as = answers(u, ctx);
        Ans a = as.get(key);
        if (a == null) {
            a = new Ans();
            a.q = q;
            a.title = title;
            as.put(key, a);
        }
        Map<String, Object> question = questions.get(a.q);
        return ok("").with("questionNum", "" + (answered(u, ctx) + 1)).with("questionId", a.q)
                .with("questionType", str(question, "type")).with("questionTitle", str(question, "title"))
                .with("optionList", options(question));
    }

    private List<Object> options(Map<String, Object> question) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) question.get("options")) {
            List<?> pair = (List<?>) o;
            out.add(m("id", pair.get(0), "desc", pair.get(1)));
        }
        return out;
    }

    private Object weekAnswer(User u, String id, String code, String questionId, String answerId) {
        Map<String, Object> z = map(world, "zhxh");
        if (str(z, "id").equals(id)) {
            return check(u, "z" + id, "" + answered(u, "z" + id), questionId, answerId, num(z, "points"));
        }
        Map<String, Object> w = weeks.get(id);
        return check(u, "w" + id, code, questionId, answerId, w == null ? 0 : num(w, "points"));
    }

    /** Checks the answer to the question put at star key; a right one earns the points. */
    private Object check(User u, String ctx, String key, String questionId, String answerId, int points) {
        Ans a = answers(u, ctx).get(key);
        if (a == null || !a.q.equals(questionId)) {
            return fail(0, "请先获取题目");
        }
        if (a.ans != null) {
            return fail(0, "该题已作答");
        }
        String right = str(questions.get(a.q), "right");
        a.ans = answerId == null ? "" : answerId;
        a.time = System.currentTimeMillis();
        a.right = new HashSet<>(Arrays.asList(right.split(","))).equals(new HashSet<>(Arrays.asList(a.ans.split(","))));
        a.points = a.right ? points : 0;
        return ok(a.right ? "回答正确，积分+" + points : "回答错误").with("answerType", a.right ? "1" : "2").with("rightAnswer", right);
    }

    private Object answerList(User u, String ctx, String paging) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Ans a : answers(u, ctx).values()) {
            if (a.ans == null) {
                continue;
            }
            Map<String, Object> q = questions.get(a.q);
            Set<String> wrong = new LinkedHashSet<>(Arrays.asList(a.ans.split(",")));
            wrong.removeAll(Arrays.asList(str(q, "right").split(",")));
            Map<String, Object> item = m("title", str(q, "title"), "optionList", options(q),
                    "error", a.right ? "" : String.join(",", wrong), "right", str(q, "right"));
            out.add(0, m("title", a.title, "time", fmt(a.time), "integralDesc", (a.right ? "+" : "") + a.points + "积分",
                    "answerList", Collections.singletonList(item)));
        }
        return ok("").with("starAnswerList", page(out, paging));
    }

    private List<Object> prizeItems(User u, Map<String, Object> owner) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : list(owner, "prizes")) {
            out.add(m("id", str(p, "id"), "title", str(p, "title"), "pic", img(str(p, "pic")), "type", str(p, "type"),
                    "isCanReceive", canReceive(u, p)));
        }
        return out;
    }

    /** "2" claimed, "1" when the user's rank in the prize's match is the prize's rank, else "0". */
    private String canReceive(User u, Map<String, Object> p) {
        if (u == null) {
            return "0";
        }
        for (Map<String, Object> g : u.gifts) {
            if (str(p, "id").equals(g.get("giftId"))) {
                return "2";
            }
        }
        String ctx = prizeOwner.get(str(p, "id"));
        return integral(u, ctx) > 0 && rank(u, ctx) == num(p, "rank") ? "1" : "0";
    }

    private Object giftList(User u, String id) {
        Map<String, Object> owner = weeks.containsKey(id) ? weeks.get(id) : seasons.get(id);
        if (owner == null) {
            return fail(0, "活动不存在");
        }
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> ad : list(world, "ads")) {
            if (str(ad, "type").equals("1")) {
                ads.add(m("pic", img(str(ad, "pic")), "type", "1", "title", str(ad, "title"), "url", BASE + str(ad, "url")));
            }
        }
        return ok("").with("adList", ads).with("prizeList", prizeItems(u, owner));
    }

    private Object receiveGift(User u, String giftId, String addressId) {
        Map<String, Object> p = prizes.get(giftId);
        if (p == null) {
            return fail(0, "奖品不存在");
        }
        String can = canReceive(u, p);
        if (!can.equals("1")) {
            return fail(0, can.equals("2") ? "您已领取过该奖品" : "您未获得该奖品");
        }
        Map<String, Object> addr = find(u.addrs, addressId);
        if (str(p, "type").equals("1") && addr == null) {
            return fail(0, "请选择收货地址");
        }
        String ctx = prizeOwner.get(giftId);
        Map<String, Object> owner = (ctx.startsWith("w") ? weeks : ctx.startsWith("s") ? seasons : cups).get(ctx.substring(1));
        u.gifts.add(0, m("giftId", giftId, "title", str(owner, "title"), "status", str(p, "type").equals("1") ? "1" : "3",
                "pic", img(str(p, "pic")), "name", str(p, "title"), "num", "x1", "company", "", "number", "",
                "addressId", addr == null ? "" : addr.get("id")));
        msg(u, "领奖成功", "您已领取" + str(p, "title") + (addr == null ? "" : "，将寄往" + addr.get("address") + addr.get("descAddr")));
        return ok("领取成功");
    }

    // ---- cups ----

    private String cupState(Map<String, Object> c) {
        long now = System.currentTimeMillis(), start = at(c, "start");
        return now < start ? "0" : now < start + hours(c, "hours") ? "1" : "2";
    }

    private String userStatus(User u, Map<String, Object> c) {
        String id = str(c, "id");
        if (u == null || !u.cups.containsKey(id)) {
            return "1";
        }
        return str(c, "isSign").equals("1") && !u.cups.get(id) ? "2" : "3";
    }

    private int signedIn(String cupId) {
        int n = 0;
        for (User o : users.values()) {
            n += Boolean.TRUE.equals(o.cups.get(cupId)) ? 1 : 0;
        }
        return n;
    }

    private String bmEnd(Map<String, Object> c) {
        return System.currentTimeMillis() > at(c, "enrollEnd") || participants("c" + str(c, "id")).size() >= num(c, "perTotal") ? "1" : "0";
    }

    private Map<String, Object> cupItem(User u, Map<String, Object> c) {
        String id = str(c, "id");
        return m("id", id, "title", str(c, "title"), "logo", img(str(c, "logo")), "pic", img(str(c, "pic")),
                "status", cupState(c), "ranking", rankText(u, "c" + id), "startTime", fmt(at(c, "start")),
                "integral", "" + integral(u, "c" + id), "signInNum", "" + signedIn(id), "totalNum", str(c, "perTotal"),
                "userStatus", userStatus(u, c), "typeName", str(c, "typeName"), "type", str(c, "typeName"),
                "perTotalNum", str(c, "perTotal"), "endTime", fmt(at(c, "enrollEnd")), "addressPic", img(str(c, "addressPic")),
                "addressStreet", str(c, "address"), "addressDesc", str(c, "addressDesc"),
                "enterNum", "" + participants("c" + id).size(), "isBmEnd", bmEnd(c));
    }

    private Object cupList(User u, String paging, boolean history) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : cups.values()) {
            if (history ? u.cups.containsKey(str(c, "id")) : !cupState(c).equals("2")) {
                items.add(cupItem(u, c));
            }
        }
        return ok("").with("cupList", page(items, paging)).with("cnt", "" + items.size());
    }

    private Object search(User u, String cityId, String keyword, String paging) {
        String k = keyword.trim();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : cups.values()) {
            String text = str(c, "title") + str(c, "address") + str(c, "addressDesc") + str(c, "typeName");
            if ((cityId == null || cityId.isEmpty() || cityId.equals(str(c, "city"))) && text.contains(k)) {
                items.add(cupItem(u, c));
            }
        }
        return ok("").with("list", page(items, paging)).with("num", "" + items.size());
    }

    private Object activities(User u, String cityId, String typeId) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> c : cups.values()) {
            if (str(c, "city").equals(cityId) && str(c, "type").equals(typeId)) {
                items.add(m("id", str(c, "id"), "title", str(c, "title"), "addressStreet", str(c, "address"),
                        "enterNum", "" + participants("c" + str(c, "id")).size(), "perTotalNum", str(c, "perTotal"),
                        "endTime", fmt(at(c, "enrollEnd")), "state", cupState(c).equals("2") ? "2" : "1", "isBmEnd", bmEnd(c),
                        "status", userStatus(u, c), "is_sign", str(c, "isSign"), "typeName", str(c, "typeName"),
                        "join_place", str(c, "lon") + ";" + str(c, "lat")));
            }
        }
        return ok("").with("list", items);
    }

    private List<Object> points(Map<String, Object> c, String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) c.get(key)) {
            if (o instanceof List) {
                out.add(m("latitude", ((List<?>) o).get(0), "longitude", ((List<?>) o).get(1)));
            } else {
                out.add(m("latitude", str(map(o), "lat"), "longitude", str(map(o), "lon")));
            }
        }
        return out;
    }

    /** The fields CupEnterInfo, CupDetailInfo and CupSignInInfo share. */
    private Ok cupAbout(Map<String, Object> c) {
        return ok("").with("title", str(c, "title")).with("desc", str(c, "desc")).with("address", str(c, "address") + str(c, "addressDesc"))
                .with("perNum", str(c, "perTotal")).with("startTime", fmt(at(c, "start"))).with("endTime", fmt(at(c, "enrollEnd")))
                .with("duration", str(c, "hours") + "小时").with("starNum", str(c, "starCost")).with("integralRule", BASE + "page/integral");
    }

    private Object cupEnter(String id) {
        Map<String, Object> c = cups.get(id);
        return cupAbout(c).with("isBmEnd", bmEnd(c)).with("type", str(c, "type")).with("price", str(c, "price"))
                .with("money_type", str(c, "moneyType")).with("is_sign", str(c, "isSign"))
                .with("areaList", points(c, "area")).with("starList", points(c, "stars"));
    }

    private boolean validLeader(String sbCode) {
        if ("0000".equals(sbCode)) {
            return true;
        }
        for (User o : users.values()) {
            if (!sbCode(o).isEmpty() && sbCode(o).equals(sbCode)) {
                return true;
            }
        }
        return false;
    }

    private Object joinCup(User u, String id, String sbCode) {
        Map<String, Object> c = cups.get(id);
        if (u.cups.containsKey(id)) {
            return fail(0, "您已报名该活动");
        }
        if (bmEnd(c).equals("1")) {
            return fail(0, "报名已截止");
        }
        if (!validLeader(sbCode)) {
            return fail(0, "领队识别码无效");
        }
        if (Double.parseDouble(str(c, "price")) > 0) {
            Map<String, Object> o = newOrder(u, "cup", str(c, "price"), "0", str(c, "title"));
            o.put("cup", id);
            return ok(String.valueOf(o.get("id"))).with("status", "0").with("currentStar", "" + u.star);
        }
        int cost = num(c, "starCost");
        if (u.star < cost) {
            return ok("星光不足").with("status", "2").with("currentStar", "" + u.star);
        }
        u.star -= cost;
        joined(u, id);
        return ok("报名成功").with("status", "1").with("currentStar", "" + u.star);
    }

    private void joined(User u, String id) {
        Map<String, Object> c = cups.get(id);
        u.cups.put(id, false);
        msg(u, "报名成功", "您已报名" + str(c, "title") + "，开始时间" + fmt(at(c, "start")));
    }

    private Object signInfo(String id) {
        Map<String, Object> c = cups.get(id);
        long start = at(c, "start");
        return cupAbout(c).with("signTime", "签到时间：" + fmt(start - 3600000L) + " 至 " + fmt(start + hours(c, "hours")))
                .with("signInLat", str(c, "signLat")).with("signInLon", str(c, "signLon")).with("distance", str(c, "distance"))
                .with("refreshTime", str(c, "refresh")).with("latitude", str(c, "lat")).with("longitude", str(c, "lon"));
    }

    private Object signPoint(String id) {
        Map<String, Object> c = cups.get(id);
        return ok("").with("latitude", str(c, "signLat")).with("longitude", str(c, "signLon"));
    }

    private Object cupSignIn(User u, String id) {
        Map<String, Object> c = cups.get(id);
        if (!u.cups.containsKey(id)) {
            return fail(0, "请先报名该活动");
        }
        if (!str(c, "isSign").equals("1")) {
            return fail(0, "该活动无需签到");
        }
        if (u.cups.get(id)) {
            return fail(0, "您已签到");
        }
        if (cupState(c).equals("2")) {
            return fail(0, "活动已结束");
        }
        u.cups.put(id, true);
        msg(u, "签到成功", "您已在" + str(c, "title") + "签到");
        return ok("签到成功");
    }

    private Object leaveCup(User u, String id) {
        if (u.cups.remove(id) == null) {
            return fail(0, "您未报名该活动");
        }
        return ok("已退出活动");
    }

    private Object cupDetail(User u, String id) {
        Map<String, Object> c = cups.get(id);
        return cupAbout(c).with("panorama", str(c, "panorama")).with("refreshTime", str(c, "refresh"))
                .with("areaList", points(c, "area")).with("starList", points(c, "stars")).with("prizeList", prizeItems(u, c));
    }

    private Object cupTime(User u, String id) {
        Map<String, Object> c = cups.get(id);
        String state = cupState(c);
        long going = (System.currentTimeMillis() - at(c, "start")) / 1000;
        return ok("").with("answerNum", "" + answered(u, "c" + id)).with("integralNum", "" + integral(u, "c" + id))
                .with("status", state.equals("0") ? "1" : state.equals("1") ? "2" : "3").with("goingTime", "" + Math.max(0, going));
    }

    private Object starArea(User u, String id) {
        Map<String, Object> c = cups.get(id);
        List<Object> stars = new ArrayList<>();
        for (Map<String, Object> s : list(c, "stars")) {
            Ans a = answers(u, "c" + id).get(str(s, "id"));
            stars.add(m("id", str(s, "id"), "name", str(s, "name"), "latitude", str(s, "lat"), "longitude", str(s, "lon"),
                    "radius", str(s, "radius"), "status", a != null && a.ans != null ? "2" : "1"));
        }
        String state = cupState(c);
        return ok(state.equals("2") ? "活动已结束" : state.equals("0") ? "活动尚未开始" : "")
                .with("status", state.equals("1") ? "1" : state.equals("2") ? "2" : "3")
                .with("answerNum", "" + answered(u, "c" + id)).with("integral", "" + integral(u, "c" + id))
                .with("is_start", str(c, "move")).with("areaList", points(c, "area")).with("starList", stars);
    }

    private Map<String, Object> star(Map<String, Object> c, String starId) {
        for (Map<String, Object> s : list(c, "stars")) {
            if (str(s, "id").equals(starId)) {
                return s;
            }
        }
        return null;
    }

    /** Why the cup star can't be explored now (code 2: the cup has ended), or null. */
    private Ok cupCheck(User u, Map<String, Object> c, Map<String, Object> s) {
        if (s == null) {
            return fail(0, "星区不存在");
        }
        String id = str(c, "id");
        if (!u.cups.containsKey(id)) {
            return fail(0, "请先报名该活动");
        }
        if (str(c, "isSign").equals("1") && !u.cups.get(id)) {
            return fail(0, "请先签到");
        }
        if (cupState(c).equals("2")) {
            return fail(2, "活动已结束");
        }
        if (cupState(c).equals("0")) {
            return fail(0, "活动尚未开始");
        }
        Ans a = answers(u, "c" + id).get(str(s, "id"));
        return a != null && a.ans != null ? fail(0, "该星区已被探索") : null;
    }

    private Object enterCupStar(User u, String id, String starId) {
        Map<String, Object> c = cups.get(id), s = star(c, starId);
        return starInfo(u, "c" + id, list(c, "stars").size(), s == null ? "0" : str(s, "points"), cupCheck(u, c, s));
    }

    private Object cupProblem(User u, String id, String starId) {
        Map<String, Object> c = cups.get(id), s = star(c, starId);
        Ok why = cupCheck(u, c, s);
        return why != null ? why : ask(u, "c" + id, starId, str(s, "question"), str(s, "name"));
    }

    private Object cupAnswer(User u, String id, String starId, String questionId, String answerId) {
        Map<String, Object> c = cups.get(id), s = star(c, starId);
        if (s == null) {
            return fail(0, "星区不存在");
        }
        if (cupState(c).equals("2")) {
            return fail(2, "活动已结束");
        }
        return check(u, "c" + id, starId, questionId, answerId, num(s, "points"));
    }

    private Object cupRanks(User u, String id, String paging) {
        Map<String, Object> c = cups.get(id);
        List<Map<String, Object>> per = new ArrayList<>();
        for (User o : participants("c" + id)) {
            per.add(m("logo", photo(o), "name", display(o), "integral", integral(o, "c" + id) + "积分"));
        }
        boolean ended = cupState(c).equals("2");
        return ok(ended ? "" : "活动进行中，排名实时变化").with("perList", page(per, paging)).with("num", "" + per.size())
                .with("is_finish_rank", ended ? "1" : "0");
    }

    // ---- home ----

    private Object home(User u) {
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> t : list(world, "types")) {
            int n = 0;
            for (Map<String, Object> c : cups.values()) {
                n += str(c, "type").equals(str(t, "id")) && !cupState(c).equals("2") ? 1 : 0;
            }
            types.add(m("id", str(t, "id"), "name", str(t, "name"), "des", str(t, "des"), "status", str(t, "status"),
                    "img", img(str(t, "img")), "pic", img(str(t, "img")), "num", "" + n));
        }
        List<Object> ads = new ArrayList<>();
        for (Map<String, Object> ad : list(world, "ads")) {
            Map<String, Object> c = cups.get(str(ad, "id"));
            ads.add(m("id", str(ad, "id"), "pic", img(str(ad, "pic")), "type", str(ad, "type"), "title", str(ad, "title"),
                    "url", str(ad, "url").isEmpty() ? "" : BASE + str(ad, "url"), "typeName", str(ad, "typeName"),
                    "status", c == null ? "" : userStatus(u, c)));
        }
        return ok("").with("typeList", types).with("adList", ads);
    }

    private Object zhxhInfo(User u) {
        Map<String, Object> z = map(world, "zhxh");
        String ctx = "z" + str(z, "id");
        return ok("").with("panorama", str(z, "panorama")).with("score", str(z, "points"))
                .with("info", m("id", str(z, "id"), "name", str(z, "name"), "pic", img(str(z, "pic")),
                        "score", "" + integral(u, ctx), "userName", display(u)));
    }

    private Object zhxhJoin(User u, String id) {
        if (!str(map(world, "zhxh"), "id").equals(id)) {
            return fail(0, "活动不存在");
        }
        u.zhxh = true;
        return ok("报名成功");
    }

    // ---- scores ----

    private LinkedHashMap<String, Ans> answers(User u, String ctx) {
        LinkedHashMap<String, Ans> as = u.answers.get(ctx);
        if (as == null) {
            as = new LinkedHashMap<>();
            u.answers.put(ctx, as);
        }
        return as;
    }

    private int answered(User u, String ctx) {
        int n = 0;
        for (Ans a : answers(u, ctx).values()) {
            n += a.ans != null ? 1 : 0;
        }
        return n;
    }

    /** Integral won in a week, a cup, the zhxh round, or a season (the sum of its weeks). */
    private int integral(User u, String ctx) {
        if (u == null) {
            return 0;
        }
        if (ctx.startsWith("s")) {
            int t = 0;
            for (Map<String, Object> w : list(seasons.get(ctx.substring(1)), "weeks")) {
                t += integral(u, "w" + str(w, "id"));
            }
            return t;
        }
        int t = 0;
        for (Ans a : answers(u, ctx).values()) {
            t += a.points;
        }
        return t;
    }

    /** Users taking part in a week, season or cup, best integral first. */
    private List<User> participants(final String ctx) {
        List<User> out = new ArrayList<>();
        for (User o : users.values()) {
            String id = ctx.substring(1);
            if (ctx.startsWith("w") ? o.weeks.contains(id) : ctx.startsWith("c") ? o.cups.containsKey(id)
                    : ctx.startsWith("s") && inSeason(o, seasons.get(id))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> integral(b, ctx) - integral(a, ctx));
        return out;
    }

    private int rank(User u, String ctx) {
        return participants(ctx).indexOf(u) + 1;
    }

    private String rankText(User u, String ctx) {
        int r = u == null ? 0 : rank(u, ctx);
        return r > 0 ? "" + r : "--";
    }

    private void msg(User u, String title, String content) {
        u.msgs.add(0, m("title", title, "content", content));
    }

    // ---- helpers ----

    /** A response: code, msg and the fields added with with(). */
    static class Ok extends LinkedHashMap<String, Object> {
        Ok with(String k, Object v) {
            put(k, v);
            return this;
        }
    }

    static Ok fail(int code, String msg) {
        Ok r = new Ok();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    private static Ok ok(String msg) {
        return fail(1, msg);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            out.put((String) kv[i], kv[i + 1]);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, String paging) {
        int p = Math.max(1, parse(paging));
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> o : l) {
            if (o.get("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String img(String name) {
        return BASE + "img/" + name + ".png";
    }

    private String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    private long hours(Map<String, Object> o, String k) {
        return (long) (Double.parseDouble(str(o, k)) * 3600000L);
    }

    /** A world time given in hours from the server's start. */
    private long at(Map<String, Object> o, String k) {
        return t0 + hours(o, k);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(Map<String, Object> o, String k) {
        Object v = o.get(k);
        return v == null ? "" : v.toString();
    }

    private static int num(Map<String, Object> o, String k) {
        return parse(str(o, k));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> map(Map<String, Object> o, String k) {
        return map(o.get(k));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> o, String k) {
        Object v = o.get(k);
        return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
    }
}
