// Stand-in server (not part of the app): endpoints of the AI trailer (promo video). The batch picture
// check of the materials, the start of a trailer task from its script and materials, its progress
// (the task moves one step per query), detail, storyboard (one frame per material, replaceable),
// the storyboard restart (a new task of the same materials), the retry and the user's trailer list
// (its frames open to adjusting), and the batch delete of the user's trailers.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TrailerEndpoints {
    private TrailerEndpoints() {
    }

    static final String KIND = "trailer";
    static final int STEPS = 4;

    static void register() {
        Stub.on("/papp/batch/img_audit", TrailerEndpoints::batchAudit);
        Stub.on("/papp/promo_video/start_task", TrailerEndpoints::start);
        Stub.on("/papp/promo_video/query_schedule", TrailerEndpoints::schedule);
        Stub.on("/papp/promo_video/detail", TrailerEndpoints::detail);
        Stub.on("/papp/promo_video/storyboard_list", TrailerEndpoints::storyboard);
        Stub.on("/papp/promo_video/storyboard_replace", TrailerEndpoints::replace);
        Stub.on("/papp/promo_video/storyboard_restart", TrailerEndpoints::restart);
        Stub.on("/papp/promo_video/retry", TrailerEndpoints::retry);
        Stub.on("/papp/promo_video/history_list", TrailerEndpoints::history);
        Stub.on("/papp/promo_video/batch_del", TrailerEndpoints::delete);
    }

    /**
     * imgList: comma-separated picture URLs. A URL passes when it is non-empty and none of the
     * risk words of the start endpoints occurs in it; allPass when every one passed.
     */
    static Object batchAudit(Stub.Req req) {
        String imgList = req.p("imgList");
        if (imgList.isEmpty()) return Stub.fail("没有要审核的图片");
        List<Object> audits = new ArrayList<>();
        boolean allPass = true;
        int sort = 0;
        for (String url : imgList.split(",")) {
            if (url.isEmpty()) continue;
            boolean pass = true;
            for (String w : StartEndpoints.RISK_WORDS) if (url.contains(w)) pass = false;
            allPass &= pass;
            audits.add(Json.obj("url", url, "isPass", pass, "sort", ++sort));
        }
        return Stub.ok(Json.obj("allPass", allPass, "auditList", audits));
    }

    /** A new task from the script and the materials (fileList: [{sort, fileType, url}]). */
    static Object start(Stub.Req req) {
        String script = req.p("script");
        if (script.trim().isEmpty()) return Stub.fail("请输入宣传片文案");
        for (String w : StartEndpoints.RISK_WORDS) {
            if (script.contains(w)) return Stub.fail("宣传片文案包含敏感词：" + w);
        }
        Object files = Json.read(req.p("fileList").isEmpty() ? "[]" : req.p("fileList"));
        if (!(files instanceof List) || ((List<?>) files).isEmpty()) return Stub.fail("请添加宣传片素材");
        State.Task t = State.submit(KIND, req, STEPS, "mp4");
        t.extra.put("files", files);
        return Stub.ok(Json.obj("taskId", t.id));
    }

    /** The task moves one step: queued (0), generating (50), done (100) with its video. */
    static Object schedule(Stub.Req req) {
        State.Task t = State.poll(req.p("taskId"));
        if (t == null) return Stub.fail("任务不存在");
        int status = t.done() ? 100 : t.step == 0 ? 0 : 50;
        return Stub.ok(Json.obj(
                "taskStatus", status, "status", String.valueOf(t.done() ? 2 : 1),
                "schedule", String.valueOf(t.progress()), "moveDistance", "25", "waitTime", "1",
                "intervalTime", "1", "isOver", t.done() ? "1" : "0", "retryNum", t.retries,
                "canRetry", 1, "failReason", "", "promptContent", "",
                "videoUrl", t.done() ? t.resultUrl() : "", "scheduleImgUrl", t.coverUrl(),
                "duration", String.valueOf(frames(t).size() * 3000), "storyboardImgListResps", List.of()));
    }

    static Object detail(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        if (t == null) return Stub.fail("任务不存在");
        return Stub.ok(Json.obj(
                "taskId", t.id, "script", t.params.getOrDefault("script", ""), "url", t.done() ? t.resultUrl() : "",
                "videoSize", Integer.parseInt(t.params.getOrDefault("videoSize", "1")),
                "backgroundSoundId", t.params.getOrDefault("bgmId", "0"), "backgroundSoundName", StoryEndpoints.nameOf(
                        StoryEndpoints.bgms(), StoryEndpoints.parse(t.params.get("bgmId"), 0), ""),
                "timbreId", t.params.getOrDefault("timberId", "0"), "timbreName", StoryEndpoints.nameOf(
                        StoryEndpoints.voices(0), StoryEndpoints.parse(t.params.get("timberId"), 0), ""),
                "speechEmotion", t.params.getOrDefault("speechEmotion", ""),
                "speechPitch", t.params.getOrDefault("speechPitch", "1"),
                "speechSpeed", t.params.getOrDefault("speechSpeed", "1")));
    }

    /** One frame per material, in its order; status 4 (original) until replaced (2). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> frames(State.Task t) {
        List<Map<String, Object>> frames = (List<Map<String, Object>>) t.extra.get("frames");
        if (frames == null) {
            frames = new ArrayList<>();
            Object files = t.extra.get("files");
            if (files instanceof List) {
                for (Object f : (List<?>) files) {
                    Map<String, Object> file = (Map<String, Object>) f;
                    frames.add(Json.obj("id", frames.size() + 1, "sort", frames.size() + 1, "videoTaskId", t.id,
                            "status", 4, "url", file.get("url"), "fileType", file.getOrDefault("fileType", 1L), "isModify", 0));
                }
            }
            t.extra.put("frames", frames);
        }
        return frames;
    }

    static Object storyboard(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        if (t == null) return Stub.fail("任务不存在");
        int size = Integer.parseInt(t.params.getOrDefault("videoSize", "1"));
        int w = size == 2 ? 1024 : size == 3 ? 1024 : 576;
        int h = size == 2 ? 576 : 1024;
        return Stub.ok(Json.obj("script", t.params.getOrDefault("script", ""), "width", w, "height", h,
                "storyboardList", frames(t)));
    }

    /** Puts url in the frame of sort; the frame is then changed (status 2). */
    static Object replace(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        if (t == null) return Stub.fail("任务不存在");
        int sort = req.pInt(0, "sort");
        for (Map<String, Object> frame : frames(t)) {
            if (((Number) frame.get("sort")).intValue() == sort) {
                frame.put("url", req.p("url"));
                frame.put("status", 2);
                frame.put("isModify", 1);
                return Stub.ok(frame);
            }
        }
        return Stub.fail("分镜不存在");
    }

    /** A new task from the storyboard of taskId, with the chosen background sound and voice. */
    static Object restart(Stub.Req req) {
        State.Task old = State.task(req.p("taskId"));
        if (old == null) return Stub.fail("任务不存在");
        State.Task t = State.submit(KIND, req, STEPS, "mp4");
        t.params.putIfAbsent("script", old.params.getOrDefault("script", ""));
        t.params.putIfAbsent("videoSize", old.params.getOrDefault("videoSize", "1"));
        List<Object> files = new ArrayList<>();
        for (Map<String, Object> frame : frames(old)) {
            files.add(Json.obj("sort", frame.get("sort"), "fileType", frame.get("fileType"), "url", frame.get("url")));
        }
        t.extra.put("files", files);
        return Stub.ok(Json.obj("taskId", t.id));
    }

    static final int PAGE_SIZE = 20;

    /**
     * The user's trailers, newest first: a page after the trailer whose id is lastId (0: from the
     * newest). Listing does not move a task on; one not done is being made (taskStatus 50), as the
     * progress query answers it.
     */
    static Object history(Stub.Req req) {
        State.User u = State.userOf(req);
        String after = req.p("lastId");
        boolean started = after.isEmpty() || after.equals("0");
        boolean more = false;
        List<Object> rows = new ArrayList<>();
        for (State.Task t : u == null ? List.<State.Task>of() : State.list(KIND, u)) {
            if (!started) {
                started = t.id.equals(after);
            } else if (rows.size() == PAGE_SIZE) {
                more = true;
                break;
            } else {
                String script = t.params.getOrDefault("script", "");
                rows.add(Json.obj("id", Long.parseLong(t.id), "taskId", t.id, "videoType", 2,
                        "title", script.substring(0, Math.min(25, script.length())),
                        "addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t.created)),
                        "status", t.done() ? 2 : 1, "taskStatus", t.done() ? 100 : 50,
                        "schedule", String.valueOf(t.progress()), "failReason", "", "canRetry", 1,
                        "videoUrl", t.done() ? t.resultUrl() : "", "videoCover", t.done() ? t.coverUrl() : "",
                        "duration", String.valueOf(frames(t).size() * 3000), "isOpenAdjust", 1));
            }
        }
        return Stub.ok(Json.obj("videoInfoList", rows, "isNext", more));
    }

    /** taskIds: comma separated trailers of the user; each is deleted. */
    static Object delete(Stub.Req req) {
        State.User u = State.userOf(req);
        int n = 0;
        for (String id : req.p("taskIds").split(",")) {
            State.Task t = State.task(id.trim());
            if (t != null && t.owner == u && KIND.equals(t.kind) && State.delete(t.id)) n++;
        }
        return n > 0 ? Stub.ok(null) : Stub.fail("没有可删除的记录");
    }

    static Object retry(Stub.Req req) {
        State.Task t = State.retry(req.p("taskId"));
        return t == null ? Stub.fail("任务不存在") : Stub.ok(Json.obj("taskId", t.id));
    }
}
