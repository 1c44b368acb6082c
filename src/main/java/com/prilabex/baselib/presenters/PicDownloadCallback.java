/*
 * Download listener for a generated picture. On success it marks the stored row for the bean's
 * promptId as done, fills in its path and prompts, and notifies the page through the presenter's
 * picBornCallback on the main handler. For type-2 tasks it also saves the compare record and
 * reports the drawing feature's use. On failure it retries every 3 seconds until the retry count
 * passes 5, then marks the row failed and reports the error.
 */
package com.prilabex.baselib.presenters;

import app.base.ProtocolWebViewClient;

import android.text.TextUtils;
import android.util.Log;

import sytevo.HomeTab;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.AiDrawTaskQueryBean;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils;
import app.anim.base.TabClickAdapter;

public final class PicDownloadCallback implements FileUtils.DownloadListener {
        public final AiDrawTaskQueryBean queryBean;
        public final AiDrawTaskBean bean;
        public final AiDrawPresenter presenter;

        public PicDownloadCallback(AiDrawTaskBean bean, AiDrawTaskQueryBean Querybean, AiDrawPresenter aiDrawPresenter) {
            this.presenter = aiDrawPresenter;
            this.bean = bean;
            this.queryBean = Querybean;
        }

        @Override
        public void onDownloadSuccess(String picturePath) {
            Log.e("createPicture", "下载到本地成功：" + picturePath + "     数据库 ID：" + bean.getPromptId());
            // If no row exists for the promptId, nothing is updated or notified, but the feature
            // use below is still reported.
            MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(bean.getPromptId());
            if (entity != null) {
                entity.setSuccess();
                entity.picFilePath = picturePath;
                entity.picPikEnPrompt = queryBean.getPrompts();// 提示词
                entity.picPikPrompt = bean.getCnPrompts();// 提示词转译
                entity.picBase64 = queryBean.getImgUrl();
                DbMigrationHelper.getMellaZoDbDataEntityDao().update(entity);
                // picBornCallback must already be set; pollPictureState assigns it.
                // The download thread hands the finished picture to the page on the main handler.
                this.presenter.handler.post(() -> presenter.picBornCallback.picBornImgLoadFinish(entity.getPromptId(), picturePath, entity.getPicPikPrompt(), entity.getPicPikEnPrompt()));
                if (bean.getType() == 2) {// type=2示例
                    if (!TextUtils.isEmpty(bean.getCompareId())) {
                        Log.e("reportTest", "存储示例 ID：" + bean.getCompareId());
                        // Stored as "compareId|taskId", for example "c1|t9". commit writes
                        // synchronously on the download thread.
                        String value = bean.getCompareId() + "|" + bean.getTaskId();
                        AppPrefs.getPreferences().edit().putString("RECORD_LAST_DRAWID", value).commit();
                    }
                }
            }
            // A throwaway BasePresenter wrapping a new TabClickAdapter is used just to call
            // reportFuncUse with the drawing tab id. recordFuncUse records the same id locally.
            BasePresenter usePresenter = new BasePresenter(new TabClickAdapter());
            ProtocolWebViewClient model = usePresenter.view;
            HomeTab tab = HomeTab.AI_DRAWING;
            usePresenter.reportFuncUse(model, tab.id);
            UserManage.recordFuncUse(tab.id);
        }

        @Override
        public void onDownloadFailed(String msg, FileDownParam downloadParam) {
            // The count is raised before the check. Starting from 0, failures 1 to 5 schedule
            // another download, and the sixth failure marks the row failed.
            int userNumber = downloadParam.getRetryNum() + 1;
            downloadParam.setRetryNum(userNumber);
            Log.e("createPicture", "下载到本地失败：" + msg + "    数据库 ID：" + bean.getPromptId());
            if (downloadParam.getRetryNum() > 5) {
                MellaZoDbDataEntity entity = DbMigrationHelper.getMellaZoDbDataEntity(bean.getPromptId());
                if (entity != null) {
                    entity.setFailed();
                    DbMigrationHelper.getMellaZoDbDataEntityDao().update(entity);
                    presenter.picBornCallback.picBornError(entity.getPromptId(), "图片下载失败msg=" + msg);
                }
            } else {
                // Below the limit, the download is started again after 3 seconds.
                this.presenter.handler.postDelayed(() -> FileUtils.downloadFile(downloadParam), 3000L);
            }
        }
    }
