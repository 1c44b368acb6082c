package app.callbacks;

import android.graphics.Bitmap;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.collect.m0_2;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

import app.camera.CaptureResults;
import app.extractor.Extractor;
import app.extractor.ExtractorFactory;
import sytevo.HomeTab;
import app.media.TrackFactory;
import app.net.Channel;
import app.reader.FileExtractor;
import app.selection.SelectorConfig;
import app.text.TextCue;
import app.util.Assertions;
import app.util.BundleableUtil;
import app.util.DrmEvents;

/**
 * The `kind` field selects the branch in invoke and c; the other methods ignore it.
 */
public final class BundleRestorer
        implements DrmEvents.DrmEventListener,
        CaptureResults.ResultWrapper.Checker,
        androidx.media3.common.d_2.a_2,
        ExtractorFactory,
        Channel.Action,
        TextInputLayout.e_2,
        FileUtils.BitmapSaveCallback {

    public final int kind;

    public BundleRestorer(int kind) {
        this.kind = kind;
    }

    public BundleRestorer(DrmSession.SessionBuilder builder, Exception error, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object argument) {
        DrmSession session = (DrmSession) argument;
        // Kind 0 calls onErrorReported; every other value calls onErrorRaised.
        switch (kind) {
            case 0:
                session.onErrorReported();
                break;
            default:
                session.onErrorRaised();
                break;
        }
    }

    @Override
    public boolean check(TotalCaptureResult result) {
        // Passes true as the second argument to matches.
        return CaptureResults.matches(result, true);
    }

    @Override
    public androidx.media3.common.d_2 c(Bundle bundle) {
        switch (kind) {
            case 2: {
                // 读取rating type
                int type = bundle.getInt(androidx.media3.common.j_2.b(0), -1);
                // A missing type key reads as -1 and fails this check; only type 0 passes.
                Assertions.checkArgument(type == 0);
                // The third key is read only when isRated is true, and it defaults to false.
                boolean isRated = bundle.getBoolean(androidx.media3.common.j_2.b(1), false);
                return isRated ? new androidx.media3.common.j_2(bundle.getBoolean(androidx.media3.common.j_2.b(2), false)) : new androidx.media3.common.j_2();
            }
            case 3: {
                int index = bundle.getInt(Integer.toString(0, 36), -1);
                // The stored index must be 1; a missing key reads as -1 and fails.
                Assertions.checkArgument(index == 1);
                float rate = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // -1.0f stands for an absent rate, so a stored rate of exactly -1.0f also gives
                // the no-argument instance.
                return rate == -1.0f ? new androidx.media3.common.m_2() : new androidx.media3.common.m_2(rate);
            }
            case 4: {
                int type = bundle.getInt(Integer.toString(0, 36), -1);
                // Types 0 to 3 go to their own restorers. A missing key (-1) or any other value
                // throws, and the message includes the value.
                switch (type) {
                    case 0:
                        return androidx.media3.common.j_2.d.c(bundle);
                    case 1:
                        return androidx.media3.common.m_2.c.c(bundle);
                    case 2:
                        return androidx.media3.common.r_2.d.c(bundle);
                    case 3:
                        return androidx.media3.common.s_2.d.c(bundle);
                    default:
                        throw new IllegalArgumentException("Encountered unknown rating type: " + type);
                }
            }
            case 5: {
                TrackFactory creator = androidx.media3.common.u_2.d;
                androidx.media3.common.v_2 emptyGroups = androidx.media3.common.v_2.d;
                ArrayList<Bundle> list = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.r_2.b_2 emptyIterator = com.google.common.collect.r_2.b;
                com.google.common.collect.p_2 tracks = m0_2.e;
                if (list != null) {
                    // An absent list keeps the empty m0_2.e, which gives a zero-length array.
                    tracks = BundleableUtil.fromBundleList(creator, list);
                }
                return new androidx.media3.common.v_2(
                        (androidx.media3.common.u_2[]) tracks.toArray(new androidx.media3.common.u_2[0]));
            }
            case 6: {
                TextCue defaults = TextCue.EMPTY;
                // Each field below is set only when its key is present; otherwise the builder's
                // default stays.
                TextCue.Builder builder = new TextCue.Builder();

                CharSequence text = bundle.getCharSequence(TextCue.keyFor(0));
                if (text != null) builder.text = text;

                Layout.Alignment align = (Layout.Alignment) bundle.getSerializable(
                        TextCue.keyFor(1));
                if (align != null) builder.textAlignment = align;

                align = (Layout.Alignment) bundle.getSerializable(
                        TextCue.keyFor(2));
                if (align != null) builder.lineAlignment = align;

                Bitmap bmp = bundle.getParcelable(TextCue.keyFor(3));
                if (bmp != null) builder.bitmap = bmp;

                // The line value and line type go together: both keys must be present, or neither
                // is applied.
                if (bundle.containsKey(TextCue.keyFor(4)) && bundle.containsKey(TextCue.keyFor(5))) {
                    float lineVal = bundle.getFloat(TextCue.keyFor(4));
                    int lineType = bundle.getInt(TextCue.keyFor(5));
                    builder.line = lineVal;
                    builder.lineType = lineType;
                }

                if (bundle.containsKey(TextCue.keyFor(6))) {
                    builder.lineAnchor = bundle.getInt(TextCue.keyFor(6));
                }

                if (bundle.containsKey(TextCue.keyFor(7))) {
                    builder.position = bundle.getFloat(TextCue.keyFor(7));
                }
                if (bundle.containsKey(TextCue.keyFor(8))) {
                    builder.positionAnchor = bundle.getInt(TextCue.keyFor(8));
                }

                // For text size, key 10 holds the value and key 9 the type, the reverse of the
                // line pair. Both keys are required.
                if (bundle.containsKey(TextCue.keyFor(10)) && bundle.containsKey(TextCue.keyFor(9))) {
                    float lineVal = bundle.getFloat(TextCue.keyFor(10));
                    int lineType = bundle.getInt(TextCue.keyFor(9));
                    builder.textSize = lineVal;
                    builder.textSizeType = lineType;
                }

                if (bundle.containsKey(TextCue.keyFor(11))) {
                    builder.size = bundle.getFloat(TextCue.keyFor(11));
                }

                if (bundle.containsKey(TextCue.keyFor(12))) {
                    builder.bitmapHeight = bundle.getFloat(TextCue.keyFor(12));
                }
                if (bundle.containsKey(TextCue.keyFor(13))) {
                    builder.color = bundle.getInt(TextCue.keyFor(13));
                    builder.colorSet = true;
                }

                // This must run after key 13. Key 14 defaults to false, so a missing flag clears
                // colorSet even when a color was just read; the color value itself stays.
                boolean colorFlag = bundle.getBoolean(TextCue.keyFor(14), false);
                if (!colorFlag) builder.colorSet = false;

                if (bundle.containsKey(TextCue.keyFor(15))) {
                    builder.verticalType = bundle.getInt(TextCue.keyFor(15));
                }
                if (bundle.containsKey(TextCue.keyFor(16))) {
                    builder.skew = bundle.getFloat(TextCue.keyFor(16));
                }

                return builder.build();
            }
            default: {
                SelectorConfig.Parameters def = SelectorConfig.Parameters.DEFAULT;
                // The builder reads its fields from the bundle itself.
                SelectorConfig.ParametersBuilder builder = new SelectorConfig.ParametersBuilder(bundle);

                return new SelectorConfig.Parameters(builder);
            }
        }
    }

    @Override
    public Extractor[] createForUri(Uri uri, Map map) {
        return createExtractors();
    }

    public Extractor[] createExtractors() {
        // Each call returns a new single-element array with a new FileExtractor.
        return new Extractor[]{
                new FileExtractor()
        };
    }

    @Override
    public void apply(Channel.Handler handler, Channel channel) {
        // The channel argument is ignored; only detach is called.
        handler.detach();
    }

    @Override
    public void onSaved(String path) {
        // Records the AI_PERSON id on every save, whatever the path.
        ActionRecorder.getInstance().record(HomeTab.AI_PERSON.id);
    }


}
