/*
 * Shows the user's personal center: initData binds the views and picks between the VIP card and
 * the activation widget by UserManage.isVip(), and every resume re-applies that choice and, when
 * online, asks UserInfoPresenter for fresh user info. Results return through onUserInfoResult,
 * which either resets the header via refreshUserInfo or stores counts on the user bean and hands
 * the entity to a DispatchRunnable on the UI thread. refreshUserInfo writes the stored user state
 * as -1, which onDone later reads to decide between a toast and the account-deletion confirmation.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.PersonalCenterBinding;
import app.anim.base.DoneCallback;
import app.anim.base.RefreshCallback;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.UserInfoEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.pop.PopReminder;
import com.prilabex.baselib.presenters.UserInfoPresenter;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.widgets.AiBoxActiveVipStateWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxPersonalCenterFuncContainer;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.prilabex.deepstorypostai.widgets.AiBoxVipCardWidget;
import app.ui.dialog.DialogClickListener;
import app.listeners.UiActionRunnable;
import views.ViewFinder;

/**
 * Acts as its own click listener, as the user-info data view for UserInfoPresenter and as refresh
 * and done callback; onResume casts the result of createPresenter back to UserInfoPresenter, so
 * both must keep the same type.
 */
public class PersonalCenterActivity extends BaseBindActivity implements
        Contact.UserInfoDataView, RefreshCallback, DoneCallback {

    public PersonalCenterBinding binding;
    /**
     * Main-looper handler created in initData; onRefresh posts to it, so onRefresh must not run
     * before initData.
     */
    public Handler mainHandler;
    public ImageView backButton;
    public View userInfoArea;
    public ImageView avatarImage;
    public TextView loginText;
    public TextView vipBadge;
    public ImageView settingsIcon;
    public AiBoxActiveVipStateWidget activeVipStateWidget;
    public AiBoxVipCardWidget vipCardWidget;
    /** The member card under the name its info step (app.camera.DispatchRunnable 24) reads. */
    public AiBoxVipCardWidget vipInfoWidget;
    public static final int NONE = 0;
    public AiBoxPersonalCenterFuncContainer funcContainer;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick has already run; only the handling below is skipped when
        // ViewFinder.isFastClick reports a rapid repeat tap.
        if (ViewFinder.isFastClick(view)) return;
        if (view == userInfoArea || view == loginText) {
            // Users in the basic state stay here, anyone else goes to LoginActivity; taps on
            // userInfoArea reach this only after refreshUserInfo or onRefresh registered the
            // listener, since initData never does.
            if (UserManage.isBasicUserState()) {
                return;
            }
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (view == avatarImage) {
            // Copies the user code to the clipboard as plain text under the label "translate".
            String userCode = UserManage.getUserCode();
            ClipboardManager cm = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("translate", userCode);
            cm.setPrimaryClip(myClip);
        } else if (view == backButton) {
            finish();
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity data, String message, int code,
                                       int useageRemain) {
        // Code 0 resets the header through refreshUserInfo(false) on the UI thread; any other code
        // dereferences data, so it must arrive with a non-null entity.
        if (code == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo(false);
                }
            });
        } else {
            // The bean is saved after each field is set, so it is written twice before the entity
            // goes to DispatchRunnable with action 8 on the UI thread.
            int refundCount = data.offRefund;
            UserManage.getUserBean().offRefund = refundCount;
            UserManage.saveUserBean();
            int renewalCount = data.refundCount;
            UserManage.getUserBean().renewalCount = renewalCount;
            UserManage.saveUserBean();
            runOnUiThread(new DispatchRunnable(this, 8, data));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the same VIP swap as initData on each resume so the visible widget follows
        // the current UserManage.isVip() value.
        if (UserManage.isVip()) {
            activeVipStateWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipStateWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);
        }
        // Offline, a toast appears and the method returns before the user-info request and the
        // message badge update, so both keep their last values until a resume with network.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfoPresenter presenter = (UserInfoPresenter) getPresenter();
        presenter.getUserInfo(this);
        funcContainer.updateMessageBadge();
    }

    @Override
    public final void onDone() {
        // Going by the toasts, -1 means not logged in and 1 a cancelled account; any other value
        // opens a popup whose confirm action is a DialogClickListener built with action 3 and the
        // popup itself.
        int userState = AppPrefs.getUserState();
        if (userState == -1) {
            Toast.makeText(this, "您还没有登录呢", Toast.LENGTH_SHORT).show();
        } else if (userState == 1) {
            Toast.makeText(this, "您的账号已经注销", Toast.LENGTH_SHORT).show();
        } else {
            PopReminder popReminder = new PopReminder(this);
            popReminder.showWithConfirm("注销账户\n\n您确定要清空所有数据并注销账户吗",
                    new DialogClickListener(this, 3, popReminder));
            popReminder.showPopupWindow();
        }
    }

    @Override
    public final void onRefresh() {
        // Posts UiActionRunnable action 10 to the main thread and registers this activity as the
        // header's click listener, which initData leaves unset.
        mainHandler.post(new UiActionRunnable(10, this));
        userInfoArea.setOnClickListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode -1 (Activity.RESULT_OK) for request code 1000 is handled, and the gift
        // animation plays only when a subscription is on and no payment is pending.
        if (resultCode == -1 && requestCode == 1000) {
            if (UserManage.isSubOn() && !AiFuncGuard.payPending) {
                binding.giftWidget.play();
            }
        }
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        mainHandler = new Handler(Looper.getMainLooper());
        AppSetup.init();
        // Every view is taken from binding, which createContentView must already have inflated;
        // only back, login text and avatar get click listeners here.
        backButton = binding.backButton;
        userInfoArea = binding.userInfoArea;
        avatarImage = binding.avatarImage;
        loginText = binding.loginText;
        vipBadge = binding.vipBadge;
        settingsIcon = binding.settingsIcon;
        activeVipStateWidget = binding.activeVipStateWidget;
        vipCardWidget = binding.vipCardWidget;
        // vipInfoWidget is the same instance as vipCardWidget, so visibility or content changes on
        // one show on the other.
        vipInfoWidget = vipCardWidget;
        funcContainer = binding.funcContainer;
        backButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        // Exactly one of the activation widget and the VIP card ends up visible.
        if (UserManage.isVip()) {
            activeVipStateWidget.setVisibility(View.GONE);
            vipCardWidget.setVisibility(View.VISIBLE);
        } else {
            activeVipStateWidget.setVisibility(View.VISIBLE);
            vipCardWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        UserInfoPresenter presenter = new UserInfoPresenter(this);
        return presenter;
    }

    @Override
    public final View createContentView() {
        // The binding created here is the one initData caches views from and onClick compares
        // against.
        binding = PersonalCenterBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    /**
     * Resets the header: avatar image and badge visibility follow VIP status, badge text and guide
     * view are cleared, the login text comes from a string resource, the header becomes clickable
     * and the stored user state becomes -1. With logout true it also removes a funcContainer child
     * tagged "logout".
     */
    public final void refreshUserInfo(boolean logout) {
        boolean isVip = UserManage.isVip();
        // VIP type defaults to 0 when unset; with VIP on, type 5 hides the badge with GONE and any
        // other type with INVISIBLE, which keeps its layout space, while non-VIP always gets GONE.
        int vipType = AppPrefs.getPreferences().getInt("SP_KEY_USER_VIP_TYPE", 0);
        if (isVip) {
            if (vipType == 5) {
                vipBadge.setVisibility(View.GONE);
            } else {
                vipBadge.setVisibility(View.INVISIBLE);
            }
        } else {
            vipBadge.setVisibility(View.GONE);
        }
        if (isVip) {
            ImageLoader.loadImage(this, avatarImage, 2131755291);
        } else {
            ImageLoader.loadImage(this, avatarImage, 2131755367, true);
        }
        vipBadge.setText("");
        binding.guideView.setVisibility(View.GONE);
        userInfoArea.setEnabled(true);
        loginText.setText(getString(2131952282));
        userInfoArea.setOnClickListener(this);
        AppPrefs.setUserState(-1);
        if (logout) {
            AiBoxPersonalCenterFuncContainer container = funcContainer;
            // Removing a child shifts later indices down, so the method returns right after the
            // first match instead of continuing the loop.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                String tag = (String) child.getTag();
                if (tag != null && tag.equals("logout")) {
                    container.removeView(child);
                    return;
                }
            }
        }
    }

    @Override
    public final void releaseResources() {
    }
}
