/*
 * Builds the HTTP layer on OkHttp and Retrofit: six lazily created Retrofit ApiService singletons,
 * plus static helpers that enqueue raw OkHttp calls for the video task endpoints. Every client
 * comes from a getOkHttpClient variant. Each call builds a new OkHttpClient with platform-trust
 * TLS, a NoopReportListener interceptor, a logging interceptor at logLevel, and equal connect,
 * write and read timeouts. The shared mutable duration is read only when a client is built, so it
 * must be set before a lazy ApiService is first touched. Helpers either post form bodies or
 * flatten them into a GET query string, and the caller's Callback runs on OkHttp's dispatcher
 * threads.
 */
package com.prilabex.baselib.net

import android.text.TextUtils
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.utils.ActionRecorder
import com.prilabex.baselib.utils.AttributionManager
import com.prilabex.baselib.utils.CommonUtils
import com.prilabex.baselib.utils.TextHolder
import com.prilabex.baselib.utils.ViewSizeUtils
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DataService {
    companion object {
        /**
         * Caches the sanitized agent text from the latest getUserAgent call, without the package
         * name and version suffix, and is overwritten on every call.
         */
        private var userAgent = ""

        /**
         * SYNCHRONIZED lazy builds the Retrofit proxy once, on first access from any thread. It
         * uses the default client, so its timeouts are fixed to whatever duration held at that
         * moment.
         */
        @JvmStatic
        val instance: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseUrl = "https://api.service.example"
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build()
            retrofit.create(ApiService::class.java)
        }

        /**
         * Built exactly like instance, with the same base URL, converter, call adapter and
         * default-timeout client, but as a separate Retrofit object and OkHttpClient.
         */
        @JvmStatic
        val instanceReal: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseUrl = "https://api.service.example"
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build()
            retrofit.create(ApiService::class.java)
        }

        /**
         * The only ApiService with a longer timeout: 120 * 1000L = 120000 ms, or two minutes, for
         * each of connect, write and read. It does not depend on the duration field.
         */
        @JvmStatic
        val instanceLongTime: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseUrl = "https://api.service.example"
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient(120 * 1000L))
                    .build()
            retrofit.create(ApiService::class.java)
        }

        /**
         * Same configuration as instance and instanceReal, including logLevel. It does not use
         * debugLogLevel.
         */
        @JvmStatic
        val instanceDebug: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseUrl = "https://api.service.example"
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build()
            retrofit.create(ApiService::class.java)
        }

        /**
         * Another separate default-timeout ApiService with the same base URL. Its first access
         * pays for building a new client.
         */
        @JvmStatic
        val instanceXhDebug: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseUrl = "https://api.service.example"
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build()
            retrofit.create(ApiService::class.java)
        }

        /**
         * Same default-timeout configuration as the other debug-named instances.
         */
        @JvmStatic
        val instanceSingleDebug: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val baseUrl = "https://api.service.example"
            val retrofit = Retrofit.Builder().baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClient())
                    .build()
            retrofit.create(ApiService::class.java)
        }

        /**
         * Installs an SSL socket factory backed by the platform's default trust managers, because
         * OkHttp's sslSocketFactory needs both the factory and its X509TrustManager.
         */
        private fun setSSLFactoryForClient(builder: OkHttpClient.Builder) {
            try {
                // Platform trust managers, so server certificates are still verified
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory load the system's default trusted certificate
                // store.
                factory.init(null as KeyStore?)
                val trustManagers = factory.trustManagers
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, SecureRandom())
                // Assumes the first trust manager is an X509TrustManager. Otherwise the cast
                // throws and ends up in the catch below.
                builder.sslSocketFactory(sslContext.socketFactory, trustManagers[0] as X509TrustManager)
            } catch (e: Exception) {
                // Any setup failure becomes an unchecked exception, so every getOkHttpClient
                // variant and any lazy instance being built throws instead of returning a client.
                throw RuntimeException(e)
            }
        }

        /**
         * Returns a copy of the request with the computed User-Agent; the original request is left
         * as it was. addHeader appends, so a User-Agent already on the request stays as well.
         * Calling it also refreshes the cached userAgent field.
         */
        fun addUserAgentHeader(originalRequest: Request): Request {
            val userAgent = getUserAgent()
            val newRequest = originalRequest.newBuilder()
                .addHeader("User-Agent", userAgent)
                .build()
            return newRequest
        }

        /**
         * Builds a fresh client whose connect, write and read timeouts all equal duration in
         * milliseconds. For example, 30000 allows 30 seconds for each phase separately, not in
         * total.
         */
        @JvmStatic
        fun getOkHttpClient(duration: Long): OkHttpClient {
            val logInterceptor =
                HttpLoggingInterceptor().setLevel(logLevel)
            val builder = OkHttpClient().newBuilder()
            // TLS is configured before the interceptors. The SSL setup can throw, and then nothing
            // else is built.
            setSSLFactoryForClient(builder)
            // Application interceptors run in the order added, so NoopReportListener sees each
            // request before the logging interceptor.
            builder.addInterceptor(NoopReportListener())
            return builder.addInterceptor(logInterceptor)
                .connectTimeout(duration, TimeUnit.MILLISECONDS)
                .writeTimeout(duration, TimeUnit.MILLISECONDS)
                .readTimeout(duration, TimeUnit.MILLISECONDS)
                .build()
        }


        /**
         * Same result as getOkHttpClient(duration): a new client with all three timeouts set to
         * durationNew milliseconds.
         */
        @JvmStatic
        fun getOkHttpClientDefineDuration(durationNew: Long): OkHttpClient {
            val logInterceptor = HttpLoggingInterceptor().setLevel(logLevel)
            val builder = OkHttpClient().newBuilder()
            setSSLFactoryForClient(builder)
            builder.addInterceptor(NoopReportListener())
            return builder.addInterceptor(logInterceptor)
                .connectTimeout(durationNew, TimeUnit.MILLISECONDS)
                .writeTimeout(durationNew, TimeUnit.MILLISECONDS)
                .readTimeout(durationNew, TimeUnit.MILLISECONDS)
                .build()
        }

        /**
         * Builds a fresh client using the current value of the shared duration field. Changes to
         * duration therefore affect only clients built afterwards, not ones already held.
         */
        @JvmStatic
        fun getOkHttpClient(): OkHttpClient {
            val logInterceptor =
                HttpLoggingInterceptor().setLevel(logLevel)
            val builder = OkHttpClient().newBuilder()
            setSSLFactoryForClient(builder)
            builder.addInterceptor(NoopReportListener())
            builder.addInterceptor(logInterceptor)
            // duration is read here at build time. With the default 10 * 1000L, each phase gets 10
            // seconds.
            builder.connectTimeout(duration, TimeUnit.MILLISECONDS)
            builder.writeTimeout(duration, TimeUnit.MILLISECONDS)
            builder.readTimeout(duration, TimeUnit.MILLISECONDS)
            return builder.build()
        }

        /**
         * Default timeout in milliseconds for clients built without an explicit duration. It is a
         * var, so callers can change it globally.
         */
        @JvmStatic
        var duration: Long = 10 * 1000L //ms
        /**
         * Full request and response body logging level. Only logLevel is passed to interceptors in
         * this code.
         */
        val debugLogLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY
        /**
         * NONE makes every logging interceptor built here log nothing.
         */
        val logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.NONE

        /**
         * Computes the User-Agent text: the agent string restricted to printable ASCII, followed
         * directly by the package name and version code, with no separator.
         */
        @JvmStatic
        fun getUserAgent(): String {
            // The context comes from ActionRecorder's singleton and is used only for the package
            // name and version code.
            val context = ActionRecorder.getInstance().context
            val userAgentX: String
            // StringBuffer collects the escaped characters; it is local, so its synchronization is
            // not relied on.
            val buffer = StringBuffer()
            // 获取手机的userAgent字符串

            val agent: String? = if (TextUtils.isEmpty(TextHolder.text)) {
                // Falls back to the JVM's http.agent system property when TextHolder.text is null
                // or empty.
                System.getProperty("http.agent")
            } else {
                TextHolder.text
            }

            if (TextUtils.isEmpty(agent)) {
                // An empty or null agent yields an empty prefix, so the result is just package
                // name plus version code.
                userAgentX = ""
            } else {
                // The non-null assertion holds because the isEmpty check above already rejected
                // null.
                for (element in agent!!) {
                    // Keeps only printable ASCII, codes 0x20 through 0x7e, since header values
                    // with control or non-ASCII characters can be rejected by OkHttp.
                    if (element.code > 0x1f && element.code < 0x7f) {
                        buffer.append(element)
                    } else {
                        val codeHex: String = java.lang.String.format("\\u%04x", element.code)
                        buffer.append(codeHex)
                    }
                }
                userAgentX = buffer.toString()
            }
            // Stores the sanitized prefix only, before the suffix is appended.
            userAgent = userAgentX
            // Example: agent "Agent/1.0", package "a.b" and version code 5 give "Agent/1.0a.b5".
            return userAgent + context.packageName + CommonUtils.getVersionCode(context)
        }

        /**
         * One shared Gson instance for callers of this class.
         */
        @JvmStatic
        val gson: Gson = Gson()

        /**
         * Posts body to url on a new default-timeout client and returns at once. The result or
         * error arrives through callback.
         */
        @JvmStatic
        fun postEnqueue(
            body: RequestBody, url: String,
            callback: Callback
        ) {
            val request = Request.Builder().post(body).url(url).build()
            val mOkHttpClient = getOkHttpClient()
            mOkHttpClient.newCall(request).enqueue(callback)
        }

        /**
         * Same behavior as the other postEnqueue; only the parameter order differs, url first.
         */
        @JvmStatic
        fun postEnqueue(
            url: String,
            body: RequestBody,
            callback: Callback
        ) {
            val request = Request.Builder().post(body).url(url).build()
            val mOkHttpClient = getOkHttpClient()
            mOkHttpClient.newCall(request).enqueue(callback)
        }

        /**
         * Like postEnqueue, but builds the client with the given timeout in milliseconds for
         * connect, write and read.
         */
        @JvmStatic
        fun postEnqueueSetDuration(
            duration: Long,
            body: RequestBody,
            url: String,
            callback: Callback
        ) {
            val request = Request.Builder().post(body).url(url).build()
            val mOkHttpClient = getOkHttpClient(duration)
            mOkHttpClient.newCall(request).enqueue(callback)
        }

        // 视频风格查询任务进度
        @JvmStatic
        fun querySchedule(currentSchedule: String, taskId: String, callback: Callback) {
            // Polls task progress with a GET. The two form fields are turned into a query string
            // by getEnqueue rather than sent as a body, giving "?taskId=…&currentSchedule=…".
            val body = FormBody.Builder()
                .add("taskId", taskId)
                .add("currentSchedule", currentSchedule)
                .build()
            getEnqueue(
                "https://api.service.example/papp/ai_video/query_schedule",
                body, callback
            )
        }

        // 图文网络请求
        @JvmStatic
        @JvmOverloads
        fun startTask(
            bookId: Int,
            backgroundSoundId: String,
            isAbbreviated: Int,
            speechEmotion: String = "",
            speechPitch: String = "1",
            speechSpeed: String = "1",
            subtitleX: Int = 0,
            subtitleY: Int = 18,
            fontColor: String = "#FFFFFF",
            borderColor: String = "#000000",
            taskId: String,
            timbreId: String,
            videoSize: String,
            videoStyle: String,
            extractCharactersContent: String,
            callback: Callback
        ) {
            // Kotlin callers must use named arguments to skip the defaults, because required
            // parameters follow them. subtitleY and the fixed 8 dp reserve value are converted to
            // pixels before sending, while subtitleX is sent unchanged. The encrypted common info
            // is fetched once per call and sent as acsparam.
            val commonInfo = AttributionManager.encryptedCommonInfo()
            val url = "https://api.service.example/papp/ai_video/start_task"
            val client = getOkHttpClient()
            val formBody = FormBody.Builder()
                .add("bookId", bookId.toString())
                .add("isAbbreviated", isAbbreviated.toString())
                .add("backgroundSoundId", backgroundSoundId)
                .add("speechEmotion", speechEmotion)
                .add("speechPitch", speechPitch)
                .add("speechSpeed", speechSpeed)
                .add("subtitlePositionVal", subtitleX.toString())
                .add("subtitleSizeVal", ViewSizeUtils.dpToPx(subtitleY).toString())
                .add("fontColor", fontColor)
                .add("borderColor", borderColor)
                .add("reserveSubtitlePositionVal", ViewSizeUtils.dpToPx(8).toString())
                .add("taskId", taskId)
                .add("timbreId", timbreId)
                .add("videoSize", videoSize)
                .add("videoStyle", videoStyle)
                .add("appCode", "deepstory")
                .add("acsparam", commonInfo)
                .add("extractCharactersContent", extractCharactersContent)
                .build()
            // The form body is posted on a new default-timeout client. The explicit text/plain
            // header is added alongside it.
            val request = Request.Builder().post(formBody).url(url).addHeader("Content-Type", "text/plain").build()
            client.newCall(request).enqueue(callback)
        }

        /**
         * Posts only the task id to the retry endpoint. Unlike the mix-task variants, it sends no
         * appCode or encrypted common info.
         */
        @JvmStatic
        fun retryTask(taskId: String, callback: Callback) {
            val url = "https://api.service.example/papp/ai_video/retry_task"
            val client = getOkHttpClient()
            val formBody = FormBody.Builder()
                .add("taskId", taskId)
                .build()
            val request = Request.Builder()
                .post(formBody)
                .url(url)
                .addHeader("Content-Type", "text/plain")
                .build()
            client.newCall(request).enqueue(callback)
        }

        /**
         * Posts to the same stop endpoint as stopVideo, but hands the response to the caller
         * instead of handling it here.
         */
        @JvmStatic
        fun deleteVideo(taskId: String, callback: Callback) {
            val url = "https://api.service.example/papp/ai_video/stop"
            val client = getOkHttpClient()
            val formBody = FormBody.Builder()
                .add("taskId", taskId)
                .build()
            val request = Request.Builder()
                .post(formBody)
                .url(url)
                .addHeader("Content-Type", "text/plain")
                .build()
            client.newCall(request).enqueue(callback)
        }

        //停止
        @JvmStatic
        fun stopVideo(taskId: String) {
            // Fire-and-forget: the caller gets no callback, and outcomes are reported through
            // UserManage under the "stop" tag.
            val url = "https://api.service.example/papp/ai_video/stop"
            val client = getOkHttpClient()
            val formBody = FormBody.Builder()
                .add("taskId", taskId)
                .build()
            val request = Request.Builder()
                .post(formBody)
                .url(url)
                .addHeader("Content-Type", "text/plain")
                .build()
            client.newCall(request).enqueue(object : Callback {
                // A network failure or cancellation is printed and reported with the exception
                // message, which may be null.
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    UserManage.reportRequestError("stop",e.message)
                }
                override fun onResponse(call: Call, response: Response) {
                    // Reads the whole body as a string. The non-null assertion relies on OkHttp
                    // supplying a body for responses passed to onResponse.
                    val body = response.body!!.string()
                    // A body that is not a JSON object makes JSONObject throw, and the catch
                    // reports it under the "stop" tag.
                    try {
                        val jsonObject = JSONObject(body)
                        // A missing or non-numeric code field reads as 0.
                        val code = jsonObject.optInt("code", 0)
                        if (code == 0){
                            val msg = jsonObject.optString("msg", "")
                            UserManage.reportRequestErrorDetail("stop",msg,"&code=" + code)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        UserManage.reportRequestError("stop",e.message)
                    }
                }
            })
        }

        // 图文网络请求
        @JvmStatic
        @JvmOverloads
        fun startMixTask(
            bookId: Int,
            backgroundSoundId: String,
            isAbbreviation: Boolean,
            speechPitch: String = "1",
            speechSpeed: String = "1",
            subtitleColor: String = "#FFFFFF",
            subtitlePosition: Int = 0,
            subtitleSize: Int = 18,
            text: String,
            videoSize: String,
            voiceStyle: String,
            borderColor: String = "#000000",
            speechEmotion: String = "",
            tag1: String,
            tag2: String,
            scriptType: Boolean,  // 是否AI文案，AI文案：1 ，其他：0
            callback: Callback
        ) {
            // Unlike startTask, booleans are sent as "1" or "0", the encrypted common info goes
            // under param, and the subtitle size is converted from dp to pixels. Required
            // parameters follow the defaults, so Kotlin callers must use named arguments.
            val commonInfo = AttributionManager.encryptedCommonInfo()
            val url = "https://api.service.example/papp/submitmontagetask"
            val client = getOkHttpClient()
            val formBody = FormBody.Builder()
                .add("bookId", bookId.toString())
                .add("appCode", "deepstory")
                .add("backgroundSoundId", backgroundSoundId)
                .add("isabbreviation", (if (isAbbreviation) 1 else 0).toString())
                .add("param",commonInfo)
                .add("speechPitch", speechPitch)
                .add("speechSpeed", speechSpeed)
                .add("subtitleColor", subtitleColor)
                .add("reserveSubtitlePositionVal", ViewSizeUtils.dpToPx(8).toString())
                .add("subtitlePosition", subtitlePosition.toString())
                .add("subtitleSize", ViewSizeUtils.dpToPx(subtitleSize).toString())
                .add("text", text)
                .add("videoSize", videoSize)
                .add("voiceStyle", voiceStyle)
                .add("borderColor",borderColor)
                .add("speechEmotion",speechEmotion)
                .add("tag1",tag1)
                .add("tag2",tag2)
                .add("scriptType",if(scriptType)"1" else "0")
                .build()
            gson.toJson(formBody)
            val request = Request.Builder()
                .post(formBody)
                .url(url)
                .addHeader("Content-Type", "text/plain")
                .build()
            client.newCall(request).enqueue(callback)
        }

        //混剪重试
        @JvmStatic
        fun retryMixTask(taskId: String, callback: Callback) {
            // Sends appCode, freshly encrypted common info and the task id as a POST through the
            // default-timeout postEnqueue.
            val url = "https://api.service.example/papp/retrymontagetask"
            val formBody = FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param",AttributionManager.encryptedCommonInfo())
                .add("taskId",taskId)
                .build()
            postEnqueue(formBody,url,callback)
        }

        /**
         * Unlike querySchedule, this progress query is a POST carrying appCode and encrypted
         * common info alongside the task id and schedule.
         */
        @JvmStatic
        fun queryMixSchedule(currentSchedule: String, taskId: String, callback: Callback) {
            val url = "https://api.service.example/papp/getmontagetaskinfo"
            val formBody = FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param",AttributionManager.encryptedCommonInfo())
                .add("taskId",taskId)
                .add("currentSchedule",currentSchedule)
                .build()
            postEnqueue(formBody,url,callback)
        }

        /**
         * Sends a GET whose query string is built from the form body's already-encoded names and
         * values. The base url is expected to have no query of its own. With a null body the url
         * is used unchanged.
         */
        @JvmStatic
        @JvmOverloads
        fun getEnqueue(
            url: String, body: FormBody? = null,
            callback: Callback
        ) {
            // Stays empty when body is null. When body is present but has no fields, a bare "?" is
            // still appended.
            val builder=StringBuilder()
            body?.let {
                builder.append("?")
                // Example: fields a=1 and b=2 give "?a=1&b=2". The first pair goes right after
                // "?", and each later one is preceded by "&".
                for (i in 0 until it.size){
                    val key=it.encodedName(i)
                    val value=it.encodedValue(i)
                    // The builder ends with "?" only before the first pair is written, so this
                    // check decides whether a separator is needed.
                    if(!builder.toString().endsWith("?")){
                        builder.append("&")
                    }
                    builder.append(key)
                    builder.append("=")
                    builder.append(value)
                }
            }
            // Using the encoded forms avoids encoding the values a second time when they are
            // concatenated into the URL.
            val request =
                Request
                    .Builder()
                    .get()
                    .url(url+builder.toString())
                    .build()
            val mOkHttpClient = getOkHttpClient()
            mOkHttpClient.newCall(request).enqueue(callback)
        }

        @JvmStatic
        fun getEnqueueSetDuration(duration: Long,
            url: String, body: FormBody? = null,
                       callback: Callback
        ) {
            // An absent body leaves the url unchanged, and an empty body appends a lone "?".
            val builder=StringBuilder()
            body?.let {
                builder.append("?")
                for (i in 0 until it.size){
                    val key=it.encodedName(i)
                    val value=it.encodedValue(i)
                    if(!builder.toString().endsWith("?")){
                        builder.append("&")
                    }
                    builder.append(key)
                    builder.append("=")
                    builder.append(value)
                }
            }
            val request =
                Request
                    .Builder()
                    .get()
                    .url(url+builder.toString())
                    .build()
            val mOkHttpClient = getOkHttpClient(duration)
            mOkHttpClient.newCall(request).enqueue(callback)
        }

        /**
         * Same flattening as the other getEnqueue, with the given headers applied to the request.
         */
        @JvmStatic
        @JvmOverloads
        fun getEnqueue(
            url: String, headers: Headers, body: FormBody? = null,
            callback: Callback
        ) {
            // Pairs are joined as "?k1=v1&k2=v2", using encoded names and values.
            val builder=StringBuilder()
            body?.let {
                builder.append("?")
                for (i in 0 until it.size){
                    val key=it.encodedName(i)
                    val value=it.encodedValue(i)
                    if(!builder.toString().endsWith("?")){
                        builder.append("&")
                    }
                    builder.append(key)
                    builder.append("=")
                    builder.append(value)
                }
            }
            // headers() replaces every header on the builder with the supplied set, and url is
            // applied afterwards.
            val request =
                Request
                    .Builder()
                    .get()
                    .headers(headers)
                    .url(url+builder.toString())
                    .build()
            val mOkHttpClient = getOkHttpClient()
            mOkHttpClient.newCall(request).enqueue(callback)
        }
    }
}
