/*
 * Sets the is_report_app preference when any HTTP response arrives, whatever its status. A network
 * failure leaves it unset.
 */
package app.base

import com.prilabex.baselib.utils.AppPrefs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class AppReportCallback : Callback {
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // A null body throws here, before the flag is written.
        response.body!!.string()
        AppPrefs.getPreferences().edit().putBoolean("is_report_app", true).apply()
    }

    override fun onFailure(call: Call, e: IOException) {
    }
}
