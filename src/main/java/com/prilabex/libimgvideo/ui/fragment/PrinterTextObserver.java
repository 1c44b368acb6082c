/*
 * Fills AiWordVideoFragment's prompt box from a server reply. The emitted JSON carries a type and
 * a param; ResponseParser unwraps the param, and Gson reads its result as a list. When type is 7,
 * the list's first entry becomes the editor text.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import response.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 打字机输出观察者
 */
public final class PrinterTextObserver implements Observer {

    public final AiWordVideoFragment fragment;

    public PrinterTextObserver(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        AiWordVideoFragment frag = this.fragment;
        // Cleared before any parsing, so the flag resets even when the reply is unusable or has
        // another type.
        frag.generating = false;

        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(str);
        Integer type = json.getInteger("type");
        String param = json.getString("param");
        if (!TextUtils.isEmpty(param)) {
            ResponseDataEntity parsed = ResponseParser.parse(param);
            if (parsed.isNormal) {
                com.google.gson.Gson parser = new com.google.gson.Gson();
                Type listType = new AiWordVideoOuterFragment$15().getType();
                List list = (List) parser.fromJson(parsed.result, listType);
                // Other types, or an empty list, leave the editor text untouched.
                if (type.intValue() == 7 && list.size() > 0) {
                    AiBoxPrinterEditText editText = frag.binding.aiBoxPrinter;
                    editText.setText((CharSequence) list.get(0));
                }
            }
        }
    }
}
