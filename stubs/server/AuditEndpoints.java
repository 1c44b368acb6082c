// Stand-in server (not part of the app): the picture content audit (/aicamera/img_audit). It passes
// a request that carries a non-empty picture and refuses one without, answering as the audit
// service does: {"success": true|false, "msg": ...}.
import java.util.Map;

final class AuditEndpoints {
    private AuditEndpoints() {
    }

    static void register() {
        Stub.on("/aicamera/img_audit", AuditEndpoints::imageAudit);
    }

    static Map<String, Object> imageAudit(Stub.Req req) {
        for (Stub.Upload f : req.files) {
            if (f.data.length > 0) return Json.obj("success", true, "msg", "审核通过", "url", f.url);
        }
        return Json.obj("success", false, "msg", "未收到图片");
    }
}
