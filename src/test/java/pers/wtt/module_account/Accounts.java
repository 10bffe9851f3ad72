package pers.wtt.module_account;

import android.app.Activity;
import android.content.Intent;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.api.RegisterApi;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import pers.wtt.module_account.api.AccountApi;

import static org.junit.Assert.assertEquals;

/**
 * Users for the account tests (seeded in stubs/server/data/account.json, or registered fresh) and
 * the account screens opened the way the app opens them, with the user as the "user" extra.
 */
public final class Accounts {
    /** The app's account API on the local server. */
    public static AccountApi api() {
        TestServers.server();
        return RetrofitManager.getInstance().createReq(AccountApi.class);
    }

    /** Signs in; the stored token counts as fresh, so no refresh runs while a screen is tested. */
    public static User signIn(String phone, String password) throws Exception {
        User user = TestServers.signIn(phone, password);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX")
                .saveLong("TOKEN_OUT_TIME", System.currentTimeMillis() + 3600 * 1000L);
        return user;
    }

    /** A new user with no account data yet, registered with the SMS code the server sent. */
    public static User newUser() throws Exception {
        String phone = "1376" + String.format("%07d", new Random().nextInt(10_000_000));
        api().authCodeReq(RetrofitManager.builderRequestBody(new JSONObject().put("smsCustphone", phone))).toBlocking().first();
        String code = TestServers.server().smsCode(phone);
        assertEquals(0, RetrofitManager.getInstance().createReq(RegisterApi.class)
                .registerReq(RetrofitManager.builderRequestBody(new JSONObject().put("linkPhone", phone).put("password", "123456")), code)
                .toBlocking().first().getCode());
        return signIn(phone, "123456");
    }

    public static <T extends Activity> T open(Class<T> screen, User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("user", user);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static double balance(User user) {
        return api().getAccountFee(user.getUserId()).toBlocking().first().getData().get(0).getBalance();
    }
}
