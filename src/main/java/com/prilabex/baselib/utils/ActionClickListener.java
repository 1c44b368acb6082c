/*
 * One click listener class serves several unrelated buttons. The action number given at
 * construction picks a branch in onClick. Inside that branch, target and payload are cast to the
 * types it expects, so the three values must match. Action 0 dismisses a reminder popup and
 * reports false to a RemindDialogs.ResultCallback. Action 1 copies a chat answer to the clipboard,
 * 2 cancels the account, 3 submits a refund reason and opens the renewal result screen, and 4
 * stores a test count for becoming a member. Any other number opens a dance style preview.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.pop.PopCornerVideoPreview;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.deepstorypostai.adapters.PicChatListAdapter;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.RenewalResultActivity;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.ui.MellaZoDanceMakeActivity;

import app.binding.EditFormBinding;
import app.activity.AppBootstrap;
import app.mellazo.dance.DanceStyleGroupAdapter;
import app.mellazo.dance.DanceStyleItemAdapter;
import app.subscribe.RenewalSubscribeFragment;
import app.subscription.RefundCallback;
import app.subscription.SubscribeDataPresenter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 按动作编号分发的点击监听器
 */
public final class ActionClickListener implements android.view.View.OnClickListener {

	/**
	 * Branch selector read by onClick; any value outside 0 to 4 falls to the dance style preview
	 * branch.
	 */
	public final int action;
	/**
	 * Object the branch acts on, such as the popup to dismiss or the adapter owning the item; its
	 * expected type depends on action.
	 */
	public final Object target;
	/**
	 * Extra data for the branch, such as a callback, entity, fragment or binding; a type that does
	 * not match the action throws ClassCastException on click.
	 */
	public final Object payload;

	/**
	 * Takes the target before the action; the other constructor takes the payload first and
	 * requires a PopReminder target.
	 */
	public ActionClickListener(Object target, int action, Object payload) {
		this.action = action;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(android.view.View v) {
		switch (action) {
		case 0: {
			BasePopupWindow reminder = (PopReminder) target;
			RemindDialogs.ResultCallback callback = (RemindDialogs.ResultCallback) payload;
			reminder.dismiss();
			// The popup is dismissed before the callback runs, so the callback sees it already
			// closed; RemindDialogs passes this listener as the second one to showWithTwoButtons.
			callback.onResult(false);
			return;
		}
		case 1: {
			PicChatListAdapter adapter = (PicChatListAdapter) target;
			// The clip is labelled "answer", holds only the entity's answer text, and uses the
			// clicked view's context.
			ChatDialogueEntity entity = (ChatDialogueEntity) payload;
			((ClipboardManager) v.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("answer", entity.getAnswer()));
			Toast.makeText(v.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
			return;
		}
		case 2: {
			AiPersonalCenterActivity activity = (AiPersonalCenterActivity) payload;
			BasePopupWindow reminder = (PopReminder) target;
			reminder.dismiss();
			// The reminder closes before cancelAccount runs, and the success toast follows as soon
			// as that call returns, with no result checked.
			activity.cancelAccount();
			Toast.makeText(activity, "账号注销成功", Toast.LENGTH_SHORT).show();
			return;
		}
		case 3: {
			RenewalSubscribeFragment fragment = (RenewalSubscribeFragment) payload;
			BasePopupWindow reminder = (PopReminder) target;
			// The request is built from the fragment's refund reason, the channel and the user
			// code, and its RefundCallback gets the presenter's view8 and the same reason.
			SubscribeDataPresenter presenter = (SubscribeDataPresenter) fragment.getPresenter();
			String reason = fragment.refundReason;
			String userCode = UserManage.getUserCode();
			AppBootstrap.getCurrentActivity();
			String channel = CommonUtils.getChannel();
			presenter.addSubscription(DataService.getInstance().renewalReason("deepstory", channel, reason, userCode),
					new RefundCallback(presenter.view8, reason));
			// Dismissal and navigation happen right after the request is handed to the presenter,
			// without waiting for RefundCallback.
			reminder.dismiss();
			Activity activity = fragment.fragmentActivity;
			Intent intent = new Intent(activity, RenewalResultActivity.class);
			// The result screen's only extra is KEY_IS_RENEWAL_ALL set to true; the fragment's
			// activity finishes after starting it.
			intent.putExtra("KEY_IS_RENEWAL_ALL", true);
			activity.startActivity(intent);
			fragment.fragmentActivity.finish();
			return;
		}
		case 4: {
			AiBoxPersonalCenterFuncContainer container = (AiBoxPersonalCenterFuncContainer) target;
			EditFormBinding binding = (EditFormBinding) payload;
			String count = binding.codeEdit.getText().toString();
			// An empty field only shows a prompt and leaves the stored user bean unchanged.
			if (TextUtils.isEmpty(count)) {
				Toast.makeText(container.context, "请输入几次后更新为会员", Toast.LENGTH_SHORT).show();
			} else {
				// Integer.parseInt is not guarded here, so text such as "abc" or "99999999999"
				// throws NumberFormatException before anything is saved.
				UserManage.getUserBean().testBeenVipCount = Integer.parseInt(count);
				UserManage.saveUserBean();
				Toast.makeText(container.context, "设置" + count + "次后更新为会员", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		default: {
			DanceStyleItemAdapter adapter = (DanceStyleItemAdapter) target;
			DanceStyleConfigEntity style = (DanceStyleConfigEntity) payload;
			DanceStyleItemAdapter.OnItemClickListener itemClickListener = adapter.itemClickListener;
			// The preview opens only when both the item listener and the group's style select
			// listener are set. The casts assume those are StyleClickListener and
			// MellaZoDanceMakeActivity.
			if (itemClickListener != null) {
				DanceStyleGroupAdapter.OnStyleSelectListener selectListener =
						((DanceStyleGroupAdapter.GroupViewHolder.StyleClickListener) itemClickListener).adapter.styleSelectListener;
				if (selectListener != null) {
					MellaZoDanceMakeActivity activity = (MellaZoDanceMakeActivity) selectListener;
					// The preview popup is created on first use and kept on the activity for later
					// clicks.
					if (activity.cornerVideoPreview == null) {
						activity.cornerVideoPreview = new PopCornerVideoPreview(activity);
					}
					PopCornerVideoPreview preview = activity.cornerVideoPreview;
					// 预览区域按 9:16 比例设置高度
					ViewGroup.LayoutParams layoutParams = preview.videoContainer.getLayoutParams();
					// Height is set to 16/9 of the width, e.g. a width of 360 gives 360 / 9 * 16 =
					// 640.
					layoutParams.height = (int) (layoutParams.width / 9.0F * 16.0F);
					preview.videoContainer.setLayoutParams(layoutParams);
					activity.cornerVideoPreview.confirmLayout.setVisibility(View.VISIBLE);
					activity.cornerVideoPreview.confirmText.setText("使用模版");
					// The popup gets the style's cover and url, and the activity becomes its
					// listener; the style is recorded as selectedStyle only after the popup is
					// shown.
					activity.cornerVideoPreview.setVideo(style.videoCover, style.url);
					PopCornerVideoPreview shownPreview = activity.cornerVideoPreview;
					shownPreview.listener = activity;
					shownPreview.showPopupWindow();
					activity.selectedStyle = style;
				}
			}
			return;
		}
		}
	}

	/**
	 * Fills the same fields as the first constructor, taking the arguments in payload, target,
	 * action order.
	 */
	public ActionClickListener(Object payload, PopReminder target, int action) {
		this.action = action;
		this.payload = payload;
		this.target = target;
	}
}
