/*
 * Tests the login screen and the screens it leads to: registering a new phone by SMS code and then
 * logging in, resetting a forgotten password, the form's checks in order, and the token handling
 * the screens do on opening. The app's sign-in state is read and set directly in its preferences
 * file through prefs(), and each code comes from the stub server's record of sent SMS codes.
 */
package com.dortanor.tuliao.my.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.forgetpassword.ForgetPasswordActivity;
import com.dortanor.tuliao.my.follow.FollowActivity;
import com.dortanor.tuliao.my.register.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * The preferences file where the app keeps USER_STATUS, USER_INFO, TOKEN_OUT_TIME and
     * TOKEN_REFRESH, all of which the tests read or set.
     */
    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserRegistersFromTheLoginScreenThenLogsIn() throws Exception {
        StubServer server = TestServers.server();
        // The phone is one that no other user has, so registering it makes a new user.
        String phone = MyTests.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);

        login.findViewById(R.id.btn_register).performClick();
        // The register button carries the typed phone to RegisterActivity, which is then built
        // from that intent; the assert below shows the phone arrives filled in.
        Intent started = shadowOf(login).getNextStartedActivity();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, started).setup();
        RegisterActivity register = screen.get();
        assertEquals(phone, MyTests.text(register, R.id.et_username));
        register.findViewById(R.id.tv_auth_code).performClick();
        // The server records the code only after the tap's request reaches it, so the test waits
        // before typing it.
        TestServers.await(() -> server.smsCode(phone) != null);
        type(register, R.id.et_auth_code, server.smsCode(phone));
        type(register, R.id.et_password, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        TestServers.await(register::isFinishing);
        // The finished screen is taken down, as the system does, and its code countdown stops.
        screen.close();

        type(login, R.id.et_password, "abc123");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen and stores USER_STATUS as true and the user as
        // JSON in USER_INFO, with an access token.
        TestServers.await(login::isFinishing);
        assertTrue(prefs().getBoolean("USER_STATUS"));
        User user = GsonUtil.fromJSON(prefs().getString("USER_INFO"), User.class);
        assertEquals(phone, user.getLinkPhone());
        assertNotNull(user.getOauth2AccessToken().getAccess_token());
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() throws Exception {
        StubServer server = TestServers.server();
        User me = MyTests.newUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, me.getLinkPhone());
        login.findViewById(R.id.tv_forget_password).performClick();
        ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        ForgetPasswordActivity forget = screen.get();
        assertEquals(me.getLinkPhone(), MyTests.text(forget, R.id.et_username));
        forget.findViewById(R.id.tv_auth_code).performClick();
        TestServers.await(() -> server.smsCode(me.getLinkPhone()) != null);
        type(forget, R.id.et_auth_code, server.smsCode(me.getLinkPhone()));
        type(forget, R.id.et_password, "reset789");
        forget.findViewById(R.id.btn_forgetPassword).performClick();
        TestServers.await(forget::isFinishing);
        // The finished screen is taken down, as the system does, and its code countdown stops.
        screen.close();
        // After the reset no user is stored as signed in.
        assertFalse(prefs().getBoolean("USER_STATUS"));
        // Signing in with the new password shows that the reset took effect on the server.
        TestServers.signIn(me.getLinkPhone(), "reset789");
    }

    /**
     * The checks run in a fixed order, and each tap toasts the first that fails: empty phone,
     * phone of wrong length ("1380000" has 7 digits), empty password, then the unchecked protocol.
     * Only when all pass is a wrong password sent, which leaves the user signed out and the screen
     * open.
     */
    @Test
    public void theFormIsCheckedAndAWrongPasswordKeepsTheUserSignedOut() throws Exception {
        TestServers.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "1380000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请阅读用户协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestServers.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs().getBoolean("USER_STATUS"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void screensRenewTheTokenAndSignOutWhenNoUserIsStored() throws Exception {
        User user = MyTests.newUser();
        // Opening a screen that needs the user makes it renew the token; the wait ends once
        // TOKEN_OUT_TIME lies in the future, and the stored token then differs from the one from
        // sign-in.
        Robolectric.buildActivity(FollowActivity.class).setup();
        TestServers.await(() -> prefs().getLong("TOKEN_OUT_TIME") > System.currentTimeMillis());
        User renewed = GsonUtil.fromJSON(prefs().getString("USER_INFO"), User.class);
        assertNotEquals(user.getOauth2AccessToken().getAccess_token(), renewed.getOauth2AccessToken().getAccess_token());

        // The used refresh token is refused: the user stays signed in with the stored token.
        prefs().saveString("USER_INFO", GsonUtil.toJson(user));
        // With the out time removed the next screen tries a renewal again, this time with the old
        // refresh token.
        prefs().removeValueByKey("TOKEN_OUT_TIME");
        Robolectric.buildActivity(FollowActivity.class).setup();
        // TOKEN_REFRESH turning false marks the end of that attempt, after which the stored user
        // must be the one put back above.
        TestServers.await(() -> !prefs().getBoolean("TOKEN_REFRESH"));
        assertEquals(GsonUtil.toJson(user), prefs().getString("USER_INFO"));

        // Status is set true while no user is stored; opening a screen clears the status at once,
        // with no wait needed.
        prefs().removeValueByKey("USER_INFO");
        prefs().setBoolean("USER_STATUS", true);
        Robolectric.buildActivity(FollowActivity.class).setup();
        assertFalse(prefs().getBoolean("USER_STATUS"));
    }
}
