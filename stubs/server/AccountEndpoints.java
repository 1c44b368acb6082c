// Stand-in server (not part of the app): sign-in and billing. Phone login by code (the "SMS" is
// written to the server log and kept in /stub/sms, standing in for the phone's inbox), WeChat
// login, the VIP and points goods lists, and orders: an order is made and never paid.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /**
     * VIP goods: periodType 1 days, 2 months, 3 years, 4 for ever; isAgreement 1 = subscription. The forever plan
     * comes first, as the VIP page takes its first row for it (the price show rolls its price there).
     */
    static final List<Map<String, Object>> VIP_GOODS = List.of(
            goods(106, "永久会员", 298, 598, 4, 1, 0, 0),
            goods(101, "周会员", 19.9, 39, 1, 7, 1, 0),
            goods(102, "连续包月", 39, 68, 2, 1, 1, 0),
            goods(103, "月会员", 49, 68, 2, 1, 0, 0),
            goods(104, "季会员", 98, 168, 2, 3, 0, 0),
            goods(105, "年会员", 198, 398, 3, 1, 0, 0));
    static final List<Map<String, Object>> POINTS_GOODS = List.of(
            goods(201, "100点", 9.9, 19.9, 0, 0, 0, 100),
            goods(202, "500点", 39, 69, 0, 0, 0, 500),
            goods(203, "1200点", 79, 149, 0, 0, 0, 1200));
    /** Last code sent to each phone. */
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    static Map<String, Object> goods(int id, String name, double price, double oPrice, int periodType, int period, int isAgreement, int points) {
        return Json.obj("goodsgroupId", id, "name", name, "title", name, "price", price, "oPrice", oPrice,
                "periodType", periodType, "period", period, "isAgreement", isAgreement, "points", points, "xvPayOnOff", 1);
    }

    static void register() {
        Stub.on("/papp/v2/getauthcode", AccountEndpoints::sendCode);
        Stub.on("/papp/v2/checkcode", AccountEndpoints::checkCode);
        Stub.on("/papp/wxloginai", AccountEndpoints::wxLogin);
        Stub.on("/stub/sms", req -> Stub.ok(Json.obj("phone", req.p("phone"), "code", smsCodes.getOrDefault(req.p("phone"), ""))));
        Stub.on("/papp/listgoods", req -> Stub.ok(VIP_GOODS));
        Stub.on("/papp/extlistgoods", req -> Stub.ok(VIP_GOODS));
        Stub.on("/papp/pointslistgoods", req -> Stub.ok(POINTS_GOODS));
        Stub.on("/papp/addorder", AccountEndpoints::addOrder);
        Stub.on("/aibox/points_use_record", AccountEndpoints::pointsRecord);
    }

    static String phoneOf(Stub.Req req) {
        return req.p("phone", "phoneNum", "mobile");
    }

    static Object sendCode(Stub.Req req) {
        String phone = phoneOf(req);
        if (!phone.matches("1\\d{10}")) return Stub.fail("请输入正确的手机号");
        // 4 digits: the video result page sends a code only when it has 4 characters.
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": " + code);
        return Stub.ok(null);
    }

    /** A right code logs in: to the account that has the phone, else binds it to this user. */
    static Object checkCode(Stub.Req req) {
        String phone = phoneOf(req);
        String code = req.p("code", "authCode", "verifyCode");
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return Stub.fail("验证码错误");
        smsCodes.remove(phone);
        State.User u = State.byPhone(phone);
        if (u == null) u = State.userOf(req);
        if (u == null) u = State.newUser("");
        u.phone = phone;
        State.makeCurrent(u);
        return Stub.ok(account(u));
    }

    /** A WeChat auth code logs in: the account already signed in with WeChat here, else this user. */
    static Object wxLogin(Stub.Req req) {
        String code = req.p("code");
        if (code.isEmpty()) return Stub.fail("微信授权失败");
        State.User u = State.userOf(req);
        if (u == null) u = State.newUser("");
        u.wxCode = code;
        State.makeCurrent(u);
        return Stub.ok(account(u));
    }

    static Map<String, Object> account(State.User u) {
        return Json.obj("userCode", u.userCode, "userID", u.id, "token", u.token, "phoneNum", u.phone,
                "nickName", u.nickName, "headUrl", u.headUrl(), "isVip", u.vip, "points", u.points);
    }

    /**
     * The user's points records, newest first, at most size: type "0" the points received (a paid
     * points order), "1" the points spent. This server receives no payment and gives no points, so
     * a user has none to spend.
     */
    static Object pointsRecord(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        List<Object> records = new ArrayList<>();
        synchronized (State.class) {
            for (State.Order o : State.orders) {
                int points = ((Number) o.goods.get("points")).intValue();
                if (o.user == u && "PAID".equals(o.status) && points > 0 && req.p("type").equals("0")) {
                    records.add(0, Json.obj("date", State.time(o.created), "notes", "购买" + o.goods.get("name"),
                            "changePoints", "+" + points, "balancePoints", String.valueOf(u.points)));
                }
            }
        }
        return Stub.ok(records.subList(0, Math.min(records.size(), req.pInt(10, "size"))));
    }

    /** Makes an unpaid order for the goods; body is what the pay SDK is handed. */
    static Object addOrder(Stub.Req req) {
        // The app sends the goods id in num (its goodsId field holds the agreement flag).
        int id = req.pInt(-1, "num", "goodsgroupId", "productId", "productid");
        Map<String, Object> g = null;
        List<Map<String, Object>> all = new ArrayList<>(VIP_GOODS);
        all.addAll(POINTS_GOODS);
        for (Map<String, Object> x : all) if (x.get("goodsgroupId").equals(id)) g = x;
        if (g == null) return Stub.fail("商品不存在");
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        String payType = req.p("payType").isEmpty() ? "ali" : req.p("payType");
        State.Order o = State.newOrder(u, g, payType);
        String body;
        if (payType.equals("wechat")) {
            body = Json.write(Json.obj("appid", "wx_stand_in", "partnerid", "stand_in", "prepayid", o.orderNo,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(o.created), "timestamp", String.valueOf(o.created / 1000),
                    "sign", Integer.toHexString(o.orderNo.hashCode())));
        } else {
            body = "out_trade_no=" + o.orderNo + "&total_amount=" + g.get("price") + "&subject=" + g.get("name");
        }
        return Stub.ok(Json.obj("body", body, "orderNo", o.orderNo));
    }
}
