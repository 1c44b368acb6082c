/*
 * Routes a system back gesture to a stored action: when a is 0, b is treated as a Kotlin Function0
 * and invoked, and for any other value b must be a Runnable and is run.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

/**
 * Back-invoked callback that runs either a Kotlin function or a {@link Runnable}.
 */
public final class u_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public u_2(int type, Object target) {
        a = type;
        b = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (a) {
            case 0:
                {
                    kotlin.jvm.functions.Function0<?> onBackInvoked = (kotlin.jvm.functions.Function0<?>) b;
                    onBackInvoked.invoke();
                    return;
                }
            default:
                ((Runnable) b).run();
                return;
        }
    }
}
