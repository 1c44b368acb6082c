/*
 * Handles one query for an audit result and either schedules the next poll or ends the audit. A
 * pending status (0) queues a what_doc message with the taskId after 1000 ms, which
 * DocAuditManager's handler turns into a new query. Status 1, status 2, a non-1 code and a
 * transport failure each set chatFile.isCheck, clear every pending handler message so polling
 * stops, and run a UI task on the fragment's activity. Only status 1 runs ChatFileLoader; the
 * other ending paths run AnswerFallbackRunnable. A status outside 0 to 2 changes nothing and
 * schedules no further poll.
 */
package com.prilabex.deepstorypostai.manage;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.fragments.AnswerFallbackRunnable;
import com.prilabex.deepstorypostai.ui.fragments.ChatFileLoader;
import com.prilabex.deepstorypostai.ui.fragments.ChatRecordFragment;

import java.io.IOException;

import app.callbacks.ToastHelper;
import json.JsonObject;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能描述：文档审核结果回调（异步轮询模式）。
 */
// =====================================================================================
// 回调：文档审核结果查询的异步接口响应
// -------------------------------------------------------------------------------------
// 在 onResponse 中解析 JSON 响应：
// 1. result.passStatus == 0（审核中）：1 秒后通过 Handler 再次查询
// 2. result.passStatus == 1（通过）：chatFile.against=0
// 3. result.passStatus == 2（不通过）：chatFile.against=1
// - code != 1（失败）：上报 doc_audit_result 错误 + Toast → against=2
// - 请求失败（IOException）：against=2
// =====================================================================================
public final class DocAuditResultCallback implements Callback {
    public final DocAuditManager audit;

    /**
     * Kept so that a pending status can queue the same id again.
     */
    public final String taskId;

    public DocAuditResultCallback(DocAuditManager audit, String taskId) {
        this.audit = audit;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        audit.chatFile.against = 2;
        audit.chatFile.isCheck = true;
        if (audit.handler != null) {
            // removeCallbacksAndMessages(null) drops every message on the handler, including a
            // poll queued by an earlier callback, so no query follows a final outcome.
            audit.handler.removeCallbacksAndMessages(null);
        }
        if (audit.listener != null) {
            // The listener must be a ChatRecordFragment; the fallback runs on its activity's UI thread.
            ChatRecordFragment fragment = (ChatRecordFragment) audit.listener;
            fragment.fragmentActivity.runOnUiThread(new AnswerFallbackRunnable(fragment, audit.chatFile));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JsonObject o = JsonParser.parse(response.body().string());
        Integer code = CommonUtils.toInt(o.getInteger("code"));
        if (code != 1) {
            String msg = o.getString("msg");
            UserManage.reportRequestError("doc_audit_result", msg);

            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.showToast(msg, Toast.LENGTH_SHORT);
            }

            // Marked the same way as a transport failure (against 2), after the error report and
            // any toast.
            audit.chatFile.against = 2;
            audit.chatFile.isCheck = true;
            if (audit.handler != null) {
                audit.handler.removeCallbacksAndMessages(null);
            }
            if (audit.listener != null) {
                ChatRecordFragment fragment = (ChatRecordFragment) audit.listener;
                fragment.fragmentActivity.runOnUiThread(new AnswerFallbackRunnable(fragment, audit.chatFile));
            }
            return;
        }
        JsonObject result = o.getJsonData("result");
        int passStatus = CommonUtils.toInt(result.getInteger("passStatus")); //0：待审核，1：审核通过，2：审核不通过
        if (passStatus == 0) {
            // Without a handler no retry is scheduled, and chatFile stays unchecked.
            if (audit.handler != null) {
                // Example: a status of 0 received at time t queues what_doc for t + 1000 ms. The
                // handler then posts a new query whose callback holds the same taskId, and this
                // repeats until another status arrives or a failure clears the messages.
                Message message = new Message();
                message.what = DocAuditManager.what_doc;
                message.obj = taskId;
                audit.handler.sendMessageDelayed(message, 1000L);
            }
        } else if (passStatus == 1) {
            audit.chatFile.against = 0;
            audit.chatFile.isCheck = true;
            if (audit.handler != null) {
                audit.handler.removeCallbacksAndMessages(null);
            }
            if (audit.listener != null) {
                ChatRecordFragment fragment = (ChatRecordFragment) audit.listener;
                fragment.fragmentActivity.runOnUiThread(new ChatFileLoader(fragment, audit.chatFile));
            }
        } else if (passStatus == 2) {
            audit.chatFile.against = 1;
            audit.chatFile.isCheck = true;
            if (audit.handler != null) {
                audit.handler.removeCallbacksAndMessages(null);
            }
            if (audit.listener != null) {
                ChatRecordFragment fragment = (ChatRecordFragment) audit.listener;
                fragment.fragmentActivity.runOnUiThread(new AnswerFallbackRunnable(fragment, audit.chatFile));
            }
        }
    }
}
