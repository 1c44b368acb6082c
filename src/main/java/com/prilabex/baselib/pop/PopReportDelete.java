/*
 * Offers two actions, report and delete, in a popup with a transparent background and animated
 * entry and exit. Report needs showReportPopup to have run first, which creates a PopIllegalReport
 * and registers a picker launcher on the current activity. A report click then dismisses this
 * popup, passes reportTarget to the report popup and shows it. Delete needs deleteCallback set,
 * and hands it to a TaskRunner run on the current activity's UI thread with a confirmation
 * message.
 */
package com.prilabex.baselib.pop;

import androidx.activity.result.contract.ActivityResultContracts;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.camera.TaskRunner;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;

import app.activity.AppBootstrap;

import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopReportDelete extends BasePopupWindow implements View.OnClickListener {

    public TextView reportButton;
    public TextView deleteButton;
    public String reportTarget;
    public PopDeleteRemind.DeleteCallback deleteCallback;
    /**
     * Null until showReportPopup runs. While it is null, the report button only dismisses this
     * popup.
     */
    public PopIllegalReport reportPopup;

    public PopReportDelete(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(R.color.color_trans_0));
    }

    @Override
    public void onClick(View v) {

        if (v == reportButton) {
            // dismiss() runs before the report popup is configured and shown.
            dismiss();

            PopIllegalReport reportPopup = this.reportPopup;
            if (reportPopup != null) {
                reportPopup.setReportTarget(5,this.reportTarget);
                this.reportPopup.showPopupWindow();
            }
        } else if (v == deleteButton) {
            PopDeleteRemind.DeleteCallback callback = this.deleteCallback;
            // The delete branch never dismisses this popup. Without a callback the tap does
            // nothing at all.
            if (callback == null) {
                return;
            }

            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new TaskRunner(activity, "是否删除当前记录", callback, 6));

        }


    }

    /**
     * Must run while the current activity is a BaseBindActivity, and early enough for
     * registerForActivityResult, which AndroidX allows only before the activity reaches STARTED.
     * The current activity is fetched twice, so both lookups must return the same activity.
     */
    public void showReportPopup(){
        Activity act = AppBootstrap.getCurrentActivity();
        reportPopup = new PopIllegalReport(act);
        BaseBindActivity activity = (BaseBindActivity) AppBootstrap.getCurrentActivity();
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        // A picture picked for the report goes back to the report popup.
        PopIllegalReport popup = reportPopup;
        ActivityResultCallback<ActivityResult> callback = result -> {
            // Canceled or failed picks are ignored. Only data from a RESULT_OK result reaches
            // handlePickResult.
            if (result.getResultCode() == Activity.RESULT_OK) {
                popup.handlePickResult(result.getData());
            }
        };
        reportPopup.pickLauncher = activity.registerForActivityResult(options, callback);
    }

    @Override
    public void onViewCreated(View contentView) {
        reportButton = contentView.findViewById(R.id.tv_report);
        deleteButton = contentView.findViewById(R.id.tv_delete);


        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_report_delete_layout);
    }
}
