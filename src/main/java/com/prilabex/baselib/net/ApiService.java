package com.prilabex.baselib.net;

import com.prilabex.baselib.entities.UserInfoEntity;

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
}
