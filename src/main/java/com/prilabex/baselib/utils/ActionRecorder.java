package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.deepstorypostai.ui.AiBoxHistoryPagerActivity;
import com.prilabex.deepstorypostai.ui.CustomerServiceActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.libpicdance.pop.PopChoicePicGuide;

import app.activity.AppBootstrap;

/**
 * The router the feature modules reach the app through. The application registers itself as
 * handler (a FeatureGateHandler: the screens only the app knows) and its context. record(tabId)
 * leads to the works (history) page of a feature after something was made or asked for,
 * openFeature(tabId) to the feature's page on the home screen, record() to customer service.
 */
public final class ActionRecorder {

    /** What the application opens for the modules. */
    public interface FeatureGateHandler {
        void openDrawing(AiGamePlayDetailEntity entity);

        void openPersonalCenter(Intent extra);

        void openLogin(Context context, Intent extra);

        void openMakeResult(String taskID, boolean toSendDy);

        void openVideoSchedule(int storyID, String lastTaskID, boolean isMix);

        void openVideoAnswer(int storyId, boolean isMix);

        /** Goes on from the trailer script page to its materials page (aiBorn: the script is AI-written). */
        void startTrailer(boolean aiBorn, Activity activity);
    }

    public static volatile ActionRecorder instance;

    public FeatureGateHandler handler;
    public Context context;

    public static ActionRecorder getInstance() {
        if (instance == null) {
            synchronized (ActionRecorder.class) {
                if (instance == null) {
                    instance = new ActionRecorder();
                }
            }
        }
        return instance;
    }

    /** Opens the works (history) page of the feature tabId (a HomeTab id). */
    public void record(int tabId) {
        Intent intent = intentFor(AiBoxHistoryPagerActivity.class);
        intent.putExtra("KEY_PAGE_FROM", tabId);
        start(intent);
    }

    /** Opens customer service. */
    public void record() {
        start(intentFor(CustomerServiceActivity.class));
    }

    /** The customer service chat was opened in WeChat (audit mode records it as an event). */
    public void onCustomerServiceOpened() {
        com.prilabex.baselib.mgr.UserManage.logEvent(AppBootstrap.getCurrentActivity(), "customer_service_open", "");
    }

    /** Opens the home screen on the page of the feature tabId (a HomeTab id). */
    public void openFeature(int tabId) {
        Intent intent = intentFor(MainActivity.class);
        intent.putExtra("pageId", tabId);
        start(intent);
    }

    /** Shows how to choose a good photo (the picture-dance crop page's help). */
    public void showDanceHelp() {
        new PopChoicePicGuide(AppBootstrap.getCurrentActivity()).showPopupWindow();
    }

    /** Shows how to choose a good photo (the picture-sing crop page's help: the same guide). */
    public void showSingHelp() {
        showDanceHelp();
    }

    private Intent intentFor(Class<? extends Activity> cls) {
        Activity current = AppBootstrap.getCurrentActivity();
        return new Intent(current != null ? current : context, cls);
    }

    private void start(Intent intent) {
        Activity current = AppBootstrap.getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
