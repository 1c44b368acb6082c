/*
 * Handles the reply to a storyboard image replacement. It passes the parsed frame, or null with
 * the server's message, to onBornResult on the requesting activity. A network failure or a
 * non-success code is also reported through UserManage.reportRequestError.
 */
package com.tormetra.libaitrailer.mgr;

import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import json.JsonObject;
import json.JsonParser;

public final class TrailerPictureManage$3 extends RequestCallback {
    /**
     * Holds the requesting activity, which is cast back to its own type to call onBornResult.
     */
    public final TrailerPictureManage.ReplaceCallback listener;

    public TrailerPictureManage$3(AiChangeTrailerBoardListActivity activity) {
            this.listener = activity;
    }
    
    public void onFailed(String msg) {
            ((AiChangeTrailerBoardListActivity)this.listener).onBornResult(null, msg);
            UserManage.reportRequestError("generateReplaceImg", "&msg=" + msg);
    }
    
    public void onSuccess(String body) {
            JsonObject object = JsonParser.parseObject(body);
            // The code field is read first, so only a reply with code 1 is parsed into the typed
            // result; any other code becomes a null result.
            int code = object.getInteger("code");
            String msg = object.getString("msg");
            if (code == 1) {
                HttpResult<TrailerFrameEntity> result = (HttpResult)DataService.getGson().fromJson(body, new TrailerPictureManage$3$1().getType());
                ((AiChangeTrailerBoardListActivity)this.listener).onBornResult(result, msg);
            }
            else {
                UserManage.reportRequestError("generateReplaceImg", "&msg=" + msg);
                ((AiChangeTrailerBoardListActivity)this.listener).onBornResult(null, msg);
            }
    }
}
