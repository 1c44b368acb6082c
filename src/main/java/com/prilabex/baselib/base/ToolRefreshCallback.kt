/*
 * After a successful refresh request, reloads user info through the presenter only for the AI
 * drawing and AI music tabs; error messages are ignored.
 */
package com.prilabex.baselib.base

import app.base.BaseObserver
import app.base.ProtocolWebViewClient
import sytevo.HomeTab
import com.prilabex.baselib.net.HttpResult

class ToolRefreshCallback
    (mvpView: ProtocolWebViewClient?, private val tabId: Int, private val presenter: BasePresenter) :
    BaseObserver<Any?>(mvpView) {
    override fun onSuccess(o: Any?) {
        val result = o as HttpResult<*>
        if (tabId == HomeTab.AI_DRAWING.id || tabId == HomeTab.AI_MUSIC.id) {
            presenter.getUserInfo(null)
        }
    }

    override fun onErrorMessage(res: String?) {
    }
}
