/*
 * ViewModel base that holds a JsonParser named disposables and offers static helpers built on
 * AppBootstrap's current activity.
 */
package app.base

import androidx.lifecycle.ViewModel
import app.activity.AppBootstrap
import app.user.JsonParser
import com.prilabex.baselib.utils.AttributionManager

open class BaseViewModel : ViewModel() {
    @JvmField val disposables = JsonParser()

    companion object {
        fun getEncodedAcsParam(): String {
            AppBootstrap.getCurrentActivity()
            val info =
                AttributionManager.encryptedCommonInfo()
            return info
        }

        fun runOnMainThread(runnable: (() -> Unit)?) {
            // Throws if there is no current activity. A null runnable throws only when the block
            // runs on the UI thread, which is immediate if already there.
            AppBootstrap.getCurrentActivity()!!.runOnUiThread { runnable!!.invoke() }
        }
    }
}
