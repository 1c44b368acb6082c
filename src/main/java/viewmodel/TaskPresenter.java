package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The play page's state for actions on its task: loadingState while a request runs, stateLiveData
 * true once the task was deleted, messageLiveData the text to show when a request failed.
 */
public class TaskPresenter extends ViewModel {
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();
}
