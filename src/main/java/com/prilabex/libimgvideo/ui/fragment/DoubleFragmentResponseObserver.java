/*
 * Handles suggestion replies for the double fragment. A JSON wrapper carries a numeric type and a
 * param payload; the payload is checked with ResponseParser and read as a list of strings. Type 5
 * fills the prompt box and type 2 opens a picker; other types are parsed and then ignored.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.prilabex.baselib.entities.ResponseDataEntity;
import imgvideo.dialogs.ListPickerDialog;
import response.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

public final class DoubleFragmentResponseObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoBFragment2 f;
    public DoubleFragmentResponseObserver(AiImgVideoBFragment2 f) { this.f = f; }

    @Override
    public final void onChanged(Object o) {
        String json = (String) o;
        // This is reset before any check, so every return path ends the submitting state.
        f.submitting = false;
        com.alibaba.fastjson.JSONObject jsonOut = com.alibaba.fastjson.JSON.parseObject(json);
        Integer type = jsonOut.getInteger("type");
        String data = jsonOut.getString("param");
        // An empty or abnormal reply leaves the box untouched. In both cases only type 2 falls
        // back to checkPromptAndSend(false).
        if (TextUtils.isEmpty(data)) {
            if (type == 2) f.checkPromptAndSend(false);
            return;
        }
        ResponseDataEntity responseData = ResponseParser.parse(data);
        if (!responseData.isNormal) {
            if (type == 2) f.checkPromptAndSend(false);
            return;
        }
        com.google.gson.Gson parse = new com.google.gson.Gson();
        Type type2 = new AiImgVideoDoubleFragment$21().getType();
        List<String> resultList = (List<String>) parse.fromJson(responseData.result, type2);
        // Type 5 keeps only the first string, e.g. ["a","b"] writes "a"; an empty list changes
        // nothing.
        if (type == 5) {
            if (resultList.size() > 0) {
                f.binding.doubleAiBoxPrinter.setText(resultList.get(0));
            }
        }
        if (type == 2) {
            // The picker lists every returned string and gets f as its third argument.
            ListPickerDialog listPickerDialog = new ListPickerDialog(f.fragmentActivity, resultList, f);
            listPickerDialog.show();
        }
    }
}
