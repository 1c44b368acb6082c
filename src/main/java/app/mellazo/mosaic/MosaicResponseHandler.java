/*
 * Observes the JSON reply to the mosaic request. A null reply is treated as a timeout: the loading
 * popup is closed and a toast is shown. A reply whose success flag is true makes a compressed copy
 * of the selected picture and saves it, then hands off to SmearNavigationCallback. Any other reply
 * closes the popup and posts an error toast on the current activity.
 */
package app.mellazo.mosaic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.activity.AppBootstrap;
import app.base.ErrorToastTask;

import com.prilabex.baselib.utils.BitmapCompressUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicmosaic.MellaZoMosaicActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片马赛克接口返回回调
 */
public final class MosaicResponseHandler implements Observer {

    public final MellaZoMosaicActivity activity;

    public MosaicResponseHandler(MellaZoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object s) {
        JSONObject jsonObject = (JSONObject) s;
        // Stays false when success is missing or not a boolean, because getBoolean throws
        // JSONException and the catch only logs it, so such a reply takes the error path.
        boolean flag = false;
        if (jsonObject == null) {
            activity.loadingPopView.dismiss();

            Toast.makeText(activity, "服务连接超时，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            flag = jsonObject.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (flag) {
            //1.将当前选择的原图生成普通风马赛克图片
            Bitmap srcBitmap = BitmapFactory.decodeFile(activity.imgFilePath);
            srcBitmap = BitmapCompressUtils.compress(srcBitmap);
            String dir = FileUtils.getDirPath(activity, "ai_pic_mosaic");
            // The file name under the ai_pic_mosaic directory is fixed, so every successful reply
            // saves to the same path.
            String filePath = dir.concat(File.separator).concat("ai_normal_mosaic_pic.png");
            // The popup is not dismissed on this path; the save callback continues the flow.
            FileUtils.saveBitmap(srcBitmap, new SmearNavigationCallback(this), filePath);
        } else {
            activity.loadingPopView.dismiss();
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            currentActivity.runOnUiThread(new ErrorToastTask(currentActivity, 1));
        }
    }
}
