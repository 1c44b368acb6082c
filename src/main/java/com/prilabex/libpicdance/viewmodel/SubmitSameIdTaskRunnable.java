/*
 * Sends the same kind of multipart submission to the same endpoint as SubmitDanceTaskRunnable, but
 * with an integer sameId3 in place of the sameId2 string, and routes the reply to
 * SameIdTaskCallback. The constructor takes image path, danceId, sameId3, template image and
 * sameType in that order. run copies these to locals, builds the form and enqueues the call, so it
 * returns before any reply.
 */
package com.prilabex.libpicdance.viewmodel;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.File;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class SubmitSameIdTaskRunnable implements Runnable {
    public final int danceId;
    public final String imagePath;
    public final int sameId3;
    public final String sameTemplateImg;
    public final int sameType;
    public final MellaZoDanceViewModel viewModel;

    public SubmitSameIdTaskRunnable(MellaZoDanceViewModel mellaZoDanceViewModel, String str, int i, int i2, String str2, int i3) {
        this.viewModel = mellaZoDanceViewModel;
        this.imagePath = str;
        this.danceId = i;
        this.sameId3 = i2;
        this.sameTemplateImg = str2;
        this.sameType = i3;
    }

    @Override
    public final void run() {
        MellaZoDanceViewModel mellaZoDanceViewModel = this.viewModel;
        String str = this.imagePath;
        int i = this.danceId;
        int i2 = this.sameId3;
        String str2 = this.sameTemplateImg;
        int i3 = this.sameType;
        // Unlike SubmitDanceTaskRunnable, a failure while building only prints the stack trace.
        // SameIdTaskCallback is not called, so nothing is posted to the view model's handler from
        // this path.
        try {
            String param = AttributionManager.encryptedCommonInfo();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Only a local image path is attached as a file part
            if (!str.startsWith("http")) {
                // Any path starting with "http", which includes "https", counts as remote and gets
                // no file part; a null path throws at the startsWith check and is caught below.
                File file = new File(str);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
            // sameId3, danceId and sameType go out as decimal strings, so a sameId3 of 42 is sent
            // as "42".
            builder.addFormDataPart("appCode", "deepstory").addFormDataPart("param", param).addFormDataPart("danceId", String.valueOf(i)).addFormDataPart("sameId3", String.valueOf(i2)).addFormDataPart("sameTemplateImg", str2).addFormDataPart("sameType", String.valueOf(i3));
            Request build2 = new Request.Builder().url("https://api.dance-service.example/papp/submitdancetask").post(builder.build()).build();
            OkHttpClient okHttpClient = DataService.getOkHttpClient();
            Call newCall = okHttpClient.newCall(build2);
            Callback sameIdTaskCallback = new SameIdTaskCallback(mellaZoDanceViewModel);
            newCall.enqueue(sameIdTaskCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
