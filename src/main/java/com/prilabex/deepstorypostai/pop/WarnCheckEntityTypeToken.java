/*
 * A Gson TypeToken subclass that captures WarnCheckEntity as a runtime Type, used when parsing
 * risk-check response JSON.
 */
package com.prilabex.deepstorypostai.pop;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.WarnCheckEntity;

class WarnCheckEntityTypeToken extends TypeToken<WarnCheckEntity> {
}
