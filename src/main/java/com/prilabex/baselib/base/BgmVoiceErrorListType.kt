package com.prilabex.baselib.base

import com.google.gson.reflect.TypeToken
import com.prilabex.baselib.entities.BgmVoiceEntity

/**
 * bgm声音解析类型
 */
class BgmVoiceErrorListType
    : TypeToken<List<BgmVoiceEntity?>?>()
