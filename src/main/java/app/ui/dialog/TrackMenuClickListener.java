package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.ui.StyledPlayerControlView;

import com.google.android.material.search.SearchView;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.RegularImmutableSet;
import com.google.common.collect.SingletonImmutableSet;
import com.prilabex.deepstorypostai.ui.CustomerServiceActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;

public final class TrackMenuClickListener implements View.OnClickListener {
    // Selects which target type this listener handles.
    public final int kind;
    public final Object target;

    public TrackMenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // kind selects the target type. Values above 2 fall to the
        // AiBoxPersonalCenterFuncContainer branch.
        switch (kind) {
            case 0: {
                StyledPlayerControlView.TextTrackSelectionAdapter holder =
                        (StyledPlayerControlView.TextTrackSelectionAdapter) target;
                Player player = holder.this$0$.O;
                // With no player nothing changes and the popup stays open.
                if (player != null) {
                    // Disable text tracks.
                    TrackSelectionParameters tracks = player.getTrackSelectionParameters();
                    TrackSelectionParameters.Builder
                            parametersBuilder = tracks.buildUpon();
                    ImmutableSet<Integer>
                            disabledTextTrackSelectionFlags = tracks.disabledTrackTypes;
                    // The new set is the existing disabled track types plus 3, the text track
                    // type. Set semantics keep 3 from appearing twice when it is already disabled.
                    ImmutableSet.Builder listBuilder = new ImmutableSet.Builder<>();
                    disabledTextTrackSelectionFlags.getClass();
                    int size = listBuilder.b;
                    // Capacity is grown by the old set's size before the existing elements are
                    // copied into the builder's array.
                    listBuilder.c(disabledTextTrackSelectionFlags.size() + size);
                    Object[] contents = listBuilder.a;
                    listBuilder.b = disabledTextTrackSelectionFlags.b(listBuilder.b, contents);
                    listBuilder.d(3);
                    int count = listBuilder.b;
                    ImmutableSet disabledTrackTypes;
                    // Mirrors a builder build: zero elements give the shared empty set and one
                    // gives a singleton. Larger counts go through j, after which b is reset to the
                    // resulting size.
                    if (count != 0) {
                        if (count != 1) {
                            disabledTrackTypes = ImmutableSet.j(count, listBuilder.a);
                            listBuilder.b = disabledTrackTypes.size();
                            listBuilder.c = true;
                        } else {
                            Object first = listBuilder.a[0];
                            int value = ImmutableSet.c;
                            disabledTrackTypes = new SingletonImmutableSet<>(first);
                        }
                    } else {
                        int value = ImmutableSet.c;
                        disabledTrackTypes = RegularImmutableSet.i;
                    }
                    Player player1 = holder.this$0$.O;
                    // Only the disabled track types change. Every other parameter comes from
                    // buildUpon.
                    player1.setTrackSelectionParameters(
                            parametersBuilder
                                    .setDisabledTrackTypes(disabledTrackTypes)
                                    .build()
                    );
                    holder.this$0$.c1.dismiss();
                }
                break;
            }
            case 1: {
                SearchView searchView = (SearchView) target;
                // The query text is cleared before i() runs.
                searchView.j.setText("");
                searchView.i();
                break;
            }
            case 2:
                CustomerServiceActivity mActivity = (CustomerServiceActivity) target;
                int i = CustomerServiceActivity.DEFAULT_CODE;
                mActivity.finish();
                break;
            default:
                AiBoxPersonalCenterFuncContainer container = (AiBoxPersonalCenterFuncContainer) target;
                int i2 = AiBoxPersonalCenterFuncContainer.DEFAULT_MODE;
                container.getClass();
                Intent intent1 = new Intent(container.getContext(), CustomerServiceActivity.class);
                container.getContext().startActivity(intent1);
                break;
        }
    }
}
