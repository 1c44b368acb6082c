package app.aitask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.prilabex.baselib.net.DataService;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import com.prilabex.baselib.net.DataService;

import sytevo.PageEventCode;

/**
 * Activity-scoped state of a book's pages (novel detail, video result, personal centre). Page
 * events travel between the activity and its history pages: shareItem goes to the video history
 * page and actionEvent to the mix history page; the pages answer through orderItem (video) and
 * exitEvent (mix), report their state through bookItem and ask for the edit button through
 * editButtonEvent. The requests put the raw reply (or "" when the network failed) into their
 * LiveData on the main thread.
 */
public final class BookViewModel extends ViewModel {
    public static final String HOST = "https://api.service.example";

    /** Replies are handed to the LiveData on the main thread through this handler. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public final Handler handler = MAIN;
    public final MutableLiveData<PageEventCode> shareItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> actionEvent = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> orderItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> exitEvent = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> bookItem = new MutableLiveData<>();
    public final MutableLiveData<PageEventCode> editButtonEvent = new MutableLiveData<>();
    /** Set to "" each time a history page has been loaded. */
    public final MutableLiveData<String> historyResult = new MutableLiveData<>();
    public final MutableLiveData<BookEntity> bookEntity = new MutableLiveData<>();
    public final MutableLiveData<VideoDetailEntity> selectedVideo = new MutableLiveData<>();
    public final MutableLiveData<VideoDetailEntity> videoDetail = new MutableLiveData<>();
    public final MutableLiveData<String> bookDetailJson = new MutableLiveData<>();
    public final MutableLiveData<String> shareJson = new MutableLiveData<>();
    public final MutableLiveData<String> shareData = new MutableLiveData<>();
    public final MutableLiveData<String> authCodeJson = new MutableLiveData<>();
    public final MutableLiveData<String> bindResultJson = new MutableLiveData<>();

    /**
     * A page reports its state (making, success, delete button, edit button) to the activity; a
     * progress report from a poll's network thread is handed over on the main thread.
     */
    public final void sendEvent(PageEventCode code) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> bookItem.setValue(code));
            return;
        }
        bookItem.setValue(code);
    }

    /** The activity asks a page: the mix exit question goes to the mix page, the rest to the video page. */
    public final void postEvent(PageEventCode code) {
        if (code == PageEventCode.NovelMixVideoExitQuestion) {
            actionEvent.setValue(code);
        } else {
            shareItem.setValue(code);
        }
    }

    /** Loads the book (books_detail) into bookDetailJson. */
    public final void requestBookDetail(int bookId) {
        post("/papp/ai_video/books_detail", form().add("bookId", String.valueOf(bookId)), bookDetailJson);
    }

    /** requestBookDetail under the name the video schedule page calls. */
    public final void loadVideo(int bookId) {
        requestBookDetail(bookId);
    }

    /** Asks for the share command of a book ("口令推文") into shareJson. */
    public final void postShareCommand(int bookId) {
        post("/papp/ai_video/v2/books_share_command", form().add("bookId", String.valueOf(bookId)), shareJson);
    }

    /** Asks which book the user may share a command for into shareData. */
    public final void loadShareCommandInfo() {
        post("/papp/ai_video/share_command_info", form(), shareData);
    }

    /** Sends an SMS code to phone; the reply goes to authCodeJson. */
    public final void requestAuthCode(String phone) {
        post("/papp/v2/getauthcode", form().add("phone", phone), authCodeJson);
    }

    /** Binds phone with the SMS code; the reply goes to bindResultJson. */
    public final void bindPhone(String phone, String code) {
        post("/papp/v2/checkcode", form().add("phone", phone).add("code", code), bindResultJson);
    }

    /** The form every book request starts with: the app code and the encrypted common info. */
    public static FormBody.Builder form() {
        return new FormBody.Builder().add("appCode", "deepstory").add("param", AttributionManager.encryptedCommonInfo());
    }

    /** Posts the form to HOST + path; the raw reply (or "" on a network failure) goes to target on the main thread. */
    public static void post(String path, FormBody.Builder body, MutableLiveData<String> target) {
        DataService.postEnqueue(body.build(), HOST + path, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> target.setValue(""));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String text = response.body().string();
                MAIN.post(() -> target.setValue(text));
            }
        });
    }
}
