/*
 * Turns the reply to the style-suggestion request into one call on the view. onNext reports 1 only
 * when the server code is 1 and an entity came back, so code 1 with no entity still reports 0.
 * onError reports 0 with no entity and the exception's message, and onComplete does nothing. A
 * view that does not implement Contact.AiMusicStyleDataView gets no call at all.
 */
package com.prilabex.libaimusic.presenters;

import com.prilabex.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import app.base.ProtocolWebViewClient;
import io.reactivex.observers.DisposableObserver;

/**
 * Result of the style suggested for a song's words: the view gets code 1 with the genre and
 * emotion, or 0 (it then uses its defaults).
 */
public final class StyleByContentCallback extends DisposableObserver<HttpResult<AiMusicRecStyleEntity>> {
    public final AiMusicPresenter presenter;
    public final ProtocolWebViewClient view;

    public StyleByContentCallback(AiMusicPresenter presenter, ProtocolWebViewClient view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onNext(HttpResult<AiMusicRecStyleEntity> result) {
        if (view instanceof Contact.AiMusicStyleDataView) {
            ((Contact.AiMusicStyleDataView) view).onMusicStyleByContentOnResult(
                    result.code == 1 && result.result != null ? 1 : 0, result.result, result.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view instanceof Contact.AiMusicStyleDataView) {
            ((Contact.AiMusicStyleDataView) view).onMusicStyleByContentOnResult(0, null, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
