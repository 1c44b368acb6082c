/*
 * Stores the app-info response's model-use days as a string in the user bean, then saves it.
 * Errors and codes other than 1 are only reported through UserManage.
 */
package app.base

import com.prilabex.baselib.entities.AppInfoEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.HttpResult

class AppInfoObserver(view: Contact.UserInfoDataView?) : BaseObserver<Any?>(
    view) {
    override fun onErrorMessage(msg: String?) {
        UserManage.reportRequestError("getAppInfo", msg)
    }

    override fun onSuccess(bean: Any?) {
        val result = bean as HttpResult<*>
        if (result.code == 1) {
            // A null result returns before anything is saved or reported.
            val entity = result.result as AppInfoEntity? ?: return
            val time = entity.useModelDays

            val userBean = UserManage.getUserBean()
            userBean.useModelDays = time.toString()
            if (time > 0) {
                if (UserManage.isSpecialChannel()) {
                    // Special channels overwrite the days string set above, so any positive count
                    // is stored as 0.003.
                    userBean.useModelDays = "0.003"
                }
                val bean1 = UserManage.getUserBean()
                // changeModelTime is stamped only while it is still 0. Later positive responses
                // keep the first timestamp.
                if (0L == bean1.changeModelTime) {
                    bean1.changeModelTime = System.currentTimeMillis()
                    UserManage.saveUserBean()
                }
            }
            UserManage.saveUserBean()
        } else {
            UserManage.reportRequestErrorDetail("getAppInfo",
                result.msg,
                "&code=" + result.code)
        }
    }
}
