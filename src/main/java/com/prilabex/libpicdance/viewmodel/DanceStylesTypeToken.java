/*
 * Subclassing TypeToken keeps the generic argument at runtime. getType() then returns the
 * parameterized HttpResult of a DanceStyleConfigEntity list, not the erased HttpResult.
 */
package com.prilabex.libpicdance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;

import java.util.List;

class DanceStylesTypeToken extends TypeToken<HttpResult<List<DanceStyleConfigEntity>>> {
    public DanceStylesTypeToken() {
    }
}
