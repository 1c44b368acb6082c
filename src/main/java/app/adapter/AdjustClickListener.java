/*
 * Handles a tap on a trailer history row's adjust control, using the owning
 * TrailerHistoryAdapter's edit-mode flag, action callback and context. The tap does nothing in
 * edit mode, when the like icon is hidden, or when the adapter has no action callback. If the
 * entity has isOpenAdjust 0, it goes straight to the type-3 feedback window. Otherwise it makes
 * sure a trailer task exists for the entity's taskId, then shows a PopReceiveFeedBack popup on the
 * current activity. That popup's callback either falls back to the feedback window or swaps the
 * like and dislike icons and reports action 2 to the list fragment.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;
import app.camera.FeedbackCallback;

import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.prilabex.baselib.R;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.manage.BornReminderManager;
import com.prilabex.deepstorypostai.pop.PopReceiveFeedBack;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

public final class AdjustClickListener implements View.OnClickListener {

    public final TrailerHistoryAdapter owner;
    public final ImageView likeIcon;
    public final VideoDetailEntity entity;
    public final ImageView dislikeIcon;

    public AdjustClickListener(int action, ImageView likeIcon, ImageView dislikeIcon, TrailerHistoryAdapter owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.likeIcon = likeIcon;
        this.entity = entity;
        this.dislikeIcon = dislikeIcon;
    }

    @Override
    public final void onClick(View v) {
        // Edit mode belongs to row selection (see CheckToggleListener), so feedback actions are
        // blocked while it is on.
        if (owner.inEditMode) {
            return;
        }
        // Both onToChange below and LikeClickListener hide likeIcon, so after either one has run,
        // later taps on this row do nothing.
        if (likeIcon.getVisibility() == View.GONE) {
            return;
        }
        // With no action callback, no dialog or popup is shown at all.
        if (owner.actionCallback != null) {
            // With adjust turned off (0), no task is created and no popup is shown; the user only
            // gets the type-3 feedback window, wired to the same two icons.
            if (entity.isOpenAdjust == 0) {
                RemindDialogs.showFeedbackWindow(3, new FeedbackCallback(owner, likeIcon, dislikeIcon, entity));
                return;
            }
            // The popup is keyed by entity.taskId, so a task is created from the entity first when
            // UserManage holds none with that id.
            if (UserManage.findTrailerTaskById(entity.taskId) == null) {
                TrailerManage.createTrailerTask(entity);
            }
            ActionRecorder.FeatureGateHandler featureGateHandler = ActionRecorder.getInstance().handler;
            String taskId = entity.taskId;
            // Built before the popup so it can be attached to the popup before the popup is shown.
            Contact.ReceiveFeedBackCallBack receiveFeedBackCallBack = new Contact.ReceiveFeedBackCallBack() {
                @Override
                public final void onCancel() {
                    // Cancelling the popup leads to the same type-3 feedback window that is used
                    // when adjust is off.
                    RemindDialogs.showFeedbackWindow(3, new FeedbackCallback(owner, likeIcon, dislikeIcon, entity));
                }

                @Override
                public final void onToChange() {
                    // The like icon is reset to its plain image and hidden, which blocks further
                    // taps through the check at the top. The dislike icon then shows its selected
                    // image, and the fragment gets action 2 together with the entity.
                    likeIcon.setImageDrawable(owner.context.getDrawable(R.mipmap.home_zan));
                    likeIcon.setVisibility(View.GONE);
                    dislikeIcon.setImageDrawable(ContextCompat.getDrawable(owner.context, R.mipmap.home_lan_s));
                    dislikeIcon.setVisibility(View.VISIBLE);
                    ((TrailerListFragment.ItemActionHandler) owner.actionCallback).onItemAction(2, entity, "去调整");
                }
            };
            IApplication iApplication = (IApplication) featureGateHandler;
            BornReminderManager bornReminderManager = BornReminderManager.getInstance();
            // 在当前页面弹出反馈弹窗
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            PopReceiveFeedBack popReceiveFeedBack = new PopReceiveFeedBack(currentActivity);
            // Both fields are assigned before showPopupWindow, so the popup already has the task
            // id and the callback when it appears.
            popReceiveFeedBack.boardId = taskId;
            popReceiveFeedBack.callback = receiveFeedBackCallBack;
            popReceiveFeedBack.showPopupWindow();
        }
    }
}
