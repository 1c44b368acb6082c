/*
 * Requests the tutorial video entry from the tutorial service and publishes it through
 * tutorialLiveData. getVideoBornTutorial sends a form of the app code and the encoded parameter,
 * and its callback posts either the parsed TutorialEntity or null, so observers receive one value
 * per request.
 */
package com.prilabex.baselib.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.entities.TutorialEntity
import com.prilabex.baselib.net.DataService
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.net.RequestCallback
import okhttp3.FormBody

class AiBornTutorialViewModel : BaseViewModel() {

    /**
     * Holds null when the request fails, the body does not parse, or the server code is 0.
     * postValue delivers the value on the main thread, whatever thread the callback runs on.
     */
    @JvmField val tutorialLiveData = MutableLiveData<TutorialEntity?>()

    fun getVideoBornTutorial() {
        val param = BaseViewModel.getEncodedAcsParam()

        val builder = FormBody.Builder()
        builder.add("appCode", "deepstory")
        builder.add("param", param)
        val formBody = builder.build()
        DataService.getEnqueue("https://app.service.example/papp/video_tutorial", formBody, object : RequestCallback() {
            override fun onSuccess(response: String) {
                val httpResult = disposables.fromJson<HttpResult<TutorialEntity>>(response, object : TypeToken<HttpResult<TutorialEntity>>() {}.getType())
                if (httpResult == null) {
                    tutorialLiveData.postValue( null)
                    return
                }
                // A code of 0 is handled like a failure, so observers get null rather than the
                // result.
                if (httpResult.code == 0) {
                    tutorialLiveData.postValue( null)
                    return
                }
                val videoBornTutorialEntity = httpResult.result
                tutorialLiveData.postValue( videoBornTutorialEntity)
            }

            override fun onFailed(message: String) {
                tutorialLiveData.postValue( null)
            }
        })
    }

}
