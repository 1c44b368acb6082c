/*
 * Handles the HTTP reply of an audio compose request and previews the result. It reads the body as
 * JSON. When the code is 3000, it downloads the audio at the "data" URL into dirPath/fileName,
 * then logs a try-listen event and plays the saved file through the shared AudioRecordUtils
 * player, passing the given listener. Any other code shows a toast and reports the raw body. An
 * exception while parsing or saving posts a toast task to the current activity, reports both the
 * body and the message, and passes the message to listener.onError.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.libaitrailer.mgr.ShopToastTask;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import app.callbacks.ToastHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class AudioComposeCallback implements Callback {

    public final AudioRecordUtils.PlaybackListener listener;
    public final String fileName;
    public final String dirPath;
    public final Activity activity;

    public AudioComposeCallback(Activity activity, String dirPath, String fileName, AudioRecordUtils.PlaybackListener lis) {
        this.activity = activity;
        this.dirPath = dirPath;
        this.fileName = fileName;
        listener = lis;

    }

    public final void onFailure(Call call, IOException iOException) {
        iOException.getMessage();
    }

    /**
     * The body is read once into resp before parsing, because string() consumes it; the same text
     * is then reused in both error reports.
     */
    public final void onResponse(Call call, Response response) throws IOException {
        String resp = response.body().string();
        try {
            JSONObject json = new JSONObject(resp);
            int code = json.getInt("code");
            if (code != 3000) {
                Toast.makeText(activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT).show();
                UserManage.reportRequestError("composeToAudio", resp);
                return;
            }
            String audioData = json.getString("data");
            // If a file with this name already exists, it is deleted and recreated empty before
            // the download writes to it; when no file exists, nothing is created here.
            File gradientFile = new File(dirPath, fileName);
            if (gradientFile.exists()) {
                gradientFile.delete();
                gradientFile.createNewFile();
            }

            FileUtils.downloadFile(audioData, gradientFile.getPath(), new FileUtils.BitmapSaveCallback() {
                @Override
                public void onSaved(String localPath) {

                    // Logging and playback happen only inside onSaved, so playAudioFromPath
                    // receives the local path that the download reported.
                    ToastHelper.appendAndLogEvent(new StringBuilder("&voice="), fileName, activity, "net_try_listen_voice");
                    AudioRecordUtils.getInstance(activity)
                            .playAudioFromPath(localPath, listener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // OkHttp delivers onResponse on a background thread, so the error toast is posted to
            // the UI thread of whichever activity is current.
            AppBootstrap.getCurrentActivity().runOnUiThread(new ShopToastTask(activity, 1));
            UserManage.reportRequestError("composeToAudio", "&catchMsg=" + resp + "&errorMsg=" + e.getMessage());
            listener.onError(e.getMessage());
        }

    }


}
