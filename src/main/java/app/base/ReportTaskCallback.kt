/*
 * OkHttp callback for report_task that maps the JSON reply to a ResultCode for the view and passes
 * back the caller's tag and extra unchanged. Network failures become NetworkError, and a code
 * other than 1 or an unreadable body becomes Failure; failures are also reported through
 * UserManage. The view is called on OkHttp's callback thread, not the main thread.
 */
package app.base

import sytevo.ResultCode
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class ReportTaskCallback(
    private val view: Contact.ReportTaskDataView,
    private val tag: String,
    private val extra: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        view.onReportTaskResult(ResultCode.NetworkError.code, e.message, tag, extra)
        UserManage.reportRequestError("report_task", e.message)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // Reading the body sits inside the try, so a failed read or a missing body reaches view.
        try {
            val data = response.body!!.string()
            val jSONObject = JSONObject(data)
            // A missing code reads as 0, so it takes the failure branch.
            val code = jSONObject.optInt("code", 0)
            if (code == 1) {
                val result = jSONObject.optString("result")
                view.onReportTaskResult(ResultCode.Success.code, result, tag, extra)
            } else {
                // On failure the view receives the raw body, not a parsed message.
                view.onReportTaskResult(ResultCode.Failure.code, data, tag, extra)
                UserManage.reportRequestErrorDetail("report_task", data, "&code=0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            view.onReportTaskResult(ResultCode.Failure.code, e.message, tag, extra)
            UserManage.reportRequestError("report_task", e.message)
        }
    }
}
