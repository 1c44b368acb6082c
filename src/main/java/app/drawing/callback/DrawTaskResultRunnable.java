/*
 * Applies a draw-task request result to a DrawingFragment when run. On success the task status
 * picks the branch. Status 1 records the picture in the greenDAO mellaZoDbDataEntity table and
 * starts polling, status 50 stores a rejected-prompt row, and any other status is reported and
 * toasted. A failed request shows a network reminder, routes two quota messages to the AI drawing
 * tab, or toasts and marks the current item failed. State touched along the way includes the
 * fragment's prompt box, its retryEntity and the static DbMigrationHelper.daoSession.
 */
package app.drawing.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.prilabex.baselib.entities.AiDrawTaskBean;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.ApiService;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.AiDrawPresenter;
import com.prilabex.baselib.presenters.PreWordsCallback;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.ui.fragments.DrawingFragment;

import app.drm.DrmUtils;
import sytevo.HomeTab;
import sytevo.ResultCode;
import json.JsonParser;

import org.greenrobot.greendao.AbstractDao;

public final class DrawTaskResultRunnable implements Runnable {
    // 0: error delivered to a ResultHandler, 1: draw task result delivered to a DrawingFragment
    public final int kind;
    /**
     * Cast according to kind; for kind 1 it is the DrawingFragment whose views and presenter get
     * updated.
     */
    public final Object target;
    /**
     * Request result code compared against ResultCode values; payload is the task bean and message
     * the server error text, which may be empty or null.
     */
    public final int code;
    public final Object payload;
    public final String message;

    public DrawTaskResultRunnable(DrawingFragment drawingFragment, int i, AiDrawTaskBean draw, String err) {
        this.kind = 1;
        this.target = drawingFragment;
        this.code = i;
        this.payload = draw;
        this.message = err;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every kind value runs the fragment handling
        // below.
        switch (this.kind) {
            default:
                DrawingFragment drawingFragment = (DrawingFragment) this.target;
                int code = this.code;
                AiDrawTaskBean draw = (AiDrawTaskBean) this.payload;
                String err = this.message;
                drawingFragment.hideLoading();
                // A success code only means the request went through; the task's own status
                // decides the branch, and the prompt box is emptied for every status.
                if (code == ResultCode.Success.code) {
                    drawingFragment.binding.promptEdit.clearFocus();
                    drawingFragment.binding.promptEdit.setText("");
                    if (draw.getStatus() == 1) {
                        int width = UserManage.getUserBean().pictureSizeEntity.width;
                        // The static session is built lazily on first use and then reused.
                        if (DbMigrationHelper.daoSession == null)
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        AbstractDao dao = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
                        // The prompt id is used as the primary key, so a bean whose prompt was
                        // saved earlier finds its stored row.
                        MellaZoDbDataEntity mellaZoDbDataEntity = (MellaZoDbDataEntity) dao.load((long) draw.getPromptId());
                        // A stored row that already has dataType 2 is marked born and updated in
                        // place. Any other row, or no stored row, gets a new dataType 2 row.
                        if (mellaZoDbDataEntity != null && mellaZoDbDataEntity.getDataType() == 2) {
                            mellaZoDbDataEntity.setBorn();
                            dao.update(mellaZoDbDataEntity);
                        } else {
                            MellaZoDbDataEntity mellaZoDbDataEntity2 = new MellaZoDbDataEntity();
                            mellaZoDbDataEntity2.talkId = drawingFragment.talkId;
                            mellaZoDbDataEntity2.dataType = 2;
                            mellaZoDbDataEntity2.picPikPrompt = draw.getCnPrompts();
                            mellaZoDbDataEntity2.picPikEnPrompt = draw.getPrompts();
                            // The size is split on ':', so "16:9" gives width 16 and height 9; a
                            // value without ':' or with a non-numeric part is rethrown as
                            // RuntimeException, which ends run() before the insert.
                            try {
                                String[] split = draw.getImgSize().split(":");
                                mellaZoDbDataEntity2.pictureWidth = Integer.parseInt(split[0]);
                                mellaZoDbDataEntity2.pictureHeight = Integer.parseInt(split[1]);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            mellaZoDbDataEntity2.pictureModelCode = UserManage.getPictureOldModel().getVideoStyleId().toString();
                            mellaZoDbDataEntity2.sizeRatio = draw.getImgSize();
                            mellaZoDbDataEntity2.promptId = draw.getPromptId();
                            mellaZoDbDataEntity2.setBorn();
                            mellaZoDbDataEntity2.imgType = draw.getType();
                            mellaZoDbDataEntity2.taskId = draw.getTaskId();
                            // insert returns the new row id, which is written back as the bean's
                            // promptId so later polling refers to this row.
                            draw.setPromptId(dao.insert(mellaZoDbDataEntity2));
                            drawingFragment.showNewEntity(mellaZoDbDataEntity2);
                            // Example words are requested only for type 2 tasks when the last
                            // recorded create type is 1; a user gender of 1 sends "2", any other
                            // gender sends "1".
                            if (draw.getType() == 2 && AppPrefs.getRecordLastCreatePictureType() == 1) {
                                AiDrawPresenter aiDrawPresenter = drawingFragment.drawPresenter;
                                String valueOf = String.valueOf(draw.getImgType());
                                String encrypted = AttributionManager.encryptedCommonInfo();
                                ApiService apiService = DataService.getInstance();
                                String deepstory = "deepstory";
                                String helper_expr = UserManage.getUserBean().gender == 1 ? "2" : "1";
                                aiDrawPresenter.subscribe(apiService.getPictureExampleWordsResult(encrypted, deepstory, valueOf, helper_expr),
                                        new PreWordsCallback(aiDrawPresenter, aiDrawPresenter.view));
                            }
                        }
                        drawingFragment.hideLoading();
                        // Both the update and insert paths reach here: the bean is stamped with
                        // the current wall-clock time and handed to the presenter's poller.
                        draw.setStartTime(System.currentTimeMillis());
                        drawingFragment.drawPresenter.pollPictureState(draw);
                    } else if (draw.getStatus() == 50) {
                        drawingFragment.hideLoading();
                        if (DbMigrationHelper.daoSession == null)
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        AbstractDao dao2 = DbMigrationHelper.daoSession.mellaZoDbDataEntityDao;
                        MellaZoDbDataEntity mellaZoDbDataEntity3 = new MellaZoDbDataEntity();
                        mellaZoDbDataEntity3.illegalAnswer = "\u6587\u5b57\u8fdd\u89c4";  //文字违规
                        mellaZoDbDataEntity3.talkId = drawingFragment.talkId;
                        mellaZoDbDataEntity3.dataType = 3;
                        mellaZoDbDataEntity3.picPikPrompt = draw.getCnPrompts();
                        dao2.insert(mellaZoDbDataEntity3);
                        // The rejected prompt's row joins the history list (showNewEntity posts to the UI thread).
                        drawingFragment.showNewEntity(mellaZoDbDataEntity3);
                    } else {
                        // Any other status reports the whole bean as URL-encoded JSON; a failure
                        // while reporting is only printed, so the toast below still shows.
                        try {
                            String msg = draw.msg;
                            UserManage.reportRequestErrorDetail("onSendDrawTaskResult", msg, "&p="
                                    + CommonUtils.urlEncode(JsonParser.toJson(draw)));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // With no server message the status is appended in parentheses, so status
                        // 7 ends the text with "(7)".
                        if (TextUtils.isEmpty(draw.msg)) {
                            Toast.makeText(drawingFragment.fragmentActivity, ("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5(" + draw.getStatus()) + ")", Toast.LENGTH_SHORT).show(); // 服务器异常，请稍候重试(
                        } else {
                            Toast.makeText(drawingFragment.fragmentActivity, draw.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (code == ResultCode.NetworkError.code) {
                    drawingFragment.showNetworkRemind();
                } else if (!CommonUtils.isNetworkAvailable(drawingFragment.fragmentActivity)) {
                    drawingFragment.showNetworkRemind();
                } else {
                    if (!TextUtils.isEmpty(err)) {
                        // Either of these two fixed messages clears the prompt and routes to the
                        // AI drawing tab, then returns early, skipping markCurrentFailed and the
                        // retryEntity reset.
                        if (err.equals("\u60a8\u4e0d\u662fVIP\uff0c\u514d\u8d39\u6b21\u6570\u5df2\u7ecf\u7528\u5b8c\uff0c\u8bf7\u8d2d\u4e70VIP\uff01") || err.contains("\u70b9\u6570\u4e0d\u8db3")) {
                            drawingFragment.binding.promptEdit.clearFocus();
                            drawingFragment.binding.promptEdit.setText("");
                            Context context = (Context) DrmUtils.getActivity(drawingFragment.fragmentActivity);
                            AiFuncGuard.routeFunc(HomeTab.AI_DRAWING.id);
                            return;
                        }
                        UserManage.reportRequestError("start_draw", err);
                        Toast.makeText(drawingFragment.fragmentActivity, err, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(drawingFragment.fragmentActivity, "\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\u3002", Toast.LENGTH_SHORT).show(); // 服务器异常，请稍候重试。
                    }
                    // Every remaining failure marks the current item failed after its toast.
                    drawingFragment.markCurrentFailed();
                }
                // Reached on every path except the early return above, so a pending retry entity
                // is dropped once a result has been handled.
                drawingFragment.retryEntity = null;
        }
    }
}
