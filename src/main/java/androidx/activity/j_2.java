/*
 * Packs one short UI or background step into a Runnable. The constructor stores an action id and a
 * single target object. run switches on the id, casts the target to the type that branch expects,
 * and acts on it once. The caller must pair each id with an object of the matching type, or the
 * cast throws ClassCastException. Action 17 is the one branch that writes back into state the
 * caller holds.
 */
package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstaller;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.base.BaseBindVmActivity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopVoiceWidget;
import com.prilabex.baselib.ui.VideoPlayActivity;
import com.prilabex.baselib.widgets.AiBoxPicChatVoiceButton;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.deepstorypostai.pop.PopCountLimitRemind;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;

import java.util.List;

import app.aitask.SimpleStringCallback;
import app.aitask.StringViewModel;

import app.listeners.AudioPlayProgressListener;

import com.prilabex.baselib.utils.AttributionManager;

import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage$1;

import okhttp3.MultipartBody;
import okhttp3.Request;

import com.prilabex.baselib.R;

public final class j_2 implements Runnable {
    /**
     * Selects the branch of run. Any id other than 12, 14 and 16 through 28 falls to the default
     * branch.
     */
    public final int a;
    /**
     * Holds the object the chosen branch casts and acts on, so its required type depends entirely
     * on the action id.
     */
    public final Object b;

    public j_2(int actionId, Object target) {
        this.a = actionId;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            case 12: {
                // Writes the app's installation profile for the context.
                ProfileInstaller.writeProfile((Context) b);
                return;
            }
            case 14: {
                AiTrailerMakeActivity o = (AiTrailerMakeActivity) b;
                // Shows a short toast on the activity telling the user that the trailer content to
                // be generated is non-compliant and must be edited.
                Toast.makeText(o, "要生成的宣传片内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                return;
            }
            case 16: {
                // The cast is to a raw List, so the element type of the frames handed to the
                // trailer manager is not checked here.
                TrailerManage.uploadFrames((List) b);
                return;
            }

            case 17: {
                boolean[] conditions = (boolean[]) b;
                // A one-element boolean array lets the caller read a flag set inside this
                // Runnable, which a captured local variable could not carry back.
                conditions[0] = true;
                return;
            }
            case 18: {
                BaseBindVmActivity o = (BaseBindVmActivity) b;
                LoadingPopView loadingPopView = o.loadingPopView;
                // The loading popup is a late-initialised property. If it is still null, the
                // Kotlin intrinsic throws UninitializedPropertyAccessException naming loadingView,
                // and the throw null after it is never reached.
                if (loadingPopView != null) {
                    loadingPopView.showPopupWindow();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            }
            case 19: {
                PopVoiceWidget o = (PopVoiceWidget) b;
                // Gives the cancel control its light look, a white background with a dark icon;
                // k_2 action 19 applies the dark background and gray icon instead.
                o.cancelLayout.setBackgroundTintList(ColorStateList.valueOf(o.getContext().getColor(R.color.color_white_FFF)));
                o.cancelIcon.setImageTintList(ColorStateList.valueOf(o.getContext().getColor(R.color.color_black_333)));
                return;
            }
            case 20: {
                VideoPlayActivity played = (VideoPlayActivity) b;
                View mFastProgressLayout = played.fastProgressLayout;
                // The fast-progress layout can be null, so it is hidden only when present.
                if (mFastProgressLayout != null) {
                    mFastProgressLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 21: {
                StringViewModel stringViewModel = (StringViewModel) b;
                try {
                    // Builds a multipart form holding the app code and the encrypted common info,
                    // then posts it with enqueue. enqueue returns at once, and the
                    // SimpleStringCallback delivers the response to the view model later.
                    String str = AttributionManager.encryptedCommonInfo();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("appCode", "deepstory");
                    builder.addFormDataPart("param", str);
                    MultipartBody multipartBody = builder.build();
                    Request build = new Request.Builder().url("https://app.example/papp/aifunctiontab").post(multipartBody).build();
                    DataService.getOkHttpClient().newCall(build).enqueue(new SimpleStringCallback(stringViewModel));
                } catch (Exception e) {
                    // Any exception while building or enqueuing posts null to firstResult, so
                    // observers still receive a result; postValue is used because it may be called
                    // off the main thread.
                    stringViewModel.firstResult.postValue(null);
                    e.printStackTrace();
                }
                return;
            }
            case 22: {
                AudioPlayProgressListener audioPlayProgressListener = (AudioPlayProgressListener) b;
                // Puts the play view back into its not-playing state.
                audioPlayProgressListener.playView.setPlaying(false);
                return;
            }
            case 23: {
                AiBoxPicChatVoiceButton picChatVoiceButton = (AiBoxPicChatVoiceButton) b;
                // Stops recording through the button's own recorder helper; k_2 action 22 makes
                // the same call on the helper directly.
                picChatVoiceButton.audioRecordUtils.stopRecordAudio();
                return;
            }
            case 24: {
                AiBoxVideoView iv = (AiBoxVideoView) b;
                // Hides the still first-frame image inside the video view.
                iv.imgFirstFrame.setVisibility(View.GONE);

                return;
            }
            case 25: {
                AiScriptFunctionManage$1 manage$1 = (AiScriptFunctionManage$1) b;
                // Reaches a context through the outer manager's data view and toasts that many
                // people are using the service right now, so the user should retry later.
                Toast.makeText(manage$1.manage.dataView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 26: {
                ExternalVideoManage videoManage = (ExternalVideoManage) b;
                // Closes the permission tip window held by the manager.
                videoManage.permissionTipWindow.dismiss();
                return;
            }
            case 27: {
                PopCountLimitRemind limitRemind = ((PopCountLimitRemind) b);
                limitRemind.dismiss();
                return;
            }
            case 28: {
                AiFuncTestVideoScheduleActivity testActivity = (AiFuncTestVideoScheduleActivity) b;
                // Refreshes the time label, then scrolls the clip list back to its first item.
                testActivity.updateTimeText();
                testActivity.clipView.recyclerView.scrollToPosition(0);
                return;
            }
            default: {
                // Every unmatched id lands here, so b must then be an AiPersonalCenterActivity.
                // INVISIBLE keeps the manage button's layout space, unlike GONE.
                AiPersonalCenterActivity activity = (AiPersonalCenterActivity) b;
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.manageButton.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
