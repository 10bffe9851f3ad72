/*
 * Checks the token refresh that opening a screen triggers, using FeedBackActivity as the screen
 * and the "YQTX" preferences as shared state. Each test signs a user in with TestServers.signIn,
 * sets or leaves TOKEN_OUT_TIME to steer the refresh, and builds the screen. It then reads back
 * the stored user under USER_INFO, the expiry and the TOKEN_REFRESH flag.
 */
package com.dortanor.tuliao.common.base;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.feedback.FeedBackActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * BaseActivity's token refresh on resume, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private SharedPreferencesUtil sp;

    @Before
    public void setUp() {
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");
    }

    /**
     * Parses the user JSON now stored under USER_INFO, so the assertions see what the refresh
     * wrote.
     */
    private User stored() {
        return GsonUtil.fromJSON(sp.getString("USER_INFO"), User.class);
    }

    @Test
    public void aScreenRefreshesATokenWithNoExpiryAndStoresTheNewOne() throws Exception {
        User user = TestServers.signIn("13800000001", "123456");
        String oldToken = user.getOauth2AccessToken().getAccess_token();

        Robolectric.buildActivity(FeedBackActivity.class).setup();

        // No expiry is stored, so a refresh is expected; a positive TOKEN_OUT_TIME shows that its
        // answer was saved.
        TestServers.await(() -> sp.getLong("TOKEN_OUT_TIME") > 0);
        User refreshed = stored();
        assertNotEquals(oldToken, refreshed.getOauth2AccessToken().getAccess_token());
        assertEquals(user.getUserId(), refreshed.getUserId());
        long left = sp.getLong("TOKEN_OUT_TIME") - System.currentTimeMillis();
        // The new expiry must lie between 7100 and 7200 seconds from now, which allows for the
        // time between the refresh and this read.
        assertTrue(left > 7100 * 1000L && left <= 7200 * 1000L);
        assertFalse(sp.getBoolean("TOKEN_REFRESH"));
    }

    @Test
    public void aTokenFarFromExpiryIsKeptAndARejectedRefreshKeepsTheUser() throws Exception {
        User user = TestServers.signIn("13800000002", "654321");
        String token = user.getOauth2AccessToken().getAccess_token();
        // An expiry an hour ahead is far enough that no refresh starts, so the flag and the token
        // are checked without waiting.
        sp.saveLong("TOKEN_OUT_TIME", System.currentTimeMillis() + 3600 * 1000L);
        Robolectric.buildActivity(FeedBackActivity.class).setup();
        assertFalse(sp.getBoolean("TOKEN_REFRESH"));
        assertEquals(token, stored().getOauth2AccessToken().getAccess_token());

        // expiring soon, with a refresh token the server doesn't know: no new token, still signed in
        String json = sp.getString("USER_INFO").replace(user.getOauth2AccessToken().getRefresh_token(), "unknown");
        // Swapping the refresh token in the stored JSON for one the server does not know makes the
        // refresh fail.
        sp.saveString("USER_INFO", json);
        long soon = System.currentTimeMillis() + 60 * 1000L;
        sp.saveLong("TOKEN_OUT_TIME", soon);
        Robolectric.buildActivity(FeedBackActivity.class).setup();
        // Waits for the flag to clear, then checks that nothing changed: the expiry, the stored
        // user and the old token all remain.
        TestServers.await(() -> !sp.getBoolean("TOKEN_REFRESH"));
        assertEquals(soon, sp.getLong("TOKEN_OUT_TIME"));
        assertNotNull(stored());
        assertEquals(token, stored().getOauth2AccessToken().getAccess_token());
    }
}
