/*
 * Handles the make-same list reply by posting the parsed HttpResult to the view model's
 * makeSameListResult. It posts null when the request fails or the body parses to null. The reply's
 * code is not checked here.
 */
package com.prilabex.libaipicsing.viewModel

import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.net.RequestCallback
import com.prilabex.libaipicsing.entities.CalnoVikMkSameEntity

/**
 * 做同款列表
 */
class CalnoVikMakeSameListCallback(private val viewModel: AiPicSingViewModel) : RequestCallback() {
    override fun onFailed(message: String) {
        viewModel.makeSameListResult.postValue(null)
    }

    override fun onSuccess(json: String) {
        // The nullable element types in the TypeToken make no difference at runtime, so the value
        // is stored as a list of non-null entities without any check.
        val result: HttpResult<List<CalnoVikMkSameEntity>>? = viewModel.gson.fromJson(
            json, object :
                TypeToken<HttpResult<List<CalnoVikMkSameEntity?>?>?>() {}.type
        )
        if (result == null) {
            viewModel.makeSameListResult.postValue(null)
            return
        }
        viewModel.makeSameListResult.postValue(result)
    }
}
