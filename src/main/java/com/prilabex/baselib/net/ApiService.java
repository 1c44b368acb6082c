package com.prilabex.baselib.net;

import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's endpoints (paths in ApiConstant) that the presenters call through Retrofit
 * (DataService.getInstance() and its variants). Every reply is the HttpResult envelope.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST(ApiConstant.USER_INFO)
    Observable<HttpResult<UserInfoEntity>> getUserInfo(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /** Image-to-video tasks after lastId (0: from the newest); id > 0 asks for that one task. */
    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_RECORD)
    Observable<HttpResult<AiImgVideoHistoryEntity>> getImgVideoHistory(@Field("appCode") String appCode, @Field("param") String param, @Field("lastId") int lastId, @Field("id") int id);

    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_RETRY)
    Observable<HttpResult<Object>> retryBornImgVideo(@Field("appCode") String appCode, @Field("id") int id, @Field("param") String param);

    /** ids: the task ids to delete, comma separated. */
    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_DELETE)
    Observable<HttpResult<Object>> deleteImgVideoHistory(@Field("appCode") String appCode, @Field("ids") String ids, @Field("param") String param);
}
