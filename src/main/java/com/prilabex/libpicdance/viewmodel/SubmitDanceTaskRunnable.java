/*
 * Builds and sends the dance-task upload on the worker thread that
 * MellaZoDanceViewModel.submitDanceTask starts. It puts the values captured at construction into a
 * multipart form and attaches the image as a file part only when the path is local. It then posts
 * the form to the submit-task endpoint through DataService's OkHttp client and routes the outcome
 * to DanceTaskCallback.
 */
package com.prilabex.libpicdance.viewmodel;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SubmitDanceTaskRunnable implements Runnable {
    public final int danceId;
    public final String imagePath;
    public final String sameId2;
    public final String sameTemplateImg;
    public final int sameType;
    public final MellaZoDanceViewModel viewModel;

    public SubmitDanceTaskRunnable(MellaZoDanceViewModel mellaZoDanceViewModel, String str, int i, String str2, String str3, int i2) {
        this.viewModel = mellaZoDanceViewModel;
        this.imagePath = str;
        this.danceId = i;
        this.sameId2 = str2;
        this.sameTemplateImg = str3;
        this.sameType = i2;
    }

    @Override
    public final void run() {
        MellaZoDanceViewModel mellaZoDanceViewModel = this.viewModel;
        String str = this.imagePath;
        int i = this.danceId;
        String str2 = this.sameId2;
        String str3 = this.sameTemplateImg;
        int i2 = this.sameType;
        // Any exception while building, including a null imagePath, is printed and passed to
        // DanceTaskCallback as a failure. In that case no request is enqueued.
        try {
            String param = AttributionManager.encryptedCommonInfo();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Only a local image path is attached as a file part
            if (!str.startsWith("http")) {
                File file = new File(str);
                // RequestBody.create with a File reads the file only when the request is written.
                // A missing or unreadable file therefore fails later through
                // DanceTaskCallback.onFailure on the network thread, not in the catch below.
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
            // Numbers are sent as decimal strings, for example danceId 7 becomes "7"; param is the
            // encrypted common info, fetched here on the worker thread.
            builder.addFormDataPart("appCode", "deepstory").addFormDataPart("param", param).addFormDataPart("danceId", String.valueOf(i)).addFormDataPart("sameId2", str2).addFormDataPart("sameTemplateImg", str3).addFormDataPart("sameType", String.valueOf(i2));
            Request build2 = new Request.Builder().url("https://api.dance-service.example/papp/submitdancetask").post(builder.build()).build();
            OkHttpClient okHttpClient = DataService.getOkHttpClient();
            Call newCall = okHttpClient.newCall(build2);
            Callback danceTaskCallback = new DanceTaskCallback(mellaZoDanceViewModel);
            // enqueue returns at once, so this worker thread finishes right after queuing and the
            // reply arrives on an OkHttp thread.
            newCall.enqueue(danceTaskCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // The wrapping IOException keeps the original as its cause. Passing a null call works
            // because onFailure never reads its call argument.
            new DanceTaskCallback(mellaZoDanceViewModel).onFailure(null, new IOException(e));
        }
    }
}
