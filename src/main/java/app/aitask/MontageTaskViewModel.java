package app.aitask;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Pages of a book's mix videos (/papp/listmontagetaskinfo). result receives
 * {"is_refresh":isRefresh,"param":reply}, or "" when the network failed; tweetResult receives the
 * reply of deleting mix videos as {"taskId":ids,"param":reply}.
 */
public final class MontageTaskViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> result = new MutableLiveData<>();
    public final MutableLiveData<String> tweetResult = new MutableLiveData<>();

    /**
     * isRefresh 1 asks for the first page and replaces the list; lastTaskId is the task id of the
     * last item shown when more is asked for.
     */
    public final void loadHistory(int isRefresh, int bookId, int tweetType, String lastTaskId) {
        loading.setValue(Boolean.TRUE);
        DataService.postEnqueue(BookViewModel.form().add("bookId", String.valueOf(bookId))
                        .add("tweetType", String.valueOf(tweetType)).add("lastTaskId", lastTaskId).build(),
                BookViewModel.HOST + "/papp/listmontagetaskinfo", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handler.post(() -> {
                            loading.setValue(Boolean.FALSE);
                            result.setValue("");
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String text = HistoryListViewModel.wrap("is_refresh", isRefresh, response.body().string());
                        handler.post(() -> {
                            loading.setValue(Boolean.FALSE);
                            result.setValue(text);
                        });
                    }
                });
    }
}
