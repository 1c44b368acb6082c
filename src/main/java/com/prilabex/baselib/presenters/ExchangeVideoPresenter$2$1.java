/*
 * Gson type token capturing HttpResult<String>, so its generic type survives erasure.
 */
package com.prilabex.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.net.HttpResult;

class ExchangeVideoPresenter$2$1 extends TypeToken<HttpResult<String>> {}
