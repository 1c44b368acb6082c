package syrolin;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import com.prilabex.libaimusic.ui.fragment.UiTaskRunnable;

import java.util.concurrent.Executors;

public final class PickResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final SyroLinFragment fragment;
    public PickResultCallback(SyroLinFragment host) { this.fragment = host; }

    @Override
    public final void e(Object o) {
        ActivityResult result = (ActivityResult) o;
        // Only an OK result is handled; the work runs on a new cached pool, off the main thread.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Executors.newCachedThreadPool().submit(new UiTaskRunnable(this, 3, result));
        }
    }
}
