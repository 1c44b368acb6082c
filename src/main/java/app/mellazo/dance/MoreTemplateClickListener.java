/*
 * Handles a group row's more button by launching the more-templates screen for a result. It
 * serializes the make activity's styleConfig to JSON and sends it along with the row position. The
 * launch goes through that activity's styleLauncher, so the outcome comes back through its result
 * callback.
 */
package app.mellazo.dance;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.user.JsonParser;

import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;
import com.prilabex.libpicdance.ui.MellaZoDanceMoreTemplateActivity;

/**
 * 舞蹈分组 视频播放列表查看更多 点击事件
 */
public final class MoreTemplateClickListener implements View.OnClickListener {
    public final DanceStyleGroupAdapter adapter;
    /**
     * Row index of the group in DanceStyleGroupAdapter, sent as the position extra.
     */
    public final int position;

    public MoreTemplateClickListener(DanceStyleGroupAdapter adapter, DanceStyleNewConfigEntity.ResultBean entity, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DanceStyleGroupAdapter.OnStyleSelectListener listener = adapter.styleSelectListener;
        if (listener != null) {
            // Nothing happens when no listener is set. Any set listener must be an
            // MellaZoDanceMakeActivity, or the cast throws ClassCastException.
            MellaZoDanceMakeActivity danceMakeActivity = (MellaZoDanceMakeActivity) listener;
            ActivityResultLauncher callback = danceMakeActivity.styleLauncher;

            // 序列化传递数据类型对象
            String params = new JsonParser()
                    .toJson(danceMakeActivity.styleConfig);

            // 封装Intent 启动更多模板页面
            Intent intent = new Intent(danceMakeActivity, MellaZoDanceMoreTemplateActivity.class);
            intent.putExtra("params", params);
            intent.putExtra("position", position);
            // Launching through the registered ActivityResultLauncher, not startActivity, routes
            // the returned result to the make activity's callback.
            callback.launch(intent);
        }
    }
}
