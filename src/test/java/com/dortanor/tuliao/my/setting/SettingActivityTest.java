/*
 * Robolectric tests of the settings screen. One changes the login password with an SMS code, then
 * logs out. The other sets a pay password and checks the settings row. Both open the sub-screen
 * from the intent the settings row started and read the SMS code straight from the stub server.
 * Each waits for the sub-screen to finish before checking stored state. ActivityController is kept
 * for each sub-screen so the test can close it.
 */
package com.dortanor.tuliao.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.setting.changepass.ChangePassWordActivity;
import com.dortanor.tuliao.my.setting.paypass.ChangePayPwdActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Sets the text of the EditText with the given id on the given activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static SharedPreferencesUtil prefs() {
        // The "YQTX" preference store is where these tests read the app's login state and user
        // info.
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");
    }

    @Test
    public void thePasswordIsChangedBySmsCodeAndLogoutForgetsTheUser() throws Exception {
        StubServer server = TestServers.server();
        User me = MyTests.newUser();
        // No intent or sign-in is given, so the screen acts as the user newUser just made; the
        // phone check below depends on that.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_identity_set).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        ActivityController<ChangePassWordActivity> screen = Robolectric.buildActivity(ChangePassWordActivity.class, started).setup();
        ChangePassWordActivity change = screen.get();
        assertEquals(me.getLinkPhone(), MyTests.text(change, R.id.tv_phone));

        change.findViewById(R.id.tv_auth_code).performClick();
        // smsCode stays null until the screen has asked the server to send a code to that phone.
        // The test waits, then types that same code.
        TestServers.await(() -> server.smsCode(me.getLinkPhone()) != null);
        type(change, R.id.et_auth_code, server.smsCode(me.getLinkPhone()));
        type(change, R.id.et_password, "a1");
        change.findViewById(R.id.btn_forgetPassword).performClick();
        // "a1" is two characters, below the six-to-sixteen range, so the screen only shows a toast
        // and stays open.
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password, "new456");
        change.findViewById(R.id.btn_forgetPassword).performClick();
        TestServers.await(change::isFinishing);
        // The finished screen is taken down, as the system does, and its code countdown stops.
        screen.close();
        // After a password change USER_STATUS is false, meaning the app is signed out. Signing in
        // with new456 then shows that the server took the new password.
        assertFalse(prefs().getBoolean("USER_STATUS"));
        TestServers.signIn(me.getLinkPhone(), "new456");

        settings.findViewById(R.id.btn_exit).performClick();
        // Logging out leaves USER_INFO as an empty string.
        assertEquals("", prefs().getString("USER_INFO"));
    }

    @Test
    public void thePayPasswordIsSetAndShownAsSet() throws Exception {
        StubServer server = TestServers.server();
        User me = MyTests.newUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_pay_pwd).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        ActivityController<ChangePayPwdActivity> screen = Robolectric.buildActivity(ChangePayPwdActivity.class, started).setup();
        ChangePayPwdActivity pay = screen.get();
        pay.findViewById(R.id.btn_auth_code).performClick();
        TestServers.await(() -> server.smsCode(me.getLinkPhone()) != null);
        type(pay, R.id.et_auth_code, server.smsCode(me.getLinkPhone()));
        type(pay, R.id.et_password, "135790");
        pay.findViewById(R.id.btn_confirm_change).performClick();
        TestServers.await(pay::isFinishing);
        // The finished screen is taken down, as the system does, and its code countdown stops.
        screen.close();

        // Robolectric does not pass the pay screen's result back on its own. It is handed to
        // settings by hand, matched by the started intent, and settings then shows 已设置.
        shadowOf(settings).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("已设置", MyTests.text(settings, R.id.tv_pay_pwd));
    }
}
