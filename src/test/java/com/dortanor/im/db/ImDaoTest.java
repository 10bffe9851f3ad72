/*
 * Exercises ChatDaoImpl and GroupDaoImpl directly on Robolectric's application, without the IM
 * client or the server.
 */
package com.dortanor.im.db;

import android.app.Application;

import com.dortanor.im.ImTests;
import com.dortanor.im.db.bean.ChatBeanDB;
import com.dortanor.im.db.bean.GroupBeanDB;
import com.dortanor.im.db.dao.ChatDaoImpl;
import com.dortanor.im.db.dao.GroupDaoImpl;
import com.dortanor.tuliao.common.utils.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImDaoTest {

    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    /**
     * Builds a row with only the chat id, time and text set.
     */
    private static ChatBeanDB chat(String chatId, long time, String text) {
        ChatBeanDB bean = new ChatBeanDB();
        bean.setChat_id(chatId);
        bean.setTime(time);
        bean.setText(text);
        return bean;
    }

    @Test
    public void conversationsGroupByChatNewestFirstAndHistoryStopsAtTheTime() throws Exception {
        // Clears the DAO singletons first, so the DAO opens on this test's application.
        ImTests.stopIm();
        ChatDaoImpl dao = ChatDaoImpl.getInstance(RuntimeEnvironment.getApplication());
        // 24 * 3600 * 1000 = 86,400,000 ms; the trailing L makes the last multiplication long.
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        // The rows are a at three days back, b at two and a at one; then b at now and c twice
        // around the month's start, six in all.
        dao.insert(Arrays.asList(chat("a", now - 3 * day, "1"), chat("b", now - 2 * day, "2"), chat("a", now - day, "3")));
        dao.insert(chat("b", now, "4"));
        dao.insert(chat("c", DateUtil.getMonthBegin(now), "5"));
        dao.insert(chat("c", DateUtil.getMonthBegin(now) - 1, "6"));

        List<ChatBeanDB> conversations = dao.queryChatHistory();
        assertEquals(3, conversations.size());
        // b comes first because its row at now is the newest of all.
        assertEquals("b", conversations.get(0).getChat_id());

        // Before now minus two days only a's three-day-old row qualifies; by now both of a's rows
        // do.
        assertEquals(1, dao.queryChatHistoryByTime("a", now - 2 * day).size());
        assertEquals(2, dao.queryChatHistoryByTime("a", now).size());
        // c's two rows lie one millisecond apart across the month's start and only one is
        // returned, so that start is the cutoff.
        assertEquals(1, dao.queryChatHistoryAllTime("c", now).size());
        // deleteAll returns the count removed: 3 + 1 + 1 + 1 = 6.
        assertEquals(6, dao.deleteAll());
        assertEquals(0, dao.queryChatHistory().size());
    }

    @Test
    public void groupIsFoundByItsIdOnly() throws Exception {
        // Clears earlier singletons so the group store starts on this application.
        ImTests.stopIm();
        Application app = RuntimeEnvironment.getApplication();
        GroupBeanDB group = new GroupBeanDB();
        group.setGroup_id("g42");
        group.setNick("同学群");
        GroupDaoImpl.getInstance(app).insert(group);

        assertEquals("同学群", GroupDaoImpl.getInstance(app).queryGroupById("g42").getNick());
        // An unknown id yields null rather than an exception.
        assertNull(GroupDaoImpl.getInstance(app).queryGroupById("g43"));
    }
}
