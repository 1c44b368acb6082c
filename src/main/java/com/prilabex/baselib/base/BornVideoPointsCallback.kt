/*
 * Turns the points-calculation response into a call on BornVideoPointsNeedCallback, marking the
 * returned entity as abbreviated when the constructor's abbreviation is 1.
 */
package com.prilabex.baselib.base

import app.base.BaseObserver
import com.prilabex.baselib.entities.AiBoxBornVideoPointsEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import com.prilabex.baselib.net.HttpResult

class BornVideoPointsCallback
    (private val callback: Contact.BornVideoPointsNeedCallback, private val abbreviation: Int) :
    BaseObserver<Any?>(callback) {
    override fun onSuccess(o: Any?) {
        val aPIResult = o as HttpResult<*>
        val code = aPIResult.code
        // A code of 0 is handled as failure: the callback gets 0 and a null entity, and the
        // message is reported under calculate_points.
        if (code == 0) {
            callback.onBornVideoPointsNeeded(0, null, aPIResult.msg)
            UserManage.reportRequestErrorDetail(
                "calculate_points",
                aPIResult.msg,
                "&code=0"
            )
        } else {
            val entity = aPIResult.result as AiBoxBornVideoPointsEntity
            // Only 1 sets isAbbreviated; 0, 2 or any other value leaves it false.
            entity.isAbbreviated = abbreviation == 1
            callback.onBornVideoPointsNeeded(code, entity, aPIResult.msg)
        }
    }

    override fun onErrorMessage(res: String?) {
        callback.onBornVideoPointsNeeded(0, null, res)
        UserManage.reportRequestError("calculate_points", res)
    }
}
