/*
 * Handles the response to submitting a document for audit and starts the first query for its
 * result. On code 1 with a non-empty result.taskId, it posts that id to the audit-result endpoint
 * with a DocAuditResultCallback that shares the same DocAuditManager, which then polls until the
 * audit ends. A transport failure marks the manager's chatFile as failed (against 2, isCheck true)
 * and runs the fallback on the fragment's UI thread. A non-1 code or an empty taskId only reports
 * the error, plus a toast when the message is non-empty, and leaves chatFile unchanged.
 */
package com.prilabex.deepstorypostai.manage;

import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.fragments.AnswerFallbackRunnable;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;

import java.io.IOException;

import app.callbacks.ToastHelper;
import json.JsonObject;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 功能描述：文档审核提交回调。
 */
// =====================================================================================
// 回调：文档审核提交的异步接口响应
// -------------------------------------------------------------------------------------
// 在 onResponse 中解析 JSON 响应：
// - code == 1（成功）：取出 result.taskId，查询审核结果
// - code != 1（失败）：上报 doc_audit_commit 错误 + Toast
// taskId 为空时上报 doc_audit_commit 错误
// =====================================================================================
public final class DocAuditCommitCallback implements Callback {
    public final DocAuditManager audit;

    public DocAuditCommitCallback(DocAuditManager audit) {
        this.audit = audit;
    }

    /**
     * A failed commit ends the audit as a failed result query does (against = 2), on the UI thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // The error is reported before chatFile is marked. The listener is then cast to
        // ChatRecordFragment, so any listener set on the manager must be one.
        UserManage.reportRequestError("doc_audit_commit", e.getMessage());
        audit.chatFile.against = 2;
        audit.chatFile.isCheck = true;
        // With no listener, chatFile is still marked as checked and failed, but no UI task runs.
        if (audit.listener != null) {
            ChatRecordFragment fragment = (ChatRecordFragment) audit.listener;
            fragment.fragmentActivity.runOnUiThread(new AnswerFallbackRunnable(fragment, audit.chatFile));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JsonObject o = JsonParser.parse(response.body().string());
        Integer code = CommonUtils.toInt(o.getInteger("code"));
        // These early returns mark nothing on chatFile and start no query, unlike onFailure.
        if (code != 1) {
            String msg = o.getString("msg");
            UserManage.reportRequestError("doc_audit_commit", msg);

            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.showToast(msg, Toast.LENGTH_SHORT);
            }
            return;
        }
        JsonObject result = o.getJsonData("result");
        // The id is sent under the form key taskId and also kept by the result callback, so later
        // polls can reuse it without reparsing.
        String jobId = result.getString("taskId");
        if (TextUtils.isEmpty(jobId)) {
            UserManage.reportRequestError("doc_audit_commit", "taskId为空");
        } else {
            DataService.postEnqueue("https://service.example/papp/doc_audit_result",
                    new FormBody.Builder().add("taskId", jobId).build(), new DocAuditResultCallback(audit, jobId));
        }
    }
}
