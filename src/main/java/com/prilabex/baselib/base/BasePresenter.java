package com.prilabex.baselib.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

import com.prilabex.baselib.entities.IncantationBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseObserver;
import app.base.ReportTaskCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;

import app.base.ProtocolWebViewClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters: holds the view the results go to and the subscriptions of its
 * requests. A request runs on the io scheduler and reports on the main thread. The screen clears
 * view and disposes the subscriptions when it is destroyed.
 */
public class BasePresenter {
    public ProtocolWebViewClient view;
    /** Created with the first subscription. */
    public CompositeDisposable disposable;

    public BasePresenter(ProtocolWebViewClient view) {
        this.view = view;
    }

    /**
     * Subscribes observer to observable (work on io, results on the main thread) and keeps the
     * subscription so it is disposed with the screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void subscribe(Observable observable, DisposableObserver observer) {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        disposable.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Loads the VIP goods (subscriptions and one-off purchases) into view. */
    public void loadGoodsList(Contact.GoodsListDataView view) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("channel", CommonUtils.getChannel())
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.GOODS_LIST, new GoodsListCallback(view));
    }

    /** Points the results at view from now on. */
    public void attachView(ProtocolWebViewClient view) {
        this.view = view;
    }

    /** Reloads what the screen shows from the backend: its user profile, for a user-info view. */
    public void refresh() {
        if (view instanceof Contact.UserInfoDataView) {
            getUserInfo((Contact.UserInfoDataView) view);
        }
    }

    /**
     * Asks the backend how many points making the video from text costs (type 0: the script, 1:
     * the short text); isAbbreviated 1 marks the short form.
     */
    public void queryBornVideoPoints(int type, String text, int isAbbreviated, Contact.BornVideoPointsNeedCallback callback) {
        subscribe(DataService.getInstance().calculatePoints(type, text, isAbbreviated, AttributionManager.encryptedCommonInfo(), "deepstory"),
                new BornVideoPointsCallback(callback, isAbbreviated));
    }

    /**
     * Loads the prompt words (incantations) of the given type ids ("19,2,34"): they are kept in
     * UserManage.incantationList and, when callback is set, handed to it.
     */
    public void getIncantations(String types, Contact.IncantationCallback callback) {
        subscribe(DataService.getInstance().getIncantation(types, "deepstory"), new BaseObserver<Object>(view) {
            @Override
            protected void onSuccess(Object o) {
                HttpResult<?> result = (HttpResult<?>) o;
                List<IncantationBean> list = result.code == 1 && result.result != null
                        ? (List<IncantationBean>) result.result : new ArrayList<>();
                if (result.code != 1) {
                    UserManage.reportRequestErrorDetail("get_incantation", result.msg, "&code=" + result.code);
                } else {
                    UserManage.incantationList = list;
                }
                if (callback != null) {
                    callback.onIncantationCallback(list);
                }
            }

            @Override
            protected void onErrorMessage(String msg) {
                UserManage.reportRequestError("get_incantation", msg);
                if (callback != null) {
                    callback.onIncantationCallback(new ArrayList<>());
                }
            }
        });
    }

    /** Loads the voices (timbres) that fit the background music bgmId into view. */
    public void loadVoiceList(int bgmId, Contact.VoiceListDataView view) {
        subscribe(DataService.getInstance().getVoiceList(bgmId, AttributionManager.encryptedCommonInfo(), "deepstory"),
                new VoiceListObserver(view, System.currentTimeMillis()));
    }

    /**
     * Reports one use of the feature tabId (a HomeTab id) to the backend's use count; for drawing
     * and music the user profile (points, quota) is reloaded afterwards.
     */
    public void reportFuncUse(ProtocolWebViewClient view, int tabId) {
        subscribe(DataService.getInstance().reportAiUseCount("deepstory", AttributionManager.encryptedCommonInfo(), tabId),
                new ToolRefreshCallback(view, tabId, this));
    }

    /**
     * Sets up the window of a screen: transparent status bar with dark icons when dark, the
     * status bar hidden when fullScreen. host is the screen's activity; anything else is left
     * alone.
     */
    public static void configure(Object host, boolean dark, boolean fullScreen) {
        if (!(host instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) host;
        StatusBarUtils.setTransparentStatusBar(activity, Color.TRANSPARENT, dark);
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Asks for the background sound and voice recommended to a page that makes videos; the page's
     * own presenter runs the request and the answer goes to the page's
     * onRecommendBgmVoiceResult. The two flags the page passes do not change the request.
     */
    public static void queryRecommendBgmVoice(Contact.RecommendBgmVoiceCallback page, boolean first, boolean second) {
        BasePresenter presenter = ((BaseBindActivity<?>) page).getPresenter();
        presenter.subscribe(DataService.getInstance().getRecommendBgmVoice(AttributionManager.encryptedCommonInfo(), "deepstory", 1, ""),
                new app.base.RecommendBgmObserver(page));
    }

    /**
     * Sends the user's like (likeOrDislike "1") or dislike ("2") of a made work, with the written
     * feedback, for the task of the given type.
     */
    public static void submitFeedback(String feedback, String likeOrDislike, String type, String taskId) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("feedback", feedback)
                .add("likeOrDislike", likeOrDislike)
                .add("type", type)
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.like_or_dislike, new ReportOnlyCallback("like_or_dislike"));
    }

    /** Sends the user's like (1) or dislike (2) of a drawn picture, with the written feedback. */
    public static void sendFeedback(int likeOrDislike, String taskId, String feedback) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("likeStatus", String.valueOf(likeOrDislike))
                .add("taskId", taskId)
                .add("feedback", feedback)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.RECORD_IMAGE_LIKE_STATE, new ReportOnlyCallback("img_like_or_dislike"));
    }

    /**
     * Reports a made script or text (params, built by the screen) to the backend's task report;
     * view learns the outcome under tag.
     */
    public static void reportTask(Contact.ReportTaskDataView view, String tag, String params) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("param", params)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.report_task, new ReportTaskCallback(view, tag, params));
    }

    /**
     * Reports that a user who is not VIP met the pay prompt after drawing from an example: the
     * example's compareId and the task id stored as "compareId|taskId" when that picture was made.
     */
    public static void reportExampleClick(String compareId, String taskId) {
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("compareId", compareId)
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.REPORT_EXAMPLE_DATA, new ReportOnlyCallback("trigger_payment"));
    }

    /** Callback of a report whose answer nobody waits for: a failure is only reported. */
    static final class ReportOnlyCallback implements Callback {
        private final String name;

        ReportOnlyCallback(String name) {
            this.name = name;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            UserManage.reportRequestError(name, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) {
            response.close();
        }
    }

    /** Loads the user's profile (VIP, points, ...) into UserManage and hands it to view. */
    public void getUserInfo(Contact.UserInfoDataView view) {
        subscribe(DataService.getInstance().getUserInfo("deepstory", AttributionManager.encryptedCommonInfo()),
                new UserInfoCallback(view, AppPrefs.getInstance()));
    }

    /** getUserInfo under the name the home host calls after a payment. */
    public void queryUserInfo(Contact.UserInfoDataView view) {
        getUserInfo(view);
    }

    @SuppressWarnings("rawtypes")
    public void addSubscription(Observable observable, DisposableObserver observer) {
        subscribe(observable, observer);
    }
}
