/*
 * Application class that opens the app's screens for other modules and sets up app-wide state at
 * startup. Each open/start method builds an explicit Intent for one screen, adds or copies extras,
 * and starts it from either a caller-supplied Context or Activity or from
 * AppBootstrap.getCurrentActivity(). onCreate returns early in the ffmpeg service process.
 * Otherwise it hands the application to ActivityStackManage, registers itself and the app context
 * with ActionRecorder, then runs initProtocol. initProtocol builds the AppBootstrap singleton once
 * and runs the protocol-agreed setup only if that preference is already stored as true.
 */
package com.prilabex.deepstorypostai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.prilabex.baselib.entities.AiGamePlayDetailEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.AiVideoMakeResultActivity;
import com.prilabex.deepstorypostai.ui.AiVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.LoginActivity;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.VipPayActivity;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerBornActivity;
import com.prilabex.deepstorypostai.ui.boardchange.AiDrawingActivity;

import app.activity.AppBootstrap;

import sytevo.MusicCreationMode;

public class IApplication extends Application implements ActionRecorder.FeatureGateHandler {
    public static boolean agreed;

    public final void openDrawing(AiGamePlayDetailEntity aiGamePlayDetailEntity){
        int mRequestCode = AiDrawingActivity.requestCode;
        // Starts from whichever activity AppBootstrap reports as current rather than a passed-in
        // context, so callers need no Activity of their own.
        Activity activity=AppBootstrap.getCurrentActivity();
        Intent intent =new Intent(activity,AiDrawingActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA",aiGamePlayDetailEntity);
        activity.startActivity(intent);
    }
    public final void openPersonalCenter(Intent extra) {
        Activity activity=AppBootstrap.getCurrentActivity();
        Intent intent=new Intent(activity,AiPersonalCenterActivity.class);
        // Copies every extra from the given Intent, so callers package their arguments as an
        // Intent rather than a Bundle.
        intent.putExtras(extra);
        activity.startActivity(intent);
    }
    public final void openLogin(Context context, Intent extra) {
        Intent intent= new Intent(context,LoginActivity.class);
        intent.putExtras(extra);
        context.startActivity(intent);
    }
    /** Login under the name the person module calls. */
    public final void startLogin(Context context, Intent extra) {
        openLogin(context, extra);
    }
    /** Login for users who must sign in before a redirected submit (pic-dance inspiration). */
    public final void launch(Context context, Intent extra) {
        openLogin(context, extra);
    }
    public final void openVipPage(Context context, Intent extra) {
        Intent intent = new Intent(context, VipPayActivity.class);
        intent.putExtras(extra);
        context.startActivity(intent);
    }
    /**
     * The trailer script is saved in the last trailer set; the material screen makes the trailer
     * from it. The AI-write choice has already been handled by the make screen's dialog.
     */
    public final void startTrailer(boolean aiBorn, Activity activity) {
        activity.startActivity(new Intent(activity, AiTrailerBornActivity.class));
    }
    public final void openMakeResult(String taskID,boolean toSendDy) {
        int mRequestCode = AiVideoMakeResultActivity.requestCode;
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, AiVideoMakeResultActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("toSendDy",toSendDy);
        activity.startActivity(intent);
    }
    public final void openVideoSchedule(int storyID,String lastTaskID, boolean isMix) {
        int mRequestCode = AiVideoScheduleActivity.requestCode;
        // The shared UserManage flag is set to 1 before the launch, so it already holds 1 when the
        // schedule screen starts.
        UserManage.pendingRetry = 1;
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, AiVideoScheduleActivity.class);
        // The schedule screen gets its ids under KEY_TASK_ID and bookId, not under the taskID key
        // that openMakeResult uses.
        intent.putExtra("KEY_TASK_ID", lastTaskID);
        intent.putExtra("bookId", storyID);
        // The mix flag travels under "isMix", the key AiVideoScheduleActivity reads ("toSendDy" there
        // is the send-to-Douyin flag).
        intent.putExtra("isMix",isMix);
        activity.startActivity(intent);
    }
    public final void openVideoAnswer(int StoryId,boolean isMix) {
        Activity activity = AppBootstrap.getCurrentActivity();
        int defaultInt = AiVideoAnswerActivity.DEFAULT_INT;
        Intent intent = new Intent(activity, AiVideoAnswerActivity.class);
        intent.putExtra("bookId", StoryId);
        // fromType is always the id of MusicCreationMode.Tweet here, whatever story id or mix flag
        // is passed.
        intent.putExtra("fromType", MusicCreationMode.Tweet.id);
        intent.putExtra("isMix", isMix);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String pn = getPackageName();
        // Skip initialisation inside the ffmpeg service process
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && Application.getProcessName().contains(pn + ":ffmpeg_service_process")) {
            return;
        }
        initResourceMgr();
        // The handler and context are set before initProtocol, so they are already in place if
        // AppBootstrap.onProtocolAgreed runs during startup.
        ActionRecorder aRecorder = ActionRecorder.getInstance();
        aRecorder.handler = this;
        aRecorder.context = getApplicationContext();
        initProtocol();
    }

    /**
     * Creates the activity tracker once, loads the OAID native library and, if the
     * protocol was already agreed, runs the deferred initialisation.
     */
    private void initProtocol() {
        String launcherClassName = MainActivity.class.getName();
        // The class lock plus the null check mean only the first call creates the bootstrap and
        // registers its lifecycle callbacks. A repeat call does nothing, so callbacks are never
        // registered twice.
        synchronized (AppBootstrap.class) {
            if (AppBootstrap.instance == null) {
                AppBootstrap bootstrap = new AppBootstrap();
                AppBootstrap.instance = bootstrap;
                AppBootstrap.app = this;
                bootstrap.mainActivityName = launcherClassName;
                registerActivityLifecycleCallbacks(bootstrap.lifecycleCallbacks);
                try {
                    // Any Throwable, including an UnsatisfiedLinkError from a missing library, is
                    // caught and printed, so startup continues without it.
                    System.loadLibrary("msaoaidsec");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The default of false means a fresh install with no stored agreement skips the
                // deferred initialisation here.
                if (AppPrefs.getPreferences().getBoolean("protocol_agree", false)) {
                    AppBootstrap.onProtocolAgreed();
                }
            }
        }
    }

    private void initResourceMgr() {
        // Runs first in onCreate, so ActivityStackManage holds the application before
        // ActionRecorder and AppBootstrap are set up.
        ActivityStackManage.getInstance().application = this;
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
