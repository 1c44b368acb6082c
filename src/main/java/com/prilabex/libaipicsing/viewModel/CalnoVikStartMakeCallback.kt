/*
 * Handles the start-creation reply. When it parses, it raises the user's stored same-count in
 * UserManage by one and then posts the result to makeResult. A failure or null parse posts null
 * and leaves the count alone.
 */
package com.prilabex.libaipicsing.viewModel

import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.net.RequestCallback

/**
 * 开始创作
 */
class CalnoVikStartMakeCallback(private val viewModel: AiPicSingViewModel) : RequestCallback() {
    override fun onFailed(message: String) {
        viewModel.makeResult.postValue(null)
    }

    override fun onSuccess(json: String) {
        val result: HttpResult<String>? = viewModel.gson.fromJson(
            json,
            object : TypeToken<HttpResult<String?>?>() {}.type
        )
        if (result == null) {
            viewModel.makeResult.postValue(null)
            return
        }
        // The count rises for any parsed reply, including one with code 0, so 3 becomes 4.
        val userSameNum: Int = UserManage.getUserSameNum()
        UserManage.setUserSameNum(userSameNum + 1)
        viewModel.makeResult.postValue(result)
    }
}
