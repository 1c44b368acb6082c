/*
 * Reports how saving the play page's video to the album went: the loading indicator is hidden and
 * a toast says whether it worked.
 */
package personplay;

import android.widget.Toast;

import com.prilabex.baselib.net.Contact;
import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** The digital-human video was saved to the album (code 1) or could not be. */
public final class VideoFormatCallback implements Contact.SaveVideoToLocationCallBack {
    public final DallaVoPlayActivity activity;

    public VideoFormatCallback(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveResult(int code, String path) {
        activity.runOnUiThread(() -> {
            activity.hideLoading();
            // Only code 1 counts as saved, any other code gets the failure text, and path is not
            // used.
            Toast.makeText(activity, code == 1 ? "视频已保存到相册" : "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
        });
    }
}
