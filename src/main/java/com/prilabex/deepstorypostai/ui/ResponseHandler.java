/*
 * One observer class serves four screens, and type selects the branch. Type 0 forwards a string to
 * the inspiration activity's handler. Type 1 handles an image check reply in the drawing fragment,
 * type 2 fills the recording tips list, and any other type fills the PPT template tags. payload is
 * the activity or fragment for that type and is cast on each change, so a mismatched pair fails
 * with a ClassCastException. Type 2 and the default branch swap in a fixed JSON reply when the
 * server reply does not qualify.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.EditText;
import android.widget.Toast;

import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.deepstorypostai.viewmodel.AsyncCallback;
import com.prilabex.deepstorypostai.viewmodel.ResultViewModel;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;
import com.prilabex.libaiperson.entities.AiRecordTipEntity;
import com.prilabex.libaiperson.manager.AiVideoTaskManager;
import com.prilabex.libaippt.entities.PowerPointTemplateTagsEntity;
import com.prilabex.libaippt.ui.fragment.PptTemplateFragment;

import dispatch.DispatchRunnable;
import parser.EntityParser;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseHandler implements androidx.lifecycle.Observer {
    /**
     * Values 0, 1 and 2 have their own branches, and every other value goes to the PPT tags
     * branch.
     */
    public final int type;

    public final Object payload;

    public ResponseHandler(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public  void onChanged(Object obj) {
        switch (type) {
            case 0:
                AiImageVideoInspirationActivity aiImageVideoInspirationActivity = (AiImageVideoInspirationActivity) payload;
                String str = (String) obj;
                // The string is handed on with dispatch code 26 through the activity's handler
                // rather than handled here.
                aiImageVideoInspirationActivity.handler.post(new DispatchRunnable(aiImageVideoInspirationActivity, 26, str));
                return;
            case 1:
                DrawingFragment thiz = (DrawingFragment)payload;
                JSONObject jObj = (JSONObject)obj;
                if(jObj == null) {
                    Toast.makeText(thiz.fragmentActivity, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean success = false;
                try {
                    // A missing or non-boolean success key is caught and left as false, which
                    // takes the failure path below.
                    success = jObj.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(success) {
                    ResultViewModel resultViewModel = thiz.resultViewModel;
                    String imgPath = thiz.pickedPicPath;

                    // On success the picked image is uploaded, and AsyncCallback delivers the
                    // upload result to the fragment's ResultViewModel.
                    TosUploadUtils.uploadImage(imgPath, new AsyncCallback(resultViewModel));
                } else {
                    thiz.hideLoading();
                    String prompt = thiz.binding.inputEdit.getText().toString().trim();
                    // On failure the prompt is saved as data type 4 and flagged illegal, with the
                    // current time in milliseconds as its talk id. It is inserted into the
                    // database and appended to the list, then the input and the picked path are
                    // cleared and the list refreshed.
                    thiz.talkId = String.valueOf(System.currentTimeMillis());
                    MellaZoDbDataEntity entity = new MellaZoDbDataEntity();
                    entity.talkId = thiz.talkId;
                    entity.dataType = 4;
                    entity.picPikPrompt = prompt;
                    entity.setBorn();
                    entity.isPicIllegal = true;
                    // 首次使用时创建数据库会话
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.mellaZoDbDataEntityDao.insert(entity);
                    thiz.appendEntity(entity);
                    // 清空输入框
                    thiz.binding.inputEdit.clearFocus();
                    thiz.binding.inputEdit.setText("");
                    thiz.pickedPicPath = "";
                    thiz.refreshList();
                }
                return;
            case 2:
                RecordMeiyanVideoActivity recordVideoActivity = (RecordMeiyanVideoActivity) payload;
                String data = (String) obj;
                EntityParser entityParser = new EntityParser();
                AiRecordTipEntity aiRecordTipEntity = (AiRecordTipEntity) entityParser.parseEntity(AiRecordTipEntity.class, data);
                // Any code other than 1 swaps in a fixed reply with code 1, a text of three blocks
                // separated by blank lines and times 30.
                if (aiRecordTipEntity.getCode().intValue() != 1) {
                    AiVideoTaskManager.TaskListener taskListener = AiVideoTaskManager.listener;
                    aiRecordTipEntity = (AiRecordTipEntity) entityParser.parseEntity(AiRecordTipEntity.class,
                            "{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}");
                }
                recordVideoActivity.hideLoading();
                // Tips are split on blank lines, so the fallback text gives three items of two
                // lines each.
                String[] split = aiRecordTipEntity.getResult().getText().split("\n\n");
                recordVideoActivity.tipAdapter.setData(Arrays.asList(split));
                return;
            default:
                PptTemplateFragment pptTemplateFragment = (PptTemplateFragment) payload;
                String data2 = (String) obj;
                pptTemplateFragment.hideLoading();

                json.JsonParser tagsParser = new json.JsonParser();
                PowerPointTemplateTagsEntity tagsEntity = tagsParser.fromJson(PowerPointTemplateTagsEntity.class, data2);
                // A code other than 1, a null result or an empty result all fall back to a fixed
                // list of two tags, the second of them empty.
                if (tagsEntity.getCode().intValue() != 1 || tagsEntity.getResult() == null || tagsEntity.getResult().size() == 0) {
                    tagsEntity = tagsParser.fromJson(PowerPointTemplateTagsEntity.class,
                            "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u5168\u90e8\",\"\"]}");
                }
                List<String> tags = tagsEntity.getResult();
                pptTemplateFragment.tagAdapter.setData(tags);
                // 默认选择第 0 项
                pptTemplateFragment.tagSelector.select(tags.get(0));
                return;
        }
    }
}
