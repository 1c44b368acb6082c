/*
 * Gson type token capturing HttpResult<ExVideoEntity>, letting Gson deserialize the nested generic
 * entity.
 */
package com.prilabex.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.ExVideoEntity;
import com.prilabex.baselib.net.HttpResult;

class ExchangeVideoPresenter$3$1 extends TypeToken<HttpResult<ExVideoEntity>> {
}
