/*
 * One observer class is reused by several screens, and type picks how the value is handled. Type 0
 * parses a VIP transfer response on TransferVipActivity. Types 1 and 3 post the string to the
 * target activity's main handler with codes 3 and 20, and type 2 ignores the value. Type 4 checks
 * an enhance response on SyroLinFragment, and any other type forwards to
 * PowerPointFragment.handleResult. The target is cast to the class expected for its type, so a
 * mismatched pair fails with ClassCastException.
 */
package com.prilabex.baselib.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import syrolin.SyroLinFragment;

import app.anim.base.TabClickAdapter;
import com.prilabex.baselib.base.BasePresenter;

import app.base.ErrorToastTask;

import app.activity.AppBootstrap;

import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.MellaZoInspirationActivity;
import com.prilabex.libaimusic.ui.AiMusicInspirationActivity;
import com.prilabex.libaipicenhance.viewmodel.SyroLinViewModel;
import com.prilabex.libaipicenhance.viewmodel.EnhanceSubmitCallback;
import com.prilabex.libaippt.ui.fragment.PowerPointFragment;

import app.callback2.TaskRunnable;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

// Shared observer; `type` selects which target handles the result.
public final class ResultObserver implements androidx.lifecycle.Observer {

    public final int type;
    public final Object target;
    public ResultObserver(int type, Object target) { this.type = type; this.target = target; }

    @Override
    public final void onChanged(Object newData) {
        switch (this.type) {
            case 0:
            {
                TransferVipActivity activity = (TransferVipActivity) this.target;
                // A null value passes the cast and is handled by the empty check below.
                String result = (String) newData;

                String errorMsg;

                activity.runOnUiThread(new androidx.activity.k_2(17, activity));
                // The order number and its input are cleared before the response is examined, so
                // they end up empty whatever the outcome.
                activity.orderNumber = "";
                activity.binding.orderInput.setText("");
                // An empty or null response is treated as a network error.
                if (TextUtils.isEmpty(result)) {
                    errorMsg = "请检查网络后重试!！";
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    String msg;
                    int code;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt and getString throw JSONException when a key is missing; the
                        // catch shows the default failure text and the activity stays open.
                        code = jsonObject.getInt("code");
                        msg = jsonObject.getString("msg");
                        if (code == 1) {
                            errorMsg = "VIP已转移";
                            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                            // Only code 1 closes the activity.
                            activity.finish();
                        } else {
                            String message = "VIP转移失败，请稍后重试！";
                            // A non-empty server message replaces the default failure text.
                            if (!TextUtils.isEmpty(msg)) {
                                message = msg;
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "VIP转移失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }

            case 1:
            {
                MellaZoInspirationActivity fragment = (MellaZoInspirationActivity) this.target;
                String result = (String) newData;
                // Posting to mainHandler runs the DispatchRunnable on that handler's thread rather
                // than inside this callback.
                fragment.mainHandler.post(new DispatchRunnable(fragment, 3, result));
                return;
            }

            case 2:
            {
                // The inspiration popup ignores this result.
                return;
            }

            case 3:
            {
                AiMusicInspirationActivity fragment = (AiMusicInspirationActivity) this.target;
                String result = (String) newData;
                // Same hand-off as type 1, with dispatch code 20.
                fragment.mainHandler.post(new DispatchRunnable(fragment, 20, result));
                return;
            }

            case 4:
            {
                SyroLinFragment fragment = (SyroLinFragment) this.target;
                JSONObject jsonObj = (JSONObject) newData;

                // A null object is treated as a network failure.
                if (jsonObj == null) {
                    Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    boolean success = false;
                    try {
                        // A missing or non-boolean success key is logged and counts as failure.
                        success = jsonObj.getBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (success) {
                        SyroLinViewModel viewModel = fragment.enhanceViewModel;
                        String imagePath = fragment.currentImagePath;

                        new BasePresenter(new TabClickAdapter());
                        // On success the current image is uploaded, and EnhanceSubmitCallback
                        // reports to the fragment's enhance view model.
                        TosUploadUtils.uploadImage(imagePath, new EnhanceSubmitCallback(viewModel));
                    } else {
                        String resultString = jsonObj.toString();
                        // On failure the raw JSON goes to a TaskRunnable on a new cached pool. The
                        // analysis popup is then dismissed, and an error toast is posted to the
                        // current activity's UI thread.
                        Executors.newCachedThreadPool().submit(
                                new TaskRunnable(
                                        fragment, 7, resultString));
                        fragment.analysisPopup.dismiss();
                        Activity currentActivity = AppBootstrap.getCurrentActivity();
                        currentActivity.runOnUiThread(new ErrorToastTask(currentActivity, 1));
                    }
                }
                return;
            }

            default:
                // Every type below 0 or above 4 lands here.
                PowerPointFragment.handleResult((PowerPointFragment) this.target,
                        (String) newData);
                return;
        }
    }
}
