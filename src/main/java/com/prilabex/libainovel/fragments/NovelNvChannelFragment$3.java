/*
 * Subclassing TypeToken keeps List<BookEntity> at runtime so Gson can build typed lists.
 */
package com.prilabex.libainovel.fragments;

import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.BookEntity;

import java.util.List;

class NovelNvChannelFragment$3 extends TypeToken<List<BookEntity>> {
   public NovelNvChannelFragment$3() {
   }
}
