package com.prilabex.baselib.base;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.GoodsEntity;

import java.util.List;

/**
 * Keeps the List&lt;GoodsEntity&gt; element type that erasure would drop, so Gson can read the
 * goods list.
 */
public final class GoodsEntitiesTypeToken extends TypeToken<List<GoodsEntity>> {
}
