// Stand-in server (not part of the app): the message centre of the personal centre. The list holds
// a welcome note from the account's registration and a note for each order the user made and has
// not paid (none is ever paid here); reading the list marks them read.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class MessageEndpoints {
    private MessageEndpoints() {
    }

    /** Message ids each user has read. */
    static final Map<Long, Set<Long>> read = new ConcurrentHashMap<>();

    static void register() {
        Stub.on("/papp/usertiplist", MessageEndpoints::list);
        Stub.on("/papp/readtip", MessageEndpoints::markRead);
    }

    static List<Map<String, Object>> messagesOf(State.User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        Set<Long> seen = read.getOrDefault(u.id, Set.of());
        synchronized (State.class) {
            for (State.Order o : State.orders) {
                if (o.user != u) continue;
                long id = Long.parseLong(o.orderNo.substring(2));
                out.add(0, Json.obj("id", id, "title", "订单待支付",
                        "content", "您的订单 " + o.orderNo + "（" + o.goods.get("name") + "）尚未完成支付。",
                        "addTime", State.time(o.created), "isRead", seen.contains(id) ? 1 : 0));
            }
        }
        out.add(Json.obj("id", u.id, "title", "欢迎使用",
                "content", "账号 " + u.userCode + " 已注册，可在个人中心查看作品与会员信息。",
                "addTime", State.time(u.regTime), "isRead", seen.contains(u.id) ? 1 : 0));
        return out;
    }

    static Object list(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        return Stub.ok(messagesOf(u));
    }

    static Object markRead(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        Set<Long> seen = read.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet());
        for (Map<String, Object> m : messagesOf(u)) seen.add(((Number) m.get("id")).longValue());
        return Stub.ok(null);
    }
}
