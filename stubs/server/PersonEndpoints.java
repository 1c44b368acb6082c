// Stand-in server (not part of the app): endpoints of the digital human (口播视频). The preset
// figures and voices, the user's own figures (submitted from a recorded frame, made on the task
// engine, listed, deleted), the teleprompter text for recording, the script themes, and the
// videos made from a figure, a voice and a script (submit, poll, history, retry, delete). One user
// has at most one figure being made at a time.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PersonEndpoints {
    private PersonEndpoints() {
    }

    static final String FIGURE = "humanfigure";
    static final String VIDEO = "humantask";
    /** Steps a figure or a video takes: queued, then being made, then done. */
    static final int STEPS = 3;
    static final int PAGE_SIZE = 50;
    /** Task states as the app's entities read them. */
    static final int INLINE = 0, BORN = 1, SUCCESS = 2;

    /** Preset figures: id, name. */
    static final Object[] FIGURES = {1, "知性主播", 2, "活力少女", 3, "商务男士"};
    /** Voices: id, name. */
    static final Object[] TIMBRES = {11, "温柔女声", 12, "沉稳男声", 13, "活泼童声"};
    static final String[] THEMES = {"直播带货", "咨询播报", "教育讲解", "品牌营销宣传", "客服互动"};
    static final String ORAL_TEXT = "大家好，欢迎来到我的频道\n今天和大家分享一个好消息\n\n"
            + "请面对镜头自然地朗读这段文字\n保持微笑，语速平稳\n\n感谢观看，我们下次再见\n记得点赞关注哦";

    static void register() {
        Stub.on("/papp/gethumanprefigure", req -> Stub.ok(Json.obj("figureList", presets(), "timbreList", timbres())));
        Stub.on("/papp/humancopywritingtips", req -> Stub.ok(List.of(THEMES)));
        Stub.on("/papp/gethumanoraltext", req -> Stub.ok(Json.obj("text", ORAL_TEXT, "times", 30)));
        Stub.on("/papp/submithumanfigure", PersonEndpoints::submitFigure);
        Stub.on("/papp/gethumanfigure", PersonEndpoints::queryFigure);
        Stub.on("/papp/listhumanfigure", PersonEndpoints::listFigures);
        Stub.on("/papp/delhumanfigure", PersonEndpoints::deleteFigure);
        Stub.on("/papp/submithumantask", PersonEndpoints::submitVideo);
        Stub.on("/papp/gethumantask", PersonEndpoints::queryVideo);
        Stub.on("/papp/humantaskhistory", PersonEndpoints::history);
        Stub.on("/papp/retryhumantask", PersonEndpoints::retry);
        Stub.on("/papp/delhumantask", PersonEndpoints::deleteVideos);
    }

    static String presetPic(int id) {
        return Stub.MEDIA_BASE + "/files/person/figure-" + id + ".png";
    }

    static List<Object> presets() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < FIGURES.length; i += 2) {
            int id = (Integer) FIGURES[i];
            out.add(Json.obj("id", id, "name", FIGURES[i + 1], "pic_url", presetPic(id),
                    "sourceUrl", Stub.MEDIA_BASE + "/files/person/figure-" + id + ".mp4"));
        }
        return out;
    }

    static List<Object> timbres() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < TIMBRES.length; i += 2) {
            int id = (Integer) TIMBRES[i];
            out.add(Json.obj("id", id, "name", TIMBRES[i + 1], "audioUrl", Stub.MEDIA_BASE + "/files/person/timbre-" + id + ".wav"));
        }
        return out;
    }

    static boolean isPreset(int id, Object[] table) {
        for (int i = 0; i < table.length; i += 2) if ((Integer) table[i] == id) return true;
        return false;
    }

    static int state(State.Task t) {
        return t.done() ? SUCCESS : t.step == 0 ? INLINE : BORN;
    }

    // ---------------------------------------------------------------- figures

    /** A figure from the uploaded frame; refused without a picture or while another is being made. */
    static Object submitFigure(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        if (req.files.isEmpty()) return Stub.fail("请上传形象视频");
        for (State.Task t : State.list(FIGURE, u)) {
            if (!t.done()) return Stub.fail("有正在排队或生成中的形象，请稍后提交");
        }
        State.Task t = State.submit(FIGURE, req, STEPS, "mp4");
        t.extra.put("picture", req.files.get(0).url);
        t.extra.put("id", (int) (State.nextId() % 1_000_000_000));
        return Stub.ok(t.id);
    }

    /** The figure as the app's DallaVoCharacterEntity and DallaVoQueryCharEntity read it. */
    static Map<String, Object> figure(State.Task t) {
        return Json.obj("id", t.extra.get("id"), "taskId", t.id, "taskStatus", state(t), "auditStatus", 0,
                "isUsed", t.extra.containsKey("used") ? 1 : 0, "schedule", t.progress(),
                "pic_url", t.extra.get("picture"), "sourceUrl", t.done() ? t.resultUrl() : "",
                "addTime", State.time(t.created));
    }

    static State.Task ownFigure(Stub.Req req, String taskId) {
        State.Task t = State.task(taskId);
        return t != null && t.kind.equals(FIGURE) && t.owner == State.userOf(req) ? t : null;
    }

    static State.Task figureById(State.User u, int id) {
        for (State.Task t : State.list(FIGURE, u)) if (Integer.valueOf(id).equals(t.extra.get("id"))) return t;
        return null;
    }

    /** One poll: the figure moves one step. */
    static Object queryFigure(Stub.Req req) {
        String id = req.p("taskId");
        if (ownFigure(req, id) == null) return Stub.fail("形象不存在");
        return Stub.ok(figure(State.poll(id)));
    }

    static Object listFigures(Stub.Req req) {
        List<Object> out = new ArrayList<>();
        State.User u = State.userOf(req);
        if (u != null) for (State.Task t : State.list(FIGURE, u)) out.add(figure(t));
        return Stub.ok(out);
    }

    static Object deleteFigure(Stub.Req req) {
        String id = req.p("taskId");
        if (ownFigure(req, id) == null || !State.delete(id)) return Stub.fail("形象不存在");
        return Stub.ok(Json.obj("taskId", id));
    }

    // ---------------------------------------------------------------- videos

    /**
     * A video of a figure (the user's own made one, or a preset with a voice) reading the script;
     * the script must be 21 to 499 characters, as the app checks.
     */
    static Object submitVideo(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        String text = req.p("text");
        if (text.length() <= 20 || text.length() >= 500) return Stub.fail("文案字数需在20到500字之间");
        int figureId = req.pInt(0, "figureId");
        int timbreId = req.pInt(0, "timbreId");
        boolean pre = req.pInt(0, "isPre") == 1;
        String cover;
        if (pre) {
            if (!isPreset(figureId, FIGURES)) return Stub.fail("形象不存在");
            if (!isPreset(timbreId, TIMBRES)) return Stub.fail("请选择音色");
            cover = presetPic(figureId);
        } else {
            State.Task f = figureById(u, figureId);
            if (f == null || !f.done()) return Stub.fail("形象不可用，请重新选择");
            f.extra.put("used", true);
            cover = (String) f.extra.get("picture");
        }
        State.Task t = State.submit(VIDEO, req, STEPS, "mp4");
        t.extra.put("cover", cover);
        return Stub.ok(t.id);
    }

    /** The video as the app's DallaVoHistoryItemEntity reads it. */
    static Map<String, Object> video(State.Task t) {
        return Json.obj("id", t.id.hashCode() & 0x7fffffff, "taskId", t.id, "taskStatus", state(t),
                "isPre", Integer.parseInt(t.params.getOrDefault("isPre", "0")),
                "figureId", Integer.parseInt(t.params.getOrDefault("figureId", "0")),
                "timbreId", Integer.parseInt(t.params.getOrDefault("timbreId", "0")),
                "text", t.params.getOrDefault("text", ""), "videoUrl", t.done() ? t.resultUrl() : "",
                "pic_url", t.extra.get("cover"), "schedule", t.progress(),
                "addTime", State.time(t.created), "retryTime", State.time(t.created));
    }

    static State.Task ownVideo(Stub.Req req, String taskId) {
        State.Task t = State.task(taskId);
        return t != null && t.kind.equals(VIDEO) && t.owner == State.userOf(req) ? t : null;
    }

    /** One poll: the video moves one step. An unknown task gets the message the app stops on. */
    static Object queryVideo(Stub.Req req) {
        String id = req.p("taskId");
        if (ownVideo(req, id) == null) return Stub.fail("无法获取任务请稍后重试!");
        return Stub.ok(video(State.poll(id)));
    }

    /** A page of the user's videos, newest first, after the task id given (none: the first page). */
    static Object history(Stub.Req req) {
        State.User u = State.userOf(req);
        List<Object> out = new ArrayList<>();
        if (u == null) return Stub.ok(out);
        String after = req.p("lastId", "taskId");
        boolean started = after.isEmpty();
        for (State.Task t : State.list(VIDEO, u)) {
            if (started && out.size() < PAGE_SIZE) out.add(video(t));
            if (t.id.equals(after)) started = true;
        }
        return Stub.ok(out);
    }

    static Object retry(Stub.Req req) {
        String id = req.p("taskId");
        if (ownVideo(req, id) == null) return Stub.fail("任务不存在");
        return Stub.ok(State.retry(id).id);
    }

    /** Deletes the comma-separated task ids; answers with the ids deleted. */
    static Object deleteVideos(Stub.Req req) {
        String ids = req.p("taskIds", "taskId");
        if (ids.isEmpty()) return Stub.fail("请选择要删除的作品");
        List<String> done = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (ownVideo(req, id.trim()) != null && State.delete(id.trim())) done.add(id.trim());
        }
        if (done.isEmpty()) return Stub.fail("作品不存在");
        return Stub.ok(String.join(",", done));
    }
}
