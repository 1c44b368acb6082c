/*
 * Captures the generic type List<MusicScheduleResult> for the JSON parser in queryProgress, so the
 * task list parses into typed elements instead of plain maps.
 */
package com.prilabex.libaimusic.mgr;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libaimusic.entities.MusicScheduleResult;

import java.util.List;

class MusicScheduleTypeToken extends TypeToken<List<MusicScheduleResult>> {
}
