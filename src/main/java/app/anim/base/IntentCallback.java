package app.anim.base;

import android.content.Intent;

/** A page that takes a new Intent handed on by its host. */
public interface IntentCallback {
    void onIntent(Intent intent);
}
