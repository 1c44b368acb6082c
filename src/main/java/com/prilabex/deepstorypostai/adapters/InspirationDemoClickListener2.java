/*
 * Opens the page for one gameplay demo when its view is tapped. It picks an activity from the
 * demo's funName and starts it from the owning adapter's context.
 */
package com.prilabex.deepstorypostai.adapters;

import android.content.Intent;
import android.view.View;

import com.prilabex.baselib.entities.InspirationDemoBean;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;
import com.prilabex.deepstorypostai.ui.AiInspirationPicSingActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationPicToPicActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationWordsToPicActivity;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;

import sytevo.VideoFunctionTab;

/**
 * 玩法示例的点击事件回调
 */
public final class InspirationDemoClickListener2 implements View.OnClickListener {
    public final GameplayVideoAdapter owner;
    public final InspirationDemoBean bean;

    public InspirationDemoClickListener2(GameplayVideoAdapter owner, InspirationDemoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    /**
     * 打开示例的玩法页面
     */
    @Override
    public void onClick(View view) {
        // The demo's function picks its page: single and double pictures and the dance share the
        // banner page. The demo travels under "message", which each page reads.
        Class<?> page = AiInspirationBannerVideoV2Activity.class;
        // The checks run in order and the first match wins; a name matching none of the four tabs
        // keeps the banner page.
        if (VideoFunctionTab.ThirdPicVideo.matches(bean.funName)) {
            page = AiViDuImgVideoActivity.class;
        } else if (VideoFunctionTab.WordToPic.matches(bean.funName)) {
            page = AiInspirationWordsToPicActivity.class;
        } else if (VideoFunctionTab.PicToPic.matches(bean.funName)) {
            page = AiInspirationPicToPicActivity.class;
        } else if (VideoFunctionTab.PicSing.matches(bean.funName)) {
            page = AiInspirationPicSingActivity.class;
        }
        // The owning adapter's context starts the page, so this listener keeps no context of its
        // own.
        Intent intent = new Intent(owner.context, page);
        // The bean goes in as an extra, so InspirationDemoBean must be Serializable or Parcelable
        // for this call to compile.
        intent.putExtra("message", bean);
        owner.context.startActivity(intent);
    }
}
