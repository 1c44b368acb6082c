// Stand-in server (not part of the app): endpoints of the pages the app's screens host (the
// fragments part): the home page's gameplay list (and a listed demo's detail) and inspiration
// themes, the story-video history's delete, the chat pages' conversation context and document
// audit, and the drawing page (AI pictures: start, progress, examples, the example categories,
// likes; the incantations are MusicNovelEndpoints').
//
// Drawing: start_draw submits a task of kind "ai_img" on the shared task engine (DRAW_STEPS polls)
// and answers status 1 (started: the page then polls it);
// query_schedule moves it one step: taskStatus 0..99 while it is made, 100 with an image address
// this server serves when done. Examples are a fixed list; the pay-prompt report is recorded.
// Chat: create_context hands out a fresh context id per request. Story videos (kinds ai_video,
// video) of the user are deleted by /papp/ai_video/stop.
import java.util.ArrayList;
import java.util.List;

final class FragmentsEndpoints {
    private FragmentsEndpoints() {
    }

    static final String DRAW_KIND = "ai_img";
    /** Polls a picture takes: being made twice, then done. */
    static final int DRAW_STEPS = 3;
    static final String[] VIDEO_KINDS = {"ai_video", "video"};

    /**
     * The home page's gameplay categories: name, id, and its demos (id, name, function, then what
     * its detail adds: prompt, style (a dance style or song template id), points it costs).
     */
    static final Object[][] GAMEPLAYS = {
            {"热门玩法", 1, new Object[][]{{101, "照片跳舞", "照片跳舞", "", 1, 20}, {102, "照片唱歌", "照片唱歌", "", 2, 10},
                    {103, "文生图", "文生图", "一只在樱花树下打盹的橘猫，柔和光线，治愈风格", 0, 4},
                    {104, "图生图", "图生图", "把照片变成水彩画风格", 0, 4}}},
            {"图生视频", 2, new Object[][]{{201, "单图生成", "单图生成", "人物微笑着向镜头挥手", 0, 20},
                    {202, "双图互动", "双图互动", "两个人相视一笑，拥抱在一起", 0, 20},
                    {203, "三图融合", "三图融合", "三个画面自然过渡，镜头缓缓推进", 0, 20}}},
    };

    static final String[] THEMES = {"一个关于勇气的冒险故事", "都市里的温暖日常", "穿越千年的约定", "校园里的青春回忆", "星空下的奇幻旅程"};

    static final String[][] EXAMPLES = {
            {"1", "2", "一只在樱花树下打盹的橘猫，柔和光线，治愈风格", "3:4", "治愈插画"},
            {"2", "2", "赛博朋克城市夜景，霓虹灯，雨后街道倒影", "16:9", "赛博朋克"},
            {"3", "2", "古风少女站在桃花林中，水墨风格", "9:16", "国风水墨"},
            {"4", "2", "雪山脚下的小木屋，暖色灯光，油画质感", "4:3", "油画"},
    };

    static final String[][] EXAMPLE_TYPES = {
            {"6", "真实女生"}, {"7", "动漫美女"}, {"8", "动漫CG"}, {"9", "绝美风景"},
    };

    static void register() {
        shared("/papp/ai_gameplay/list", FragmentsEndpoints::gameplays);
        shared("/papp/ai_gameplay/detail", FragmentsEndpoints::gameplayDetail);
        shared("/papp/ai_video/inspiration_label_contents", FragmentsEndpoints::themes);
        shared("/papp/ai_box/create_context", req -> Stub.ok(Json.obj("contextId", "ctx" + State.nextId())));
        shared("/papp/doc_audit_commit", req -> Stub.ok(Json.obj("docUrl", req.p("docUrl"), "auditStatus", 1,
                "taskId", State.submit(ScreenWidgetsEndpoints.AUDIT_KIND, req, ScreenWidgetsEndpoints.AUDIT_STEPS, "txt").id)));
        shared("/papp/ai_img/start_draw", FragmentsEndpoints::startDraw);
        shared("/papp/ai_img/query_schedule", FragmentsEndpoints::drawSchedule);
        shared("/papp/ai_img/portfolio", req -> Stub.ok(examples()));
        shared("/papp/ai_img/aibox/query_pre_type", req -> Stub.ok(exampleTypes()));
        shared("/papp/ai_img/query_pre_words", FragmentsEndpoints::exampleWords);
        shared("/papp/ai_img/like_or_dislike", req -> {
            State.record(req);
            return Stub.ok(null);
        });
        shared("/papp/ai_img/trigger_payment", req -> {
            State.record(req);
            return Stub.ok(null);
        });
    }

    /** Other areas may answer some of these too (drawing, chat): the first area to register keeps a path. */
    static void shared(String path, Stub.Handler h) {
        try {
            Stub.on(path, h);
        } catch (IllegalStateException alreadyAnswered) {
            System.out.println("FragmentsEndpoints: " + path + " is answered by another area");
        }
    }

    /** {code, result:{gameplayInfoList: "[...]"}}: the list travels as a JSON string. */
    static Object gameplays(Stub.Req req) {
        List<Object> list = new ArrayList<>();
        for (Object[] g : GAMEPLAYS) {
            List<Object> demos = new ArrayList<>();
            for (Object[] d : (Object[][]) g[2]) {
                int id = (Integer) d[0];
                demos.add(Json.obj("gameplayId", id, "gameplayName", d[1], "funName", d[2],
                        "gameplayCoverUrl", Stub.MEDIA_BASE + "/files/gameplay/" + id + ".png",
                        "compressGameplayVideoUrl", Stub.MEDIA_BASE + "/files/gameplay/" + id + ".png"));
            }
            list.add(Json.obj("firstLevelName", g[0], "firstLevelId", g[1], "gameplayInfoInnerList", demos));
        }
        return Stub.ok(Json.obj("gameplayInfoList", Json.write(list)));
    }

    /**
     * The detail of a listed demo (gameplayId): its name, function, prompt, style and points (a
     * third picture costs as much again); it offers no preset pictures.
     */
    static Object gameplayDetail(Stub.Req req) {
        for (Object[] g : GAMEPLAYS) {
            for (Object[] d : (Object[][]) g[2]) {
                if (String.valueOf(d[0]).equals(req.p("gameplayId"))) {
                    return Stub.ok(Json.obj("gameplayId", d[0], "gameplayName", d[1], "funName", d[2], "prompts", d[3],
                            "styleId", d[4], "newType", 1, "consumerPoints", d[5], "thirdImgConsumerPoints", 2 * (Integer) d[5],
                            "preImgGroupList", new ArrayList<>()));
                }
            }
        }
        return Stub.fail("玩法不存在");
    }

    /** The themes of a label (labelId): every label offers the same five. */
    static Object themes(Stub.Req req) {
        List<Object> list = new ArrayList<>();
        for (String t : THEMES) {
            list.add(Json.obj("content", t));
        }
        return Stub.ok(list);
    }

    /** taskId: comma separated story videos of the user; each is deleted. */
    static Object deleteVideos(Stub.Req req) {
        State.User u = State.userOf(req);
        int n = 0;
        for (String id : req.p("taskId", "taskIds").split(",")) {
            State.Task t = State.task(id.trim());
            if (t == null || t.owner != u) continue;
            for (String kind : VIDEO_KINDS) {
                if (kind.equals(t.kind) && State.delete(t.id)) n++;
            }
        }
        return n > 0 ? Stub.ok(null) : Stub.fail("没有可删除的记录");
    }

    static Object startDraw(Stub.Req req) {
        State.record(req);
        String prompt = req.p("prompt", "cnPrompts");
        if (prompt.isEmpty()) {
            return Stub.fail("请输入描述");
        }
        State.Task t = State.submit(DRAW_KIND, req, DRAW_STEPS, "png");
        return Stub.ok(Json.obj("taskId", t.id, "prompts", req.p("prompt"), "cnPrompts", req.p("cnPrompts"),
                "imgSize", req.p("styleName"), "status", 1));
    }

    static Object drawSchedule(Stub.Req req) {
        State.Task t = State.poll(req.p("taskId"));
        if (t == null) {
            return Stub.fail("任务不存在");
        }
        boolean done = t.done();
        return Stub.ok(Json.obj("taskId", t.id, "taskStatus", done ? 100 : Math.min(99, t.progress()),
                "imgUrl", done ? t.resultUrl() : "", "prompts", t.params.getOrDefault("prompt", ""), "failReason", ""));
    }

    static List<Object> examples() {
        List<Object> list = new ArrayList<>();
        for (String[] e : EXAMPLES) {
            list.add(Json.obj("id", Integer.parseInt(e[0]), "type", Integer.parseInt(e[1]), "description", e[2],
                    "showImgUrl", Stub.MEDIA_BASE + "/files/example/" + e[0] + ".png", "proportion", e[3], "styleName", e[4]));
        }
        return list;
    }

    static List<Object> exampleTypes() {
        List<Object> list = new ArrayList<>();
        for (String[] e : EXAMPLE_TYPES) {
            list.add(Json.obj("id", Integer.parseInt(e[0]), "description", e[1], "collectionType", Integer.parseInt(e[0]),
                    "icon", Stub.MEDIA_BASE + "/files/example_type/" + e[0] + ".png"));
        }
        return list;
    }

    /** One example of the tapped category (collectionType picks it, round robin). */
    static Object exampleWords(Stub.Req req) {
        int type = req.pInt(0, "collectionType");
        List<Object> all = examples();
        return Stub.ok(all.get(Math.floorMod(type, all.size())));
    }
}
