/*
 * Popup for tuning a voice before use, with a horizontal voice list, an emotion list, and speed
 * and pitch seek bars. Each show puts it in the loading state. A caller then sets the current
 * voice and calls refreshVoiceInfo, which fills the seek bars through applyVoiceParams and reveals
 * the config area, and updateEmotionList, which preselects the current voice's emotion. Confirm
 * writes the chosen emotion, speed and pitch into the selected voice entity and pushes it to the
 * select widget and, when present, the board-list activity. Every dismiss stops any audio preview
 * still playing.
 */
package com.tormetra.libaitrailer.pop;


import app.adapter.VoiceSelectAdapter;
import app.adapter.MoodSelectAdapter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.widgets.AiBoxProgressSeekBar;

import voiceconfig.VoiceItemClickHandler;
import voiceconfig.VoiceConfigTask;

import java.util.ArrayList;
import java.util.List;


import app.base.BaseViewHolder;
import app.callbacks.LogHelpers;

import app.activity.AppBootstrap;

import app.drm.DrmUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * desc : bgm的音色更多调整弹出页
 */
public class PopTrailerVoiceConfigure extends BasePopupWindow implements View.OnClickListener,
                                                                         BaseViewHolder.OnItemViewClickListener {


    /**
     * Must be a TrailerVoiceManage when set, because confirm casts it to reach voiceListener;
     * while it is null, confirm only closes the popup.
     */
    public VoiceConfigListener voiceManage;

    public ImageView closeImage;

    public RecyclerView voiceRecyclerView;
    public RecyclerView moodRecyclerView;

    //移动到右侧动画的引导
    public LottieAnimationView scrollToRightAnim;

    public AiBoxProgressSeekBar speedSeekBar;
    public AiBoxProgressSeekBar pitchSeekBar;
    public TextView correctUseText;

    public Group emptyView;
    public Group loadingView;
    public Group moodGroup;

    //主体配置
    public ConstraintLayout contentLayout;

    //音色适配器
    public VoiceSelectAdapter voiceAdapter;
    //情绪适配器
    public MoodSelectAdapter moodAdapter;

    //选中的音色
    public BgmVoiceEntity currentVoice;
    //选中的情绪
    public AiBoxEmotionEntity selectedEmotion;

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the popup.
     */
    public final Handler handler = new Handler();

    public VoiceConfigTask bgmDao;


    //是否是拿的之前作品数据 默认就是最后一个数据配置的值
    public boolean fromLocalCache;

    public static final int DEFAULT_VALUE = 0;

    public PopTrailerVoiceConfigure(Activity context) {
        super(context);
        setContentView(onCreateContentView());

        setBackgroundColor(context.getColor(com.prilabex.baselib.R.color.color_trans_black_90));
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }


    /**
     * Speed and pitch default to 1.0 when the entity's strings are empty and are parsed otherwise,
     * so a non-numeric value throws NumberFormatException. Example: speechSpeed "" and speechPitch
     * "1.2" give 1.0 and 1.2. When fromLocalCache is false and the database holds "voice" rows
     * with the same id, the one that LogHelpers.getFromEnd picks overrides both values and the
     * emotion; when fromLocalCache is true, the lookup is skipped.
     */
    public void applyVoiceParams(BgmVoiceEntity voiceEntity) {
        float speedDefault = TextUtils.isEmpty(voiceEntity.speechSpeed) ? 1.0f :
                Float.parseFloat(voiceEntity.speechSpeed);
        float pitchDefault = TextUtils.isEmpty(voiceEntity.speechPitch) ? 1.0f :
                Float.parseFloat(voiceEntity.speechPitch);
        //若是不是从本地缓存拿的  默认就选缓存的
        if (!fromLocalCache) {
            // The shared static session is created on first use and reused afterwards.
            if (DbMigrationHelper.daoSession == null)
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();

            List<BgmVoiceEntity> entityList = DbMigrationHelper.daoSession.bgmVoiceDao.loadAll();
            List<BgmVoiceEntity> bgmVoiceEntityList = new ArrayList<>();

            for (int i = 0; i < entityList.size(); i++) {
                BgmVoiceEntity tempEntity = entityList.get(i);
                // Only rows typed "voice" that carry this entity's id are kept; rows of other
                // types sharing the id are ignored.
                if (tempEntity.type == null ||
                        !tempEntity.type.equals("voice")) continue;
                if (tempEntity.id == voiceEntity.id)
                    bgmVoiceEntityList.add(tempEntity);
            }
            //是voice声音
            if (bgmVoiceEntityList.size() > 0) {
                BgmVoiceEntity cache = (BgmVoiceEntity) LogHelpers.getFromEnd(bgmVoiceEntityList, 1);
                // Writes into the passed entity itself. When that entity is currentVoice,
                // updateEmotionList later preselects this cached emotion, so refreshVoiceInfo
                // should run before it.
                voiceEntity.speechEmotion = cache.speechEmotion;
                speedDefault = Float.parseFloat(cache.speechSpeed);
                pitchDefault = Float.parseFloat(cache.speechPitch);
            }
        }

        // Each value is assigned first, then updateProgress is called so the bar reflects it.
        speedSeekBar.progressValue = speedDefault;
        speedSeekBar.updateProgress();
        pitchSeekBar.progressValue = pitchDefault;
        pitchSeekBar.updateProgress();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Preview audio stops whenever dismiss() runs, including through onBackPressed() and the confirm button.
        stopAudioPreview();
    }

    @Override
    public boolean onBackPressed() {
        // This always returns true after calling dismiss(); super.onBackPressed() is never reached.
        dismiss();
        return true;
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_trailer_voice_configure);
    }

    @Override
    public void onViewCreated(View contentView) {
        closeImage = contentView.findViewById(R.id.img_pop_close);
        voiceRecyclerView = contentView.findViewById(R.id.recycler_view_voice);
        scrollToRightAnim = contentView.findViewById(R.id.img_scroll_to_right);
        moodRecyclerView = contentView.findViewById(R.id.recycler_view_mood);
        speedSeekBar = contentView.findViewById(R.id.ai_box_speed_seek_bar);
        pitchSeekBar = contentView.findViewById(R.id.ai_box_tone_seek_bar);
        correctUseText = contentView.findViewById(R.id.tv_correct_use);
        contentLayout = contentView.findViewById(R.id.container_config_data);
        moodGroup = contentView.findViewById(R.id.group_mood);
        loadingView = contentView.findViewById(R.id.group_loading);
        emptyView = contentView.findViewById(R.id.group_error);
        closeImage.setOnClickListener(this);
        correctUseText.setOnClickListener(this);
        // Only hides the hint; scrolls of 10 pixels or fewer, and leftward scrolls, leave it
        // visible.
        voiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                          int dy) {
                if (dx > 10) {
                    scrollToRightAnim.setVisibility(View.GONE);
                }
            }
        });

        // The context comes from AppBootstrap's current activity, not from the popup's own.
        voiceRecyclerView.setLayoutManager(new LinearLayoutManager(AppBootstrap.getCurrentActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        //音色适配器
        voiceAdapter = new VoiceSelectAdapter(AppBootstrap.getCurrentActivity());
        voiceRecyclerView.setAdapter(voiceAdapter);
        // Taps on voice items are handled by VoiceItemClickHandler, which is given this popup.
        voiceAdapter.itemViewClickListener = new VoiceItemClickHandler(this);

    }

    /**
     * Receives taps only from the mood adapter, which updateEmotionList registers with this popup;
     * basicBean must be an AiBoxEmotionEntity. Taps on anything other than the row's checkbox are
     * ignored.
     */
    @Override
    public void onItemViewClick(BaseViewHolder helper, View child,
                                 Object basicBean,
                                 int position) {
        AiBoxEmotionEntity emotionEntity = (AiBoxEmotionEntity) basicBean;
        //情绪选中
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select_mood);
        if (checkBox == child) {
            selectedEmotion = emotionEntity;
            // The adapter gets the new index and is refreshed so its checkbox states follow it.
            moodAdapter.selectedIndex = position;
            moodAdapter.refreshOnMain();
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        showLoading();
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            // Close goes through onBackPressed(), which calls dismiss() and returns true.
            onBackPressed();
        } else if (view == correctUseText) {
            //选择好之后
            dismiss();
            // The popup closes first; with no voiceManage set, nothing is written.
            if (voiceManage != null) {
                //若是情绪不存在可为未选情绪
                String emotion = selectedEmotion != null ? selectedEmotion.emotion : "";
                // A selectedPosition of -1 falls back to the first voice, so the list must hold at
                // least one item.
                BgmVoiceEntity voiceEntity = (BgmVoiceEntity) voiceAdapter.items.get(voiceAdapter.selectedPosition == -1 ? 0 :
                        voiceAdapter.selectedPosition);
                voiceEntity.speechEmotion = emotion;
                // Speed and pitch are stored as strings, the form that applyVoiceParams later
                // parses back with Float.parseFloat.
                voiceEntity.speechSpeed = String.valueOf(speedSeekBar.getProgressContent());
                voiceEntity.speechPitch = String.valueOf(pitchSeekBar.getProgressContent());
                TrailerVoiceManage.VoiceSelectionListener selectListener =
                        ((TrailerVoiceManage) voiceManage).voiceListener;
                if (selectListener != null) {
                    AiTrailerBgmVoiceSelectWidget widget = (AiTrailerBgmVoiceSelectWidget) selectListener;
                    widget.voiceEntity = voiceEntity;
                    // The entity is set on the widget and also posted to it in a TaskRunner2.
                    widget.post(new app.camera.TaskRunner2(widget, 20, voiceEntity));
                    AiTrailerBgmVoiceSelectWidget.BgmVoiceSelectListener changeListener = widget.changeListener;
                    if (changeListener != null) {
                        // changeListener must be an AiChangeTrailerBoardListActivity; its selected
                        // voice is replaced before refreshBgmVoice runs.
                        AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) changeListener;
                        activity.selectedVoice = voiceEntity;
                        activity.refreshBgmVoice();
                    }
                }
            }
        }
    }

    /**
     * 停止循环播放试听
     */
    public void stopAudioPreview() {
        AudioRecordUtils recordUtils =
                AudioRecordUtils.getInstance(AppBootstrap.getCurrentActivity());
        // Stops playback only when something is playing, so it does nothing when idle.
        if (recordUtils.getIsAudioPlay())
            recordUtils.stopAudioPlay();
    }

    /**
     * Using INVISIBLE rather than GONE keeps the config area's space in the layout while loading.
     */
    public void showLoading() {
        //加载中 隐藏配置区域
        contentLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void setCurrentVoice(BgmVoiceEntity voice) {
        currentVoice = voice;
    }

    /** Shows the current voice's speed and pitch and the config area in place of the loading state. */
    public void refreshVoiceInfo() {
        // With no current voice, the seek bars keep their earlier values, but the config area is
        // still revealed.
        if (currentVoice != null) {
            applyVoiceParams(currentVoice);
        }
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The emotions of the chosen voice: shown as the mood list (hidden when there are none), with
     * the current voice's emotion selected.
     */
    public void updateEmotionList(List<AiBoxEmotionEntity> list) {
        // Clearing selectedEmotion makes confirm send an empty emotion.
        if (list == null || list.isEmpty()) {
            moodGroup.setVisibility(View.GONE);
            selectedEmotion = null;
            return;
        }
        // The adapter and its layout manager are created for the first non-empty list and reused
        // afterwards.
        if (moodAdapter == null) {
            moodAdapter = new MoodSelectAdapter(AppBootstrap.getCurrentActivity());
            moodAdapter.itemViewClickListener = this;
            moodRecyclerView.setLayoutManager(new LinearLayoutManager(AppBootstrap.getCurrentActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
            moodRecyclerView.setAdapter(moodAdapter);
        }
        // Example: for the emotions happy, sad and calm and a current speechEmotion of "sad", the
        // index becomes 1; with no match, a null emotion or no current voice, it stays 0.
        moodAdapter.selectedIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (currentVoice != null && list.get(i).emotion != null && list.get(i).emotion.equals(currentVoice.speechEmotion)) {
                moodAdapter.selectedIndex = i;
                break;
            }
        }
        // selectedEmotion is set before the items are replaced, so confirm sees the preselected
        // emotion even if no mood is tapped.
        selectedEmotion = list.get(moodAdapter.selectedIndex);
        moodAdapter.replaceItems(list);
        moodGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 配置弹出页
     */
    public interface VoiceConfigListener {
    }

}
