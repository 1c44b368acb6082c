// Stand-in server (not part of the app): the auto-renew subscription of the account page. A
// subscription exists only once an agreement order (isAgreement 1) is paid, and this server never
// receives a payment, so every user reads as having none: switching renewal or cancelling the
// agreement answers that there is nothing to switch, and a refund reason is only recorded.
import java.util.Map;

final class SubscribeEndpoints {
    private SubscribeEndpoints() {
    }

    static void register() {
        Stub.on("/aibox/subscribe_data", SubscribeEndpoints::subscribeData);
        Stub.on("/papp/ai_box/order_refund", req -> paidAgreement(req) == null ? Stub.fail("当前没有自动续费的订阅") : Stub.ok(null));
        Stub.on("/papp/unsignagreement", req -> paidAgreement(req) == null ? Stub.fail("当前没有可取消的自动续费协议") : Stub.ok(null));
        Stub.on("/papp/logrefundreason", req -> {
            State.record(req);
            return Stub.ok(null);
        });
    }

    /** The user's paid agreement order, newest first; null when there is none. */
    static State.Order paidAgreement(Stub.Req req) {
        State.User user = State.userOf(req);
        synchronized (State.class) {
            for (int i = State.orders.size() - 1; i >= 0; i--) {
                State.Order o = State.orders.get(i);
                if (o.user == user && "PAID".equals(o.status) && Integer.valueOf(1).equals(o.goods.get("isAgreement"))) {
                    return o;
                }
            }
        }
        return null;
    }

    static Object subscribeData(Stub.Req req) {
        State.Order order = paidAgreement(req);
        double foreverPrice = 0;
        for (Map<String, Object> g : AccountEndpoints.VIP_GOODS) {
            if (Integer.valueOf(4).equals(g.get("periodType"))) {
                foreverPrice = ((Number) g.get("price")).doubleValue();
            }
        }
        if (order == null) {
            return Stub.ok(Json.obj("subscribeState", 0, "canRefund", 0, "periodType", 0, "period", 0,
                    "price", 0, "subscribeAmount", 0, "currentSubscribeAmount", 0, "partRefundAmount", 0,
                    "canRefundAmount", 0, "expiresTime", "", "remainDay", 0, "subscribeWeek", 0,
                    "foreverVipPrice", foreverPrice));
        }
        Map<String, Object> g = order.goods;
        double price = ((Number) g.get("price")).doubleValue();
        return Stub.ok(Json.obj("subscribeState", 1, "canRefund", 0, "periodType", g.get("periodType"),
                "period", g.get("period"), "price", price, "subscribeAmount", price, "currentSubscribeAmount", price,
                "partRefundAmount", 0, "canRefundAmount", 0, "expiresTime", "", "remainDay", 0, "subscribeWeek", 1,
                "foreverVipPrice", foreverPrice));
    }
}
