// Stand-in server (not part of the app): endpoints of partial redraw (局部重绘). A task is made from
// the original picture, its smear preview and mask; it runs on the shared task engine and ends with
// redrawn pictures made from the uploads (one per upload, coloured from its bytes), which this
// server stores and serves. Also the task list (pages by last id) and batch delete.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

final class MosaicEndpoints {
    private MosaicEndpoints() {
    }

    static final String KIND = "mosaic";
    static final int STEPS = 3;
    static final int PAGE_SIZE = 20;

    static void register() {
        Stub.on("/papp/part_redraw/v2/start", MosaicEndpoints::start);
        Stub.on("/papp/part_redraw/start", MosaicEndpoints::start);
        Stub.on("/papp/part_redraw/query_schedule", MosaicEndpoints::query);
        Stub.on("/papp/part_redraw/list", MosaicEndpoints::list);
        Stub.on("/papp/part_redraw/batch_del", MosaicEndpoints::delete);
        Stub.on("/papp/part_redraw/retry_start", MosaicEndpoints::retry);
        Stub.on("/papp/part_redraw/v2/retry_start", MosaicEndpoints::retry);
    }

    /** Needs the original picture and the mask; the redrawn pictures are made when it starts. */
    static Object start(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        Stub.Upload original = null;
        Stub.Upload mask = null;
        for (Stub.Upload f : req.files) {
            if (f.field.equals("originalFile")) original = f;
            if (f.field.equals("processPartFile2")) mask = f;
        }
        if (original == null) return Stub.fail("请上传图片");
        if (mask == null) return Stub.fail("涂抹区域已失效，请清除后重试");
        State.Task t = State.submit(KIND, req, STEPS, "png");
        t.extra.put("cover", original.url);
        List<String> pictures = new ArrayList<>();
        int n = 0;
        for (Stub.Upload f : req.files) {
            CRC32 crc = new CRC32();
            crc.update(f.data);
            int rgb = (int) crc.getValue() & 0xffffff | 0x404040;
            pictures.add(Stub.store("/files/redraw/" + t.id + "-" + (++n) + ".png", Stub.png(512, 512, rgb), "image/png"));
        }
        t.extra.put("pictures", pictures);
        return Stub.ok(t.id);
    }

    /** The task as the app's MellaZoMosaicHistoryEntity reads it. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> entity(State.Task t) {
        int status = t.done() ? 100 : t.step == 0 ? 0 : 50;
        int ahead = 0;
        if (status == 0) {
            for (State.Task o : State.list(KIND, null)) {
                if (o != t && !o.done() && o.created < t.created) ahead++;
            }
        }
        List<Object> infos = new ArrayList<>();
        if (t.done()) {
            for (String url : (List<String>) t.extra.get("pictures")) infos.add(Json.obj("imgUrl", url, "status", 4));
        }
        return Json.obj("id", Long.parseLong(t.id), "taskId", t.id, "taskStatus", status, "queueNum", ahead,
                "waitTime", (STEPS - t.step) * 20, "failReason", "", "canRetry", 0, "imgInfos", infos,
                "generateTime", 10, "addTime", State.time(t.created), "cover", t.extra.get("cover"),
                "status", status, "isNew", 1, "sizeType", 1);
    }

    static State.Task own(String id) {
        State.Task t = State.task(id);
        return t != null && t.kind.equals(KIND) ? t : null;
    }

    /** One poll: the task moves one step. */
    static Object query(Stub.Req req) {
        String id = req.p("taskId");
        if (own(id) == null) return Stub.fail("无法获取任务请稍后重试!");
        return Stub.ok(entity(State.poll(id)));
    }

    /** A page of the user's tasks, newest first, after the task whose id is lastId (0: from the top). */
    static Object list(Stub.Req req) {
        State.User u = State.userOf(req);
        List<Object> page = new ArrayList<>();
        boolean next = false;
        if (u != null) {
            String after = req.p("lastId", "id");
            boolean started = after.isEmpty() || after.equals("0");
            for (State.Task t : State.list(KIND, u)) {
                if (started) {
                    if (page.size() < PAGE_SIZE) {
                        page.add(entity(t));
                    } else {
                        next = true;
                        break;
                    }
                }
                if (t.id.equals(after)) started = true;
            }
        }
        return Stub.ok(Json.obj("list", page, "next", next));
    }

    static Object retry(Stub.Req req) {
        String id = req.p("taskId", "id");
        if (own(id) == null) return Stub.fail("任务不存在");
        return Stub.ok(entity(State.retry(id)));
    }

    /** Deletes the comma-separated task ids. */
    static Object delete(Stub.Req req) {
        String ids = req.p("ids");
        if (ids.isEmpty()) return Stub.fail("请选择要删除的作品");
        int n = 0;
        for (String id : ids.split(",")) {
            if (own(id.trim()) != null && State.delete(id.trim())) n++;
        }
        if (n == 0) return Stub.fail("作品不存在");
        return Stub.ok(n);
    }
}
