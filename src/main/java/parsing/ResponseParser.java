package parsing;

import android.text.TextUtils;

import com.prilabex.baselib.entities.ResponseDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the backend's reply envelope {"code","msg","result"}. The reply is normal when code is 1;
 * result is then the text of the result value (a JSON object or array as text). An empty or
 * unreadable reply is not normal.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ResponseDataEntity parse(String json) {
        ResponseDataEntity entity = new ResponseDataEntity();
        if (TextUtils.isEmpty(json)) {
            return entity;
        }
        try {
            JSONObject root = new JSONObject(json);
            entity.isNormal = root.optInt("code") == 1;
            Object result = root.opt("result");
            entity.result = result == null || result == JSONObject.NULL ? "" : result.toString();
        } catch (JSONException e) {
            entity.isNormal = false;
        }
        return entity;
    }
}
