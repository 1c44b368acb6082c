/*
 * Handles suggestion replies for the single fragment. The JSON wrapper gives a type and a param
 * payload; the payload is checked with ResponseParser and read as a string list. Type 4 fills the
 * prompt box with the first entry and type 1 opens a picker. A failed type 1 reply falls back to
 * plain generation.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import imgvideo.dialogs.ListPickerDialog;
import response.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

public final class SingleFragmentResponseObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment f;
    public SingleFragmentResponseObserver(AiImgVideoSingleFragment f) { this.f = f; }

    @Override
    public final void onChanged(Object o) {
        String json = (String) o;
        // This is reset first, so each exit, including the early returns, ends the request state.
        f.requesting = false;
        com.alibaba.fastjson.JSONObject jsonOut = com.alibaba.fastjson.JSON.parseObject(json);
        Integer type = jsonOut.getInteger("type");
        String data = jsonOut.getString("param");
        // Only type 1 has a fallback, generateFromPrompt(false, true); a failed type 4 reply
        // changes nothing.
        if (TextUtils.isEmpty(data)) {
            if (type == 1) {
                f.generateFromPrompt(false, true);
            }
            return;
        }
        ResponseDataEntity responseData = ResponseParser.parse(data);
        if (!responseData.isNormal) {
            if (type == 1) {
                f.generateFromPrompt(false, true);
            }
            return;
        }
        com.google.gson.Gson parse = new com.google.gson.Gson();
        // Gson needs this Type to read the payload as List<String>, because the element type is
        // erased at runtime.
        Type type2 = new AiImgVideoSingleFragment$24().getType();
        List<String> resultList = (List<String>) parse.fromJson(responseData.result, type2);
        if (type == 4) {
            // An empty list leaves the box as it was; e.g. ["x","y"] writes only "x".
            if (resultList.size() > 0) {
                f.viewBinding.boxPrinter.setText(resultList.get(0));
            }
        }
        if (type == 1) {
            // The picker lists every returned string and gets f as its third argument.
            ListPickerDialog listPickerDialog = new ListPickerDialog(f.fragmentActivity, resultList, f);
            listPickerDialog.show();
        }
    }
}
