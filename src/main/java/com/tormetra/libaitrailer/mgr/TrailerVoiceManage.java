/*
 * Acts as a single shared object that is the view for background-music and voice list requests and
 * the listener for the voice configuration popup. loadBgmList subscribes the music list request
 * through presenter with a BgmListObserver that points back here, and the results arrive at
 * onBgmResult, which fills bgmSelector. Voice results are passed to a DispatchRunnable on the UI
 * thread, and emotion results go to popConfigure. The popup fields are set from outside, and
 * results are dropped while they are null.
 */
package com.tormetra.libaitrailer.mgr;

import android.content.Context;


import app.activity.AppBootstrap;
import app.anim.base.TabClickAdapter;
import app.base.BgmListObserver;
import voiceconfig.VoiceConfigTask;
import app.camera.DispatchRunnable;

import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;

import io.reactivex.Observable;

import java.util.List;

public final class TrailerVoiceManage implements Contact.BgmListDataView, Contact.VoiceListDataView, Contact.VoiceEmotionCallback, PopTrailerVoiceConfigure.VoiceConfigListener {
    public final BasePresenter presenter;

    public VoiceSelectionListener voiceListener;

    public PopTrailerVoiceConfigure popConfigure;
    /** Loads the voice list and a voice's emotions. */
    public final VoiceConfigTask api = new VoiceConfigTask();
    public PopTrailerBgmSelector bgmSelector;
    /**
     * volatile so the unlocked check in getInstance sees a fully built object.
     */
    public static volatile TrailerVoiceManage instance;

    /**
     * Runs AppSetup.init before the presenter is created.
     */
    public TrailerVoiceManage() {
        AppSetup.init();
        presenter = new BasePresenter(new TabClickAdapter());
    }

    /**
     * The second check inside the lock ensures two threads that both found null still create only
     * one instance.
     */
    public static TrailerVoiceManage getInstance() {
        if (instance == null) {
            synchronized (TrailerVoiceManage.class) {
                if (instance == null) {
                    instance = new TrailerVoiceManage();
                }
            }
        }
        return instance;
    }

    @Override
    public Context getViewContext() {
        return AppBootstrap.getCurrentActivity();
    }

    @Override
    public void showLoading() {
    }


    @Override
    public void hideLoading() {
    }


    @Override
    public void onVoiceResult(int code, List<BgmVoiceEntity> list, String message) {

        // Only the list reaches the runnable; the code and message are not passed on.
        AppBootstrap.getCurrentActivity().runOnUiThread(new DispatchRunnable(this, 15, list));

    }
    @Override
    public void onVoiceEmotionResult(int code, List<AiBoxEmotionEntity> list) {
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
            if (popConfigure != null) {
                // Any code other than 1 clears the emotion list by passing null.
                popConfigure.updateEmotionList(code == 1 ? list : null);
            }
        });
    }
    @Override
    public void onBgmResult(int code, List<BgmVoiceEntity> list, String message) {
        // Only code 0 clears the list; any other code passes the list on, and this runs on the
        // caller's thread, not posted to the UI thread.
        if (code == 0) {
            if (bgmSelector != null) {
                bgmSelector.updateBgmList(null);
            }
        } else {
            if (bgmSelector != null) {
                //更新背景音乐列表
                bgmSelector.updateBgmList(list);
            }

        }
    }
    public final void loadBgmList() {
        String channel = AttributionManager.getChannel();
        Observable bgmList = DataService.Companion.getInstance().getBgmList("", 1, channel, "deepstory");
        // The presenter subscribes the request, and BgmListObserver sends the outcome back to
        // onBgmResult.
        presenter.subscribe(bgmList, new BgmListObserver(this));
    }


    /** Closes the open background-sound selector, if any. */
    public final void dismissBgmSelector() {
        if (bgmSelector != null && bgmSelector.isShowing()) {
            bgmSelector.dismiss();
        }
    }

    /**
     * Declares no methods; voiceListener only stores an object of this type.
     */
    public interface VoiceSelectionListener {
    }

}
