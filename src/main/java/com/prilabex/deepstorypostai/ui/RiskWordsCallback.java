/*
 * Loads the risk-word list from an OkHttp response into the script manager singleton and reports
 * failed requests. A reply with code 1 replaces the whole stored array. Any other code reports its
 * msg and code, and a network failure reports the exception message. The class also serves as a
 * Gson object constructor that returns a new LinkedTreeMap on each call.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.AiScriptFunctionManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
public final class RiskWordsCallback implements Callback, ObjectConstructor<Object> {
    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        UserManage.reportRequestError("query_risk_words", iOException.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        String string = body.string();
        try {
            JSONObject jSONObject = new JSONObject(string);
            if (jSONObject.getInt("code") == 1) {
                JSONArray jSONArray = jSONObject.getJSONObject("result").getJSONArray("riskWords");
                // An empty riskWords array stores an empty array, so the old words are not kept.
                String[] strArr = new String[jSONArray.length()];
                for (int i = 0; i < jSONArray.length(); i++) {
                    strArr[i] = jSONArray.getString(i);
                }
                AiScriptFunctionManage.getInstance().riskWords = strArr;
            } else {
                UserManage.reportRequestErrorDetail("query_risk_words", jSONObject.getString("msg"), "&code=" + jSONObject.getInt("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        body.close();
    }
}
