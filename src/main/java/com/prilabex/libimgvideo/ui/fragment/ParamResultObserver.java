/*
 * Handles the reply to a prompt-parameter request for AiImgVideoThreeFragment. The JSON's type
 * says which request this answers, and the nested param payload decodes to a list. Type 6 puts the
 * first element into the AI text box. Type 3 opens a picker dialog over the whole list, or calls
 * submitPrompt(false) when nothing usable came back.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import imgvideo.dialogs.ListPickerDialog;
import response.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 处理提示词参数请求结果
 */
public final class ParamResultObserver implements Observer {
    public final AiImgVideoThreeFragment fragment;

    public ParamResultObserver(AiImgVideoThreeFragment aiImgVideoThreeFragment) {
        this.fragment = aiImgVideoThreeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiImgVideoThreeFragment aiImgVideoThreeFragment = this.fragment;
        // Cleared first, so every reply ends the submitting state, including empty or abnormal
        // ones.
        aiImgVideoThreeFragment.isSubmitting = false;
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(str);
        Integer requestType = json.getInteger("type");
        String param = json.getString("param");
        // An empty param, or a parsed response that is not normal, stops here. Only type 3
        // requests get the submitPrompt(false) fallback.
        if (TextUtils.isEmpty(param)) {
            if (requestType.intValue() == 3) {
                aiImgVideoThreeFragment.submitPrompt(false);
            }
            return;
        }
        ResponseDataEntity responseDataEntity = ResponseParser.parse(param);
        if (!responseDataEntity.isNormal) {
            if (requestType.intValue() == 3) {
                aiImgVideoThreeFragment.submitPrompt(false);
            }
            return;
        }
        com.google.gson.Gson mapper = new com.google.gson.Gson();
        Type type = new AiImgVideoThreeFragment$22().getType();
        List list = (List) mapper.fromJson(responseDataEntity.result, type);
        // An empty list leaves the text box unchanged.
        if (requestType.intValue() == 6 && list.size() > 0) {
            aiImgVideoThreeFragment.binding.thirdAiBoxPrinter.setText((CharSequence) list.get(0));
        }
        if (requestType.intValue() == 3) {
            // The fragment is passed as the dialog's third argument, alongside the list the dialog
            // shows.
            ListPickerDialog listPickerDialog = new ListPickerDialog(aiImgVideoThreeFragment.fragmentActivity, list, aiImgVideoThreeFragment);
            listPickerDialog.show();
        }
    }
}
