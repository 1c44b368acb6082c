// Stand-in server (not part of the app): endpoints of the onboarding guide. The attribution report
// the guide sends once the device is registered, and the funnel events (AppSetup.report) each guide
// step sends; both are kept in State.events (with the user they came from) and acknowledged.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OnboardingEndpoints {
    private OnboardingEndpoints() {
    }

    static void register() {
        Stub.on("/service/androidAppAttribution", OnboardingEndpoints::attributionReport);
        Stub.on("/service/reportevent", OnboardingEndpoints::funnelEvent);
    }

    /** The attribution of a registered device: answered with the ad type it was registered with. */
    static synchronized Object attributionReport(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("设备未注册");
        State.record(req);
        return Stub.ok(Json.obj("acs_userid", u.userCode, "reported", 1));
    }

    /** A funnel step (eventid, step): answered with the steps of that event reported so far. */
    static synchronized Object funnelEvent(Stub.Req req) {
        String event = req.p("eventid");
        if (event.isEmpty()) return Stub.fail("缺少eventid");
        State.record(req);
        List<Object> steps = new ArrayList<>();
        for (Map<String, Object> e : State.events) {
            if ("/service/reportevent".equals(e.get("_path")) && event.equals(e.get("eventid"))) {
                steps.add(e.get("step"));
            }
        }
        return Stub.ok(Json.obj("eventid", event, "steps", steps));
    }
}
