/*
 * Receives the result of uploading one chat picture, identified by its local path. onStart logs an
 * upload failure and shows the failure toast on the current activity's UI thread. onSuccess writes
 * the returned URL into the matching picture entries on the fragment's view thread, then tells the
 * fragment the upload is done.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.util.Log;

import app.anim.base.LoadCallback;
import app.activity.AppBootstrap;
import com.prilabex.baselib.entities.ChatPicEntity;

public final class OssUploadCallback implements LoadCallback {
    public final ChatRecordFragment fragment;
    public final String picPath;
    public OssUploadCallback(ChatRecordFragment fragment, String picPath) {
        this.fragment = fragment;
        this.picPath = picPath;
    }

    @Override
    public final void onStart() {
        // Despite the method's name, this path reports the upload as failed.
        Log.e("createPicture", "上传 OSS 失败：");
        AppBootstrap.getCurrentActivity().runOnUiThread(new UploadFailToastRunnable());
    }

    @Override
    public final void onSuccess(String url) {
        Log.e("createPicture", "上传 OSS 成功：" + url);
        // The adapter items are changed inside a post on the root layout, so the change runs on
        // the view's thread and not on the upload callback's thread.
        this.fragment.binding.rootLayout.post(new Runnable() {
            @Override
            public final void run() {
                for (Object item : OssUploadCallback.this.fragment.picAdapter.items) {
                    ChatPicEntity pic = (ChatPicEntity) item;
                    // Upload-door entries are skipped. Every other entry whose picPath equals this
                    // path gets the URL, so duplicate paths all receive it.
                    if (!pic.isUploadDoor && pic.picPath.equals(OssUploadCallback.this.picPath)) {
                        pic.picUrl = url;
                    }
                }
                OssUploadCallback.this.fragment.onUploadFinished();
            }
        });
    }
}
