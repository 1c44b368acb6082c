/*
 * Menu popup that acts on the track whose id, name and view model the caller stored in its public
 * fields. A tap first closes the menu. Rename then opens a reused rename popup, delete opens a
 * reused confirmation popup, and report opens a report popup retargeted to the current id. The
 * follow-up popups are created on first use and kept for later taps.
 */
package com.prilabex.libaimusic.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.pop.PopIllegalReport;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.ui.fragment.AiMusicHistoryFragment;
import com.prilabex.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.prilabex.libaippt.pop.PopDelReminder;
import com.prilabex.libaippt.pop.PopPowerPointRename;

import app.activity.AppBootstrap;
import razerdp.basepopup.BasePopupWindow;

/**
 * The player's "more" menu for the track on screen: rename, delete (after a confirmation) and
 * report. The caller sets the track's fields before each show.
 */
public class PopMusicPlayToolMore extends BasePopupWindow implements View.OnClickListener {
    /**
     * Used to build the rename and delete popups. The report popup instead uses the activity that
     * is current when it is created.
     */
    public final Activity activity;
    public TextView renameView;
    public TextView deleteView;
    public TextView reportView;
    /**
     * Read when an action runs, not when the menu is built, so it must hold the on-screen track's
     * id before the user taps.
     */
    public int musicId;
    public String musicName;
    public AiMusicListEntity musicEntity;
    /**
     * Must be set before rename is confirmed, because the rename callback calls it.
     */
    public AiMusicPlayViewModel playViewModel;
    public AiMusicHistoryFragment historyFragment;
    public PopPowerPointRename renamePopup;
    public PopDelReminder deleteReminderPopup;
    public PopIllegalReport reportPopup;

    public PopMusicPlayToolMore(Activity activity) {
        super(activity);
        this.activity = activity;
        // A fully transparent backdrop, so the screen behind the menu is not dimmed.
        setBackgroundColor(activity.getColor(R.color.color_trans_0));
        setContentView(R.layout.pop_music_play_tool_more);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        renameView = contentView.findViewById(R.id.tv_rename);
        deleteView = contentView.findViewById(R.id.tv_delete);
        reportView = contentView.findViewById(R.id.tv_report);
        renameView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    /** Shows the menu under anchor. */
    public final void showAt(View anchor) {
        showPopupWindow(anchor);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the menu on any tap, including one on none of the three items.
        dismiss();
        if (v == renameView) {
            if (renamePopup == null) {
                renamePopup = new PopPowerPointRename(activity);
            }
            // The lambda reads musicId and playViewModel when the new name is confirmed, not now.
            // Reassigning the callback on each tap keeps the reused popup bound to this menu.
            renamePopup.callback = name -> playViewModel.renameMusic(activity, musicId, name);
            // Prefills the edit box with the current name on every open, replacing any text left
            // from an earlier rename.
            renamePopup.nameEdit.setText(musicName);
            renamePopup.showPopupWindow();
        } else if (v == deleteView) {
            if (deleteReminderPopup == null) {
                deleteReminderPopup = new PopDelReminder(activity);
            }
            // A new listener is built for each delete. The cast requires the activity to be a
            // BaseBindActivity, or it throws ClassCastException.
            deleteReminderPopup.callback = new PopMusicPlayToolMoreDelListener(this, (BaseBindActivity) activity);
            deleteReminderPopup.showPopupWindow();
        } else if (v == reportView) {
            getReportPopup().showPopupWindow();
        }
    }

    /** The report popup for this track (report type 9, the music id as target). */
    public final PopIllegalReport getReportPopup() {
        if (reportPopup == null) {
            // Created once on the activity that is current at that moment and reused afterwards.
            reportPopup = new PopIllegalReport(AppBootstrap.getCurrentActivity());
        }
        // Reset on every call, so the reused popup always reports the current musicId rather than
        // the id from its first use.
        reportPopup.setReportTarget(9, String.valueOf(musicId));
        return reportPopup;
    }
}
