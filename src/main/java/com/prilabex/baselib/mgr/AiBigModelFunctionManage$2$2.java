/*
 * Gson type token that keeps the AiBigModelResultEntity type at runtime, so a parser can read JSON
 * straight into that class.
 */
package com.prilabex.baselib.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.AiBigModelResultEntity;

class AiBigModelFunctionManage$2$2 extends TypeToken<AiBigModelResultEntity> {
            AiBigModelFunctionManage$2$2()
        {}
    }
