package app.aitask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Loads one inspiration's detail (the "make same" detail pages) by its same id. The raw JSON reply
 * goes to result; a failed request posts "", which the pages treat as a network error.
 */
public final class LoaderViewModel extends ViewModel {
    public final MutableLiveData<String> result = new MutableLiveData<>();

    public final void loadAsync(Integer sameId) {
        FormBody body = new FormBody.Builder()
                .add(ApiConstant.Params.param, AttributionManager.encryptedCommonInfo())
                .add(ApiConstant.Params.appCode, TaskListViewModel.APP_CODE)
                .add("sameId", String.valueOf(sameId))
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.SAME_STYLE_DETAILS, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.postValue("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                result.postValue(response.body() == null ? "" : response.body().string());
            }
        });
    }
}
