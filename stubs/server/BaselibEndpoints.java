// Stand-in server (not part of the app): endpoints of the base library's pages. The video-making
// tutorial the personal centre and the works page open in their web page (its address, and the
// page itself, served from the tutorial host); the report popup's reports (recorded, as they come).
final class BaselibEndpoints {
    private BaselibEndpoints() {
    }

    static final String TUTORIAL_HOST = "app.service.example";
    static final String TUTORIAL_PATH = "/tutorial/video_born.html";

    static void register() {
        Stub.on("/papp/video_tutorial", BaselibEndpoints::tutorial);
        Stub.on("/papp/result/report", req -> {
            State.record(req);
            return Stub.ok(null);
        });
        Stub.on(TUTORIAL_HOST, TUTORIAL_PATH, req -> Stub.Reply.text(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>视频生成教程</title></head><body>"
                        + "<h1>视频生成教程</h1><ol><li>输入故事或灵感</li><li>选择画面风格与配音</li>"
                        + "<li>点击生成，等待视频完成</li></ol></body></html>"));
    }

    /** The tutorial's address, on the host the request came to. */
    static Object tutorial(Stub.Req req) {
        return Stub.ok(Json.obj("tutorialUrl", "https://" + TUTORIAL_HOST + TUTORIAL_PATH));
    }
}
