/*
 * Shows a toast with each non-empty message the play page posts.
 */
package player;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.libaiperson.ui.DallaVoPlayActivity;

/** Shows the message of a failed menu action. */
public final class MessageObserver implements Observer<String> {
    public final DallaVoPlayActivity activity;

    public MessageObserver(DallaVoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String message) {
        // TextUtils.isEmpty covers both null and "", so a cleared value shows nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
