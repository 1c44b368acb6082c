/*
 * Delivers exactly one list to the view for each outcome. A reply with code 1 and a non-empty list
 * passes that list through. Any other reply, or a failure, sends the fragment's built-in list
 * together with the reply's code and message, or with code 0 and the error message on failure.
 */
package com.prilabex.libaimusic.presenters;

import com.prilabex.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.HttpResult;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * Result of the inspiration list of the music input screen (songWords: the words tab's list). A
 * failed request keeps the built-in list: the view gets it back unchanged.
 */
public final class InspirationCallback extends DisposableObserver<HttpResult<List<AiMusicInspirationEntity>>> {
    public final AiMusicPresenter presenter;
    public final Contact.AiMusicInspirationDataView view;
    public final boolean songWords;
    public final List<AiMusicInspirationEntity> builtIn;

    public InspirationCallback(AiMusicPresenter presenter, Contact.AiMusicInspirationDataView view, boolean songWords,
                               com.prilabex.libaimusic.ui.fragment.AiMusicFragment fragment) {
        this.presenter = presenter;
        this.view = view;
        this.songWords = songWords;
        // The fragment's list is read once, here. A later reassignment of the fragment's field is
        // not seen by this callback.
        this.builtIn = fragment.inspirations;
    }

    @Override
    public void onNext(HttpResult<List<AiMusicInspirationEntity>> result) {
        // All three conditions must hold. For example, code 1 with an empty list still falls back
        // to the built-in list.
        if (result.code == 1 && result.result != null && !result.result.isEmpty()) {
            view.onMusicInspirationResult(result.code, result.result, result.msg);
        } else {
            // The view still receives the server's code and msg, so a caller that checks code can
            // tell this fallback apart from a real list.
            view.onMusicInspirationResult(result.code, builtIn, result.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure is reported as code 0 with the exception's message.
        view.onMusicInspirationResult(0, builtIn, e.getMessage());
    }

    /**
     * Nothing is needed at completion, because onNext or onError has already reached the view.
     */
    @Override
    public void onComplete() {
    }
}
