package response;

import com.prilabex.baselib.entities.ResponseDataEntity;

import org.json.JSONObject;

/**
 * Reads the server's reply envelope {"code":..,"msg":..,"result":..}: code 1 is a normal reply,
 * and result keeps the result as JSON text. A body that is empty or not JSON is not normal.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static ResponseDataEntity parse(String body) {
        ResponseDataEntity entity = new ResponseDataEntity();
        try {
            JSONObject json = new JSONObject(body);
            entity.isNormal = json.optInt("code") == 1;
            entity.result = json.isNull("result") ? "" : json.get("result").toString();
        } catch (Exception e) {
            entity.isNormal = false;
            entity.result = "";
        }
        return entity;
    }
}
