/*
 * Continues the mosaic flow once the compressed picture is saved. It posts action 21 to the mosaic
 * activity's UI thread, then opens the smear screen from whichever activity is current, passing
 * along the saved file path.
 */
package app.mellazo.mosaic;

import android.app.Activity;
import android.content.Intent;

import app.activity.AppBootstrap;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.libaipicmosaic.ui.MellaZoSmearActivity;

/**
 * 马赛克图片保存完成后的回调：跳转到涂抹界面
 */
public final class SmearNavigationCallback implements FileUtils.BitmapSaveCallback {

    public final MosaicResponseHandler handler;

    public SmearNavigationCallback(MosaicResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSaved(String filePath) {
        handler.activity.runOnUiThread(new ActionRunnable2(21, this));

        int i = MellaZoSmearActivity.DEFAULT_VALUE;
        Activity currentActivity = AppBootstrap.getCurrentActivity();

        Intent intent = new Intent(currentActivity, MellaZoSmearActivity.class);
        // KEY_IMG_FILE_PATH carries the path reported by the save, which is the one
        // MosaicResponseHandler built.
        intent.putExtra("KEY_IMG_FILE_PATH", filePath);
        currentActivity.startActivity(intent);
    }
}
