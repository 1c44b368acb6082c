/*
 * Routes RxJava events into two hooks: each onNext item goes to onSuccess, and onError passes only
 * the throwable's message to onErrorMessage. onComplete disposes the observer, and the final
 * overrides leave subclasses just those two hooks.
 */
package app.base

import io.reactivex.observers.DisposableObserver

abstract class BaseObserver<T>(protected var view: ProtocolWebViewClient?) : DisposableObserver<T>() {

    final override fun onStart() {
    }

    final override fun onComplete() {
        dispose()
    }

    final override fun onError(e: Throwable) {
        onErrorMessage(e.message)
    }

    final override fun onNext(t: T & Any) {
        onSuccess(t)
    }


    protected abstract fun onErrorMessage(msg: String?)

    protected abstract fun onSuccess(t: T)
}
