/*
 * Runs the withdrawal screen for seeded users. It waits for the balance and bank card to load,
 * enters an amount, and checks which amounts open the pay password dialog. The first test follows
 * a withdrawal from a wrong password to a right one, then on to the success screen and the new
 * balance. The second checks the toast each refused amount gets and how the amount field reshapes
 * typed input.
 */
package pers.wtt.module_account.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pers.wtt.module_account.Accounts;
import pers.wtt.module_account.R;
import pers.wtt.module_account.ui.view.PasswordEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void withdrawsAfterTheRightPinOnly() throws Exception {
        User user = Accounts.signIn("13900000010", "123456");
        WithdrawalsActivity activity = Accounts.open(WithdrawalsActivity.class, user);
        TextView valid = activity.findViewById(R.id.tv_valid_fee);
        EditText bank = activity.findViewById(R.id.et_bank_number);
        // The card field is filled in and disabled once the bound card has loaded. Only the first
        // four and last three digits show.
        TestServers.await(() -> valid.getText().toString().equals("可用金额20.0元") && !bank.isEnabled());
        assertEquals("6222***********889", bank.getText().toString());

        ((EditText) activity.findViewById(R.id.et_withdrawals_fee)).setText("1.5");
        activity.findViewById(R.id.btn_withdrawals).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        PasswordEditText pin = dialog.findViewById(R.id.pet_withdrawals_password);

        // Setting the six digits is all the test does to submit the password; no button is pressed
        // after it.
        pin.setText("111111");
        TestServers.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A wrong password leaves the screen open and the balance untouched.
        assertEquals(20.0, Accounts.balance(user), 0);

        pin.setText("246810");
        TestServers.await(activity::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawsuccessActivity.class.getName(), success.getComponent().getClassName());
        DrawsuccessActivity done = Robolectric.buildActivity(DrawsuccessActivity.class, success).setup().get();
        assertEquals("提现申请已提交", ((TextView) done.findViewById(R.id.tv_msg)).getText().toString());
        // 20.0 less the 1.5 withdrawn.
        assertEquals(18.5, Accounts.balance(user), 0);
        // ret 5 is what the account routes' withdrawal check answers once a withdrawal has been
        // recorded that day, so a second one is blocked.
        assertEquals("5", Accounts.api().checkIsWithd(user.getUserId()).toBlocking().first().getData().getRet());
    }

    @Test
    public void refusesAmountsOutsideTheRules() throws Exception {
        WithdrawalsActivity activity = Accounts.open(WithdrawalsActivity.class, Accounts.signIn("13900000013", "123456"));
        TextView valid = activity.findViewById(R.id.tv_valid_fee);
        TestServers.await(() -> valid.getText().toString().equals("可用金额3.0元"));
        EditText fee = activity.findViewById(R.id.et_withdrawals_fee);

        // Each pair is a typed amount and its expected toast. Empty and 0 both count as missing,
        // 0.5 is under the 0.6 minimum, and 3.01 is over the 3.0 balance.
        String[][] refused = {{"", "请输入提现金额"}, {"0", "请输入提现金额"}, {"0.5", "提现金额不能低于0.6元"},
                {"3.01", "提现金额不能大于余额"}};
        for (String[] amount : refused) {
            fee.setText(amount[0]);
            activity.findViewById(R.id.btn_withdrawals).performClick();
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
            // No password dialog may open for a refused amount.
            assertNull(ShadowDialog.getLatestDialog());
        }

        fee.setText("");
        // Typed one character at a time so the field's input handling runs per keystroke. "."
        // becomes "0.", and the third decimal, 9, is dropped, giving "0.23".
        for (char typed : ".239".toCharArray()) {
            fee.append(String.valueOf(typed));
        }
        assertEquals("0.23", fee.getText().toString());
        activity.findViewById(R.id.tv_all_withdrawals).performClick();
        assertEquals("3.0", fee.getText().toString());
        // The whole balance, 3.0, is accepted, so only amounts above the balance are refused.
        activity.findViewById(R.id.btn_withdrawals).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
