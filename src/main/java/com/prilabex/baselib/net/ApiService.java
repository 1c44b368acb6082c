/*
 * Declares each backend call as a Retrofit method whose reply arrives as an RxJava Observable of
 * HttpResult, so no request is sent until the Observable is subscribed. POST methods are
 * form-encoded and put their @Field values in the request body. GET methods put their @Query
 * values in the URL. Retrofit leaves out any field or query whose argument is null, so a null
 * appCode or acsparam is not sent at all.
 */
package com.prilabex.baselib.net;

import com.prilabex.baselib.entities.AiBoxAppMessageEntity;
import com.prilabex.baselib.entities.AiBoxBornVideoPointsEntity;
import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.AiBoxSubscribeSetEntity;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.AiDrawTaskQueryBean;
import com.prilabex.baselib.entities.AiStoryBoardEntity;
import com.prilabex.baselib.entities.AppInfoEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.Entity;
import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.entities.PictureTopExampleBean;
import com.prilabex.baselib.entities.PointsGoodsEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerFrameListEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's endpoints (paths in ApiConstant) that the presenters call through Retrofit
 * (DataService.getInstance() and its variants). Every reply is the HttpResult envelope; appCode
 * names the app ("deepstory"), acsparam/param carry AttributionManager.encryptedCommonInfo().
 */
public interface ApiService {

    /**
     * Sends only the app code and the encrypted common info; no separate user id is passed.
     */
    @FormUrlEncoded
    @POST(ApiConstant.USER_INFO)
    Observable<HttpResult<UserInfoEntity>> getUserInfo(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * A GET, so appCode and versionName travel in the query string rather than in a form body.
     */
    @GET(ApiConstant.getappinfo)
    Observable<HttpResult<AppInfoEntity>> getAppInfo(@Query("appCode") String appCode, @Query("versionName") String versionName);

    @FormUrlEncoded
    @POST(ApiConstant.VIP_SIGN_GIVE_POINTS)
    Observable<HttpResult<Object>> vipSignGivePoints(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * The int num is sent as its decimal text, like every other int field here. payType and
     * userName are passed through unchanged.
     */
    @FormUrlEncoded
    @POST(ApiConstant.ADD_ORDER)
    Observable<HttpResult<Entity>> addOrder(@Field("appCode") String appCode, @Field("channel") String channel, @Field("num") int num,
                                            @Field("goodsId") String goodsId, @Field("acsparam") String acsparam,
                                            @Field("payType") String payType, @Field("userName") String userName);

    @FormUrlEncoded
    @POST(ApiConstant.POINTS_GOODS_LIST)
    Observable<HttpResult<List<PointsGoodsEntity>>> getPointsGoodsList(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * The reply's element type is Object, so callers get untyped entries. type and size are sent
     * as strings even though size reads like a number.
     */
    @FormUrlEncoded
    @POST(ApiConstant.POINTS_RECORD_HISTORY)
    Observable<HttpResult<List<Object>>> getPointsHistoryData(@Field("appCode") String appCode, @Field("acsparam") String acsparam,
                                                              @Field("type") String type, @Field("size") String size);

    @FormUrlEncoded
    @POST(ApiConstant.SUBSCRIBE_DATA)
    Observable<HttpResult<AiBoxSubscribeSetEntity>> getSubscribeData(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * time and sign are sent next to acsparam. This interface only forwards them, so the caller
     * must compute sign for the given time.
     */
    @FormUrlEncoded
    @POST(ApiConstant.V1_RENEWAL_UNSUBSCRIBE)
    Observable<HttpResult<Object>> renewal(@Field("appCode") String appCode, @Field("status") int status, @Field("acsparam") String acsparam,
                                           @Field("time") long time, @Field("sign") String sign);

    /**
     * Uses the same time-and-sign pair as renewal, without the status field.
     */
    @FormUrlEncoded
    @POST(ApiConstant.UN_SIGN_AGREEMENT)
    Observable<HttpResult<Object>> unSignAgreement(@Field("appCode") String appCode, @Field("acsparam") String acsparam,
                                                   @Field("time") long time, @Field("sign") String sign);

    /**
     * Sends userCode instead of acsparam, so this call carries no encrypted common info.
     */
    @FormUrlEncoded
    @POST(ApiConstant.RENEWAL_REASON)
    Observable<HttpResult<Object>> renewalReason(@Field("appCode") String appCode, @Field("channel") String channel,
                                                 @Field("reason") String reason, @Field("userCode") String userCode);

    /**
     * Both message calls identify the device by clientId in the query string. setAppMsgRead sends
     * no message id.
     */
    @GET(ApiConstant.USER_APP_MESSAGE)
    Observable<HttpResult<List<AiBoxAppMessageEntity>>> getAppMessage(@Query("appCode") String appCode, @Query("clientId") String clientId);

    @GET(ApiConstant.SET_APP_MSG_READ)
    Observable<HttpResult<Object>> setAppMsgRead(@Query("appCode") String appCode, @Query("clientId") String clientId);

    @FormUrlEncoded
    @POST(ApiConstant.BGM_LIST)
    Observable<HttpResult<List<BgmVoiceEntity>>> getBgmList(@Field("text") String text, @Field("type") int type,
                                                            @Field("acsparam") String acsparam, @Field("appCode") String appCode);

    @FormUrlEncoded
    @POST(ApiConstant.VOICE_LIST)
    Observable<HttpResult<List<BgmVoiceEntity>>> getVoiceList(@Field("bgmId") int bgmId, @Field("acsparam") String acsparam, @Field("appCode") String appCode);

    /**
     * timbreId is a String here, while getVoiceList takes bgmId as an int.
     */
    @FormUrlEncoded
    @POST(ApiConstant.GET_VOICE_EMOTION)
    Observable<HttpResult<List<AiBoxEmotionEntity>>> getVoiceEmotion(@Field("timbreId") String timbreId, @Field("acsparam") String acsparam, @Field("appCode") String appCode);

    @FormUrlEncoded
    @POST(ApiConstant.GET_RECOMMEND_BGM_VOICE)
    Observable<HttpResult<List<BgmVoiceEntity>>> getRecommendBgmVoice(@Field("acsparam") String acsparam, @Field("appCode") String appCode,
                                                                      @Field("type") int type, @Field("text") String text);

    /**
     * Sends the same type and text pair as the recommendation call, plus the isAbbreviated int.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CALCULATE_POINTS)
    Observable<HttpResult<AiBoxBornVideoPointsEntity>> calculatePoints(@Field("type") int type, @Field("text") String text,
                                                                      @Field("isAbbreviated") int isAbbreviated,
                                                                      @Field("acsparam") String acsparam, @Field("appCode") String appCode);

    /**
     * Shares its path with getRandomIncantaion below, which adds a keyword. The Java parameter
     * named types is sent under the name type.
     */
    @GET(ApiConstant.getIncantation)
    Observable<HttpResult<List<IncantationBean>>> getIncantation(@Query("type") String types, @Query("appCode") String appCode);

    /**
     * Takes param instead of acsparam, and also sends a numeric reportType.
     */
    @FormUrlEncoded
    @POST(ApiConstant.REPORT_AI_USE_COUNT)
    Observable<HttpResult<Object>> reportAiUseCount(@Field("appCode") String appCode, @Field("param") String param, @Field("reportType") int reportType);

    /**
     * All twelve values are Strings, including notVipNum and vipNum, so the caller must format any
     * number. A null value is dropped from the body.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CREATE_PICTURE_TASK)
    Observable<HttpResult<AiDrawTaskBean>> getStartDrawTask(@Field("acsparam") String acsparam, @Field("appCode") String appCode,
                                                            @Field("styleType") String styleType, @Field("cnPrompts") String cnPrompts,
                                                            @Field("styleName") String styleName, @Field("styleValue") String styleValue,
                                                            @Field("negativePrompt") String negativePrompt, @Field("prompt") String prompt,
                                                            @Field("notVipNum") String notVipNum, @Field("vipNum") String vipNum,
                                                            @Field("extra") String extra, @Field("extraType") String extraType);

    /**
     * Sends only taskId, with no appCode or acsparam. Each call is a single read of the task
     * state.
     */
    @GET(ApiConstant.QUERY_PICTURE_STATE)
    Observable<HttpResult<AiDrawTaskQueryBean>> getQueryPictureState(@Query("taskId") String taskId);

    @GET(ApiConstant.picture_result)
    Observable<HttpResult<List<PictureExampleResultBean>>> getPictureResult(@Query("type") String type);

    @GET(ApiConstant.QUERY_PRE_TYPE)
    Observable<HttpResult<List<PictureTopExampleBean>>> getPictureTopPreTypeResult(@Query("appCode") String appCode);

    @GET(ApiConstant.getIncantation)
    Observable<HttpResult<List<IncantationBean>>> getRandomIncantaion(@Query("keyword") String keyword, @Query("appCode") String appCode,
                                                                     @Query("type") String types);

    /** Example words for a finished draw of the given image type; sex is "2" for gender 1, else "1". */
    @GET(ApiConstant.QUERY_PICTURE_EXAMPLE_WORDS)
    Observable<HttpResult<List<PictureExampleResultBean>>> getPictureExampleWordsResult(@Query("acsparam") String acsparam,
            @Query("appCode") String appCode, @Query("type") String type, @Query("sex") String sex);

    /**
     * Uses the same path as the example-words call above, but sends token and collectionType and
     * expects one object instead of a list. The two methods therefore decode that endpoint's reply
     * into different shapes.
     */
    @GET(ApiConstant.QUERY_PICTURE_EXAMPLE_WORDS)
    Observable<HttpResult<PictureExampleResultBean>> getClickTopExampleWordsResult(@Query("token") String token, @Query("appCode") String appCode,
                                                                                   @Query("collectionType") String collectionType);

    @FormUrlEncoded
    @POST(ApiConstant.AI_FRAME_LIST)
    Observable<HttpResult<List<AiStoryBoardEntity>>> getFrameList(@Field("acsparam") String acsparam, @Field("appCode") String appCode,
                                                                  @Field("taskId") String taskId);

    /**
     * Sends the same taskId form as getFrameList, but the reply is one AiTrailerFrameListEntity
     * rather than a list.
     */
    @FormUrlEncoded
    @POST(ApiConstant.TRAILER_FRAME_LIST)
    Observable<HttpResult<AiTrailerFrameListEntity>> getTrailerFrameList(@Field("acsparam") String acsparam, @Field("appCode") String appCode,
                                                                         @Field("taskId") String taskId);

    /**
     * page and pageSize are ints, sent as their decimal text.
     */
    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_RECORD)
    Observable<HttpResult<AiImgVideoHistoryEntity>> getImgVideoHistory(@Field("appCode") String appCode, @Field("acsparam") String acsparam,
                                                                       @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * ids is one String, so the caller must join several ids into the form the server expects.
     */
    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_DELETE)
    Observable<HttpResult<Object>> deleteImgVideoHistory(@Field("appCode") String appCode, @Field("ids") String ids, @Field("acsparam") String acsparam);

    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_RETRY)
    Observable<HttpResult<Object>> retryBornImgVideo(@Field("appCode") String appCode, @Field("id") int id, @Field("acsparam") String acsparam);

    /**
     * Neither music call sends appCode or acsparam.
     */
    @FormUrlEncoded
    @POST(ApiConstant.MUSIC_INSPIRATION_LIST)
    Observable<HttpResult<List<AiMusicInspirationEntity>>> getMusicInspiration(@Field("type") int type);

    @FormUrlEncoded
    @POST(ApiConstant.music_genre_emotion)
    Observable<HttpResult<AiMusicRecStyleEntity>> getMusicStyleByContent(@Field("content") String content);

    /**
     * images is a single String field, like ids in the delete call.
     */
    @FormUrlEncoded
    @POST(ApiConstant.RESULT_ILLEGAL_REPORT)
    Observable<HttpResult<Object>> reportIllegalResult(@Field("targetId") String targetId, @Field("reportCode") String reportCode,
                                                       @Field("content") String content, @Field("images") String images,
                                                       @Field("type") String type, @Field("userCode") String userCode);

    /**
     * encoded = true makes Retrofit send param as given, without form-encoding it. The caller must
     * therefore pass text that is already encoded; a raw & or = would otherwise split or alter the
     * body.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CHECK_REPORT_V2)
    Observable<HttpResult<Object>> checkReportV2(@Field(value = "param", encoded = true) String param);

    /**
     * Sends appId as well as appCode, together with userCode and chatId, and no acsparam.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CAHT_REPORT_REFUSE)
    Observable<HttpResult<Object>> checkChatRefuseReport(@Field("appId") String appId, @Field("appCode") String appCode,
                                                         @Field("userCode") String userCode, @Field("chatId") String chatId,
                                                         @Field("checkContents") String checkContents, @Field("reason") String reason);
}
