/*
 * Relays the outcome of an OkHttp request from the image detail page onto that page's handler. A
 * failure posts a TaskRunnable with code 9 and the file name. A response posts a ResponseDispatch
 * with the body text, file name, remark and code 4.
 */
package app.ppt.callback;

import android.os.Handler;

import app.callback2.TaskRunnable;
import com.prilabex.libaippt.ui.PowerPointImageDetailActivity;

import dispatch.ResponseDispatch;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ImageDetailUploadCallback implements Callback {

    //网页
    public final PowerPointImageDetailActivity activity;
    public final String fileName;
    public final String remark;

    public ImageDetailUploadCallback(PowerPointImageDetailActivity activity,String fileName,String remark) {
        this.activity = activity;
        this.fileName=fileName;
        this.remark=remark;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Handler handler = activity.handler;
        String fileName = this.fileName;
        handler.post(new TaskRunnable(this,9,fileName));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read to a string on the OkHttp callback thread before posting, so the posted
        // task only receives plain text.
        String str = response.body().string();
        Handler handler = activity.handler;
        String fileName = this.fileName;
        String remark = this.remark;
        //调度任务执行
        handler.post(new ResponseDispatch(this,str,fileName,remark, 4));
    }
}
