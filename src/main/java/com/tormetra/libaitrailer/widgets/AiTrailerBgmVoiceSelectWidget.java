/*
 * Shows the chosen background sound and voice as two tappable labels, with a spinning loading
 * state until a selection is bound. saveSelection and bindDetail are the two ways to fill it: the
 * first saves the choice into UserManage's last trailer settings, and the second copies values
 * from a trailer detail and marks them as coming from it. Each tap opens a background-sound or
 * voice popup that is stored on the TrailerVoiceManage singleton. The widget registers itself as
 * that singleton's voiceListener in the constructor and when attached, and on detach clears it
 * only if it still holds this instance.
 */
package com.tormetra.libaitrailer.widgets;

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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import databinding.AiPicDanceUploadBinding;

import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerBgmSelectorListener;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;

import views.ViewFinder;

import app.activity.AppBootstrap;
import app.callbacks.FragmentHelper;

public class AiTrailerBgmVoiceSelectWidget extends FrameLayout implements View.OnClickListener, TrailerVoiceManage.VoiceSelectionListener {
    /**
     * Id saved for a background sound or voice that has not been chosen.
     */
    public static final int DEFAULT_ID=0;
    public AiPicDanceUploadBinding binding;
    public ImageView loadingImage;
    public BgmVoiceSelectListener changeListener;
    /**
     * True after bindDetail and false after saveSelection; passed to the voice popup as
     * fromLocalCache.
     */
    public boolean fromDetail;
    public TextView bgmText;
    public TextView voiceNameText;
    /**
     * Null until saveSelection or bindDetail sets it; until then, taps use 0 as the background id.
     */
    public BgmVoiceEntity bgmEntity;
    public BgmVoiceEntity voiceEntity;
    public Group selectorGroup;
    public Group loadingGroup;
    public Handler handler;

    public AiTrailerBgmVoiceSelectWidget(Context context) {
        this(context, null);
    }

    public AiTrailerBgmVoiceSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiTrailerBgmVoiceSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context checkedContext = Objects.requireNonNull(context);
        handler = new Handler(Looper.getMainLooper());
        // Inflated without a parent, so the root is added by addView with this FrameLayout's
        // default layout params instead of those written in the layout.
        View view = LayoutInflater.from(checkedContext).inflate(R.layout.layout_ai_trailer_bgm_voice_select_widget, null, false);

        // 逐个查找子控件，缺失时抛出带资源名的异常
        int viewId = R.id.group_bgm_voice_loading;
        Group bgmVoiceLoadingGroup = (Group) ViewFinder.findChildViewById(viewId, view);
        if (bgmVoiceLoadingGroup == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.group_selector;
        Group selectorGroupView = (Group) ViewFinder.findChildViewById(viewId, view);
        if (selectorGroupView == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.img_can_speed;
        ImageView canSpeedImg = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (canSpeedImg == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.img_loading;
        ImageView loadingImg = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (loadingImg == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_bgm_selector;
        TextView bgmSelectorText = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (bgmSelectorText == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_bgm_tag;
        TextView bgmTagText = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (bgmTagText == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_load_content;
        TextView loadContentText = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (loadContentText == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_voice_selector;
        TextView voiceSelectorText = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (voiceSelectorText == null) {
            throw missingView(view, viewId);
        }
        viewId = R.id.tv_voice_tag;
        TextView voiceTagText = (TextView) ViewFinder.findChildViewById(viewId, view);
        if (voiceTagText == null) {
            throw missingView(view, viewId);
        }
        binding = new AiPicDanceUploadBinding((ConstraintLayout) view, bgmVoiceLoadingGroup, selectorGroupView,
                canSpeedImg, loadingImg, bgmSelectorText, bgmTagText, loadContentText, voiceSelectorText, voiceTagText);
        selectorGroup = selectorGroupView;
        loadingGroup = bgmVoiceLoadingGroup;
        loadingImage = loadingImg;
        bgmText = bgmSelectorText;
        voiceNameText = voiceSelectorText;

        // 自动化测试渠道不播放加载旋转动画
        if (!CommonUtils.getChannel().equals("myautotest")) {
            // Configures a 0 to 360 rotation of the loading image with infinite repeats and a
            // linear interpolator, then starts it.
            LottieFadeHelper fadeHelper = new LottieFadeHelper();
            fadeHelper.setContext(checkedContext);
            fadeHelper.target = loadingImage;
            fadeHelper.repeatCount = ValueAnimator.INFINITE;
            fadeHelper.rotation(1000, 0f, 360f);
            fadeHelper.interpolator = new LinearInterpolator();
            fadeHelper.start(0);
        }


        bgmText.setOnClickListener(this);
        voiceNameText.setOnClickListener(this);
        // Set unconditionally here, replacing any widget registered before; onAttachedToWindow, by
        // contrast, only fills an empty slot.
        TrailerVoiceManage.getInstance().voiceListener = this;
        addView(binding.getRoot());
    }

    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TrailerVoiceManage manage = TrailerVoiceManage.getInstance();
        // Re-registers after a detach has cleared the slot, without taking it from another widget
        // that holds it.
        if (manage.voiceListener == null) {
            manage.voiceListener = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TrailerVoiceManage manage = TrailerVoiceManage.getInstance();
        // Clears the slot only if this widget still owns it, so detaching one widget does not
        // unregister a newer one.
        if (manage.voiceListener == this) {
            manage.voiceListener = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A null entity is saved as DEFAULT_ID with a placeholder label. For example, a null
     * background sound with a voice of id 5 saves background id 0, the placeholder, voice id 5 and
     * that voice's description. Labels and saved settings come from the same variables, so they
     * match, and the widget leaves its loading state.
     */
    public final void saveSelection(BgmVoiceEntity bgmEntity, BgmVoiceEntity voiceEntity) {
        this.bgmEntity = bgmEntity;
        this.voiceEntity = voiceEntity;
        this.fromDetail = false;

        int bgmId = DEFAULT_ID;
        String bgmName = "选择背景音";
        if (bgmEntity != null) {
            bgmId = bgmEntity.id;
            bgmName = bgmEntity.description;
        }

        int voiceId = DEFAULT_ID;
        String voiceName = "选择配音";
        if (voiceEntity != null) {
            voiceId = voiceEntity.id;
            voiceName = voiceEntity.description;
        }
        bgmText.setText(bgmName);
        voiceNameText.setText(voiceName);

        // Reads the stored settings, changes only the four selection fields and writes the whole
        // object back.
        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        entity.setBgmId(bgmId);
        entity.setVoiceId(voiceId);
        entity.setBgmName(bgmName);
        entity.setVoiceName(voiceName);
        UserManage.saveLastTrailerSet(entity);
        selectorGroup.setVisibility(View.VISIBLE);
        loadingGroup.setVisibility(View.GONE);
    }

    /**
     * Builds both entities from the detail and saves nothing; the ids are converted through
     * CommonUtils.toInt.
     */
    public final void bindDetail(AiTrailerDetailEntity entity) {
        this.fromDetail = true;
        BgmVoiceEntity entity1 = new BgmVoiceEntity();
        entity1.setSpeechPitch(entity.speechPitch);
        entity1.setSpeechSpeed(entity.speechSpeed);
        entity1.setSpeechEmotion(entity.speechEmotion);
        entity1.description = entity.timbreName;
        entity1.id = CommonUtils.toInt(entity.timbreId);
        voiceEntity = entity1;

        BgmVoiceEntity entity2 = new BgmVoiceEntity();
        entity2.id = CommonUtils.toInt(entity.backgroundSoundId);
        entity2.description = entity.backgroundSoundName;
        bgmEntity = entity2;
        // A background id of 0 gets a fixed no-background description, but the label below still
        // shows the detail's own backgroundSoundName, so the two can differ.
        if (bgmEntity.id == 0) {
            bgmEntity.description = "无背景音";
        }

        bgmText.setText(entity.backgroundSoundName);
        voiceNameText.setText(entity.timbreName);

        selectorGroup.setVisibility(View.VISIBLE);
        loadingGroup.setVisibility(View.GONE);

    }

    public BgmVoiceEntity getBgmEntity() {
        return bgmEntity;
    }

    public BgmVoiceEntity getVoiceEntity() {
        return voiceEntity;
    }

    /**
     * Each tap builds a new popup for the current activity and stores it on the singleton; the
     * list load starts only after the popup is shown.
     */
    @Override
    public final void onClick(View v) {
        if (v == bgmText) {
            TrailerVoiceManage manage = TrailerVoiceManage.getInstance();
            int bgmId = bgmEntity != null ? bgmEntity.id : 0;
            Activity activity = AppBootstrap.getCurrentActivity();
            // Called before the new selector replaces manage.bgmSelector.
            manage.dismissBgmSelector();
            PopTrailerBgmSelector selector = new PopTrailerBgmSelector(activity);
            manage.bgmSelector = selector;
            selector.selectedBgmId = bgmId;
            selector.bgmSelectListener = new TrailerBgmSelectorListener(manage);
            selector.showPopupWindow();
            manage.loadBgmList();
        } else if (v == voiceNameText) {
            TrailerVoiceManage manage = TrailerVoiceManage.getInstance();
            // The voice list is loaded with the background sound id, or 0 when none is set, rather
            // than the voice id.
            int bgmId = bgmEntity != null ? bgmEntity.id : 0;
            Activity activity = AppBootstrap.getCurrentActivity();
            PopTrailerVoiceConfigure configure = new PopTrailerVoiceConfigure(activity);
            manage.popConfigure = configure;
            configure.voiceManage = manage;
            // The popup gets the current voice entity, which stays null until a selection has been
            // bound.
            configure.currentVoice = voiceEntity;
            configure.fromLocalCache = fromDetail;
            configure.showPopupWindow();
            manage.api.loadVoices(bgmId, manage);
        }
    }

    /**
     * Stores the listener; BgmVoiceSelectListener declares no methods, and nothing in this widget
     * calls changeListener.
     */
    public void setOnBgmVoiceSelectListener(BgmVoiceSelectListener listener) {
        this.changeListener = listener;
    }

    public interface BgmVoiceSelectListener {
    }
}
