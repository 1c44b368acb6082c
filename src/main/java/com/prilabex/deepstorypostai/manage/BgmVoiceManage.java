/*
 * Lazily created singleton that loads background-music lists, voice lists and voice emotions
 * through one BasePresenter. Each request is a DataService observable subscribed on the presenter.
 * Results come back through the Contact callbacks implemented here, which fill the popup in
 * bgmSelector or voiceConfigure when it is set and drop the result otherwise. Voice and emotion
 * results are posted to the current activity's UI thread, while BGM results are passed on from
 * whatever thread delivers them. loadBgmList reports to the listener passed in, which need not be
 * this object.
 */
package com.prilabex.deepstorypostai.manage;

import android.content.Context;

import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.base.VoiceEmotionCallback;
import com.prilabex.baselib.entities.AiBoxEmotionEntity;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.pop.PopBgmSelector;
import com.prilabex.deepstorypostai.pop.PopVoiceConfigure;

import app.activity.AppBootstrap;
import app.anim.base.TabClickAdapter;
import app.camera.DispatchRunnable;
import app.base.BgmListTimedObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐和声线选择的单例管理类
 * 负责加载BGM列表、声线列表
 */
public final class BgmVoiceManage
        implements Contact.BgmListDataView, Contact.VoiceListDataView,
        Contact.VoiceEmotionCallback, PopVoiceConfigure.VoiceConfigureListener {

    // 单例实现 (懒汉，双重校验锁)
    public static volatile BgmVoiceManage instance;

    /**
     * One presenter carries every subscription this manager starts.
     */
    public final BasePresenter presenter;
    public PopVoiceConfigure voiceConfigure;
    public PopBgmSelector bgmSelector;
    public SelectListener selectListener;
    /** The widget that takes the background sound chosen in the picker. */
    public EmptyListener bgmSelectCallback;
    public String pendingScript = "";
    public ArrayList noBgmList; // 无背景音乐列表缓存

    /**
     * 获取单例实例
     */
    public static BgmVoiceManage getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one; volatile makes the finished instance
        // visible to other threads.
        if (instance == null) {
            synchronized (BgmVoiceManage.class) {
                if (instance == null) {
                    instance = new BgmVoiceManage();
                }
            }
        }
        return instance;
    }

    public BgmVoiceManage() {
        AppBootstrap.getCurrentActivity();
        AppSetup.init();
        TabClickAdapter factory = new TabClickAdapter();
        this.presenter = new BasePresenter(factory);

    }

    // ==================== 事件处理 ====================

    /**
     * 处理BGM选择事件
     */
    public void loadEmotions(BgmVoiceEntity voice) {
        // Entries flagged as no-BGM-or-voice get a local empty list, created once and reused,
        // instead of a server request.
        if (voice.getIsNoBgmOrVoice()) {
            if (noBgmList == null) {
                noBgmList = new ArrayList();
            }
            if (voiceConfigure != null) {
                voiceConfigure.setEmotionList(noBgmList);
            }
        } else {
            // The voice id is sent as a string along with the encrypted common info and the app
            // code; VoiceEmotionCallback is given this manager to report back to.
            Observable observable = DataService.Companion.getInstance().getVoiceEmotion(
                    String.valueOf(voice.id), AttributionManager.encryptedCommonInfo(), "deepstory");
            presenter.subscribe(observable, new VoiceEmotionCallback(this));
        }
    }

    /** Loads the voices that fit the background sound bgmId (0: none) for the voice settings popup. */
    public void loadVoices(int bgmId) {
        // Passing this as the view means results arrive at onVoiceResult.
        presenter.loadVoiceList(bgmId, this);
    }

    public void loadBgmList(String script, Contact.BgmListDataView listener) {
        // The start time is taken before the request is built and handed to BgmListTimedObserver
        // with the caller's listener.
        long startTime = System.currentTimeMillis();
        String acsparam = AttributionManager.encryptedCommonInfo();
        // The script is URL-encoded before it becomes a request parameter.
        String encodedScript = CommonUtils.urlEncode(script);

        Observable observable = DataService.Companion.getInstance()
                .getBgmList(encodedScript, 0, acsparam, "deepstory");

        presenter.subscribe(observable, new BgmListTimedObserver(listener, startTime));
    }

    /**
     * Loading hooks do nothing: this manager shows no loading state of its own.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Context getViewContext() {
        // Returns whichever activity is current at call time, so the context can change between
        // calls.
        return AppBootstrap.getCurrentActivity();
    }

    @Override
    public void onBgmResult(int code, List<BgmVoiceEntity> bgmList, String message) {
        // Code 0 means failure here, and the selector is given null; any other code passes bgmList
        // through as received, even if it is empty.
        if (code == 0) {
            // 显示错误状态
            if (bgmSelector != null) {
                bgmSelector.showBgmList(null);
            }
        } else {
            // 显示BGM列表
            if (bgmSelector != null) {
                bgmSelector.showBgmList(bgmList);
            }
        }
    }

    @Override
    public void onVoiceResult(int code, List<BgmVoiceEntity> voiceList, String message) {
        // Posted to the UI thread because the popup is updated; the same rule applies: code 0
        // sends null, other codes send the list.
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
            if (voiceConfigure != null) {
                voiceConfigure.setVoiceList(code == 0 ? null : voiceList);
            }
        });
    }

    @Override
    public void onVoiceEmotionResult(int code, List<AiBoxEmotionEntity> emotionList) {
        // The emotion list goes to DispatchRunnable, run on the current activity's UI thread with
        // this manager.
        AppBootstrap.getCurrentActivity().runOnUiThread(new DispatchRunnable(this, 20, emotionList));
    }

    /** Takes the voice chosen in the voice settings (AiBoxBgmVoiceSelectWidget). */
    public interface SelectListener {
    }

    /** Takes the background sound chosen in the picker (AiBoxBgmVoiceSelectWidget). */
    public interface EmptyListener {
    }
}
