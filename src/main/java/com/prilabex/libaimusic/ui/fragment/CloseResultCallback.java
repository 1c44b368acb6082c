/*
 * Handles the result of the player screen opened from the history fragment. On RESULT_OK,
 * closeType "0" reloads the history list and closeType "1" opens the answer screen for the
 * returned currentMusicId. Both run through runOnUiThread on the fragment's activity.
 */
package com.prilabex.libaimusic.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CloseResultCallback implements ActivityResultCallback {
    public final AiMusicHistoryFragment fragment;

    public CloseResultCallback(AiMusicHistoryFragment aiMusicHistoryFragment) {
        this.fragment = aiMusicHistoryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; cancelled or other results are ignored.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            String stringExtra = intent.getStringExtra("closeType");
            if (!TextUtils.isEmpty(stringExtra)) {
                if (stringExtra.equals("0")) {
                    fragment.fragmentActivity.runOnUiThread(fragment::loadData);
                }
                if (stringExtra.equals("1")) {
                    // currentMusicId falls back to 0 when the extra is absent.
                    fragment.fragmentActivity.runOnUiThread(new LaunchAnswerRunnable(this, intent.getIntExtra("currentMusicId", 0)));
                }
            }
        }
    }
}
