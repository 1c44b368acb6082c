// Stand-in server (not part of the app): the server's in-memory state. Users (made by
// registration or login; never VIP, no points), orders (made, never paid), recorded log events,
// and the generic task engine the feature areas share: a submitted task gets an id and moves one
// step per poll until it is done with a result URL this server serves.
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class State {
    private State() {
    }

    /** Ids start from the clock (so they differ between runs) and stay below 2^31 (apps read some as int). */
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000 % 10_000_000 * 100);

    /**
     * A fresh numeric id, unique for this server run. None holds "502": the trailer page drops a reply
     * that does (it takes it for a gateway error).
     */
    public static long nextId() {
        long id = ids.incrementAndGet();
        while (String.valueOf(id).contains("502")) {
            id = ids.incrementAndGet();
        }
        return id;
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---------------------------------------------------------------- users

    public static final class User {
        public final long id = nextId();
        public final String userCode = "u" + id;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final long regTime = System.currentTimeMillis();
        public String deviceId = "";
        public String phone = "";
        public String wxCode = "";
        public String nickName = "用户" + id % 100000;
        public final int vip = 0;       // nothing on this server makes a user VIP
        public final int points = 0;    // nor gives points
        /** Uses per function id (HomeTab ids) on the day in usageDay. */
        public final Map<Integer, Integer> usage = new LinkedHashMap<>();
        public String usageDay = "";

        public String headUrl() {
            return Stub.MEDIA_BASE + "/files/avatar/" + userCode + ".png";
        }

        public synchronized int usedToday(int funcId) {
            return today().equals(usageDay) ? usage.getOrDefault(funcId, 0) : 0;
        }

        public synchronized void use(int funcId) {
            if (!today().equals(usageDay)) {
                usage.clear();
                usageDay = today();
            }
            usage.merge(funcId, 1, Integer::sum);
        }

        private static String today() {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
    }

    public static final List<User> users = new ArrayList<>();

    public static synchronized User newUser(String deviceId) {
        User u = new User();
        u.deviceId = deviceId == null ? "" : deviceId;
        users.add(u);
        return u;
    }

    /** The user with this device id, or null. */
    public static synchronized User byDevice(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) return null;
        for (User u : users) if (deviceId.equals(u.deviceId)) return u;
        return null;
    }

    public static synchronized User byPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    /** Makes u the device's current user (login switches to an existing account). */
    public static synchronized void makeCurrent(User u) {
        users.remove(u);
        users.add(u);
    }

    /**
     * The user a request speaks for: by token or user code in the params, the headers or a JSON
     * acsparam/param; else the device's latest registered or logged-in user (this server stands in
     * for one device); null before any registration.
     */
    public static synchronized User userOf(Stub.Req req) {
        List<String> keys = new ArrayList<>();
        for (String n : new String[]{"token", "userCode", "usercode", "acs_userid", "userId", "userID"}) keys.add(req.params.get(n));
        keys.add(req.header("token"));
        String auth = req.header("Authorization");
        if (auth != null) keys.add(auth.replaceFirst("^Bearer ", ""));
        for (String n : new String[]{"acsparam", "param"}) {
            String v = req.params.get(n);
            if (v != null && v.startsWith("{")) {
                try {
                    Object o = Json.read(v);
                    if (o instanceof Map) {
                        for (String k : new String[]{"token", "userCode", "acs_userid"}) {
                            Object x = ((Map<?, ?>) o).get(k);
                            if (x != null) keys.add(x.toString());
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                    // not JSON after all
                }
            }
        }
        for (String k : keys) {
            if (k == null || k.isEmpty()) continue;
            for (User u : users) {
                if (k.equals(u.token) || k.equals(u.userCode) || k.equals(String.valueOf(u.id))) return u;
            }
        }
        return users.isEmpty() ? null : users.get(users.size() - 1);
    }

    // ---------------------------------------------------------------- orders

    public static final class Order {
        public final String orderNo = "SO" + nextId();
        public final long created = System.currentTimeMillis();
        public final User user;
        public final Map<String, Object> goods;
        public final String payType;
        public final String status = "UNPAID"; // this server never receives a payment

        Order(User user, Map<String, Object> goods, String payType) {
            this.user = user;
            this.goods = goods;
            this.payType = payType;
        }
    }

    public static final List<Order> orders = new ArrayList<>();

    public static synchronized Order newOrder(User user, Map<String, Object> goods, String payType) {
        Order o = new Order(user, goods, payType);
        orders.add(o);
        return o;
    }

    // ---------------------------------------------------------------- recorded events

    /** Log and report calls the server received, newest last. */
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static synchronized void record(Stub.Req req) {
        Map<String, Object> e = new LinkedHashMap<>(req.params);
        e.put("_host", req.host);
        e.put("_path", req.path);
        e.put("_time", System.currentTimeMillis());
        events.add(e);
    }

    // ---------------------------------------------------------------- task engine

    /** A submitted job of a feature: moves one step per poll() until step == steps. */
    public static final class Task {
        public final String id = String.valueOf(nextId());
        public final String kind;
        public final User owner;
        public final Map<String, String> params;
        public final long created = System.currentTimeMillis();
        public final int steps;
        public final String resultExt;
        public int step;
        public int retries;
        /** Anything an area wants to keep with the task (e.g. its own ids or texts). */
        public final Map<String, Object> extra = new LinkedHashMap<>();

        Task(String kind, User owner, Map<String, String> params, int steps, String resultExt) {
            this.kind = kind;
            this.owner = owner;
            this.params = new LinkedHashMap<>(params);
            this.steps = Math.max(1, steps);
            this.resultExt = resultExt;
        }

        public boolean done() {
            return step >= steps;
        }

        /** 0..100. */
        public int progress() {
            return step * 100 / steps;
        }

        /** Where the result is served once done (a generated placeholder of resultExt). */
        public String resultUrl() {
            return Stub.MEDIA_BASE + "/files/result/" + id + "." + resultExt;
        }

        /** A still of the result (for covers and thumbnails). */
        public String coverUrl() {
            return Stub.MEDIA_BASE + "/files/result/" + id + "-cover.png";
        }
    }

    private static final Map<String, Task> tasks = new LinkedHashMap<>();

    /** Starts a task of kind for the request's user, keeping all the request's params. */
    public static synchronized Task submit(String kind, Stub.Req req, int steps, String resultExt) {
        Task t = new Task(kind, userOf(req), req.params, steps, resultExt);
        tasks.put(t.id, t);
        return t;
    }

    /** The task without advancing it, or null (unknown or deleted). */
    public static synchronized Task task(String id) {
        return tasks.get(id);
    }

    /** Advances the task one step (unless done) and returns it; null if unknown or deleted. */
    public static synchronized Task poll(String id) {
        Task t = tasks.get(id);
        if (t != null && !t.done()) t.step++;
        return t;
    }

    /** Starts the task over from step 0; null if unknown. */
    public static synchronized Task retry(String id) {
        Task t = tasks.get(id);
        if (t != null) {
            t.step = 0;
            t.retries++;
        }
        return t;
    }

    public static synchronized boolean delete(String id) {
        return tasks.remove(id) != null;
    }

    /** The user's tasks of kind, newest first (user null: everyone's). */
    public static synchronized List<Task> list(String kind, User user) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks.values()) {
            if (t.kind.equals(kind) && (user == null || t.owner == user)) out.add(0, t);
        }
        return out;
    }

    /** Serves results: /files/result/<id>.<ext> once the task is done, and its cover. */
    static Object serveResult(Stub.Req req) {
        String name = req.path.substring("/files/result/".length());
        String id = name.replaceAll("(-cover)?\\..*$", "");
        Task t = task(id);
        if (t == null || !t.done()) return new Stub.Reply(404, "application/json", Json.write(Stub.fail("no result " + name)).getBytes());
        return Stub.placeholder(name.contains("-cover") ? name : id + "." + t.resultExt);
    }
}
