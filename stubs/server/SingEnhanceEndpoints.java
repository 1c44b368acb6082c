// Stand-in server (not part of the app): endpoints of picture sing (照片唱歌) and picture enhance
// (图像增强). Sing: the song templates, sing tasks (submit with the photo and, for an own template,
// its audio; poll, history, retry, delete) and the original-picture upload of a failed task; a task
// runs on the shared task engine and ends with a video this server serves. Enhance: the enhance API
// (a submitted picture url gets a job token; /q?token= answers the job's state, one step per query,
// ending with an enhanced picture this server serves), the points deduction for a finished picture
// (the user has no points here, so it is refused as the backend does) and the enhance reports.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SingEnhanceEndpoints {
    private SingEnhanceEndpoints() {
    }

    static final String SING = "sing";
    static final String ENHANCE = "enhance";
    /** Steps a task takes: queued, then being made, then done. */
    static final int STEPS = 3;
    static final int PAGE_SIZE = 50;
    /** The enhance API's success code. */
    static final int ENHANCE_OK = 10000;

    /** Song templates: id, name, length in seconds (a make costs one point a second). */
    static final Object[] TEMPLATES = {2, "七月七日晴", 10, 3, "唢呐表情舞", 9, 4, "苹果香", 18, 5, "卡车表情舞", 8};

    static void register() {
        Stub.on("/papp/singstyleconfig", req -> Stub.ok(templates()));
        Stub.on("/papp/submitsingtask", SingEnhanceEndpoints::submitSing);
        Stub.on("/papp/getsingtask", SingEnhanceEndpoints::querySing);
        Stub.on("/papp/singtaskhistory", SingEnhanceEndpoints::singHistory);
        Stub.on("/papp/retrysingtask", SingEnhanceEndpoints::retrySing);
        Stub.on("/papp/delsingtask", SingEnhanceEndpoints::deleteSing);
        Stub.on("/papp/submitsingtaskoriginalpic", SingEnhanceEndpoints::originalPic);
        Stub.on("/release/v1/pdfaction", SingEnhanceEndpoints::enhance);
        Stub.on("/q", SingEnhanceEndpoints::queryEnhance);
        Stub.on("/aicamera/deduct_points", SingEnhanceEndpoints::deductPoints);
        Stub.on("/aicamera/enhance_report", req -> {
            State.record(req);
            return Stub.ok(null);
        });
    }

    static List<Object> templates() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < TEMPLATES.length; i += 3) {
            int id = (Integer) TEMPLATES[i];
            String base = Stub.MEDIA_BASE + "/files/sing/template-" + id;
            out.add(Json.obj("id", id, "type", 0, "newType", 1, "singName", TEMPLATES[i + 1], "singCover", base + ".png",
                    "showUrl", base + ".mp4", "sort", i / 3 + 1, "duraion", TEMPLATES[i + 2], "points", TEMPLATES[i + 2]));
        }
        return out;
    }

    static boolean templateExists(int id) {
        for (int i = 0; i < TEMPLATES.length; i += 3) if ((Integer) TEMPLATES[i] == id) return true;
        return false;
    }

    static Stub.Upload file(Stub.Req req, String field) {
        for (Stub.Upload f : req.files) if (f.field.equals(field) && f.data.length > 0) return f;
        return null;
    }

    /** Makes a task from the photo and a template (singId), or from the photo and an own audio (singId 0). */
    static Object submitSing(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        Stub.Upload picture = file(req, "file");
        if (picture == null) return Stub.fail("请上传图片");
        int singId = req.pInt(0, "singId");
        Stub.Upload audio = file(req, "audio");
        if (singId == 0 && audio == null) return Stub.fail("请上传音频");
        if (singId != 0 && !templateExists(singId)) return Stub.fail("唱歌模版不存在");
        State.Task t = State.submit(SING, req, STEPS, "mp4");
        t.extra.put("singId", singId);
        t.extra.put("picture", picture.url);
        return Stub.ok(t.id);
    }

    /** The task as the app's CalnoVikHistoryItemEntity reads it. */
    static Map<String, Object> singEntity(State.Task t) {
        int status = t.done() ? 100 : t.step == 0 ? 0 : 50;
        return Json.obj("id", Long.parseLong(t.id) % 1_000_000_000L, "taskId", t.id, "taskStatus", status,
                "singId", t.extra.getOrDefault("singId", 0), "sameType", 0, "videoUrl", t.done() ? t.resultUrl() : "",
                "pic_url", t.extra.get("picture"), "addTime", State.time(t.created), "retryTime", State.time(t.created));
    }

    static State.Task own(String id, String kind) {
        State.Task t = State.task(id);
        return t != null && t.kind.equals(kind) ? t : null;
    }

    /** One poll: the task moves one step. */
    static Object querySing(Stub.Req req) {
        String id = req.p("taskId");
        if (own(id, SING) == null) return Stub.fail("无法获取任务请稍后重试!");
        return Stub.ok(singEntity(State.poll(id)));
    }

    /** A page of the user's tasks, newest first, after the task id given (none: the first page). */
    static Object singHistory(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.ok(new ArrayList<>());
        String after = req.p("lastId", "taskId");
        List<Object> out = new ArrayList<>();
        boolean started = after.isEmpty();
        for (State.Task t : State.list(SING, u)) {
            if (started && out.size() < PAGE_SIZE) out.add(singEntity(t));
            if (t.id.equals(after)) started = true;
        }
        return Stub.ok(out);
    }

    static Object retrySing(Stub.Req req) {
        String id = req.p("taskId");
        if (own(id, SING) == null) return Stub.fail("任务不存在");
        return Stub.ok(State.retry(id).id);
    }

    /** Deletes the comma-separated task ids; answers with the ids deleted. */
    static Object deleteSing(Stub.Req req) {
        String ids = req.p("taskIds", "taskId");
        if (ids.isEmpty()) return Stub.fail("请选择要删除的作品");
        List<String> done = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (own(id.trim(), SING) != null && State.delete(id.trim())) done.add(id.trim());
        }
        if (done.isEmpty()) return Stub.fail("作品不存在");
        return Stub.ok(String.join(",", done));
    }

    /** Keeps the original picture sent again for a failed task. */
    static Object originalPic(Stub.Req req) {
        State.Task t = own(req.p("taskId"), SING);
        if (t == null) return Stub.fail("任务不存在");
        Stub.Upload picture = file(req, "file");
        if (picture == null) return Stub.fail("请上传图片");
        t.extra.put("originalPicture", picture.url);
        return Stub.ok(t.id);
    }

    /** The enhance API: {"action": ..., "url": [picture url]} gets a job whose token queries it. */
    static Object enhance(Stub.Req req) {
        Object urls = req.json instanceof Map ? ((Map<?, ?>) req.json).get("url") : null;
        String url = urls instanceof List && !((List<?>) urls).isEmpty() ? String.valueOf(((List<?>) urls).get(0)) : "";
        if (url.isEmpty()) return Json.obj("code", 40001, "msg", "图片地址不能为空", "result", null);
        State.Task t = State.submit(ENHANCE, req, STEPS, "png");
        t.extra.put("imgUrl", url);
        return Json.obj("code", ENHANCE_OK, "msg", "success", "result", Json.obj("token", t.id, "imgUrl", url));
    }

    /** One query of a job: it moves one step (Pending, Doing, Done with the enhanced picture). */
    static Object queryEnhance(Stub.Req req) {
        String token = req.p("token");
        if (own(token, ENHANCE) == null) return Json.obj("code", 40004, "msg", "任务不存在", "result", null);
        State.Task t = State.poll(token);
        String status = t.done() ? "Done" : t.step == 0 ? "Pending" : "Doing";
        return Json.obj("code", ENHANCE_OK, "msg", "success", "result",
                Json.obj("status", status, "progress", t.progress() / 100.0, "fileurl", t.done() ? t.resultUrl() : ""));
    }

    /** One point for a finished picture, from the user's points (none on this server). */
    static Object deductPoints(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        if (u.points < 1) return Stub.fail("点数不足，请充值后使用");
        return Stub.ok(u.points - 1);
    }
}
