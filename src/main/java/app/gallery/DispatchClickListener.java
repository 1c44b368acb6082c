/*
 * Routes a click to one of five actions chosen by flag, and casts owner and argument to types that
 * depend on that flag. Flag 0 toggles a feedback option and shows or hides the free-text field.
 * Flag 1 dismisses a reminder and reports true to a callback. Flag 2 forwards a picture result to
 * the drawing fragment on the UI thread. Flag 3 dismisses a reminder and sets the user state to
 * -1. Any other flag dismisses a reminder and asks the server to unsign the subscription
 * agreement. Each caller must pair a flag with the matching owner and argument types, or the click
 * throws ClassCastException.
 */
package app.gallery;

import android.view.View;
import android.widget.Toast;

import com.prilabex.baselib.entities.FeedBackChoseEntity;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.baselib.utils.SignatureUtils;
import com.prilabex.deepstorypostai.adapters.PictureResultAdapter;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.SettingActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBindFragment;
import app.subscribe.RenewalSubscribeFragment;
import app.subscription.SubscribeDataPresenter;
import app.subscription.UnSubscribeCallback;

import app.gallery.FeedbackWindowListener;

import razerdp.basepopup.BasePopupWindow;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 to 3 takes the default subscription
     * path.
     */
    public final int flag;
    public final Object owner;
    public final Object argument;
    
  
    public DispatchClickListener(Object owner, int flag,
            Object argument) {
        this.flag = flag;
        this.owner = owner;
        this.argument = argument;
    }
    
    @Override
    public void onClick(View view) {
        switch (flag) {
            case 0: {
                FeedbackAdapter adapter = (FeedbackAdapter) owner;
                FeedBackChoseEntity bean = (FeedBackChoseEntity) argument;
                // The bean is toggled before notifyDataSetChanged so the rebind shows its new
                // background.
                bean.setChosestate(!bean.getChosestate());
                adapter.notifyDataSetChanged();
                // The chosen list is rebuilt from all of adapter.items on every tap, so it covers
                // every chosen option and not only the one tapped.
                if (adapter.listener != null) {
                    List<FeedBackChoseEntity> choseBeanList = new ArrayList<>();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        if (((FeedBackChoseEntity) adapter.items.get(i)).getChosestate()) {
                            choseBeanList.add((FeedBackChoseEntity) adapter.items.get(i));
                        }
                    }
                    // The adapter's listener must be a FeedbackWindowListener whose owner is the
                    // PopFeedbackWindow being edited.
                    PopFeedbackWindow window = (PopFeedbackWindow) ((FeedbackWindowListener) adapter.listener).owner;
                    // The free text input is only shown while the "other" option is chosen
                    boolean otherChosen = false;
                    for (int i = 0; i < choseBeanList.size(); i++) {
                        if (choseBeanList.get(i).getWarnstr().equals("其他")) {
                            otherChosen = true;
                            break;
                        }
                    }
                    if (otherChosen) {
                        window.otherContentView.setVisibility(View.VISIBLE);
                    } else {
                        window.otherContentView.setVisibility(View.GONE);
                        // Hiding the field also empties it, so text typed earlier does not stay
                        // behind once the option is unchosen.
                        window.otherContentView.setText("");
                    }
                }
                break;
            }
            case 1: {
                BasePopupWindow popReminder = (PopReminder) owner;
                RemindDialogs.ResultCallback callback = (RemindDialogs.ResultCallback) argument;
                // The popup is dismissed before the callback runs, so the callback sees it closed.
                popReminder.dismiss();
                callback.onResult(true);
                break;
            }
            case 2: {
                PictureResultAdapter adapter = (PictureResultAdapter) owner;
                PictureExampleResultBean bean = (PictureExampleResultBean) argument;
                PictureResultAdapter.ResultClickCallback callback = adapter.callback;
                if (callback != null) {
                    DrawingFragment.ExampleClickCallback exampleCallback = (DrawingFragment.ExampleClickCallback) callback;
                    // The bean is handed to the fragment's activity thread through a
                    // DispatchRunnable, together with the callback and the code 12. When the
                    // adapter has no callback, nothing happens.
                    exampleCallback.fragment.fragmentActivity.runOnUiThread(new DispatchRunnable(exampleCallback, 12, bean));
                }
                break;
            }
            case 3: {
                BasePopupWindow popReminder = (PopReminder) owner;
                SettingActivity settingActivity = (SettingActivity) argument;
                popReminder.dismiss();
                UserManage.isVip();
                AppPrefs.getPreferences().getInt("SP_KEY_USER_VIP_TYPE", 0);
                // The user state is set to -1 right after the reminder closes, and a toast
                // follows.
                AppPrefs.setUserState(-1);
                Toast.makeText(settingActivity, "账号注销成功", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                BaseBindFragment fragment = (RenewalSubscribeFragment) owner;
                BasePopupWindow popReminder = (PopReminder) argument;
                popReminder.dismiss();
                // Loading is shown before the request starts, and the UnSubscribeCallback receives
                // the result.
                fragment.showLoading();
                SubscribeDataPresenter subscribeDataPresenter = (SubscribeDataPresenter) fragment.getPresenter();
                String userCode = UserManage.getUserCode();
                // The same submitTime goes into the signed parts and into the request, so the
                // signature covers the time that is actually sent.
                long submitTime = System.currentTimeMillis();
                String[] signParts = {userCode, String.valueOf(submitTime), "YOUR_APP_SECRET"};
                String sign = SignatureUtils.getInstance().sign(signParts);
                String encryptedData = AttributionManager.encryptedCommonInfo(subscribeDataPresenter.view.getViewContext());
                // Asks the server to cancel the subscription agreement
                subscribeDataPresenter.subscribe(
                        DataService.getInstanceSingleDebug().unSignAgreement("deepstory", encryptedData, submitTime, sign),
                        new UnSubscribeCallback(subscribeDataPresenter, subscribeDataPresenter.view8));
                break;
            }
        }
    }
    
}
