/*
 * Relays an OkHttp export request from the PPT web page to that page's handler. A failure posts a
 * DispatchTask with code 16 and the file name. A response posts a TaskRunnable3 with the body
 * text, file name, remark and code 5.
 */
package app.ppt.callback;

import android.os.Handler;

import app.camera.TaskRunnable3;
import com.prilabex.deepstorypostai.ui.DispatchTask;
import com.prilabex.libaippt.ui.PowerPointWebActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PowerPointExportCallback implements Callback {
    //网页
    public final PowerPointWebActivity activity;
    public final String fileName;
    public final String remark;

    public PowerPointExportCallback(PowerPointWebActivity activity, String fileName, String remark) {
        this.activity = activity;
        this.fileName=fileName;
        this.remark=remark;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Handler handler=activity.handler;
        String fileName = this.fileName;
        handler.post(new DispatchTask(this,16,fileName));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is consumed here on the callback thread before posting; the HTTP status is not
        // checked, so error bodies take the same path.
        String data = response.body().string();
        PowerPointWebActivity activity=this.activity;
        Handler handler=activity.handler;
        String fileName = this.fileName;
        String remark = this.remark;
        handler.post(new TaskRunnable3(this,data,fileName,remark, 5));
    }
}
