package app.aitask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds two text results (raw JSON replies or plain strings) that a screen observes.
 */
public final class StringViewModel extends ViewModel {
    public final MutableLiveData<String> firstResult = new MutableLiveData<>();
    public final MutableLiveData<String> secondResult = new MutableLiveData<>();

    public MutableLiveData<String> getFirstResult() {
        return firstResult;
    }

    public MutableLiveData<String> getSecondResult() {
        return secondResult;
    }
}
