package app.aitask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Requests of a story (novel) video's book: its detail, the Douyin share command, the phone
 * binding a share needs, and the share-command info of the personal centre. Each reply body goes
 * as it came into its LiveData; a failed call posts an empty string.
 */
public final class BookViewModel extends ViewModel {
    public static final String HOST = "https://api.app.example";
    public final MutableLiveData<String> bookDetailJson = new MutableLiveData<>();
    public final MutableLiveData<String> shareJson = new MutableLiveData<>();
    public final MutableLiveData<String> authCodeJson = new MutableLiveData<>();
    public final MutableLiveData<String> bindResultJson = new MutableLiveData<>();
    public final MutableLiveData<String> shareData = new MutableLiveData<>();

    public final void requestBookDetail(int bookId) {
        post("/papp/ai_video/books_detail", form().add("bookId", String.valueOf(bookId)), bookDetailJson);
    }

    /** The share command (口令) of the book, to paste into Douyin. */
    public final void postShareCommand(int bookId) {
        post("/papp/ai_video/v2/books_share_command", form().add("bookId", String.valueOf(bookId)), shareJson);
    }

    /** Sends a verification code to the phone that is to be bound. */
    public final void requestAuthCode(String phone) {
        post("/papp/v2/getauthcode", form().add("phone", phone), authCodeJson);
    }

    /** Binds the phone with the code it received. */
    public final void bindPhone(String phone, String code) {
        post("/papp/v2/checkcode", form().add("phone", phone).add("code", code), bindResultJson);
    }

    public final void loadShareCommandInfo() {
        post("/papp/ai_video/share_command_info", form(), shareData);
    }

    public static FormBody.Builder form() {
        return new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "deepstory");
    }

    public static void post(String path, FormBody.Builder body, final MutableLiveData<String> target) {
        DataService.postEnqueue(body.build(), HOST + path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                target.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                target.postValue(response.body().string());
            }
        });
    }
}
