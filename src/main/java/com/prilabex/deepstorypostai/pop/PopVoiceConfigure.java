package com.prilabex.deepstorypostai.pop;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.widgets.AiBoxProgressSeekBar;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.adapters.BgmVoiceAdapter2;
import com.prilabex.deepstorypostai.adapters.EmotionAdapter;
import com.prilabex.deepstorypostai.manage.BgmVoiceManage;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;
import com.prilabex.deepstorypostai.widgets.AiBoxBgmVoiceSelectWidget;

import java.util.ArrayList;
import java.util.List;

import app.activity.AppBootstrap;
import app.base.BaseViewHolder;
import razerdp.basepopup.BasePopupWindow;

/**
 * Voice settings of the story screens: the voices that fit the chosen background sound, the
 * emotions of the chosen voice, speed and pitch. A tap on a voice's play icon previews it with the
 * current settings. "确定使用" hands the chosen voice (with its emotion, speed and pitch written into
 * it) to the bgm/voice widget through BgmVoiceManage.
 */
public class PopVoiceConfigure extends BasePopupWindow implements View.OnClickListener,
        BaseViewHolder.OnItemViewClickListener {

    /** The name the list shows for the entry that means "no voice" (id 0). */
    public static final String NO_VOICE_NAME = "不要配音";

    /** Receives the loads this popup asks for; BgmVoiceManage. */
    public VoiceConfigureListener voiceSelectListener;

    public ImageView closeImage;
    public RecyclerView voiceRecyclerView;
    public RecyclerView emotionRecyclerView;
    public ImageView scrollHint;
    public AiBoxProgressSeekBar speedSlider;
    public AiBoxProgressSeekBar pitchSlider;
    public TextView confirmText;
    public TextView retryText;
    /** Shown while "no voice" is chosen: speed, pitch and emotion then have no effect. */
    public TextView hintView;
    public View configContainer;
    public Group loadingGroup;
    public Group errorGroup;
    public Group emotionGroup;

    public BgmVoiceAdapter2 voiceAdapter;
    public EmotionAdapter emotionAdapter;

    /** The voice chosen in the list. */
    public BgmVoiceEntity selectedVoice;
    /** The emotion chosen for it; null when the voice has none. */
    public AiBoxEmotionEntity currentEmotion;
    /** The voice the widget had when the popup opened; its speed, pitch and emotion are kept. */
    public BgmVoiceEntity voiceSettings;
    /** The background sound whose voices are listed (0: none), asked again on retry. */
    public int bgmId;
    /** Clears the play highlight when a preview ends; created on the first preview. */
    public AudioRecordUtils.PlaybackListener playCallback;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public PopVoiceConfigure(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_black_90));
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_voice_configure);
    }

    @Override
    public void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.voice_config_close);
        voiceRecyclerView = contentView.findViewById(R.id.voice_config_voice_list);
        emotionRecyclerView = contentView.findViewById(R.id.voice_config_emotion_list);
        scrollHint = contentView.findViewById(R.id.voice_config_scroll_hint);
        speedSlider = contentView.findViewById(R.id.voice_config_speed);
        pitchSlider = contentView.findViewById(R.id.voice_config_pitch);
        confirmText = contentView.findViewById(R.id.voice_config_confirm);
        retryText = contentView.findViewById(R.id.voice_config_retry);
        hintView = contentView.findViewById(R.id.voice_config_hint);
        configContainer = contentView.findViewById(R.id.voice_config_container);
        loadingGroup = contentView.findViewById(R.id.voice_config_loading);
        errorGroup = contentView.findViewById(R.id.voice_config_error);
        emotionGroup = contentView.findViewById(R.id.voice_config_emotion_group);
        closeImage.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        retryText.setOnClickListener(this);

        Activity activity = AppBootstrap.getCurrentActivity();
        voiceRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        voiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The "more to the right" hint goes once the list has been moved to the right.
                if (dx > 10) {
                    scrollHint.setVisibility(View.GONE);
                }
            }
        });
        voiceAdapter = new BgmVoiceAdapter2(activity);
        voiceAdapter.itemViewClickListener = new VoiceItemClickListener(this);
        voiceRecyclerView.setAdapter(voiceAdapter);

        emotionRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        emotionAdapter = new EmotionAdapter(activity);
        emotionAdapter.itemViewClickListener = this;
        emotionRecyclerView.setAdapter(emotionAdapter);
    }

    /** Opens in the loading state; setVoiceList moves on to the settings or the error state. */
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        showLoading();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // No preview keeps playing once the popup is gone, whichever way it closed.
        stopAudio();
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public void showLoading() {
        configContainer.setVisibility(View.INVISIBLE);
        errorGroup.setVisibility(View.GONE);
        loadingGroup.setVisibility(View.VISIBLE);
    }

    public void showError() {
        configContainer.setVisibility(View.INVISIBLE);
        loadingGroup.setVisibility(View.GONE);
        errorGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The voices of the background sound. null or empty shows the error state. A "不要配音" entry
     * (id 0) is put first when the list has none. The voice the popup was opened with is chosen
     * again (matched by id, taking over its emotion, speed and pitch), else the first real voice.
     */
    public void setVoiceList(List<BgmVoiceEntity> list) {
        if (list == null || list.isEmpty()) {
            showError();
            return;
        }
        List<BgmVoiceEntity> voices = new ArrayList<>(list);
        if (!voices.get(0).getIsNoBgmOrVoice()) {
            BgmVoiceEntity noVoice = new BgmVoiceEntity();
            noVoice.description = NO_VOICE_NAME;
            voices.add(0, noVoice);
        }
        BgmVoiceEntity chosen = null;
        if (voiceSettings != null) {
            for (BgmVoiceEntity voice : voices) {
                if (voice.id == voiceSettings.id) {
                    voice.speechEmotion = voiceSettings.speechEmotion;
                    voice.speechSpeed = voiceSettings.speechSpeed;
                    voice.speechPitch = voiceSettings.speechPitch;
                    chosen = voice;
                    break;
                }
            }
        }
        if (chosen == null) {
            chosen = voices.size() > 1 ? voices.get(1) : voices.get(0);
        }
        voiceAdapter.replaceItems(voices);
        voiceAdapter.selectEntity(chosen);
        resetState();
        applyVoice(chosen, voiceSettings);
        updateVoiceInfo(chosen);
        if (voiceSelectListener != null) {
            ((BgmVoiceManage) voiceSelectListener).loadEmotions(chosen);
        }
        loadingGroup.setVisibility(View.GONE);
        errorGroup.setVisibility(View.GONE);
        configContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The emotions of the chosen voice. None (or "no voice") hides the emotion row. Otherwise the
     * emotion the voice carries is checked again, else the first one.
     */
    public void setEmotionList(List<AiBoxEmotionEntity> list) {
        if (list == null || list.isEmpty() || selectedVoice == null || selectedVoice.getIsNoBgmOrVoice()) {
            currentEmotion = null;
            emotionGroup.setVisibility(View.GONE);
            return;
        }
        int position = 0;
        String wanted = selectedVoice.speechEmotion;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(wanted) && wanted.equals(list.get(i).emotion)) {
                position = i;
                break;
            }
        }
        currentEmotion = list.get(position);
        emotionAdapter.selectedPosition = position;
        emotionAdapter.replaceItems(new ArrayList<>(list));
        emotionGroup.setVisibility(View.VISIBLE);
    }

    /** Forgets the emotion of the voice chosen before; the new voice's emotions are loaded next. */
    public void resetState() {
        currentEmotion = null;
        emotionAdapter.selectedPosition = 0;
        emotionAdapter.replaceItems(new ArrayList<>());
        emotionGroup.setVisibility(View.GONE);
    }

    /**
     * Speed and pitch of model on the sliders: the popup's own settings when they are for the same
     * voice, else the last settings saved for that voice (bgmVoiceDao rows of type "voice"), else
     * the voice's own values; empty values are 1.0.
     */
    public void applyVoice(BgmVoiceEntity model, BgmVoiceEntity settings) {
        BgmVoiceEntity source = model;
        if (settings != null && settings.id == model.id) {
            source = settings;
        } else if (!model.getIsNoBgmOrVoice()) {
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            List<BgmVoiceEntity> rows = DbMigrationHelper.daoSession.bgmVoiceDao.loadAll();
            for (int i = rows.size() - 1; i >= 0; i--) {
                BgmVoiceEntity row = rows.get(i);
                if ("voice".equals(row.type) && row.id == model.id) {
                    model.speechEmotion = row.speechEmotion;
                    source = row;
                    break;
                }
            }
        }
        speedSlider.progressValue = parseOrOne(source.speechSpeed);
        speedSlider.updateProgress();
        pitchSlider.progressValue = parseOrOne(source.speechPitch);
        pitchSlider.updateProgress();
    }

    /** model becomes the chosen voice; the hint shows for "no voice". */
    public void updateVoiceInfo(BgmVoiceEntity model) {
        selectedVoice = model;
        hintView.setVisibility(model.getIsNoBgmOrVoice() ? View.VISIBLE : View.GONE);
    }

    /** Stops a running preview. */
    public void stopAudio() {
        AudioRecordUtils utils = AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity());
        if (utils.getIsAudioPlay()) {
            utils.stopAudioPlay();
        }
    }

    private static float parseOrOne(String value) {
        if (TextUtils.isEmpty(value)) {
            return 1.0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 1.0f;
        }
    }

    /** A tap on an emotion's checkbox chooses it. */
    @Override
    public void onItemViewClick(BaseViewHolder holder, View view, Object data, int pos) {
        currentEmotion = (AiBoxEmotionEntity) data;
        emotionAdapter.selectedPosition = pos;
        emotionAdapter.refreshOnMain();
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            onBackPressed();
        } else if (view == retryText) {
            if (voiceSelectListener != null) {
                showLoading();
                ((BgmVoiceManage) voiceSelectListener).loadVoices(bgmId);
            }
        } else if (view == confirmText) {
            dismiss();
            if (voiceSelectListener == null || voiceAdapter.items.isEmpty()) {
                return;
            }
            // The chosen row (the first when none is checked) gets the settings written into it.
            int position = voiceAdapter.selectedPosition == -1 ? 0 : voiceAdapter.selectedPosition;
            BgmVoiceEntity voice = (BgmVoiceEntity) voiceAdapter.items.get(position);
            voice.speechEmotion = currentEmotion != null && currentEmotion.emotion != null ? currentEmotion.emotion : "";
            voice.speechSpeed = String.valueOf(speedSlider.getProgressContent());
            voice.speechPitch = String.valueOf(pitchSlider.getProgressContent());
            BgmVoiceManage.SelectListener selectListener = ((BgmVoiceManage) voiceSelectListener).selectListener;
            if (selectListener != null) {
                // The widget shows the new voice (posted); the board screen takes it at once.
                AiBoxBgmVoiceSelectWidget widget = (AiBoxBgmVoiceSelectWidget) selectListener;
                widget.selectedVoice = voice;
                widget.binding.container.post(new ActionRunnable(20, widget));
                AiBoxBgmVoiceSelectWidget.OnBgmVoiceSelectListener listener = widget.bgmVoiceSelectListener;
                if (listener != null) {
                    AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) listener;
                    activity.selectedBgmVoice = voice;
                    activity.showAdjustDoneState();
                }
            }
        }
    }

    /** What the popup asks to load (voices, emotions); BgmVoiceManage implements it. */
    public interface VoiceConfigureListener {
    }
}
