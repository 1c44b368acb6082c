/*
 * Gates AI features on the answer of UserManage.canUseFunc. When it returns true for a function
 * id, the user is routed away instead of proceeding: VIP users see a PopPointsOverPay popup and
 * others get VipPayActivity. The pay route records the id in lastFuncId, picks an EnterSource tag
 * from the id and stores it through UserManage.setFrontTag. It then starts the pay page for result
 * with request code 1000 from AppBootstrap's current activity. Several public methods are only
 * other names for consumeOrRoute, routeFunc or showFuncUsePerm, and a separate check shows a
 * PopFuncUsePerm popup on two channels until the user holds that permission.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.Objects;

import sytevo.EnterSource;
import sytevo.HomeTab;
import app.activity.AppBootstrap;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopFuncUsePerm;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.pop.PopPointsOverPay;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

/**
 * AI 功能点通用权限控制
 * - 普通用户：次数用尽跳转支付页
 * - VIP 用户：次数用尽弹 PopPointsOverPay
 */
public final class AiFuncGuard {

    /**
     * Set to the function id each time the pay page is opened from here, before the activity
     * starts.
     */
    public static int lastFuncId;
    public static boolean payPending;

    /**
     * 检查功能点次数
     *
     * @return true 时已执行跳转/弹窗
     */
    public static boolean consumeOrRoute(int funcId) {
        // The true answer of canUseFunc is what triggers routing, and it is returned unchanged. A
        // true return therefore means a popup or pay page has already been started.
        final boolean canUse = UserManage.canUseFunc(funcId);
        if (canUse) {
            final boolean vip = UserManage.isVip();
            final boolean newUser = UserManage.hasNewUser();

            // Only the VIP flag decides between the popup and the pay page.
            if (vip) {
                showPointsOverPay();
            } else {
                openPayPage(funcId);
            }
        }
        return canUse;
    }

    /** consumeOrRoute under the names the drawing and inspiration pages call. */
    public static boolean checkFuncBlocked(int funcId) {
        return consumeOrRoute(funcId);
    }

    /**
     * Other names for consumeOrRoute with the same meaning: true when routing has already
     * happened.
     */
    public static boolean isLimited(int funcId) {
        return consumeOrRoute(funcId);
    }

    public static boolean isBlocked(int funcId) {
        return consumeOrRoute(funcId);
    }

    /** consumeOrRoute under the name the banner video page calls. */
    public static boolean isOverLimit(int funcId) {
        return consumeOrRoute(funcId);
    }

    /** showFuncUsePerm under the name the banner video page calls: true when the popup was shown. */
    public static boolean checkIntercept(PopFuncUsePerm.PermissionCallback callback) {
        return showFuncUsePerm(callback);
    }

    /** routeFunc under the name the drawing detail page calls. */
    public static void showFuncBlocked(int funcId) {
        routeFunc(funcId);
    }

    /**
     * Routes without consulting canUseFunc, using the same VIP split as consumeOrRoute.
     */
    public static void routeFunc(int funcId) {
        final boolean vip = UserManage.isVip();
        if (vip) {
            showPointsOverPay();
        } else {
            openPayPage(funcId);
        }
    }

    /**
     * 针对 AI_Novel_Tweet 点位的检查，普通用户跳转支付页时不带标题
     */
    public static boolean tryConsumeNovelTweet() {
        // Runs the consumeOrRoute logic for the fixed AI_Novel_Tweet id with openPayPage's steps
        // written inline. The one difference is that the extras carry KEY_PAGE_FROM but no
        // PAY_PAGE_TITLE.
        final int pointFuncId = HomeTab.AI_Novel_Tweet.id;
        final boolean canUse = UserManage.canUseFunc(pointFuncId);
        if (canUse) {
            final boolean vip = UserManage.isVip();
            final boolean newUser = UserManage.hasNewUser();
            if (vip) {
                showPointsOverPay();
            } else {
                lastFuncId = pointFuncId;
                int pageFrom = pointFuncId;

                // Same tag chain as openPayPage; which branch fires depends on the value of the
                // AI_Novel_Tweet id.
                if (pageFrom == HomeTab.AI_VIDEO.id ||
                        pageFrom == UserManage.funcIdTool ||
                        pageFrom == UserManage.funcIdVideoAlt ||
                        pageFrom == UserManage.funcIdSpecialA) {
                    UserManage.setFrontTag(EnterSource.VIDEO_MAKE_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_CHAT.id) {
                    UserManage.setFrontTag(EnterSource.CHAT_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_TOOL.id) {
                    UserManage.setFrontTag(EnterSource.AI_TOOL_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_MUSIC.id ||
                        pageFrom == UserManage.funcIdSpecialB ||
                        pageFrom == UserManage.funcIdSpecialD ||
                        pageFrom == UserManage.funcIdSpecialC) {
                    UserManage.setFrontTag(EnterSource.AI_MUSIC_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
                    UserManage.setFrontTag(EnterSource.AI_IMG_VIDEO_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_PPT_FILE.id ||
                        pageFrom == UserManage.funcIdBlessing) {
                    UserManage.setFrontTag(EnterSource.AI_PPT_ENTER.fromType);
                } else if (HomeTab.isDrawingTab(pageFrom)) {
                    int drawingFromTag = EnterSource.AI_DRAW_ENTER.fromType;
                    if (pageFrom == UserManage.funcIdOther) {
                        drawingFromTag = EnterSource.AI_DRAW_DOWNLOAD_ENTER.fromType;
                    } else if (pageFrom == UserManage.funcIdDrawingA) {
                        drawingFromTag = EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
                    } else if (pageFrom == UserManage.funcIdDrawingB) {
                        drawingFromTag = EnterSource.AI_DRAW_MODULE_BORN_ENTER.fromType;
                    } else if (pageFrom == UserManage.funcIdDrawingC) {
                        drawingFromTag = EnterSource.AI_DRAW_INSPIRATION_ENTER.fromType;
                    }
                    UserManage.setFrontTag(drawingFromTag);
                } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
                    UserManage.setFrontTag(EnterSource.AI_PIC_DANCE_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_PERSON.id) {
                    UserManage.setFrontTag(EnterSource.AI_PERSON_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
                    UserManage.setFrontTag(EnterSource.AI_PIC_MOSAIC_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_PIC_ENHANCE.id) {
                    UserManage.setFrontTag(EnterSource.AI_PIC_ENHANCE_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
                    UserManage.setFrontTag(EnterSource.AI_PIC_SING_ENTER.fromType);
                } else if (pageFrom == HomeTab.AI_BLESSING.id) {
                    UserManage.setFrontTag(EnterSource.AI_BLESS_ENTER.fromType);
                }

                ActionRecorder appHolder = ActionRecorder.getInstance();
                Intent intent = new Intent();
                intent.putExtra("KEY_PAGE_FROM", pageFrom);

                // Same launch steps as openPayPage. The handler must be a non-null IApplication,
                // and a current activity must exist to start the pay page.
                ActionRecorder.FeatureGateHandler host = appHolder.handler;
                Activity activity = AppBootstrap.getCurrentActivity();
                Objects.requireNonNull((IApplication) host);
                Intent payIntent = new Intent(activity, VipPayActivity.class);
                VipPayActivity.isSubscribeFlow = false;
                payIntent.putExtras(intent);
                activity.startActivityForResult(payIntent, 1000);
            }
        }
        return canUse;
    }

    /**
     * 弹出“免费额度使用权限确认”。
     *
     * @return true=已弹出
     */
    public static boolean showFuncUsePerm(PopFuncUsePerm.PermissionCallback callback) {
        // 仅 oppo/moying 渠道且尚未授权时弹出
        final String chan = UserManage.getUmChannel();
        if (!chan.equals("oppo") && !chan.equals("moying")) {
            return false;
        }

        if (UserManage.getUserBean().hadFuncUsePerm) {
            return false;
        }
        Activity activity = AppBootstrap.getCurrentActivity();
        PopFuncUsePerm popFuncUsePerm = new PopFuncUsePerm(activity);
        // The callback is attached before the popup is shown, so it is in place once the popup
        // becomes visible.
        popFuncUsePerm.permissionCallback = callback;
        popFuncUsePerm.showPopupWindow();
        return true;

    }

    /**
     * Non-VIP pay route; the page is titled with the free-uses-exhausted text.
     */
    public static void openPayPage(int funcId) {
        lastFuncId = funcId;

        int pageFrom = funcId;

        // The branches are tested in order and the first match sets the front tag, so ids such as
        // funcIdTool or funcIdSpecialA share a tag with a home tab. An id that matches none of
        // them leaves setFrontTag uncalled.
        if (pageFrom == HomeTab.AI_VIDEO.id ||
                pageFrom == UserManage.funcIdTool ||
                pageFrom == UserManage.funcIdVideoAlt ||
                pageFrom == UserManage.funcIdSpecialA) {
            UserManage.setFrontTag(EnterSource.VIDEO_MAKE_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_CHAT.id) {
            UserManage.setFrontTag(EnterSource.CHAT_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_TOOL.id) {
            UserManage.setFrontTag(EnterSource.AI_TOOL_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_MUSIC.id ||
                pageFrom == UserManage.funcIdSpecialB ||
                pageFrom == UserManage.funcIdSpecialD ||
                pageFrom == UserManage.funcIdSpecialC) {
            UserManage.setFrontTag(EnterSource.AI_MUSIC_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_IMG_VIDEO.id) {
            UserManage.setFrontTag(EnterSource.AI_IMG_VIDEO_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PPT_FILE.id ||
                pageFrom == UserManage.funcIdBlessing) {
            UserManage.setFrontTag(EnterSource.AI_PPT_ENTER.fromType);
        } else if (HomeTab.isDrawingTab(pageFrom)) {
            // Drawing ids start from the general AI_DRAW_ENTER tag, and four specific ids override
            // it; for example, funcIdDrawingC gets AI_DRAW_INSPIRATION_ENTER. Ids matched by
            // earlier branches never reach this test.
            int drawingFromTag = EnterSource.AI_DRAW_ENTER.fromType;
            if (pageFrom == UserManage.funcIdOther) {
                drawingFromTag = EnterSource.AI_DRAW_DOWNLOAD_ENTER.fromType;
            } else if (pageFrom == UserManage.funcIdDrawingA) {
                drawingFromTag = EnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
            } else if (pageFrom == UserManage.funcIdDrawingB) {
                drawingFromTag = EnterSource.AI_DRAW_MODULE_BORN_ENTER.fromType;
            } else if (pageFrom == UserManage.funcIdDrawingC) {
                drawingFromTag = EnterSource.AI_DRAW_INSPIRATION_ENTER.fromType;
            }
            UserManage.setFrontTag(drawingFromTag);
        } else if (pageFrom == HomeTab.AI_PIC_DANCE.id) {
            UserManage.setFrontTag(EnterSource.AI_PIC_DANCE_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PERSON.id) {
            UserManage.setFrontTag(EnterSource.AI_PERSON_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PIC_MOSAIC.id) {
            UserManage.setFrontTag(EnterSource.AI_PIC_MOSAIC_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PIC_ENHANCE.id) {
            UserManage.setFrontTag(EnterSource.AI_PIC_ENHANCE_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_PIC_SING.id) {
            UserManage.setFrontTag(EnterSource.AI_PIC_SING_ENTER.fromType);
        } else if (pageFrom == HomeTab.AI_BLESSING.id) {
            UserManage.setFrontTag(EnterSource.AI_BLESS_ENTER.fromType);
        }

        ActionRecorder appHolder = ActionRecorder.getInstance();
        // The extras are built in a separate Intent and copied into the explicit pay Intent with
        // putExtras. They give the pay page a title and the source id under KEY_PAGE_FROM.
        Intent intent = new Intent();
        intent.putExtra("PAY_PAGE_TITLE", "免费次数已用尽");
        intent.putExtra("KEY_PAGE_FROM", pageFrom);

        ActionRecorder.FeatureGateHandler host = appHolder.handler;
        Activity activity = AppBootstrap.getCurrentActivity();
        // The cast throws ClassCastException if the handler is not an IApplication, and
        // requireNonNull throws if it is null. Either way the pay page is not opened.
        Objects.requireNonNull((IApplication) host);
        Intent payIntent = new Intent(activity, VipPayActivity.class);
        // Static flag on VipPayActivity, reset to false before each launch from here.
        VipPayActivity.isSubscribeFlow = false;
        payIntent.putExtras(intent);
        // Request code 1000 returns the result to the current activity's onActivityResult. The
        // call is made on that activity directly, so one must exist.
        activity.startActivityForResult(payIntent, 1000);
    }

    public static void showPointsOverPay() {
        // Same handler check as the pay route. The popup is then shown over whichever activity
        // AppBootstrap reports as current.
        Objects.requireNonNull((IApplication) ActionRecorder.getInstance().handler);
        Activity activity = AppBootstrap.getCurrentActivity();
        PopPointsOverPay pop = new PopPointsOverPay(activity);
        pop.showPopupWindow();
    }
}
