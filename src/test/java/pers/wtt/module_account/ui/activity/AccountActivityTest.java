/*
 * Checks the wallet screen against the local server: the balance and the user kind and media flag
 * it loads and passes on to the transaction screen, the rules screen, and where the withdraw
 * button leads for each seeded account state. Screens are opened through Accounts with the user as
 * an extra. next reads a started intent from the activity and falls back to the application's
 * queue. withdrawFrom clears earlier toasts and intents before each click, so one result is judged
 * per account.
 */
package pers.wtt.module_account.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import pers.wtt.module_account.Accounts;
import pers.wtt.module_account.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The screen opened next, by this activity or through ARouter, or null. */
    private static Intent next(AccountActivity activity) {
        // Each getNextStartedActivity call removes the intent it returns, so every opened screen
        // is read once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : app().getNextStartedActivity();
    }

    @Test
    public void showsTheBalanceAndOpensDetailsWithTheUsersKindAndRules() throws Exception {
        User user = Accounts.signIn("13800000002", "654321");
        AccountActivity activity = Accounts.open(AccountActivity.class, user);
        TextView money = activity.findViewById(R.id.tv_money);

        // Goes on once the balance text is 8.8 and the fields type and is_media_user read 3 and
        // true, the values this seeded user has on the server.
        TestServers.await(() -> money.getText().toString().equals("8.8") && activity.type == 3 && activity.is_media_user);
        activity.findViewById(R.id.tv_btn_name).performClick();
        Intent details = next(activity);
        assertEquals(TransactionActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("type", 0));
        assertTrue(details.getBooleanExtra("is_media_user", false));
        assertEquals(user.getUserId(), ((User) details.getParcelableExtra("user")).getUserId());

        activity.findViewById(R.id.tv_rules).performClick();
        Intent rules = next(activity);
        assertEquals(RuleActivity.class.getName(), rules.getComponent().getClassName());
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, rules).setup().get();
        assertEquals("规则", ((TextView) rule.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Clears earlier toasts and started intents so neither is taken for this click's result, then
     * presses withdraw; the first of a started screen or a toast ends the wait. The one-element
     * array carries the intent out of the lambda, which cannot assign a local, and null is
     * returned when only a toast came.
     */
    private static Intent withdrawFrom(User user) throws Exception {
        AccountActivity activity = Accounts.open(AccountActivity.class, user);
        ShadowToast.reset();
        app().clearNextStartedActivities();
        activity.findViewById(R.id.btn_withdrawals).performClick();
        Intent[] opened = new Intent[1];
        TestServers.await(() -> (opened[0] = next(activity)) != null || ShadowToast.getTextOfLatestToast() != null);
        return opened[0];
    }

    @Test
    public void eachAnswerOfTheWithdrawalCheckLeadsWhereItSays() throws Exception {
        assertEquals(WithdrawalsActivity.class.getName(),
                withdrawFrom(Accounts.signIn("13800000002", "654321")).getComponent().getClassName());
        // This account both opens the auth screen and shows the prompt for real-name verification.
        assertEquals(AuthActivity.class.getName(),
                withdrawFrom(Accounts.signIn("13900000014", "123456")).getComponent().getClassName());
        assertEquals("请进行实名认证", ShadowToast.getTextOfLatestToast());

        // A newly registered user opens nothing to assert on here; only the toast for setting a
        // payment password is checked.
        withdrawFrom(Accounts.newUser());
        assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());

        // Each refused account opens no screen and shows its own reason as the latest toast.
        String[][] refused = {{"13900000011", "账号被冻结，无法提现"}, {"13900000012", "未绑定借记卡"}, {"13900000013", "上笔提现审核中"}};
        for (String[] user : refused) {
            assertNull(withdrawFrom(Accounts.signIn(user[0], "123456")));
            assertEquals(user[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
