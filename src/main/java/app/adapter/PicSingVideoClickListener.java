/*
 * A tap on a picture-sing work's display area opens the video material selector for the work's
 * videoUrl and row position. When a video is selected and the work is not yet checked, it clicks
 * the check-area view it was given. That sends the selection through PicSingCheckListener's limit
 * toast, toggle and download. A work that is already checked is left as it is, so picking a video
 * never unchecks it.
 */
package app.adapter;

import android.view.View;

import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

/**
 * 视频点击监听
 */
public final class PicSingVideoClickListener implements View.OnClickListener {

    public final PicSingWorksAdapter adapter;
    public final CalnoVikHistoryItemEntity entity;
    public final int position;
    public final View view;

    public PicSingVideoClickListener(PicSingWorksAdapter adapter, CalnoVikHistoryItemEntity entity, int position, View view) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // 弹出视频素材选择框
        RemindDialogs.showVideoMaterialSelector(adapter.pageContext(), entity.videoUrl, position, new PopSelectVideoMaterial.VideoSelectListener() {
            @Override
            public final void onVideoSelected(int identity) {
                if (entity.checked) {
                    return;
                }
                view.performClick();
            }
        });
    }
}
