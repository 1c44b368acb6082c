package app.aitask;

import androidx.lifecycle.MutableLiveData;
import app.base.BaseViewModel;

/**
 * Activity-scoped state of the pages that host the history tabs (MainActivity,
 * AiPersonalCenterActivity).
 *
 * <p>scrollBottom: the host's scroll view reports whether it has reached the bottom (and the host
 * sends true once a newly selected tab is shown); the history tabs inside it observe it and load
 * their next page when true and their list is scrolled near its end. showPanel: whether the host shows
 * its bottom manage panel, its delete button pressable (a tab has items checked); deleteEnabled is the
 * same live data, under the name the tabs' selection reports set it. loading: true asks the host to show
 * its loading state. refreshData: any value makes the host request the user info again.
 */
public class TaskViewModel extends BaseViewModel {
    public final MutableLiveData<Boolean> scrollBottom = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showPanel = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteEnabled = showPanel;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshData = new MutableLiveData<>();
    /** A result string handed to the host (MainActivity's step 3 of UiDispatchTask). */
    public final MutableLiveData<String> result = new MutableLiveData<>();

    public final void onResult(String value) {
        result.setValue(value);
    }
}
