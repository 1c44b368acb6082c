/*
 * Runs one of nine small UI tasks, picked by the action code, against the object passed as target,
 * with value as the task's integer argument. Codes 0 to 7 each expect a specific target type, and
 * the default branch expects an AiMusicPlayActivity; every branch casts target, so a mismatched
 * pair throws ClassCastException. The tasks cover a trailer violation notice, a single adapter row
 * refresh, clip playback scrolling, board apply failure toasts, a typing guide, three step guides
 * and music progress.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.intro.GuideTypingCallback;

import com.prilabex.baselib.widgets.AiBoxVideoClipView;
import com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondAiMosaicEnhanceGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondPhotoSingGuideActivity;
import com.prilabex.deepstorypostai.ui.guide.SecondPowerPointGuideActivity;
import com.prilabex.libaimusic.ui.AiMusicPlayActivity;

public final class UiActionRunnable implements Runnable {
    public final int action;
    public final int value;
    public final Object target;

    /**
     * Arguments come in the order value, target, action: new UiActionRunnable(5, adapter, 1)
     * redraws row 5 of adapter.
     */
    public UiActionRunnable(int i, Object obj, int i2) {
        this.action = i2;
        this.value = i;
        this.target = obj;
    }

    // action selects which UI task runs against target
    @Override
    public final void run() {
        boolean z = false;
        // default sits in the middle, but Java matches case labels first, so codes 4 to 7 and 0
        // still reach their own branches and default only takes other codes.
        switch (this.action) {
            case 2:
                int i = this.value;
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) this.target;
                int i2 = AiFuncTestVideoScheduleActivity.defaultFlag;
                aiFuncTestVideoScheduleActivity.onProgressChanged((float) i);
                AiBoxVideoClipView aiBoxVideoClipView = aiFuncTestVideoScheduleActivity.clipView;
                Math.ceil((double) ((((float) i) / 1000.0f) * aiBoxVideoClipView.pixelsPerSecond - aiBoxVideoClipView.scrollX));
                // value is treated as milliseconds. With value 2500, pixelsPerSecond 100 and
                // scrollX 200, the clip scrolls right by ceil(2.5 * 100 - 200) = 50 pixels, and a
                // fraction such as 49.2 rounds up to 50.
                aiBoxVideoClipView.recyclerView.scrollBy((int) Math.ceil((double) ((((float) i) / 1000.0f) * aiBoxVideoClipView.pixelsPerSecond - aiBoxVideoClipView.scrollX)), 0);
                return;
            case 1:
                RecyclerView.Adapter recyclerAdapter = (BaseRecyclerAdapter) this.target;
                int i3 = this.value;
                // Throws if target is null, before the row is redrawn.
                Intrinsics.checkNotNullParameter(recyclerAdapter, "this$0");
                recyclerAdapter.notifyItemChanged(i3);
                return;
            case 3:
                int i4 = this.value;
                AiChangeBoardHistoryActivity aiChangeBoardHistoryActivity = (AiChangeBoardHistoryActivity) this.target;
                int i5 = AiChangeBoardHistoryActivity.NO_VALUE;
                // Values 0 and 1 give the new-picture failure toast, 2 gives the dynamic-picture
                // one, and any other value gives the uploaded-picture one.
                if (i4 == 0 || i4 == 1) {
                    z = true;
                }
                if (z) {
                    Toast.makeText(aiChangeBoardHistoryActivity, "新的画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (i4 == 2) {
                    Toast.makeText(aiChangeBoardHistoryActivity, "动态画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(aiChangeBoardHistoryActivity, "上传的画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                int i6 = this.value;
                AiMusicPlayActivity aiMusicPlayActivity = (AiMusicPlayActivity) this.target;
                // LiveData.setValue must run on the main thread, so this runnable has to be posted
                // there.
                aiMusicPlayActivity.viewModel.progress.setValue(i6);
                return;
            case 4:
                int i7 = this.value;
                GuideActivity guideActivity = (GuideActivity) this.target;
                // A fresh print callback carrying value is set before the typing view starts
                // printing again.
                guideActivity.binding.typingView.setOnPrintCallback(new GuideTypingCallback(guideActivity, i7));
                guideActivity.binding.typingView.startPrint();
                return;
            case 5:
                int i8 = this.value;
                SecondAiMosaicEnhanceGuideActivity secondAiMosaicEnhanceGuideActivity = (SecondAiMosaicEnhanceGuideActivity) this.target;
                // Any positive value shows the icon; the animation is shown only for values 1 and
                // 2.
                if (i8 > 0) {
                    secondAiMosaicEnhanceGuideActivity.binding.iconView.setVisibility(View.VISIBLE);
                }
                if (i8 <= 0 || i8 >= 3) {
                    secondAiMosaicEnhanceGuideActivity.binding.animationView.setVisibility(View.GONE);
                } else {
                    secondAiMosaicEnhanceGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                }
                // The label and the fragment come from currentIndex, not from value. An index past
                // the end is clamped to the last page, so 4 pages with index 4 show page 4 of 4.
                // An empty pageClasses list clamps to -1, and get then throws.
                if (secondAiMosaicEnhanceGuideActivity.currentIndex >= secondAiMosaicEnhanceGuideActivity.pageClasses.size()) {
                    secondAiMosaicEnhanceGuideActivity.currentIndex = secondAiMosaicEnhanceGuideActivity.pageClasses.size() - 1;
                }
                secondAiMosaicEnhanceGuideActivity.binding.messageText.setText(secondAiMosaicEnhanceGuideActivity.getString(2131951822, new Object[]{String.valueOf(secondAiMosaicEnhanceGuideActivity.currentIndex + 1), String.valueOf(secondAiMosaicEnhanceGuideActivity.pageClasses.size())}));
                secondAiMosaicEnhanceGuideActivity.showFragment(secondAiMosaicEnhanceGuideActivity.getSupportFragmentManager(), (Class) secondAiMosaicEnhanceGuideActivity.pageClasses.get(secondAiMosaicEnhanceGuideActivity.currentIndex), secondAiMosaicEnhanceGuideActivity.binding.overlayLayout.getId());
                return;
            case 6:
                int i9 = this.value;
                SecondPhotoSingGuideActivity secondPhotoSingGuideActivity = (SecondPhotoSingGuideActivity) this.target;
                if (i9 > 0) {
                    secondPhotoSingGuideActivity.binding.iconView.setVisibility(View.VISIBLE);
                }
                // Only value 1 shows the animation here.
                if (i9 == 1) {
                    secondPhotoSingGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    secondPhotoSingGuideActivity.binding.animationView.setVisibility(View.GONE);
                }
                // Here the label comes from value, while the fragment comes from pageIndex, which
                // changes only when value reaches the list size. With 3 guides and value 5,
                // pageIndex becomes 2 and the label reads 3 of 3.
                if (i9 >= secondPhotoSingGuideActivity.guideClasses.size()) {
                    secondPhotoSingGuideActivity.pageIndex = secondPhotoSingGuideActivity.guideClasses.size() - 1;
                    secondPhotoSingGuideActivity.binding.messageText.setText(secondPhotoSingGuideActivity.getString(2131951822, new Object[]{String.valueOf(secondPhotoSingGuideActivity.guideClasses.size()), String.valueOf(secondPhotoSingGuideActivity.guideClasses.size())}));
                } else {
                    secondPhotoSingGuideActivity.binding.messageText.setText(secondPhotoSingGuideActivity.getString(2131951822, new Object[]{String.valueOf(i9 + 1), String.valueOf(secondPhotoSingGuideActivity.guideClasses.size())}));
                }
                secondPhotoSingGuideActivity.showFragment(secondPhotoSingGuideActivity.getSupportFragmentManager(), (Class) secondPhotoSingGuideActivity.guideClasses.get(secondPhotoSingGuideActivity.pageIndex), secondPhotoSingGuideActivity.binding.overlayLayout.getId());
                return;
            case 7:
                int i10 = this.value;
                SecondPowerPointGuideActivity secondPowerPointGuideActivity = (SecondPowerPointGuideActivity) this.target;
                if (i10 > 0) {
                    secondPowerPointGuideActivity.binding.iconView.setVisibility(View.VISIBLE);
                }
                // Values 1 to 3 show the animation.
                if (i10 == 1 || i10 == 2 || i10 == 3) {
                    secondPowerPointGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    secondPowerPointGuideActivity.binding.animationView.setVisibility(View.GONE);
                }
                // As in the mosaic guide, a currentIndex past the end of guideList becomes its
                // last index before the label and fragment use it.
                if (secondPowerPointGuideActivity.currentIndex >= secondPowerPointGuideActivity.guideList.size()) {
                    secondPowerPointGuideActivity.currentIndex = secondPowerPointGuideActivity.guideList.size() - 1;
                }
                secondPowerPointGuideActivity.binding.messageText.setText(secondPowerPointGuideActivity.getString(2131951822, new Object[]{String.valueOf(secondPowerPointGuideActivity.currentIndex + 1), String.valueOf(secondPowerPointGuideActivity.guideList.size())}));
                secondPowerPointGuideActivity.showFragment(secondPowerPointGuideActivity.getSupportFragmentManager(), (Class) secondPowerPointGuideActivity.guideList.get(secondPowerPointGuideActivity.currentIndex), secondPowerPointGuideActivity.binding.overlayLayout.getId());
                return;
            case 0:
                int i11 = this.value;
                AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity = (AiChangeTrailerBoardListActivity) this.target;
                // The violation layout replaces every other preview view; value 1 reports a
                // picture violation, and any other value reports a video violation.
                aiChangeTrailerBoardListActivity.binding.violationLayout.setVisibility(View.VISIBLE);
                aiChangeTrailerBoardListActivity.binding.placeholderLayout.setVisibility(View.GONE);
                aiChangeTrailerBoardListActivity.binding.hintLayout.setVisibility(View.GONE);
                aiChangeTrailerBoardListActivity.videoView.setVisibility(View.GONE);
                aiChangeTrailerBoardListActivity.staticFrameView.setVisibility(View.GONE);
                if (i11 == 1) {
                    aiChangeTrailerBoardListActivity.binding.violationText.setText("画面违规");
                    return;
                } else {
                    aiChangeTrailerBoardListActivity.binding.violationText.setText("视频违规");
                    return;
                }
        }
    }
}
