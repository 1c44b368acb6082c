package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.aitask.BookViewModel;

/** The novel a story video is made from: the books_detail reply body. */
public final class BookDetailViewModel extends ViewModel {
    public final MutableLiveData<String> bookData = new MutableLiveData<>();

    public final void loadDetail(int bookId) {
        BookViewModel.post("/papp/ai_video/books_detail", BookViewModel.form().add("bookId", String.valueOf(bookId)), bookData);
    }

    /** loadDetail under the name the schedule listener calls. */
    public final void loadBook(int bookId) {
        loadDetail(bookId);
    }
}
