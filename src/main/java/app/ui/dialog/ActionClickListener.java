package app.ui.dialog;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverrides;
import androidx.media3.common.TrackSelectionOverrides.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.R;
import androidx.media3.ui.StyledPlayerControlView;

import com.google.common.collect.ImmutableMap;
import com.prilabex.baselib.ui.HuaXiIncomeActivity;
import com.prilabex.baselib.ui.SelectVideoActivity;
import com.prilabex.deepstorypostai.ui.ArithmeticActivity;

import java.util.HashMap;
import java.util.Iterator;

import app.anim.base.PictureResultCallback;
import mime.MimeTypes;

/**
 * 类：{@link ActionClickListener} 功能描述：操作项点击
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // kind selects the target type. Values above 4 fall to the DrawingFragment branch.
        switch (kind) {
            case 0: {
                StyledPlayerControlView.AudioTrackSelectionAdapter holder =
                        (StyledPlayerControlView.AudioTrackSelectionAdapter) target;
                Player player = holder.this$0$.O;
                // With no player the click is ignored and the popup stays open.
                if (player != null) {
                    // Set the trackSelectionOverride as auto.
                    TrackSelectionParameters currentTracks =
                            player.getTrackSelectionParameters();
                    ImmutableMap overrides = currentTracks.trackSelectionOverrides.a;
                    // A mutable copy of the immutable override map, so entries can be removed
                    // during iteration.
                    HashMap trackSelectionsBuilder = new HashMap<>(overrides);
                    for (Iterator<TrackSelectionOverride> iterator =
                         trackSelectionsBuilder.values().iterator();
                         iterator.hasNext(); ) {
                        TrackSelectionOverride trackSelection =
                                iterator.next();
                        // Removing every override whose first format is audio (track type 1)
                        // returns audio to automatic selection. Overrides of other types are kept.
                        // Each group must hold at least one format.
                        boolean isAutoTrackSelectionForRenderer = MimeTypes.getTrackType(
                                trackSelection.trackGroup.b[0]
                                        .sampleMimeType) == 1;

                        if (isAutoTrackSelectionForRenderer) {
                            // Removal goes through the iterator, which avoids
                            // ConcurrentModificationException on the map.
                            iterator.remove();
                        }
                    }

                    TrackSelectionOverrides trackSelectionOverride =
                            new TrackSelectionOverrides(
                                    trackSelectionsBuilder);
                    // buildUpon carries over every other parameter, and only the overrides are
                    // replaced.
                    player.setTrackSelectionParameters(
                            currentTracks
                                    .buildUpon()
                                    .setTrackSelectionOverrides(trackSelectionOverride)
                                    .build()
                    );
                    // Entry 1 of a1.e gets the localized auto label before the popup is dismissed.
                    holder.this$0$.a1.e[1] =
                            holder.this$0$.getResources().getString(R.string.exo_track_selection_auto);
                    holder.this$0$.c1.dismiss();
                }
                break;
            }
            case 1:
                ProtocolWebViewClient.handleClick((ProtocolWebViewClient) target, v);
                break;
            case 2:
                HuaXiIncomeActivity mActivity = (HuaXiIncomeActivity) target;
                int i = HuaXiIncomeActivity.initialFlag;
                mActivity.finish();
                break;
            case 3:
                SelectVideoActivity mAct = (SelectVideoActivity) target;
                PictureResultCallback callback = SelectVideoActivity.callback;
                mAct.finish();
                break;
            case 4:
                ArithmeticActivity arithmeticActivity = (ArithmeticActivity) target;
                int i1 = ArithmeticActivity.UNUSED_INT;
                arithmeticActivity.finish();
                break;
            default:
                com.prilabex.deepstorypostai.ui.fragments.DrawingFragment
                        frag =
                        (com.prilabex.deepstorypostai.ui.fragments.DrawingFragment) target;
                int i3 = com.prilabex.deepstorypostai.ui.fragments.DrawingFragment.DEFAULT_TYPE;
                // The action runs before the views are refreshed, and that order is kept.
                frag.handleActionClick();
                frag.refreshViews();
                break;
        }
    }
}
