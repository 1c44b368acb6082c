package com.prilabex.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A delete of image-to-video history entries that failed, handed on to the UI thread: the view
 * model's loading is turned off (app.intro.DispatchRunnable 22) and its delete result reported as
 * failed (app.mellazo.mosaic.UiTaskRunnable 8). Only the members those steps read are here; the
 * history page in this checkout deletes through ImgVideoHistoryPresenter and builds none.
 */
public final class HistoryDeleteCallback {
    public final DeleteViewModel viewModel;

    public HistoryDeleteCallback(DeleteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** The delete's state as the history page observes it. */
    public static final class DeleteViewModel extends ViewModel {
        public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
        public final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    }
}
