/*
 * Records the time of any sign-in points response in the user bean, whatever its code, and reports
 * code 0 and stream errors. It has no view to notify.
 */
package app.base

import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.HttpResult

class VipSignGivePointsObserver : BaseObserver<Any?>(null) {
    override fun onErrorMessage(msg: String?) {
        UserManage.reportRequestError("vipsigngivepoints", msg)
    }

    override fun onSuccess(bean: Any?) {
        val result = bean as HttpResult<*>
        // The timestamp is saved even when the code is 0.
        UserManage.getUserBean().signGivePointsTimeMillis = System.currentTimeMillis()
        UserManage.saveUserBean()
        val code = result.code
        if (code == 0) {
            UserManage.reportRequestErrorDetail("vipsigngivepoints", result.msg, "&code=0")
        }
    }
}
