/*
 * Turns a reply to a digital-human character correction into a string on the view model's
 * resultLiveData, where an empty string stands for failure.
 */
package com.prilabex.libaiperson.vm

import dallavo.DallaVoCorrectViewModel
import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.net.RequestCallback

/**
 * 修正数字人人物
 */
class DallaVoCorrectCharacterCallback(private val viewModel: DallaVoCorrectViewModel) :
    RequestCallback() {
    override fun onFailed(message: String) {
        viewModel.resultLiveData.postValue("")
    }

    override fun onSuccess(json: String) {
        val ttsResult: HttpResult<String>? = viewModel.gson.fromJson(
            json,
            object : TypeToken<HttpResult<String>?>() {}.type)
        // A null parse or code 0 counts as failure, so observers see the same empty string as for
        // a network error.
        if (ttsResult == null || ttsResult.code == 0) {
            viewModel.resultLiveData.postValue("")
            return
        }
        viewModel.resultLiveData.postValue(ttsResult.result)
    }
}
