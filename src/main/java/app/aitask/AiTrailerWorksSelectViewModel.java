package app.aitask;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

/**
 * Shared by the works picker of the AI trailer and its work pages: the picker's scroll view tells
 * (true) when it reached the bottom, and the page on show loads its next works.
 */
public class AiTrailerWorksSelectViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> loadMoreEvent = new MutableLiveData<>();
}
