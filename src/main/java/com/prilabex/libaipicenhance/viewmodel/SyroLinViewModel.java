package com.prilabex.libaipicenhance.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.db.greendao.SyroLinDbEntityDao;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaipicenhance.entities.MellaZoQueryEntity;
import com.prilabex.libaipicenhance.entities.SyroLinBodyEntity;
import com.prilabex.libaipicenhance.entities.SyroLinEntity;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Picture enhance data: submitting an uploaded picture to the enhance API (enhanceResult), its
 * status queries (queryResult, see SyroLinViewModel$3), the points deduction once a picture is done
 * (pointsResult) and the event reports.
 */
public class SyroLinViewModel extends ViewModel {
    public final MutableLiveData<HttpResult<SyroLinEntity>> enhanceResult = new MutableLiveData<>();
    public final MutableLiveData<MellaZoQueryEntity> queryResult = new MutableLiveData<>();
    public final MutableLiveData<JSONObject> pointsResult = new MutableLiveData<>();

    /** Asks the enhance API to enhance the picture at imgUrl (already in the object store). */
    public final void enhance(String imgUrl) {
        SyroLinBodyEntity body = new SyroLinBodyEntity();
        body.action = "enhance";
        body.url = Collections.singletonList(imgUrl);
        RequestBody requestBody = RequestBody.create(DataService.getGson().toJson(body),
                MediaType.parse("application/json; charset=utf-8"));
        DataService.postEnqueue(requestBody, ApiConstant.DH_PIC_ENHANCE, new EnhanceRequestCallback(this));
    }

    /** The stored record of the job with this token, or null. */
    public final SyroLinDbEntity findBornEntity(String token) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        List<SyroLinDbEntity> list = DbMigrationHelper.daoSession.syroLinDbEntityDao.queryBuilder()
                .where(SyroLinDbEntityDao.Properties.Token.eq(token)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Reports how a job went (/aicamera/enhance_report): type 1 a generation, 2 a refused upload;
     * progress 100 success, 70 failure. The answer is not read.
     */
    public final void reportEnhance(String info, String normalFileUrl, int type, int progress, String fileUrl) {
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "deepstory")
                .add("info", info == null ? "" : info)
                .add("normalFileUrl", normalFileUrl == null ? "" : normalFileUrl)
                .add("type", String.valueOf(type))
                .add("progress", String.valueOf(progress))
                .add("fileUrl", fileUrl == null ? "" : fileUrl)
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.ENHANCE_REPORT, new ReportCallback());
    }
}
