package app.aitask;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the reply body of a request to the view model's first result; a failed request or an
 * unreadable body posts null, so observers still get a result.
 */
public final class SimpleStringCallback implements Callback {
    public final StringViewModel viewModel;

    public SimpleStringCallback(StringViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.firstResult.postValue(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = null;
        try (ResponseBody responseBody = response.body()) {
            if (responseBody != null) {
                body = responseBody.string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        viewModel.firstResult.postValue(body);
    }
}
