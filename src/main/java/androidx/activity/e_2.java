package androidx.activity;

import function.Invocable;

public final class e_2 implements Invocable {
    public final ComponentActivity a;

    /**
     * Holds the activity whose fully-drawn state this call reports.
     */
    public e_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override // function.Invocable
    public final Object invoke() {
        ComponentActivity componentActivity = this.a;
        int i = ComponentActivity.r;
        componentActivity.reportFullyDrawn();
        return null;
    }
}
