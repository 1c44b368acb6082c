package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

/**
 * Subclassing keeps the List<ZaltaRelHistoryEntity> type argument available to Gson at runtime.
 */
class MellaZoDanceWorksFragment$5 extends TypeToken<List<ZaltaRelHistoryEntity>> {
    public MellaZoDanceWorksFragment$5() {
    }
}
