/*
 * Bundles several unrelated UI follow-ups into one Runnable keyed by an integer tag. The
 * constructor stores the tag and a target object. run() casts the target to the type that tag
 * expects, then hides or shows views, shows an error toast, or starts audio recording. Callers
 * must pair each tag with a matching target type, because a mismatch throws ClassCastException at
 * run time. Any unlisted tag reaches the default branch, which expects an Activity, and since
 * branches touch views and toasts, run() has to execute on the UI thread.
 */
package app.camera2;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;


import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.prilabex.baselib.pop.PopSelectCornerVideoPreview;
import com.prilabex.baselib.ui.HuaXiIncomeActivity;
import com.prilabex.baselib.ui.VideoPlayActivity;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.widgets.AiBoxPicChatVoiceButton;
import com.prilabex.baselib.widgets.AiBoxSmearImageView;
import com.prilabex.deepstorypostai.adapters.ExploreAdapter;
import com.prilabex.deepstorypostai.pop.PopScriptEdit;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;

import app.listeners.PicDeepAiInputCallback;


public final class ActionRunnable implements Runnable {
    /**
     * Untyped receiver of the action; its required class is decided solely by tag in run().
     */
    public final Object target;
    /**
     * Selects the switch branch; only 11, 15, 16, 17, 21, 22, 24, 25, 26 and 28 have their own
     * branches, everything else shows the delete-failure toast.
     */
    public final int tag;

    public ActionRunnable(int loop,Object obj){
        this.tag=loop;
        this.target=obj;
    }

    @Override
    public void run() {
        switch (tag){
            case 11:{
                AiTrailerMakeActivity makeActivity=(AiTrailerMakeActivity) target;
                // Shows a "server error, please retry later" toast using the activity as context.
                Toast.makeText(makeActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }break;
            case 15:{
                PopSelectCornerVideoPreview.VideoErrorListener errorListener =(PopSelectCornerVideoPreview.VideoErrorListener) target;
                // Hides the spinner of the popup the listener belongs to before telling the user
                // the video failed to load.
                errorListener.popup.loadingView.setVisibility(View.GONE);
                Toast.makeText(errorListener.popup.context, "视频加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }break;
            case 16: ((HuaXiIncomeActivity)target).hideLoading();break;
            case 17:{
                VideoPlayActivity videoPlayActivity=(VideoPlayActivity) target;
                // Hides both the bottom toolbar and the save button of the player screen.
                videoPlayActivity.bottomTools.setVisibility(View.GONE);
                videoPlayActivity.saveButton.setVisibility(View.GONE);
            }break;
            case 21:{
                AiBoxPicChatVoiceButton boxPicChatVoiceButton=(AiBoxPicChatVoiceButton) target;
                // The voice popup is shown on every run, but recording starts only when the flag
                // is false, so a repeated run does not restart a recording in progress.
                boxPicChatVoiceButton.voiceWidget.showPopupWindow();
                if (!boxPicChatVoiceButton.isRecording) { // 设置录音标志
                    boxPicChatVoiceButton.audioRecordUtils = AudioRecordUtils.getInstance(boxPicChatVoiceButton.getContext());
                    boxPicChatVoiceButton.audioRecordUtils.startRecordAudio();
                    // Set after startRecordAudio() so the next run skips the start.
                    boxPicChatVoiceButton.isRecording = true;
                }
            }break;
            case 22:{
                AiBoxSmearImageView boxSmearImageView=(AiBoxSmearImageView) target;
                boxSmearImageView.isSmearing = false;
                // Ends smearing and rolls the drawing back to the saved state; postInvalidate()
                // schedules the redraw and may be called off the UI thread.
                boxSmearImageView.currentState = boxSmearImageView.savedState;
                boxSmearImageView.postInvalidate();
            }break;
            case 24:{
                PicDeepAiInputCallback recognitionCallback=(PicDeepAiInputCallback) target;
                // Uses the input view's context for the "recognition failed" toast.
                Toast.makeText(recognitionCallback.inputView.getContext(), "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }break;
            case 25:{
                ExploreAdapter.MutePreparedListener preparedListener=(ExploreAdapter.MutePreparedListener) target;
                // Hides the listener's image view once the muted video is prepared.
                preparedListener.imageView.setVisibility(View.GONE);
            }break;
            case 26:{
                PopScriptEdit scriptInputPop=(PopScriptEdit) target;
                scriptInputPop.scriptInput.requestFocus(); // 请求焦点
                scriptInputPop.scriptInput.setSelection(scriptInputPop.script.length()); // 将光标移到末尾
                // After 200 ms a follow-up task with tag 18 is run for the same popup, giving the
                // focus change time to take effect.
                scriptInputPop.scriptInput.postDelayed(new app.camera.TaskRunnable(18, scriptInputPop), 200);
            }break;
            case 28:{
                AiFuncTestVideoScheduleActivity activity=(AiFuncTestVideoScheduleActivity) target;
                // Reveals the clip view and the more button and removes the loading placeholder,
                // in that order.
                activity.clipView.setVisibility(View.VISIBLE);
                activity.moreButton.setVisibility(View.VISIBLE);
                activity.loadClipView.setVisibility(View.GONE);
            }break;
            default:{
                // Default branch: the target must be an Activity, or this cast fails.
                Activity activity=(Activity) target;
                Toast.makeText(activity, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }break;
        }
    }
}
