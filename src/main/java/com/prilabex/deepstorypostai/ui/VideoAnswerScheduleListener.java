/*
 * Receives mix-video schedule updates for the video answer screen and rebuilds the screen's task
 * detail from each one. It then posts UI action 3 to the UI thread. A positive book id also makes
 * the view model load that book, and the finished callback does nothing.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;

public final class VideoAnswerScheduleListener implements MixVideoTaskManager.MixScheduleListener {
    public final AiVideoAnswerActivity answerActivity;

    public VideoAnswerScheduleListener(AiVideoAnswerActivity activity) {
        answerActivity = activity;
    }

    @Override
    public final void onScheduleUpdate(final MixVideoScheduleEntity entity) {
        AiVideoAnswerActivity $this = answerActivity;

        int id = entity.bookId;
        // A book id of zero or below skips the book load.
        if (id > 0) {
            $this.viewModel.loadBook(id);
        }

        // Each update replaces the previous detail object with a new one, so no field carries over
        // between updates.
        $this.taskDetail = new AiVideoTaskDetailEntity();
        $this.taskDetail.script = entity.text;
        $this.taskDetail.taskId = entity.taskId;
        $this.taskDetail.ownScript = entity.getDetailOwnScript();
        // Speech, timbre and background sound values are stored as strings through String.valueOf.
        $this.taskDetail.speechEmotion = String.valueOf(entity.speechEmotion);
        $this.taskDetail.speechPitch = String.valueOf(entity.speechPitch);
        $this.taskDetail.speechSpeed = String.valueOf(entity.speechSpeed);
        $this.taskDetail.subtitlePosition = entity.subtitlePosition;
        $this.taskDetail.subtitleSize = entity.subtitleSize;
        $this.taskDetail.timbreId = String.valueOf(entity.voice_Style);
        $this.taskDetail.isMixVideoStyle = true;

        int zero = 0;
        // Every detail built here is marked as mix-video style with adjustment set to 0.
        $this.taskDetail.isOpenAdjust = zero;

        $this.taskDetail.videoSize = entity.videoSizeId; // videoSizeId

        boolean abbr = ($this).simpleScript;

        // The screen's simpleScript flag is stored as 1 for true and 0 for false.
        $this.taskDetail.isAbbreviated = abbr ? 1 : 0;

        $this.taskDetail.backgroundSoundId = String.valueOf(entity.backgroundSoundId);
        $this.taskDetail.timbreName = String.valueOf(entity.voiceStyleName);
        $this.taskDetail.tag1 = entity.tag1;
        $this.taskDetail.tag2 = entity.tag2;
        $this.taskDetail.backgroundSoundName = String.valueOf(entity.backgroundSoundName);

        int isAbbr = $this.taskDetail.isAbbreviated;
        // The UI action is posted only after every detail field has been set.
        $this.runOnUiThread(new UiActionTask(3, this));
    }

    @Override
    public void onFinished() {

    }
}
