/*
 * Applies the reply to a points-deduction request that is sent once an enhancement task reports
 * Done. The JSON reply's code picks the branch. On success, the finished picture URL is stored on
 * the record, the record is marked deducted and saved, and the file is downloaded into the
 * enhancement folder. Otherwise the record passed in is marked Failed, its row is redrawn and a
 * failure report is sent. The fragment, view model and adapter are all reached through the query
 * observer that created this object.
 */
package syrolin;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.db.greendao.SyroLinDbEntityDao;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicenhance.entities.MellaZoQueryEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeductResultObserver implements Observer {
    public final MellaZoQueryObserver observer;
    public final MellaZoQueryEntity queryEntity;
    public final MellaZoQueryEntity.Result result;
    public final SyroLinDbEntityDao dao;
    public final String status;
    public final SyroLinDbEntity dbEntity;
    public final String normalFileUrl;

    public DeductResultObserver(MellaZoQueryObserver observer,
                                MellaZoQueryEntity queryEntity,
                                MellaZoQueryEntity.Result result,
                                SyroLinDbEntityDao dao,
                                String status,
                                SyroLinDbEntity dbEntity,
                                String normalFileUrl) {

        this.observer = observer;
        this.queryEntity = queryEntity;
        this.result = result;
        this.dao = dao;
        this.status = status;
        this.dbEntity = dbEntity;
        this.normalFileUrl = normalFileUrl;
    }

    @Override
    public final void onChanged(Object data) {
            JSONObject json = (JSONObject) data;
            // These defaults hold when parsing throws. A reply missing "code" or "msg", or one
            // whose code isn't 1, falls to the failure branch; in the first case the stored
            // message is empty.
            boolean success = false; String msg = "";
            try {
                    int code = json.getInt("code");
            msg = json.getString("msg");
            success = code == 1;  // 1 = 成功
            // Code 0 with the insufficient-points text also shows the message and the over-pay
            // prompt; the failure branch below still runs for it.
            if (code == 0 && msg.contains("点数不足")) {
                Toast.makeText(observer.fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                AiFuncGuard.showPointsOverPay();
            }
        } catch (JSONException e) {
        }
        if (success) { // 扣点成功
                // The record is fetched again by token instead of using dbEntity, so if the view
                // model no longer finds it, nothing is saved or downloaded.
                SyroLinDbEntity entity = observer.fragment.viewModel.findBornEntity(queryEntity.token);
                if (entity != null) {
                    String fileurl = result.fileurl;
                    entity.fileUrl = fileurl;
                    entity.isDeducted = true;  // 标记：这张已扣费
                    // isDeducted is saved before the download starts, so a later Done for this
                    // record skips the deduction request in the query observer.
                    dao.update(entity);        // 更新数据库

                    FileUtils.downloadFile(fileurl, FileUtils.getDirPath(observer.fragment.fragmentActivity, "ai_pic_enhance"), new UploadResultCallback(this, entity));
                }
            } else {
                // 扣点失败
                SyroLinDbEntity entity = dbEntity;
            entity.status = "Failed";

            entity.message = msg;
            entity.progress = 0f;
            entity.filePath = "";

            dao.update(entity);

            // dbEntity is the same object as entity here, so the row shows the Failed state just
            // written.
            observer.fragment.adapter.updateItem(dbEntity);
            boolean netState = CommonUtils.isNetworkAvailable(observer.fragment.fragmentActivity);
            String info = "token:" + queryEntity.token
                    + "\ncode:" + queryEntity.code
                    + "\nmsg: " + msg
                    + "；网络是否连接-" + netState;
            // The report includes the network state, so a failure caused by lost connectivity can
            // be told apart from a server-side refusal; it uses the same 1 and 70 arguments as the
            // query observer's failure reports.
            observer.fragment.viewModel.reportEnhance(info, normalFileUrl, 1, 70, "");
        }
    }
}
