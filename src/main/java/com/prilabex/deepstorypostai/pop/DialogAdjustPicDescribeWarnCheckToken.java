/*
 * Subclasses Gson's TypeToken so the generic type WarnCheckEntity stays available at runtime for
 * JSON parsing.
 */
package com.prilabex.deepstorypostai.pop;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.WarnCheckEntity;

class DialogAdjustPicDescribeWarnCheckToken extends TypeToken<WarnCheckEntity> {

    public DialogAdjustPicDescribeWarnCheckToken() {
        super();
    }
}
