/*
 * Adapts the activity's reportFullyDrawn call to a Kotlin Function0; each invoke() reports once
 * and always returns null.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class e_2 implements Function0<Object> {
    public final ComponentActivity a;

    public e_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ComponentActivity componentActivity = this.a;
        componentActivity.reportFullyDrawn();
        return null;
    }
}
