package personhelpers;

import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;

import app.callbacks.FragmentHelper;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Background work of the figure recording page, by kind. 1 (once the preview runs): the
 * teleprompter text to read while recording is fetched from /papp/gethumanoraltext and handed to
 * the page's tipResult ("" when it could not be had, so the page falls back to its built-in text).
 */
public final class RecordMeiyanTask implements Runnable {
    public final RecordMeiyanVideoActivity activity;
    public final int kind;

    public RecordMeiyanTask(RecordMeiyanVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        Request request = new Request.Builder()
                .url(ApiConstant.BASE_URL + ApiConstant.AP_RECORD_TEXT)
                .post(FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(),
                        "appCode", "deepstory").build())
                .build();
        String reply;
        try (Response response = DataService.getOkHttpClient().newCall(request).execute()) {
            reply = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            reply = "";
        }
        activity.tipResult.postValue(reply);
    }
}
