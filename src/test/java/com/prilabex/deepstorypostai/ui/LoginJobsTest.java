package com.prilabex.deepstorypostai.ui;

import static com.prilabex.libaimusic.MusicNovelFlow.page;
import static com.prilabex.libaimusic.MusicNovelFlow.tap;
import static com.prilabex.libaimusic.MusicNovelFlow.type;
import static com.prilabex.libaimusic.MusicNovelFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.deepstorypostai.AppDriver;
import com.prilabex.deepstorypostai.ui.fragments.ChatFragment2;
import com.prilabex.deepstorypostai.ui.fragments.FragmentsJobsTest;
import com.tormetra.libaitrailer.TrailerFlow;
import com.prilabex.libaimusic.MusicNovelFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sytevo.SyteVoType;

/**
 * Sign-in from the program's start: a Huawei-channel user not yet in the basic state asks the chat
 * a question, signs in by phone and code on the login page, and the question is asked on return.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void aChatQuestionWaitsForSignInByPhoneCode() {
        AppDriver app = MusicNovelFlow.home();
        MusicNovelFlow.setPaid();
        // As the profile of a Huawei-channel user who has not signed in would leave them (test code only).
        UserManage.getUserBean().umChannel = "huawei";
        UserManage.saveUserBean();
        AppPrefs.setUserState(1);
        MusicNovelFlow.homePage(app).navigateToTool(SyteVoType.CHAT);
        ChatFragment2 chat = page(app.waitForActivity(ChatActivity.class, 5000), ChatFragment2.class);
        app.waitFor(1000);
        type(app, chat.inputView.getInputView(), "给我讲一个简短的笑话");
        tap(app, chat.binding.sendButton);

        LoginActivity login = app.waitForActivity(LoginActivity.class, 5000);
        String phone = "13800138003";
        // 获取验证码 with no phone number says so.
        assertTrue(app.click("获取验证码").toasts().contains("请输入正确的手机号"));
        String code = TrailerFlow.requestCode(app, phone);
        // Without the agreement ticked, 登录 asks for it first; agreeing ticks it and signs in: a wrong code is
        // refused and the page stays.
        login.protocolCheck.setChecked(false);
        app.type("et_login_psw", code.equals("000000") ? "111111" : "000000");
        app.click("tv_func_login");
        assertNotNull("no agreement reminder", app.find("登录前请阅读并同意《用户协议》和《隐私政策》"));
        app.click("同意").waitFor(2000);
        assertTrue(login.protocolCheck.isChecked());
        assertSame(login, app.top());
        assertFalse(login.isFinishing() || UserManage.isBasicUserState());

        // The texted code signs in: logged in by phone, the profile read again, the page closed.
        app.type("et_login_psw", code);
        app.click("tv_func_login").waitFor(2000);
        app.waitForActivity(ChatActivity.class, 5000);
        assertEquals(1, UserManage.getUserBean().loginWay);
        assertEquals(2, AppPrefs.getUserState());
        waitUntil(app, 10000, "the profile", () -> phone.equals(UserManage.getUserBean().phoneNum));
        // The question held back for sign-in is asked and answered.
        waitUntil(app, 30000, "the answer", () -> FragmentsJobsTest.answered(chat, "给我讲一个简短的笑话"));
    }
}
