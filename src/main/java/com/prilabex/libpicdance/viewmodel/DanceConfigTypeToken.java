/*
 * A named TypeToken subclass; its getType() gives DanceStyleNewConfigEntity for the parse in
 * DanceConfigCallback.handleResponse.
 */
package com.prilabex.libpicdance.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;

class DanceConfigTypeToken extends TypeToken<DanceStyleNewConfigEntity> {
    public DanceConfigTypeToken() {
    }
}
