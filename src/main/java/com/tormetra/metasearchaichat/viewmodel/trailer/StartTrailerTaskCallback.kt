/*
 * Parses the start-trailer-task response into an HttpResult of AiTrailerTaskEntity and posts it to
 * the view model's taskResult. A parse that yields null, or a failed request, posts null and
 * reports the error with its message. Empty bodies, and non-JSON bodies containing "502", post
 * nothing, so observers get no update.
 */
package com.tormetra.metasearchaichat.viewmodel.trailer

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.entities.trailer.AiTrailerTaskEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.net.RequestCallback
import viewmodel.TrailerViewModel

class StartTrailerTaskCallback(private val viewModel: TrailerViewModel) :
    RequestCallback() {
    @Override
    override fun onSuccess(result: String?) {
        if (TextUtils.isEmpty(result)) {
            return
        }
        // A non-JSON body containing "502" is dropped in the same silent way.
        if (result!!.contains("502") && !result.trimStart().startsWith("{")) {
            return
        }
        // fromJson returns null for a body such as the JSON literal null, which takes the branch
        // below.
        val httpResult: HttpResult<AiTrailerTaskEntity>? = viewModel.gson.fromJson<HttpResult<AiTrailerTaskEntity>?>(
            result,
            object : TypeToken<HttpResult<AiTrailerTaskEntity?>?>() {}.getType()
        ) as HttpResult<AiTrailerTaskEntity>?
        if (httpResult == null) {
            viewModel.taskResult.postValue(null)
            UserManage.reportRequestError("startTrailerTask", "&msg=httpResult_is_null")
            return
        }
        viewModel.taskResult.postValue(httpResult)
    }

    @Override
    override fun onFailed(msg: String?) {
        viewModel.taskResult.postValue(null)
        UserManage.reportRequestError("startTrailerTask", "&msg=$msg")
    }
}
