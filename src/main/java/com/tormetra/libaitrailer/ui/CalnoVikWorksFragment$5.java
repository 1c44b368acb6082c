package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.List;

/**
 * Subclassing keeps the List<CalnoVikHistoryItemEntity> type argument available to Gson at
 * runtime.
 */
class CalnoVikWorksFragment$5 extends TypeToken<List<CalnoVikHistoryItemEntity>> {
    public CalnoVikWorksFragment$5() {
    }
}
