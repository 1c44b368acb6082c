/*
 * Gson type token for HttpResult<AiVideoTaskDetailEntity>; fetchTaskDetail passes its getType() to
 * the parser.
 */
package com.prilabex.deepstorypostai.manage;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.net.HttpResult;

class TaskDetailTypeToken extends TypeToken<HttpResult<AiVideoTaskDetailEntity>> {
    public TaskDetailTypeToken() {
    }
}
