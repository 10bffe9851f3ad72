/*
 * Robolectric test of the user search. An empty search is refused with a toast, and a search by
 * phone lists the user. A tap on that row opens PersonalActivity for them, and the same search
 * while offline ends in a network-error toast.
 */
package com.dortanor.tuliao.my.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.my.MyTests;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @Test
    public void aUserFoundByPhoneOpensTheirPersonalPage() throws Exception {
        User wanted = MyTests.newUser();
        SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        activity.findViewById(R.id.bt_search).performClick();
        // Nothing is typed yet, and the toast is read at once with no await, so the empty-input
        // check happens before any request.
        assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_search)).setText(wanted.getLinkPhone());
        activity.findViewById(R.id.bt_search).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_user_search);
        TestServers.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(wanted.getNickName(), ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), opened.getComponent().getClassName());
        // The row passes the whole User as a Parcelable under articleUser; only the id is
        // compared.
        assertEquals(wanted.getUserId(), ((User) opened.getParcelableExtra("articleUser")).getUserId());

        // try-with-resources ends the offline scope when the block exits, including when the await
        // throws.
        try (AutoCloseable offline = TestServers.offline()) {
            // The phone number is still in the box, so this is a real search that fails rather
            // than the empty-input case.
            activity.findViewById(R.id.bt_search).performClick();
            TestServers.await(() -> "网络错误 请重试".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
