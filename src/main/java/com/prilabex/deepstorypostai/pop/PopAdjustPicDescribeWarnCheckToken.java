/*
 * Gson TypeToken subclass that captures WarnCheckEntity as its generic type for parsing.
 */
package com.prilabex.deepstorypostai.pop;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.WarnCheckEntity;

class PopAdjustPicDescribeWarnCheckToken extends TypeToken<WarnCheckEntity> {

    public PopAdjustPicDescribeWarnCheckToken() {
        super();
    }
}
