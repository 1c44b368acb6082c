/*
 * Gson TypeToken describing a list of non-null IncantationBean items.
 */
package com.prilabex.baselib.base

import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.entities.IncantationBean

class IncantationListType
    : TypeToken<List<IncantationBean>>()
