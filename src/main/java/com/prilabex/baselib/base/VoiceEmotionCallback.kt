/*
 * Passes the timbre-emotion query result to VoiceEmotionCallback as a code and a list, and reports
 * failures under query_timbre_emotion.
 */
package com.prilabex.baselib.base

import app.base.BaseObserver
import com.prilabex.baselib.entities.AiBoxEmotionEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.HttpResult

class VoiceEmotionCallback(private val callback: Contact.VoiceEmotionCallback) :
    BaseObserver<Any?>(callback) {
    override fun onErrorMessage(res: String?) {
        callback.onVoiceEmotionResult(0, null)
        UserManage.reportRequestError("query_timbre_emotion", res)
    }

    override fun onSuccess(msg: Any?) {
        val aPIResult = msg as HttpResult<*>
        // The callback runs first with whatever code arrives, including 0; a code of 0 is then
        // also reported with its message.
        callback.onVoiceEmotionResult(aPIResult.code, aPIResult.result as MutableList<AiBoxEmotionEntity?>?)
        if (aPIResult.code == 0) {
            UserManage.reportRequestErrorDetail(
                "query_timbre_emotion", aPIResult.msg, "&code=0"
            )
        }
    }
}
