/*
 * Gives Gson the full generic list type for decoding JSON arrays of IncantationBean.
 */
package com.prilabex.baselib.base

import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.entities.IncantationBean

/**
 * Subclassing TypeToken keeps the type argument at runtime despite erasure; pass its type to
 * fromJson.
 */
class IncantationListType : TypeToken<List<IncantationBean?>?>()
