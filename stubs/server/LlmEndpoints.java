// Stand-in server (not part of the app): the two LLM chat services the app streams from, and
// helpers other areas reuse. The reply text is built from the prompt (the last user message) and
// streamed in the formats the app's parsers read:
//  - Doubao (ark.cn-beijing.volces.com /api/v3/chat/completions): "data: {choices:[{delta:{content},
//    finish_reason}]}" lines, finish_reason "" until the last chunk ("stop"), then "data: [DONE]".
//  - Baidu (aip.baidubce.com .../wenxinworkshop/chat/completions?access_token=): "data: {result,
//    is_end, ...}" lines; a token this server did not issue gets an {"error_code":110} line.
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class LlmEndpoints {
    private LlmEndpoints() {
    }

    static final String DOUBAO_PATH = "/api/v3/chat/completions";
    static final String BAIDU_PATH = "/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions";
    /** Access tokens handed out by the Baidu token endpoint. */
    static final Set<String> baiduTokens = ConcurrentHashMap.newKeySet();

    static void register() {
        Stub.on("ark.cn-beijing.volces.com", DOUBAO_PATH, req -> doubao(req, replyTo(prompt(req))));
        Stub.on("aip.baidubce.com", BAIDU_PATH, req -> {
            if (!baiduTokens.contains(req.p("access_token"))) {
                return Stub.Reply.text(200, "application/json", Json.write(Json.obj("error_code", 110, "error_msg", "Access token invalid or no longer valid")));
            }
            return baidu(req, replyTo(prompt(req)));
        });
        Stub.on("aip.baidubce.com", "/oauth/2.0/token", LlmEndpoints::baiduToken);
    }

    /** The answer to a prompt: the prompt's own words, as a reply. */
    static String replyTo(String prompt) {
        return prompt.isEmpty() ? "请输入内容。" : "收到：" + prompt;
    }

    /** The text of the last user message (string content or text parts), else the prompt param. */
    static String prompt(Stub.Req req) {
        if (req.json instanceof Map && ((Map<?, ?>) req.json).get("messages") instanceof List) {
            String last = "";
            for (Object m : (List<?>) ((Map<?, ?>) req.json).get("messages")) {
                if (!(m instanceof Map) || !"user".equals(((Map<?, ?>) m).get("role"))) continue;
                Object c = ((Map<?, ?>) m).get("content");
                if (c instanceof List) {
                    StringBuilder sb = new StringBuilder();
                    for (Object part : (List<?>) c) {
                        if (part instanceof Map && ((Map<?, ?>) part).get("text") != null) sb.append(((Map<?, ?>) part).get("text"));
                    }
                    last = sb.toString();
                } else if (c != null) {
                    last = c.toString();
                }
            }
            return last;
        }
        return req.p("prompt", "content", "text");
    }

    /** Splits text into small pieces, as a model streams it. */
    static List<String> pieces(String text) {
        List<String> out = new ArrayList<>();
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i += 6) out.add(new String(cps, i, Math.min(6, cps.length - i)));
        return out;
    }

    /** Streams text in Doubao's (OpenAI-style) chunk format; a non-stream request gets one message. */
    static Object doubao(Stub.Req req, String text) throws IOException, InterruptedException {
        String id = "chatcmpl-" + UUID.randomUUID();
        Object model = req.json instanceof Map ? ((Map<?, ?>) req.json).get("model") : null;
        long created = System.currentTimeMillis() / 1000;
        if (req.json instanceof Map && Boolean.FALSE.equals(((Map<?, ?>) req.json).get("stream"))) {
            return Json.obj("id", id, "object", "chat.completion", "created", created, "model", model,
                    "choices", List.of(Json.obj("index", 0, "message", Json.obj("role", "assistant", "content", text), "finish_reason", "stop")));
        }
        OutputStream out = req.stream("text/event-stream; charset=utf-8");
        List<String> parts = pieces(text);
        parts.add("");
        for (int i = 0; i < parts.size(); i++) {
            boolean last = i == parts.size() - 1;
            event(out, Json.write(Json.obj("id", id, "object", "chat.completion.chunk", "created", created, "model", model,
                    "choices", List.of(Json.obj("index", 0, "delta", Json.obj("role", "assistant", "content", parts.get(i)),
                            "finish_reason", last ? "stop" : "")))));
        }
        event(out, "[DONE]");
        return Stub.STREAMED;
    }

    /** Streams text in Baidu's format: one "data:" line per piece, is_end on the last. */
    static Object baidu(Stub.Req req, String text) throws IOException, InterruptedException {
        String id = "as-" + Long.toHexString(State.nextId());
        long created = System.currentTimeMillis() / 1000;
        OutputStream out = req.stream("text/event-stream; charset=utf-8");
        List<String> parts = pieces(text);
        if (parts.isEmpty()) parts.add("");
        for (int i = 0; i < parts.size(); i++) {
            boolean last = i == parts.size() - 1;
            event(out, Json.write(Json.obj("id", id, "object", "chat.completion", "created", created, "sentence_id", i,
                    "is_end", last, "is_truncated", false, "result", parts.get(i), "need_clear_history", false,
                    "finish_reason", last ? "stop" : "normal")));
        }
        return Stub.STREAMED;
    }

    static void event(OutputStream out, String data) throws IOException, InterruptedException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        Thread.sleep(5);
    }

    /** Client-credentials token: needs client_id and client_secret. */
    static Object baiduToken(Stub.Req req) {
        if (req.p("client_id").isEmpty() || req.p("client_secret").isEmpty()) {
            return Stub.Reply.text(401, "application/json", Json.write(Json.obj("error", "invalid_client", "error_description", "unknown client id")));
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "") + "." + System.currentTimeMillis() / 1000;
        baiduTokens.add(token);
        return Json.obj("access_token", token, "expires_in", 2592000, "refresh_token", "25." + token.substring(3),
                "scope", "public brain_all_scope", "session_key", "", "session_secret", "");
    }
}
