package copywriting;

import android.app.Activity;

import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.libaiperson.DallaVoMakeActivity;
import com.prilabex.libaiperson.vm.DallaVoDataViewModel;

import app.activity.AppBootstrap;
import dispatch.DispatchTask;

/**
 * The script themes of the make page (/papp/humancopywritingtips). The reply goes to the page on
 * its main thread (DispatchTask 25), which falls back to its built-in themes when the reply is
 * empty or not code 1.
 */
public final class HumanCopyCallback extends RequestCallback {
    public final DallaVoDataViewModel viewModel;

    public HumanCopyCallback(DallaVoDataViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String response) {
        deliver(response);
    }

    @Override
    public void onFailed(String message) {
        deliver("");
    }

    private void deliver(String reply) {
        Activity activity = AppBootstrap.getCurrentActivity();
        if (activity instanceof DallaVoMakeActivity) {
            activity.runOnUiThread(new DispatchTask(activity, 25, reply));
        }
    }
}
