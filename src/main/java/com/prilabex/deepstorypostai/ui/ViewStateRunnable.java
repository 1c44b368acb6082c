/*
 * Applies one of four deferred view-state changes, chosen by state, with the visible flag
 * selecting a variant. State 0 switches the function-test screen to its error panel. State 1
 * enters or leaves delete mode on the personal center and reports it to the config service. State
 * 2 arranges the schedule screen's groups. Other states enable or lock the maker's text input.
 */
package com.prilabex.deepstorypostai.ui;

import android.util.Log;
import android.view.View;

import sytevo.PageEventCode;
import app.anim.base.EditModeListener;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.ui.fragments.ProductTabFragment;
import com.prilabex.deepstorypostai.ui.fragments.WorksTabFragment;
import com.prilabex.libaiperson.DallaVoMakeActivity;

import databinding.PersonMakeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ViewStateRunnable implements Runnable {
    public final int state;
    public final BaseBindActivity activity;
    public final boolean visible;

    public ViewStateRunnable(BaseBindActivity activity, boolean visible, int state) {
        this.state = state;
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // States 0, 1 and 2 each expect a specific activity. Any other value goes to the default
        // branch and casts to DallaVoMakeActivity.
        switch (this.state) {
            case 0:
                AiFuncTestVideoScheduleActivity funcTestActivity = (AiFuncTestVideoScheduleActivity) this.activity;
                boolean visible = this.visible;
                // The controls and generating panel are hidden and the error panel shown in both
                // cases; visible true then offers retry in place of play.
                funcTestActivity.controlGroup.setVisibility(View.GONE);
                funcTestActivity.binding.generatingPanel.setVisibility(View.GONE);
                funcTestActivity.binding.errorPanel.setVisibility(View.VISIBLE);
                if (visible) {
                    funcTestActivity.binding.playPanel.setVisibility(View.GONE);
                    funcTestActivity.binding.retryPanel.setVisibility(View.VISIBLE);
                    return;
                } else {
                    funcTestActivity.binding.playPanel.setVisibility(View.VISIBLE);
                    funcTestActivity.binding.retryPanel.setVisibility(View.GONE);
                    return;
                }
            case 1:
                AiPersonalCenterActivity centerActivity = (AiPersonalCenterActivity) this.activity;
                boolean visible2 = this.visible;
                // Entering delete mode hides manageGroup, shows deleteArea and emptyDeleteHint,
                // and posts a j_2 task built with 29 and the activity on manageButton.
                if (visible2) {
                    centerActivity.binding.manageGroup.setVisibility(View.GONE);
                    centerActivity.deleteArea.setVisibility(View.VISIBLE);
                    centerActivity.emptyDeleteHint.setVisibility(View.VISIBLE);
                    centerActivity.manageButton.post(new androidx.activity.j_2(29, centerActivity));
                    // onEditMode(true) is reported only when dispatchAction(Edit) returns true and
                    // a config service exists; otherwise the change stays on this screen.
                    if (centerActivity.dispatchAction(PageEventCode.Edit)) {
                        EditModeListener editModeListener = SdServiceManage.getInstance().configService;
                        if (editModeListener != null) {
                            editModeListener.onEditMode(true);
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    int selectedTabPosition = centerActivity.binding.tabLayout.getSelectedTabPosition();
                    // The size check uses the tab layout's selected position, but the class lookup
                    // reads selectedTabIndex. With 3 classes, a selected position of 3 skips the
                    // lookup, and manageGroup stays as it is.
                    if (centerActivity.fragmentClasses.size() > selectedTabPosition && (centerActivity.fragmentClasses.get(centerActivity.selectedTabIndex) == ProductTabFragment.class || centerActivity.fragmentClasses.get(centerActivity.selectedTabIndex) == WorksTabFragment.class)) {
                        centerActivity.binding.manageGroup.setVisibility(View.VISIBLE);
                    }
                    centerActivity.deleteArea.setVisibility(View.GONE);
                    centerActivity.emptyDeleteHint.setVisibility(View.GONE);
                    // Leaving delete mode posts UiActionTask(1, activity) instead of the j_2 task
                    // used on entry.
                    centerActivity.manageButton.post(new UiActionTask(1, centerActivity));
                    // onEditMode(false) is reported only if dispatchAction(CancelEdit) returns
                    // true and the service exists.
                    if (centerActivity.dispatchAction(PageEventCode.CancelEdit)) {
                        EditModeListener editModeListener2 = SdServiceManage.getInstance().configService;
                        if (editModeListener2 != null) {
                            editModeListener2.onEditMode(false);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 2:
                AiVideoScheduleActivity scheduleActivity = (AiVideoScheduleActivity) this.activity;
                boolean visible3 = this.visible;
                // Whatever visible holds, the action, seek, speed and status groups are hidden and
                // the playing and pause groups shown. visible then chooses more and send over the
                // script group.
                scheduleActivity.actionGroup.setVisibility(View.GONE);
                scheduleActivity.seekGroup.setVisibility(View.GONE);
                scheduleActivity.speedGroup.setVisibility(View.GONE);
                scheduleActivity.binding.statusGroup.setVisibility(View.GONE);
                scheduleActivity.binding.playingGroup.setVisibility(View.VISIBLE);
                scheduleActivity.binding.pauseGroup.setVisibility(View.VISIBLE);
                if (visible3) {
                    scheduleActivity.binding.scriptGroup.setVisibility(View.GONE);
                    scheduleActivity.binding.moreGroup.setVisibility(View.VISIBLE);
                    scheduleActivity.binding.sendGroup.setVisibility(View.VISIBLE);
                } else {
                    scheduleActivity.binding.sendGroup.setVisibility(View.GONE);
                    scheduleActivity.binding.scriptGroup.setVisibility(View.VISIBLE);
                    scheduleActivity.binding.moreGroup.setVisibility(View.GONE);
                }
                // Each run installs a fresh ScheduleBackClickListener, replacing any earlier
                // back-button listener.
                scheduleActivity.binding.backButton.setOnClickListener(new ScheduleBackClickListener(scheduleActivity));
                return;
            default:
                DallaVoMakeActivity makeActivity = (DallaVoMakeActivity) this.activity;
                // In this branch the flag decides whether the input is usable. False only disables
                // etInput. True also moves the cursor to the end, makes the widget editable and
                // shows the input tools.
                final boolean isSelect = this.visible;
                int i = DallaVoMakeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(makeActivity, "this$0");
                Log.e("initBornState", "initBornState1: " + isSelect);
                View view = makeActivity.etInput;
                // etInput and viewBinding throw UninitializedPropertyAccessException if this runs
                // before they are assigned.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etInput");
                    throw null;
                }
                view.setEnabled(isSelect);
                // A false run never hides inputTools or resets editability, so false after true
                // leaves the tools visible.
                if (isSelect) {
                    final AiBoxPrinterEditText aiBoxPrinterEditText = makeActivity.etInput;
                    if (aiBoxPrinterEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etInput");
                        throw null;
                    }
                    // The cursor goes to the end of the text, so "abc" sets the selection to 3.
                    aiBoxPrinterEditText.setSelection(String.valueOf(aiBoxPrinterEditText.getText()).length());
                    aiBoxPrinterEditText.setWidgetEditable(true);
                    PersonMakeBinding personMakeBinding = makeActivity.viewBinding;
                    if (personMakeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                        throw null;
                    }
                    personMakeBinding.inputTools.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
