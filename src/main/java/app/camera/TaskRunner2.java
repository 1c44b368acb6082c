/*
 * Runnable that carries out one UI or settings update chosen by taskType, casting target and
 * payload to the types that branch expects, so a wrong pairing fails with ClassCastException at
 * run time. Branch 17 marks history entries already in the saved trailer selection and hands the
 * list back to the adapter's handler. Branches 18, 19, 20 and 24 update a voice item, show a
 * toast, save a chosen voice or show an input reminder. Branch 28 sizes the mix-video progress
 * screen and starts its tip loop, and any other type refreshes the personal-center page from a
 * UserInfoEntity.
 */
package app.camera;


import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;


import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.widgets.AiTrailerBgmVoiceSelectWidget;
import com.prilabex.baselib.entities.BgmVoiceEntity;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopInputIllegalReminder;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.AiMixVideoScheduleActivity;
import com.prilabex.deepstorypostai.ui.AiPersonalCenterActivity;
import com.prilabex.deepstorypostai.ui.MixVideoTipRotator;
import com.prilabex.deepstorypostai.ui.MixScheduleUiTask;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.adapter.ZaltaRelWorksAdapter;
import app.activity.AppBootstrap;
import camera2.PostedTask;

public final class TaskRunner2 implements Runnable {
    public final Object target;
    public final Object payload;
    public final int taskType;


    /**
     * Argument order differs from field order: target first, then taskType, then the payload.
     */
    public TaskRunner2(Object target, int taskType, Object param) {
        this.taskType = taskType;
        this.target = target;
        this.payload = param;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 17: {
                final ZaltaRelWorksAdapter zaltaRelWorksAdapter = (ZaltaRelWorksAdapter) target;
                final List list = (List) payload;
                final List trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                // With an empty saved selection, no entry is touched and the list is passed on
                // unchanged.
                if (trailerSelectList.size() > 0) {
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        final ZaltaRelHistoryEntity zaltaRelHistoryEntity = (ZaltaRelHistoryEntity) list.get(i2);
                        final Iterator iterator = trailerSelectList.iterator();
                        while (iterator.hasNext()) {
                            // Ids are compared as strings, so a taskId of 42 matches a selection
                            // id "42"; the inner loop does not stop at a match.
                            if (String.valueOf(zaltaRelHistoryEntity.taskId).equals(((AiTrailerSelectEntity) iterator.next()).id)) {
                                zaltaRelHistoryEntity.checked = true;
                                list.set(i2, zaltaRelHistoryEntity);
                            }
                        }
                    }
                }
                // The marked list goes back to the adapter as PostedTask type 15 on the adapter's
                // handler, so the adapter update runs on that handler's thread.
                zaltaRelWorksAdapter.handler.post(new PostedTask(zaltaRelWorksAdapter, 15, list));
                break;
            }
            case 18: {
                BgmVoiceEntity this_bgm = (BgmVoiceEntity) target;
                ImageView imageView = (ImageView) payload;
                // Marks the voice as playing and swaps its icon to the listen_timeout image.
                this_bgm.isPlay = true;
                imageView.setImageResource(com.prilabex.baselib.R.mipmap.listen_timeout);
                break;
            }
            case 19: {
                final AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) target;
                final String info = (String) payload;
                activity.hideLoading();
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                break;
            }
            case 20: {
                final AiTrailerBgmVoiceSelectWidget widget = (AiTrailerBgmVoiceSelectWidget) target;
                final BgmVoiceEntity voice = (BgmVoiceEntity) payload;

                final String description = voice.description;
                widget.voiceNameText.setText(description);

                // The chosen voice's id, name, emotion, pitch and speed are also written into the
                // saved trailer settings, which are saved again so the next load sees them.
                final LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
                trailerSet.setVoiceId(voice.id);
                trailerSet.setVoiceName(voice.description);
                trailerSet.speechEmotion = voice.speechEmotion;
                trailerSet.speechPitch = voice.speechPitch;
                trailerSet.speechSpeed = voice.speechSpeed;
                UserManage.saveLastTrailerSet(trailerSet);
                break;
            }
            case 24: {
                final Activity currentActivity = (Activity) target;
                final String display = (String) payload;
                // A new popup is built on every call, showing the given text over the current
                // activity.
                final PopInputIllegalReminder popInputIllegalReminder = new PopInputIllegalReminder(currentActivity);
                popInputIllegalReminder.showContent(display);
                popInputIllegalReminder.showPopupWindow();
                break;
            }
            case 28: {
                final AiMixVideoScheduleActivity ac = (AiMixVideoScheduleActivity) target;
                final MixVideoScheduleEntity mixVideoScheduleEntity = (MixVideoScheduleEntity) payload;
                ac.scheduleView.setVisibility(View.VISIBLE);
                // The progress view is shown and MixScheduleUiTask type 0 is queued on the UI
                // thread before the video box is sized.
                ac.runOnUiThread(new MixScheduleUiTask(ac, 0));

                final String videoSize = mixVideoScheduleEntity.videoSize;
                float n2 = ac.getResources().getDimension(R.dimen.dp_360);
                float height2 = ac.getResources().getDimension(R.dimen.dp_270);
                // videoSize must read as width*height, e.g. "1080*1920"; without a '*' the split
                // has one element and split[1] throws.
                final String[] split = videoSize.split("\\*");
                // The width is cast to float first, so 1080/1920 gives 0.5625 rather than integer
                // 0.
                float n3 = (float) CommonUtils.toInt(split[0]) / CommonUtils.toInt(split[1]);
                // Exact float matches pick a known aspect. 9:16 narrows the width to height/16*9,
                // so a height of 270 gives 151.875, stored as 151. 16:9 shortens the height to
                // width/16*9, 1:1 makes the width equal the height, and 3:4 sets the width to
                // height/4*3. Any other ratio keeps both resource sizes.
                if (n3 == 0.5625f) {
                    n2 = ((height2 / 16.0f) * 9.0f);
                } else if (n3 == 1.7777778f) {
                    height2 = ((n2 / 16.0f) * 9.0f);
                } else if (n3 == 1.0f) {
                    n2 = height2;
                } else if (n3 == 0.75f) {
                    n2 = (height2 / 4.0f * 3.0f);
                }
                final ViewGroup.LayoutParams layoutParams = ac.videoContainer.getLayoutParams();
                layoutParams.width = (int) n2;
                layoutParams.height = (int) height2;
                final int scheduleStatus = mixVideoScheduleEntity.aiMontageScheduleVO.scheduleStatus;
                // Statuses 0 and 1 only set the status text; every other status starts a rotating
                // tip loop.
                if (scheduleStatus == 0) {
                    ac.statusText.setText("生成字幕中");
                } else if (scheduleStatus == 1) {
                    ac.statusText.setText("生成字幕中");
                } else {
                    // The task map is created lazily on the first status other than 0 or 1.
                    if (ac.delayedTasks == null) {
                        ac.delayedTasks = new HashMap<>();
                    }
                    ArrayList anotherAry = ac.taskList;
                    // Status 3 cycles statusMessages, and all other statuses cycle taskList.
                    if (scheduleStatus == 3) {
                        anotherAry = ac.statusMessages;
                    }
                    // one cached task per status, so a repeated status does not post a second loop
                    Runnable task = ac.delayedTasks.get(scheduleStatus);
                    if (task == null) {
                        task = new MixVideoTipRotator(ac, anotherAry);
                        ac.delayedTasks.put(scheduleStatus, task);
                    }
                    // Handler.hasCallbacks exists from API 29, so newer systems post only when
                    // that task is not already queued.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (!ac.handler.hasCallbacks(task)) {
                            ac.handler.post(task);
                        }
                    } else {
                        // Older systems rely on the tipsStarted flag instead: the first status
                        // other than 0 or 1 removes and posts its task, and once the flag is set,
                        // later statuses post nothing here.
                        if (!ac.tipsStarted) {
                            ac.handler.removeCallbacks(task);
                            ac.handler.post(task);
                        }
                        ac.tipsStarted = true;
                    }
                }
                break;
            }
            default: {
                final AiPersonalCenterActivity this_controller = (AiPersonalCenterActivity) target;
                UserInfoEntity userInfoEntity = (UserInfoEntity) payload;
                // VIP state and points are read from UserManage, not from the payload.
                final boolean isVip = UserManage.isVip();
                final int jiFen = UserManage.getUserPoints();
                if (isVip) {
                    //vip
                    this_controller.vipBadge.setVisibility(View.VISIBLE);
                    this_controller.binding.vipInfoLayout.setVisibility(View.VISIBLE);
                    String vipExpireTime = userInfoEntity.getVipExpireTime();
                    if (!vipExpireTime.isEmpty()) {
                        this_controller.binding.vipExpireText.setVisibility(View.VISIBLE);
                        // Only the part before the first space of the expiry time is shown,
                        // through the ai_vip_period string.
                        final String s = vipExpireTime.split(" ")[0];
                        int vipType = userInfoEntity.vipType;
                        Context context = AppBootstrap.app;
                        String period = context.getString(R.string.ai_vip_period, s);
                        this_controller.binding.vipExpireText.setText(period);
                        // Type 5 hides the expiry text again right after it is filled.
                        if (vipType == 5) {
                            this_controller.binding.vipExpireText.setVisibility(View.GONE);
                        }
                    }
                    // VIP users always get the points display; other users get it only when their
                    // points are above zero.
                    this_controller.showPoints(userInfoEntity);
                } else {
                    //not vip
                    this_controller.binding.vipExpireText.setVisibility(View.GONE);
                    this_controller.vipBadge.setVisibility(View.GONE);
                    this_controller.binding.vipInfoLayout.setVisibility(View.GONE);
                    if (jiFen > 0) {
                        this_controller.showPoints(userInfoEntity);
                    } else {
                        //没有积分的情况
                        this_controller.pointsView.setVisibility(View.VISIBLE);
                        this_controller.pointsLayout.setVisibility(View.GONE);
                    }
                }
                final int networkType = AppPrefs.getUserState();
                // User states -1 and 1 both lead to the logged-out view; any other value is
                // handled as logged in.
                if (networkType == -1 || networkType == 1) {
                    this_controller.showNotLoggedIn();
                } else {
                    this_controller.loginButton.setEnabled(false);
                    // Login way 0 shows a masked phone number; other ways show the nickname and
                    // the avatar from headUrl.
                    if (UserManage.getLoginInfo().loginWay == 0) {
                        String phoneNum = userInfoEntity.phoneNum;
                        if (phoneNum.isEmpty()) {
                            this_controller.userNameText.setVisibility(View.INVISIBLE);
                            this_controller.binding.userNameLayout.setVisibility(View.GONE);
                        } else {
                            this_controller.userNameText.setVisibility(View.VISIBLE);
                            this_controller.binding.userNameLayout.setVisibility(View.VISIBLE);
                            // Keeps the first three characters and everything from index 7, e.g.
                            // "abcdefghijk" becomes "abc****hijk"; the number needs at least 7
                            // characters.
                            final String string2 = phoneNum.substring(0, 3) + "****" + userInfoEntity.phoneNum.substring(7);
                            this_controller.userNameText.setText(string2);
                        }
                        // Without a custom avatar, VIP users get the head image and other users
                        // get head_normal.
                        if (UserManage.isVip()) {
                            this_controller.avatarImage.setImageResource(R.mipmap.head);
                        } else {
                            this_controller.avatarImage.setImageResource(R.mipmap.head_normal);
                        }
                    } else {
                        this_controller.userNameText.setVisibility(View.VISIBLE);
                        this_controller.binding.userNameLayout.setVisibility(View.VISIBLE);
                        this_controller.userNameText.setText(userInfoEntity.nickName);
                        if (!TextUtils.isEmpty(userInfoEntity.headUrl)) {
                            // 头像
                            ImageLoader.loadImage(this_controller, this_controller.avatarImage, userInfoEntity.headUrl, false);
                        } else {
                            if (UserManage.isVip()) {
                                this_controller.avatarImage.setImageResource(R.mipmap.head);
                            } else {
                                this_controller.avatarImage.setImageResource(R.mipmap.head_normal);
                            }
                        }
                    }
                    // The logged-in label is set on both login-way paths.
                    this_controller.loginStateText.setText("已登录");
                }
                // The points view refreshes on every path, logged in or not.
                this_controller.pointsView.refresh();
            }
        }
    }
}
