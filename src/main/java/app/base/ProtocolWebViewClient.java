package app.base;

import android.content.Context;

import app.activity.AppBootstrap;

/**
 * The view side of the presenters (MVP): what a presenter or an observer may ask of the screen it
 * reports to. The Contact data views extend it. Loading is shown by screens that have a loading
 * view; the others keep these defaults, which do nothing, and their context is the current
 * activity.
 */
public interface ProtocolWebViewClient {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default Context getViewContext() {
        return this instanceof Context ? (Context) this : AppBootstrap.getCurrentActivity();
    }
}
