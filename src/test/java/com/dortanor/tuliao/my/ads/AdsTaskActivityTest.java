/*
 * A single test opens the ad task list against the local server, taps the first task and checks
 * that the web page screen it starts gets the task's landing page URL and a reward flag of 1.
 */
package com.dortanor.tuliao.my.ads;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.my.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTaskActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void adTasksAreListedAndOpenTheirLandingPage() throws Exception {
        TestServers.server();
        AdsTaskActivity activity = Robolectric.buildActivity(AdsTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_task);
        // Tasks arrive from the server after setup, so the test waits for a laid-out row at
        // position 0; until then the holder is null.
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The activity's shadow records the intent the click started without launching it, so its
        // target and extras can be read.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dortanor.tuliao.common.ad.AdWebViewActivity", opened.getComponent().getClassName());
        assertEquals(TestServers.server().baseUrl() + "files/ad1.html", opened.getStringExtra("url"));
        assertEquals(1, opened.getIntExtra("haveReward", 0));
    }
}
