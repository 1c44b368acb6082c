package androidx.activity;

import results.ResultProvider;

/**
 * Delivers a result, keyed by request code a, on the thread that runs this.
 */
public final class h_2 implements Runnable {
    public final ComponentActivity$a c;
    public final int a;
    public final ResultProvider.Result b;

    public h_2(ComponentActivity$a owner, int i, ResultProvider.Result result) {
        this.c = owner;
        this.a = i;
        this.b = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.activity.result.e_2 registry = this.c;
        int i = this.a;
        Object obj = this.b.value;
        // A request code with no registered key is ignored.
        String str = (String) registry.a.get(i);
        if (str != null) {
            androidx.activity.result.e_2.a_2 entry = (androidx.activity.result.e_2.a_2) registry.e.get(str);
            // No registered callback: keep the result until one is registered
            if (entry == null || entry.a == null) {
                registry.g.remove(str);
                registry.f.put(str, obj);
                return;
            }
            androidx.activity.result.ActivityResultCallback callback = entry.a;
            // Delivers only if the key was still in d. Removing it first ensures a result reaches
            // the callback once.
            if (registry.d.remove(str)) {
                callback.onActivityResult(obj);
            }
        }
    }
}
