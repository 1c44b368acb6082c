/*
 * A hold-to-talk button that is also the listener for PopVoiceWidget. Touches drive the widget: a
 * long-press task is posted on down, the widget follows moves, and a short press is dropped on up.
 * When the widget reports finish, the recorded file is sent to SpeechRecognizeHelper after a delay
 * with recognizeCallback. Each path first checks the RECORD_AUDIO permission. This class only
 * clears isRecording.
 */
package com.prilabex.baselib.widgets;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.R;
import com.prilabex.baselib.pop.PopVoiceWidget;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.SpeechRecognizeHelper;

import app.camera2.ActionRunnable;
import app.anim.base.RecognizeCallback;
import app.callbacks.FragmentHelper;
import app.binding.RecyclerPanelBinding;
import app.camera.TaskRunnable;
import views.ViewFinder;

public class AiBoxPicChatVoiceButton extends FrameLayout implements PopVoiceWidget.Listener {

    /**
     * Time of ACTION_DOWN in milliseconds, used on ACTION_UP to drop presses shorter than 200 ms.
     */
    public long pressTime;

    /**
     * Posted 300 ms after ACTION_DOWN and removed on up or cancel, so a release before then means
     * it never runs.
     */
    public ActionRunnable longPressTask;

    public RecyclerPanelBinding binding;

    public AudioRecordUtils audioRecordUtils;

    public RecognizeCallback recognizeCallback;

    /**
     * Cleared by onFinish and onCancel. ACTION_CANCEL checks it to decide whether to call
     * onCancel.
     */
    public boolean isRecording;

    public PopVoiceWidget voiceWidget; // AI语音弹窗

    @Override
    public final void onFinish() {
        // Without the permission nothing is posted and isRecording is left as it is.
        if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        if (audioRecordUtils == null){
            return;
        }
        post(new TaskRunnable(14, this));

        // 延迟半秒钟
        postDelayed(() -> SpeechRecognizeHelper.recognize(audioRecordUtils.audioFilePath, recognizeCallback), 500);
        // Cleared right away, before the delayed recognition runs.
        isRecording = false;
    }

    @Override
    public final void onCancel() {
        if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        Handler host = getHandler();
        host.post(new j_2(23, this));
        isRecording = false;
    }

    public AiBoxPicChatVoiceButton(Context context) {
        this(context,null);
    }

    public AiBoxPicChatVoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxPicChatVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context context2 = context;
        // i always holds the id last looked up, so the exception below names the missing view.
        View view = LayoutInflater.from(context2).inflate(R.layout.layout_ai_box_pic_chat_voice_button, this, false);
        int i = R.id.img_voice_tag;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(i, view);
        if (imageView != null) {
            i = R.id.tv_press_speak;
            TextView textView = (TextView) ViewFinder.findChildViewById(i, view);
            if (textView != null) {
                binding = new RecyclerPanelBinding((ConstraintLayout) view, imageView, textView,0);
                //语音弹窗 PopVoiceWidget
                voiceWidget = new PopVoiceWidget(getContext());
                // Lets the widget report finish and cancel back to this button.
                voiceWidget.listener = this;
                RecyclerPanelBinding panel = binding;
                ConstraintLayout root;
                switch (panel.variant) {
                    case 0:
                        root = panel.rootLayout;
                        break;
                    default:
                        root = panel.rootLayout;
                        break;
                }
                addView(root);
                return;
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // pressTime is recorded before the permission check. Returning false on ACTION_DOWN
        // without permission means the rest of the gesture is not delivered here.
        if (action == MotionEvent.ACTION_DOWN) {
            float downX = event.getX();
            float downY = event.getY();
            int showY = this.getTop();
            int top = this.getBottom();
            pressTime = System.currentTimeMillis();
            if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            // Without a network the press is consumed with a toast, but no long-press task is
            // posted.
            if (!CommonUtils.isNetworkAvailable(this.getContext())) {
                Toast.makeText(this.getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return true;
            }
            longPressTask = new ActionRunnable(21, this);
            postDelayed(longPressTask, 300);
        } else if (action == MotionEvent.ACTION_MOVE) {
            event.getRawX();
            // Raw Y is in screen coordinates, so the widget can compare it against its own area
            // whatever this button's position.
            float ry = event.getRawY();
            //录音弹窗
            voiceWidget.updateReleaseState(event, ry);
        } else if (action == MotionEvent.ACTION_UP) {
            float rawX = event.getRawX();
            float ry = event.getRawY();
            long currentTime = System.currentTimeMillis();
            removeCallbacks(longPressTask);
            // For example, a 150 ms press dismisses the widget and returns without updating its
            // release state.
            if (currentTime - pressTime < 200) {
                //关闭语音弹窗
                voiceWidget.dismiss();
                return false;
            }
            voiceWidget.updateReleaseState(event, ry);
            voiceWidget.dismiss();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressTask);
            // A recording already started ends as a cancel, so its countdown sends nothing later.
            voiceWidget.handler.removeCallbacks(voiceWidget.countdownTask);
            if (isRecording) {
                onCancel();
            }
            voiceWidget.dismiss();
        }
        return true;
    }

    public void setOnAudioRecognizeCallback(RecognizeCallback callback) {
        // recognizeCallback is read when the delayed recognition runs, 500 ms after onFinish.
        this.recognizeCallback = callback;
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截事件
        return true;
    }
}
