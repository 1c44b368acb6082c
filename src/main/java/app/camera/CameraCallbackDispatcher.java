/*
 * Routes UI callbacks to the screen that created the instance: permission results, confirmation
 * dialogs, feedback submission, saved-bitmap paths and a granted function permission. The int
 * `kind` chooses how `target` is cast and which branch runs in the methods that switch on it.
 * onFeedbackSubmit and onPermissionGranted ignore `kind` and always cast `target` to a fixed
 * activity type. The pairing of `kind` and `target` is fixed at construction, so a mismatched pair
 * fails with a ClassCastException only when the callback fires.
 */
package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.entities.ChatDialogueEntity;
import com.prilabex.baselib.entities.syrolin.SyroLinDbEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.SdServiceManage;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.FileUtils.BitmapSaveCallback;
import com.prilabex.deepstorypostai.adapters.ChatQuestionAdapter;
import com.prilabex.deepstorypostai.ui.AiInspirationBannerVideoV2Activity;
import com.prilabex.deepstorypostai.ui.AiInspirationPicToPicActivity;
import com.prilabex.deepstorypostai.ui.AiInspirationTiaoshiBannerVideoActivity;
import com.prilabex.deepstorypostai.ui.AiViDuImgVideoActivity;
import com.prilabex.deepstorypostai.ui.fragments.ChatFragment2;
import com.prilabex.libaimusic.AiMusicScriptAnswerActivity;
import com.prilabex.libaiperson.ui.DallaVoCorrectActivity;
import com.prilabex.libaipicenhance.ui.SyroLinPicDetailActivity;
import com.prilabex.libpicdance.viewmodel.MellaZoDanceViewModel;

import app.anim.base.IntentCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import com.prilabex.baselib.R;

/**
 * A single instance can be registered for any of these callback interfaces, and each callback
 * casts `target` to the type its branch expects.
 */
public final class CameraCallbackDispatcher implements ActivityResultCallback, BitmapSaveCallback,
        PopFuncUsePerm.PermissionCallback, PopDeleteRemind.DeleteCallback, PopFeedbackWindow.FeedbackCallback {
    /**
     * Values handled explicitly are 6, 8 and 10; any other value falls to the default branch of
     * whichever switch runs.
     */
    public final int kind;
    /**
     * This is the host fragment or activity, kept as Object and cast per callback.
     */
    public final Object target;

    public CameraCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        Map permissions;
        Object key;
        Set keys;
        int grantedCount;
        switch (kind) {
            case 6 -> {
                AiInspirationBannerVideoV2Activity activity = (AiInspirationBannerVideoV2Activity) this.target;
                permissions = (Map) result;
                grantedCount = 0;
                keys = permissions.keySet();
                Iterator iterator;
                // On API 33 and above only READ_MEDIA_IMAGES decides the outcome; other keys in
                // the map are skipped.
                if (Build.VERSION.SDK_INT >= 33) {
                    iterator = keys.iterator();

                    // Map keys are unique, so the click or the denial record happens at most once
                    // per result.
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String permission = (String) key;
                        if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                            Boolean granted = (Boolean) permissions.get(key);
                            if (granted != null && granted) {
                                // The add layout is chosen the same way as in the pre-33 path: the
                                // single slot in single-picture mode, the left slot when
                                // pickTarget is 1, otherwise the right slot.
                                if (activity.isSinglePicMode()) {
                                    activity.binding.singleAddLayout.performClick();
                                } else if (1 == activity.pickTarget) {
                                    activity.binding.leftAddLayout.performClick();
                                } else {
                                    activity.binding.rightAddLayout.performClick();
                                }
                            } else {
                                AppPrefs.setStorePermissionDenied();
                            }
                        }
                    }
                } else {
                    iterator = keys.iterator();

                    // Below API 33 both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are
                    // counted. For example, READ true and WRITE false gives a count of 1, so the
                    // denial is recorded.
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String permission = (String) key;
                        Boolean granted = (Boolean) permissions.get(key);
                        if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (granted != null && granted) {
                                ++grantedCount;
                            }
                        }
                    }

                    // Both storage permissions must be granted
                    if (grantedCount == 2) {
                        if (activity.isSinglePicMode()) {
                            activity.binding.singleAddLayout.performClick();
                        } else if (1 == activity.pickTarget) {
                            activity.binding.leftAddLayout.performClick();
                        } else {
                            activity.binding.rightAddLayout.performClick();
                        }
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
            // Every kind other than 6 is treated as the picture-to-picture screen, using the same
            // permission rules but with a single upload layout to re-click.
            default -> {
                AiInspirationPicToPicActivity activity = (AiInspirationPicToPicActivity) this.target;
                permissions = (Map) result;
                grantedCount = 0;
                keys = permissions.keySet();
                Iterator iterator;
                if (Build.VERSION.SDK_INT >= 33) {
                    iterator = keys.iterator();

                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String permission = (String) key;
                        if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                            Boolean granted = (Boolean) permissions.get(key);
                            if (granted != null && granted) {
                                activity.binding.uploadLayout.performClick();
                            } else {
                                AppPrefs.setStorePermissionDenied();
                            }
                        }
                    }
                } else {
                    iterator = keys.iterator();

                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String permission = (String) key;
                        Boolean granted = (Boolean) permissions.get(key);
                        if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (granted != null && granted) {
                                ++grantedCount;
                            }
                        }
                    }

                    if (grantedCount == 2) {
                        activity.binding.uploadLayout.performClick();
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
        }

    }

    @Override
    public final void onConfirm() {
        int kind = this.kind;
        switch (kind) {
            //删除对话
            case 10 -> {
                ChatFragment2 fragment = (ChatFragment2) this.target;
                fragment.selectionController.exit();
                // Rows are deleted from the database first, by chat id, for each entity still
                // marked checked.
                Iterator iterator = fragment.chatAdapter.items.iterator();
                while (iterator.hasNext()) {
                    ChatDialogueEntity entity = (ChatDialogueEntity) iterator.next();
                    if (entity.checked) {
                        fragment.chatDao.deleteByChatId(entity.getChatId());
                    }
                }
                //删除聊天项
                ChatQuestionAdapter adapter = fragment.chatAdapter;
                List<ChatDialogueEntity> items = adapter.items;
                ArrayList checkedItems = new ArrayList();

                // Checked items are copied into a separate list so that removing them from the
                // adapter list does not change the list being iterated.
                for (ChatDialogueEntity item : items) {
                    if (item.checked)
                        checkedItems.add(item);
                }

                // When every row is checked, one clear and a full refresh replace per-row
                // notifications.
                if (checkedItems.size() == items.size()) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (Object item : checkedItems) {
                        ChatDialogueEntity entity = (ChatDialogueEntity) item;
                        // The index is looked up again before each removal, so the position passed
                        // to notifyItemRemoved matches the list at that moment. For example, with
                        // [A, B, C] and B and C checked, B is removed at 1 and then C is also
                        // removed at 1.
                        int index = items.indexOf(entity);
                        if (index >= 0) {
                            items.remove(entity);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                }

                // After the reload, the toolbar returns to its idle state: the delete button gets
                // the grey background and is hidden, and the manage button is shown.
                fragment.reloadChatList();
                fragment.binding.deleteButton.setBackground(fragment.hostContext.getDrawable(R.drawable.solid_round22_999999));
                fragment.binding.deleteButton.setVisibility(View.GONE);
                fragment.binding.manageButton.setVisibility(View.VISIBLE);
            }
            default -> {
                SyroLinPicDetailActivity activity = (SyroLinPicDetailActivity) this.target;
                // The DAO session is created lazily on first use and kept in the static field for
                // later calls.
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }

                AbstractDao dao = DbMigrationHelper.daoSession.syroLinDbEntityDao;
                // The entity is loaded by the activity's selectId and passed straight to delete.
                dao.delete((SyroLinDbEntity) dao.load(activity.selectId));
                // The activity token travels under the "KEY_TOKEN" extra to the action service,
                // which is notified only if one is registered.
                Intent intent = new Intent();
                intent.putExtra("KEY_TOKEN", activity.token);
                SdServiceManage manage = SdServiceManage.getInstance();
                Objects.toString(manage.actionService);
                IntentCallback actionService = manage.actionService;
                if (actionService != null) {
                    actionService.onIntent(intent);
                }

                // The activity finishes even when no action service is registered.
                activity.finish();
            }
        }

    }

    @Override
    public final void onFeedbackSubmit(String content, boolean confirmed) {
        AiMusicScriptAnswerActivity activity = (AiMusicScriptAnswerActivity) target;
        if (confirmed) {
            activity.playViewModel.submitMusicFeedback(activity.musicId, 2, 1, content);
        } else {
            int i = AiMusicScriptAnswerActivity.DEFAULT_FLAG;
        }
    }

    @Override
    public final void onSaved(String path) {
        int kind = this.kind;
        Object target = this.target;
        // kind 8 expects the banner video activity. Every other kind expects
        // DallaVoCorrectActivity.
        switch (kind) {
            default -> {
                Activity activity = (DallaVoCorrectActivity) target;
                int marker = DallaVoCorrectActivity.INIT_MARKER;
                activity.runOnUiThread(new dispatch.DispatchTask(activity, 27, path));
            }
            case 8 -> {
                AiInspirationTiaoshiBannerVideoActivity activity = (AiInspirationTiaoshiBannerVideoActivity) target;
                int marker = AiInspirationTiaoshiBannerVideoActivity.NONE;
                // Fall back to the single image path when no saved path is given
                if (TextUtils.isEmpty(path)) {
                    MellaZoDanceViewModel viewModel = activity.zaltaRelViewModel;
                    int danceStyleId = activity.bannerBean.getDanceStyleId();
                    viewModel.submitDanceTask(activity.singleImgPath, "", danceStyleId, 2, "");
                } else {
                    // When a saved path exists, it replaces singleImgPath as the image submitted
                    // with the banner's dance style.
                    activity.zaltaRelViewModel.submitDanceTask(path, "", activity.bannerBean.getDanceStyleId(), 2, "");
                }
            }
        }
    }

    @Override
    public final void onPermissionGranted() {
        AiViDuImgVideoActivity activity = (AiViDuImgVideoActivity) target;
        int inlineId = UserManage.getImgVideoBornInlineId();
        if (inlineId > 0) {
            activity.pointsPresenter.loadImgVideoHistory(0, inlineId);
        } else {
            activity.showSizeChooserOrSubmit();
        }
    }

}
