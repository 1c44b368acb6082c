/*
 * Sends digital-human requests as form posts and reports each reply through its own LiveData for
 * observers to watch. Every call builds a body from the same app code and the encrypted common
 * info. It then enqueues the body through DataService and handles the reply in an anonymous
 * RequestCallback that parses the JSON with the shared gson. Failures post null or an empty
 * string, and most successes post the parsed object as it is, so observers must check its code
 * themselves. Delete is the exception: it posts the task id only when the reply parses with a
 * nonzero code.
 */
package com.prilabex.libaiperson.vm

import androidx.lifecycle.MutableLiveData
import app.activity.AppBootstrap
import app.base.BaseViewModel
import app.callbacks.FragmentHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.net.DataService
import com.prilabex.baselib.net.HttpResult
import com.prilabex.baselib.net.RequestCallback
import com.prilabex.baselib.utils.AttributionManager
import com.prilabex.libaiperson.entities.DallaVoCharacterEntity
import com.prilabex.libaiperson.entities.DallaVoQueryCharEntity
import com.prilabex.libaiperson.entities.AiPreCharacterEntity
import okhttp3.FormBody
import org.json.JSONObject

class DallaVoDataViewModel : BaseViewModel() {
    /**
     * A single Gson instance is reused by every response handler below.
     */
    val gson = Gson()
    /**
     * Holds the raw parsed list reply, or null when the request fails or the body parses to null.
     * A reply with code 0 is still posted here as a non-null envelope.
     */
    val characterListResult = MutableLiveData<HttpResult<List<DallaVoCharacterEntity>>?>()
    val preCharacterResult = MutableLiveData<AiPreCharacterEntity>()
    /**
     * Null on failure, and otherwise the whole envelope, whose inner entity may itself be null.
     */
    val queryResult = MutableLiveData<HttpResult<DallaVoQueryCharEntity?>?>()
    val makeResult = MutableLiveData<HttpResult<String>?>()
    /**
     * Holds the outcome of single deletes: the deleted task id on success, or an empty string on
     * failure. Batch deletes report to batchDeleteResult instead.
     */
    val deleteResult = MutableLiveData<String?>()
    val batchDeleteResult = MutableLiveData<String?>()
    val submitResult = MutableLiveData<String?>()

    /**
     * Deletes one task by id, and isBatch only chooses which LiveData receives the outcome.
     * Because postValue keeps only the latest pending value, several deletes that finish before
     * the main thread runs may reach observers as just the last id.
     */
    fun deleteCharacterTask(taskId: String, isBatch: Boolean) {
        AppBootstrap.getCurrentActivity()
        val param = AttributionManager.encryptedCommonInfo()
        val body: FormBody = FormBody.Builder()
            .add("appCode", "your_app_code")
            .add("param", param)
            .add("taskId", taskId)
            .build()
        DataService.postEnqueue(
            body,
            "https://api.example/papp/delhumanfigure",
            object : RequestCallback() {
                override fun onFailed(msg: String) {
                    if (isBatch) batchDeleteResult.postValue("") else deleteResult.postValue("")
                }

                override fun onSuccess(response: String) {
                    val httpResult: HttpResult<JSONObject>? = gson.fromJson(
                        response,
                        object : TypeToken<HttpResult<JSONObject>?>() {}.type)
                    // A reply with code 0 is treated like a network failure, and the JSONObject
                    // payload is never read on either path.
                    if (httpResult == null || httpResult.code == 0) {
                        if (isBatch) batchDeleteResult.postValue("") else deleteResult.postValue(
                            "",
                        )
                        return
                    }
                    // Posts the taskId itself, so deleting task "42" posts "42", and any non-empty
                    // value means success.
                    if (isBatch) batchDeleteResult.postValue(taskId) else deleteResult.postValue(
                        taskId
                    )
                }
            })
    }

    /**
     * 加载人物列表
     */
    fun getCharacterList() {
        AppBootstrap.getCurrentActivity()
        val param = AttributionManager.encryptedCommonInfo()
        val body: FormBody = FormBody.Builder()
            .add("appCode", "your_app_code")
            .add("param", param)
            .build()
        DataService.postEnqueue(
            body,
            "https://api.example/papp/listhumanfigure",
            object : RequestCallback() {
                override fun onFailed(msg: String) {
                    // Null is the only failure signal. A parsed reply with an error code still
                    // arrives as a non-null result.
                    characterListResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    val httpResult: HttpResult<List<DallaVoCharacterEntity>>? = gson.fromJson(
                        response,
                        object : TypeToken<HttpResult<List<DallaVoCharacterEntity>>?>() {}.type
                    )

                    characterListResult.postValue(httpResult)
                }
            })
    }

    /**
     * 加载预览数字人列表
     */
    fun getPreCharacterList() {
        AppBootstrap.getCurrentActivity()
        val param = AttributionManager.encryptedCommonInfo()
        val body: FormBody = FormBody.Builder()
            .add("appCode", "your_app_code")
            .add("param", param)
            .build()
        DataService.postEnqueue(
            body,
            "https://api.example/papp/gethumanprefigure",
            object : RequestCallback() {
                override fun onFailed(msg: String) {
                    preCharacterResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    // Parsed straight into AiPreCharacterEntity, not wrapped in HttpResult like
                    // the other replies, so there is no code field to check here.
                    val httpResult: AiPreCharacterEntity? = gson.fromJson(
                        response,
                        object : TypeToken<AiPreCharacterEntity?>() {}.type)
                    // Posts null when the body parses to null, the same as on failure.
                    preCharacterResult.postValue(httpResult)
                }
            })
    }

    /**
     * 查询数字人任务结果
     */
    fun queryCharacterTask(taskId: String) {
        AppBootstrap.getCurrentActivity()
        val param = AttributionManager.encryptedCommonInfo()
        val body: FormBody = FormBody.Builder()
            .add("appCode", "your_app_code")
            .add("param", param)
            .add("taskId", taskId)
            .build()
        DataService.postEnqueue(
            body,
            "https://api.example/papp/gethumanfigure",
            object : RequestCallback() {
                override fun onFailed(msg: String) {
                    queryResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    val httpResult: HttpResult<DallaVoQueryCharEntity?>? = gson.fromJson(
                        response,
                        object :
                            TypeToken<HttpResult<DallaVoQueryCharEntity?>?>() {}.type
                    )
                    // The envelope is posted whatever its code. Observers must tell a pending or
                    // failed task apart from a finished one by reading its fields.
                    queryResult.postValue(httpResult)
                }
            })
    }

    /**
     * 提交数字人合成接口
     *
     * @param figureId 数字人id
     * @param text 文本
     * @param timbreId 音色id
     * @param isPre 是否是预览数字人，0 真实数字人，1预览数字人
     */
    fun startMakeTask(figureId: Int, text: String, timbreId: Int, isPre: Boolean) {
        AppBootstrap.getCurrentActivity()
        val param = AttributionManager.encryptedCommonInfo()
        // figureId is sent as its decimal string, so 7 becomes "7", and isPre becomes "1" for true
        // and "0" for false.
        val builder: FormBody.Builder = FormBody.Builder()
            .add("appCode", "your_app_code")
            .add("param", param)
            .add("figureId", figureId.toString())
            .add("text", text)
            .add("isPre", (if (isPre) 1 else 0).toString())
        // The partly filled builder, timbreId and the key "timbreId" go to FragmentHelper, and the
        // FormBody it returns is what gets posted.
        val body: FormBody = FragmentHelper.addIntAndBuild(timbreId, builder, "timbreId")
        DataService.postEnqueue(
            body,
            "https://api.example/papp/submithumantask",
            object : RequestCallback() {
                override fun onFailed(msg: String) {
                    makeResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    val httpResult: HttpResult<String>? = gson.fromJson(
                        response,
                        object : TypeToken<HttpResult<String>?>() {}.type
                    )

                    // Posts the parsed envelope whatever its code, leaving its String result for
                    // observers to read.
                    makeResult.postValue(httpResult)
                }
            })
    }
}
