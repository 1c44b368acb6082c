/*
 * Callback for uploading a chat file for a ChatRecordFragment. On success it records the returned
 * URL on the ChatFileEntity and submits that URL for document audit through the shared
 * DocAuditManager. The other path hides loading and reports that sending failed.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import okhttp3.FormBody;
import android.util.Log;
import android.widget.Toast;

import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.manage.DocAuditCommitCallback;
import com.prilabex.deepstorypostai.manage.DocAuditManager;

import app.activity.AppBootstrap;
import app.anim.base.LoadCallback;

public final class ChatFileUploadCallback implements LoadCallback {
    public final ChatRecordFragment fragment;
    public final ChatFileEntity entity;

    public ChatFileUploadCallback(ChatRecordFragment chatFragment, ChatFileEntity chatFileEntity) {
        this.fragment = chatFragment;
        this.entity = chatFileEntity;
    }

    @Override
    public final void onStart() {
        Log.e("createPicture", "上传 OSS 失败：");
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                Toast.makeText(AppBootstrap.getCurrentActivity(), "文件发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onSuccess(String videoFileUrl) {
        Log.e("createPicture", "上传 OSS 成功：" + videoFileUrl);
        // Posting to the root layout runs the audit steps on the UI thread, where the binding and
        // the shared manager are touched.
        fragment.binding.rootLayout.post(new Runnable() {
            @Override
            public void run() {
                // The URL is stored on the entity first, because the request below reads docUrl
                // from entity.fileUrl.
                entity.fileUrl = videoFileUrl;
                // The shared DocAuditManager is created on first use and reused afterwards; the
                // entity becomes its chatFile before the commit callback receives that manager.
                if (DocAuditManager.instance == null) {
                    DocAuditManager.instance = new DocAuditManager();
                }
                DocAuditManager docAuditManager = DocAuditManager.instance;
                docAuditManager.chatFile = entity;
                // Form fields are appCode, the encrypted common info as acsparam, and the uploaded
                // docUrl; DocAuditCommitCallback handles the response.
                DataService.postEnqueue("https://app.service.example/papp/doc_audit_commit", new FormBody.Builder().add("appCode", "deepstory").add("acsparam", AttributionManager.encryptedCommonInfo()).add("docUrl", entity.fileUrl).build(), new DocAuditCommitCallback(docAuditManager));
            }
        });
    }
}
