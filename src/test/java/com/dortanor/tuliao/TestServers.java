package com.dortanor.tuliao;

import android.os.Looper;

import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.api.LoginApi;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local servers, started once for all tests on free ports, with the app's setting pointed at
 * them before any app class reads it.
 */
public final class TestServers {
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("tuliao.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /**
     * Signs in through the app's LoginApi and keeps the user where the login screen keeps it.
     */
    public static User signIn(String phone, String password) throws Exception {
        server();
        JSONObject body = new JSONObject().put("username", phone).put("password", password);
        WrapperRspEntity<User> rsp = RetrofitManager.getInstance().createReq(LoginApi.class)
                .loginReq(RetrofitManager.builderRequestBody(body)).toBlocking().first();
        assertEquals(rsp.getMsg(), 0, rsp.getCode());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");
        sp.saveString("USER_INFO", GsonUtil.toJson(rsp.getData()));
        sp.setBoolean("USER_STATUS", true);
        return rsp.getData();
    }

    /**
     * Runs the main looper until the condition holds (requests run on other threads), at most 10 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
