package app.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverrides;
import androidx.media3.common.TrackSelectionOverrides.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.TracksInfo;
import androidx.media3.ui.StyledPlayerControlView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.RegularImmutableList;
import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.deepstorypostai.adapters.ChatQuestionAdapter;
import com.prilabex.deepstorypostai.adapters.PictureAdapter;
import com.prilabex.deepstorypostai.adapters.PictureExampleAdapter;
import com.prilabex.deepstorypostai.ui.PersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

import java.util.HashMap;
import java.util.Iterator;

import capture.CapturedArgs;
import app.callback.ChatListener;
import mime.MimeTypes;
import razerdp.basepopup.BasePopupWindow;
import app.subscribe.RenewalSubscribeFragment;

/**
 * One click listener for several targets. kind fixes the casts of both target and extra, so both
 * must match the kind used at construction.
 */
public final class DialogClickListener implements View.OnClickListener {
    // Selects which target type this listener handles.
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Arguments come in the order target, kind, extra, unlike the other listeners, which take kind
     * first.
     */
    public DialogClickListener(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // Kinds above 3 fall to the RenewalSubscribeFragment branch.
        switch (kind) {
            case 0: {
                StyledPlayerControlView.TrackSelectionAdapter holder =
                        (StyledPlayerControlView.TrackSelectionAdapter) target;
                StyledPlayerControlView.TrackInformation item = (StyledPlayerControlView.TrackInformation) extra;
                Player player = holder.this$0.O;
                // With no player there is no track change and the popup stays open.
                if (player != null) {
                    TrackSelectionParameters tracks = player.getTrackSelectionParameters();
                    TrackSelectionOverrides
                            override = tracks.trackSelectionOverrides;
                    TracksInfo trackGroup = item.a;
                    int trackIndex = item.b;
                    TrackSelectionOverride
                            selection =
                            new TrackSelectionOverride(item.d, ImmutableList.n(Integer.valueOf(item.e)));
                    ImmutableMap overrides = override.a;
                    // A mutable copy of the current overrides, since the stored map is immutable.
                    HashMap trackSelectionsBuilder = new HashMap<>(overrides);
                    int selectionType = trackGroup.a.get(
                            trackIndex
                    ).c;
                    // The track type comes from the group's first format, so the group must hold
                    // at least one.
                    int selectionTrackType = MimeTypes.getTrackType(selection.trackGroup.b[0].sampleMimeType);

                    // Every existing override whose MIME-derived type matches is dropped, so no
                    // earlier selection of this type survives alongside the new one.
                    for (Iterator<TrackSelectionOverride> iterator =
                         trackSelectionsBuilder.values().iterator();
                         iterator.hasNext(); ) {
                        TrackSelectionOverride trackSelection =
                                iterator.next();
                        boolean isForRenderer =
                                MimeTypes.getTrackType(trackSelection.trackGroup.b[0].sampleMimeType) == selectionTrackType;
                        if (isForRenderer) {
                            iterator.remove();
                        }
                    }
                    // The map is keyed by track group, so selecting again in the same group
                    // replaces that group's entry.
                    trackSelectionsBuilder.put(selection.trackGroup, selection);

                    ImmutableList<TracksInfo.TrackGroupInfo> trackGroups =
                            trackGroup.a;
                    // Every other group whose c equals selectionType also gets an override, built
                    // with RegularImmutableList.e. The group at trackIndex is skipped because it
                    // already holds the new selection. This loop compares c values, while the
                    // removal above compares MIME-derived types.
                    for (int i = 0; i < trackGroups.size(); i++) {
                        TracksInfo.TrackGroupInfo group = trackGroups.get(i);
                        boolean isCurrentGroup = i == trackIndex;
                        boolean isSameType = group.c == selectionType;
                        if (!isCurrentGroup && isSameType) {
                            TrackGroup mediaItem =
                                    group.a;
                            TrackSelectionOverride
                                    trackSelection =
                                    new TrackSelectionOverride(mediaItem, RegularImmutableList.e);
                            trackSelectionsBuilder.put(
                                    trackSelection.trackGroup, trackSelection);
                        }
                    }

                    TrackSelectionOverrides trackSelectionOverride =
                            new TrackSelectionOverrides(
                                    trackSelectionsBuilder);
                    Player player1 = holder.this$0.O;
                    // buildUpon keeps every other parameter, and only the overrides are replaced.
                    player1.setTrackSelectionParameters(
                            tracks
                                    .buildUpon()
                                    .setTrackSelectionOverrides(trackSelectionOverride)
                                    .build()
                    );
                    // w gets item.f after the new parameters are applied, then the popup closes.
                    holder.w( item.f);
                    // Dismiss the popup.
                    holder.this$0.c1.dismiss();
                }
                break;
            }
            case 1: {
                // Example rows now report to their adapter's callback (PictureAdapter decides).
                PictureExampleAdapter adapter = (PictureExampleAdapter) target;
                if (adapter.callback != null) {
                    adapter.callback.onExampleClick((PictureExampleResultBean) extra);
                }
                break;
            }
            case 2:
                ChatQuestionAdapter adapter1 = (ChatQuestionAdapter) target;
                ChatDialogueEntity item1 = (ChatDialogueEntity) extra;
                ChatListener presenter = adapter1.presenterCallback;
                // A null presenter makes the click a no-op.
                if (presenter != null) {
                    presenter.onReport(item1);
                }
                break;
            case 3: {
                PersonalCenterActivity activity = (PersonalCenterActivity) target;
                BasePopupWindow pop = (PopReminder) extra;
                int i = PersonalCenterActivity.NONE;
                activity.getClass();
                // f() on the popup runs first, then the user info is refreshed with true and the
                // toast is shown.
                pop.dismiss();
                activity.refreshUserInfo(true);
                Toast.makeText(activity, "账号注销成功", Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) target;
                BasePopupWindow pop = (PopReminder) extra;
                int i1 = RenewalSubscribeFragment.DEFAULT_FLAG;
                fragment.getClass();
                // After f() on the popup, the host activity is finished, not only the fragment.
                pop.dismiss();
                fragment.hostActivity.finish();
                break;
        }
    }
}
