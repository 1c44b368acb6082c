// Stand-in server (not part of the app): what the app screens' widgets and managers ask for
// themselves. The drawing page's style list (the same styles the story page gets). The story
// page's character picker: extract_characters finds the people of a script (a name of two or
// three characters right before 说/道/问/笑/喊/想), query_characters gives each found person three
// looks to choose from in the picked style. The chat's document audit: doc_audit_result polls an
// audit task (doc_audit_commit answers its id): pending once, then passed, or refused when the
// uploaded document is missing, empty or contains 违规.
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ScreenWidgetsEndpoints {
    private ScreenWidgetsEndpoints() {
    }

    static final String AUDIT_KIND = "doc_audit";
    /** Polls an audit takes (one "pending" answer before the verdict). */
    static final int AUDIT_STEPS = 2;
    static final String MEDIA = Stub.MEDIA_BASE + "/files/person/";
    static final Pattern SPEAKER = Pattern.compile("([\\u4e00-\\u9fa5]{2,3}?)(?:说|道|问|笑|喊|想)");
    static final Set<String> NOT_NAMES = Set.of("他们", "她们", "我们", "你们", "大家", "有人");

    static void register() {
        Stub.on("/papp/ai_img/v2/query_video_style", req -> Stub.ok(StoryEndpoints.styles()));
        Stub.on("/papp/ai_video/extract_characters", ScreenWidgetsEndpoints::extract);
        Stub.on("/papp/ai_video/query_characters", ScreenWidgetsEndpoints::looks);
        Stub.on("/papp/doc_audit_result", ScreenWidgetsEndpoints::auditResult);
    }

    /** The people of the script in order of first appearance (at most six). */
    static List<String> speakers(String script) {
        Set<String> names = new LinkedHashSet<>();
        Matcher m = SPEAKER.matcher(script == null ? "" : script);
        while (m.find() && names.size() < 6) {
            if (!NOT_NAMES.contains(m.group(1))) names.add(m.group(1));
        }
        return new ArrayList<>(names);
    }

    static Object extract(Stub.Req req) {
        String script = req.p("scriptContent");
        if (script.isEmpty()) return Stub.fail("剧本内容为空");
        List<Object> people = new ArrayList<>();
        List<String> names = speakers(script);
        for (int i = 0; i < names.size(); i++) {
            people.add(Json.obj("relationId", i + 1, "characterName", names.get(i), "characterType", "人物",
                    "animalType", "", "isPublicCharacter", 0, "icon", MEDIA + "person-" + (i + 1) + ".png", "isShow", 1));
        }
        boolean ancient = script.contains("皇") || script.contains("宫") || script.contains("江湖");
        return Stub.ok(Json.obj("storyType", "剧情", "storyTime", ancient ? "古代" : "现代", "storyRegion", "中国",
                "peopleList", people));
    }

    /** The extraction result sent back, each person with three looks (the first one chosen). */
    @SuppressWarnings("unchecked")
    static Object looks(Stub.Req req) {
        Object parsed;
        try {
            parsed = Json.read(req.p("extractCharactersContent"));
        } catch (IllegalArgumentException e) {
            parsed = null;
        }
        if (!(parsed instanceof Map)) return Stub.fail("人物信息有误");
        Map<String, Object> result = (Map<String, Object>) parsed;
        String style = req.p("videoStyle");
        Object list = result.get("peopleList");
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> person = (Map<String, Object>) o;
                int relation = ((Number) person.getOrDefault("relationId", 0)).intValue();
                List<Object> choices = new ArrayList<>();
                for (int k = 1; k <= 3; k++) {
                    int id = relation * 10 + k;
                    choices.add(Json.obj("id", id, "icon", MEDIA + "look-" + style + "-" + id + ".png",
                            "name", person.get("characterName") + "·造型" + k));
                }
                person.put("characterList", choices);
                person.put("relationId", relation * 10 + 1);
                person.put("isShow", 1);
            }
        }
        return Stub.ok(result);
    }

    static Object auditResult(Stub.Req req) {
        State.Task t = State.poll(req.p("taskId"));
        if (t == null || !AUDIT_KIND.equals(t.kind)) return Stub.fail("审核任务不存在");
        if (!t.done()) return Stub.ok(Json.obj("passStatus", 0));
        String url = t.params.getOrDefault("docUrl", "");
        byte[] doc = url.startsWith(Stub.MEDIA_BASE) ? Stub.stored(url.substring(Stub.MEDIA_BASE.length())) : null;
        boolean refused = doc == null || doc.length == 0 || new String(doc, StandardCharsets.UTF_8).contains("违规");
        return Stub.ok(Json.obj("passStatus", refused ? 2 : 1));
    }
}
