package com.prilabex.deepstorypostai.widgets;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.deepstorypostai.manage.BgmSelectCallback;
import com.prilabex.deepstorypostai.manage.BgmVoiceManage;
import com.prilabex.deepstorypostai.pop.PopBgmSelector;
import com.prilabex.deepstorypostai.pop.PopVoiceConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.activity.AppBootstrap;
import app.intro.DispatchRunnable;
import databinding.BgmVoiceSelectWidgetBinding;

/**
 * Background sound and voice of a story video. It shows a loading row until setBgmVoice (the
 * recommendation for the script) or applyTaskDetail (a task opened again) gives it a choice; then
 * the two names, which open the background sound picker and the voice settings. The voice is kept
 * per video mode (voiceList: 0 normal, 1 mix; bornType is the current mode).
 */
public class AiBoxBgmVoiceSelectWidget extends FrameLayout implements View.OnClickListener,
        BgmVoiceManage.EmptyListener, BgmVoiceManage.SelectListener {

    /** The mode index of a normal (not mix) video. */
    public static final int DEFAULT_INDEX = 0;

    public BgmVoiceSelectWidgetBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BgmVoiceEntity selectedBgm;
    public BgmVoiceEntity selectedVoice;
    /** The voice chosen for each mode: index 0 normal, 1 mix (null: none yet). */
    public List<BgmVoiceEntity> voiceList = new ArrayList<>(Arrays.asList(null, null));
    /** The current mode: 0 normal, 1 mix. */
    public int bornType = DEFAULT_INDEX;
    /** The script the background sounds are recommended for. */
    public String script = "";

    /** The background sound's name. */
    public TextView descriptionText;
    /** The voice's name. */
    public TextView voiceNameText;
    /** The two name rows. */
    public Group selectorGroup;
    /** The loading row. */
    public Group loadingGroup;

    public OnBgmVoiceSelectListener bgmVoiceSelectListener;
    public OnUiUpdateCallback uiUpdateCallback;

    public AiBoxBgmVoiceSelectWidget(Context context) {
        this(context, null);
    }

    public AiBoxBgmVoiceSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxBgmVoiceSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = BgmVoiceSelectWidgetBinding.inflate(LayoutInflater.from(context), this, false);
        descriptionText = binding.bgmSelectView;
        voiceNameText = binding.voiceSelectView;
        selectorGroup = binding.selectorGroup;
        loadingGroup = binding.loadingGroup;
        descriptionText.setOnClickListener(this);
        voiceNameText.setOnClickListener(this);

        // The automated-test channel gets no endless animation.
        if (!"myautotest".equals(CommonUtils.getChannel())) {
            LottieFadeHelper spin = new LottieFadeHelper();
            spin.setContext(context);
            spin.target = binding.loadingImage;
            spin.repeatCount = ValueAnimator.INFINITE;
            spin.interpolator = new LinearInterpolator();
            spin.rotation(1000, 0f, 360f);
            spin.start(0);
        }
        addView(binding.getRoot());
    }

    public BgmVoiceEntity getBgmEntity() {
        return selectedBgm;
    }

    public BgmVoiceEntity getVoiceEntity() {
        return selectedVoice;
    }

    /**
     * Takes the background sound and voice recommended for script (either may be null: not
     * chosen). The voice becomes the choice of both modes.
     */
    public void setBgmVoice(BgmVoiceEntity bgm, BgmVoiceEntity voice, String script) {
        this.script = script == null ? "" : script;
        selectedBgm = bgm;
        selectedVoice = voice;
        voiceList.set(0, voice);
        voiceList.set(1, voice);
        showSelection();
    }

    /** Takes the background sound and voice a task was made with (ids as strings, 0: none). */
    public void applyTaskDetail(AiVideoTaskDetailEntity detail) {
        BgmVoiceEntity voice = new BgmVoiceEntity();
        voice.id = CommonUtils.toInt(detail.timbreId);
        voice.description = voice.id == 0 ? PopVoiceConfigure.NO_VOICE_NAME : detail.timbreName;
        voice.speechEmotion = detail.speechEmotion;
        voice.speechPitch = detail.speechPitch;
        voice.speechSpeed = detail.speechSpeed;
        BgmVoiceEntity bgm = new BgmVoiceEntity();
        bgm.id = CommonUtils.toInt(detail.backgroundSoundId);
        bgm.description = bgm.id == 0 ? "无背景音" : detail.backgroundSoundName;
        bornType = detail.isMixVideoStyle ? 1 : 0;
        selectedBgm = bgm;
        selectedVoice = voice;
        voiceList.set(bornType, voice);
        showSelection();
    }

    /** The voice chosen in the voice settings becomes the current mode's voice. */
    public void refreshUi() {
        voiceList.set(bornType, selectedVoice);
        selectorGroup.setVisibility(View.VISIBLE);
        loadingGroup.setVisibility(View.GONE);
    }

    /** Names of the chosen background sound and voice; then the rows replace the loading row. */
    public void showSelection() {
        descriptionText.setText(selectedBgm == null ? "选择背景音" : selectedBgm.description);
        if (selectedVoice == null) {
            voiceNameText.setText("选择配音");
            binding.selectedMark.setVisibility(View.INVISIBLE);
        } else if (selectedVoice.getIsNoBgmOrVoice()) {
            voiceNameText.setText(PopVoiceConfigure.NO_VOICE_NAME);
            binding.selectedMark.setVisibility(View.INVISIBLE);
        } else {
            voiceNameText.setText(selectedVoice.description);
            binding.selectedMark.setVisibility(View.VISIBLE);
        }
        // Swaps the loading row for the selectors and lets the story screen enable its buttons.
        handler.post(new DispatchRunnable(7, this));
    }

    @Override
    public void onClick(View v) {
        BgmVoiceManage manage = BgmVoiceManage.getInstance();
        Activity activity = AppBootstrap.getCurrentActivity();
        if (v == descriptionText) {
            manage.bgmSelectCallback = this;
            // Only the newest picker is kept.
            if (manage.bgmSelector != null && manage.bgmSelector.isShowing()) {
                manage.bgmSelector.dismiss();
            }
            PopBgmSelector selector = new PopBgmSelector(activity);
            manage.bgmSelector = selector;
            selector.selectedBgm = selectedBgm;
            selector.listener = new BgmSelectCallback(manage, script);
            selector.showPopupWindow();
            manage.loadBgmList(script, manage);
        } else if (v == voiceNameText) {
            manage.selectListener = this;
            PopVoiceConfigure configure = new PopVoiceConfigure(activity);
            manage.voiceConfigure = configure;
            configure.voiceSelectListener = manage;
            configure.voiceSettings = selectedVoice;
            configure.bgmId = selectedBgm != null ? selectedBgm.id : 0;
            configure.showPopupWindow();
            // The voices are asked for the chosen background sound (0: none).
            manage.loadVoices(configure.bgmId);
        }
    }

    public void setOnBgmVoiceSelectListener(OnBgmVoiceSelectListener listener) {
        this.bgmVoiceSelectListener = listener;
    }

    public void setOnUiUpdateCallback(OnUiUpdateCallback callback) {
        this.uiUpdateCallback = callback;
    }

    /** Told of a new background sound or voice (the storyboard screen). */
    public interface OnBgmVoiceSelectListener {
    }

    /** Told when the choice is shown (the story script screen enables its buttons). */
    public interface OnUiUpdateCallback {
    }
}
