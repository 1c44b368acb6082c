package com.prilabex.libaipicsing.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.List;

/**
 * Gson needs this subclass to keep the element type of List<CalnoVikHistoryItemEntity>, which
 * erasure would otherwise drop.
 */
class HistoryItemListType extends TypeToken<List<CalnoVikHistoryItemEntity>> {
}
