/*
 * Checks the records screen, a ViewPager of tabbed record lists, for a signed-in user whose
 * records already exist on the server. The first test walks every tab and waits until its list
 * shows the expected number of rows. The second opens the screen with no network and checks that
 * tapping the no-internet view reloads the first list once the network is back.
 */
package pers.wtt.module_account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import pers.wtt.module_account.Accounts;
import pers.wtt.module_account.R;
import pers.wtt.module_account.ui.adapter.TAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void listsEachKindOfRecordUnderItsTab() throws Exception {
        User user = Accounts.signIn("13800000002", "654321");
        // The intent is built by hand so that type 3 and is_media_user can be passed; with these
        // extras the pager is expected to hold five tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)
                .putExtra("user", user).putExtra("type", 3).putExtra("is_media_user", true);
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.ta_viewpager);
        TAdapter tabs = (TAdapter) pager.getAdapter();

        String[] titles = {"交易明细", "提成明细", "佣金明细", "作者收益", "浏览奖励"};
        // The first tab lists trades in rv_transaction; every other tab uses
        // rv_transaction_reward. rows gives each tab's expected row count, by the same index as
        // titles.
        int[] lists = {R.id.rv_transaction, R.id.rv_transaction_reward, R.id.rv_transaction_reward,
                R.id.rv_transaction_reward, R.id.rv_transaction_reward};
        int[] rows = {2, 1, 2, 1, 1};
        assertEquals(titles.length, tabs.getCount());
        RecyclerView trades = tabs.getItem(0).getView().findViewById(R.id.rv_transaction);
        TestServers.await(() -> trades.getChildCount() == 2);
        // Row 0 is the newest record, here a successful withdrawal of 1.20 shown with a minus
        // sign.
        View newest = trades.getChildAt(0);
        assertEquals("提现", ((TextView) newest.findViewById(R.id.tv_transaction_title)).getText().toString());
        assertEquals("-1.20", ((TextView) newest.findViewById(R.id.tv_transaction_fee)).getText().toString());
        assertEquals("交易成功", ((TextView) newest.findViewById(R.id.tv_transaction_status)).getText().toString());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getPageTitle(i));
            // Selecting the tab lets the pager create its page. Until then getView can return
            // null, which the wait below tolerates instead of failing.
            pager.setCurrentItem(i);
            // Copies i because the lambda can only capture an effectively final variable.
            int tab = i;
            TestServers.await(() -> {
                View page = tabs.getItem(tab).getView();
                return page != null && ((RecyclerView) page.findViewById(lists[tab])).getChildCount() == rows[tab];
            });
        }
    }

    @Test
    public void aListOpenedOfflineShowsOnceTheUserRetriesOnline() throws Exception {
        User user = Accounts.signIn("13800000002", "654321");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the screen has opened offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        TransactionActivity activity = Accounts.open(TransactionActivity.class, user);
        // Holds the first tab's page across the network change, so the same views are checked
        // after the retry.
        View page = ((TAdapter) ((ViewPager) activity.findViewById(R.id.ta_viewpager)).getAdapter()).getItem(0).getView();

        shadowOf(network).setActiveNetworkInfo(online);
        // Tapping the no-internet view is the retry. The wait then needs the refresh layout shown,
        // the no-internet view gone and both records listed.
        page.findViewById(R.id.ll_none_internet).performClick();
        TestServers.await(() -> page.findViewById(R.id.srl_transaction).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.ll_none_internet).getVisibility() == View.GONE
                && ((RecyclerView) page.findViewById(R.id.rv_transaction)).getChildCount() == 2);
    }
}
