/*
 * Turns a rename or delete reply into page state on the image detail page. It reads the reply's
 * "code", then shows a failure toast, applies the new name, or closes the page with an OK result.
 */
package dispatch;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.ppt.callback.ImageDetailUploadCallback;
import com.prilabex.libaippt.ui.PowerPointImageDetailActivity;

/**
 * Handles a PPT host reply on the main thread; kind picks the page (4: the PPT pictures page's
 * rename "1" / delete "2" reply, with the new name).
 */
public final class ResponseDispatch implements Runnable {
    public final Object owner;
    public final String response;
    public final String type;
    public final String name;
    public final int kind;

    public ResponseDispatch(Object owner, String response, String type, String name, int kind) {
        this.owner = owner;
        this.response = response;
        this.type = type;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // owner must be an ImageDetailUploadCallback. Loading is hidden before parsing, so it
        // clears on every outcome, including an unreadable reply.
        PowerPointImageDetailActivity activity = ((ImageDetailUploadCallback) owner).activity;
        activity.hideLoading();
        boolean success;
        try {
            // Only an integer code of 1 is success; a reply that isn't JSON or has no integer
            // "code" lands in the catch and counts as a failure.
            success = new JSONObject(response).getInt("code") == 1;
        } catch (JSONException e) {
            success = false;
        }
        if (!success) {
            // type "1" means rename; any other type is handled as a delete.
            Toast.makeText(activity, type.equals("1") ? "修改名称失败,请稍后重试" : "删除失败,请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (type.equals("1")) {
            activity.pptName = name;
            activity.titleText.setText(name);
            activity.resultChanged = true;
        } else {
            // -1 is Activity.RESULT_OK, so the opener learns the item is gone before this page
            // closes.
            activity.setResult(-1);
            activity.finish();
        }
    }
}
