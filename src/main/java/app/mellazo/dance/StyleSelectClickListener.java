/*
 * Click handler for one style in a DanceStyleAdapter list. It attaches the host fragment's pending
 * picture path to the style. It then either opens the upload screen with the style as JSON or, on
 * other channels, returns the style id to the caller and closes the screen.
 */
package app.mellazo.dance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.ui.MellaZoDanceUploadActivity;
import com.prilabex.libpicdance.ui.fragment.MellaZoDanceFragment;

import json.JsonParser;

/**
 * 风格列表点击回调(列表适配器点击回调)
 */
public final class StyleSelectClickListener implements View.OnClickListener {
    public final DanceStyleAdapter adapter;
    /**
     * The style bound to the clicked view; onClick writes makeFromPicPath into this same object.
     */
    public final DanceStyleConfigEntity style;

    public StyleSelectClickListener(DanceStyleAdapter adapter, DanceStyleConfigEntity entity) {
        this.adapter = adapter;
        this.style = entity;
    }

    @Override
    public void onClick(View view) {
        DanceStyleAdapter.Callback listener = adapter.listener;
        if (listener != null) {
            DanceStyleConfigEntity selected = style;

            // The listener must be an MellaZoDanceFragment, or the cast throws. The fragment's
            // pending picture path is attached to the style before either branch runs.
            MellaZoDanceFragment fragment = (MellaZoDanceFragment) listener;
            selected.makeFromPicPath = fragment.pendingData;

            // The channel check decides between continuing to upload from here and handing the
            // choice back to the screen that opened this one.
            if (UserManage.isMytiaoshiChannel()) {
                //启动上传选择界面
                Activity activity = fragment.fragmentActivity;
                Intent intent = new Intent(activity, MellaZoDanceUploadActivity.class);
                intent.putExtra("param", JsonParser.toJson(selected));
                activity.startActivity(intent);
            } else {
                // 将所选模版返回给调用界面
                Intent intent = fragment.fragmentActivity.getIntent();
                // The activity's own launch intent is reused as the result, so its original extras
                // go back together with KEY_BUNDLE_DATA.
                intent.putExtra("KEY_BUNDLE_DATA", selected.id);
                Toast.makeText(fragment.fragmentActivity, "您已选择【" + selected.danceName + "】模版", Toast.LENGTH_SHORT).show();
                // -1 is Activity.RESULT_OK; finishing right after this delivers the result to the
                // caller.
                fragment.fragmentActivity.setResult(-1, intent);
                fragment.fragmentActivity.finish();
            }
        }
    }
}
