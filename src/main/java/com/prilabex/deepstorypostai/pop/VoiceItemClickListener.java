/*
 * Handles taps in the voice list of a PopVoiceConfigure. For the row flagged by getIsNoBgmOrVoice,
 * only a checkbox tap selects it, and any tap on that row shows the hint view. For other rows,
 * only checkbox or play-icon taps count, and they are debounced. On the already selected row, a
 * tap toggles a spoken preview; on any other row, it selects that voice. Selecting stops a playing
 * preview first, then resets state, loads emotions, applies settings, updates the info and marks
 * the entry, in that order. A highlight position of -1 means no row is marked as playing.
 */
package com.prilabex.deepstorypostai.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.deepstorypostai.adapters.BgmVoiceAdapter2;
import com.prilabex.deepstorypostai.manage.BgmVoiceManage;
import com.prilabex.deepstorypostai.utils.TtsVoiceHelper;

import app.activity.AppBootstrap;
import app.base.BaseViewHolder;

import views.ViewFinder;

public final class VoiceItemClickListener implements BaseViewHolder.OnItemViewClickListener {

    public final  PopVoiceConfigure configure;

    public VoiceItemClickListener( PopVoiceConfigure popVoiceConfigure) {
        this.configure = popVoiceConfigure;

    }

    @Override
    public void onItemViewClick(BaseViewHolder holder, View view, Object data, int position) {
        // The cast is unchecked, so the adapter must bind BgmVoiceEntity items.
        BgmVoiceEntity model = (BgmVoiceEntity) data;
        CheckBox checkBox = (CheckBox) holder.getView(2131362184); // the checkbox id BgmVoiceAdapter2 binds
        if (model.getIsNoBgmOrVoice()) {
            if (view == checkBox) {
                if (AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity()).getIsAudioPlay()) {
                    configure.stopAudio();
                    configure.voiceAdapter.setHighlightPosition(-1);
                }
                if (configure.voiceSelectListener != null) {
                    // Selection happens only when voiceSelectListener is set, and that listener
                    // must be a BgmVoiceManage because of the cast.
                    configure.resetState();
                    ((BgmVoiceManage) configure.voiceSelectListener).loadEmotions(model);
                    configure.applyVoice(model, configure.voiceSettings);
                    configure.updateVoiceInfo(model);
                    configure.voiceAdapter.selectEntity(model);
                }
            }
            configure.hintView.setVisibility(View.VISIBLE);
        } else {
            ImageView imgPlay = (ImageView) holder.getView(2131362856); // the play icon id BgmVoiceAdapter2 binds
            if (view == checkBox || view == imgPlay) {
                // Repeated quick taps on the same view are dropped before any state changes.
                if (ViewFinder.isFastClick(view)) {
                    return;
                }
                if (view == checkBox) {
                    // The hint is hidden only for checkbox taps; a play-icon tap leaves it as it
                    // is.
                    configure.hintView.setVisibility(View.GONE);
                }
                // A tap on the selected row toggles the preview: with nothing playing it starts
                // synthesis, and while audio plays it stops it and clears the highlight.
                if (configure.voiceAdapter.selectedPosition == position) {
                    if (!AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity()).getIsAudioPlay()) {
                        if (!AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity()).getIsAudioPlay()) {
                            // The current slider values and emotion feed the synthesis; when no
                            // emotion is set, an empty string is passed.
                            float speechRate = configure.speedSlider.getProgressContent();
                            float pitch = configure.pitchSlider.getProgressContent();
                            AiBoxEmotionEntity emotionModel = configure.currentEmotion;
                            String emotion = "";
                            if (emotionModel != null && emotionModel.emotion != null) {
                                emotion = emotionModel.emotion;
                            }
                            // The playback listener is created once and reused for later previews;
                            // it clears the highlight when playback finishes.
                            if (configure.playCallback == null) {
                               configure.playCallback =new VoicePlayStopListener(configure);
                            }
                            TtsVoiceHelper.synthesize("语音试听播报，您可以选择喜欢的音色进行创作", model.audioType, emotion, speechRate, pitch, configure.playCallback);
                        }
                        BgmVoiceAdapter2 mAdapter = configure.voiceAdapter;
                        // The row to highlight is found by id rather than by position. The first
                        // match wins, and if nothing matches, the highlight stays as it was.
                        for (int i = 0; i < mAdapter.items.size(); i++) {
                            if (((BgmVoiceEntity) mAdapter.items.get(i)).id == model.id) {
                                mAdapter.setHighlightPosition(i);
                                break;
                            }
                        }
                    } else {
                        configure.stopAudio();
                        configure.voiceAdapter.setHighlightPosition(-1);
                    }
                } else {
                    // A tap on a different row stops any playing preview before the new voice is
                    // selected.
                    if (AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity()).getIsAudioPlay()) {
                        configure.stopAudio();
                        configure.voiceAdapter.setHighlightPosition(-1);
                    }
                    if (configure.voiceSelectListener != null) {
                        configure.resetState();
                        ((BgmVoiceManage) configure.voiceSelectListener).loadEmotions(model);
                        configure.applyVoice(model, configure.voiceSettings);
                        configure.updateVoiceInfo(model);
                        configure.voiceAdapter.selectEntity(model);
                    }
                }
            }
        }
    }
}
