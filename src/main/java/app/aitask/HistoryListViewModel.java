package app.aitask;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.DataService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Pages of a book's story videos (/papp/ai_video/history_list). result receives
 * {"is_refresh":isRefresh,"param":reply}, or "" when the network failed; tweetResult receives the
 * reply of stopping (deleting) videos as {"taskId":ids,"param":reply}.
 */
public final class HistoryListViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> result = new MutableLiveData<>();
    public final MutableLiveData<String> tweetResult = new MutableLiveData<>();

    /**
     * lastId is the id of the last video shown (0 for the first page); isRefresh 1 replaces the
     * list, 0 appends the page.
     */
    public final void loadHistory(int lastId, int isRefresh, int bookId, int tweetType) {
        loading.setValue(Boolean.TRUE);
        DataService.postEnqueue(BookViewModel.form().add("bookId", String.valueOf(bookId))
                        .add("tweetType", String.valueOf(tweetType)).add("lastId", String.valueOf(lastId)).build(),
                BookViewModel.HOST + "/papp/ai_video/history_list", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handler.post(() -> {
                            loading.setValue(Boolean.FALSE);
                            result.setValue("");
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String text = wrap("is_refresh", isRefresh, response.body().string());
                        handler.post(() -> {
                            loading.setValue(Boolean.FALSE);
                            result.setValue(text);
                        });
                    }
                });
    }

    /** {key:value,"param":reply}; "" when the reply is not JSON. */
    public static String wrap(String key, Object value, String reply) {
        try {
            return new JSONObject().put(key, value).put("param", new JSONObject(reply)).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
