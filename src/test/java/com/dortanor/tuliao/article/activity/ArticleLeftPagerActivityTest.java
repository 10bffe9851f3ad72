/*
 * Checks that the pager screen started through startAction passes its first article on to the
 * detail screen for that article's type and then finishes. Type 1 opens the image-atlas screen and
 * type 2 opens the video screen; with no article, nothing starts and the screen still finishes.
 */
package com.dortanor.tuliao.article.activity;

import android.content.Intent;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.article.ArticleTests;
import com.dortanor.tuliao.article.bean.Other;
import com.dortanor.tuliao.article.detail.MoreImgActivity;
import com.dortanor.tuliao.article.detail.VideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleLeftPagerActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /**
     * Starts the pager as a caller would: a hosting screen calls startAction, and the intent it
     * records is used to build and set up the pager.
     */
    private static ArticleLeftPagerActivity open(Other.NewsArticlePreviewHisBean first) {
        ArticleTests.Host host = Robolectric.buildActivity(ArticleTests.Host.class).setup().get();
        ArticleLeftPagerActivity.startAction(host, first);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ArticleLeftPagerActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstArticleOpensInTheScreenOfItsType() {
        for (int type : new int[]{1, 2}) {
            Other.NewsArticlePreviewHisBean first = new Other.NewsArticlePreviewHisBean();
            first.setId("a" + type);
            first.setArticleType(type);
            ArticleLeftPagerActivity pager = open(first);
            // Reads the detail start from the application's queue, which also removes it before
            // the next pass of the loop.
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals((type == 1 ? MoreImgActivity.class : VideoActivity.class).getName(), detail.getComponent().getClassName());
            assertTrue(pager.isFinishing());
        }
        // A null article must start nothing.
        ArticleLeftPagerActivity empty = open(null);
        // This also shows that the loop left no extra start on the queue, since each call takes
        // the next intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }
}
