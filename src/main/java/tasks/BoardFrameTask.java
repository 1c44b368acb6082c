package tasks;

import android.view.View;

import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardHistoryActivity;

/**
 * A storyboard frame state shown on the frame history page, chosen by kind. Kind 2: the frame's
 * regeneration failed; the page shows the failed state in place of the preview (value is the
 * modify type: 0 and 1 redraw a picture, others make a moving picture) and nothing can be
 * applied until another record is picked.
 */
public final class BoardFrameTask implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public BoardFrameTask(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 2) {
            return;
        }
        AiChangeBoardHistoryActivity activity = (AiChangeBoardHistoryActivity) target;
        activity.hideLoading();
        activity.binding.emptyLayout.setVisibility(View.VISIBLE);
        activity.binding.contentLayout.setVisibility(View.GONE);
        activity.videoView.setVisibility(View.GONE);
        activity.previewImage.setVisibility(View.GONE);
        if (value == 0 || value == 1) {
            activity.binding.statusText.setText("分镜重绘失败");
        } else {
            activity.binding.statusText.setText("动态画面生成失败");
        }
        activity.binding.confirmText.setEnabled(false);
    }
}
