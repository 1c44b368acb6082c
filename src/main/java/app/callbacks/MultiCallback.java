/*
 * Lets one kind value drive several unrelated callbacks: DRM session events, bundle restoring, a
 * confirm prompt, view translation, activity results, bitmap saves and completion events. The
 * event listener calls one of three session state handlers. c rebuilds a media value, onConfirm
 * records the AI_PIC_DANCE tab, and h moves a view to an animator's value. onActivityResult,
 * onSaved, release and onCompleted have no effect beyond a local assignment or a cast.
 */
package app.callbacks;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;

import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;
import com.prilabex.deepstorypostai.ui.AiInspirationTiaoshiBannerVideoActivity;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;

import sytevo.HomeTab;
import events.DrmEvents;

public final class MultiCallback
        implements DrmEvents.DrmEventListener,
        DrmEvents.CompletionListener,
        FileUtils.BitmapSaveCallback,
        PopZaltaRelMakingRemind.Callback,
        ActivityResultCallback<ActivityResult> {
    /**
     * Each method reads this differently: invoke tests 0 and 1, c tests 2 and 3, and onConfirm
     * tests 14. So kind 14 makes invoke clear state and makes c restore tracks.
     */
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    public MultiCallback(DrmSession.SessionBuilder builder, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object argument) {
        DrmSession session = (DrmSession) argument;
        switch (kind) {
            case 0:
                session.onStateChanged();
                break;
            case 1:
                session.onStateReported();
                break;
            default:
                session.onStateCleared();
                break;
        }
    }

    /**
     * Restores the value of the given kind from a bundle: a live configuration (2), a timeline
     * period (3), or tracks (every other kind).
     */
    public Object c(Bundle bundle) {
        switch (kind) {
            case 2:
                return MediaItem.LiveConfiguration.fromBundle(bundle);
            case 3:
                return Timeline.Period.fromBundle(bundle);
            default:
                return Tracks.fromBundle(bundle);
        }
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 14: {
                // Both branches end in the same AI_PIC_DANCE recording; only the constant read
                // into the local differs, so the kind does not change what is recorded.
                int i = AiInspirationBannerVideoV2Activity.DEFAULT_VALUE6;
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
                break;
            }
            default: {
                int i = AiInspirationTiaoshiBannerVideoActivity.NONE;
                ActionRecorder.getInstance().record(HomeTab.AI_PIC_DANCE.id);
                break;
            }
        }
    }

    /**
     * Moves the view along x to the animator's current value.
     */
    public void h(ValueAnimator animator, View view) {
        // getAnimatedValue returns Object, so this cast needs a Float-valued animator, such as one
        // from ValueAnimator.ofFloat, or it throws ClassCastException.
        float tx = (float) animator.getAnimatedValue();
        view.setTranslationX(tx);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ActivityResult activityResult = result;
    }

    @Override
    public void onSaved(String path) {
    }

    public void release() {
    }

    @Override
    public void onCompleted(Object session, FlagSet flags) {
        // The cast throws ClassCastException when the session is not a DrmSession, even though
        // nothing else is done with it.
        DrmSession drmSession = (DrmSession) session;
    }
}
