/*
 * A toggle image button that reads text aloud through the shared ReadAloudHelper singleton.
 * startReading strips markup, stores the text on the helper and splits it into segments on a
 * background thread. A click either starts speaking from segment "assistant_0" or stops speech.
 * Stopping shuts TextToSpeech down and replaces the singleton with a fresh helper, carrying
 * content and segments over so the next click can play again without another startReading.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ReadAloudHelper;

import app.drm.DrmUtils;
import app.callbacks.FragmentHelper;
import app.listeners.DeepReadTextCallback;

import java.util.concurrent.Executors;

/**
 * @功能说明 朗读按钮
 */
public class DeepReadTextWidget extends AppCompatImageView implements View.OnClickListener {

    public ReadAloudHelper readAloudHelper;

    public boolean isPlaying;

    public DeepReadTextWidget(Context context) {
        this(context, null);
    }

    public DeepReadTextWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeepReadTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is a singleton, so the most recently constructed widget's callback replaces
        // any earlier one.
        readAloudHelper = ReadAloudHelper.getInstance(context);
        readAloudHelper.callback = new DeepReadTextCallback(this);
        setImageResource(R.mipmap.home_voice);
        setOnClickListener(this);
    }

    public void startReading(String txt) {
        // Null or empty text is ignored, and any segments from an earlier call are kept.
        if(TextUtils.isEmpty(txt)) {
            return;
        }
        ReadAloudHelper helper = this.readAloudHelper;
        helper.segments.clear();
        // 去掉 Markdown 符号和 "(AI生成)" 标记后作为朗读全文
        helper.content = txt.replaceAll("\\*", "").replaceAll("#", "").replaceAll("\\(AI生成\\)", "");
        Log.i("ReadAloud", "分割的阅读内容 总内容 = " + helper.content);
        // splitContent runs on a pool thread, so segments are filled after this method returns.
        Executors.newCachedThreadPool().submit(helper::splitContent);
    }

    @Override
    public void onClick(View v) {
        isPlaying = !isPlaying;
        if(isPlaying){
            setImageResource(R.mipmap.home_voice_play);
            ReadAloudHelper helper = this.readAloudHelper;
            helper.index = 0;
            // Segments are keyed "assistant_" plus the index; resetting index to 0 restarts from
            // the first segment.
            helper.speak(helper.segments.get("assistant_" + helper.index));
            Log.i("ReadAloud", "分割的阅读内容 json = " + UserManage.jsonHelper.toJson(helper.segments));
        } else {
            setImageResource(R.mipmap.home_voice);
            ReadAloudHelper helper = this.readAloudHelper;
            TextToSpeech textToSpeech = helper.textToSpeech;
            // With no TextToSpeech instance, stopping only changes the icon.
            if (textToSpeech != null) {
                textToSpeech.stop();
                helper.textToSpeech.shutdown();
                // Clearing the static instance makes getInstance build a new helper, which
                // receives the callback and a copy of the previous content and segments.
                ReadAloudHelper.instance = null;
                readAloudHelper = ReadAloudHelper.getInstance(getContext());
                readAloudHelper.callback = new DeepReadTextCallback(this);
                readAloudHelper.content = helper.content;
                readAloudHelper.segments.putAll(helper.segments);
            }
        }
    }
}
