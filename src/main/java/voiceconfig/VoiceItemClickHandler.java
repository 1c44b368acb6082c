/*
 * Handles taps in the voice list by comparing the tapped view with the row's cb_item_bg and
 * img_listener_try views; taps on any other view do nothing. A tap on the check box stops any
 * preview and moves the selection to the row. It then loads that voice's emotions through the
 * manager's api. A tap on the try button toggles that row's sample. State shared with the popup is
 * its voiceAdapter's playingPosition and selectedPosition.
 */
package voiceconfig;

import android.view.View;

import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;

import app.activity.AppBootstrap;
import app.base.BaseViewHolder;

/**
 * Taps in the voice list of the trailer's voice popup: the check box chooses the voice (its speed,
 * pitch and emotions are loaded), the try button plays or stops its sample.
 */
public final class VoiceItemClickHandler implements BaseViewHolder.OnItemViewClickListener {
    public final PopTrailerVoiceConfigure popup;

    public VoiceItemClickHandler(PopTrailerVoiceConfigure popup) {
        this.popup = popup;
    }

    @Override
    public void onItemViewClick(BaseViewHolder holder, View view, Object data, int pos) {
        // The list must hold BgmVoiceEntity items; any other type makes this cast throw.
        BgmVoiceEntity voice = (BgmVoiceEntity) data;
        if (view == holder.getView(R.id.cb_item_bg)) {
            // The preview is stopped and playingPosition reset before the selection moves, so no
            // row keeps a play mark.
            popup.stopAudioPreview();
            popup.voiceAdapter.playingPosition = -1;
            popup.voiceAdapter.selectedPosition = pos;
            popup.setCurrentVoice(voice);
            popup.refreshVoiceInfo();
            popup.voiceAdapter.refreshOnMain();
            // popup.voiceManage must be a TrailerVoiceManage for this cast to hold.
            TrailerVoiceManage manage = (TrailerVoiceManage) popup.voiceManage;
            manage.api.loadVoice(voice.id, manage);
        } else if (view == holder.getView(R.id.img_listener_try)) {
            AudioRecordUtils player = AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity());
            // Example: row 3 playing, tap on row 3 stops it and sets -1; a tap on row 5 instead
            // plays row 5's audioUrl and sets 5.
            if (popup.voiceAdapter.playingPosition == pos) {
                popup.stopAudioPreview();
                popup.voiceAdapter.playingPosition = -1;
            } else {
                player.playAudioFromPath(voice.audioUrl, null);
                popup.voiceAdapter.playingPosition = pos;
            }
            popup.voiceAdapter.refreshOnMain();
        }
    }
}
