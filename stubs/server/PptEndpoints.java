// Stand-in server (not part of the app): the AI PPT host (pptapi2.appvendor.example, paths
// /papp/ai_ppt/...). Inspiration topics and template tags/templates (a small catalogue), the
// topic check (report: refuses the risk words), the outline made from the streamed text
// (organize_outline: "*" the title, "**" a chapter per sentence, "***" a section per clause), the
// PPT task (start_task, one at a time per user) that moves one step each time the history is
// asked for (ppt_list, paged by lastTime), its file (a zip of the outline) and page pictures once
// made, rename / delete (modify type 1 / 2) and the web preview page.
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PptEndpoints {
    private PptEndpoints() {
    }

    static final String HOST = "pptapi2.appvendor.example";
    static final String KIND = "ppt";
    /** History queries a PPT takes to be made. */
    static final int STEPS = 2;
    static final int PAGE_SIZE = 10;
    static final List<String> RISK_WORDS = List.of("违禁词", "敏感词");
    static final List<String> TOPICS = List.of("职业生涯规划", "自我介绍", "中国传统文化艺术的魅力", "生态环境保护倡议",
            "大学生创新创业计划书", "春节传统习俗的演变", "学生会述职报告");
    static final List<String> TAGS = List.of("全部", "工作汇报", "教育培训", "营销策划");
    static final String MEDIA = Stub.MEDIA_BASE + "/files/ppt/";

    static void register() {
        Stub.on(HOST, "/papp/ai_ppt/inspiration_list", req -> {
            List<Object> list = new ArrayList<>();
            for (String t : TOPICS) list.add(Json.obj("content", t));
            return Stub.ok(list);
        });
        Stub.on(HOST, "/papp/ai_ppt/report", req -> {
            State.record(req);
            return risky(req.p("content")) ? Stub.fail("要生成的PPT内容不合规,请进行修改") : Stub.ok(null);
        });
        Stub.on(HOST, "/papp/ai_ppt/template_tags", req -> Stub.ok(TAGS));
        Stub.on(HOST, "/papp/ai_ppt/v2/template_list", req -> Stub.ok(templates(req.p("tag"))));
        Stub.on(HOST, "/papp/ai_ppt/organize_outline", req -> Stub.ok(Json.obj("outline", outline(req.p("title"), req.p("content")))));
        Stub.on(HOST, "/papp/ai_ppt/start_task", PptEndpoints::start);
        Stub.on(HOST, "/papp/ai_ppt/ppt_list", PptEndpoints::list);
        Stub.on(HOST, "/papp/ai_ppt/modify", PptEndpoints::modify);
        Stub.on(HOST, "/papp/ai_ppt/preview", PptEndpoints::preview);
    }

    static boolean risky(String text) {
        for (String w : RISK_WORDS) if (text.contains(w)) return true;
        return false;
    }

    /** Templates: (tag index + 1) * 3 per tag, "全部" or "" all of them. */
    static List<Object> templates(String tag) {
        List<Object> list = new ArrayList<>();
        for (int i = 1; i < TAGS.size(); i++) {
            if (!tag.isEmpty() && !tag.equals("全部") && !tag.equals(TAGS.get(i))) continue;
            for (int n = 1; n <= 3; n++) {
                String id = "tpl" + i + n;
                list.add(Json.obj("templateId", id, "coverUrl", MEDIA + id + ".png", "templateName", TAGS.get(i) + "模板" + n, "taskId", ""));
            }
        }
        return list;
    }

    /** "*title", then "**sentence" for each sentence of the text and "***clause" for its clauses. */
    static List<String> outline(String title, String text) {
        List<String> lines = new ArrayList<>();
        lines.add("*" + (title.isEmpty() ? text : title));
        for (String sentence : text.split("[。！？!?\\n]+")) {
            String s = sentence.trim();
            if (s.isEmpty()) continue;
            lines.add("**" + s);
            String[] clauses = s.split("[，,；;：:、]+");
            if (clauses.length > 1) {
                for (String c : clauses) if (!c.trim().isEmpty()) lines.add("***" + c.trim());
            }
        }
        return lines;
    }

    static Object start(Stub.Req req) {
        String title = req.p("title");
        if (title.isEmpty()) return Stub.fail("请输入PPT主题");
        if (risky(title) || risky(req.p("outline"))) return Stub.fail("要生成的PPT内容不合规,请进行修改");
        for (State.Task t : State.list(KIND, State.userOf(req))) {
            if (!t.done()) return Stub.fail("已有PPT正在生成中，请稍后再试");
        }
        State.Task t = State.submit(KIND, req, STEPS, "pptx");
        t.extra.put("title", title);
        return Stub.ok(Json.obj("taskId", t.id));
    }

    /** The user's PPTs older than lastTime ("": the newest), PAGE_SIZE a page; each moves one step. */
    static Object list(Stub.Req req) {
        String lastTime = req.p("lastTime");
        long before = lastTime.isEmpty() ? Long.MAX_VALUE : Long.parseLong(lastTime);
        List<Object> page = new ArrayList<>();
        for (State.Task t : State.list(KIND, State.userOf(req))) {
            if (t.created >= before || page.size() == PAGE_SIZE) continue;
            page.add(entry(made(State.poll(t.id))));
        }
        return Stub.ok(page);
    }

    /** Once the task is done its file (a zip with the outline) is kept for download. */
    static State.Task made(State.Task t) {
        if (t.done() && !t.extra.containsKey("file")) {
            t.extra.put("file", Stub.store("/files/ppt/" + t.id + ".pptx", pptx(t),
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"));
        }
        return t;
    }

    static byte[] pptx(State.Task t) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("outline.txt"));
            zip.write((t.extra.get("title") + "\n" + t.params.getOrDefault("outline", "")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Map<String, Object> entry(State.Task t) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("taskId", t.id);
        e.put("title", t.extra.get("title"));
        e.put("taskStatus", t.done() ? 1 : 0);
        e.put("progress", t.progress());
        e.put("lastTime", String.valueOf(t.created));
        e.put("coverUrl", t.done() ? MEDIA + t.id + "-page-1.png" : "");
        e.put("pptUrl", t.done() ? t.extra.get("file") : "");
        List<String> pages = new ArrayList<>();
        if (t.done()) for (int i = 1; i <= 3; i++) pages.add(MEDIA + t.id + "-page-" + i + ".png");
        e.put("imgUrls", pages);
        e.put("videoUrl", "");
        return e;
    }

    /** type 1 renames taskId to title; type 2 deletes taskId or every id of taskIds. */
    static Object modify(Stub.Req req) {
        String type = req.p("type");
        List<State.Task> mine = State.list(KIND, State.userOf(req));
        List<String> ids = new ArrayList<>(List.of(req.p("taskIds", "taskId").split(",")));
        List<State.Task> hits = new ArrayList<>();
        for (State.Task t : mine) if (ids.contains(t.id)) hits.add(t);
        if (hits.isEmpty()) return Stub.fail("PPT不存在");
        if (type.equals("1")) {
            String title = req.p("title");
            if (title.isEmpty()) return Stub.fail("请输入文件名称");
            hits.get(0).extra.put("title", title);
            return Stub.ok(null);
        }
        if (type.equals("2")) {
            for (State.Task t : hits) State.delete(t.id);
            return Stub.ok(hits.size());
        }
        return Stub.fail("未知操作");
    }

    /** The web preview of a made PPT: its title and page pictures. */
    static Object preview(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        if (t == null || !t.done()) return Stub.Reply.text(404, "text/html; charset=utf-8", "<html><body>PPT不存在</body></html>");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(t.extra.get("title")).append("</title></head><body>");
        for (int i = 1; i <= 3; i++) html.append("<img style=\"width:100%\" src=\"").append(MEDIA).append(t.id).append("-page-").append(i).append(".png\">");
        html.append("<script>function exportPPTX(taskId, userCode) { location.href = '").append(t.extra.get("file")).append("'; }</script></body></html>");
        return Stub.Reply.text(200, "text/html; charset=utf-8", html.toString());
    }
}
