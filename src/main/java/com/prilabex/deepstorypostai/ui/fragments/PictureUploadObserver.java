/*
 * Handles the JSON result of a picture check. An empty string shows a failure toast, and a passed
 * check uploads the file. A failed check flags the matching pictures, and any other result code
 * shows the server's message if it has one.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ChatPicEntity;
import com.prilabex.baselib.utils.TosUploadUtils;

import app.callbacks.ToastHelper;

/**
 * 图片上传结果观察者
 */
public final class PictureUploadObserver implements Observer {

    public final ChatRecordFragment owner;

    public PictureUploadObserver(ChatRecordFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String jsonData = (String) o;
        int i = ChatRecordFragment.sequence;
        if (TextUtils.isEmpty(jsonData)) {
            ToastHelper.showToast("图片上传失败，请稍后重试", Toast.LENGTH_SHORT);
            return;
        }

        // 解析JSON数据
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(jsonData);
        // The payload must hold filePath and a resultJson object with an integer code. A missing
        // resultJson or code makes the next lines throw NullPointerException.
        String filePath = jsonObject.getString("filePath");
        // 获取返回结果
        com.alibaba.fastjson.JSONObject resultJson = jsonObject.getJSONObject("resultJson");
        int code = resultJson.getInteger("code").intValue();
        // 请求成功
        if (code == 1) {
            // 验证是否过关
            com.alibaba.fastjson.JSONObject result = resultJson.getJSONObject("result");
            // Only code 1 reads result.success, and a missing or false success is treated as a
            // failed check.
            Boolean success = result.getBoolean("success");
            // 过关
            if (success != null && success) {
                // 上传图片
                OssUploadCallback ossUploadCallback = new OssUploadCallback(owner, filePath);
                // TosUploadUtils is given an OssUploadCallback that holds the fragment and the
                // file path for this upload.
                TosUploadUtils.uploadImage(filePath, ossUploadCallback);
            } else {
                Log.e("createPicture", "违规：");
                // 展示违规信息
                for (Object item : owner.picAdapter.items) {
                    // Every item not marked isUploadDoor whose picPath equals filePath gets
                    // against = 1, not only the first match. refreshList then runs once, after the
                    // loop.
                    ChatPicEntity chatPicEntity = (ChatPicEntity) item;
                    // 当前图片
                    if (!chatPicEntity.isUploadDoor && chatPicEntity.picPath.equals(filePath))
                        chatPicEntity.against = 1;
                }
                owner.refreshList();
            }
        } else {
            String msg = resultJson.getString("msg");
            // An empty msg shows no toast.
            if (!TextUtils.isEmpty(msg))
                ToastHelper.showToast(msg, Toast.LENGTH_SHORT);
        }
    }
}
