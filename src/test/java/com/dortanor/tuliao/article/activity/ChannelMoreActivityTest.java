/*
 * Checks the tab editor of the news home: deleting a tab, choosing a tab, or deleting the current
 * tab each returns its own result code and tab list. The first test reaches the editor as a user
 * would, through the home's popup, and then checks that the home applies the edited list to its
 * pager and saves it. The second test builds the request by hand with five tabs and "1" as the
 * current tab.
 */
package com.dortanor.tuliao.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.fragment.ArticleFragment;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelMoreActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * RecyclerView creates no view holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static void click(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * Parses the tab list that the editor returns as JSON under "channelLst".
     */
    private static List<Channel> tabs(Intent result) {
        return GsonUtil.toList(result.getStringExtra("channelLst"), new TypeToken<List<Channel>>() {
        }.getType());
    }

    @Test
    public void editedTabsGoBackToTheNewsHome() throws Exception {
        TestServers.server();
        ArticleFragment home = ArticleTests.host(ArticleFragment.newInstance(0));
        ViewPager pager = home.view.findViewById(R.id.vp_article);
        // Waits for the home to load its seven tabs from the stub server.
        TestServers.await(() -> pager.getAdapter().getCount() == 7);
        home.view.findViewById(R.id.channel_more).performClick();
        // The more-channel button opens a popup, and its entry starts the editor; the intent that
        // entry records is reused as the request.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_more_channel).performClick();
        Intent request = shadowOf(home.getActivity()).getNextStartedActivity();

        ChannelMoreActivity editor = Robolectric.buildActivity(ChannelMoreActivity.class, request).setup().get();
        RecyclerView mine = editor.findViewById(R.id.rv_my_channel);
        RecyclerView more = editor.findViewById(R.id.rv_more_channel);
        // All seven tabs start in the user's list and none in the other list.
        assertEquals(7, mine.getAdapter().getItemCount());
        assertEquals(0, more.getAdapter().getItemCount());

        // Delete 读书 (position 5): it moves to the other channels; the tabs keep 推荐 selected.
        editor.findViewById(R.id.tv_edit).performClick();
        // The delete control works only after the edit button has switched on edit mode.
        click(mine, 5, R.id.nsc_del);
        assertEquals(1, more.getAdapter().getItemCount());
        editor.findViewById(R.id.iv_back).performClick();
        Intent result = shadowOf(editor).getResultIntent();
        // "oldId" is the result for an edit that kept the current tab; 7 tabs minus 1 leaves 6.
        assertEquals("oldId", result.getStringExtra("result"));
        assertEquals(6, tabs(result).size());

        // Hands the result to the home directly, as the system would on return.
        home.onActivityResult(ChannelMoreActivity.REQUEST_CODE, Activity.RESULT_OK, result);
        assertEquals(6, pager.getAdapter().getCount());
        // With position 5 removed, the tab that followed it moves up to index 5.
        assertEquals("美食", pager.getAdapter().getPageTitle(5));
        // The home also stores the new list under "HM_DATAS" in the "YQTX" preferences.
        List<Channel> saved = GsonUtil.toList(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX")
                .getString("HM_DATAS"), new TypeToken<List<Channel>>() {
        }.getType());
        assertEquals(6, saved.size());
    }

    @Test
    public void choosingATabOrDeletingTheCurrentOneIsWhatTheResultSays() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX").saveString("CHANNEL_CACHE", "[]");
        String tabs = "[{\"fieldId\":\"recommend\",\"fieldName\":\"推荐\"},{\"fieldId\":\"hotnews\",\"fieldName\":\"快讯\"},"
                + "{\"fieldId\":\"hotspot\",\"fieldName\":\"热点\"},{\"fieldId\":\"video\",\"fieldName\":\"视频\"},{\"fieldId\":\"1\",\"fieldName\":\"生活\"}]";
        // The current tab "1" is the fifth entry, at position 4.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), ChannelMoreActivity.class)
                .putExtra("currentChannel", "1").putExtra("channelLst", tabs);

        ChannelMoreActivity select = Robolectric.buildActivity(ChannelMoreActivity.class, request).setup().get();
        // A tap on a tab's text outside edit mode selects it; position 1 is "hotnews", which comes
        // back as currentChannel.
        click(select.findViewById(R.id.rv_my_channel), 1, R.id.nsc_text);
        assertEquals("selId", shadowOf(select).getResultIntent().getStringExtra("result"));
        assertEquals("hotnews", shadowOf(select).getResultIntent().getStringExtra("currentChannel"));

        // A fresh editor from the same request, so the selection above does not carry over.
        ChannelMoreActivity delete = Robolectric.buildActivity(ChannelMoreActivity.class, request).setup().get();
        delete.findViewById(R.id.tv_edit).performClick();
        // Deletes position 4, the current tab; after finish the result is "emptyId" with the four
        // tabs left.
        click(delete.findViewById(R.id.rv_my_channel), 4, R.id.nsc_del);
        delete.finish();
        assertEquals("emptyId", shadowOf(delete).getResultIntent().getStringExtra("result"));
        assertEquals(4, tabs(shadowOf(delete).getResultIntent()).size());
    }
}
