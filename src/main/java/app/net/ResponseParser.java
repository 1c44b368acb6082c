package app.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prilabex.baselib.entities.ResponseDataEntity;

/**
 * Reads the {code, msg, result} envelope of a reply: code 1 is normal, and result is kept as JSON.
 */
public final class ResponseParser {
    public static ResponseDataEntity parse(String reply) {
        ResponseDataEntity entity = new ResponseDataEntity();
        if (TextUtils.isEmpty(reply)) {
            return entity;
        }
        try {
            JSONObject json = JSONObject.parseObject(reply);
            entity.isNormal = json.getIntValue("code") == 1;
            entity.msg = json.getString("msg");
            Object result = json.get("result");
            entity.result = result == null ? null : JSONObject.toJSONString(result);
        } catch (Exception e) {
            entity.msg = e.getMessage();
        }
        return entity;
    }
}
