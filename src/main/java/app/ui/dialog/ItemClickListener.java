/*
 * Handles a tap on a row of one of two RecyclerView adapters, with the row position fixed at
 * construction. Kind 0 passes that row's speed to the owning StyledPlayerControlView and then
 * calls dismiss on its c1. Any other kind marks the row as selected in a VoiceAdapter.
 */
package app.ui.dialog;

import android.view.View;

import androidx.media3.ui.StyledPlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import voice.VoiceAdapter;

/**
 * 类：{@link ItemClickListener} 功能描述：列表项点击
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final RecyclerView.Adapter holder;

    public ItemClickListener(RecyclerView.Adapter holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                StyledPlayerControlView.PlaybackSpeedAdapter holder1 =
                        (StyledPlayerControlView.PlaybackSpeedAdapter) holder;
                if (position != holder1.f) {
                    // Each entry is divided by 100 to get the speed, e.g. 150 gives 1.5f; the call
                    // is skipped when the tapped row equals f.
                    float speed = holder1.e[position] / 100.f;
                    StyledPlayerControlView.b(holder1.this$0, speed);
                }
                holder1.this$0.c1.dismiss();
                break;
            }
            default:
                VoiceAdapter holder1 = (VoiceAdapter) holder;
                // The selection is written before C() runs on the adapter.
                holder1.selectedPosition = position;
                holder1.C();
                break;
        }
    }
}
