/*
 * Gson type token keeping List<BookEntity> as a runtime type, so JSON arrays deserialize into
 * BookEntity elements.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.BookEntity;

import java.util.List;

class AiMainFragment$9 extends TypeToken<List<BookEntity>> {
    public AiMainFragment$9() {}
}
