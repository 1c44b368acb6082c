/*
 * Gson type token keeping WarnCheckEntity as the target type for deserializing a single JSON
 * object.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.WarnCheckEntity;

class DialogAiBornScript$5$1 extends TypeToken<WarnCheckEntity> {
    public DialogAiBornScript$5$1() {}
}
