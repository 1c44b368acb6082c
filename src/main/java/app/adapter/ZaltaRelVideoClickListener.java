package app.adapter;

import android.view.View;

import com.prilabex.baselib.pop.trailers.PopSelectVideoMaterial;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

/**
 * 点击作品展示区域时弹出视频素材选择框
 */
public final class ZaltaRelVideoClickListener implements View.OnClickListener {

    public final ZaltaRelWorksAdapter adapter;
    public final ZaltaRelHistoryEntity entity;
    public final int position;
    public final View view;

    public ZaltaRelVideoClickListener(ZaltaRelWorksAdapter adapter, ZaltaRelHistoryEntity entity, int position, View view) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Opens the material picker for this work's video. If a video is picked while the work is
        // unchecked, it clicks the check area so the choice passes through ZaltaRelCheckListener's
        // limit and upload steps.
        RemindDialogs.showVideoMaterialSelector(adapter.pageContext(), entity.videoUrl, position, new PopSelectVideoMaterial.VideoSelectListener() {
            @Override
            public final void onVideoSelected(int identity) {
                // 未选中时，通过勾选区域选中该作品
                if (entity.checked) {
                    // An already checked work is left alone, because clicking the check area would
                    // uncheck it.
                    return;
                }
                view.performClick();
            }
        });
    }
}
