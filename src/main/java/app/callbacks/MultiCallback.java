package app.callbacks;

import android.animation.ValueAnimator;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.google.common.collect.m0_2;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;
import com.prilabex.deepstorypostai.ui.AiInspirationTiaoshiBannerVideoActivity;
import com.prilabex.libaippt.ui.PowerPointImageDetailActivity;
import com.prilabex.libpicdance.pop.PopZaltaRelMakingRemind;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import app.camera.CaptureResults;
import app.camera.GroupFactory;
import app.codec.CodecSelector;
import app.codec.MediaCodecInfo;
import app.extractor.Extractor;
import app.extractor.ExtractorFactory;
import sytevo.HomeTab;
import app.net.Channel;
import app.parser.StreamExtractor;
import app.render.RenderEvents;
import app.render.ScreenRenderer;
import app.util.BundleableUtil;
import app.util.DrmEvents;
import app.util.ObjectConsumer;

/**
 * Serves many single-method interfaces with one class. The `kind` field picks the branch in
 * invoke, c and onConfirm, and every other method behaves the same for every kind.
 */
public final class MultiCallback
        implements DrmEvents.DrmEventListener,
        CaptureResults.ResultWrapper.Checker,
        androidx.media3.common.d_2.a_2,
        DrmEvents.CompletionListener,
        ObjectConsumer,
        ScreenRenderer.RenderParams,
        CodecSelector.Scorer,
        ExtractorFactory,
        Channel.Action,
        com.google.android.material.internal.h_2.a_2,
        FileUtils.BitmapSaveCallback,
        PopZaltaRelMakingRemind.Callback,
        androidx.activity.result.ActivityResultCallback {
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind is stored; the builder argument is not kept.
     */
    public MultiCallback(DrmSession.SessionBuilder builder, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object argument) {
        DrmSession session = (DrmSession) argument;
        // Kind 0 calls onStateChanged and kind 1 calls onStateReported. Any other value, including
        // negatives, calls onStateCleared.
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

    @Override
    public boolean check(TotalCaptureResult result) {
        return CaptureResults.matches(result, false);
    }

    @Override
    public androidx.media3.common.d_2 c(Bundle bundle) {
        // Kinds 2 and 3 have their own restore paths. Every other kind rebuilds the track list.
        switch (kind) {
            case 2:
                // Absent long keys yield -9223372036854775807L (Long.MIN_VALUE + 1) and absent
                // float keys yield -3.4028235E38F (-Float.MAX_VALUE), not 0.
                return new androidx.media3.common.k_2.e_2(
                        bundle.getLong(
                                androidx.media3.common.k_2.e_2.b(0),
                                -9223372036854775807L),
                        bundle.getLong(
                                androidx.media3.common.k_2.e_2.b(1),
                                -9223372036854775807L),
                        bundle.getLong(
                                androidx.media3.common.k_2.e_2.b(2),
                                -9223372036854775807L),
                        bundle.getFloat(
                                androidx.media3.common.k_2.e_2.b(3),
                                -3.4028235E38F),
                        bundle.getFloat(
                                androidx.media3.common.k_2.e_2.b(4),
                                -3.4028235E38F)
                );
            case 3: {
                // Absent keys give dataSpec 0 and timeOut 0, and tcp falls back to false through
                // getBoolean's default.
                int dataSpec = bundle.getInt(androidx.media3.common.t_2.b_2.g(0), 0);
                long startTime = bundle.getLong(
                        androidx.media3.common.t_2.b_2.g(1),
                        -9223372036854775807L);
                long timeOut = bundle.getLong(
                        androidx.media3.common.t_2.b_2.g(2),
                        0L);
                boolean tcp = bundle.getBoolean(
                        androidx.media3.common.t_2.b_2.g(3));
                Bundle httpOptions = bundle.getBundle(
                        androidx.media3.common.t_2.b_2.g(4));
                androidx.media3.common.a_2 http;
                // Without a nested bundle, the shared instance g is used instead of parsing one.
                if (httpOptions != null) {
                    http = (androidx.media3.common.a_2) androidx.media3.common.a_2.i.c(httpOptions);
                } else {
                    http = androidx.media3.common.a_2.g;
                }

                androidx.media3.common.t_2.b_2 builder = new androidx.media3.common.t_2.b_2();
                // The first two arguments are always passed as null.
                builder.h(
                        null,
                        null,
                        dataSpec,
                        startTime,
                        timeOut,
                        http,
                        tcp
                );
                return builder;
            }
            default: {
                GroupFactory groupCreator = androidx.media3.common.y_2.a_2.e;
                androidx.media3.common.y_2 emptyTracks = androidx.media3.common.y_2.b;
                // The key is "0", since 0 in radix 36 is "0". An absent list leaves the empty
                // m0_2.e, so the constructor never gets null.
                ArrayList<Bundle> list = bundle.getParcelableArrayList(
                        Integer.toString(0, 36));
                m0_2 emptyList = m0_2.e;
                m0_2 trackGroups = emptyList;
                if (list != null) {
                    trackGroups = BundleableUtil.fromBundleList(groupCreator, list);
                }

                return new androidx.media3.common.y_2(trackGroups);
            }
        }
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            // Both branches record the same AI_PIC_DANCE id.
            case 14: {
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

    @Override
    public int score(Object codec) {
        MediaCodecInfo info = (MediaCodecInfo) codec;
        Pattern pattern = CodecSelector.CODEC_PATTERN;
        // The prefix check is case-sensitive: names starting with "OMX.google" score 1 and all
        // others score 0.
        return info.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public void apply(Channel.Handler handler, Channel channel) {
        handler.attach(channel);
    }

    @Override
    public void h(ValueAnimator animator, View view) {
        // getAnimatedValue must return a Float; any other boxed type throws ClassCastException on
        // the cast.
        float tx = (float) animator.getAnimatedValue();
        view.setTranslationX(tx);
    }

    @Override
    public void e(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        int i = PowerPointImageDetailActivity.FLAG_NONE;
    }

    @Override
    public void accept(Object dispatcher) {
        ((RenderEvents.Dispatcher) dispatcher).dispatch();
    }

    /**
     * Does nothing for any kind.
     */
    @Override
    public void onSaved(String path) {
    }

    @Override
    public void release() {
    }

    /**
     * The session is cast, so a non-DrmSession argument throws, but nothing else happens.
     */
    @Override
    public void onCompleted(Object session, androidx.media3.common.g_2 flags) {
        DrmSession drmSession = (DrmSession) session;
    }

    @Override
    public Extractor[] createForUri(Uri uri, Map map) {
        // The uri and map are ignored.
        return createExtractors();
    }

    public Extractor[] createExtractors() {
        // Each call builds a new array holding a new StreamExtractor, so instances are never
        // shared between calls.
        return new Extractor[]{
                new StreamExtractor()
        };
    }
}
