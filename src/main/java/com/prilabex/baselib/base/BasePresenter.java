package com.prilabex.baselib.base;

import com.prilabex.baselib.net.Contact;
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

    /** Loads the user's profile (VIP, points, ...) into UserManage and hands it to view. */
    public void getUserInfo(Contact.UserInfoDataView view) {
        subscribe(DataService.getInstance().getUserInfo("deepstory", AttributionManager.encryptedCommonInfo()),
                new UserInfoCallback(view, AppPrefs.getInstance()));
    }

    @SuppressWarnings("rawtypes")
    public void addSubscription(Observable observable, DisposableObserver observer) {
        subscribe(observable, observer);
    }
}
