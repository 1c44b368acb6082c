/*
 * Holds the chatFile under audit, the UI listener and a main-looper Handler that drives polling of
 * the audit result. When a status is still pending, DocAuditResultCallback queues a what_doc
 * message carrying the taskId. handleMessage turns that message into a new result query, with a
 * fresh callback bound to this manager. Because the handler runs on the main looper, each new
 * query is issued from the UI thread.
 */
package com.prilabex.deepstorypostai.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilabex.baselib.entities.ChatFileEntity;
import com.prilabex.baselib.net.DataService;

import okhttp3.FormBody;

/**
 * 功能描述：文档异步审核管理器。
 *
 * <p>使用 {@link Handler} 接收轮询消息并查询审核结果，结果由 {@link DocAuditResultCallback} 处理，
 * 然后通过 {@link AuditListener} 驱动 UI 更新。</p>
 */
// =====================================================================================
// 审核结果说明：
//   passStatus == 0：审核中，1 秒后轮询重试
//   passStatus == 1：审核通过，chatFile.against = 0
//   passStatus == 2：审核拒绝，chatFile.against = 1
//   请求失败或接口出错：chatFile.against = 2
// =====================================================================================
public final class DocAuditManager {

    /**
     * Declares no methods; the callbacks cast it to ChatRecordFragment, so only that fragment
     * works as a listener.
     */
    public interface AuditListener {
    }

    public ChatFileEntity chatFile;
    public Handler handler;

    public DocAuditManager() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Other message types are ignored. Because msg.obj.toString() is called, a
                // what_doc message must carry a non-null obj, the taskId.
                if (msg.what == what_doc) {
                    String sid = msg.obj.toString();
                    DataService.postEnqueue("https://service.example/papp/doc_audit_result",
                            new FormBody.Builder().add("taskId", sid).build(), new DocAuditResultCallback(DocAuditManager.this, sid));
                }
            }
        };
    }

    public static DocAuditManager instance;
    public AuditListener listener;

    /** Handler 消息类型标识：文档审核轮询触发 */
    static final int what_doc = 8271051;

}
