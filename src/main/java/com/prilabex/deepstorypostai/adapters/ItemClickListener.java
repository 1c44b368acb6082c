/*
 * One click listener serves three adapters, and kind picks the branch. Kind 0 selects a tab in
 * ExploreFunctionAdapter, kind 1 opens an example detail screen from PictureResultAdapter, and
 * kind 2 toggles play and stop in VoiceSelectAdapter. Each branch casts owner, and kinds 0 and 2
 * also cast data, to the types it expects, so owner, data and kind must agree or a cast throws.
 * The two constructors store the same four fields and differ only in whether position or data
 * comes second.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.activity.AppBootstrap;
import app.base.BaseRecyclerAdapter;

import com.prilabex.baselib.entities.AiExploreFunctionEntity;
import com.prilabex.baselib.entities.PictureExampleResultBean;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.MellaZoExampleDetailActivity;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;
import com.prilabex.libaiperson.entities.AiPreCharacterEntity;

import voice.VoiceSelectAdapter;


import java.io.Serializable;
import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final Object data;
    public final int kind;
    public final BaseRecyclerAdapter owner;
    public final int position;

    public ItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter, Object serializable, int position, int kind) {
        this.kind = kind;
        this.owner = baseRecyclerAdapter;
        this.data = serializable;
        this.position = position;
    }

    public ItemClickListener(BaseRecyclerAdapter baseRecyclerAdapter, int position, Object serializable, int kind) {
        this.kind = kind;
        this.owner = baseRecyclerAdapter;
        this.position = position;
        this.data = serializable;
    }

    @Override
    public void onClick(View view) {
        // kind tells which adapter created this listener
        switch (kind) {
            case 0:
                ExploreFunctionAdapter exploreFunctionAdapter = (ExploreFunctionAdapter) owner;
                int position = this.position;
                AiExploreFunctionEntity.ResultBean resultBean = (AiExploreFunctionEntity.ResultBean) this.data;
                // The position is stored before notifyDataSetChanged so every row is rebound
                // against it, which moves the highlight off the old tab; the listener is told
                // afterwards and may be null.
                exploreFunctionAdapter.selectedPosition = position;
                exploreFunctionAdapter.notifyDataSetChanged();
                ExploreFunctionAdapter.ExploreFunctionListener exploreFunctionListener = exploreFunctionAdapter.listener;
                if (exploreFunctionListener != null) {
                    exploreFunctionListener.onFunctionSelected(resultBean, position);
                }
                return;
            case 1:
                PictureResultAdapter pictureResultAdapter = (PictureResultAdapter) owner;
                int position2 = this.position;

                PictureResultAdapter.ResultClickCallback resultClickCallback = pictureResultAdapter.callback;
                if (resultClickCallback != null) {
                    // The callback must be a DrawingFragment.ExampleClickCallback; its fragment
                    // supplies the prompt field whose keyboard is closed and the example list that
                    // is handed over.
                    DrawingFragment.ExampleClickCallback handler = (DrawingFragment.ExampleClickCallback) resultClickCallback;
                    CommonUtils.hideSoftInput(handler.fragment.binding.promptEdit);
                    Activity currentActivity = AppBootstrap.getCurrentActivity();
                    List<PictureExampleResultBean> list = handler.fragment.exampleAdapter.items;
                    Intent intent = new Intent(currentActivity, MellaZoExampleDetailActivity.class);
                    // The whole example list goes in as one extra, cast to Serializable, and the
                    // tapped position goes beside it.
                    intent.putExtra("exampleList", (Serializable) list);
                    intent.putExtra("position", position2);
                    currentActivity.startActivity(intent);
                    return;
                }
                return;
            case 2:
                VoiceSelectAdapter voiceSelectAdapter = (VoiceSelectAdapter) owner;
                int position3 = this.position;
                AiPreCharacterEntity.ResultBean.TimbreListBean timbreListBean = (AiPreCharacterEntity.ResultBean.TimbreListBean) this.data;

                // selectedIndex changes on every tap while the play flag flips: a playing timbre
                // is set to false and onStopPlay is called, otherwise it is set to true and onPlay
                // gets the timbre and its position.
                voiceSelectAdapter.selectedIndex = position3;
                if (timbreListBean.getPlay()) {
                    timbreListBean.setPlay(Boolean.FALSE);
                    VoiceSelectAdapter.OnVoiceSelectListener onVoiceSelectListener = voiceSelectAdapter.listener;
                    if (onVoiceSelectListener != null) {
                        onVoiceSelectListener.onStopPlay();
                    }
                } else {
                    timbreListBean.setPlay(Boolean.TRUE);
                    VoiceSelectAdapter.OnVoiceSelectListener onVoiceSelectListener2 = voiceSelectAdapter.listener;
                    if (onVoiceSelectListener2 != null) {
                        onVoiceSelectListener2.onPlay(timbreListBean, position3);
                    }
                }
                // Redraws after the flag change so the rows show the new play state, whether or
                // not a listener is set.
                voiceSelectAdapter.refreshOnMain();
                return;
            // Any kind other than 0, 1 or 2 does nothing.
            default:
                return;
        }
    }
}
