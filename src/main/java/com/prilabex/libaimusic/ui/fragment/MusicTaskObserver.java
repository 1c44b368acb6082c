package com.prilabex.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.RemindDialogs;

import sytevo.HomeTab;
import sytevo.ResultCode;

/**
 * Reply of an instrumental started on the major model from the input screen: started opens the
 * music works page; a song already being made shows that reminder; anything else its message.
 */
public final class MusicTaskObserver implements Observer<HttpResult> {
    public final AiMusicFragment fragment;

    public MusicTaskObserver(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(HttpResult result) {
        fragment.hideLoading();
        if (result.code == 1) {
            ActionRecorder.getInstance().record(HomeTab.AI_MUSIC.id);
        } else if ("当前存在进行中的任务".equals(result.msg)) {
            RemindDialogs.showAudioBornRemind();
        } else {
            Toast.makeText(fragment.fragmentActivity, result.code == ResultCode.NetworkError.code || TextUtils.isEmpty(result.msg)
                    ? "无法连接到网络，请检查网络连接" : result.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
