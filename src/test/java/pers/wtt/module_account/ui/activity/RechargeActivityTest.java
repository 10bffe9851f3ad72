/*
 * Drives the recharge screen under Robolectric for a fresh user. It waits for the product and pay
 * type lists, presses confirm, then reads the user's trade records through the account API to see
 * which order was placed. A "微信" toast marks each placed order. Records come back newest first, so
 * get(0) is the last order.
 */
package pers.wtt.module_account.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pers.wtt.module_account.Accounts;
import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.Transaction;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void aWeChatRechargeIsOrderedAndEndsUnpaid() throws Exception {
        User user = Accounts.newUser();
        RechargeActivity activity = Accounts.open(RechargeActivity.class, user);
        RecyclerView products = activity.findViewById(R.id.rv_product);
        RecyclerView payTypes = activity.findViewById(R.id.rv_pay_type);
        // Waits on the adapter count rather than laid-out rows, since this test only reads counts
        // and never clicks a row.
        TestServers.await(() -> products.getAdapter().getItemCount() == 4);
        assertEquals(2, payTypes.getAdapter().getItemCount());
        assertEquals("6.0", ((EditText) activity.findViewById(R.id.et_fee)).getHint().toString());

        activity.findViewById(R.id.btn_confirm).performClick();

        TestServers.await(() -> "微信".equals(ShadowToast.getTextOfLatestToast()));
        String token = user.getOauth2AccessToken().getAccess_token();
        List<Transaction> trades = Accounts.api().getTransactionDatas("Bearer " + token).toBlocking().first().getData();
        // The single confirm placed exactly one order.
        assertEquals(1, trades.size());
        assertEquals("充值", trades.get(0).getTradeTypeStr());
        assertEquals("6.00", trades.get(0).getTradeMoney());
        assertEquals("未支付", trades.get(0).getStatusStr());
        // Placing an order credits nothing: the recharge is recorded unpaid and the balance stays
        // at 0.0.
        assertEquals(0.0, Accounts.balance(user), 0);
    }

    @Test
    public void anOwnAmountMustBeFilledInAndIsOrderedInFull() throws Exception {
        User user = Accounts.newUser();
        RechargeActivity activity = Accounts.open(RechargeActivity.class, user);
        RecyclerView products = activity.findViewById(R.id.rv_product);
        // Waits for laid-out child views, not the adapter count, because getChildAt below needs
        // the row views to exist.
        TestServers.await(() -> products.getChildCount() == 4);

        // Row 3 is the fourth product. Confirming it with no amount typed must only toast a
        // request to fill one in.
        products.getChildAt(3).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        TestServers.await(() -> "请填写充值金额".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_fee)).setText("12.5");
        activity.findViewById(R.id.btn_confirm).performClick();
        TestServers.await(() -> "微信".equals(ShadowToast.getTextOfLatestToast()));
        String token = user.getOauth2AccessToken().getAccess_token();
        // The typed amount comes back with two decimals, 12.5 as "12.50".
        assertEquals("12.50", Accounts.api().getTransactionDatas("Bearer " + token).toBlocking().first().getData().get(0).getTradeMoney());

        // Clears the "微信" toast left by the previous order. Otherwise the wait below would match
        // it at once and read the records before the new order exists.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_fee)).setText("0.29");
        activity.findViewById(R.id.btn_confirm).performClick();
        TestServers.await(() -> "微信".equals(ShadowToast.getTextOfLatestToast()));
        // The order route cuts the amount to whole cents, rounding down. An amount sent as 0.29 *
        // 100 in double arithmetic (28.999999999999996 cents) would be recorded as "0.28", so
        // "0.29" shows the full amount arrived.
        assertEquals("0.29", Accounts.api().getTransactionDatas("Bearer " + token).toBlocking().first().getData().get(0).getTradeMoney());
    }
}
