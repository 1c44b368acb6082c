package dispatch;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.mellazo.dance.DanceStyleGroupAdapter;
import app.subscribe.RenewalSubscribeFragment;

import sytevo.ResultCode;

/**
 * Runs one deferred step chosen by type; target and arg must be the classes that case casts to.
 */
public final class SubscribeErrorRunnable implements Runnable {
    public final int value;
    public final int type;
    public final Object target;
    public final Object arg;

    public SubscribeErrorRunnable(int value, int type, Object target, Object arg) {
        this.value = value;
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                // value is the result code of the subscription data request, arg its message. The
                // page leaves loading for the empty state, and says why.
                RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) target;
                String msg = (String) arg;
                fragment.binding.loadingLayout.setVisibility(View.GONE);
                fragment.binding.contentLayout.setVisibility(View.GONE);
                fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
                if (value == ResultCode.NetworkError.code || TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                // value is the group row; the row holding the chosen style scrolls it into view.
                DanceStyleGroupAdapter adapter = (DanceStyleGroupAdapter) target;
                DanceStyleGroupAdapter.GroupViewHolder holder = (DanceStyleGroupAdapter.GroupViewHolder) arg;
                if (value == adapter.selectedGroup && adapter.selectedItem >= 0) {
                    holder.videoList.scrollToPosition(adapter.selectedItem);
                }
                return;
            }
        }
    }
}
