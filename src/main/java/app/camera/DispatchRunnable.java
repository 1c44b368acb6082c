/*
 * Packs a target, an optional argument and a kind code into one Runnable, so a single class can
 * carry many small UI updates to be posted and run later. run switches on kind and casts target
 * and argument to the types that kind expects. A kind paired with objects of other types fails
 * with ClassCastException only when it runs, not when it is built. Every kind not listed in the
 * switch, including 16, 17 and 27, takes the default branch. That branch expects a video style
 * callback and an IOException.
 */
package app.camera;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tormetra.libaitrailer.mgr.TrailerVoiceManage;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.prilabex.baselib.entities.AiBaiduChatStreamResult;
import com.prilabex.baselib.entities.AiStoryBoardHistoryEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.VideoStyleEnum;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.BgmVoiceManage;
import com.prilabex.deepstorypostai.pop.PopFrameCreateDynamicDescribe;
import com.prilabex.deepstorypostai.pop.PopVoiceConfigure;
import com.prilabex.deepstorypostai.ui.PersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.PicDownloadCallback;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity;
import com.prilabex.deepstorypostai.ui.fragments.InspirationPopup;
import com.prilabex.deepstorypostai.ui.fragments.PrintWaitRunnable;
import com.prilabex.deepstorypostai.ui.fragments.PrinterCallback;
import com.prilabex.deepstorypostai.widgets.AiBoxPicStyleConfigWidget;

import java.io.IOException;
import java.util.List;

/** Runs one of several posted actions; {@code kind} selects the action. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, which differs from the field order.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.kind;
        switch (i) {
            // A trailer voice popup receives its loaded voice list here. Nothing happens if the
            // popup is gone or the list is null.
            case 15:
                TrailerVoiceManage trailerVoiceManage = (TrailerVoiceManage) this.target;
                List list = (List) this.argument;
                PopTrailerVoiceConfigure popConfigure = trailerVoiceManage.popConfigure;
                if (popConfigure != null && list != null) {
                    if (!list.isEmpty()) {
                        // Keep the speech settings of the voice that is already selected.
                        BgmVoiceEntity entity = null;
                        // Voices match by id only. When there is no current voice, every element
                        // is skipped and the first element is chosen below.
                        for (BgmVoiceEntity voice : (List<BgmVoiceEntity>) list) {
                            BgmVoiceEntity current = popConfigure.currentVoice;
                            if (current == null || voice.id != current.id) {
                                continue;
                            }
                            voice.speechEmotion = current.speechEmotion;
                            voice.speechPitch = current.speechPitch;
                            voice.speechSpeed = current.speechSpeed;
                            entity = voice;
                            break;
                        }
                        // With no match, the first voice is used: for example, current id 7 in a
                        // list with ids 3 and 5 selects id 3.
                        if (entity == null) {
                            entity = (BgmVoiceEntity) list.get(0);
                        }
                        // The current voice is set before the adapter gets the new items and
                        // before refreshVoiceInfo runs. The adapter then selects that same entity.
                        popConfigure.setCurrentVoice(entity);
                        popConfigure.voiceAdapter.replaceItems(list);
                        popConfigure.refreshVoiceInfo();
                        popConfigure.voiceAdapter.selectByDescription(entity);
                        // The selected voice is scrolled into view once the list has laid out.
                        final PopTrailerVoiceConfigure shown = popConfigure;
                        // Math.max turns a negative selectedPosition into row 0, so the scroll
                        // never gets a negative index.
                        popConfigure.handler.postDelayed(() -> shown.voiceRecyclerView.scrollToPosition(Math.max(0, shown.voiceAdapter.selectedPosition)), 300L);
                        TrailerVoiceManage voiceManage = (TrailerVoiceManage) popConfigure.voiceManage;
                        voiceManage.getClass();
                        int id = entity.id;
                        // Loads the chosen voice by its id, passing the manager as the second
                        // argument.
                        voiceManage.api.loadVoice(id, voiceManage);
                        return;
                    }
                    // The content is INVISIBLE, so it keeps its space. The loading view is GONE
                    // and the empty view VISIBLE.
                    popConfigure.contentLayout.setVisibility(View.INVISIBLE);
                    popConfigure.loadingView.setVisibility(View.GONE);
                    popConfigure.emptyView.setVisibility(View.VISIBLE);
                }
                return;
            case 18:
                ((EditText) this.target).setFilters((InputFilter[]) this.argument);
                return;
            // Clears the voice's playing flag and sets its icon back to the play image, so the
            // entity and the view agree.
            case 19:
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.target;
                ImageView imageView = (ImageView) this.argument;
                bgmVoiceEntity.isPlay = false;
                imageView.setImageResource(R.drawable.tv_player_play);
                return;
            // If the manager has no configure popup, the emotion list is dropped.
            case 20:
                BgmVoiceManage bgmVoiceManage = (BgmVoiceManage) this.target;
                List list2 = (List) this.argument;
                PopVoiceConfigure popVoiceConfigure = bgmVoiceManage.voiceConfigure;
                if (popVoiceConfigure != null) {
                    popVoiceConfigure.setEmotionList(list2);
                    return;
                }
                return;
            case 21:
                Toast.makeText((Activity) this.target, (String) this.argument, Toast.LENGTH_SHORT).show();
                return;
            case 22:
                ((PopFrameCreateDynamicDescribe) this.target).dismiss();
                return;
            case 23:
                PicDownloadCallback picDownloadCallback = (PicDownloadCallback) this.target;
                FileOpenUtils.openFile(picDownloadCallback.activity, (String) this.argument, "image/*");
                return;
            case 24:
                ((PersonalCenterActivity) this.target).vipInfoWidget.setVipInfo((UserInfoEntity) this.argument);
                return;
            case 25:
                // Nothing left to do once the pay page's message has arrived (the page itself
                // shows it); the cast keeps the kind's contract.
                VipPayActivity vipPayActivity = (VipPayActivity) this.target;
                return;
            // Puts the history page into GIF preview mode. The still image, the play button and
            // the video container are hidden before the entry's url is loaded, so only the GIF
            // preview and the selection marker show.
            case 26:
                AiChangeBoardHistoryActivity aiChangeBoardHistoryActivity = (AiChangeBoardHistoryActivity) this.target;
                AiStoryBoardHistoryEntity aiStoryBoardHistoryEntity = (AiStoryBoardHistoryEntity) this.argument;
                aiChangeBoardHistoryActivity.gifPreview.setVisibility(View.VISIBLE);
                aiChangeBoardHistoryActivity.selectedView.setVisibility(View.VISIBLE);
                aiChangeBoardHistoryActivity.binding.previewImage.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.binding.previewPlay.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.videoContainer.setVisibility(View.GONE);
                aiChangeBoardHistoryActivity.gifPreview.load(aiStoryBoardHistoryEntity.url);
                aiChangeBoardHistoryActivity.binding.useButton.setText("使用动图");
                return;
            case 28:
                // Takes one streamed chat result for the inspiration popup.
                InspirationPopup inspirationPopup = (InspirationPopup) this.target;
                AiBaiduChatStreamResult chatResult = (AiBaiduChatStreamResult) this.argument;
                inspirationPopup.hideLoading();
                // printWaitRunnable is created once and then reused. Reusing the same instance
                // lets removeCallbacks below cancel an earlier post of it.
                if (inspirationPopup.printWaitRunnable == null) {
                    inspirationPopup.printWaitRunnable = new PrintWaitRunnable(inspirationPopup);
                }
                // The print callback is attached and the wait poller posted only for the first
                // result; later results are only appended to the printer.
                if (inspirationPopup.printerCallback == null) {
                    inspirationPopup.printerCallback = new PrinterCallback(inspirationPopup);
                    inspirationPopup.inputEditText.setOnPrintCallback(inspirationPopup.printerCallback);
                    // Removing before posting leaves at most one pending copy of the poller on the
                    // handler.
                    inspirationPopup.mainHandler.removeCallbacks(inspirationPopup.printWaitRunnable);
                    inspirationPopup.mainHandler.post(inspirationPopup.printWaitRunnable);
                }
                // Every result, the first included, is appended to the input, and startPrint is
                // called each time.
                inspirationPopup.inputEditText.appendResult(chatResult);
                inspirationPopup.inputEditText.startPrint();
                return;
            default:
                // The target is the callback's enclosing widget, reached through this$0.
                AiBoxPicStyleConfigWidget widget = ((AiBoxPicStyleConfigWidget.VideoStyleCallback) this.target).this$0;
                IOException exception = (IOException) this.argument;
                // The failure is reported under the request name before the widget falls back.
                UserManage.reportRequestError("query_video_style_v2", exception.getMessage());
                // Fall back to the built-in style list when the request fails.
                widget.selectedIndex = 0;
                // The widget and adapter indices are both set to 0, so the first built-in style
                // counts as selected. items.get(0) below needs the built-in list to be non-empty,
                // or it throws IndexOutOfBoundsException.
                widget.styleAdapter.selectedIndex = widget.selectedIndex;
                widget.styleAdapter.replaceItems(VideoStyleEnum.getVideoStyleList());
                widget.selectedStyle = widget.styleAdapter.items.get(widget.selectedIndex);
                // The tip text is rebuilt from the fallback style's videoStyleStr, so the label
                // matches the new selection.
                widget.styleText.setText(widget.context.getString(R.string.box_call_tip_video_style, widget.selectedStyle.videoStyleStr));
                // The fallback style is also passed to UserManage.
                UserManage.setPictureOldModel(widget.selectedStyle);
                return;
        }
    }
}
