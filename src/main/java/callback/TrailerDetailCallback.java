package callback;

import com.prilabex.baselib.entities.trailer.AiTrailerDetailEntity;
import com.prilabex.baselib.net.HttpResult;

/**
 * Gets the detail of an AI trailer task (/papp/promo_video/detail): the server code and the whole
 * result, or (0, null) when the request failed.
 */
public interface TrailerDetailCallback {
    void onTrailerDetailResult(int code, HttpResult<AiTrailerDetailEntity> result);
}
