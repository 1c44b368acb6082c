/*
 * Captures the generic type List<DallaVoHistoryItemEntity> in a TypeToken subclass so Gson can
 * deserialize JSON arrays into it.
 */
package com.tormetra.libaitrailer.ui;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;

import java.util.List;

class DallaVoWorksFragment$5 extends TypeToken<List<DallaVoHistoryItemEntity>> {
    public DallaVoWorksFragment$5() {
    }
}
