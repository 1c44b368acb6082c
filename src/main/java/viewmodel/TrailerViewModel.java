package viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.entities.trailer.AiTrailerTaskEntity;
import com.prilabex.baselib.net.HttpResult;

import app.base.BaseViewModel;
import app.user.JsonParser;

/**
 * The AI trailer task of the material page: TrailerManage submits /papp/promo_video/start_task
 * with it once every material passed the check, and the reply (null when it failed) reaches the
 * page's observer through taskResult.
 */
public class TrailerViewModel extends BaseViewModel {
    public final JsonParser gson = new JsonParser();
    public final MutableLiveData<HttpResult<AiTrailerTaskEntity>> taskResult = new MutableLiveData<>();
}
