package com.dortanor.tuliao.vpai;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.vpai.activity.VrecVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VrecVideoActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    /** Opens the item by its route, as a user's video list does. */
    private static VrecVideoActivity open(String id, String type) {
        TestServers.server();
        ARouter.getInstance().build("/vpai/detail").withString("id", id).withString("type", type).navigation();
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VrecVideoActivity.class, opened).setup().get();
    }

    @Test
    public void anAlbumOpensWithItsPicturesAndCanBeCollected() throws Exception {
        TestServers.server();
        TestServers.signIn("13800000001", "123456");
        VrecVideoActivity activity = open("v3", "2");

        TextView name = activity.findViewById(R.id.tv_name);
        TestServers.await(() -> "小红".equals(name.getText().toString()));
        ViewPager pictures = activity.findViewById(R.id.vp_image);
        assertEquals(4, pictures.getAdapter().getCount());

        TextView collections = activity.findViewById(R.id.tv_praisedCount);
        int before = Integer.parseInt(collections.getText().toString());
        activity.findViewById(R.id.ll_like).performClick();
        TestServers.await(() -> collections.getText().toString().equals(String.valueOf(before + 1)));
    }

    @Test
    public void aVideoOpensInItsPlayerWithoutThePicturePager() throws Exception {
        VrecVideoActivity activity = open("v1", "0");
        TextView introduction = activity.findViewById(R.id.tv_introduction);
        TestServers.await(() -> "清晨的公园".equals(introduction.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.vp_image).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ijk_video_view_fram).getVisibility());
    }
}
