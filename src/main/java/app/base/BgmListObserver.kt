/*
 * Passes the background-music list response to the data view as code, list and message. Code 0 and
 * stream errors are also reported under bgm_list, and an error reaches the view as code 0 with a
 * null list.
 */
package app.base

import com.prilabex.baselib.entities.BgmVoiceEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.HttpResult

class BgmListObserver(
    private val dataView: Contact.BgmListDataView
) : BaseObserver<Any?>(
    dataView) {
    override fun onErrorMessage(msg: String?) {
        dataView.onBgmResult(0, null, msg)
        UserManage.reportRequestError("bgm_list", msg)
    }

    override fun onSuccess(bean: Any?) {
        val result = bean as HttpResult<*>

        val code = result.code
        if (code == 0) {
            UserManage.reportRequestErrorDetail("bgm_list", result.msg, "&code=0")
        }
        // The list cast is unchecked, so element types are only checked when the view reads them.
        dataView.onBgmResult(code, result.result as MutableList<BgmVoiceEntity?>?, result.msg)
    }
}
