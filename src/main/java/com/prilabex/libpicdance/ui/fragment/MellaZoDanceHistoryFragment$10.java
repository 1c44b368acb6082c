/*
 * Gson TypeToken whose getType() gives List<ZaltaRelHistoryEntity>, used to parse the history
 * result JSON.
 */
package com.prilabex.libpicdance.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

class MellaZoDanceHistoryFragment$10 extends TypeToken<List<ZaltaRelHistoryEntity>> {
    public MellaZoDanceHistoryFragment$10() {
    }
}
