/*
 * Builds a vertical personal-center settings list, with one row per entry and each row holding a
 * title and its own click handler. The constructor inflates each row binding, fills it, and calls
 * addView. The order of those calls is the order on screen, so a new row's block goes where the
 * row should appear. The message row's binding is kept in itemViews under "app_message", so
 * updateMessageBadge can later flip its divider from the user bean's hadReadTips flag. A debug
 * panel is appended only for one app channel, and addLogoutButton appends a logout row at most
 * once, guarded by logoutAdded.
 */
package com.prilabex.deepstorypostai.widgets;

import app.drm.ColorUtils2;
import app.drm.DrmUtils;
import app.binding.EditFormBinding;
import app.binding.SimpleTextBinding;
import androidx.viewbinding.ViewBinding;
import app.callbacks.FragmentHelper;
import app.layoutbinding.TitleSubtitleBinding;
import app.ui.dialog.NavigationClickListener;
import app.ui.dialog.TrackMenuClickListener;
import app.handlers.ActivityNavClickListener;
import app.handlers.AgreeCancelClickListener;
import app.handlers.AutoRenewProtocolClickListener;
import app.handlers.ConsumptionClickListener;
import app.handlers.CurrentUserClickListener;
import app.handlers.DebugAdultModeToggle;
import app.handlers.DebugCityToggle;
import app.handlers.DebugVipAnimToggle;
import app.handlers.EmptyClickListener;
import app.handlers.FuncNavClickListener;
import app.handlers.NoOpClickListener;
import app.handlers.NoOpClickListener2;
import app.handlers.OpenVipPayClick;
import app.handlers.PersonalCenterClearClick;
import app.handlers.PersonalCenterClick;
import app.handlers.PersonalCenterTestClick;
import app.handlers.PikaSwitchClickListener;
import app.handlers.ProtocolLinkClickListener;
import app.handlers.RenewalTestClickListener;
import app.handlers.ResetGuideClickListener;
import app.handlers.SettingsNavClick;
import app.handlers.SinglePicTestClickListener;
import app.handlers.SubscribeVipClick;
import app.handlers.TestChannelClickListener;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.pop.PopKFTeach;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ActionClickListener;
import com.prilabex.baselib.widgets.LoadingView;

import java.util.HashMap;

import views.ViewFinder;

/**
 * AiBox 个人中心功能容器
 */
public class AiBoxPersonalCenterFuncContainer extends LinearLayoutCompat {

    /**
     * Passed by the two-argument constructor as the third super argument (the default style
     * attribute); 0 means no default style attribute is applied.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Read and set only by addLogoutButton, so repeated calls add a single logout row.
     */
    public boolean logoutAdded = false; //是否已添加退出登录
    public PopKFTeach kfTeachPop;
    /**
     * Holds the unwrapped context from the constructor; every inflation and the clipboard lookup
     * use it rather than the raw constructor argument.
     */
    public final Context context;
    /**
     * 渠道名称
     */
    public String appChannel;
    /**
     * Keyed row bindings for later updates; the constructor stores only the message row, under
     * "app_message", which updateMessageBadge reads back.
     */
    public HashMap<String, ViewBinding> itemViews;
    public LoadingView loadingView;

    /**
     * Delegates with null attributes, ending in the three-argument constructor.
     */
    public AiBoxPersonalCenterFuncContainer(@NonNull Context context) {
        this(context,null);
    }

    /**
     * Delegates with DEFAULT_MODE, so both short constructors build the same rows.
     */
    public AiBoxPersonalCenterFuncContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,DEFAULT_MODE);
    }

    /**
     * The whole list, including the optional debug panel, is built here, so construction fails if
     * a required debug-panel view is missing (see requireView).
     */
    public AiBoxPersonalCenterFuncContainer(@NonNull Context context, @Nullable AttributeSet attrs, int mode) {
        super(context, attrs, mode);
        // The unwrap result is cast back to Context and replaces the argument for all later work.
        this.context = (Context) FragmentHelper.unwrapContext(context);
        // Read once per construction; only this value decides whether the debug panel is built,
        // while the single debug row depends on UserManage.getUmChannel instead.
        appChannel = CommonUtils.getChannel();
        itemViews = new HashMap<>();
        // Vertical orientation makes the rows stack top to bottom in addView order.
        setOrientation(VERTICAL);

        // 版本号
        TitleSubtitleBinding version = TitleSubtitleBinding.inflate(LayoutInflater.from(this.context), this);
        ((TextView) version.titleView).setText("当前版本");
        ((TextView) version.subtitleView).setText(DrmUtils.toStringBuilder("版本 ").append(CommonUtils.getVersionName(this.context)).toString());
        // Setting a listener also marks the row clickable, matching the other rows.
        version.getRoot().setOnClickListener(new NoOpClickListener2());
        addView(version.getRoot());

        // 初始化loading view
        if (loadingView == null) {
            loadingView = new LoadingView(this.context);
        }

         // 站内消息
        SimpleTextBinding message = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        message.titleText.setText("站内消息");
        // The divider doubles as the unread marker: it shows while hadReadTips is false.
        // updateMessageBadge repeats this rule, so both places must change together.
        if (UserManage.getUserBean().hadReadTips) {
            message.divider.setVisibility(View.GONE);
        } else {
            message.divider.setVisibility(View.VISIBLE);
        }
        message.getRoot().setOnClickListener(new ActivityNavClickListener(0));
        addView(message.getRoot());
        // Without this entry, updateMessageBadge finds no binding and leaves the marker untouched.
        itemViews.put("app_message", message);

        // 点数明细
        SimpleTextBinding points = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        points.titleText.setText("点数明细");
        points.getRoot().setOnClickListener(new ConsumptionClickListener());
        addView(points.getRoot());

        // 模型选择
        SimpleTextBinding modelSelect = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        modelSelect.titleText.setText("智能助理默认模型");
        modelSelect.getRoot().setOnClickListener(new ActivityNavClickListener(1));
        addView(modelSelect.getRoot());

        // 权限设置
        SimpleTextBinding systemSetting = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        systemSetting.titleText.setText("权限设置");
        systemSetting.getRoot().setOnClickListener(new SettingsNavClick(0));
        addView(systemSetting.getRoot());

        // 初始化loading view
        if (loadingView == null) {
            loadingView = new LoadingView(this.context);
        }

        // 用户反馈
        SimpleTextBinding complaint = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        complaint.titleText.setText("客服反馈");
        // The same listener class is reused with index 1 for the debug feedback entry, so the
        // index is what separates the two uses.
        complaint.getRoot().setOnClickListener(new PersonalCenterTestClick(this, 0));
        addView(complaint.getRoot());

         // 用户协议
        SimpleTextBinding policy = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        policy.titleText.setText("用户协议");
        policy.getRoot().setOnClickListener(new PersonalCenterClick(this, 1));
        addView(policy.getRoot());

        // 用户ID
        String userCode = UserManage.getUserCode();
        TitleSubtitleBinding userid = TitleSubtitleBinding.inflate(LayoutInflater.from(this.context), this);
        ((TextView) userid.titleView).setText("用户ID");
        // Filled only in the short-code branch, with one star per character.
        StringBuilder message1 = new StringBuilder();
        // Masking by length: above 12 characters, 4 + nine stars + 4 (a 16-character code shows as
        // 17 characters). From 7 to 12 characters, 2 + nine stars + 2, always 13 characters. Up to
        // 6 characters, all stars (5 characters give five stars, and an empty code gives empty
        // text).
        if (userCode.length() > 12) {
            ((TextView) userid.subtitleView).setText(userCode.substring(0, 4) + "*********" + userCode.substring(userCode.length() - 4));
        } else if (userCode.length() > 6) {
            ((TextView) userid.subtitleView).setText(userCode.substring(0, 2) + "*********" + userCode.substring(userCode.length() - 2));
        } else {
            for (int index = 0; index < userCode.length(); index++) {
                message1.append("*");
            }
            ((TextView) userid.subtitleView).setText(message1.toString());
        }
        // The click copies the full unmasked userCode, captured when the row was built, under the
        // clip label "copy".
        userid.getRoot().setOnClickListener(v -> ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copy", userCode)));
        addView(userid.getRoot());

        // 政策
        SimpleTextBinding policyP = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        policyP.titleText.setText("隐私政策");
        policyP.getRoot().setOnClickListener(new ProtocolLinkClickListener(this, 1));
        addView(policyP.getRoot());

        // 自动续费设置
        SimpleTextBinding renewalProtocol = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        renewalProtocol.titleText.setText("自动续费设置");
        // A string tag on the row view; the logout row added later carries "logout" the same way.
        renewalProtocol.getRoot().setTag("unsubscribe");
        renewalProtocol.getRoot().setOnClickListener(new RenewalTestClickListener(this, 0));
        addView(renewalProtocol.getRoot());

        // 举报中心
        SimpleTextBinding report = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        report.titleText.setText("举报中心");
        report.getRoot().setOnClickListener(new TrackMenuClickListener(3,this));
        addView(report.getRoot());

        // 算法备案公示
        SimpleTextBinding algrithmRecord = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        algrithmRecord.titleText.setText("算法备案公示");
        algrithmRecord.getRoot().setOnClickListener(new PersonalCenterClearClick(this, 0));
        addView(algrithmRecord.getRoot());

        // 注销账号
        SimpleTextBinding destoryAccount = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        destoryAccount.titleText.setText("注销账号");
        destoryAccount.getRoot().setOnClickListener(new CurrentUserClickListener());
        addView(destoryAccount.getRoot());

        // The user's channel gates only the single "调试" row; it is compared against two literal
        // strings, and any other value skips the row.
        String umChannel = UserManage.getUmChannel();
        // 测试者才能看到调试入口
        if (umChannel.equals("mytiaoshi") || umChannel.equals("moying")) {
            // 测试模块入口
            SimpleTextBinding test = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
            test.titleText.setText("调试");
            test.getRoot().setOnClickListener(new FuncNavClickListener(0));
            addView(test.getRoot());
        }

        // 个人信息收集清单
        SimpleTextBinding pipMenu = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        pipMenu.titleText.setText("个人信息收集清单");
        pipMenu.getRoot().setOnClickListener(new SettingsNavClick(1));
        addView(pipMenu.getRoot());


        // 撤回同意个人信息授权
        SimpleTextBinding agreePip = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        agreePip.titleText.setText("撤回同意收集个人信息授权");
        agreePip.getRoot().setOnClickListener(new AgreeCancelClickListener());
        addView(agreePip.getRoot());

        // 第三方信息共享清单
        SimpleTextBinding thirdPip = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        thirdPip.titleText.setText("第三方信息共享清单");
        thirdPip.getRoot().setOnClickListener(new ProtocolLinkClickListener(this, 0));
        addView(thirdPip.getRoot());

        /// 测试选项
        if (appChannel.equals("moying")) {

            // 调试面板布局
            View rootView2 = LayoutInflater.from(this.context).inflate(2131558865, this, false);

            // Every lookup goes through requireView, so every listed id must exist in the inflated
            // panel, including lookups whose result is not kept; one absent id aborts the
            // constructor.
            Button headBtn = (Button) requireView(2131362045, rootView2);
            Button btnTestChannel = (Button) requireView(2131362046, rootView2);
            ConstraintLayout cstData = (ConstraintLayout) requireView(2131362255, rootView2);
            ConstraintLayout cst516 = (ConstraintLayout) requireView(2131362257, rootView2);
            EditText editUserId = (EditText) requireView(2131362490, rootView2);
            EditText editContent = (EditText) requireView(2131362515, rootView2);
            ConstraintLayout cstPopData = (ConstraintLayout) requireView(2131363422, rootView2);
            requireView(2131363724, rootView2);
            ConstraintLayout cstAttribution = (ConstraintLayout) requireView(2131363740, rootView2);
            ConstraintLayout cstSinglePic = (ConstraintLayout) requireView(2131363741, rootView2);
            ConstraintLayout cstTestDY = (ConstraintLayout) requireView(2131363742, rootView2);
            ConstraintLayout cstVipPop = (ConstraintLayout) requireView(2131363743, rootView2);
            requireView(2131363826, rootView2);
            requireView(2131363827, rootView2);
            ConstraintLayout cstTestRenewal = (ConstraintLayout) requireView(2131363828, rootView2);
            ConstraintLayout cstCity = (ConstraintLayout) requireView(2131363829, rootView2);
            ConstraintLayout cstNavigation = (ConstraintLayout) requireView(2131363830, rootView2);
            ConstraintLayout cstPika = (ConstraintLayout) requireView(2131363831, rootView2);
            ConstraintLayout cstGuide = (ConstraintLayout) requireView(2131363832, rootView2);
            ConstraintLayout cstAudit = (ConstraintLayout) requireView(2131363833, rootView2);
            ConstraintLayout cstHadVipAn = (ConstraintLayout) requireView(2131363834, rootView2);
            requireView(2131363835, rootView2);
            ConstraintLayout cstEn = (ConstraintLayout) requireView(2131363836, rootView2);
            ConstraintLayout cstFeedback = (ConstraintLayout) requireView(2131363837, rootView2);
            ConstraintLayout cstAnim = (ConstraintLayout) requireView(2131363838, rootView2);

            TextView tvAttribution = (TextView) requireView(2131363986, rootView2);
            requireView(2131363988, rootView2);
            TextView tvCity = (TextView) requireView(2131363989, rootView2);
            TextView tvPika = (TextView) requireView(2131363991, rootView2);
            requireView(2131364009, rootView2);
            requireView(2131364067, rootView2);
            requireView(2131364471, rootView2);
            TextView tvAudit = (TextView) requireView(2131364498, rootView2);
            TextView tvVipAn = (TextView) requireView(2131364499, rootView2);
            requireView(2131364598, rootView2);
            requireView(2131364638, rootView2);

            // The panel was inflated with attachToRoot false, so it appears only through the
            // addView at the end of this block.
            LinearLayoutCompat panelRoot = (LinearLayoutCompat) rootView2;
            // Bundles the panel's views so several handlers (channel test, toggles, pika, head
            // button) receive the same instance and can reach the labels and edit fields.
            EditFormBinding inputLayout = new EditFormBinding(panelRoot, headBtn, btnTestChannel, cstData,
                    cst516, editUserId, editContent, cstPopData,
                    cstAttribution, cstSinglePic, cstTestDY, cstVipPop,
                    cstTestRenewal, cstCity, cstNavigation, cstPika,
                    cstGuide, cstAudit, cstHadVipAn, cstEn, cstFeedback, cstAnim,
                    tvAttribution, tvCity, tvPika, tvAudit, tvVipAn);

            UserManage.getUserBean();

            cstTestDY.setOnClickListener(new NoOpClickListener());

            //设置动态充值
            cstEn.setOnClickListener(new OpenVipPayClick());

            // 渠道选择
            btnTestChannel.setOnClickListener(new TestChannelClickListener(this, inputLayout));

            // 单图测试
            cstSinglePic.setOnClickListener(new SinglePicTestClickListener(this));

            // Shows true when the stored audit value is 0 or ColorUtils2.auditMode is 1. For
            // example, a stored 1 with auditMode 0 shows false. The label is computed once here.
            tvAudit.setText("Debug - 设置是否是审核模式 - " + (AppPrefs.getAudit(0) == 0 || ColorUtils2.auditMode == 1));

            // The toggle receives inputLayout, which holds tvAudit, so the handler has access to
            // the label it belongs to.
            cstAudit.setOnClickListener(new DebugAdultModeToggle(inputLayout));

            // Built once from AppPrefs; tvCity is inside inputLayout, which DebugCityToggle
            // receives.
            tvCity.setText("Debug - 设置是否是一线城市 - " + AppPrefs.isUserLocation());
            cstCity.setOnClickListener(new DebugCityToggle(inputLayout));
            // Label reflects the hadVipPageAnim flag at construction time only; DebugVipAnimToggle
            // gets tvVipAn through inputLayout.
            if (UserManage.getUserBean().hadVipPageAnim) {
                tvVipAn.setText("Debug - 设置付费页动画 - 已展示");
            } else {
                tvVipAn.setText("Debug - 设置付费页动画 - 没有展示过");
            }
            cstHadVipAn.setOnClickListener(new DebugVipAnimToggle(inputLayout));

            cstVipPop.setOnClickListener(new SubscribeVipClick());

            // The pop-data debug entry has no handler in this build.
            cstPopData.setOnClickListener(new NoOpClickListener());
            // 个人中心测试
            cstTestRenewal.setOnClickListener(new RenewalTestClickListener(this, 1));

            // 引导
            cstGuide.setOnClickListener(new ResetGuideClickListener());

            // 自动续费协议
            cstAnim.setOnClickListener(new AutoRenewProtocolClickListener(this));

            // 用户反馈
            cstFeedback.setOnClickListener(new PersonalCenterTestClick(this, 1));

            cstNavigation.setOnClickListener(new NavigationClickListener(3, this));

            // Action index 4 with inputLayout gives the handler access to editUserId and
            // editContent, whose text is typed on this panel.
            headBtn.setOnClickListener(new ActionClickListener(this, 4, inputLayout));

            cst516.setOnClickListener(new PersonalCenterClearClick(this, 1));

            cstData.setOnClickListener(new PersonalCenterClick(this, 2));

            // Appends the raw pikaSwitch value as text; PikaSwitchClickListener gets tvPika
            // through inputLayout.
            tvPika.setText("Debug - 设置pika-" + UserManage.getUserBean().pikaSwitch);

            cstPika.setOnClickListener(new PikaSwitchClickListener(inputLayout));

            // AB test reads true only when the user channel matches the literal and abTestFlag is
            // 1. For example, attributionWay 3 with adType X and any other channel gives
            // "归因渠道:3,功能:X，AB测试=false".
            String info = "归因渠道:" + UserManage.getUserBean().attributionWay + ",功能:" + UserManage.getUserBean().attributionAdType + "，AB测试=" + (UserManage.getUmChannel().equals("moying") && (UserManage.getUserBean().abTestFlag == 1));
            // The app-market flag is true for any attributionWay except 1, 2 and 4, so way 3
            // appends ",是否应用市场=true" and way 2 appends false.
            info += ",是否应用市场=" + (!(UserManage.getUserBean().attributionWay == 1 || UserManage.getUserBean().attributionWay == 2 || UserManage.getUserBean().attributionWay == 4));
            tvAttribution.setText(info);
            cstAttribution.setOnClickListener(new EmptyClickListener());

            // 添加调试面板
            addView(panelRoot);
        }
    }

    // 查找必需的子视图，缺失时抛出异常
    private static View requireView(int id, View root) {
        // Returns the view only when found; otherwise it builds the message from the id's resource
        // name, which the Resources lookup must be able to resolve.
        View found = ViewFinder.find(id, root);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            // Thrown while the constructor is still running, so the container is never created
            // when the debug layout lacks a listed id.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    // 添加退出登录功能
    public final void addLogoutButton() {
        // Repeated calls return here, leaving exactly one logout row.
        if (logoutAdded) {
            return;
        }
        SimpleTextBinding logoutRow = SimpleTextBinding.inflate(LayoutInflater.from(this.context), this);
        logoutRow.titleText.setText("退出登录");
        logoutRow.getRoot().setTag("logout");
        // Index 0 on PersonalCenterClick serves logout, while the policy row and the debug data
        // entry use 1 and 2 of the same class.
        logoutRow.getRoot().setOnClickListener(new PersonalCenterClick(this, 0));
        // The flag is set before addView; a second call made before this point would add another
        // row.
        logoutAdded = true;
        addView(logoutRow.getRoot());
    }

    /**
     * Call this after hadReadTips changes, because the constructor sets the marker only once.
     */
    public final void updateMessageBadge() {
        boolean hadReadTips = UserManage.getUserBean().hadReadTips;
        ViewBinding viewBinding = itemViews.get("app_message");
        // The instanceof test also covers a missing key, since a null lookup fails it and the
        // method does nothing.
        if (viewBinding instanceof SimpleTextBinding) {
            View redDot = ((SimpleTextBinding) viewBinding).divider;
            // Same rule as the constructor: the divider is hidden once tips are read and visible
            // otherwise.
            if (hadReadTips) {
                redDot.setVisibility(View.GONE);
            } else {
                redDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
