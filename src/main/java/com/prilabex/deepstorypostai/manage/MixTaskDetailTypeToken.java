/*
 * Gson type token that keeps the generic HttpResult<AiVideoTaskDetailEntity> type for parsing.
 */
package com.prilabex.deepstorypostai.manage;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.net.HttpResult;

class MixTaskDetailTypeToken extends TypeToken<HttpResult<AiVideoTaskDetailEntity>> {
}
