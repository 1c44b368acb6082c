/*
 * Delivers recommended background-music results to the callback and reports code 0 and errors
 * under query_recommend_audio. Unlike the list observers, the callback runs before the report, and
 * on error it gets code 0 and null with no message.
 */
package app.base

import com.prilabex.baselib.entities.BgmVoiceEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.HttpResult

class RecommendBgmObserver(
    private val callback: Contact.RecommendBgmVoiceCallback
) : BaseObserver<Any?>(
    callback) {

    override fun onErrorMessage(msg: String?) {
        callback.onRecommendBgmVoiceResult(0, null)
        UserManage.reportRequestError("query_recommend_audio", msg)
    }

    override fun onSuccess(bean: Any?) {
        val result = bean as HttpResult<*>
        // The callback runs first, so an exception thrown inside it skips the code-0 report.
        callback.onRecommendBgmVoiceResult(result.code,
            result.result as MutableList<BgmVoiceEntity?>?)
        val code = result.code
        if (code == 0) {
            UserManage.reportRequestErrorDetail("query_recommend_audio",
                result.msg,
                "&code=0")
        }
    }
}
