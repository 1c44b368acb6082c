// Stand-in server (not part of the app): endpoints of picture dance (照片跳舞). The dance styles
// (flat and grouped), dance tasks (submit, poll, history, retry, delete) and the original-picture
// upload of a failed task. A task runs on the shared task engine and ends with a dance video this
// server serves; one user has at most one dance task running at a time.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DanceEndpoints {
    private DanceEndpoints() {
    }

    static final String KIND = "dance";
    /** Steps a dance task takes: queued, then being made, then done. */
    static final int STEPS = 3;
    static final int PAGE_SIZE = 50;
    static final String RUNNING_MSG = "有跳舞的视频在运行或排队中,请稍后重试";

    /** Style groups: group name, then the style ids and names in it. */
    static final Object[][] GROUPS = {
            {"热门舞蹈", new Object[]{1, "科目三", 2, "蹦迪舞", 3, "摇摆舞"}},
            {"趣味舞蹈", new Object[]{4, "猫咪舞", 5, "鬼步舞"}},
    };

    static void register() {
        Stub.on("/papp/dancestyleconfig", req -> Stub.ok(styles()));
        Stub.on("/papp/dancedristyleconfig", req -> Stub.ok(groups()));
        Stub.on("/papp/submitdancetask", DanceEndpoints::submit);
        Stub.on("/papp/getdancetask", DanceEndpoints::query);
        Stub.on("/papp/dancetaskhistory", DanceEndpoints::history);
        Stub.on("/papp/retrydancetask", DanceEndpoints::retry);
        Stub.on("/papp/deldancetask", DanceEndpoints::delete);
        Stub.on("/papp/canceldancetask", DanceEndpoints::delete);
        Stub.on("/papp/submitdancetaskoriginalpic", DanceEndpoints::originalPic);
    }

    static Map<String, Object> style(int id, String name) {
        String base = Stub.MEDIA_BASE + "/files/dance/style-" + id;
        return Json.obj("id", id, "danceName", name, "url", base + ".mp4", "videoCover", base + ".png",
                "videoDynamicCover", base + "-dynamic.mp4");
    }

    static List<Object> styles() {
        List<Object> out = new ArrayList<>();
        for (Object[] g : GROUPS) {
            Object[] s = (Object[]) g[1];
            for (int i = 0; i < s.length; i += 2) out.add(style((Integer) s[i], (String) s[i + 1]));
        }
        return out;
    }

    static List<Object> groups() {
        List<Object> out = new ArrayList<>();
        for (Object[] g : GROUPS) {
            List<Object> list = new ArrayList<>();
            Object[] s = (Object[]) g[1];
            for (int i = 0; i < s.length; i += 2) list.add(style((Integer) s[i], (String) s[i + 1]));
            out.add(Json.obj("name", g[0], "styleVOList", list));
        }
        return out;
    }

    static String styleName(int id) {
        for (Object[] g : GROUPS) {
            Object[] s = (Object[]) g[1];
            for (int i = 0; i < s.length; i += 2) if ((Integer) s[i] == id) return (String) s[i + 1];
        }
        return "";
    }

    /** Makes a task from the picture and style; refused while another of the user's runs. */
    static Object submit(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        int danceId = req.pInt(0, "danceId");
        if (styleName(danceId).isEmpty()) return Stub.fail("舞蹈模版不存在");
        boolean picture = !req.files.isEmpty() || req.p("sameTemplateImg").startsWith("http");
        if (!picture) return Stub.fail("请上传图片");
        for (State.Task t : State.list(KIND, u)) {
            if (!t.done()) return Stub.fail(RUNNING_MSG);
        }
        State.Task t = State.submit(KIND, req, STEPS, "mp4");
        t.extra.put("danceId", danceId);
        if (!req.files.isEmpty()) t.extra.put("picture", req.files.get(0).url);
        return Stub.ok(t.id);
    }

    /** The task as the app's ZaltaRelHistoryEntity reads it. */
    static Map<String, Object> entity(State.Task t) {
        int status = t.done() ? 100 : t.step == 0 ? 0 : 50;
        int ahead = 0;
        if (status == 0) {
            for (State.Task o : State.list(KIND, null)) {
                if (o != t && !o.done() && o.created < t.created) ahead++;
            }
        }
        int danceId = (Integer) t.extra.getOrDefault("danceId", 0);
        return Json.obj("taskId", t.id, "taskStatus", status, "auditStatus", 0, "canRetry", 0, "failReason", "",
                "msg", "", "videoUrl", t.done() ? t.resultUrl() : "", "waitTime", (STEPS - t.step) * 3,
                "queueLeng", ahead, "style_id", danceId, "style_name", styleName(danceId),
                "addTime", State.time(t.created), "retryTime", State.time(t.created));
    }

    static State.Task own(Stub.Req req, String id) {
        State.Task t = State.task(id);
        return t != null && t.kind.equals(KIND) ? t : null;
    }

    /** One poll: the task moves one step. */
    static Object query(Stub.Req req) {
        String id = req.p("taskId");
        if (own(req, id) == null) return Stub.fail("无法获取任务请稍后重试!");
        return Stub.ok(entity(State.poll(id)));
    }

    /** A page of the user's tasks, newest first, after the task id given (none: the first page). */
    static Object history(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.ok(new ArrayList<>());
        String after = req.p("taskId", "lastTaskId", "lastId");
        List<Object> out = new ArrayList<>();
        boolean started = after.isEmpty();
        for (State.Task t : State.list(KIND, u)) {
            if (started && out.size() < PAGE_SIZE) out.add(entity(t));
            if (t.id.equals(after)) started = true;
        }
        return Stub.ok(out);
    }

    static Object retry(Stub.Req req) {
        String id = req.p("taskId");
        if (own(req, id) == null) return Stub.fail("任务不存在");
        return Stub.ok(entity(State.retry(id)));
    }

    /** Deletes the comma-separated task ids; answers with the ids deleted. */
    static Object delete(Stub.Req req) {
        String ids = req.p("taskIds", "taskId", "ids");
        if (ids.isEmpty()) return Stub.fail("请选择要删除的作品");
        List<String> done = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (own(req, id.trim()) != null && State.delete(id.trim())) done.add(id.trim());
        }
        if (done.isEmpty()) return Stub.fail("作品不存在");
        return Stub.ok(String.join(",", done));
    }

    /** Keeps the original picture sent again for a failed task. */
    static Object originalPic(Stub.Req req) {
        State.Task t = own(req, req.p("taskId"));
        if (t == null) return Stub.fail("任务不存在");
        if (req.files.isEmpty()) return Stub.fail("请上传图片");
        t.extra.put("originalPicture", req.files.get(0).url);
        return Stub.ok(t.id);
    }
}
