/*
 * Receives the answer to one frame audit request sent by TrailerManage.auditFrameBatch and writes
 * it into the video entry at index. On a code of 1 it adds the batch's results to the shared list
 * and stores the combined pass flag on the entry. A passing video is then uploaded, and only the
 * upload's success syncs the saved set and notifies the pages; a failing video syncs and notifies
 * at once. A non-1 code only notifies the pages, while a transport failure clears the entry's
 * checked flag in the saved trailer set.
 */
package com.tormetra.libaitrailer.mgr;

import android.text.TextUtils;

import app.anim.base.LoadCallback;
import app.user.JsonParser;

import com.prilabex.baselib.entities.trailer.AiTrailerPicUrlEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.entities.trailer.PictureCheckUrlEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.baselib.utils.TosUploadUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the response to one frame audit batch for the video at index. auditResults is shared by
 * all batches of that video, so results accumulate across responses. Each response combines its
 * allPass with that of earlier batches and marks the video as checked.
 */
public final class FrameAuditCallback extends RequestCallback {
    public final List<AiTrailerPicUrlEntity> auditResults;
    public final List<AiTrailerSelectEntity> selectList;
    public final int index;
    public final List<AiTrailerPicUrlEntity> auditBatch;
    /**
     * Saved trailer set read when the batch was sent; onFailed writes its rollback into this
     * object and saves it.
     */
    public final LastTrailerSetEntity lastTrailerSet;

    /**
     * Keeps the caller's lists by reference, so every callback for one video appends to the same
     * auditResults and edits the same selectList.
     */
    public FrameAuditCallback(ArrayList<AiTrailerPicUrlEntity> auditResults, List<AiTrailerSelectEntity> selectList, int index, List<AiTrailerPicUrlEntity> auditBatch, LastTrailerSetEntity lastTrailerSet) {
        this.auditResults = auditResults;
        this.selectList = selectList;
        this.index = index;
        this.auditBatch = auditBatch;
        this.lastTrailerSet = lastTrailerSet;
    }

    @Override
    public void onSuccess(String json) {
        boolean isBusy = TrailerManage.isBusy;
        Type type;
        int code = 0;
        String message = "";
        // If the body is not JSON or lacks code, code stays 0 and the failure branch below runs
        // with whatever message was read.
        try {
            JSONObject object = new JSONObject(json);
            code = object.getInt("code");
            message = object.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean finalIsBusy = TrailerManage.isBusy;
        // A non-1 code leaves the entry untouched; both pages are told with the server's code and
        // message.
        if (code != 1) {
            //接口返回失败码
            TrailerManage.notifyBornResult(code, message);
            TrailerManage.notifyBoardResult(code, message, selectList);
            return;
        }
        type = new FrameAuditTypeToken().getType();
        HttpResult<PictureCheckUrlEntity> httpResult = DataService.getGson().fromJson(json, type);
        PictureCheckUrlEntity result = httpResult.result;
        // isEmpty is read before the addAll below, so the first response to arrive uses only its
        // own allPass. Example: batches answering true, false, true leave the stored flag true,
        // then false, then still false.
        boolean allPass = result.allPass && (auditResults.isEmpty() || selectList.get(index).getFrameCheckUrlEntity().allPass);
        List<AiTrailerPicUrlEntity> auditList = result.auditList;
        auditResults.addAll(auditList);
        AiTrailerSelectEntity frameItemEntity = selectList.get(index);
        /*将审核结果放入entity中*/
        PictureCheckUrlEntity checkUrlEntity = frameItemEntity.getFrameCheckUrlEntity();
        checkUrlEntity.allPass = allPass;
        // The entry's audit list is replaced by the shared accumulator, so once every batch has
        // answered it holds all returned results instead of the uploaded frame URLs.
        checkUrlEntity.setAuditList(auditResults);
        new JsonParser().toJson(checkUrlEntity);
        // Once checked, the entry makes the extract, upload and audit steps in TrailerManage test
        // allPass instead of repeating work.
        frameItemEntity.setHadPicWarnChecked(true);
        frameItemEntity.setFrameCheckUrlEntity(checkUrlEntity);
        selectList.set(index, frameItemEntity);

        auditBatch.size();
        List<AiTrailerSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
        new JsonParser().toJson(trailerSelectList);
        // Each response that still passes starts its own upload; the pages hear about it only when
        // that upload reports a URL.
        if (allPass) {
            /*全部通过，上传视频并更新视频地址*/
            AiTrailerSelectEntity item = selectList.get(index);
            int resultCode = code;
            String resultMsg = message;
            LoadCallback callback = new LoadCallback() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String url) {
                    //上传成功
                    frameItemEntity.frameCheckUrlEntity.videoUrl = url;
                    selectList.set(index, frameItemEntity);
                    TrailerManage.syncVideoResults(selectList);
                    TrailerManage.notifyBornResult(resultCode, resultMsg);
                    TrailerManage.notifyBoardResult(resultCode, resultMsg, selectList);
                }
            };
            String videoPath = item.videoFilePath;

            // With no local video path nothing is uploaded and neither page is notified for this
            // response.
            if (!TextUtils.isEmpty(videoPath)) {
                //上传文件
                long currentTimeMillis = System.currentTimeMillis();
                // Uploads go under a folder named by the upload day in yyyy-MM-dd form.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String data = sdf.format(new Date(currentTimeMillis));
                String builder = "videos/aiTrailer/" + data + "/";
                TosUploadUtils.uploadFile(callback, videoPath, builder, true);
            }

        } else {
            /*此视频未审核通过*/
            selectList.set(index, frameItemEntity);
            // Code here is 1, meaning the audit call itself succeeded; notifyBornResult and
            // notifyBoardResult then decide from the saved set's flags.
            TrailerManage.syncVideoResults(selectList);
            TrailerManage.notifyBornResult(code, message);
            TrailerManage.notifyBoardResult(code, message, selectList);
        }
    }

    @Override
    public void onFailed(String error) {
        // Rolls back through the saved set rather than selectList: the entry at index is marked
        // unchecked and the set is saved again.
        List<AiTrailerSelectEntity> selectList = lastTrailerSet.getTrailerSelectList();
        AiTrailerSelectEntity entity = selectList.get(index);
        entity.setHadPicWarnChecked(false);
        selectList.set(index, entity);
        lastTrailerSet.setTrailerSelectList(selectList);
        UserManage.saveLastTrailerSet(lastTrailerSet);
        // Code 0 sends both pages down their failure path; the board gets a null list, which
        // notifyBoardResult reads only when code is 1.
        TrailerManage.notifyBornResult(0, error);
        TrailerManage.notifyBoardResult(0, error, null);
    }
}
