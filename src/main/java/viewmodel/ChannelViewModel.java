/*
 * Loads the book list of one channel page by posting channel, tweetType and type as a form to
 * /papp/ai_video/books. loadingState turns true before the request is queued. Either callback then
 * hops to the main thread to clear loadingState and publish the reply text into channelData. A
 * network failure publishes "" instead of a reply.
 */
package viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.aitask.BookViewModel;

import com.prilabex.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Books of one channel page (/papp/ai_video/books). channelData receives the raw reply, or "" when
 * the network failed; loadingState is true while a request runs.
 */
public final class ChannelViewModel extends ViewModel {
    /**
     * Bound to the main looper because OkHttp runs its callbacks on a worker thread, and setValue
     * may only be called on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<String> channelData = new MutableLiveData<>();

    /**
     * channel 0 all, 1 male, 2 female; tweetType 1 command tweets, 2 link tweets; showType 2 the
     * novel pages, 3 the tweet pages.
     */
    public final void load(int channel, int tweetType, int showType) {
        // This uses setValue, not postValue, so load itself must be called on the main thread.
        loadingState.setValue(Boolean.TRUE);
        // Each int is sent as its decimal string; showType goes under the form key "type".
        DataService.postEnqueue(BookViewModel.form().add("channel", String.valueOf(channel))
                        .add("tweetType", String.valueOf(tweetType)).add("type", String.valueOf(showType)).build(),
                BookViewModel.HOST + "/papp/ai_video/books", new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        handler.post(() -> {
                            loadingState.setValue(Boolean.FALSE);
                            // "" marks the failure for observers, so they can tell it apart from a
                            // reply.
                            channelData.setValue("");
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // The body is read here on the callback thread, since string() does
                        // blocking I/O, and only the finished text goes into the posted lambda.
                        String text = response.body().string();
                        handler.post(() -> {
                            // Loading is cleared before the data is set, so an observer of
                            // channelData already sees loadingState false.
                            loadingState.setValue(Boolean.FALSE);
                            channelData.setValue(text);
                        });
                    }
                });
    }
}
