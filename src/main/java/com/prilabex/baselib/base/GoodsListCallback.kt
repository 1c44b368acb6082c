/*
 * Handles the raw goods-list response by parsing the JSON envelope and treating code 0 as failure.
 * Otherwise it decodes result into GoodsEntity items, updates the week and month subscription
 * flags in the shared user bean, and passes the list and a payment-access flag to
 * GoodsListDataView. Every failure path gives the view a null list with access true and reports
 * under listgoods.
 */
package com.prilabex.baselib.base

import app.user.JsonParser
import com.prilabex.baselib.entities.GoodsEntity
import com.prilabex.baselib.mgr.UserManage
import com.prilabex.baselib.net.Contact
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class GoodsListCallback(private val view: Contact.GoodsListDataView) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        view.onGoodResult(null, true, e.message, 0)
        UserManage.reportRequestError("listgoods", e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read outside the try, so a null body or a read error leaves onResponse
        // without notifying the view.
        val result = response.body!!.string()
        try {
            val responseObj = JSONObject(result)
            val msg = responseObj.optString("msg")
            val code = responseObj.optInt("code")
            if (code == 0) {
                view.onGoodResult(null, true, msg, code)
                UserManage.reportRequestErrorDetail(
                    "listgoods",
                    msg,
                    "&code=0"
                )
                return
            }
            val jsonArray = responseObj.optString("result")

            // An empty list makes entities[0] throw. The catch below then reports it, and the view
            // is notified of the error.
            val entities: List<GoodsEntity> =
                JsonParser().fromJson(jsonArray, GoodsEntitiesTypeToken().type)
            // Access comes from the first item only: xvPayOnOff 1 gives true, any other value
            // false.
            val isAccess = entities[0].xvPayOnOff == 1
            // Both flags are cleared before the loop, so they end true only if this list has a
            // match: isAgreement 1 and periodType 1 with period 7 sets the week flag, and with
            // period 2 the month flag.
            UserManage.getUserBean().weekSubOnOff = false
            UserManage.saveUserBean()
            UserManage.getUserBean().monthSubOnOff = false
            UserManage.saveUserBean()
            for (item in entities) {
                if (item.isAgreement == 1 && item.period == 7 && item.periodType == 1) {
                    UserManage.getUserBean().weekSubOnOff = true
                    UserManage.saveUserBean()
                }
                if (item.isAgreement == 1 && item.periodType == 1 && item.period == 2) {
                    UserManage.getUserBean().monthSubOnOff = true
                    UserManage.saveUserBean()
                }
            }
            // The code passed here is never 0, since 0 returned earlier.
            view.onGoodResult(entities, isAccess, msg, code)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            view.onGoodResult(null, true, e.message, 0)
            UserManage.reportRequestErrorDetail(
                "listgoods",
                e.message,
                "&error=try"
            )
        }
    }
}
