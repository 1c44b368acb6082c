/*
 * Bundles one deferred step into a Runnable: the constructor stores an action id and a target, and
 * run casts the target to the type that id's branch expects and performs that step once. Several
 * branches are counterparts of j_2 actions, such as dismissing the loading popup that j_2 action
 * 18 shows, or setting the dark cancel colours opposite to j_2 action 19.
 */
package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.media.MediaCodec;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.base.BaseBindVmActivity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.pop.PopPictureDetails;
import com.prilabex.baselib.pop.PopVoiceWidget;
import com.prilabex.baselib.ui.VideoPlayActivity;
import com.prilabex.baselib.ui.WebPageActivity;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedItemView;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import com.prilabex.deepstorypostai.pop.PersonSearchCallback;

import java.util.List;

import app.listeners.DeepReadTextCallback;

import razerdp.basepopup.BasePopupWindow;
import com.prilabex.baselib.R;

public final class k_2 implements Runnable {
    /**
     * Selects the branch of run. Ids 11, 13, 16 to 22, 25, 26 and 28 have their own case; any
     * other id falls to the default branch.
     */
    public final int a_6;
    public final Object b;

    public k_2(int actionId, Object obj) {
        this.a_6 = actionId;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (a_6) {
            case 11: {
                MediaCodec mediaCodec = (MediaCodec) b;
                // MediaCodec.start requires the codec to be configured first; calling it in
                // another state throws IllegalStateException.
                mediaCodec.start();
                return;
            }
            case 13: {
                // Takes the focus off the search text and hides the keyboard.
                ((SearchView) b).clearFocusAndHideKeyboard();
                return;
            }
            case 16: {
                // Same upload step as j_2 action 16, again taking a raw List of frames.
                TrailerManage.uploadFrames((List) b);
                return;
            }
            case 17: {
                BaseBindVmActivity o = (BaseBindVmActivity) b;
                BasePopupWindow loadingPopView = o.loadingPopView;
                // Dismisses the loading popup. A null popup throws
                // UninitializedPropertyAccessException, just as when j_2 shows it.
                if (loadingPopView != null) {
                    loadingPopView.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                    throw null;
                }
            }
            case 18: {
                PopPictureDetails o = (PopPictureDetails) b;
                int defaultMode = PopPictureDetails.defaultMode;
                // Loads the image into the popup's image view using the popup's stored ratio.
                ImageLoader.loadImage(o.getContext(), o.imageView, o.ratio, true);
                return;
            }
            case 19: {
                PopVoiceWidget o = (PopVoiceWidget) b;
                // 设置背景颜色
                o.cancelLayout.setBackgroundTintList(ColorStateList.valueOf(o.getContext().getColor(R.color.color_black_333)));
                // 设置 ImageView 颜色
                o.cancelIcon.setImageTintList(ColorStateList.valueOf(o.getContext().getColor(R.color.color_gray_979797)));
                return;
            }
            case 20: {
                VideoPlayActivity played = (VideoPlayActivity) b;
                // Hides the download-failed view without a null check, so the view must already
                // exist.
                played.downloadFailedView.setVisibility(View.GONE);
                return;
            }
            case 21: {
                // Posted by the page's web view client once a page has finished loading.
                ((WebPageActivity) b).hideLoading();
                return;
            }
            case 22: {
                AudioRecordUtils audioRecordUtils = (AudioRecordUtils) b;
                // Stops the recording directly on the recorder helper.
                audioRecordUtils.stopRecordAudio();
                return;
            }
            case 25: {
                DeepReadTextCallback s = (DeepReadTextCallback) b;
                // Resets the widget's icon to the home voice image.
                s.widget.setImageResource(R.mipmap.home_voice);
                return;
            }
            case 26: {
                AiBoxDownloadFailedItemView v = (AiBoxDownloadFailedItemView) b;
                // Hides the failed-download item view itself rather than one of its children.
                v.setVisibility(View.GONE);
                return;
            }
            case 28: {
                TaskEntity task = (TaskEntity) b;
                // Hands the task to the mix video task manager to request its schedule.
                MixVideoTaskManager.requestSchedule(task);
                return;
            }
            default: {
                // Reached for every unlisted id, so b must then be a PersonSearchCallback. It
                // hides the loading animation and shows the person results list.
                PersonSearchCallback searchCallback = (PersonSearchCallback) b;
                searchCallback.person.loadingAnimation.setVisibility(View.GONE);
                searchCallback.person.personRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
